/*
 * Runs the verification-code step of enterprise login. Callers build the launch Intent with
 * newIntent, and onCreate reads the same extras back. It starts the presenter with the card
 * number, registration token and phone number. From then on the presenter drives the screen
 * through setPhoneNumber, updateVerifyCodeButton and onVerifyResult. On success the activity opens
 * PasswordSettingActivity in mode 2 with the card number, action and first-start flag.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import app.mvp.MessagePresenter;
import app.login.VerifyCodePresenter;

import app.util.ToastUtil;

import views.EnterPriseVerifyView;

@SuppressLint("NonConstantResourceId")
public class EnterPriseVerifyActivity extends BaseMvpActivity<MessagePresenter> implements EnterPriseVerifyView,
        View.OnClickListener {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.edit_verify_code_new)
    EditText edit_verify_code_new;
    @BindView(R.id.tv_get_verify_code)
    TextView tv_get_verify_code;
    @BindView(R.id.bt_fill_in_pw)
    Button bt_fill_in_pw;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Filled from the launch Intent in onCreate; phoneNumber may later be replaced by the
     * presenter.
     */
    private String cardNumber;
    private String registToken;
    private String phoneNumber;
    private String action;
    private boolean firstStart;


    /**
     * carNumber is stored under "cardNumber" and leasePlate under "action", and the key
     * "isFistStart" must match onCreate exactly as spelled.
     */
    public static Intent newIntent(Context context, String registToken, String carNumber,
                                   String leasePlate, boolean firstStart, String phoneNumber) {
        Intent intent = new Intent(context, EnterPriseVerifyActivity.class);
        intent.putExtra("registToken", registToken);
        intent.putExtra("cardNumber", carNumber);
        intent.putExtra("action", leasePlate);
        intent.putExtra("isFistStart", firstStart);
        intent.putExtra("phoneNumber", phoneNumber);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardNumber = getIntent().getStringExtra("cardNumber");
        action = getIntent().getStringExtra("action");
        firstStart = getIntent().getBooleanExtra("isFistStart", false);
        registToken = getIntent().getStringExtra("registToken");
        phoneNumber = getIntent().getStringExtra("phoneNumber");

        // The presenter is started before the phone number is shown; a null phoneNumber extra
        // would make the replaceAll below throw.
        presenter.start(cardNumber, registToken, phoneNumber);
        // Mask the middle four digits of the phone number
        tv_phone.setText(phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        // Adds a text watcher to the code field.
        edit_verify_code_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This activity handles all three clicks in its own onClick switch.
        tv_get_verify_code.setOnClickListener(this);
        bt_fill_in_pw.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected MessagePresenter createPresenter() {
        // The presenter is created as VerifyCodePresenter and used through the MessagePresenter
        // type.
        return new VerifyCodePresenter();
    }

    /**
     * On success, errorMsg and errorCode are passed to PasswordSettingActivity as data; on failure
     * errorMsg is shown as a long toast.
     */
    @Override
    public void onVerifyResult(boolean success, String errorMsg, String errorCode) {
        if (success) {
            startActivity(PasswordSettingActivity.createIntent(context, 2, phoneNumber, errorMsg, errorCode, cardNumber, action, firstStart));
        } else {
            ToastUtil.showLong(context, errorMsg);
        }
    }

    /**
     * The presenter can replace the number used later for PasswordSettingActivity, but the masked
     * number already shown in tv_phone is not updated.
     */
    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void updateVerifyCodeButton(boolean enabled, String text) {
        // The label doubles as state, because onClick compares it with the resend text to decide
        // whether the current code has expired.
        tv_get_verify_code.setText(text);
        tv_get_verify_code.setClickable(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_fill_in_pw:
                // While the label shows the resend prompt, no code is sent to the presenter and
                // the user is told to request a new one.
                if ("重新获取验证码".equals(tv_get_verify_code.getText().toString())) {
                    ToastUtil.showLong(this, "请重新获取验证码");
                } else {
                    presenter.checkVerifyCode(edit_verify_code_new.getText().toString());
                }
                break;
            case R.id.tv_get_verify_code:
                // A new code is requested with the card number, not the phone number.
                presenter.requestVerifyCode(cardNumber);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
