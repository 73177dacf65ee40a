/*
 * Binds the pay detail activity's seven views on top of the base MVP activity's own bindings. The
 * constructor binds the base fields first and then looks up this activity's rows and labels by id.
 * unbind clears them in reverse: this class's fields first, then the base class's.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class OrderPayDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private OrderPayDetailActivity target;

  @UiThread
  public OrderPayDetailActivity_ViewBinding(OrderPayDetailActivity target, View source) {
    // The base binding runs first, so the base class fields are set before this class's fields.
    super(target, source);
    this.target = target;

    target.mTvCardId = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_cardid, "field 'mTvCardId'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_name, "field 'mTvName'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_orderno, "field 'mTvOrderNo'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_count, "field 'mTvCount'", TextView.class);
    target.mTrWay = Utils.findRequiredViewAsType(source, R.id.tr_order_pay_way, "field 'mTrWay'", TableRow.class);
    target.mTvWay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_way, "field 'mTvWay'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPayDetailActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardId = null;
    target.mTvName = null;
    target.mTvOrderNo = null;
    target.mTvCount = null;
    target.mTrWay = null;
    target.mTvWay = null;
    target.mTvDate = null;

    // The base fields are cleared last, mirroring the order in which the constructor bound them.
    super.unbind();
  }
}
