package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;

/**
 * Binds four required views. findRequiredView throws if the layout lacks any of these ids, naming
 * the field in the message.
 */
public class ApplyCardBindBeijingCardActivity$$ViewBinder<T extends ApplyCardBindBeijingCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_BJAccountHolder, "field 'tvBJAccountHolder'");
    target.tvBJAccountHolder = finder.castView(view, R.id.tv_BJAccountHolder, "field 'tvBJAccountHolder'");
    view = finder.findRequiredView(source, R.id.tv_BJIDCard, "field 'tvBJIDCard'");
    target.tvBJIDCard = finder.castView(view, R.id.tv_BJIDCard, "field 'tvBJIDCard'");
    view = finder.findRequiredView(source, R.id.et_BJCardNo, "field 'etBJCardNo'");
    target.etBJCardNo = finder.castView(view, R.id.et_BJCardNo, "field 'etBJCardNo'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // The debouncing listener drops a repeat click posted before the first one is handled, so a
    // double tap starts one validation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only clears the fields. The click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.tvBJAccountHolder = null;
    target.tvBJIDCard = null;
    target.etBJCardNo = null;
    target.btnNextStep = null;
  }
}
