/*
 * Sets a new password for a user after identity verification, driving a single-field view. start
 * stores the mode, login name and two tokens. onPasswordChanged toggles the delete button and
 * submit for the field being edited. submitPassword checks the password and, in mode 1, posts a
 * signed JSON request with an encrypted login name and an MD5 password through HttpClient2; other
 * modes post a form with the tokens in headers. Both paths report success through onResetSuccess
 * and everything else through showMessage.
 */
package app.login;

import android.text.TextUtils;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.mvp.AlertPresenter;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.util.CardUtils;
import util.JsonUtils;
import app.util.Md5Util;
import app.util.NetworkUtils;
import app.util.SignUtil;
import util.StringHelper;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

public class ResetPasswordPresenter extends AlertPresenter {
    private int mode;
    private String loginName;
    private String smsToken;
    private String registToken;

    @Override
    public void start(int mode, String loginName, String smsToken, String registToken) {
        this.mode = mode;
        this.loginName = loginName;
        this.smsToken = smsToken;
        this.registToken = registToken;
    }

    @Override
    public void clearPasswordInput(int fieldId) {
        getView().clearPasswordInput(fieldId);
    }

    @Override
    public void onPasswordChanged(int fieldId, String text) {
        boolean isComplete = !TextUtils.isEmpty(text);
        getView().setPasswordDeleteVisible(fieldId, isComplete);
        // Submit follows only the field just edited; no per-field map is kept, unlike the register
        // and password-setting presenters.
        getView().setSubmitEnabled(isComplete);
    }

    @Override
    public void submitPassword(String password) {
        // An empty password returns without any message, while a non-empty invalid one gets the
        // format message.
        if (StringHelper.isEmpty(password))
            return;
        if (CardUtils.isValidPassword(password)){
            // Mode 1 uses the signed JSON endpoint; any other mode uses the token-header form
            // endpoint.
            if (mode == 1){
                submitNewPassword(password);
            }else {
                submitRegisterPassword(password);
            }
        }else {
            getView().showMessage("请输入6~16位字母数字组成的密码");
        }
    }

    private void submitRegisterPassword(final String password) {
        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();

            RequestParams params = new RequestParams();
            // The registration token goes out as registTokenId and the SMS token as
            // messageTokenId, with only the password in the body.
            params.putHeader("registTokenId",registToken);
            params.putHeader("messageTokenId",smsToken);
            params.put("password", password);
            HttpRequestDao.post(context, ApiUrls.resetPasswordUrl,
                    params, new ResponseObjectCallback<Object>(Object.class) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // Callbacks after the view is detached are dropped, so no hideLoading
                            // call reaches a missing view.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showMessage("获取数据失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void handleResponse(int statusCode, Header[] headers,
                                                   ErrorInfo errorInfo, Object obj) {
                            if (getView() == null) {
                                return;
                            }
                            getView().hideLoading();
                            if (errorInfo.errorCode == 0) {
                                getView().onResetSuccess("修改密码成功，请重新登录！");
                            } else {
                                getView().showMessage(errorInfo.errorInfo);
                            }
                        }
                    });
        } else {
            getView().showMessage("网络未连接，请检查网络");
        }
    }



    private void submitNewPassword(final String password) {
        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();
            HttpRequest request = new DebugRequest(
                    HttpRequest.HttpMethod.POST,ApiUrls.newPasswordUrl);
            Map<String, Object> paramsMap = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            paramsMap.put("appId", AppConfig.appId);
            paramsMap.put("timestamp", TimeUtil.now());
            // accessToken is added as an empty string before data, so it is part of the signed
            // JSON.
            paramsMap.put("accessToken", "");
            data.put("accessNo", "0");
            // The stored login name is Triple-DES encrypted with the client secret, and the new
            // password is sent as its MD5 digest.
            data.put("loginName", TripleDesUtils.encrypt(loginName.getBytes(), AppConfig.clientSecret));
            data.put("newPassword",Md5Util.stringMd5(password));
            // The registration token is sent as "passwordToken", next to the SMS token.
            data.put("passwordToken",registToken);
            data.put("smsToken",smsToken);
            paramsMap.put("data", data);
            try {
                // The signature is computed before its key is added, so it covers appId,
                // timestamp, accessToken and data.
                paramsMap.put("signature", SignUtil.sign(JsonUtils.toJson(paramsMap),
                        AppConfig.clientSecret));
            } catch (Exception e) {
                e.printStackTrace();
                // Hides the loading indicator shown above and stops, so no request is sent when
                // signing throws.
                getView().hideLoading();
                getView().showMessage("参数签名失败！");
                return;
            }

            String jsonText = JsonUtils.toJson(paramsMap);
            request.setBody(jsonText);
            request.addHeader("Content-Type","application/json");
            HttpClient2.execute(request, new ResultResponseHandler() {
                @Override
                public void onResult(int errorCode, String errorMessage, JsonObject data) {
                    if (getView() == null) {
                        return;
                    }
                    getView().hideLoading();
                    if (errorCode == 0) {
                        // Success goes to onResetSuccess rather than showMessage, matching the
                        // form-based path.
                        getView().onResetSuccess("修改密码成功，请重新登录！");
                    }else{
                        getView().showMessage(errorMessage);
                    }
                }
            });
        } else {
            getView().showMessage("网络未连接，请检查网络");
        }
    }
}
