/*
 * Drives an SMS verification screen: it requests a code, then checks the code the user types,
 * picking the personal or the enterprise SmsApi calls by accountType. setArguments must run first,
 * since every request reads the phone, ticket, codeType and enterpriseId it stores. Each request
 * checks connectivity, shows loading, and in its callback touches the view only while getView() is
 * non-null. A successful send starts a 120-second countdown that drives the resend status text
 * until it ends or the visibility changes.
 */
package app.presenter2;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.util.HashMap;

import org.apache.http.Header;

import app.http.ResponseObjectCallback;
import app.net.request.ResultResponseHandler;
import app.presenter.VerifySmsCodePresenter;
import sms.SmsApi;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.LxLog;
import app.util.NetworkUtils;

public class SmsVerifyPresenter extends VerifySmsCodePresenter {

    /**
     * 1 selects the personal calls; any other value selects the enterprise ones.
     */
    private int accountType;
    private String phone;
    private String ticket;
    private int codeType;
    /**
     * Sent only with the enterprise requests.
     */
    private int enterpriseId;
    /**
     * Runs 120 s with 1 s ticks; started only after a send succeeds.
     */
    private final CodeCountDownTimer countDownTimer = new CodeCountDownTimer(120000L, 1000L);

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Cancelling on every visibility change, shown or hidden, stops the ticks and means
        // onFinish does not run, so the countdown is not resumed later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Must be called before requestCode or submitCode; the values are stored as given, without
     * checks.
     */
    @Override
    public void setArguments(int accountType, String phone, String ticket, int codeType, int enterpriseId) {
        this.accountType = accountType;
        this.phone = phone;
        this.ticket = ticket;
        this.codeType = codeType;
        this.enterpriseId = enterpriseId;
    }

    @Override
    public void requestCode() {
        // accountType 为 1 的时候是个人
        if (accountType == 1) {
            sendPersonalSmsCode();
        } else {
            sendEnterpriseSmsCode();
        }
    }

    /**
     * The button is enabled only for a non-empty msg; errorCode goes to setPositionChecked along
     * with that same flag.
     */
    @Override
    public void onRequestFinished(int errorCode, String msg) {
        boolean hasMsg = !TextUtils.isEmpty(msg);
        getView().setPositionChecked(errorCode, hasMsg);
        getView().setButtonEnabled(hasMsg);
    }

    @Override
    public void submitCode(String code) {
        // Input that CardUtils.isAllDigits rejects never reaches the network; the tip asks for the
        // code again.
        if (!CardUtils.isAllDigits(code)) {
            getView().showTipText(false, "请输入验证码");
            return;
        }
        // accountType 为 1 的时候是个人
        if (accountType == 1) {
            verifyPersonalSmsCode(code);
        } else {
            verifyEnterpriseSmsCode(code);
        }
    }

    // 发送企业短信验证码
    private void sendEnterpriseSmsCode() {
        // Offline, only a toast is shown and no loading indicator is raised, so nothing needs
        // hiding.
        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        // The enterprise send also passes enterpriseId; the body is decoded as a plain Object that
        // is never read.
        SmsApi.sendSmsCodeEnterprise(context, phone, enterpriseId, ticket, codeType, new ResponseObjectCallback<Object>(Object.class) {
            // Transport failure resets the status to the resend prompt and shows a generic retry
            // tip.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showStatusText(true, "重新获取验证码");
                    getView().showTipText(false, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object o) {
                // The view may have detached while the request was in flight, so the response is
                // dropped.
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Code 0 marks the form as sent and starts the countdown; -1 only toasts the
                // server text and leaves the status unchanged; any other code offers resending and
                // shows the message when there is one.
                if (errorInfo.errorCode == 0) {
                    getView().setAllChecked(true);
                    countDownTimer.start();
                } else if (errorInfo.errorCode == -1) {
                    getView().showToast(errorInfo.errorInfo);
                } else {
                    getView().showStatusText(true, "重新获取验证码");
                    if (errorInfo.errorInfo != null) {
                        getView().showTipText(false, errorInfo.errorInfo);
                    }
                }
            }
        });
    }

    // 发送个人短信验证码
    private void sendPersonalSmsCode() {
        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        // The personal send has no enterpriseId and reports through ResultResponseHandler, which
        // gives a result code and message instead of an ErrorInfo.
        SmsApi.sendSmsCodePersonal(context, phone, ticket, codeType, new ResultResponseHandler() {
            @Override
            public void onResult(int resultCode, String msg, JsonObject data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Unlike the enterprise path, every nonzero code offers resending and shows msg as
                // given.
                if (resultCode == 0) {
                    getView().setAllChecked(true);
                    countDownTimer.start();
                } else {
                    getView().showStatusText(true, "重新获取验证码");
                    getView().showTipText(false, msg);
                }
            }
        });
    }

    // 验证企业短信验证码
    private void verifyEnterpriseSmsCode(String smsCode) {
        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        // The body is decoded as a HashMap so that its messagetokenId entry can be read on
        // success.
        SmsApi.verifySmsCodeEnterprise(context, phone, enterpriseId, ticket, smsCode, codeType, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showTipText(false, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap hashMap) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // On success the entry's toString value becomes the tip text, passed with true
                    // as the positive state.
                    getView().showTipText(true, hashMap.get("messagetokenId").toString());
                } else if (errorInfo.errorCode == 4004) {
                    getView().showTipText(false, "验证码失效！");
                } else if (errorInfo.errorCode == 4005) {
                    getView().showTipText(false, "验证码错误！");
                } else if (errorInfo.errorCode == -1) {
                    getView().showToast(errorInfo.errorInfo);
                } else {
                    if (errorInfo.errorInfo != null) {
                        getView().showTipText(false, errorInfo.errorInfo);
                    }
                }
            }
        });
    }

    // 验证个人的短信验证码
    private void verifyPersonalSmsCode(String smsCode) {
        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        // Here smsCode comes before ticket, the reverse of the enterprise verify call's argument
        // order.
        SmsApi.verifySmsCodePersonal(context, phone, smsCode, ticket, codeType, new ResultResponseHandler() {
            @Override
            public void onResult(int resultCode, String msg, JsonObject data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (resultCode == 0) {
                    // A missing token yields the "" default, so a blank token leaves only the
                    // loading indicator hidden and shows no tip.
                    if (ChineseTextUtils.isNotBlank(data.optString("token",""))){
                        LxLog.error("smsToken received");
                        getView().showTipText(true, data.optString("token",""));
                    }
                } else {
                    // A blank server message falls back to the generic retry text.
                    getView().showTipText(false, ChineseTextUtils.isBlank(msg) ? "获取数据失败，请稍后重试！" : msg);
                }
            }
        });
    }



    /**
     * An inner class, so its callbacks can reach getView() of the presenter.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On expiry the resend prompt returns and setAllChecked(false) undoes the true set
            // when the send succeeded.
            if (getView() != null) {
                getView().showStatusText(true, "重新获取验证码");
                getView().setAllChecked(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getView() != null) {
                // Integer division floors the remaining time: 119400 ms left shows "119", 900 ms
                // shows "0".
                getView().showStatusText(false, String.valueOf(millisUntilFinished / 1000));
            }
        }
    }
}
