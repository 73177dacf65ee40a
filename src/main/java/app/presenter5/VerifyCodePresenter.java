/*
 * Drives an SMS verification screen: init trims the cached recent accounts and then sends a code
 * for the given gid. A successful send starts a 120-second countdown that reports the remaining
 * seconds to the view and finally re-enables resending. confirmVerifyCode checks the entered code
 * with the server and, on success, binds the account with the token returned. Each request is a
 * signed JSON POST built with the session's access token, and each reports its outcome through
 * getView() calls.
 */
package app.presenter5;

import android.os.CountDownTimer;

import account2.DbAccountCache;
import app.config.AppConfig;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.order.AccountCache;
import app.session.ApiUrls;
import app.session.AppSession;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.AccountInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import presenter2.SendVerCodePresenter;
import app.util.CardUtils;
import util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

public class VerifyCodePresenter extends SendVerCodePresenter {
    private List<AccountInfo> accounts;
    private List<AccountInfo> accountBuffer = new ArrayList();
    /**
     * 120000 ms in total with 1000 ms ticks gives a 120-second resend countdown.
     */
    private CodeCountDownTimer codeTimer = new CodeCountDownTimer(120000, 1000);
    private AccountCache accountCache;

    /**
     * 最近使用账号
     */
    private List<AccountInfo> trimCachedAccounts() {
        // Keeps at most five cached accounts, deleting the rest from the store as well as from the
        // returned list.
        List<AccountInfo> cacheAccounts = accountCache.findAllCacheAccount(context);
        if (cacheAccounts != null && cacheAccounts.size() > 5) {
            // Removes from the end so lower indices stay valid: with eight accounts it drops
            // indices 7, 6 and 5 and deletes each one by userName.
            for (int i = cacheAccounts.size() - 1; i >= 5; i--) {
                accountCache.deleteCacheAccount(context,
                        cacheAccounts.remove(i).userName);
            }
        }
        return cacheAccounts;
    }

