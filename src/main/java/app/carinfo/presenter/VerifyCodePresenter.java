/*
 * Drives a mobile verification-code flow. loadCarMsgList stores the phone number, token and mode,
 * refreshCarMsgList asks for a code, and deleteCarMsg submits the typed code, so loadCarMsgList
 * has to run first. Mode 1 uses signed JSON POSTs, with the number Triple-DES encrypted under the
 * client secret. Any other mode uses parameter GETs, with the number DES-encrypted under a native
 * key. A successful send starts a 120-second countdown that drives the view's status flag and
 * text. Outcomes reach the view through onVerifyResult, and callbacks skip all work once the view
 * is gone.
 */
package app.carinfo.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.ui.view.CarMsgListPresenter;
import app.util.CardUtils;
import app.util.DebugLog;
import app.util.DesCipher;
import util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

public class VerifyCodePresenter extends CarMsgListPresenter  {
    /**
     * A value of 1 selects the signed POST endpoints, and any other value selects the GET
     * endpoints, for both sending and checking.
     */
    private int mode;
    private String phoneNumber;
    private String tokenId;
    private int businessType;
    /**
     * A value of -1 sends tokenId as registTokenId, and any other value sends it as
     * verificationCodeToken.
     */
    private int tokenType;
    /**
     * Runs for 120 s and ticks every 1 s. It is started only after a send succeeds.
     */
    private CodeCountDownTimer codeTimer = new CodeCountDownTimer(120 * 1000, 1000);

    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (getView() == null) {
                return;
            }
            // When the countdown ends, the status is enabled again with the re-request text.
            getView().showStatus(true, "重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getView() == null) {
                return;
            }
            // Integer division shows whole seconds left, so 119600 ms shows 119 while the status
            // stays disabled.
            getView().showStatus(false, String.valueOf(millisUntilFinished / 1000));
        }
    }

    private void resendVerifyCode() {
        //获取手机验证码
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        RequestParams params = new RequestParams();
        // The number is only added when it passes the phone check. Otherwise the request carries
        // just the token and businessType.
        if (CardUtils.isValidPhone(phoneNumber)) {
            params.put("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), phoneNumber));
        }

        if (tokenType == -1) {
            params.put("registTokenId", tokenId);
        } else {
            params.put("verificationCodeToken", tokenId);
        }
        params.put("businessType", businessType);

        HttpRequestDao.get2(context, ApiUrls.SEND_VALID_NO, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] responseHeaders, byte[] errorResponse, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A failed send enables the status at once so the user can retry, and the
                // countdown is never started.
                getView().showStatus(true, "重新获取验证码");
                getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo response, Object data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (response.errorCode == 0) {
                    codeTimer.start();
                } else {
                    getView().showStatus(true, "重新获取验证码");
                    getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
                }
            }
        });
    }

    //请求验证码
    private void requestVerifyCode() {
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();

        // Fields go into LinkedHashMaps, which keep insertion order. accessToken is sent as an
        // empty string.
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.SEND_VERIFY_CODE);
        Map<String, Object> dataMap = new LinkedHashMap<>();
        Map<String, Object> params = new LinkedHashMap<>();

        params.put("appId", AppConfig.appId);
        params.put("timestamp", TimeUtil.getTimestamp());
        params.put("accessToken", "");

        String key = AppConfig.clientSecret;
        dataMap.put("mobileNo", TripleDesUtils.encrypt(phoneNumber.getBytes(), key));
        params.put("data", dataMap);

        try {
            // The signature is computed over the JSON of params before the signature field is
            // added, so it covers appId, timestamp, accessToken and data but not itself. Adding
            // the field earlier would change the signed text.
            String signText = SignUtil.sign(JsonUtils.toJson(params), key);
            params.put("signature", signText);
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().onVerifyResult(false, "参数签名失败！");
            // A signing failure clears loading and reports the error before anything is sent.
            return;
        }

        String jsonText = JsonUtils.toJson(params);
        DebugLog.error("jsonText == " + jsonText);
        request.setBody(jsonText);
        request.addHeader("Content-Type", "application/json");

        HttpClient2.execute(request, new ResultResponseHandler() {
            @Override
            public void onResult(int statusCode, String statusMessage, JsonObject payload) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A result code of 0 counts as sent and starts the countdown. Anything else
                // enables the status and shows the handler's message.
                if (statusCode == 0) {
                    codeTimer.start();
                } else {
                    getView().showStatus(true, "重新获取验证码");
                    getView().onVerifyResult(false, statusMessage);
                }
            }
        });
    }

    //校验验证码
    private void checkValidNo(String validNo) {
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();

        RequestParams params = new RequestParams();
        if (CardUtils.isValidPhone(phoneNumber)) {
            params.put("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), phoneNumber));
        }

        if (tokenType == -1) {
            params.put("registTokenId", tokenId);
        } else {
            params.put("verificationCodeToken", tokenId);
        }

        params.put("validNo", validNo);
        params.put("businessType", businessType);

        HttpRequestDao.get2(context, ApiUrls.CHECK_VALID_NO, params, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] responseHeaders, byte[] errorResponse, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo response, HashMap data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // errorCode 0 returns the response's messagetokenId as the success text. Codes
                // 4004 and 4005 each get their own message, and any other code gets the generic
                // retry text.
                if (response.errorCode == 0) {
                    getView().onVerifyResult(true, data.get("messagetokenId").toString());
                } else if (response.errorCode == 4004) {
                    getView().onVerifyResult(false, "验证码失效！");
                } else if (response.errorCode == 4005) {
                    getView().onVerifyResult(false, "验证码错误！");
                } else {
                    getView().onVerifyResult(false, "获取数据失败，请稍后重试！");
                }
            }
        });
    }

    //校验验证码并获取token
    private void verifyCodeForToken(String validNo) {
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();

        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.CHECK_VERIFY_CODE);
        Map<String, Object> dataMap = new LinkedHashMap<>();
        Map<String, Object> params = new LinkedHashMap<>();

        params.put("appId", AppConfig.appId);
        params.put("timestamp", TimeUtil.getTimestamp());
        params.put("accessToken", "");

        String key = AppConfig.clientSecret;
        dataMap.put("mobileNo", TripleDesUtils.encrypt(phoneNumber.getBytes(), key));
        // Unlike requestVerifyCode, data also carries the typed code next to the encrypted number,
        // so the signature covers both.
        dataMap.put("verifyCode", validNo);
        params.put("data", dataMap);

        try {
            String signText = SignUtil.sign(JsonUtils.toJson(params), key);
            params.put("signature", signText);
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().onVerifyResult(false, "参数签名失败！");
            return;
        }

        String jsonText = JsonUtils.toJson(params);
        DebugLog.error("jsonText == " + jsonText);
        request.setBody(jsonText);
        request.addHeader("Content-Type", "application/json");

        HttpClient2.execute(request, new ResultResponseHandler() {
            @Override
            public void onResult(int statusCode, String statusMessage, JsonObject payload) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (statusCode == 0) {
                    // On success the payload's token field is passed as the success text, or an
                    // empty string when the field is absent.
                    getView().onVerifyResult(true, payload.optString("token", ""));
                } else {
                    getView().onVerifyResult(false, statusMessage);
                }
            }
        });
    }

    @Override
    public void loadCarMsgList(int mode, String phoneNumber, String tokenId, int businessType, int tokenType) {
        this.mode = mode;
        this.phoneNumber = phoneNumber;
        this.tokenId = tokenId;
        this.businessType = businessType;
        this.tokenType = tokenType;
    }

    @Override
    public void refreshCarMsgList() {
        // The mode picks the endpoint family that sends the code. deleteCarMsg branches on the
        // same field, so the check always goes to the family that sent it.
        if (mode == 1) {
            requestVerifyCode();
        } else {
            resendVerifyCode();
        }
    }

    @Override
    public void selectCarMsg(int index, String item) {
        // Empty text reports false for that index and disables submit. Any non-empty text reports
        // true and enables it.
        boolean valid = !TextUtils.isEmpty(item);
        getView().onResendStateChanged(index, valid);
        getView().setSubmitEnabled(valid);
    }

    @Override
    public void deleteCarMsg(String text) {
        // The input must pass isAllDigits before any request is made. It then goes to
        // verifyCodeForToken in mode 1 and to checkValidNo otherwise.
        if (!CardUtils.isAllDigits(text)) {
            getView().onVerifyResult(false, "请输入6位数字！");
            return;
        }
        if (mode == 1) {
            verifyCodeForToken(text);
        } else {
            checkValidNo(text);
        }
    }

}
