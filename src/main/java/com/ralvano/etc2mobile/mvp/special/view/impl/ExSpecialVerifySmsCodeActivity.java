/*
 * Verifies an SMS code before an exchange-card step, reusing the clean-account verification
 * layout. onCreate reads the order and vehicle objects, the phone number and the business type
 * from the intent. It shows the masked number in the prompt and starts the presenter through
 * selectLabel; each edit of the code box goes to selectLabelItem. When the presenter reports
 * success, the same order and vehicle objects are passed on to ExchangeCardVehicleActivity.
 * createIntent builds the launching intent with the extra keys that onCreate reads.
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

import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ExchangeCardVehicleActivity;
import com.ixvedor.mobile.R;

import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;

import app.ui.view.LabelListPresenter;

import app.carinfo.presenter.VerifyCodePresenter2;

public class ExSpecialVerifySmsCodeActivity extends BaseMvpActivity<LabelListPresenter> implements AccountCleanVerifyView {

    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_status)
    TextView mTextStatus;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    /**
     * Filled in onCreate from the intent and only passed on in onVerifyResult. It is null when the
     * extra is absent.
     */
    private ExchangeCardOrderInfo orderInfo;
    private ExchangeCardVehicleInfo vehicleInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_account_verify_sms_code;
    }

    @Override
    protected LabelListPresenter createPresenter() {
        return new VerifyCodePresenter2();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mBtnSubmit.setClickable(enabled);
        mBtnSubmit.setBackgroundColor(getResources().getColor(enabled ? R.color.green01 : R.color.black20));
    }

    @Override
    public void showStatus(boolean clickable, String text) {
        mTextStatus.setText(text);
        mTextStatus.setClickable(clickable);
        mTextStatus.setTextColor(getResources().getColor(clickable ? R.color.green01 : R.color.black44));
    }

    @Override
    public void onResendStateChanged(int resendInterval, boolean clickable) {
    }

    @Override
    public void onVerifyResult(boolean success, String msg) {
        if (success) {
            // Both objects are put on the intent again under the keys this class uses. The
            // activity is not finished, so it stays below the next screen.
            Intent intent = ExchangeCardVehicleActivity.newIntent(ExSpecialVerifySmsCodeActivity.this, orderInfo, vehicleInfo);
            intent.putExtra("ExchangeCardOrderInfo", orderInfo);
            intent.putExtra("ExchangeCardVehicleInfo", vehicleInfo);
            startActivity(intent);
        } else {
            // On failure the screen stays open and msg is shown as a long toast.
            ToastUtil.showLong(app, msg);
        }
    }

    @OnClick({R.id.btn_submit, R.id.text_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Sends the code box contents as they are at click time, with no local check.
                presenter.deleteLabel(mEditCode.getText().toString());
                break;
            case R.id.text_status:
                // Reached only while showStatus has made the status label clickable.
                presenter.refreshLabelList();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderInfo = (ExchangeCardOrderInfo) getIntent().getSerializableExtra("ExchangeCardOrderInfo");
        vehicleInfo = (ExchangeCardVehicleInfo) getIntent().getSerializableExtra("ExchangeCardVehicleInfo");

        String phone = getIntent().getStringExtra("mobileNo");
        // Only the masked form is displayed; the raw number is what goes to the presenter below.
        String maskedPhone = CardUtils.maskSecret(phone);
        int businessType = getIntent().getIntExtra("businessType",0);
        String hint = getIntent().getStringExtra("hintContent");
        // Fall back to the default prompt when no hint is supplied
        if (!ChineseTextUtils.isNotBlank(hint)) {
            hint = "将向手机号";
        }
        // The prompt is the hint, then the masked number, then a fixed suffix.
        mTextPhone.setText(hint + maskedPhone + "发送验证码");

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
                // after clearing; the first argument passed is always 0.
                presenter.selectLabelItem(0, s.toString());
            }

        });

        // Called after the watcher is attached; a missing businessType has already defaulted to 0.
        presenter.selectLabel(phone, businessType);
    }

    /**
     * Sets no hintContent, so screens opened this way show the default prompt prefix. Each value
     * goes under the key that onCreate reads back.
     */
    public static Intent createIntent(Context context, OrderInfo orderInfo, ExchangeCardVehicleInfo vehicleInfo, String phone, int businessType) {
        Intent intent = new Intent(context, ExSpecialVerifySmsCodeActivity.class);
        intent.putExtra("ExchangeCardOrderInfo", orderInfo);
        intent.putExtra("ExchangeCardVehicleInfo", vehicleInfo);
        intent.putExtra("mobileNo", phone);
        intent.putExtra("businessType", businessType);
        return intent;
    }
}
