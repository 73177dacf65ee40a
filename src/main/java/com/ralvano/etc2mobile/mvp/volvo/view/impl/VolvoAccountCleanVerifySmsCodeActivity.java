/*
 * Runs the SMS code verification screen. onCreate reads the phone number, hint and request
 * parameters from the launching Intent, shows the masked number and starts the presenter with
 * loadLabelList. A get-code tap calls refreshLabelList, each edit of the code field goes to
 * selectLabelItem, and submit sends the typed code to deleteLabel. The presenter answers through
 * the view callbacks, which toggle the buttons and, on success, return the token as smsToken
 * before finishing.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import views.AccountCleanVerifyView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.util.ClickThrottle;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;

import app.ui.view.LabelListPresenter;

import app.carinfo.presenter.VerifyCodePresenter2;

public class VolvoAccountCleanVerifySmsCodeActivity extends BaseMvpActivity<LabelListPresenter>
        implements AccountCleanVerifyView {

    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_get_sms_code)
    TextView mGetSMSCode;
    @BindView(R.id.text_action_info)
    TextView mActionInfo;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;

    /**
     * codeRequested starts false and is set by the first get-code tap, so submit forwards the code
     * only after a request; codeValid starts true and is checked first.
     */
    private boolean codeValid = true, codeRequested = false;

    @Override
    public void setSubmitEnabled(boolean enabled) {
        mBtnSubmit.setClickable(enabled);
        mBtnSubmit.setBackgroundColor(getResources().getColor(enabled ?
                R.color.green01 : R.color.black20));
    }

    @Override
    public void updateGetCodeButton(boolean clickable, String countdown) {
        mGetSMSCode.setText(countdown);
        mGetSMSCode.setClickable(clickable);
        mGetSMSCode.setTextColor(getResources().getColor(clickable ?
                R.color.green01 : R.color.black44));
    }

    @Override
    public void onVerifyResult(boolean success, String msg) {
        if (success) {
            setResult(RESULT_OK, new Intent().putExtra("smsToken", msg));
            finish();
        } else {
            ToastUtil.showLong(this, msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_account_clean_verify_smscode;
    }

    @OnClick({R.id.btn_submit, R.id.text_get_sms_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (codeValid) {
                    if (codeRequested) {
                        presenter.deleteLabel(mEditCode.getText().toString());
                    } else {
                        Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请重新获取验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_get_sms_code:
                // This is set before the presenter call and never reset here, so submit stays
                // accepted after any get-code tap.
                codeRequested = true;
                presenter.refreshLabelList();
                break;
        }
    }

    @Override
    public void onStateChanged(int state, boolean success) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mobileNo = getIntent().getStringExtra("mobileNo");
        String hintContent = getIntent().getStringExtra("hintContent");
        // A blank or missing hint falls back to the built-in prefix.
        if (!ChineseTextUtils.isNotBlank(hintContent)) {
            hintContent = "将向手机号";
        }
        // Mask the middle four digits of the phone number
        String maskedMobileNo = mobileNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // mobileNo must be present, because replaceAll on a null extra throws; 12345678901 shows
        // as 123****8901, and a value without eleven consecutive digits is shown unchanged.
        mTextPhone.setText(hintContent + maskedMobileNo + "发送验证码");
        SpannableStringBuilder cd = new SpannableStringBuilder(mActionInfo.getText().toString());
        // This colours the first two characters of the layout's action text orange02, so that text
        // must be at least two characters long or setSpan throws.
        cd.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange02)),
                0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mActionInfo.setText(cd);

        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit forwards the whole current text with index 0, so the presenter sees
                // every intermediate value, including an empty string after clearing.
                presenter.selectLabelItem(0, s.toString());
            }
        });
        // Missing extras fall back to userType 1, businessType 0 and version -1, and verityToken
        // is passed as null when absent.
        presenter.loadLabelList(getIntent().getIntExtra("userType", 1),
                mobileNo,
                getIntent().getStringExtra("verityToken"),
                getIntent().getIntExtra("businessType", 0),
                getIntent().getIntExtra("version", -1));
    }

    @Override
    protected LabelListPresenter createPresenter() {
        return new VerifyCodePresenter2();
    }
}
