/*
 * Drives the SMS-code screen. init must run first, because both network paths read the user type,
 * phone number, token and business type it stores. requestSmsCode and verifySmsCode each check
 * connectivity, show loading and pick one of two SmsApi calls by user type. Both callback styles
 * are reduced to a success flag plus a text and passed to onSent or onVerified. The single
 * countdown timer is shared state: a successful send starts it, a successful verify cancels it,
 * and its ticks and finish drive the view's resend control.
 */
package com.ralvano.etc2mobile.mvp.other.presenter.impl;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.other.presenter.SmsCodePresenter;

import org.apache.http.Header;

import java.util.HashMap;

import app.http.ResponseObjectCallback;
import app.net.request.ResultResponseHandler;
import app.util.NetworkUtils;
import sms.SmsApi;

/**
 * The SMS step through SmsApi: personal users (userType 1) by the signed JSON calls, company
 * users by the token calls. A sent code counts down 120 s before it may be sent again.
 */
public class SmsCodePresenterImpl extends SmsCodePresenter {
    private int userType;
    private String mobileNo;
    private String verifyToken;
    private int businessType;
    /**
     * Ticks once a second for 120 000 ms, and the view gets the whole seconds left; for example,
     * 119 500 ms left shows "119". Each callback checks getView() because the timer keeps running
     * whether or not a view is attached.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(120000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getView() != null) {
                getView().onTimerStatusChange(false, String.valueOf(millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the resend control is enabled again and the next-step flag
            // set by a successful send is cleared.
            if (getView() != null) {
                getView().onTimerStatusChange(true, "重新获取验证码");
                getView().setNextStepFlag(false);
            }
        }
    };

    @Override
    public void init(int userType, String mobileNo, String verifyToken, int businessType, int version) {
        this.userType = userType;
        this.mobileNo = mobileNo;
        this.verifyToken = verifyToken;
        this.businessType = businessType;
    }

    @Override
    public void onEditTextChanged(int type, String text) {
        // Any non-empty text, even a single character, counts as verified. The same flag goes to
        // both the field and the whole-form callback.
        boolean verified = !TextUtils.isEmpty(text);
        getView().onEditTextFormVerified(type, verified);
        getView().onTotalFormVerified(verified);
    }

    @Override
    public void requestSmsCode() {
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        // userType 1 and every other value use different APIs with different reply shapes; on the
        // personal path, result code 0 means the code was sent.
        if (userType == 1) {
            SmsApi.sendSmsCodePersonal(context, mobileNo, verifyToken, businessType, new ResultResponseHandler() {
                @Override
                public void onResult(int code, String message, JsonObject data) {
                    onSent(code == 0, message);
                }
            });
        } else {
            // The -1 is passed as given. A transport failure becomes a fixed retry message, and a
            // reply counts as sent only when errorInfo.errorCode is 0.
            SmsApi.sendSmsCodeEnterprise(context, mobileNo, -1, verifyToken, businessType, new ResponseObjectCallback<Object>(Object.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    onSent(false, "获取数据失败，请稍后重试！");
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object o) {
                    onSent(errorInfo.errorCode == 0, errorInfo.errorInfo);
                }
            });
        }
    }

    /**
     * Does nothing once the view is gone. On success it allows the next step and starts the
     * countdown; on failure it re-enables the resend control at once and shows the server or
     * fallback message.
     */
    private void onSent(boolean success, String message) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        if (success) {
            getView().setNextStepFlag(true);
            countDownTimer.start();
        } else {
            getView().onTimerStatusChange(true, "重新获取验证码");
            getView().showMessage(message);
        }
    }

    @Override
    public void verifySmsCode(String code) {
        // An empty code is rejected locally before the network check, and it is reported through
        // the verify-finish callback rather than showMessage.
        if (TextUtils.isEmpty(code)) {
            getView().onVeritySmsCodeFinish(false, "请输入验证码");
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        if (userType == 1) {
            SmsApi.verifySmsCodePersonal(context, mobileNo, code, verifyToken, businessType, new ResultResponseHandler() {
                @Override
                public void onResult(int resultCode, String message, JsonObject data) {
                    // On success the message slot carries the token from data, or "" if there is
                    // none, instead of a text; on failure it carries the server message.
                    onVerified(resultCode == 0, resultCode == 0 ? data.optString("token", "") : message);
                }
            });
        } else {
            SmsApi.verifySmsCodeEnterprise(context, mobileNo, -1, verifyToken, code, businessType, new ResponseObjectCallback<HashMap>(HashMap.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    onVerified(false, "获取数据失败，请稍后重试！");
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap result) {
                    // Enterprise success also needs a messagetokenId entry in the result map; that
                    // entry's string form becomes the message the view receives.
                    boolean ok = errorInfo.errorCode == 0 && result != null && result.get("messagetokenId") != null;
                    onVerified(ok, ok ? result.get("messagetokenId").toString() : errorInfo.errorInfo);
                }
            });
        }
    }

    /**
     * Cancels the timer only on success, so a wrong code leaves the countdown running. The view
     * receives either the token or the error text in the same parameter.
     */
    private void onVerified(boolean success, String message) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        if (success) {
            countDownTimer.cancel();
        }
        getView().onVeritySmsCodeFinish(success, message);
    }
}
