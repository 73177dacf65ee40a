/*
 * Sets a new password for an account and then signs the user in with it, driving a
 * password-setting view. start stores the mode and tokens and opens the account cache. bindView
 * seeds two input flags, and onInputChanged enables submit once every flag is true. submitPassword
 * checks both entries and, depending on mode, posts either an SMS-token or a card-number password
 * request; on success either path calls loginByName. loginByName posts a signed login, then
 * loginWithAccount registers a single-device session, saves the account to session, cache and
 * preferences, and opens the main screen. Each signed request sends appId, timestamp, a data map
 * and then a signature computed over the JSON of the earlier entries.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.AccountInfoV1;
import com.ralvano.etc2mobile.data.entity.DeviceInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.SingleLoginInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import account.AccountCacheStore;
import account2.DbAccountCache;
import app.api.RetrofitFactory;
import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.NewResponseObjectCallback;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.http.callback.OkCallback;
import app.mvp.RecordPresenter;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.DesHexCipher;
import app.util.DeviceUtils;
import util.JsonUtils;
import app.util.LxLog;
import app.util.Md5Util;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;
import view.PasswordSettingView;

public class LoginPresenter2 extends RecordPresenter {
    /**
     * Mode 1 takes the SMS-token path in submitPassword; any other value takes the card path.
     */
    private int mode;
    /**
     * Used as the login name once the SMS password request succeeds.
     */
    private String registerSmsToken;
    /**
     * Sent as "messageToken" in the card request and as "smsToken" in the SMS request.
     */
    private String messageToken;
    private String registToken;
    /**
     * Encrypted into the card request, and used as the login name after the card path succeeds.
     */
    private String cardNo;
    /**
     * Created in start, so start must run before trimCachedAccounts or a successful login touches
     * the cache.
     */
    private AccountCacheStore accountCache;
    /**
     * Maps each input field index to whether that field is non-empty; submit is enabled only when
     * every entry is true.
     */
    private final HashMap<Integer, Boolean> progressByIndex = new HashMap<>();

    @Override
    public void clearInput(int mode) {
        getView().clearInput(mode);
    }

    @Override
    public void start(int mode, String registerSmsToken, String messageToken,
                              String registToken, String cardNo) {
        this.mode = mode;
        this.registerSmsToken = registerSmsToken;
        this.messageToken = messageToken;
        this.registToken = registToken;
        this.cardNo = cardNo;
        accountCache = new DbAccountCache();
        // Trims right away, so the cache holds at most five accounts when the screen opens.
        trimCachedAccounts();
    }

    @Override
    public void onInputChanged(int index, String text) {
        // Example: after bindView the map is {0:false, 1:false}. Typing in field 0 gives {0:true,
        // 1:false}, so submit stays disabled. Typing in field 1 as well enables it. Clearing
        // either field disables it again.
        boolean isValid = !TextUtils.isEmpty(text);
        getView().setClearVisible(index, isValid);
        progressByIndex.put(index, isValid);

        boolean allValid = true;
        for (Map.Entry<Integer, Boolean> entry : progressByIndex.entrySet()) {
            if (!entry.getValue()) {
                allValid = false;
                break;
            }
        }
        getView().setSubmitEnabled(allValid);
    }

    @Override
    public void submitPassword(String cardPassword, String confirmPassword) {
        // Checks run in order: the first entry, then the confirmation, then equality. The first
        // failure reports a message and returns, so no request is sent.
        if (!CardUtils.isValidPassword(cardPassword)) {
            getView().showRegisterResult(false,
                    "请输入6~16位字母数字组成的密码！");
            return;
        }
        if (!CardUtils.isValidPassword(confirmPassword)) {
            getView().showRegisterResult(false,
                    "请再次输入6~16位字母数字组成的密码！");
            return;
        }
        if (cardPassword.equals(confirmPassword)) {
            if (mode == 1) {//短息验证码获取密码
                submitSmsPassword(cardPassword);
            }else { //通行卡获取密码
                submitCardPassword(cardPassword);
            }
        } else {
            getView().showRegisterResult(false, "您两次输入的密码不一致，请重新输入！");
        }
    }

    private void submitCardPassword(final String cardPassword) {
        // When offline, only a tip is shown and no loading indicator is started.
        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();
            RequestParams params = new RequestParams();
            // LinkedHashMap keeps insertion order, so the JSON is always appId, timestamp, data,
            // and finally signature.
            Map<String, Object> map = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            map.put("appId", AppConfig.appId);
            map.put("timestamp", TimeUtil.now());
            data.put("accessNo", "0");
            // The card number is Triple-DES encrypted with the client secret, and the password is
            // sent as its MD5 digest.
            data.put("cardNo", TripleDesUtils.encrypt(cardNo.getBytes(),
                    AppConfig.clientSecret));
            data.put("messageToken", messageToken);
            data.put("password", Md5Util.stringMd5(cardPassword));
            map.put("data", data);
            try {
                // The signature is computed over the map's JSON before the signature key is added,
                // so it covers appId, timestamp and data.
                map.put("signature", SignUtil.sign(
                        JsonUtils.toJson(map), AppConfig.clientSecret));
            } catch (Exception e) {
                LxLog.error(e.getMessage());
                // Hides the loading indicator shown above before reporting; the return means
                // nothing is posted.
                getView().hideLoading();
                getView().showRegisterResult(false, "参数签名失败！");
                return;
            }

            params.setMapBody(map, "application/json");
            HttpRequestDao.post(context, ApiUrls.cardPasswordUrl,
                    params, new NewResponseObjectCallback<Object>(Object.class) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            // The view may have been detached before the callback arrives; the
                            // null check keeps a late response from touching it.
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showRegisterResult(false, "获取数据失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void handleResponse(int statusCode, Header[] headers,
                                                   ErrorInfo errorInfo,Object obj) {

                            if (getView() == null) {
                                return;
                            }
                            getView().hideLoading();
                            if (errorInfo.errorCode == 0) {
                                // Logs in with the card number and the new password; loginByName
                                // shows loading again for its own request.
                                loginByName(cardNo,cardPassword);
                            } else {
                                getView().showRegisterResult(false, errorInfo.errorInfo);
                            }
                        }
                    });
        } else {
            getView().showTip("网络未连接，请检查网络");
        }
    }

    private void submitSmsPassword(final String smsPassword) {
        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();
            // Unlike the card path, this request goes through HttpClient2, with the JSON body and
            // content-type header set by hand.
            HttpRequest request = new DebugRequest(
                    HttpRequest.HttpMethod.POST,ApiUrls.smsPasswordUrl);
            Map<String, Object> paramsMap = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            paramsMap.put("appId", AppConfig.appId);
            paramsMap.put("timestamp", TimeUtil.now());
            data.put("accessNo", "0");
            data.put("password", Md5Util.stringMd5(smsPassword));
            data.put("smsToken", messageToken);
            paramsMap.put("data", data);
            try {
                paramsMap.put("signature", SignUtil.sign(JsonUtils.toJson(paramsMap),
                        AppConfig.clientSecret));
            } catch (Exception e) {
                LxLog.error(e.getMessage());
                getView().hideLoading();
                getView().showRegisterResult(false, "参数签名失败！");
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
                        // The SMS token supplied to start serves as the login name here.
                        loginByName(registerSmsToken,smsPassword);
                    }else {
                        getView().showRegisterResult(false, errorMessage);
                    }
                }
            });
        } else {
            getView().showTip("网络未连接，请检查网络");
        }
    }

    // Removes cached accounts beyond the first entries once the cache grows too large.
    private List<AccountInfo> trimCachedAccounts() {
        // Example: with 7 cached accounts, index 5 is removed twice (the 7th entry shifts into
        // slot 5), and both user names are deleted from the cache, leaving the first five. A null
        // list is returned unchanged.
        int limit = 5;
        List<AccountInfo> accounts = accountCache.findAllCacheAccount(context);
        if (accounts != null && accounts.size() > limit) {
            while (accounts.size() > limit) {
                AccountInfo account = accounts.remove(limit);
                accountCache.deleteCacheAccount(context, account.userName);
            }
        }
        return accounts;
    }

    @Override
    public void bindView(PasswordSettingView view, Context context) {
        super.bindView(view, context);
        // Seeding both fields as false keeps submit disabled until both password fields have text.
        progressByIndex.put(0, false);
        progressByIndex.put(1, false);
    }

    public void attachAuthorization() {
        RequestParams params = new RequestParams();
        AccountInfo accountInfo = AppSession.accountInfo;
        // When there is no session account, no authorization value is added.
        if (accountInfo != null) {
            params.put("authorization", accountInfo.st);
        }
    }

    public void loginByName(final String loginName, final String password) {
        if (NetworkUtils.isConnected(context)) {
            getView().showLoading();
            HttpRequest request = new DebugRequest(
                    HttpRequest.HttpMethod.POST,ApiUrls.loginUrl);
            Map<String, Object> paramsMap = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            paramsMap.put("appId", AppConfig.appId);
            paramsMap.put("timestamp", TimeUtil.now());

            data.put("accessNo", "0");
            // The login name is Triple-DES encrypted like the card number, with login type "1".
            data.put("loginName", TripleDesUtils.encrypt(loginName.getBytes(), AppConfig.clientSecret));
            data.put("loginType", "1");
            data.put("password", Md5Util.stringMd5(password));
            paramsMap.put("data", data);
            try {
                paramsMap.put("signature", SignUtil.sign(JsonUtils.toJson(paramsMap),
                        AppConfig.clientSecret));
            } catch (Exception e) {
                LxLog.error(e.getMessage());
                getView().hideLoading();
                getView().showTip("参数签名失败！");
                return;
            }

            String jsonText = JsonUtils.toJson(paramsMap);
            request.setBody(jsonText);
            request.addHeader("Content-Type","application/json");
            HttpClient2.execute(request, new ResultResponseHandler() {
                @Override
                public void onResult(int errorCode, String errorMessage, JsonObject data) {
                    if (errorCode == 0) {
                        // The response data is parsed into an AccountInfoV1. If parsing yields
                        // null, the server message is shown. The loading indicator stays on into
                        // loginWithAccount.
                        AccountInfoV1 account = JsonUtils.readObject(
                                data.toString(), AccountInfoV1.class);
                        if (account != null) {
                            loginWithAccount(loginName, password, account);
                        } else {
                            getView().hideLoading();
                            getView().showTip(errorMessage);
                        }
                    } else {
                        getView().hideLoading();
                        getView().showTip(errorMessage);
                    }
                }
            });
        } else {
            getView().showTip("网络未连接，请检查网络");
        }
    }

    private void loginWithAccount(final String loginName, final String userPwd,
                                  final AccountInfoV1 account) {
          getView().showLoading();
          // The single-device login carries this device's ID, an empty push ID, status "1", and
          // the token and user number from the login response.
          SingleLoginInfo singleLoginInfo = new SingleLoginInfo();
          singleLoginInfo.deviceID = DeviceUtils.getDeviceId();
          singleLoginInfo.pushID = "";
          singleLoginInfo.status = "1";
          singleLoginInfo.tokenID = account.authToken;
          singleLoginInfo.userName = account.appUserNo;
          RetrofitFactory.defaultApi
                .singleDeviceLogin(new SvipParams<>(singleLoginInfo))
                .enqueue(new OkCallback<Object>() {

                    @Override
                    public void onError(int error, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showTip(message);
                    }

                    @Override
                    public void onSuccess(Object date) {
                        getView().hideLoading();
                        // updateAccount must run first, because the next line and the preferences
                        // write read AppSession.accountInfo.
                        AppSession.updateAccount(account);
                        AppSession.accountInfo.loginName = loginName;
                        // Deleting before adding keeps the login name in the cache only once;
                        // trimCachedAccounts then caps the list at five.
                        accountCache.deleteCacheAccount(context, loginName);
                        accountCache.addCacheAccount(context, account.appUserNo, loginName, userPwd);
                        // The session account is stored as JSON, encrypted with the key from
                        // NativeUtils, under "loginProperty".
                        PrefsHelper.putString("loginProperty",
                                DesHexCipher.encrypt(NativeUtils.getKey(),JsonUtils.toJson(AppSession.accountInfo)));
                        // Both recharge flags are reset to true on every successful login.
                        PrefsHelper.putBoolean("isFirstCardRecharge", true);
                        PrefsHelper.putBoolean("isFirstNoCardRecharge", true);
                        trimCachedAccounts();
                        uploadDeviceInfo();
                        attachAuthorization();
                        // Navigation comes last, after the session, cache and preferences have
                        // been written.
                        getView().goToMain();
                    }
                });
    }

    /**
     * Posts device details after login. Both callbacks are empty, so the result and any failure
     * are ignored. It uses the application context rather than the presenter's.
     */
    private void uploadDeviceInfo() {
      DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(context);
      RequestParams params = new RequestParams();
      params.setJsonBody(deviceInfo, "application/json");
      HttpRequestDao.post(LeSuTongApplication.getAppContext(), ApiUrls.deviceInfoUrl, params,
              new ResponseObjectCallback<Object>(Object.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error) {}

                @Override
                public void handleResponse(int statusCode, Header[] headers,
                    ErrorInfo errorInfo, Object obj) {}
              });
    }
}
