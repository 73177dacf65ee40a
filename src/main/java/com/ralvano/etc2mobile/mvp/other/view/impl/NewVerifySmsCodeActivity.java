/*
 * Asks the user for an SMS verification code and returns a token to the caller. The activity is
 * launched through one of the getLaunchIntent overloads. onCreate shows the target phone, forwards
 * every code edit to the presenter and initialises the presenter from the intent extras. The
 * presenter drives the screen through its view callbacks: whether the form is valid, the state of
 * the resend timer, whether submitting is allowed, and the verification result. On success the
 * screen finishes with RESULT_OK and the token under "smsToken".
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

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

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.presenter.SmsCodePresenter;
import com.ralvano.etc2mobile.mvp.other.presenter.impl.SmsCodePresenterImpl;
import com.ralvano.etc2mobile.mvp.other.view.SmsCodeView;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;

public class NewVerifySmsCodeActivity extends BaseMvpActivity<SmsCodePresenter> implements SmsCodeView
{
	@BindView(R.id.text_phone)
	TextView mTextPhone;
	@BindView(R.id.edit_code)
	EditText mEditCode;
	@BindView(R.id.text_status)
	TextView mTextStatus;
	@BindView(R.id.btn_submit)
	View mBtnSubmit;

    /**
     * Changed only through setNextStepFlag. When false, submit shows a prompt to fetch a new code
     * instead of verifying.
     */
    private boolean nextStepEnabled = true;
	
	/**
	 * The business code is stored under "verityToken", which onCreate reads back for the
	 * presenter. This overload omits version, so the presenter gets -1.
	 */
	public static Intent getLaunchIntent(Context context, int userType, String mobileNo, String businessCode, int businessType) {
		Intent intent = new Intent(context, NewVerifySmsCodeActivity.class);
		intent.putExtra("businessType", businessType);
		intent.putExtra("verityToken", businessCode);
		intent.putExtra("mobileNo", mobileNo);
		intent.putExtra("userType", userType);
		return intent;
	}

	public static Intent getLaunchIntent(Context context, int userType, String mobileNo, String businessCode, int businessType, int version) {
		Intent intent = new Intent(context, NewVerifySmsCodeActivity.class);
		intent.putExtra("businessType", businessType);
		intent.putExtra("verityToken", businessCode);
		intent.putExtra("mobileNo", mobileNo);
		intent.putExtra("userType", userType);
		intent.putExtra("version", version);
		return intent;
	}

	/**
	 * hintContent replaces the default text placed before the phone number.
	 */
	public static Intent getLaunchIntent(Context context,String hintContent, int userType, String mobileNo, String businessCode, int businessType, int version) {
		Intent intent = new Intent(context, NewVerifySmsCodeActivity.class);
		intent.putExtra("hintContent", hintContent);
		intent.putExtra("businessType", businessType);
		intent.putExtra("verityToken", businessCode);
		intent.putExtra("mobileNo", mobileNo);
		intent.putExtra("userType", userType);
		intent.putExtra("version", version);
		return intent;
	}
	
	@Override
    protected SmsCodePresenter createPresenter() {
        return new SmsCodePresenterImpl();
    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_verify_sms_code_new;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String phone = getIntent().getStringExtra("mobileNo");
		String hintContent = getIntent().getStringExtra("hintContent");
		// A missing or empty hint falls back to the default prefix. The label then reads prefix +
		// phone + a fixed suffix about sending the code.
		hintContent = !StringUtil.isNotEmpty(hintContent) ? "将向手机号" : hintContent;
		mTextPhone.setText(hintContent + phone + "发送验证码");
		mEditCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit is passed to the presenter as field type 0 with the full current
				// text.
				presenter.onEditTextChanged(0, s.toString());
			}
		});
		// Defaults for missing extras are userType 1, businessType 0 and version -1.
		presenter.init(getIntent().getIntExtra("userType", 1), phone, getIntent().getStringExtra("verityToken"), getIntent().getIntExtra("businessType", 0),getIntent().getIntExtra("version",-1));
	}

	@Override
	public void onEditTextFormVerified(int type, boolean verified) {
		
	}
	
	@Override
	public void onTotalFormVerified(boolean verified) {
		mBtnSubmit.setClickable(verified);
		// The button stays visible but ignores taps until the form is valid. Green01 marks it as
		// usable and black20 as blocked.
		mBtnSubmit.setBackgroundColor(getResources().getColor(verified? R.color.green01 : R.color.black20));
	}

	@OnClick({R.id.text_status,R.id.btn_submit})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.text_status:
			// The status text doubles as the resend control. Whether it can be tapped is set in
			// onTimerStatusChange.
			presenter.requestSmsCode();
			break;
		case R.id.btn_submit:
			if (nextStepEnabled) {
                presenter.verifySmsCode(mEditCode.getText().toString());
            } else {
                Toast.makeText(this, "请重新获取验证码", Toast.LENGTH_SHORT).show();
            }
			break;
		}
	}

	@Override
	public void onTimerStatusChange(boolean enabled, String hint) {
		// The hint and the clickability change together, so a disabled timer text cannot trigger a
		// resend.
		mTextStatus.setText(hint);
		mTextStatus.setClickable(enabled);
		mTextStatus.setTextColor(getResources().getColor(enabled? R.color.green01 : R.color.black44));
	}

	@Override
	public void onVeritySmsCodeFinish(boolean success, String message) {
		if(success) {
			// On success the message carries the token that is returned to the caller. On failure
			// it is error text shown as a long toast, and the screen stays open for another try.
			setResult(RESULT_OK, new Intent().putExtra("smsToken", message));
			finish();
		} else {
			ToastUtil.showLong(app, message);
		}
	}

    @Override
    public void setNextStepFlag(boolean flag) {
        nextStepEnabled = flag;
    }
}
