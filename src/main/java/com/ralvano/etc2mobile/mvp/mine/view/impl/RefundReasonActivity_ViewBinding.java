/*
 * Binds RefundReasonActivity. The constructor finds the action bar, the reason list, the card, and
 * the two relative layouts by id, and assigns them to the activity's fields. It attaches a
 * debouncing click listener to the confirm button that forwards to the activity's onClick. unbind
 * nulls those fields, detaches the button listener and may run only once.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

public class RefundReasonActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private RefundReasonActivity target;

  /**
   * Kept so unbind can detach the confirm button's click listener.
   */
  private View viewBtnRefundSure;

  @UiThread
  public RefundReasonActivity_ViewBinding(RefundReasonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    target.mLvRefundReason = Utils.findRequiredViewAsType(source, R.id.lv_refund_reason, "field 'mLvRefundReason'", MyListView.class);
    target.refundReasonListCv = Utils.findRequiredViewAsType(source, R.id.cv_refund_reason_list, "field 'refundReasonListCv'", CardView.class);
    target.mRefundReasonList = Utils.findRequiredViewAsType(source, R.id.include_refund_reason_list, "field 'mRefundReasonList'", RelativeLayout.class);
    target.mRefundReason = Utils.findRequiredViewAsType(source, R.id.rl_refund_reason, "field 'mRefundReason'", RelativeLayout.class);
    // The button has no field on the activity; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.btn_refund_sure, "method 'onClick'");
    viewBtnRefundSure = view;
    // Debouncing means rapid repeated taps on confirm reach onClick once, so submitRefund is not
    // started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundReasonActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myActionBar = null;
    target.mLvRefundReason = null;
    target.refundReasonListCv = null;
    target.mRefundReasonList = null;
    target.mRefundReason = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    viewBtnRefundSure.setOnClickListener(null);
    viewBtnRefundSure = null;

    super.unbind();
  }
}
