/*
 * Screen where the user enters an SMS code for a given mobile number. onCreate shows a prompt with
 * the number masked by CardUtils.maskSecret and forwards every edit of the code field to
 * presenter.selectLabelItem. It then starts the flow with presenter.selectLabel(mobileNo,
 * busiType). From there the presenter drives the view through setSubmitEnabled, showStatus and
 * handleVerifyResult, while taps on the submit button and the status text go back as deleteLabel
 * and refreshLabelList.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import views.AccountCleanVerifyView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.carinfo.presenter.VerifyCodePresenter2;
import app.ui.view.LabelListPresenter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;

public class SpecialVerifySmsCodeActivity extends BaseMvpActivity<LabelListPresenter>
        implements AccountCleanVerifyView {
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_status)
    TextView mTextStatus;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    /**
     * Sets only mobileNo and businessType. The optional hintContent extra read in onCreate has to
     * be added by the caller separately.
     */
    public static Intent createIntent(Context context, String mobileNo, int businessType) {
        Intent intent = new Intent(context, SpecialVerifySmsCodeActivity.class);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("businessType", businessType);
        return intent;
    }

    @Override
    protected LabelListPresenter createPresenter() {
        return new VerifyCodePresenter2() ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_account_verify_sms_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String mobileNo = getIntent().getStringExtra("mobileNo");
        String phone = CardUtils.maskSecret(mobileNo);
        // A missing businessType falls back to 0.
        int busiType = getIntent().getIntExtra("businessType", 0);

        String hintText = getIntent().getStringExtra("hintContent");
        // When isNotBlank rejects the hint, the default prefix is used, so the prompt reads
        // prefix, then masked number, then 发送验证码.
        if (!ChineseTextUtils.isNotBlank(hintText)) {
            hintText = "将向手机号";
        }
        StringBuilder builder = new StringBuilder()
                .append(hintText).append(phone)
                .append("发送验证码");
        mTextPhone.setText(builder.toString());

        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called after every change, including deletions, with the full current text and a
                // fixed first argument of 0.
                presenter.selectLabelItem(0, editable.toString());

            }
        });

        presenter.selectLabel(mobileNo, busiType);


    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mBtnSubmit.setClickable(enabled);
        mBtnSubmit.setBackgroundColor(getResources().getColor(enabled ? R.color.green01 : R.color.black20));
    }

    @Override
    public void showStatus(boolean enabled, String text) {
        mTextStatus.setText(text);
        mTextStatus.setClickable(enabled);
        mTextStatus.setTextColor(getResources().getColor(enabled ? R.color.green01 : R.color.black44));
    }

    @Override
    public void handleVerifyResult(boolean isSuccess, String message) {
        if (isSuccess) {
            setResult(RESULT_OK, new Intent().putExtra("messagetokenId", message));
            finish();
        } else {
            ToastUtil.showLong(app, message);
        }
    }

    @Override
    public void onCountdownChanged(int countdown, boolean enabled) {

    }

    @OnClick({
            R.id.btn_submit,
            R.id.text_status
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The code is read from the field at click time, not taken from the value last
                // sent in afterTextChanged.
                presenter.deleteLabel(mEditCode.getText().toString());
                break;
            case R.id.text_status:
                presenter.refreshLabelList();
                break;
        }
    }
}
