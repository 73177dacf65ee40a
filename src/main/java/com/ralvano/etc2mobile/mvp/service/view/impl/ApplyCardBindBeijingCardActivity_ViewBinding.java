/*
 * Binds the Beijing card screen's two text views, the card number input and the next step button
 * into the activity, and routes button clicks to its onClick. Unlike the sibling bindings it
 * implements Unbinder directly, so neither the constructor nor unbind touches any base activity
 * bindings.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardBindBeijingCardActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardBindBeijingCardActivity$$ViewBinder).
 */
public class ApplyCardBindBeijingCardActivity_ViewBinding implements Unbinder {
  private ApplyCardBindBeijingCardActivity target;

  private View viewBtnNextStep;

  @UiThread
  public ApplyCardBindBeijingCardActivity_ViewBinding(final ApplyCardBindBeijingCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvBJAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_BJAccountHolder, "field 'tvBJAccountHolder'", android.widget.TextView.class);
    target.tvBJIDCard = Utils.findRequiredViewAsType(source, R.id.tv_BJIDCard, "field 'tvBJIDCard'", android.widget.TextView.class);
    target.etBJCardNo = Utils.findRequiredViewAsType(source, R.id.et_BJCardNo, "field 'etBJCardNo'", android.widget.EditText.class);
    // The button is both a field and a click source. The raw view is kept for detaching the
    // listener, and the cast Button goes to the field; a non-Button under this id throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", android.widget.Button.class);
    viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardBindBeijingCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw IllegalStateException.
    this.target = null;

    target.tvBJAccountHolder = null;
    target.tvBJIDCard = null;
    target.etBJCardNo = null;
    target.btnNextStep = null;

    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
  }
}
