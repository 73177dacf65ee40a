/*
 * SMS code screen. It shows a masked form of the phone number and lets the user request a code by
 * tapping the status text. It forwards each edit of the code to the presenter and submits the
 * code. Submitting needs startState, which the presenter sets through setAllChecked, and at least
 * one code request. When the presenter reports success through showTipText, the returned text goes
 * back to the caller as "smsToken".
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.presenter2.SmsVerifyPresenter;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.AccountMobileNoActivity;
import com.ixvedor.mobile.R;

import app.presenter.VerifySmsCodePresenter;

import view.ToggleView;

@SuppressLint("NonConstantResourceId")
public class VerifySmsCodeActivity extends BaseMvpActivity<VerifySmsCodePresenter> implements ToggleView {
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_status)
    TextView mTextStatus;
    @BindView(R.id.btn_submit)
    View mBtnSubmit;
    /**
     * Starts true; setAllChecked can turn it off, and submit then asks the user to request a new
     * code.
     */
    private boolean startState = true;
    /**
     * Set on the first tap of the status text and never cleared here, so one request unlocks
     * submit for the rest of the screen's life.
     */
    private boolean tag = false;

    public static Intent createIntent(Context context, int userType, String mobileNo, String verifyToken, int businessType) {
        Intent intent = new Intent(context, VerifySmsCodeActivity.class);
        intent.putExtra("businessType", businessType);
        // The key is spelled "verityToken" in both writer and reader, so the two must stay
        // identical.
        intent.putExtra("verityToken", verifyToken);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("userType", userType);
        return intent;
    }

    public static Intent createIntentWithVersion(Context context, int userType, String mobileNo, String verifyToken, int businessType, int optimization) {
        Intent intent = new Intent(context, VerifySmsCodeActivity.class);
        intent.putExtra("businessType", businessType);
        intent.putExtra("verityToken", verifyToken);
        intent.putExtra("mobileNo", mobileNo);
        intent.putExtra("userType", userType);
        // Without this extra, onCreate passes -1 to the presenter.
        intent.putExtra("version", optimization);
        return intent;
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_sms_code;
    }

    @Override
    protected VerifySmsCodePresenter createPresenter() {
        return new SmsVerifyPresenter();
    }

    @Override
    public void setAllChecked(boolean complete) {
        this.startState = complete;
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Disabling also removes clickability, not just the colour.
        mBtnSubmit.setClickable(enabled);
        mBtnSubmit.setBackgroundColor(enabled ? getResources().getColor(R.color.main_btn_bg) : getResources().getColor(R.color.black20));
    }


    @Override
    public void showStatusText(boolean isHide, String text) {
        mTextStatus.setText(text);
        // The first argument makes the status text tappable, which is how a code request is
        // started.
        mTextStatus.setClickable(isHide);
        mTextStatus.setTextColor(isHide ? getResources().getColor(R.color.main_text_color) : getResources().getColor(R.color.black44));
    }


    @Override
    public void showTipText(boolean isLarge, String text) {
        // true ends the screen with the text as the result token; false only shows it as a toast.
        if (isLarge) {
            setResult(RESULT_OK, new Intent().putExtra("smsToken", text));
            finish();
        } else {
            ToastUtil.showLong(this, text);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base call runs first, so AccountMobileNoActivity opens after this screen is already
        // finishing.
        if (getIntent().getBooleanExtra("startfrom", false)) {
            startActivity(new Intent(this, AccountMobileNoActivity.class));
        }
    }

    @OnClick({R.id.btn_submit, R.id.text_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The first check needs startState, the second needs at least one code request.
                if (startState) {
                    if (this.tag) {
                        presenter.submitCode(mEditCode.getText().toString());
                    } else {
                        Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请重新获取验证码", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.text_status:
                this.tag = true;
                presenter.requestCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mobileNo = getIntent().getStringExtra("mobileNo");
        String innerContent = getIntent().getStringExtra("hintContent");
        // A missing or blank hint falls back to the built-in prefix.
        if(!ChineseTextUtils.isNotBlank(innerContent)){
            innerContent = "将向手机号";
        }
        String secret;
        if (mobileNo != null) {
            // Keeps the first three and last four digits of any eleven-digit run, for example
            // 13812345678 becomes 138****5678; other lengths pass through unchanged.
            secret = mobileNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            secret = "";
        }
        mTextPhone.setText(String.format("%s%s发送验证码",innerContent, secret));
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Field index 0 with the current text.
                presenter.onRequestFinished(0, editable.toString());
            }
        });
        // Missing extras fall back to userType 1, businessType 0 and version -1.
        presenter.setArguments(getIntent().getIntExtra("userType", 1), mobileNo, getIntent().getStringExtra("verityToken"), getIntent().getIntExtra("businessType", 0), getIntent().getIntExtra("version", -1));
    }

    @Override
    public void setPositionChecked(int viewType, boolean flag) {

    }
}
