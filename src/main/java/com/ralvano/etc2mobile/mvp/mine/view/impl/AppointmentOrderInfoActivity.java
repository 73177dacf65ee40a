/*
 * Shows the result of a booked order. initLayout binds the text views first, then, when the intent
 * carries a non-blank orderNo, fetches the order detail through OrderApi behind a progress dialog.
 * On success showOrderInfo fills the labels from the returned OrderInfo; otherwise the error text
 * appears as a toast. The back button closes the screen, and the other two click targets only show
 * a toast.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;

import org.apache.http.Header;

/**
 * Describe: 预约办理结果信息界面
 */
public class AppointmentOrderInfoActivity extends BaseActivity {

    private TextView name, time, method, money, redBag, coupon, realityPay, payMethod;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_appointment_order_info);
        // The views must be bound before loading, because the response callback writes into them.
        initViews();
        String orderNo = getIntent().getStringExtra("orderNo");
        // With a blank or missing orderNo no request is made, and the labels keep the layout's
        // text.
        if (ChineseTextUtils.isNotBlank(orderNo)) {
            loadOrderDetail(orderNo);
        }
    }

    private void loadOrderDetail(String orderNo) {
        showProgress("正在加载，请稍候", false);
        OrderApi.getOrderDetail(this, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo obj) {
                dismissProgress();
                // A success code with a null order also ends in the toast branch.
                if (error.errorCode == 0 && obj != null) {
                    showOrderInfo(obj);
                } else {
                    showToast(error.errorInfo);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawData, Throwable e) {
                dismissProgress();
                showToast("获取数据失败，请稍后重试！");
            }
        });
    }

    /**
     * The booking (hall, day and slot) and install way of an apply-card or RFID order, its total,
     * its discount (an activity's as red packet, any other as coupon) and its payment, in yuan.
     */
    private void showOrderInfo(OrderInfo orderInfo) {
        // For any other OrderInfo subtype, booking and way stay null: the method label gets null
        // text and the hall and time labels are left alone.
        BookResultInfoNew booking = null;
        String way = null;
        if (orderInfo instanceof ApplyCardOrderInfo) {
            ApplyCardOrderInfo order = (ApplyCardOrderInfo) orderInfo;
            booking = order.bookResultNew;
            way = order.installWay == null ? null : order.installWay.alias;
        } else if (orderInfo instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo order = (BatchApplyCardOrderInfo) orderInfo;
            booking = order.bookResultNew;
            way = order.installWay == null ? null : order.installWay.alias;
        } else if (orderInfo instanceof ApplyRfidOrderInfo) {
            ApplyRfidOrderInfo order = (ApplyRfidOrderInfo) orderInfo;
            booking = order.bookResultNew;
            way = order.installWay == null ? null : order.installWay.alias;
        }
        method.setText(way);
        if (booking != null) {
            name.setText(booking.bookHallName);
            // The date and the slot are joined by one space, as in "<date> <timeSlot>".
            time.setText(String.format("%s %s", booking.date, booking.timeSlot));
        }
        if (orderInfo.totalMoney != null) {
            money.setText(CardUtils.formatLongFenToYuan(orderInfo.totalMoney) + "元");
        }
        // A null discountType also goes to coupon, because equals is called on the literal.
        if (orderInfo.couponAmount != null) {
            ("activity".equals(orderInfo.discountType) ? redBag : coupon).setText(CardUtils.formatLongFenToYuan(orderInfo.couponAmount) + "元");
        }
        if (orderInfo.payInfo != null) {
            realityPay.setText(CardUtils.formatLongFenToYuan(orderInfo.payInfo.actualAmount) + "元");
            // A missing pay way shows as empty text.
            payMethod.setText(orderInfo.payInfo.payWay == null ? "" : orderInfo.payInfo.payWay.alias);
        }
    }

    private void initViews(){
        findViewById(R.id.back_appoint_order).setOnClickListener(this);
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        findViewById(R.id.info_info).setOnClickListener(this);
        name = findViewById(R.id.business_name);
        time = findViewById(R.id.business_time);
        method = findViewById(R.id.business_method);
        money = findViewById(R.id.business_money);
        redBag = findViewById(R.id.business_label);
        coupon = findViewById(R.id.business_coupon);
        realityPay = findViewById(R.id.business_reality_pay);
        payMethod = findViewById(R.id.business_pay_method);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_appoint_order:{
                finish();
            }
            break;
            // Navigation is not wired up here; a tap only shows a toast.
            case R.id.iv_navigation:{
                //百度导航
                ToastUtil.showLong(this,"百度导航");
            }
            break;
            case R.id.info_info:{
                ToastUtil.showLong(this,"不知道要跳到哪");
            }
            break;
        }
    }
}
