/*
 * Binds the ID-check screen's two input fields and next-step button to its activity and forwards
 * button clicks to the activity's onClick. The button is also kept here so unbind can remove its
 * listener after clearing the activity's fields. unbind may be called only once.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ExchangeCardIDCheckActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ExchangeCardIDCheckActivity target;

  private View nextStepView;

  @UiThread
  public ExchangeCardIDCheckActivity_ViewBinding(final ExchangeCardIDCheckActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.CardNo = Utils.findRequiredViewAsType(source, R.id.edit_card_no, "field 'CardNo'", EditText.class);
    target.PhoneNo = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'PhoneNo'", EditText.class);
    // The view is found untyped first so the same reference is both cast into btnNextStep and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeCardIDCheckActivity target = this.target;
    // Calling unbind again finds target null and throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.CardNo = null;
    target.PhoneNo = null;
    target.btnNextStep = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}
