/*
 * Collects an SMS verification code on the activity_clean_account_verify_sms_code layout and
 * returns the outcome to the screen that started it. onCreate builds the prompt from the intent's
 * hint and mobile number. It then attaches a watcher that forwards every edit to the presenter,
 * and finally calls loadCarMsgList with the intent extras. The presenter drives the screen back
 * through setSubmitEnabled, showStatus and onVerifyResult. On success the result is set under the
 * smsToken extra and the activity closes.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import views.CleanAccountVerifySmsCodeView;

import android.app.Activity;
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

import app.util.ChineseTextUtils;
import app.util.ToastUtil;

import app.ui.view.CarMsgListPresenter;

import app.carinfo.presenter.VerifyCodePresenter;

public class CleanAccountVerifySmsCodeActivity extends BaseMvpActivity<CarMsgListPresenter> implements CleanAccountVerifySmsCodeView {

    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_status)
    TextView mTextStatus;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_account_verify_sms_code;
    }

    @Override
    protected CarMsgListPresenter createPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mBtnSubmit.setClickable(enabled);
        // Disabling only stops clicks and turns the background black20; enabling restores green01,
        // so the colour always matches whether a tap does anything.
        mBtnSubmit.setBackgroundColor(getResources().getColor(enabled ? R.color.green01 : R.color.black20));
    }

    @Override
    public void showStatus(boolean clickable, String text) {
        mTextStatus.setText(text);
        // Clickability and colour follow the same flag, so the label is tappable exactly when it
        // is drawn in green01.
        mTextStatus.setClickable(clickable);
        mTextStatus.setTextColor(getResources().getColor(clickable ? R.color.green01 : R.color.black44));
    }

    @Override
    public void onResendStateChanged(int resendInterval, boolean clickable) {
    }

    @Override
    public void onVerifyResult(boolean success, String msg) {
        if (success) {
            // On success msg carries the sms token handed back to the caller
            setResult(Activity.RESULT_OK, new Intent().putExtra("smsToken", msg));
            finish();
        } else {
            // On failure the activity stays open and msg is shown as a long toast, so the user can
            // retype or request another code.
            ToastUtil.showLong(app, msg);
        }
    }

    @OnClick({R.id.btn_submit, R.id.text_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Sends whatever is in the code box at click time; this screen does no length or
                // format check of its own.
                presenter.deleteCarMsg(mEditCode.getText().toString());
                break;
            case R.id.text_status:
                // Reached only while showStatus has made the status label clickable.
                presenter.refreshCarMsgList();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String phone = getIntent().getStringExtra("mobileNo");
        String hint = getIntent().getStringExtra("hintContent");
        // Fall back to the default prompt when no hint is supplied
        if (!ChineseTextUtils.isNotBlank(hint)) {
            hint = "将向手机号";
        }
        // The prompt is the hint, then the unmasked number, then a fixed suffix.
        mTextPhone.setText(hint + phone + "发送验证码");

        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit with the full current text, including an empty string
                // once the box is cleared; the first argument passed is always 0.
                presenter.selectCarMsg(0, s.toString());
            }

        });

        // Runs last, after the prompt and watcher are set up. Missing extras fall back to userType
        // 1, businessType 0 and version -1, and absent string extras arrive as null.
        presenter.loadCarMsgList(getIntent().getIntExtra("userType",1),getIntent().getStringExtra("mobileNo"),getIntent().getStringExtra("verityToken"),getIntent().getIntExtra("businessType",0),getIntent().getIntExtra("version",-1));
    }
}
