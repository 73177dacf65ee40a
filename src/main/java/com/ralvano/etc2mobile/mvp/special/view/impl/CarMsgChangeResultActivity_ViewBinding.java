/*
 * Connects CarMsgChangeResultActivity's fields to views under source and sends clicks on
 * btn_action1 and btn_back_home to the activity's onClick. btn_back_home gets only a listener and
 * no field, so the binding keeps the only reference to it. unbind clears the fields and detaches
 * both listeners before the base class cleans up. Calling unbind a second time throws.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class CarMsgChangeResultActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings are already
   * cleared.
   */
  private CarMsgChangeResultActivity activity;

  /**
   * Both views are kept only so unbind can remove the listeners set on them.
   */
  private View actionButtonView;
  private View homeButtonView;

  @UiThread
  public CarMsgChangeResultActivity_ViewBinding(CarMsgChangeResultActivity target, View source) {
    super(target, source);

    activity = target;

    target.mViewUnRechargeOrder = Utils.findRequiredView(source, R.id.view_unrecharge_order, "field 'mViewUnRechargeOrder'");
    target.mTextPaymentResult = Utils.findRequiredViewAsType(source, R.id.text_payment_result, "field 'mTextPaymentResult'", TextView.class);
    target.mTextPaymentMoney = Utils.findRequiredViewAsType(source, R.id.text_payment_money, "field 'mTextPaymentMoney'", TextView.class);
    target.mTextPaymentTip = Utils.findRequiredViewAsType(source, R.id.text_payment_tip, "field 'mTextPaymentTip'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_action1, "field 'mBtnAction1' and method 'onClick'");
    target.mBtnAction1 = Utils.castView(view, R.id.btn_action1, "field 'mBtnAction1'", Button.class);
    actionButtonView = view;
    // The debouncing listener lets one click through and ignores more until its re-enable post
    // runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEvent = Utils.findRequiredView(source, R.id.iv_event, "field 'mEvent'");
    target.mBtnGetPrize = Utils.findRequiredViewAsType(source, R.id.btn_get_prize, "field 'mBtnGetPrize'", Button.class);
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    // The home button is looked up only for its listener, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onClick'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarMsgChangeResultActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mViewUnRechargeOrder = null;
    target.mTextPaymentResult = null;
    target.mTextPaymentMoney = null;
    target.mTextPaymentTip = null;
    target.mBtnAction1 = null;
    target.mEvent = null;
    target.mBtnGetPrize = null;
    target.myActionBar = null;

    // Detaching the listeners drops their references to the target, so clicks after unbind no
    // longer reach the activity.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;

    super.unbind();
  }
}
