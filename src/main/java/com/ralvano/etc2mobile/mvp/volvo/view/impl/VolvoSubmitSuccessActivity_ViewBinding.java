/*
 * Binds btn_check_order and btn_return_homepage to the single VolvoSubmitSuccessActivity.onClick,
 * which tells them apart by view id. Each button gets its own debouncing listener, and the views
 * are kept so unbind can clear them. unbind must run only once, since it nulls target and then
 * throws on any later call.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class VolvoSubmitSuccessActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private VolvoSubmitSuccessActivity target;

  private View btnCheckOrderView;

  private View btnReturnHomepageView;

  @UiThread
  public VolvoSubmitSuccessActivity_ViewBinding(final VolvoSubmitSuccessActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups throw if their id is missing from the layout, so both buttons must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_check_order, "method 'onClick'");
    btnCheckOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_homepage, "method 'onClick'");
    btnReturnHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners stops a late click from reaching the activity after the binding is
    // released.
    btnCheckOrderView.setOnClickListener(null);
    btnCheckOrderView = null;
    btnReturnHomepageView.setOnClickListener(null);
    btnReturnHomepageView = null;

    super.unbind();
  }
}
