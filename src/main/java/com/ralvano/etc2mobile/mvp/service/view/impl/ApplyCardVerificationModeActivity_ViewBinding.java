/*
 * Looks up the two required rows of ApplyCardVerificationModeActivity in the given root view and
 * stores them in the activity's fields. Clicks on both rows go to the activity's single onClick,
 * which tells them apart by the view it is handed. source must already hold the inflated layout,
 * because a missing or wrongly typed view throws at once. unbind undoes all of this and may run
 * only once.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardVerificationModeActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardVerificationModeActivity$$ViewBinder).
 */
public class ApplyCardVerificationModeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardVerificationModeActivity target;

  /**
   * Held apart from the activity field so that unbind can still detach the listener after it has
   * nulled that field.
   */
  private View viewRlUnionPayCheck;

  private View viewRlFaceMobileCheck;

  @UiThread
  public ApplyCardVerificationModeActivity_ViewBinding(final ApplyCardVerificationModeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_union_pay_check, "field 'rl_union_pay_check' and method 'onClick'");
    target.rl_union_pay_check = Utils.castView(view, R.id.rl_union_pay_check, "field 'rl_union_pay_check'", android.widget.RelativeLayout.class);
    viewRlUnionPayCheck = view;
    // The anonymous listener captures the activity, so unbind has to remove it to drop that
    // reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_face_mobile_check, "field 'rl_face_mobile_check' and method 'onClick'");
    target.rl_face_mobile_check = Utils.castView(view, R.id.rl_face_mobile_check, "field 'rl_face_mobile_check'", android.widget.RelativeLayout.class);
    viewRlFaceMobileCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardVerificationModeActivity target = this.target;
    // A second unbind fails here, because the first one nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_union_pay_check = null;
    target.rl_face_mobile_check = null;

    viewRlUnionPayCheck.setOnClickListener(null);
    viewRlUnionPayCheck = null;

    viewRlFaceMobileCheck.setOnClickListener(null);
    viewRlFaceMobileCheck = null;

    super.unbind();
  }
}
