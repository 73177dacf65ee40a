/*
 * Runs a login and registration screen in two client modes. Mode 1 works with a mobile number and
 * SMS code; mode 2 works with a low-carbon card number whose SMS code is checked separately.
 * Requesting a code is a two-step chain: a signed check of the number is posted first, and only on
 * code 0 is the signed code request sent, after which ResendTimer counts the resend button down
 * for 120 seconds. sendSmsCode, requestVerifyCode and loginWithVerifyCode each build a
 * LinkedHashMap with appId, timestamp, an empty accessToken and a data block holding the
 * triple-DES encrypted number. They sign its JSON with the client secret and post the map with the
 * signature added. The fields mobileNo, lowCarbonCardNo and mode are shared across calls, and
 * setClientType resets all three.
 */
package app.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.mvp.OptionPresenter;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import contract.RegisterView;
import app.util.CardUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.DesCipher;
import util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

public class LoginPresenter3 extends OptionPresenter {

    /**
     * Holds the last number given to sendVerifyCode or submitVerifyCode; read later by
     * verifySmsCode, loginWithVerifyCode and openPasswordSetting.
     */
    private String mobileNo;
    /**
     * Set by submitCardNo in mode 2 and handed on by openPasswordSetting.
     */
    private String lowCarbonCardNo;
    /**
     * Starts at 1 and is replaced by setClientType. With any value other than 1 or 2,
     * sendVerifyCode, submitCardNo and submitVerifyCode send no request.
     */
    private int mode = 1;
    /**
     * Lasts 120000 ms and ticks every 1000 ms; one instance is shared by every successful code
     * request.
     */
    private final ResendTimer resendTimer = new ResendTimer(120000, 1000);
    /**
     * First step of requesting a code: it posts the encrypted number to the mobile-check endpoint
     * and continues with requestVerifyCode only on result code 0. The loading indicator stays
     * shown across both steps.
     */
    private void sendSmsCode(final String phone) {
        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        HttpRequest httpRequest = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.MOBILE_CHECK_URL);
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        map.put("appId", AppConfig.appId);
        map.put("timestamp", TimeUtil.getTimestamp());
        map.put("accessToken", "");
        data.put("mobileNo", TripleDesUtils.encrypt(phone.getBytes(), AppConfig.clientSecret));
        map.put("data", data);
        try {
            // The signature covers the JSON of the map before the signature key exists. Because
            // LinkedHashMap keeps insertion order, the fields serialize in the order put here, and
            // the body below is the same map with signature appended last.
            map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
        } catch (Exception e) {
            // A signing failure ends the flow before any request and clears the loading state
            // shown above.
            e.printStackTrace();
            getView().hideLoading();
            getView().onSendCodeResult(false, "参数签名失败！");
            return;
        }
        httpRequest.setBody(JsonUtils.toJson(map));
        httpRequest.addHeader("Content-Type", "application/json");
        HttpClient2.send(httpRequest, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String errorInfo, JsonObject result) {
                if (0 == code) {
                    requestVerifyCode(phone);
                } else {
                    getView().hideLoading();
                    getView().onSendCodeResult(false, errorInfo);
                }
            }
        });


    }

    /**
     * Validates the card locally (non-empty, accepted by CardUtils.isValidCardNumber, network
     * connected) and then passes it to the view with the mode's auth code; no request is sent
     * here.
     */
    private void submitLowCarbonCard(final String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            getView().showToast("低碳畅行卡号，不能为空");
            return;
        }
        if (!CardUtils.isValidCardNumber(cardNo)) {
            getView().showToast("您输入的低碳畅行卡号无效");
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }
        getView().onSubmitResult(mode, null, null, CommonUtils.getAuthCode(mode), cardNo);
    }


    /**
     * Second step after sendSmsCode. Because sendSmsCode left loading shown, every exit path here
     * hides it, including the connectivity failure.
     */
    private void requestVerifyCode(final String phone) {

        if (!NetworkUtils.isConnected(context)) {
            getView().hideLoading();
            getView().showToast("网络未连接，请检查网络");
            return;
        }
        HttpRequest httpRequest = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.SMS_CODE_URL);
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        map.put("appId", AppConfig.appId);
        map.put("timestamp", TimeUtil.getTimestamp());
        map.put("accessToken", "");
        data.put("mobileNo", TripleDesUtils.encrypt(phone.getBytes(), AppConfig.clientSecret));
        map.put("data", data);
        try {
            map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().onSendCodeResult(false, "参数签名失败！");
            return;
        }
        httpRequest.setBody(JsonUtils.toJson(map));
        httpRequest.addHeader("Content-Type", "application/json");
        HttpClient2.send(httpRequest, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String errorInfo, JsonObject result) {
                getView().hideLoading();
                if (0 == code) {
                    // On success the countdown starts and onTick keeps the button disabled; on
                    // failure the button is re-enabled at once with its retry label.
                    resendTimer.start();
                    getView().showLoading(true);
                } else {
                    getView().setVerifyCodeButton(true, "重新获取验证码");
                    getView().onSendCodeResult(false, errorInfo);
                }
            }
        });
    }

    /**
     * Mode-2 verification. The code must be all digits, and the stored mobileNo is sent,
     * DES-encrypted in URL-safe form with the native secret key, only when CardUtils.isValidPhone
     * accepts it.
     */
    private void verifySmsCode(String code) {
        if (!CardUtils.isAllDigits(code)) {
            getView().onSendCodeResult(false, "请输入验证码");
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }


        getView().showLoading();
        RequestParams params = new RequestParams();
        if (CardUtils.isValidPhone(mobileNo)) {
            params.put("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), mobileNo));
        }
        params.put("verifyCode", code);
        HttpRequestDao.get2(context, ApiUrls.VERIFY_SMS_CODE_URL, params,
                new app.http.ResponseObjectCallback<HashMap>(HashMap.class) {


                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().onSendCodeResult(false, "获取数据失败，请稍后重试！");
                        }

                    }

                    @Override
                    public void handleResponse(int code, Header[] headers, ErrorInfo errorInfo, HashMap hashMap) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            // On success the view receives the reply's smsToken value as its
                            // message string.
                            getView().onSendCodeResult(true, hashMap.get("smsToken").toString());
                        } else {
                            getView().onSendCodeResult(false, errorInfo.errorInfo);
                        }
                    }
                }
        );
    }

    /**
     * Mode-1 login. It posts the encrypted stored mobileNo with the verify code unencrypted, and
     * its timestamp comes from TimeUtil.getTimeMillis rather than the getTimestamp used by the
     * other signed requests.
     */
    private void loginWithVerifyCode(String verifyCode) {

        if (!CardUtils.isAllDigits(verifyCode)) {
            getView().onSendCodeResult(false, "请输入验证码");
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;
        }

        getView().showLoading();
        HttpRequest httpRequest = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.SMS_LOGIN_URL);
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        map.put("appId", AppConfig.appId);
        map.put("timestamp", TimeUtil.getTimeMillis());
        map.put("accessToken", "");
        data.put("mobileNo", TripleDesUtils.encrypt(mobileNo.getBytes(), AppConfig.clientSecret));
        data.put("verifyCode", verifyCode);
        map.put("data", data);
        try {
            map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().onSendCodeResult(false, "参数签名失败！");
            return;
        }
        final String jsonText = JsonUtils.toJson(map);
        httpRequest.setBody(jsonText);
        httpRequest.addHeader("Content-Type", "application/json");
        HttpClient2.send(httpRequest, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String errorInfo, JsonObject result) {
                getView().hideLoading();
                if (0 == code) {
                    // On code 0 the view gets the result's token field, read with optString and an
                    // empty-string default.
                    getView().onSendCodeResult(true, result.optString("token", ""));
                } else {
                    getView().onSendCodeResult(false, errorInfo);
                }
            }
        });


    }

    @Override
    public void sendVerifyCode(String name) {
        // Only mode 1 requests a code here; the number is stored first so that later login and
        // password-setting calls use it.
        if (mode == 1) {
            mobileNo = name;
            sendSmsCode(name);
        }

    }

    @Override
    public void setClientType(int clientType) {
        // Switching mode clears both stored identifiers, so values entered in the previous mode
        // are not reused.
        mode = clientType;
        mobileNo = "";
        lowCarbonCardNo = "";
    }

    @Override
    public void onInputChanged(int fieldId, String text) {
        // A field's delete button is visible exactly when its text is non-empty; TextUtils.isEmpty
        // treats null as empty.
        boolean isChecked = !TextUtils.isEmpty(text);
        getView().setPhoneDeleteVisible(fieldId, isChecked);
    }

    @Override
    public void submitCardNo(String cardNo) {//低碳卡号
        if (2 == mode) {
            submitLowCarbonCard(cardNo);
            // The card number is recorded after the call, even when submitLowCarbonCard rejected
            // it with a toast.
            lowCarbonCardNo = cardNo;
        }

    }


    @Override
    public void toggleAgreement(int flag, boolean isSelected) {
        // The view receives the inverse of isSelected, e.g. false in gives true out.
        getView().setAgreeSelected(flag, !isSelected);

    }

    @Override
    public void submitVerifyCode(String name, String verifyCode) {
        // mobileNo is overwritten before any check in every mode. Mode 1 rejects invalid numbers
        // before logging in, while mode 2 goes straight to code verification.
        mobileNo = name;
        if (mode == 1) {
            if (!CardUtils.isValidPhone(name)) {
                getView().showMessage("请输入正确的手机号码！");
                return;
            }
            loginWithVerifyCode(verifyCode);

        } else if (mode == 2) {
            verifySmsCode(verifyCode);
        }

    }

    @Override
    public void bindView(RegisterView bootView, Context context) {
        super.bindView(bootView, context);
    }

    @Override
    public void clearInput(int fieldId) {
        getView().clearPhoneInput(fieldId);
    }

    /**
     * Looks up the number bound to a card. The encrypted card number goes into a signed map
     * without an accessToken field and is posted as JSON. The reply's mobileNo is decrypted with
     * the same secret and passed to openEnterpriseVerify with the caller's other arguments.
     */
    @Override
    public void queryCardMobileNo(final String cardNo, final String phoneDesc, final String ifOpenEnterPrise) {
        getView().showLoading();
        RequestParams params = new RequestParams();
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        map.put("appId", AppConfig.appId);
        map.put("timestamp", TimeUtil.getTimestamp());
        data.put("cardNo", TripleDesUtils.encrypt(cardNo.getBytes(), AppConfig.clientSecret));
        map.put("data", data);
        try {
            map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().showToast("参数签名失败！");
            return;
        }

        DebugLog.error("jsonText == " + JsonUtils.toJson(map));
        params.setMapBody(map, "application/json");

        HttpRequestDao.post(context, ApiUrls.CARD_MOBILE_URL, params,
                new app.http.NewResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // A failure also re-enables the code button with its retry label, so
                            // another attempt can be made.
                            getView().setVerifyCodeButton(true, "重新获取验证码");
                            getView().showToast("获取数据失败，请稍后重试！");
                        }

                    }

                    @Override
                    public void handleResponse(int code, Header[] headers, ErrorInfo errorInfo, HashMap hashMap) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            final String mobileNo = TripleDesUtils.decrypt(hashMap.get("mobileNo").toString(), AppConfig.clientSecret);
                            getView().openEnterpriseVerify(mobileNo, phoneDesc, ifOpenEnterPrise, cardNo);
                        } else {
                            getView().showToast(errorInfo.errorInfo);
                        }

                    }
                }
        );
    }


    @Override
    public int getClientType() {
        return mode;
    }

    @Override
    public void openPasswordSetting(String token) {
        // Combines the current mode and both stored identifiers with the token from a successful
        // code step; the fourth argument is always null.
        getView().openPasswordSetting(mode, mobileNo, token, null, lowCarbonCardNo);

    }

    // Counts down until the verification code may be requested again.
    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Timer callbacks can fire after the view detaches, so each one checks getView()
            // first.
            if (getView() != null) {
                getView().setVerifyCodeButton(true, "重新获取验证码");
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getView() != null) {
                // The label shows whole seconds left, truncated: 119500 ms shows "119" and 999 ms
                // shows "0".
                getView().setVerifyCodeButton(false, String.valueOf(millisUntilFinished / 1000));
            }

        }
    }

}
