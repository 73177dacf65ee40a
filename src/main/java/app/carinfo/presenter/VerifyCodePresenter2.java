/*
 * Handles SMS verification-code entry. selectLabel or loadLabelList store the phone number and
 * business type. refreshLabelList requests a code and, on success, starts a 120-second resend
 * countdown. selectLabelItem enables submission once a code is typed, and deleteLabel sends the
 * code for checking and maps the server's error codes to messages. ResendTimer reports the seconds
 * left on each tick and enables resending when it finishes.
 */
package app.carinfo.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.ui.view.LabelListPresenter;
import app.util.CardUtils;
import app.util.DesCipher;
import app.util.NetworkUtils;

import java.util.HashMap;

import org.apache.http.Header;

public class VerifyCodePresenter2 extends LabelListPresenter {
    private String mobileNo;
    private int requestType;
    private String tokenId;
    private int channel;
    private int businessType;
    /**
     * 120000 ms in total with a 1000 ms tick gives a two-minute countdown updated once per second.
     * One timer is created per presenter and restarted on each successful send.
     */
    private ResendTimer resendTimer = new ResendTimer(120000, 1000);

    @Override
    public void selectLabel(String mobileNo, int businessType) {
        this.mobileNo = mobileNo;
        this.businessType = businessType;
    }

    @Override
    public void loadLabelList(int label, String mobileNo, String bookingPos, int bookingCount, int pageSize) {
        this.requestType = label;
        this.mobileNo = mobileNo;
        this.tokenId = bookingPos;
        this.businessType = bookingCount;
        this.channel = pageSize;
    }

    /**
     * 获取 验证码
     */
    @Override
    public void refreshLabelList() {
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        RequestParams requestParams = new RequestParams();
        // The phone number is sent, encrypted with the native key, only when it passes the phone
        // check; otherwise the request goes out without mobileNo. businessType is always included.
        if (CardUtils.isValidPhone(mobileNo)) {
            requestParams.put("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), mobileNo));
        }
        requestParams.put("businessType", businessType);
        HttpRequestDao.get2(context, ApiUrls.SEND_VALID_CODE, requestParams, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    // A failed send re-enables the resend control right away, so the user is not
                    // held by the countdown.
                    getView().showStatus(true, "重新获取验证码");
                    getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object model) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // The countdown starts only after the server accepts the send.
                    resendTimer.start();
                } else {
                    getView().showStatus(true, "重新获取验证码");
                    getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
                }
            }
        });
    }

    @Override
    public void selectLabelItem(int validCount, String validValue) {
        // A code counts as filled once the text is non-empty; its length is not checked here.
        boolean filled = !TextUtils.isEmpty(validValue);
        getView().onResendStateChanged(validCount, filled);
        getView().setSubmitEnabled(filled);
    }

    @Override
    public void deleteLabel(String validCode) {
        // The digit check runs before the network check, so bad input is reported even when
        // offline.
        if (!CardUtils.isAllDigits(validCode)) {
            getView().onVerifyResult(false, "请输入6位数字！");
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        RequestParams requestParams = new RequestParams();
        if (CardUtils.isValidPhone(mobileNo)) {
            requestParams.put("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), mobileNo));
        }
        requestParams.put("validNo", validCode);
        HttpRequestDao.get2(context, ApiUrls.CHECK_VALID_CODE, requestParams, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap model) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                switch (errorInfo.errorCode) {
                    case 0: // 验证码正确
                        // On success, the second argument carries the server's messagetokenId
                        // instead of a message. The model must be non-null and hold that key, or
                        // this throws.
                        getView().onVerifyResult(true, model.get("messagetokenId").toString());
                        break;
                    case 4001: // 手机号为空
                        getView().onVerifyResult(false, "手机号不能为空！");
                        break;
                    case 4002: // 验证码为空
                        getView().onVerifyResult(false, "验证码不能为空！");
                        break;
                    // This code gets the same generic retry message as the default branch.
                    case 4003:
                        getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
                        break;
                    case 4004: // 验证码失效
                        getView().onVerifyResult(false, "验证码失效！");
                        break;
                    case 4005: // 验证码不正确
                        getView().onVerifyResult(false, "验证码不正确！");
                        break;
                    default:
                        getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
                        break;
                }
            }
        });
    }

    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getView() != null) {
                // Integer division floors the remaining time. For example, 119500 ms shows as
                // "119" while the control stays disabled.
                getView().showStatus(false, String.valueOf(millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (getView() != null) {
                getView().showStatus(true, "重新获取验证码");
            }
        }
    }
}
