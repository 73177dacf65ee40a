/*
 * Shows the details of one vehicle record and forwards it to the presenter when the next-step
 * button is tapped. onCreate reads the record from the Intent extra "CarMsgOrderInfo" and hooks up
 * the abnormal view. It then calls showCarMsgInfo, which fills the bound text views and registers
 * the action bar listener. A tap on the abnormal view in the NO_LOGIN state opens the login screen
 * only when AppSession holds no account.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.ui.view.CarMsgView;
import app.carinfo.presenter.CarMsgSubmitPresenter;
import app.session.AppSession;
import view.CarMsgChangeView;

/**
 * 车牌信息详情
 */
public class CarMsgChangeDetailyActivity extends BaseMvpActivity<CarMsgView> implements CarMsgChangeView, AbnormalView.OnAbnormalViewClickListener {

    @BindView(R.id.btn_next_step_carmsg_detaily)
    Button btn_next_step_carmsg_detaily;
    @BindView(R.id.tv_carmsg_card_no)
    TextView tv_carmsg_card_no;
    @BindView(R.id.tv_carmsg_label_no)
    TextView tv_carmsg_label_no;
    @BindView(R.id.tv_open_account_name)
    TextView tv_open_account_name;
    @BindView(R.id.tv_carmsg_car_no)
    TextView tv_carmsg_car_no;
    @BindView(R.id.tv_carmsg_carcolor)
    TextView tv_carmsg_carcolor;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;

    /**
     * 异常页面
     */
    protected AbnormalView abnormalView;

    /**
     * Set once in onCreate from the Intent. It is null when the extra is absent, and onClick
     * checks for that before use.
     */
    private CarMsgInfo carMsgInfo;

    @Override
    public void onAbnormalViewClick(View v, int state) {
        if (state == AbnormalView.NO_LOGIN) {
            // If an account is already present, the tap does nothing.
            if (AppSession.accountInfo == null) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    @Override
    public void onActionBarClick(View view, int position) {
        // Position 1 goes back; every other position falls through to the base class handling.
        if (position == 1) {
            onBackPressed();
        } else {
            super.onActionBarClick(view, position);
        }
    }

    @OnClick(R.id.btn_next_step_carmsg_detaily)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step_carmsg_detaily:
                // Skips the presenter call when no record came in with the Intent.
                if (carMsgInfo != null) presenter.showCarMsg(carMsgInfo);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The key must match the one used by the screen that starts this activity;
        // getSerializableExtra returns null when the key is missing.
        carMsgInfo = (CarMsgInfo) intent.getSerializableExtra("CarMsgOrderInfo");
        // This view is looked up by id here rather than bound through @BindView.
        abnormalView = (AbnormalView) findViewById(R.id.carmsgchange_detaily_abnormal_view);
        abnormalView.setOnAbnormalViewClickListener(this);
        showCarMsgInfo(carMsgInfo);
    }

    @Override
    protected CarMsgView createPresenter() {
        return new CarMsgSubmitPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_msg_change_detaily;
    }

    public void showCarMsgInfo(CarMsgInfo carMsgInfo) {
        // A 16-character card number gets the "(后16位卡号)" suffix. For example, "1234567890123456"
        // is shown with the suffix, while a 20-character number is shown unchanged.
        if (carMsgInfo.cardNo.length() == 16) {
            tv_carmsg_card_no.setText(carMsgInfo.cardNo + "(后16位卡号)");
        } else {
            tv_carmsg_card_no.setText(carMsgInfo.cardNo);
        }
        tv_carmsg_label_no.setText(carMsgInfo.labelNo);
        tv_open_account_name.setText(carMsgInfo.name);
        // Dereferences vehicleInfo, vehicleLicense and vehicleColor without checks, so each must
        // be non-null.
        tv_carmsg_car_no.setText(carMsgInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        tv_carmsg_carcolor.setText(carMsgInfo.vehicleInfo.vehicleColor.name);
        // Registered here, so the listener is set again each time this method runs.
        myActionBar.setOnActionBarClickListener(this);
    }
}
