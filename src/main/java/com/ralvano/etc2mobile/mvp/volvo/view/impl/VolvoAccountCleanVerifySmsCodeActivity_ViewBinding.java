/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id, assigns it to the package-visible field, and routes clicks on the get-code
 * text and the submit button to target.onClick through debouncing listeners. unbind nulls those
 * fields and detaches the listeners, and it may run only once.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class VolvoAccountCleanVerifySmsCodeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private VolvoAccountCleanVerifySmsCodeActivity target;

  /**
   * Kept only so unbind can remove the click listeners it installed.
   */
  private View viewGetSmsCode;

  private View viewSubmit;

  @UiThread
  public VolvoAccountCleanVerifySmsCodeActivity_ViewBinding(final VolvoAccountCleanVerifySmsCodeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    // The description string names the field and method in the error raised when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.text_get_sms_code, "field 'mGetSMSCode' and method 'onClick'");
    target.mGetSMSCode = Utils.castView(view, R.id.text_get_sms_code, "field 'mGetSMSCode'", TextView.class);
    viewGetSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActionInfo = Utils.findRequiredViewAsType(source, R.id.text_action_info, "field 'mActionInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = view;
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VolvoAccountCleanVerifySmsCodeActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPhone = null;
    target.mEditCode = null;
    target.mGetSMSCode = null;
    target.mActionInfo = null;
    target.mBtnSubmit = null;

    // Detaching the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
