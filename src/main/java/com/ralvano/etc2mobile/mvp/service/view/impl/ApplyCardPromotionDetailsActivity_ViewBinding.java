/*
 * Binds the promotion detail activity's labels and its select button. The five views become fields
 * on the activity. The button has no field and is only wired to onClick through a debouncing
 * listener, so a quick double tap selects once. unbind clears the fields, detaches the button's
 * listener and then lets the base class release its own bindings; a second unbind throws.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyCardPromotionDetailsActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardPromotionDetailsActivity target;

  /**
   * The only reference to the select button, kept so unbind can remove its listener.
   */
  private View viewBtnSelect;

  @UiThread
  public ApplyCardPromotionDetailsActivity_ViewBinding(final ApplyCardPromotionDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextPremise = Utils.findRequiredViewAsType(source, R.id.text_premise, "field 'mTextPremise'", TextView.class);
    target.mTextValidity = Utils.findRequiredViewAsType(source, R.id.text_validity, "field 'mTextValidity'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDetail = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'mTextDetail'", TextView.class);
    target.mGroupDetails = Utils.findRequiredView(source, R.id.group_details, "field 'mGroupDetails'");
    view = Utils.findRequiredView(source, R.id.btn_select, "method 'onClick'");
    viewBtnSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardPromotionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPremise = null;
    target.mTextValidity = null;
    target.mTextTitle = null;
    target.mTextDetail = null;
    target.mGroupDetails = null;

    viewBtnSelect.setOnClickListener(null);
    viewBtnSelect = null;

    super.unbind();
  }
}
