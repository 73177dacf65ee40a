/*
 * Runs the screen where the user confirms a bank-card binding with an SMS code: it reads the
 * order, card number and flag from the launching intent, then talks to two endpoints, one that
 * sends a code and one that checks it. A single 120-second countdown locks the resend label while
 * a code is live; every failed or rejected call cancels it and turns the label back into a
 * tappable retry link. The submit button is enabled only while the code field has text, and a
 * verified code moves on to the attention screen with the current flagName.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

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
import com.ralvano.etc2mobile.common.ApiConstants;
import com.ralvano.etc2mobile.data.b.ApiRequestParams;
import app.net.HttpClient2;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.TJGHBankFirstValidate;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.util.CryptoUtil;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import org.apache.http.Header;

public class VerifySmsCodeTJGHActivity extends BaseActivity {

    MyActionBar actionBar;
    TextView phoneText;
    EditText codeEdit;
    TextView statusText;
    Button submitButton;

    private BatchApplyCardOrderInfo orderInfo;
    /**
     * Card number sent, encrypted, with both the send and the verify calls.
     */
    private String tjghCardNo;
    /**
     * Starts as the intent's value and is replaced by the flagName of a successful send response,
     * so the verify step forwards whichever came last.
     */
    private String flagName;

    /**
     * 120000 ms with 1000 ms ticks gives about 120 one-second label updates before onFinish
     * re-enables the resend label.
     */
    private final CodeCountDownTimer countDownTimer = new CodeCountDownTimer(120000, 1000);

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_verify_sms_code);
        actionBar = findViewById(R.id.action_bar);
        phoneText = findViewById(R.id.text_phone);
        codeEdit = findViewById(R.id.edit_code);
        statusText = findViewById(R.id.text_status);
        submitButton = findViewById(R.id.btn_submit);

        actionBar.setRightVisibility(View.VISIBLE);
        actionBar.setOnActionBarClickListener(this);
        statusText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // setOnClickListener marks a view clickable, so the button must be disabled after the
        // listener is attached or it would start out tappable with an empty code.
        submitButton.setClickable(false);
        submitButton.setBackgroundColor(getResources().getColor(R.color.black20));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderInfo = (BatchApplyCardOrderInfo) intent.getSerializableExtra("batchApplyCardOrderInfo");
        tjghCardNo = intent.getStringExtra("tjghCardNo");
        flagName = intent.getStringExtra("flagName");

        // Locks the resend label for the full countdown as soon as the screen opens; no send
        // request is made at this point.
        countDownTimer.start();

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field again rather than the Editable argument; any non-empty text,
                // even one character, enables submit, and clearing the field greys it out again.
                if (StringUtil.isNotEmpty(codeEdit.getText().toString())) {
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
    public void onActionBarClick(View v, int direction) {
        // 4: right-hand action of the action bar
        if (direction == 4) {
            //自定义弹框
            DialogUtil.createDialog(this, "提示", "选择稍后办理后您可在\"我的订单\"中继续办理", true, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(VerifySmsCodeTJGHActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }, "取消", null, null).show();
        } else {
            super.onActionBarClick(v, direction);
        }
        // Runs after either branch, so any action-bar click resets the stored flag to "0",
        // including a tap on the right-hand action that is then cancelled.
        PreferenceUtil.put(this, "tjghFlagName", "0");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_status:
                // The timer is restarted before the request, so the label locks at once; if the
                // request fails, its callbacks cancel the timer and show the retry text again.
                countDownTimer.start();
                requestSmsCode();
                break;
            case R.id.btn_submit:
                // The label shows this text only after the countdown ends or a request fails, so
                // comparing against it blocks submitting a code the user has not re-requested.
                if ("重新获取验证码".equals(statusText.getText().toString())) {
                    ToastUtil.showToast(this, "请重新获取验证码");
                } else {
                    submitSmsCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Precondition: orderInfo with holder, identity and at least one vehicle, since only the first
     * vehicle's plate is sent and an empty list would throw. Each personal field is encrypted with
     * the key from NativeUtils; partnerID and identifyType are fixed values.
     */
    private void requestSmsCode() {
        showLoadingView("正在加载中", false);
        ApiRequestParams params = new ApiRequestParams();
        params.put("orderNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.orderNo));
        params.put("partnerID", "2");
        params.put("bankCardNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), tjghCardNo));
        params.put("userName", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.applyCardInfo.accountHolderInfo.name));
        params.put("identifyType", "1");
        params.put("identifyNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo));
        params.put("carNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber));
        params.put("phoneNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.applyCardInfo.accountHolderInfo.mobileNo));

        HttpClient2.request(this, ApiConstants.TJGH_SEND_SMS_CODE, params, new JsonResponseHandler<TJGHBankFirstValidate>(TJGHBankFirstValidate.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ErrorInfo error, TJGHBankFirstValidate result) {
                dissLoadingView();
                // Transport-level success is not enough: the ErrorInfo code must be 0 and a body
                // must be present, otherwise error.errorInfo is shown.
                if (error.errorCode == 0 && result != null) {
                    // A "0000" result counts only if phoneBack is non-empty; "0000" with an empty
                    // phoneBack falls to the last branch and shows errorMessage. On success the
                    // countdown keeps running and the new flag is both kept and persisted.
                    if ("0000".equals(result.errorCode) && StringUtil.isNotEmpty(result.phoneBack)) {
                        flagName = result.flagName;
                        PreferenceUtil.put(VerifySmsCodeTJGHActivity.this, "tjghFlagName", flagName);
                    } else if ("ETC111".equals(result.errorCode)) {
                        Toast.makeText(VerifySmsCodeTJGHActivity.this, "少手机号信息，无法办理此业务!", Toast.LENGTH_SHORT).show();
                        // Offers to switch to the ApplyCardAccountTJActivity flow with bjFlag set;
                        // declining only closes the dialog.
                        DialogUtil.createDialog(VerifySmsCodeTJGHActivity.this, "提示", "缺少手机号信息，无法办理此业务，您是否选择新办低碳畅行卡", true, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(VerifySmsCodeTJGHActivity.this, ApplyCardAccountTJActivity.class);
                                intent.putExtra("bjFlag", true);
                                startActivity(intent);
                            }
                        }, "取消", null, null).show();
                        // As in every failure branch, the countdown is stopped and the label is
                        // made tappable at once so the user can request a new code.
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    }  else if ("F3504".equals(result.errorCode)) {
                        Toast.makeText(VerifySmsCodeTJGHActivity.this, "今日短信验证码请求次数超限，无法办理此业务!", Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    } else {
                        Toast.makeText(VerifySmsCodeTJGHActivity.this, result.errorMessage, Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    }
                } else {
                    Toast.makeText(VerifySmsCodeTJGHActivity.this, error.errorInfo, Toast.LENGTH_SHORT).show();
                    countDownTimer.cancel();
                    onTimerStatusChange(true, "重新获取验证码");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                dissLoadingView();
                countDownTimer.cancel();
                onTimerStatusChange(true, "重新获取验证码");
                Toast.makeText(VerifySmsCodeTJGHActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the typed code as entered, unencrypted, with the encrypted order and card numbers and
     * a fixed opCode.
     */
    private void submitSmsCode() {
        showLoadingView("正在加载中", false);
        ApiRequestParams params = new ApiRequestParams();
        params.put("orderNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.orderNo));
        params.put("bankCardNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), tjghCardNo));
        params.put("msgNo", codeEdit.getText().toString());
        params.put("opCode", "ETC002");

        HttpClient2.request(this, ApiConstants.TJGH_VERIFY_SMS_CODE, params, new JsonResponseHandler<TJGHBankFirstValidate>(TJGHBankFirstValidate.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ErrorInfo error, TJGHBankFirstValidate result) {
                dissLoadingView();
                if (error.errorCode == 0 && result != null) {
                    // Passes flagName on, which is either the intent's value or the one stored by
                    // the latest successful send.
                    if ("0000".equals(result.errorCode)) {
                        Intent intent = new Intent(VerifySmsCodeTJGHActivity.this, TJAttentionActivity.class);
                        intent.putExtra("flagName", flagName);
                        startActivity(intent);
                    } else if ("ETC113".equals(result.errorCode)) {
                        Toast.makeText(VerifySmsCodeTJGHActivity.this, "验证码错误，请重新输入!", Toast.LENGTH_SHORT).show();
                    } else if ("F3504".equals(result.errorCode)) {
                        Toast.makeText(VerifySmsCodeTJGHActivity.this, "今日短信验证码请求次数超限，无法办理此业务!", Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    } else {
                        Toast.makeText(VerifySmsCodeTJGHActivity.this, result.errorMessage, Toast.LENGTH_SHORT).show();
                        countDownTimer.cancel();
                        onTimerStatusChange(true, "重新获取验证码");
                    }
                } else {
                    Toast.makeText(VerifySmsCodeTJGHActivity.this, error.errorInfo, Toast.LENGTH_SHORT).show();
                    countDownTimer.cancel();
                    onTimerStatusChange(true, "重新获取验证码");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                dissLoadingView();
                countDownTimer.cancel();
                onTimerStatusChange(true, "重新获取验证码");
                Toast.makeText(VerifySmsCodeTJGHActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * status true makes the label tappable and green, so it works as a resend link; false makes it
     * inert and grey for countdown digits. Callers pair true with the retry text.
     */
    public void onTimerStatusChange(boolean status, String text) {
        statusText.setText(text);
        statusText.setClickable(status);
        statusText.setTextColor(getResources().getColor(status ? R.color.green01 : R.color.black44));
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish do not update views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Inner class, so each tick calls back into this activity's label.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            onTimerStatusChange(true, "重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 119600 ms shows "119"; onFinish then
            // replaces the last number with the retry text.
            onTimerStatusChange(false, String.valueOf(millisUntilFinished / 1000));
        }
    }
}
