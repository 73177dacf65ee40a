/*
 * Sets a new password through one of two server flows chosen by passwordMode. initParams must run
 * first, because it stores the mode, the login name and the two token ids that both flows send.
 * changePassword validates the input; mode 1 then sends a signed JSON request via HttpClient2, and
 * any other mode posts form parameters with the tokens as headers. Results go back through the
 * StringCallback view: onValueChanged on success, onTextChanged for validation, server and signing
 * messages, and showError when there is no network.
 */
package app.presenter5;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.base.BasePresenter2;
import app.presenter2.PasswordContract;
import app.session.ApiUrls;
import app.ui.listener.StringCallback;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import util.JsonUtils;
import app.util.Md5Util;
import app.util.NetworkUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

public class PasswordPresenter extends BasePresenter2<StringCallback> implements PasswordContract {

    /**
     * 1 selects the JSON flow; any other value, including the default 0 before initParams runs,
     * selects the SMS-token flow.
     */
    private int passwordMode;
    private String loginName;
    private String messageTokenId;
    private String registTokenId;

    @Override
    public void changePassword(String password) {

        // Input that the blank check rejects returns with no message at all; only a non-blank but
        // invalid password gets the format hint.
        if (ChineseTextUtils.isBlank(password)) return;

        if (!CardUtils.isValidPassword(password)) {
            getView().onTextChanged("请输入6~16位字母数字组成的密码");
            return;
        }

        if (passwordMode == 1) {
            changePasswordByJson(password);
        } else {
            changePasswordBySms(password);
        }
    }

    @Override
    public void initParams(int passwordMode, String loginName, String messageTokenId, String registTokenId) {
        this.passwordMode = passwordMode;
        this.loginName = loginName;
        this.messageTokenId = messageTokenId;
        this.registTokenId = registTokenId;
    }

    /**
     * Sends the tokens as headers and the plain password as a form field. Connectivity is checked
     * before showLoading, so no progress needs dismissing on that path.
     */
    private void changePasswordBySms(String password) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            getView().showError("网络未连接，请检查网络");
            return;
        }

        getView().showLoading();
        RequestParams params = new RequestParams();
        params.putHeader("registTokenId", registTokenId);
        params.putHeader("messageTokenId", messageTokenId);
        params.put("password", password);
        HttpRequestDao.post(context, ApiUrls.changePasswordSmsUrl, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object object) {
                if (getView() == null) return;
                getView().dismissProgress();

                // Only errorCode decides the outcome; the response body is ignored.
                if (error.errorCode == 0) {
                    getView().onValueChanged("修改密码成功，请重新登录！");
                } else {
                    getView().onTextChanged(error.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() != null) {
                    getView().dismissProgress();
                    getView().onTextChanged("获取数据失败，请稍后重试！");
                }
            }
        });
    }

    /**
     * Builds an envelope of appId, timestamp, an empty accessToken and a nested data map, signs
     * its JSON, then sends the envelope with the signature added.
     */
    private void changePasswordByJson(String password) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            getView().showError("网络未连接，请检查网络");
            return;
        }

        getView().showLoading();
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.changePasswordJsonUrl);

        // LinkedHashMap keeps insertion order, so the JSON serialised for signing lists the keys
        // in the order they are put here.
        Map<String, Object> dateMap = new LinkedHashMap<>();
        Map<String, Object> reqMap = new LinkedHashMap<>();
        dateMap.put("appId", AppConfig.appId);
        dateMap.put("timestamp", TimeUtil.currentTimestamp());
        dateMap.put("accessToken", "");

        reqMap.put("accessNo", "0");
        // loginName is encrypted with the client secret and the password is sent only as its MD5
        // digest. loginName must be non-null, or getBytes throws.
        reqMap.put("loginName", TripleDesUtils.encrypt(loginName.getBytes(), AppConfig.clientSecret));
        reqMap.put("newPassword", Md5Util.stringMd5(password));
        reqMap.put("passwordToken", registTokenId);
        reqMap.put("smsToken", messageTokenId);

        dateMap.put("data", reqMap);

        // The signature covers the JSON without a signature key; the key is then added and the map
        // serialised again, so the sent body is the signed text with the signature field appended
        // last.
        try {
            String body = JsonUtils.toJson(dateMap);
            dateMap.put("signature", SignUtil.sign(body, AppConfig.clientSecret));
        } catch (Exception e) {
            // A signing failure hides the progress and stops before anything is sent.
            e.printStackTrace();
            getView().dismissProgress();
            getView().onTextChanged("参数签名失败！");
            return;
        }

        String jsonText = JsonUtils.toJson(dateMap);
        request.setBody(jsonText);
        request.setHeader("Content-Type", "application/json");
        HttpClient2.send(request, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String message, JsonObject data) {
                if (getView() == null) return;
                getView().dismissProgress();

                // Code 0 from the result handler means success; otherwise the server's message is
                // shown.
                if (code == 0) {
                    getView().onValueChanged("修改密码成功，请重新登录！");
                } else {
                    getView().onTextChanged(message);
                }
            }
        });

    }
}
