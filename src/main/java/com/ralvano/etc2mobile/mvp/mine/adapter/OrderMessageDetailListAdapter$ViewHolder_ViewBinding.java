/*
 * Connects the fields of an OrderMessageDetailListAdapter.ViewHolder to the views of one inflated
 * row, and later releases them. The constructor looks up each id under the source view, requires
 * the view to exist with the stated type, and stores it in the matching holder field. unbind
 * reverses this by nulling every field, and it may run only once per binding.
 */
package com.ralvano.etc2mobile.mvp.mine.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

public class OrderMessageDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that null marks the binding as
   * cleared.
   */
  private OrderMessageDetailListAdapter.ViewHolder target;

  @UiThread
  public OrderMessageDetailListAdapter$ViewHolder_ViewBinding(
      OrderMessageDetailListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that failure message.
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarBodyImage = Utils.findRequiredViewAsType(source, R.id.tv_car_body_image, "field 'tvCarBodyImage'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tvCarBrand'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    target.tvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'tvCarVin'", TextView.class);
    target.tvCarLicPos = Utils.findRequiredViewAsType(source, R.id.tv_car_lic_pos, "field 'tvCarLicPos'", TextView.class);
    target.tvCarLicNeg = Utils.findRequiredViewAsType(source, R.id.tv_car_lic_neg, "field 'tvCarLicNeg'", TextView.class);
    target.tvCarHolder = Utils.findRequiredViewAsType(source, R.id.tv_car_holder, "field 'tvCarHolder'", TextView.class);
    target.llCarVin = Utils.findRequiredViewAsType(source, R.id.ll_car_vin, "field 'llCarVin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageDetailListAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views, so the holder no
    // longer keeps them reachable.
    target.tvCarNum = null;
    target.tvCarBodyImage = null;
    target.tvCarType = null;
    target.tvCarBrand = null;
    target.tvCarColor = null;
    target.tvCarVin = null;
    target.tvCarLicPos = null;
    target.tvCarLicNeg = null;
    target.tvCarHolder = null;
    target.llCarVin = null;
  }
}
