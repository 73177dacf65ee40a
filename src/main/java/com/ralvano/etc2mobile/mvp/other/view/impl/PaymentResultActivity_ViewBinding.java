/*
 * Looks up the payment-result screen's views in the source view and assigns them to the activity's
 * fields. It routes clicks on the to-order and back-home buttons to the activity's single onClick,
 * which tells them apart by view id. The constructor does every lookup and wires both listeners.
 * unbind reverses this: it nulls the activity's fields, detaches the two listeners, then lets the
 * base binding clear its own part. The instance keeps the target and the two clicked views so
 * unbind can reach them later, and unbind may run only once.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.RechargeProcessView;
import com.ixvedor.mobile.R;

public class PaymentResultActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private PaymentResultActivity target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View viewToOrder;

  private View viewBackHome;

  @UiThread
  public PaymentResultActivity_ViewBinding(final PaymentResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewRechargeProcess = Utils.findRequiredViewAsType(source, R.id.view_recharge_process, "field 'mViewRechargeProcess'", RechargeProcessView.class);
    target.mTextPaymentResult = Utils.findRequiredViewAsType(source, R.id.text_payment_result, "field 'mTextPaymentResult'", TextView.class);
    target.mTextPaymentMoney = Utils.findRequiredViewAsType(source, R.id.text_payment_money, "field 'mTextPaymentMoney'", TextView.class);
    target.mTextPaymentTip = Utils.findRequiredViewAsType(source, R.id.text_payment_tip, "field 'mTextPaymentTip'", TextView.class);
    // findRequiredView fails when the id is absent; the description names both the field and the
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.btn_to_order, "field 'mBtnAction1' and method 'onClick'");
    target.mBtnAction1 = Utils.castView(view, R.id.btn_to_order, "field 'mBtnAction1'", Button.class);
    viewToOrder = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'mBtnBackHome' and method 'onClick'");
    target.mBtnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'mBtnBackHome'", Button.class);
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
  }

  @Override
  public void unbind() {
    PaymentResultActivity target = this.target;
    // A second call throws instead of doing nothing, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRechargeProcess = null;
    target.mTextPaymentResult = null;
    target.mTextPaymentMoney = null;
    target.mTextPaymentTip = null;
    target.mBtnAction1 = null;
    target.mBtnBackHome = null;
    target.myActionBar = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // anonymous listeners that capture the activity.
    viewToOrder.setOnClickListener(null);
    viewToOrder = null;
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;

    // Base-class cleanup runs last, after this subclass's own fields are cleared.
    super.unbind();
  }
}
