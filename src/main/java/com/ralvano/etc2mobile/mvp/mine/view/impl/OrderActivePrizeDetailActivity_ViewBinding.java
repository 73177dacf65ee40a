/*
 * Connects OrderActivePrizeDetailActivity's view fields to the views inflated from its layout, and
 * disconnects them again. The constructor runs the base binding first, then looks up each id under
 * source and assigns it to the matching field with the declared widget type. unbind reverses this:
 * it refuses to run twice, nulls every field it assigned, and then lets the base binding clear its
 * own fields.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class OrderActivePrizeDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Kept so unbind can reach the activity's fields. It is set to null after clearing, which
     * marks this binding as used up.
     */
    private OrderActivePrizeDetailActivity target;

    @UiThread
    public OrderActivePrizeDetailActivity_ViewBinding(OrderActivePrizeDetailActivity target,
            View source) {
        // The base class binds its fields first, so the activity's inherited views are ready
        // before its own are assigned.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when the id is missing under source or the view is not the
        // given type. The quoted field name goes into that error message.
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_active_orderno, "field 'mTvOrderNo'", TextView.class);
        target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_active_date, "field 'mTvOrderDate'", TextView.class);
        target.mTvOrderGetWay = Utils.findRequiredViewAsType(source, R.id.tv_active_get_way, "field 'mTvOrderGetWay'", TextView.class);
        target.mTvOrderTang = Utils.findRequiredViewAsType(source, R.id.tv_active_order_tang, "field 'mTvOrderTang'", TextView.class);
        target.mTvOrderPrizeName = Utils.findRequiredViewAsType(source, R.id.tv_active_price_name, "field 'mTvOrderPrizeName'", TextView.class);
        target.mTvOrderFoundTime = Utils.findRequiredViewAsType(source, R.id.tv_active_found_time, "field 'mTvOrderFoundTime'", TextView.class);
        target.mTvOrderLoseTime = Utils.findRequiredViewAsType(source, R.id.tv_active_lose_time, "field 'mTvOrderLoseTime'", TextView.class);
        target.mTvOrderSendTime = Utils.findRequiredViewAsType(source, R.id.tv_active_send_time, "field 'mTvOrderSendTime'", TextView.class);
        target.mTvOrderStong = Utils.findRequiredViewAsType(source, R.id.tv_active_stong, "field 'mTvOrderStong'", TextView.class);
        target.mTvOrderStong1 = Utils.findRequiredViewAsType(source, R.id.tv_active_stong1, "field 'mTvOrderStong1'", TextView.class);
        target.mTvOrderGetTime = Utils.findRequiredViewAsType(source, R.id.tv_active_get_time, "field 'mTvOrderGetTime'", TextView.class);
        target.mTvOrderGetTime1 = Utils.findRequiredViewAsType(source, R.id.tv_active_get_time1, "field 'mTvOrderGetTime1'", TextView.class);
        // This is the only lookup cast to TableLayout; it is the table that bindOrderInfo reveals
        // for type "2" orders.
        target.mTlOrderDetail = Utils.findRequiredViewAsType(source, R.id.tl_active_prize_detail, "field 'mTlOrderDetail'", TableLayout.class);
        target.mTvOrderGetPerson = Utils.findRequiredViewAsType(source, R.id.tv_active_get_person, "field 'mTvOrderGetPerson'", TextView.class);
        target.mTvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_active_phone, "field 'mTvOrderPhone'", TextView.class);
        target.mTvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_active_address, "field 'mTvOrderAddress'", TextView.class);
        // The row lookups go to the TableRow fields whose visibility onCreate and bindOrderInfo
        // toggle, apart from the first few, which only hold the rows.
        target.mTrOrderNo = Utils.findRequiredViewAsType(source, R.id.tr_active_orderno, "field 'mTrOrderNo'", TableRow.class);
        target.mTrOrderDate = Utils.findRequiredViewAsType(source, R.id.tr_active_date, "field 'mTrOrderDate'", TableRow.class);
        target.mTrOrderGetWay = Utils.findRequiredViewAsType(source, R.id.tr_active_get_way, "field 'mTrOrderGetWay'", TableRow.class);
        target.mTrOrderTang = Utils.findRequiredViewAsType(source, R.id.tr_active_order_tang, "field 'mTrOrderTang'", TableRow.class);
        target.mTrOrderPrizeName = Utils.findRequiredViewAsType(source, R.id.tr_active_price_name, "field 'mTrOrderPrizeName'", TableRow.class);
        target.mTrOrderFoundTime = Utils.findRequiredViewAsType(source, R.id.tr_active_found_time, "field 'mTrOrderFoundTime'", TableRow.class);
        target.mTrOrderLoseTime = Utils.findRequiredViewAsType(source, R.id.tr_active_lose_time, "field 'mTrOrderLoseTime'", TableRow.class);
        target.mTrOrderSendTime = Utils.findRequiredViewAsType(source, R.id.tr_active_send_time, "field 'mTrOrderSendTime'", TableRow.class);
        target.mTrOrderStong = Utils.findRequiredViewAsType(source, R.id.tr_active_stong, "field 'mTrOrderStong'", TableRow.class);
        target.mTrOrderGetTime = Utils.findRequiredViewAsType(source, R.id.tr_active_get_time, "field 'mTrOrderGetTime'", TableRow.class);
    }

    @Override
    public void unbind() {
        OrderActivePrizeDetailActivity target = this.target;
        // A second unbind call fails here instead of clearing an activity that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that any later call hits the check above.
        this.target = null;

        // Every field assigned in the constructor is set back to null, so the activity no longer
        // holds its views after unbind.
        target.mTvOrderNo = null;
        target.mTvOrderDate = null;
        target.mTvOrderGetWay = null;
        target.mTvOrderTang = null;
        target.mTvOrderPrizeName = null;
        target.mTvOrderFoundTime = null;
        target.mTvOrderLoseTime = null;
        target.mTvOrderSendTime = null;
        target.mTvOrderStong = null;
        target.mTvOrderStong1 = null;
        target.mTvOrderGetTime = null;
        target.mTvOrderGetTime1 = null;
        target.mTlOrderDetail = null;
        target.mTvOrderGetPerson = null;
        target.mTvOrderPhone = null;
        target.mTvOrderAddress = null;
        target.mTrOrderNo = null;
        target.mTrOrderDate = null;
        target.mTrOrderGetWay = null;
        target.mTrOrderTang = null;
        target.mTrOrderPrizeName = null;
        target.mTrOrderFoundTime = null;
        target.mTrOrderLoseTime = null;
        target.mTrOrderSendTime = null;
        target.mTrOrderStong = null;
        target.mTrOrderGetTime = null;

        // The base fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
