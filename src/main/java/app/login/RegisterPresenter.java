/*
 * Registers a new user account from a two-field username and password form. start records the mode
 * and tokens. bindView seeds two field flags, and onInputChanged enables submit once both fields
 * have text. register checks both values, then by mode posts either an SMS-token form or a form
 * carrying message and registration token headers. Outcomes reach the view through
 * showRegisterResult, whose first argument marks success; a successful result asks the user to log
 * in again.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.mvp.SummaryPresenter;
import app.session.ApiUrls;
import app.util.CardUtils;
import app.util.NetworkUtils;
import app.view.RegisterAccountView;

public class RegisterPresenter extends SummaryPresenter {
    private int mode;
    private String messageTokenId;
    private String registTokenId;
    private String smsToken;
    /**
     * Maps each field index to whether it is non-empty. It works the same way as in the
     * password-setting presenter: submit is enabled only when every entry is true.
     */
    private HashMap<Integer, Boolean> progressByIndex = new HashMap<>();

    @Override
    public void start(int mode, String messageTokenId, String smsToken, String registTokenId) {
        this.mode = mode;
        this.messageTokenId = messageTokenId;
        this.registTokenId = registTokenId;
        // In submitSmsRegister this token goes in the form body; in submitRegister it goes in the
        // messageTokenId header.
        this.smsToken = smsToken;
    }

    @Override
    public void clearInput(int fieldId) {
        getView().clearInput(fieldId);
    }

    @Override
    public void onInputChanged(int fieldId, String text) {
        boolean isComplete = !TextUtils.isEmpty(text);
        getView().setClearVisible(fieldId, isComplete);
        progressByIndex.put(fieldId, isComplete);

        // Example: after bindView both flags are false. Typing only a user name leaves submit
        // disabled, and filling the password too enables it.
        boolean allFieldSet = true;
        for (Map.Entry<Integer, Boolean> entry : progressByIndex.entrySet()) {
            if (!entry.getValue()) {
                allFieldSet = false;
                break;
            }
        }
        getView().setSubmitEnabled(allFieldSet);
    }

    @Override
    public void register(String userName, String password) {
        // The user name is checked before the password; either failure shows its own message and
        // sends nothing.
        if (!CardUtils.isValidUsername(userName)) {
            getView().showRegisterResult(false, "请输入6-32位字母、数字和下划线任意组合的用户名！");
            return;
        }
        if (!CardUtils.isValidPassword(password)) {
            getView().showRegisterResult(false, "请输入6-32位字母、字母+数字组成的密码！");
            return;
        }
        // Mode 1 takes the SMS-token registration; any other mode uses the token-header
        // registration.
        if (mode == 1) {
            submitSmsRegister(userName, password);
        }else {
            submitRegister(userName, password);
        }
    }

    private void submitRegister(final String userName, final String password) {
        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();

            RequestParams params = new RequestParams();
            params.put("userName", userName);
            params.put("password",password);
            params.put("businessType",1002);
            // Both tokens travel as headers, while the credentials go in a url-encoded form body.
            params.putHeader("messageTokenId",smsToken);
            params.putHeader("registTokenId",registTokenId);
            params.putHeader("Content-Type","application/x-www-form-urlencoded");
            HttpRequestDao.post(context, ApiUrls.registerUrl,
                    params, new ResponseObjectCallback<Object>(Object.class) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // A detached view is skipped, so failures that arrive after the screen
                            // is gone show nothing.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showRegisterResult(false, "获取数据失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void handleResponse(int statusCode, Header[] headers,
                                                   ErrorInfo errorInfo, Object obj) {
                            if (getView() == null) {
                                return;
                            }
                            getView().hideLoading();
                            // On success the message tells the user to log in again, so
                            // registration does not start a session here.
                            if (errorInfo.errorCode == 0) {
                                getView().showRegisterResult(true, "用户注册成功，请重新登录！");
                            } else {
                                getView().showRegisterResult(false, errorInfo.errorInfo);
                            }
                        }
                    });
        } else {
            // When offline, only a message is shown and no request or loading indicator is
            // started.
            getView().showMessage("网络未连接，请检查网络");
        }

    }


    private void submitSmsRegister(final String userName, final String password) {
        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();

            RequestParams params = new RequestParams();
            // The SMS token, user name and password all travel in the form body, with no extra
            // headers.
            params.put("smsToken", smsToken );
            params.put("userName", userName);
            params.put("password",password);
            HttpRequestDao.post(context, ApiUrls.smsRegisterUrl,
                    params, new ResponseObjectCallback<Object>(Object.class) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showRegisterResult(false, "获取数据失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void handleResponse(int statusCode, Header[] headers,
                                                   ErrorInfo errorInfo, Object obj) {
                            if (getView() == null) {
                                return;
                            }
                            getView().hideLoading();
                            // Three specific server codes each get their own message. Code 0 is
                            // success, and any other code falls back to the generic retry message.
                            switch (errorInfo.errorCode){
                                case 0:
                                    getView().showRegisterResult(true, "用户注册成功，请重新登录！");
                                    break;
                                case 20108:
                                    getView().showRegisterResult(false, "验证码失效，请重新获取！");
                                    break;
                                case 20110:
                                    getView().showRegisterResult(false, "用户名已经存在！");
                                    break;
                                case 20114:
                                    getView().showRegisterResult(false, "用户名格式错误！");
                                    break;
                                default:
                                    getView().showRegisterResult(false, "获取数据失败，请稍后重试！");
                            }
                        }
                    });
        } else {
            getView().showMessage("网络未连接，请检查网络");
        }
    }

    @Override
    public void bindView(RegisterAccountView view, Context context) {
        super.bindView(view, context);
        // Seeds flags for fields 0 and 1 so submit stays disabled until both have text.
        progressByIndex.put(0, false);
        progressByIndex.put(1, false);
    }
}
