/*
 * Shows the outcome of a recharge payment. onCreate passes the order and an optional extra bundle
 * from the launching intent to a presenter. The presenter fills the screen by calling back into
 * submitInvoice and setAgreementChecked. Reaching this screen also clears a stored flag for an
 * unfinished order. Both buttons and the back key are handed to the presenter, which decides where
 * to go next.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.RechargeProcessView;
import com.ixvedor.mobile.R;

import app.presenter.ResultPresenter;

import app.presenter2.RechargeResultPresenter;

import view.InvoiceFormView;

import app.util.PrefsHelper;

@SuppressLint("NonConstantResourceId")
public class PaymentResultActivity extends BaseMvpActivity<ResultPresenter> implements InvoiceFormView {
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;

    @BindView(R.id.view_recharge_process)
    RechargeProcessView mViewRechargeProcess;
    @BindView(R.id.text_payment_result)
    TextView mTextPaymentResult;
    @BindView(R.id.text_payment_tip)
    TextView mTextPaymentTip;
    @BindView(R.id.text_payment_money)
    TextView mTextPaymentMoney;

    @BindView(R.id.btn_to_order)
    Button mBtnAction1;
    @BindView(R.id.btn_back_home)
    Button mBtnBackHome;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_result;
    }


    /**
     * No bundle is attached here, so getBundleExtra in onCreate yields null and the presenter
     * receives a null bundle.
     */
    public static Intent createIntent(Context context, RechargeInfo rechargeInfo) {
        return new Intent(context, PaymentResultActivity.class)
                .putExtra("EXTRA_ORDER_INFO", rechargeInfo);
    }

    public static Intent createIntentWithBundle(Context context, RechargeInfo rechargeInfo, Bundle bundle) {
        return new Intent(context, PaymentResultActivity.class)
                .putExtra("EXTRA_ORDER_INFO", rechargeInfo)
                .putExtra("EXTRA_BUNDLE", bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.showResult(
                (RechargeInfo) getIntent().getSerializableExtra("EXTRA_ORDER_INFO"),
                getIntent().getBundleExtra("EXTRA_BUNDLE"));
        // The flag is written only when it is set, so a stored false is left untouched.
        if(PrefsHelper.getBoolean("OrderUnFinishTopay")){
            PrefsHelper.putBoolean("OrderUnFinishTopay",false);
        }
    }

    @Override
    protected ResultPresenter createPresenter() {
        return new RechargeResultPresenter(smartCard);
    }

    /**
     * INVISIBLE keeps the tip's space in the layout, so the rows below do not shift when it
     * toggles.
     */
    @Override
    public void setAgreementChecked(boolean checked) {
        if (checked) {
            mTextPaymentTip.setVisibility(View.VISIBLE);
        } else {
            mTextPaymentTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void submitInvoice(String title, boolean isOk, String process2Desc,
                              String succLabel, String tip, String sum, String btnText) {
        myActionBar.setTitleText(title);
        mViewRechargeProcess.setVisibility(View.VISIBLE);
        mViewRechargeProcess.setNoCardStyle(isOk);
        mViewRechargeProcess.setProcessDesc2(process2Desc);
        mTextPaymentResult.setText(succLabel);
        mTextPaymentTip.setText(tip);
        mTextPaymentMoney.setVisibility(View.VISIBLE);
        mTextPaymentMoney.setText(sum);
        mBtnAction1.setText(btnText);
    }


    /**
     * The to-order button calls returnToHome and the back-home button calls exitToMain.
     */
    @OnClick({R.id.btn_to_order, R.id.btn_back_home})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_order:
                presenter.returnToHome();
                break;
            case R.id.btn_back_home:
                presenter.exitToMain();
        }
    }

    /**
     * The back key goes only to the presenter. super is not called, so the screen closes only if
     * the presenter closes it.
     */
    @Override
    public void onBackPressed() {
        presenter.goBack();
    }

}
