/*
 * Attaches a debouncing click listener to the order-list button that forwards to the activity's
 * onClick, and removes it on unbind. No view fields are assigned on the activity, and a second
 * unbind throws.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class SubmitOrderResultActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private SubmitOrderResultActivity target;

  /**
   * Kept only so unbind can clear the button's listener.
   */
  private View viewGoOrderList;

  @UiThread
  public SubmitOrderResultActivity_ViewBinding(final SubmitOrderResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_go_order_list, "method 'onClick'");
    viewGoOrderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOrderResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewGoOrderList.setOnClickListener(null);
    viewGoOrderList = null;

    // Base cleanup runs after this class's listener is removed.
    super.unbind();
  }
}
