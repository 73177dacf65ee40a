package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;
import app.order.OrderApi;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;

import org.apache.http.Header;

/**
 * Describe: 预约办理结果信息界面
 */
public class AppointmentOrderInfoActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_appointment_order_info);
        initViews();
        // The detail request is made only for a non-blank orderNo. Otherwise the layout stays as
        // inflated.
        String orderNo = getIntent().getStringExtra("orderNo");
        if (ChineseTextUtils.isNotBlank(orderNo)) {
            loadOrderDetail(orderNo);
        }
    }

    private void loadOrderDetail(String orderNo) {
        // The progress dialog cannot be cancelled. Both callbacks dismiss it.
        showProgress("正在加载，请稍候", false);
        OrderApi.getOrderDetail(this, orderNo, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo obj) {
                dismissProgress();
                // error is dereferenced without a null check. Success needs errorCode 0 and a
                // non-null body.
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

    private void showOrderInfo(OrderInfo orderInfo) {

    }

    /**
     * These three views send their clicks to this activity's onClick.
     */
    private void initViews(){
        findViewById(R.id.back_appoint_order).setOnClickListener(this);
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        findViewById(R.id.info_info).setOnClickListener(this);
        TextView name = (TextView) findViewById(R.id.business_name);
        TextView time = (TextView) findViewById(R.id.business_time);
        TextView method = (TextView) findViewById(R.id.business_method);
        TextView money = (TextView) findViewById(R.id.business_money);
        TextView redBag = (TextView) findViewById(R.id.business_label);
        TextView coupon = (TextView) findViewById(R.id.business_coupon);
        TextView realityPay = (TextView) findViewById(R.id.business_reality_pay);
        TextView payMethod = (TextView) findViewById(R.id.business_pay_method);
    }

    /**
     * Back closes the screen. The navigation and info views only show a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_appoint_order:{
                finish();
            }
            break;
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
