/*
 * Sets MainActivity's tab host field from the main_tabhost view on construction, and clears it on
 * unbind before the base binding is released.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentTabHost;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class MainActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.main_tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field is cleared makes any later unbind throw instead of running
    // twice.
    this.target = null;

    target.mTabHost = null;

    super.unbind();
  }
}
