/*
 * Shows the details of one event order: onCreate reads "orderNo" from the intent and asks the
 * presenter to load it, and onOrderDetailLoaded receives the result, stores it and fills the
 * screen. Which table rows appear depends on the order's obtain way: the hall row for
 * BUSINESS_HALL, and the address, post code, contact and phone rows for POST. The detail link
 * works only after a load has arrived.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.AgentAddressInfo;
import com.ralvano.etc2mobile.data.entity.EventOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import contract.IOrderDetailPresenter;

import app.presenter5.OrderDetailPresenter;

import app.ui.listener.OrderDetailCallback;

import app.util.ChineseTextUtils;

public class EventOrderDetailActivity extends BaseMvpActivity<IOrderDetailPresenter>
        implements OrderDetailCallback {

    @BindView(R.id.tv_orderNO)
    TextView mTvOrderNo;
    @BindView(R.id.tv_way)
    TextView mTvWay;
    @BindView(R.id.tr_hall)
    TableRow mTrHall;
    @BindView(R.id.tv_hall)
    TextView mTvHall;
    @BindView(R.id.tr_address)
    TableRow mTrAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tr_address_code)
    TableRow mTrAddressCode;
    @BindView(R.id.tv_address_code)
    TextView mTvAddressCode;
    @BindView(R.id.tr_man)
    TableRow mTrMan;
    @BindView(R.id.tv_man)
    TextView mTvMan;
    @BindView(R.id.tr_phone)
    TableRow mTrPhone;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_rechargeNo)
    TextView mTvRechargeNo;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Null until onOrderDetailLoaded; it is the only source for bindOrderDetails and the detail
     * link.
     */
    private EventOrderInfo orderInfo;
    /**
     * Set only in onOrderDetailLoaded, so the link stays inert when orderNo was blank and no load
     * was made.
     */
    private boolean hasOrderInfo;

    /**
     * The detail link does nothing until onOrderDetailLoaded has run; it then opens the loaded
     * order's event detail by the order's id.
     */
    @OnClick(R.id.layout_message_detail)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_message_detail:
                if(hasOrderInfo) {
                    startActivity(new Intent(this, EventDetailActivity.class).putExtra("eventOrderId",orderInfo.id));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts as soon as the base activity has run its onCreate.
        requestOrderDetail();
    }

    @Override
    protected IOrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    /**
     * Fills the screen from orderInfo. The order number comes from joinEventInfo.cardNos, which
     * the +"" turns into text. Each row is made visible only when its value is not blank and is
     * never hidden here, and a missing hall or address stops binding at that point.
     */
    private void bindOrderDetails() {
        if (orderInfo == null) {
            return;
        }
        mTvName.setText("");
        mTvOrderNo.setText(orderInfo.joinEventInfo.cardNos+"");
        mTvRechargeNo.setText("");
        mTvWay.setText(orderInfo.obtainWay.alias);

        if (orderInfo.obtainWay == EventOrderInfo.ObtainWay.BUSINESS_HALL) {
            AgentAddressInfo agentAddress = orderInfo.agentAddress;
            if (agentAddress == null) {
                return;
            }
            if (ChineseTextUtils.isNotBlank(agentAddress.agentName)) {
                mTrHall.setVisibility(View.VISIBLE);
                mTvHall.setText(orderInfo.agentAddress.agentName);
            }
        } else if (orderInfo.obtainWay == EventOrderInfo.ObtainWay.POST) {
            PostAddressInfo address = orderInfo.address;
            if (address == null) {
                return;
            }
            if (ChineseTextUtils.isNotBlank(address.address)) {
                mTrAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(address.address);
            }
            if (ChineseTextUtils.isNotBlank(address.postCode)) {
                mTrAddressCode.setVisibility(View.VISIBLE);
                mTvAddressCode.setText(address.postCode);
            }
            if (ChineseTextUtils.isNotBlank(address.linkman)) {
                mTrMan.setVisibility(View.VISIBLE);
                mTvMan.setText(address.linkman);
            }
            if (ChineseTextUtils.isNotBlank(address.telephoneNo)) {
                mTrPhone.setVisibility(View.VISIBLE);
                mTvPhone.setText(address.telephoneNo);
            }
        }
    }

    private void requestOrderDetail() {
        String orderNo = getIntent().getStringExtra("orderNo");
        // A missing or blank orderNo sends no request, so the screen keeps its layout defaults.
        if (ChineseTextUtils.isBlank(orderNo)) {
            return;
        }
        presenter.loadOrderDetail(orderNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_orderdetail;
    }

    @Override
    public void onOrderDetailLoaded(OrderInfo template) {
        // The cast throws ClassCastException if the loaded order is not an EventOrderInfo.
        orderInfo = (EventOrderInfo) template;
        // Set before binding, so the detail link works even when bindOrderDetails returns early.
        hasOrderInfo = true;
        bindOrderDetails();
    }
}
