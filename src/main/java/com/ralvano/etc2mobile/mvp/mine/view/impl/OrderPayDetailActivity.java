/*
 * Displays a recharge payment order passed in the launching intent, without any network request.
 * After the base activity's onCreate, it reads the order extra and writes card number, third-party
 * order number, amount, payment way and creation time into bound views. The payment way enum is
 * turned into a Chinese label by a fixed lookup.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.PayWay;
import com.ralvano.etc2mobile.data.entity.RechargeOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.presenter5.EmptyOffLabelPresenter;
import com.ralvano.etc2mobile.util.StringUtil;

import presenter2.EmptyOffLabelContract;

/**
 * 支付订单详情
 */
@SuppressLint("NonConstantResourceId")
public class OrderPayDetailActivity extends BaseMvpActivity<EmptyOffLabelContract> {
    @BindView(R.id.tv_order_pay_cardid)
    TextView mTvCardId;
    @BindView(R.id.tv_order_pay_name)
    TextView mTvName;
    @BindView(R.id.tv_order_pay_orderno)
    TextView mTvOrderNo;
    @BindView(R.id.tv_order_pay_count)
    TextView mTvCount;
    @BindView(R.id.tr_order_pay_way)
    TableRow mTrWay;
    @BindView(R.id.tv_order_pay_way)
    TextView mTvWay;
    @BindView(R.id.tv_order_pay_date)
    TextView mTvDate;

    @Override
    protected EmptyOffLabelContract createPresenter() {
        return new EmptyOffLabelPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_paydetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base setup, which uses getLayoutId and createPresenter,
        // has finished before views are written.
        readRechargeOrder();
    }

    /**
     * Matching is by enum identity. A null or unlisted way gives an empty string, so the row shows
     * no text.
     */
    private String payWayName(PayWay way) {
        if (PayWay.ALIPAY == way) {
            return "支付宝";
        } else if (PayWay.UPMP == way) {
            return "银联";
        } else if (PayWay.BFB == way) {
            return "百度钱包";
        } else if (PayWay.WECHAT == way) {
            return "微信支付";
        } else if (PayWay.CCB == way) {
            return "建行支付";
        } else {
            return "";
        }
    }

    private void showRechargeOrder(RechargeOrderInfo rechargeOrder) {
        if (rechargeOrder == null) {
            return;
        }
        if (StringUtil.isNotBlank(rechargeOrder.cardNo)) {
            mTvCardId.setText(rechargeOrder.cardNo);
        }
        if (StringUtil.isNotBlank(rechargeOrder.thirdOrderNo)) {
            mTvOrderNo.setText(rechargeOrder.thirdOrderNo);
        }
        // rechargeFee is printed unformatted with 元 appended. A null fee prints as "null元",
        // because %s renders null that way.
        mTvCount.setText(String.format("%s元", rechargeOrder.rechargeFee));
        // The payment way row appears only when payment info exists and the total is non-null and
        // nonzero. The null check comes first, so unboxing the total cannot throw here.
        if (rechargeOrder.payInfo != null && rechargeOrder.totalMoney != null && rechargeOrder.totalMoney != 0) {
            mTrWay.setVisibility(View.VISIBLE);
            mTvWay.setText(payWayName(rechargeOrder.payInfo.payWay));
        }
        if (StringUtil.isNotBlank(rechargeOrder.createTime)) {
            mTvDate.setText(rechargeOrder.createTime);
        }
    }

    private void readRechargeOrder() {
        RechargeOrderInfo rechargeOrder = (RechargeOrderInfo) getIntent().getSerializableExtra("rechargeOrderInfo");
        // With no extra, every view keeps its layout text.
        if (rechargeOrder != null) {
            showRechargeOrder(rechargeOrder);
        }
    }
}
