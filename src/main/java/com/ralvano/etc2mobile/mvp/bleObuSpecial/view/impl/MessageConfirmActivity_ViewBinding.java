/*
 * Binds MessageConfirmActivity's action bar and re-activation stub from the source view.
 * Utils.findRequiredViewAsType fails when either id is missing or has the wrong type. unbind
 * clears both fields before delegating to the base binding.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class MessageConfirmActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private MessageConfirmActivity target;

  @UiThread
  public MessageConfirmActivity_ViewBinding(MessageConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
    target.reActiveVs = Utils.findRequiredViewAsType(source, R.id.re_active_vs, "field 'reActiveVs'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MessageConfirmActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.reActiveVs = null;

    super.unbind();
  }
}
