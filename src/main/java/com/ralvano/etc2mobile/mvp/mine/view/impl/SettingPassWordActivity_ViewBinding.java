/*
 * Binds SettingPassWordActivity's two password fields and submit button by id when it is
 * constructed, and unbind clears them again; super binds and releases the parent activity's views.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class SettingPassWordActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private SettingPassWordActivity target;

  @UiThread
  public SettingPassWordActivity_ViewBinding(SettingPassWordActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type, so the layout must contain all three ids.
    target.etNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'etNewPw'", EditText.class);
    target.etNewPwAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pw_again, "field 'etNewPwAgain'", EditText.class);
    target.btSubmitModifyPw = Utils.findRequiredViewAsType(source, R.id.bt_submit_modify_pw, "field 'btSubmitModifyPw'", Button.class);
  }

  @Override
  public void unbind() {
    SettingPassWordActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPw = null;
    target.etNewPwAgain = null;
    target.btSubmitModifyPw = null;

    super.unbind();
  }
}
