/*
 * Runs an SMS verification step for an invoice. It shows the masked phone number from the "Phone"
 * extra, asks the server to text a code, and sends the typed code back for checking. A 120-second
 * ResendTimer locks the resend button while it counts down, and unlocks it when it finishes or
 * when a send request fails. The submit button stays disabled until SecurityCodeView reports
 * complete input through InputCompleteListener, and it is disabled again on deletion or expiry. A
 * correct code finishes the activity with RESULT_OK for the caller.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.SecurityCodeView;
import com.ixvedor.mobile.R;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.util.CardUtils;
import app.util.DesCipher;
import app.util.NetworkUtils;

import java.util.HashMap;

import org.apache.http.Header;

public class InvoiceSendSMSActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener {

    @BindView(R.id.iv_invoice_sms_close)
    ImageView iv_invoice_sms_close;
    @BindView(R.id.tv_invoice_sms_phone)
    TextView tv_invoice_sms_phone;
    @BindView(R.id.btn_invoice_send_sms)
    Button btn_invoice_send_sms;
    @BindView(R.id.edit_security_code)
    SecurityCodeView edit_security_code;
    @BindView(R.id.btn_invoice_sms_submit)
    Button btn_invoice_sms_submit;
    @BindView(R.id.tv_invoice_sms_tips)
    TextView tv_invoice_sms_tips;

    /**
     * Read once from the intent in initLayout. When it fails CardUtils.isValidPhone, both requests
     * leave out the mobileNo parameter.
     */
    private String phoneNumber;
    /**
     * Runs for 120000 ms in total with 1000 ms ticks, so the resend button counts down from about
     * 120 seconds before onFinish unlocks it.
     */
    private ResendTimer resendTimer = new ResendTimer(120000, 1000);

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_send_sms);
        // Binding must come before any use of the @BindView fields below, because ButterKnife
        // fills them from the inflated layout.
        ButterKnife.bind(this);
        phoneNumber = getIntent().getStringExtra("Phone");
        tv_invoice_sms_phone.setText(CardUtils.maskSecret(phoneNumber));        //设置掩码手机号
        edit_security_code.setInputCompleteListener(this);  //设置监听器
        btn_invoice_sms_submit.setEnabled(false);          //按钮变灰
        btn_invoice_sms_submit.setTextColor(getResources().getColor(R.color.gray11));

        // The timer starts before the request so the resend button is locked at once.
        // requestSmsCode's callbacks later restart the timer on success or cancel it on failure.
        resendTimer.start();
        requestSmsCode();
    }

    @Override
    @OnClick({R.id.btn_invoice_send_sms, R.id.iv_invoice_sms_close, R.id.btn_invoice_sms_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_send_sms:
                //重新发送
                resendTimer.start();
                // Hides any earlier verification tip, clears the typed digits and disables submit,
                // so the new code must be entered in full.
                tv_invoice_sms_tips.setVisibility(View.INVISIBLE);
                requestSmsCode();
                edit_security_code.clearEditText();      //清空单项edittext
                btn_invoice_sms_submit.setEnabled(false);
                btn_invoice_sms_submit.setTextColor(getResources().getColor(R.color.gray11));
                break;
            case R.id.iv_invoice_sms_close:
                finish();
                break;
            case R.id.btn_invoice_sms_submit:
                // getEditContent supplies the digits typed into SecurityCodeView. Submit is only
                // enabled after inputComplete, so this normally holds a full code.
                submitSmsCode(edit_security_code.getEditContent());
                break;
        }
    }

    /**
     * SecurityCodeView calls this once every digit is filled. It enables submit and gives it the
     * active colour.
     */
    @Override
    public void inputComplete() {
        btn_invoice_sms_submit.setEnabled(true);
        btn_invoice_sms_submit.setTextColor(getResources().getColor(R.color.green07));
    }

    /**
     * isDelete true means a digit was removed, so the code is no longer complete: submit is
     * disabled and any old tip is hidden. A false value changes nothing.
     */
    @Override
    public void deleteContent(boolean isDelete) {
        if (isDelete) {
            btn_invoice_sms_submit.setEnabled(false);
            btn_invoice_sms_submit.setTextColor(getResources().getColor(R.color.gray11));
            tv_invoice_sms_tips.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * When offline, this returns with a toast and leaves both the timer and the progress dialog
     * untouched.
     */
    public void requestSmsCode() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("正在加载中！", false);
        RequestParams params = new RequestParams();
        // The phone number is encrypted with DesCipher.encryptUrlSafe, using the key from
        // NativeUtils.getSecretKey, before it goes into the query.
        if (CardUtils.isValidPhone(phoneNumber)) {
            params.put("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), phoneNumber));
        }
        params.put("businessType", 101);
        HttpRequestDao.get2(this, ApiUrls.INVOICE_SEND_SMS_URL, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a transport failure the countdown stops and the resend button is re-enabled
                // at once, so the user can retry.
                InvoiceSendSMSActivity.this.dismissProgress();
                resendTimer.cancel();
                updateSendButton(true, "重新获取验证码");
            }

            @Override
            public void handleResponse(int returnCode, Header[] headers, ErrorInfo errorInfo, Object response) {
                InvoiceSendSMSActivity.this.dismissProgress();
                // errorCode 0 means the code was sent, and start() restarts the countdown from the
                // full 120 seconds. Any other code unlocks resend immediately.
                if (errorInfo.errorCode == 0) {
                    resendTimer.start();
                } else {
                    resendTimer.cancel();
                    updateSendButton(true, "重新获取验证码");
                }
            }
        });
    }

    /***
     * 提交验证码参数
     * @param sms
     */
    public void submitSmsCode(String sms) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("正在加载中！", false);
        RequestParams params = new RequestParams();
        if (CardUtils.isValidPhone(phoneNumber)) {
            params.put("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), phoneNumber));
        }
        params.put("validNo", sms);//不加密
        // The response map is never read; only errorInfo.errorCode decides the outcome.
        HttpRequestDao.get2(this, ApiUrls.INVOICE_CHECK_SMS_URL, params, new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                InvoiceSendSMSActivity.this.dismissProgress();
                Toast.makeText(InvoiceSendSMSActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int returnCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                InvoiceSendSMSActivity.this.dismissProgress();
                int result = errorInfo.errorCode;
                // 0 means verified, so the caller receives RESULT_OK and this screen closes. 4004
                // and 4005 show an inline tip, which deleteContent or a resend hides again. 4001
                // to 4003 and any unknown code only show a toast.
                if (result == 0) {
                    InvoiceSendSMSActivity.this.setResult(RESULT_OK);
                    InvoiceSendSMSActivity.this.finish();
                } else if (result == 4001) {
                    Toast.makeText(InvoiceSendSMSActivity.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                } else if (result == 4002) {
                    Toast.makeText(InvoiceSendSMSActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (result == 4003) {
                    Toast.makeText(InvoiceSendSMSActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                } else if (result == 4004) {
                    tv_invoice_sms_tips.setVisibility(View.VISIBLE);
                    tv_invoice_sms_tips.setText("验证码失效");
                } else if (result == 4005) {
                    tv_invoice_sms_tips.setVisibility(View.VISIBLE);
                    tv_invoice_sms_tips.setText("请输入正确的验证码");
                } else {
                    Toast.makeText(InvoiceSendSMSActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * isSend true makes the button enabled, clickable and green with the given label. false greys
     * it out and disables it, which each tick uses to show the seconds left.
     */
    public void updateSendButton(boolean isSend, String value) {
        btn_invoice_send_sms.setText(value);
        btn_invoice_send_sms.setClickable(isSend);
        btn_invoice_send_sms.setTextColor(getResources().getColor(isSend ? R.color.green07 : R.color.line_gray2));
        btn_invoice_send_sms.setEnabled(isSend);
        btn_invoice_send_sms.setClickable(isSend);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so onTick and onFinish never update the views of a
        // destroyed activity.
        resendTimer.cancel();
        super.onDestroy();
    }

    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On expiry the resend button is unlocked and submit is disabled. A code typed before
            // expiry cannot be submitted until SecurityCodeView reports complete input again.
            updateSendButton(true, "重新发送");
            btn_invoice_sms_submit.setEnabled(false);
            btn_invoice_sms_submit.setTextColor(getResources().getColor(R.color.gray11));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 45999 ms left shows "45".
            updateSendButton(false, String.valueOf(millisUntilFinished / 1000));
        }
    }

}
