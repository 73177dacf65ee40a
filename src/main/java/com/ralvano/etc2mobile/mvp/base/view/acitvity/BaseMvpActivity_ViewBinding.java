/*
 * ButterKnife binding for BaseMvpActivity. The constructor looks up the optional action_bar view
 * under source and stores null when it is absent. unbind clears that field, and throws if the
 * bindings were already cleared.
 */
package com.ralvano.etc2mobile.mvp.base.view.acitvity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class BaseMvpActivity_ViewBinding implements Unbinder {
  private BaseMvpActivity target;

  @UiThread
  public BaseMvpActivity_ViewBinding(BaseMvpActivity target, View source) {
    this.target = target;

    target.myActionBar = Utils.findOptionalViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMvpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myActionBar = null;
  }
}
