/*
 * Screen where the user types the SMS code sent to the phone number held by the bank and submits
 * it. initData reads the order, card number, flagName and an earlier send response from the
 * intent, shows the phone tail and starts a 120-second countdown; it does not ask for a code
 * itself. Tapping the status text after the countdown resends the code through requestSmsCode, and
 * the submit button posts it through submitSmsCode, which opens BJBankAttentionActivity on
 * success. The status text is shared state: onTimerStatusChange writes either the remaining
 * seconds or the resend label into it, and onClick reads that label back to decide whether
 * submitting is allowed.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.R;
import app.session.ApiUrls;
import app.net.HttpClient2;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import com.ralvano.etc2mobile.data.entity.BJBankFirstValidate;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.util.CryptoUtil;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import org.apache.http.Header;

/**
 * 验证短信验证码
 */

public class VerifyBJSmsCodeActivity extends BaseActivity {
    MyActionBar actionBar;
    TextView phoneText;
    EditText codeInput;
    TextView statusText;
    Button submitButton;

    /**
     * 2 * 60 * 1000 = 120000 ms with a 1000 ms tick. The one instance is reused for every resend,
     * and each start() begins a fresh 120-second run.
     */
    private final SmsCountDownTimer countDownTimer = new SmsCountDownTimer(2 * 60 * 1000, 1000);
    /**
     * Starts as the intent extra, is replaced by response.flagName after a successful resend, and
     * is forwarded to BJBankAttentionActivity.
     */
    private String flagName;
    /**
     * Both requests read from it. requestSmsCode also needs applyCardInfo, its account holder and
     * at least one vehicle, or the field chain throws.
     */
    private BatchApplyCardOrderInfo orderInfo;
    private String bankCardNo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_verify_sms_code);
        actionBar = findViewById(R.id.action_bar);
        phoneText = findViewById(R.id.text_phone);
        codeInput = findViewById(R.id.edit_code);
        statusText = findViewById(R.id.text_status);
        submitButton = findViewById(R.id.btn_submit);

        actionBar.setRightVisibility(View.VISIBLE);
        actionBar.setOnActionBarClickListener(this);
        statusText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Submit starts unclickable and grey. The TextWatcher in initData toggles clickability and
        // colour together.
        submitButton.setClickable(false);
        submitButton.setBackgroundColor(getResources().getColor(R.color.black20));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent i = getIntent();
        // The extra must be present, or reading PhoneBack two lines below throws.
        BJBankFirstValidate response = (BJBankFirstValidate) i.getSerializableExtra("response");
        orderInfo = (BatchApplyCardOrderInfo) i.getSerializableExtra("batchApplyCardOrderInfo");
        bankCardNo = i.getStringExtra("beiJingCardNo");
        flagName = i.getStringExtra("flagName");

        // Only the PhoneBack tail from the response is shown after a fixed run of asterisks.
        phoneText.setText(String.format("已向北京银行预留的手机号： *******%s发送短信", response.PhoneBack));
        countDownTimer.start();

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked, so any single character, including a space, enables
                // submit. There is no length or format rule.
                if (StringUtil.isNotEmpty(codeInput.getText().toString())) {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.green01));
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.black20));
                }
            }
        });
    }

    @Override
    public void onActionBarClick(View v, int type) {
        // Type 4 asks for confirmation first. Confirming writes "0" to the flagName preference and
        // opens MainActivity, while cancelling leaves everything as it was.
        if (type == 4) {
            DialogUtil.createDialog(VerifyBJSmsCodeActivity.this, "提示", "选择稍后办理后您可在\"我的订单\"中继续办理", true, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceUtil.putString(VerifyBJSmsCodeActivity.this,"flagName","0");
                            Intent i = new Intent(VerifyBJSmsCodeActivity.this, MainActivity.class);
                            startActivity(i);
                        }
                    }, "取消", null,
                    null).show();
        } else {
            super.onActionBarClick(v, type);
            // Other types reset flagName to "0" right away; type 4 resets it only when the user
            // confirms the dialog.
            PreferenceUtil.putString(VerifyBJSmsCodeActivity.this,"flagName","0");
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The status text is clickable only after onTimerStatusChange(true, …), which happens
            // when the timer finishes or a request fails. Restarting the timer before sending
            // makes the label count down and turns clicks off again at once, so the user cannot
            // send again while this request is in flight.
            case R.id.text_status:
                countDownTimer.start();
                requestSmsCode();
                break;
            case R.id.btn_submit:
                // While the countdown runs the label holds digits, so submitting is allowed. Once
                // it shows the resend label, because time ran out or a request failed, the user
                // must request a new code first.
                if ("重新获取验证码".equals(statusText.getText().toString())) {
                    ToastUtil.show(this, "请重新获取验证码");
                } else {
                    submitSmsCode();
                }
                break;
        }
    }

    /**
     * Resends the code. Each personal field is encrypted with CryptoUtil under the key from
     * NativeUtils, while partnerID and identifyType go in as fixed plain values.
     */
    private void requestSmsCode() {
        showLoadingView("正在加载中", false);

        RequestParams params = new RequestParams();
        params.put("orderNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.orderNo));
        params.put("partnerID", "2");
        params.put("bankCardNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), bankCardNo));
        params.put("userName", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.applyCardInfo.accountHolderInfo.name));
        params.put("identifyType", "1");
        params.put("identifyNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo));
        // Only the first vehicle in the list is sent.
        params.put("vehNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber));

        HttpClient2.request(this, ApiUrls.BJ_BANK_SEND_SMS_CODE, params, new JsonResponseHandler<BJBankFirstValidate>(BJBankFirstValidate.class) {
            @Override
            public void onResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, BJBankFirstValidate response) {
                dissLoadingView();
                // Success needs a zero transport errorCode and a non-null body, and then the
                // bank's own ErrorCode string is checked. If that code is "0" but PhoneBack is
                // empty, the request falls through to the final else and shows ErrorMessage.
                if (errorInfo.errorCode == 0 && response != null) {
                    if ("0".equals(response.ErrorCode) && StringUtil.isNotEmpty(response.PhoneBack)) {
                        // Kept in the field for the submit step and also saved to preferences. The
                        // timer keeps running because a new code was sent.
                        flagName = response.flagName;
                        PreferenceUtil.putString(VerifyBJSmsCodeActivity.this, "flagName", flagName);
                    } else if ("13".equals(response.ErrorCode)) {
                        Toast.makeText(VerifyBJSmsCodeActivity.this, "少手机号信息，无法办理此业务!", Toast.LENGTH_SHORT).show();
                        DialogUtil.createDialog(VerifyBJSmsCodeActivity.this, "提示", "缺少手机号信息，无法办理此业务，您是否选择新办低碳畅行卡", true, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, "取消", null,
                                null).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    } else if ("12".equals(response.ErrorCode)) {
                        Toast.makeText(VerifyBJSmsCodeActivity.this, "今日短信验证码请求次数超限，无法办理此业务!", Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    } else {
                        Toast.makeText(VerifyBJSmsCodeActivity.this, response.ErrorMessage, Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    }
                } else {
                    Toast.makeText(VerifyBJSmsCodeActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                    countDownTimer.cancel();
                    onTimerStatusChange(true, "重新获取验证码");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or parse failures reset the screen the same way as a rejected response,
                // so the user can tap to resend.
                dissLoadingView();
                countDownTimer.cancel();
                onTimerStatusChange(true, "重新获取验证码");
                Toast.makeText(VerifyBJSmsCodeActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Verifies the typed code against the order and card. Unlike the other fields, msgNo is sent
     * unencrypted.
     */
    private void submitSmsCode() {
        showLoadingView("正在加载中", false);

        final RequestParams params = new RequestParams();
        params.put("orderNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.orderNo));
        params.put("partnerID", "2");
        params.put("bankCardNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), bankCardNo));
        params.put("msgNo", codeInput.getText().toString());

        HttpClient2.request(this, ApiUrls.BJ_BANK_VERIFY_SMS_CODE, params, new JsonResponseHandler<BJBankFirstValidate>(BJBankFirstValidate.class) {
            @Override
            public void onResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, BJBankFirstValidate response) {
                dissLoadingView();
                if (errorInfo.errorCode == 0 && response != null) {
                    if ("0".equals(response.ErrorCode)) {
                        // This activity is not finished, so going back returns to this screen with
                        // its timer still running.
                        Intent i = new Intent(VerifyBJSmsCodeActivity.this, BJBankAttentionActivity.class);
                        i.putExtra("flagName", flagName);
                        startActivity(i);
                    } else if ("15".equals(response.ErrorCode)) {
                        Toast.makeText(VerifyBJSmsCodeActivity.this, "验证码错误，请重新输入!", Toast.LENGTH_SHORT).show();
                    } else if ("12".equals(response.ErrorCode)) {
                        DialogUtil.createDialog(VerifyBJSmsCodeActivity.this, "提示", "今日短信验证码请求次数超限，无法办理此业务，您是否选择新办速通卡", true, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }, "取消", null,
                                null).show();
                        // After code 12 the dialog's buttons do nothing more, and the screen goes
                        // to the resend state.
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    } else {
                        Toast.makeText(VerifyBJSmsCodeActivity.this, response.ErrorMessage, Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    }
                } else {
                    // A transport-level error shows its text and forces a resend before the next
                    // submit.
                    Toast.makeText(VerifyBJSmsCodeActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                    countDownTimer.cancel();
                    onTimerStatusChange(true, "重新获取验证码");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                dissLoadingView();
                countDownTimer.cancel();
                onTimerStatusChange(true, "重新获取验证码");
                Toast.makeText(VerifyBJSmsCodeActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so no later tick or finish callback writes to the views of a destroyed
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 120秒倒计时
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the 120 seconds end, the resend label appears and tapping it is enabled.
         */
        @Override
        public void onFinish() {
            onTimerStatusChange(true, "重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 59999 ms shows as "59".
            onTimerStatusChange(false, String.valueOf(millisUntilFinished / 1000));
        }
    }

    /**
     * enable = true means resend is allowed: the label turns green and clickable. false means
     * counting down: it turns grey and unclickable. The text written here is what onClick compares
     * against to allow or block submitting.
     */
    public void onTimerStatusChange(boolean enable, String msg) {
        statusText.setText(msg);
        statusText.setClickable(enable);
        statusText.setTextColor(getResources().getColor(enable ? R.color.green01 : R.color.black44));
    }
}
