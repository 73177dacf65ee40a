/*
 * Butter Knife binding for SecurityActivity. The constructor finds the two rows by id and assigns
 * them to the activity. unbind nulls them and may run only once.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class SecurityActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private SecurityActivity target;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rlModifyPw = Utils.findRequiredViewAsType(source, R.id.rl_modify_pw, "field 'rlModifyPw'", RelativeLayout.class);
    target.rl_logout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SecurityActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlModifyPw = null;
    target.rl_logout = null;

    super.unbind();
  }
}
