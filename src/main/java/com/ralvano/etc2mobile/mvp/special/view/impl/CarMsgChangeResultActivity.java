/*
 * Shows the result screen of a change order. onCreate passes the "EXTRA_ORDER_INFO" and
 * "EXTRA_BUNDLE" extras to presenter.showOrder and then registers for action-bar clicks. The back
 * key, action-bar position 1 and the action1 button all call presenter.showLoading, and the home
 * button calls presenter.hideLoading.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.ui.view.OrderView;
import app.carinfo.presenter.OrderResultPresenter;
import view.CarMsgChangeResultView;

public class CarMsgChangeResultActivity extends BaseMvpActivity<OrderView> implements CarMsgChangeResultView {


    @BindView(R.id.view_unrecharge_order)
    View mViewUnRechargeOrder;
    @BindView(R.id.text_payment_result)
    TextView mTextPaymentResult;
    @BindView(R.id.text_payment_money)
    TextView mTextPaymentMoney;
    @BindView(R.id.text_payment_tip)
    TextView mTextPaymentTip;
    @BindView(R.id.btn_action1)
    Button mBtnAction1;
    @BindView(R.id.iv_event)
    View mEvent;
    @BindView(R.id.btn_get_prize)
    Button mBtnGetPrize;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;


    @Override
    protected OrderView createPresenter() {
        return new OrderResultPresenter();
    }

    @Override
    public void onActionBarClick(View v, int position) {
        // Position 1 is sent through onBackPressed, so it behaves the same as the system back
        // action.
        if (position == 1) {
            onBackPressed();
        } else {
            super.onActionBarClick(v, position);
        }
    }

    @Override
    public void onBackPressed() {
        presenter.showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_change_payment_result;
    }

    @OnClick({R.id.btn_back_home, R.id.btn_action1})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back_home:
                presenter.hideLoading();
                break;

            // This is the last case, so the missing break does not fall into any other branch.
            case R.id.btn_action1:
                presenter.showLoading();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        OrderInfo info = (OrderInfo) it.getSerializableExtra("EXTRA_ORDER_INFO");
        Bundle b = it.getBundleExtra("EXTRA_BUNDLE");
        // Either extra may be null if the caller left it out; both are passed to the presenter as
        // they are.
        presenter.showOrder(info, b);
        this.myActionBar.setOnActionBarClickListener(this);
    }

    @Override
    public void onResultUpdated() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base onKeyDown is skipped for it; all other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.showLoading();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
