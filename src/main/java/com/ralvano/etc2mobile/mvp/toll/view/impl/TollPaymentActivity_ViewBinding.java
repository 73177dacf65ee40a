/*
 * Connects TollPaymentActivity's annotated fields to the views of its layout and sends taps on the
 * confirm and cancel buttons to its onClick. The constructor finds each required view by id and
 * casts it, and keeps both clickable views so unbind can detach their listeners. unbind clears the
 * fields and listeners and then defers to the base binding; it may run only once.
 */
package com.ralvano.etc2mobile.mvp.toll.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class TollPaymentActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Nulled by unbind; the null makes a second unbind throw.
   */
  private TollPaymentActivity target;

  /**
   * Kept so that unbind can remove the confirm listener.
   */
  private View confirmView;

  /**
   * Kept so that unbind can remove the cancel listener.
   */
  private View cancelView;

  @UiThread
  public TollPaymentActivity_ViewBinding(TollPaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llPayInfo = Utils.findRequiredViewAsType(source, R.id.ll_pay_info, "field 'llPayInfo'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_toll_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_toll_money, "field 'tvMoney'", TextView.class);
    target.cbPaySelect = Utils.findRequiredViewAsType(source, R.id.cb_pay_type, "field 'cbPaySelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // Debouncing drops quick repeat taps, which limits duplicate payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button has no field in the activity, only the click method, so it is not cast or
    // assigned.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TollPaymentActivity target = this.target;
    // A repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPayInfo = null;
    target.tvOrderNo = null;
    target.tvMoney = null;
    target.cbPaySelect = null;
    target.btnConfirm = null;

    // Both listeners capture the activity, so they are detached before the views are dropped.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
