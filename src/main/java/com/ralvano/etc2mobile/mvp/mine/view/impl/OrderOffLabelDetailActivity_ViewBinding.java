/*
 * Binds the seven annotated view fields of OrderOffLabelDetailActivity, including the card
 * TableRow, by looking up each id in the source view, and clears them again on unbind. The base
 * binding runs first when binding and last when unbinding. Clearing the target on the first unbind
 * makes any later call throw IllegalStateException.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class OrderOffLabelDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private OrderOffLabelDetailActivity target;

  @UiThread
  public OrderOffLabelDetailActivity_ViewBinding(OrderOffLabelDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'mTvOrderNo'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvLabelNo = Utils.findRequiredViewAsType(source, R.id.tv_label_no, "field 'mTvLabelNo'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mTvCardNo'", TextView.class);
    target.mTvLicenseNum = Utils.findRequiredViewAsType(source, R.id.tv_license_num, "field 'mTvLicenseNum'", TextView.class);
    target.mTvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'mTvCarColor'", TextView.class);
    // The row is bound separately from its text view so that the activity can hide the whole row
    // when there is no card number.
    target.mTrCardNo = Utils.findRequiredViewAsType(source, R.id.tr_cardNo, "field 'mTrCardNo'", TableRow.class);
  }

  @Override
  public void unbind() {
    OrderOffLabelDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNo = null;
    target.mTvCreateTime = null;
    target.mTvLabelNo = null;
    target.mTvCardNo = null;
    target.mTvLicenseNum = null;
    target.mTvCarColor = null;
    target.mTrCardNo = null;

    // The base class releases its bindings after this class's own fields are cleared.
    super.unbind();
  }
}