    private void submitVerifyCode(final String gid, final String verifyCode) {
        // Rejects the code before any network call when CardUtils.isAllDigits does not accept it.
        if (!CardUtils.isAllDigits(verifyCode)) {
            getView().onMarkResult(false, "请输入验证码");
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        // Loading stays shown until this request's callback, which hides it before handing off to
        // bindAccount.
        getView().showLoading();
        final String url = ApiUrls.checkVerifyCodeUrl;
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, url);
        // The outer form carries the app id, timestamp, token and a nested data map. LinkedHashMap
        // keeps entries in insertion order, so the serialized JSON always has the same field
        // order.
        Map<String, Object> paramForm = new LinkedHashMap<>();
        Map<String, Object> paramData = new LinkedHashMap<>();
        paramForm.put("appId", AppConfig.appId);
        paramForm.put("timestamp", TimeUtil.currentTimeMillis());
        paramForm.put("accessToken", AppSession.accountInfo.st);
        // The gid is encrypted with TripleDesUtils under the client secret and sent as mobileNo.
        paramData.put(
                "mobileNo",
                TripleDesUtils.encrypt(gid.getBytes(),
                        AppConfig.clientSecret));
        paramData.put("verifyCode", verifyCode);
        paramForm.put("data", paramData);
        try {
            // The signature is computed over the JSON of the form before the signature field
            // exists, then added, so the body sent is the signed form plus the signature.
            String signature = SignUtil.sign(JsonUtils.toJson(paramForm), AppConfig.clientSecret);
            paramForm.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().onMarkResult(false, "参数签名失败！");
            return;
        }
        String jsonText = JsonUtils.toJson(paramForm);
        request.setBody(jsonText);
        request.addHeader("Content-Type", "application/json");
        HttpClient2.send(request, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String message, JsonObject json) {
                getView().hideLoading();
                if (code == 0 && json != null) {
                    // A success code with a body passes its token field, or an empty string if
                    // that field is absent, to bindAccount.
                    bindAccount(json.optString("token", ""));
                } else {
                    getView().onMarkResult(false, message);
                }

            }

        });
    }

    /**
     * 验证成功后绑定账号
     */
    protected void bindAccount(final String smsToken) {
        final String url = ApiUrls.bindAccountUrl;
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, url);
        Map<String, Object> paramForm = new LinkedHashMap<>();
        Map<String, Object> paramData = new LinkedHashMap<>();
        paramForm.put("appId", AppConfig.appId);
        paramForm.put("timestamp", TimeUtil.currentTimestamp());
        paramForm.put("accessToken", AppSession.accountInfo.st);
        // accessNo is sent as the fixed string "0", and gid comes from the session rather than
        // from the code-check input.
        paramData.put("accessNo", "0");
        paramData.put("gid", AppSession.accountInfo.gid);
        paramData.put("smsToken", smsToken);
        paramForm.put("data", paramData);
        try {
            String signature = SignUtil.sign(JsonUtils.toJson(paramForm), AppConfig.clientSecret);
            paramForm.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().showMessage("参数签名失败！");
            return;
        }
        String jsonText = JsonUtils.toJson(paramForm);
        request.setBody(jsonText);
        request.addHeader("Content-Type", "application/json");
        HttpClient2.send(request, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String message, JsonObject response) {
                getView().hideLoading();
                if (code == 0) {
                    // Success is reported through onMarkResult(true); a failure only shows its
                    // message.
                    getView().onMarkResult(true, message);
                } else {
                    getView().showMessage(message);
                }
            }

        });
    }

    @Override
    public void stopCountdown() {
        codeTimer.cancel();
        // Cleared so that the next successful send builds a fresh timer.
        codeTimer = null;
    }

    @Override
    public void init(String gid) {
        accountCache = new DbAccountCache();
        // The cache is trimmed before the first code is sent.
        accounts = (List<AccountInfo>) trimCachedAccounts();
        sendVerifyCode(gid);
    }

    @Override
    public void sendVerifyCode(final String gid) {
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showLoading();
        final String url = ApiUrls.sendVerifyCodeUrl;
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, url);
        Map<String, Object> paramForm = new LinkedHashMap<>();
        Map<String, Object> paramData = new LinkedHashMap<>();
        paramForm.put("appId", AppConfig.appId);
        paramForm.put("timestamp", TimeUtil.currentTimeMillis());
        paramForm.put("accessToken", AppSession.accountInfo.st);
        paramData.put(
                "mobileNo",
                TripleDesUtils.encrypt(gid.getBytes(),
                        AppConfig.clientSecret));
        paramForm.put("data", paramData);
        try {
            String signature = SignUtil.sign(JsonUtils.toJson(paramForm), AppConfig.clientSecret);
            paramForm.put("signature", signature);
        } catch (Exception e) {
            e.printStackTrace();
            getView().hideLoading();
            getView().onMarkResult(false, "参数签名失败！");
            return;
        }
        String jsonText = JsonUtils.toJson(paramForm);
        request.setBody(jsonText);
        request.addHeader("Content-Type", "application/json");
        HttpClient2.send(request, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String message, JsonObject json) {
                getView().hideLoading();
                if (code == 0) {
                    // Recreates the timer if stopCountdown cleared it.
                    if (codeTimer == null) {
                        codeTimer = new CodeCountDownTimer(120000, 1000);
                    }
                    codeTimer.start();
                } else {
                    // On failure the resend control is re-enabled at once and the server message
                    // is reported.
                    getView().onFlagResult(true, "重新获取验证码");
                    getView().onMarkResult(false, message);
                }
            }

        });
    }

    @Override
    public void confirmVerifyCode(String gid, String code) {
        submitVerifyCode(gid, code);
    }

    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture,
                                  long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The view may already be gone when the timer fires, hence the null check.
            if (getView() != null) {
                getView().onFlagResult(true, "重新获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getView() != null) {
                // Whole seconds left, rounded down: 119500 ms shows "119 s", while anything under
                // 1000 ms gives 0 and finishes early through onFinish.
                long surplusTime = millisUntilFinished / 1000;
                if (surplusTime == 0) {
                    codeTimer.onFinish();
                } else
                    getView().onFlagResult(false, surplusTime + " s");
            }
        }

    }
}
