/*
 * Binds the parking details activity's nine view fields to views found by id under a source view,
 * and clears them again. The constructor looks up each view as its declared type. unbind nulls
 * those fields and the stored target. Only one unbind is allowed: a second call finds the target
 * already null and throws.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

public class OrderParkingDetailsActivity_ViewBinding implements Unbinder {
  private OrderParkingDetailsActivity target;

  @UiThread
  public OrderParkingDetailsActivity_ViewBinding(OrderParkingDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.tv_car_brand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tv_car_brand'", TextView.class);
    target.tv_park_location = Utils.findRequiredViewAsType(source, R.id.tv_park_location, "field 'tv_park_location'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_park_time = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tv_park_time'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
    target.lv_fee = Utils.findRequiredViewAsType(source, R.id.lv_fee, "field 'lv_fee'", ListView.class);
    target.lv_coupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lv_coupon'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderParkingDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so that a repeated unbind is caught by the check
    // above.
    this.target = null;

    target.tv_car_brand = null;
    target.tv_park_location = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_park_time = null;
    target.tv_total_money = null;
    target.tv_pay_money = null;
    target.lv_fee = null;
    target.lv_coupon = null;
  }
}
