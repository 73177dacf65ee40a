/*
 * Binds SpecialVerifySmsCodeActivity's four view fields from source and routes taps on the status
 * text and the submit button to its onClick through debouncing listeners. Those two views are kept
 * so unbind can remove their listeners. unbind also nulls all four fields and throws if the
 * bindings were already cleared.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class SpecialVerifySmsCodeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private SpecialVerifySmsCodeActivity target;

  private View viewTextStatus;

  private View viewBtnSubmit;

  @UiThread
  public SpecialVerifySmsCodeActivity_ViewBinding(final SpecialVerifySmsCodeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_status, "field 'mTextStatus' and method 'onClick'");
    // mTextStatus is cast to TextView, while mBtnSubmit is typed as View and needs no cast.
    target.mTextStatus = Utils.castView(view, R.id.text_status, "field 'mTextStatus'", TextView.class);
    viewTextStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = view;
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SpecialVerifySmsCodeActivity target = this.target;
    // Nulling target before the fields means a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPhone = null;
    target.mEditCode = null;
    target.mTextStatus = null;
    target.mBtnSubmit = null;

    // Removing the listeners drops their reference to the activity, which the anonymous classes
    // captured.
    viewTextStatus.setOnClickListener(null);
    viewTextStatus = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    // Base cleanup runs last.
    super.unbind();
  }
}
