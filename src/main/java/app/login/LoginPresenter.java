/*
 * Drives a login screen. It loads up to five cached accounts, prefills the first one, and filters
 * suggestions as field 0 changes. login checks the input and posts a signed JSON body; on success,
 * completeLogin registers a single-device login, updates AppSession, re-caches the account and
 * saves the session as encrypted JSON. loadAdminAccount then fetches the admin account: success
 * calls onLoginSuccess, and a failure response wipes the session through clearLoginState.
 * initialize must run first, because it creates accountRepo and loads accounts, which the other
 * methods use.
 */
package app.login;

import android.content.Intent;
import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.AccountInfoV1;
import com.ralvano.etc2mobile.data.entity.AdminAccountInfo;
import com.ralvano.etc2mobile.data.entity.Ck;
import com.ralvano.etc2mobile.data.entity.DeviceInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.SingleLoginInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import app.api.RetrofitFactory;
import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.http.callback.OkCallback;
import app.mvp.InitializablePresenter;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.session.AppSession;
import account.AccountCacheStore;
import account2.DbAccountCache;
import view.AccountListView;
import app.util.DeviceUtils;
import app.util.LxLog;
import app.util.Md5Util;
import app.util.NetworkUtils;
import util.JsonUtils;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;
import app.util.DesHexCipher;

public class LoginPresenter extends InitializablePresenter {
    /**
     * Prefix-matched subset last passed to showAccounts; the indexes given to selectAccount and
     * deleteAccount refer to this list, not to accounts.
     */
    private final List<AccountInfo> filteredAccounts = new ArrayList<>();
    private AccountCacheStore accountRepo;
    /**
     * Full cached list, null until initialize runs; it is reloaded and trimmed again after each
     * successful login.
     */
    private List<AccountInfo> accounts;
    /**
     * Set when fields are prefilled from a cached account; the next edit of field 0 or field 1
     * clears field 1 and resets this flag.
     */
    private boolean autoLoginPending;
    /**
     * Decides whether completeLogin stores the password with the cached account or stores null in
     * its place.
     */
    private boolean rememberAccount;

    /**
     * Returns the cached list trimmed to five entries. Extra entries are removed from both the
     * list and the store, so the cache stays bounded. Example: 7 entries removes indexes 6 then 5
     * and keeps 0–4. A null list from the store is returned unchanged.
     */
    private List<AccountInfo> getCachedAccounts() {
        final List<AccountInfo> accounts = accountRepo.findAllCacheAccount(context);
        if (accounts != null && accounts.size() > 5) {
            // Walks backwards so each removal does not shift the indexes still to be visited.
            for (int i = accounts.size() - 1; i >= 5; i--) {
                final AccountInfo oldestAccount = accounts.remove(i);
                accountRepo.deleteCacheAccount(context, oldestAccount.userName);
            }
        }
        return accounts;
    }

    /**
     * Resets the in-memory session and both persisted encrypted properties, and broadcasts the
     * status change. It also blanks the card, car and avatar prefs and sets both first-recharge
     * flags to false. Used at start-up and whenever the admin fetch fails.
     */
    private void clearLoginState() {
        AppSession.accountInfo = null;
        PrefsHelper.remove("loginProperty");
        AppSession.adminAccountInfo = null;
        PrefsHelper.remove("loginAdminProperty");
        context.sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cardNetNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "carNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "avatarpath", "");
        PrefsHelper.putBoolean("isFirstCardRecharge", false);
        PrefsHelper.putBoolean("isFirstNoCardRecharge", false);
    }

    /**
     * Posts the device info as a JSON body; both callbacks are empty, so the outcome never affects
     * the login flow.
     */
    private void uploadDeviceInfo() {
        final DeviceInfo deviceInfo = DeviceUtils.getDeviceInfo(context);
        final RequestParams params = new RequestParams();
        params.setJsonBody(deviceInfo, "application/json");
        HttpRequestDao.post(LeSuTongApplication.getAppContext(), ApiUrls.deviceInfoUrl, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object result) {
            }
        });
    }

    /**
     * Second login step, run once the credential check has returned a token. Session and cache
     * state change only when the single-device call succeeds; on error only a message is shown.
     */
    private void completeLogin(final String userName, final String password, final AccountInfoV1 accountInfo) {
        view().hideLoading();
        final SingleLoginInfo loginInfo = new SingleLoginInfo();
        loginInfo.deviceID = DeviceUtils.getDeviceId();
        loginInfo.pushID = "";
        loginInfo.status = "1";
        loginInfo.tokenID = accountInfo.authToken;
        loginInfo.userName = accountInfo.appUserNo;

        final SvipParams<SingleLoginInfo> param = new SvipParams<SingleLoginInfo>(loginInfo);
        RetrofitFactory.defaultApi.singleDeviceLogin(param).enqueue(new OkCallback<Object>() {
            @Override
            public void onError(int code, String error) {
                view().hideLoading();
                view().showMessage(error);
            }

            @Override
            public void onSuccess(Object o) {
                view().hideLoading();
                // loginName is overwritten with the name the user typed after updateAccount, so
                // the persisted JSON carries the typed name.
                AppSession.updateAccount(accountInfo);
                AppSession.accountInfo.loginName = userName;

                // Deleting first replaces any existing entry for this name instead of adding a
                // second one.
                accountRepo.deleteCacheAccount(context, userName);
                // Both branches save the same encrypted session JSON; they differ only in whether
                // the password goes into the account cache.
                if (rememberAccount) {
                    accountRepo.addCacheAccount(context, accountInfo.appUserNo, userName, password);
                    LxLog.infoWithTag("loginProperty", "login property saved");
                    PrefsHelper.putString("loginProperty", DesHexCipher.encrypt(NativeUtils.getKey(), JsonUtils.toJson(AppSession.accountInfo)));
                } else {
                    accountRepo.addCacheAccount(context, accountInfo.appUserNo, userName, null);
                    PrefsHelper.putString("loginProperty", DesHexCipher.encrypt(NativeUtils.getKey(), JsonUtils.toJson(AppSession.accountInfo)));
                }
                PrefsHelper.putBoolean("isFirstCardRecharge", true);
                PrefsHelper.putBoolean("isFirstNoCardRecharge", true);

                // Reloading applies the five-entry cap again now that this account has been added.
                accounts = getCachedAccounts();
                // Login is reported as successful only from loadAdminAccount, so the admin fetch
                // is the final gate.
                loadAdminAccount();
                uploadDeviceInfo();
            }
        });
    }

    /**
     * Index refers to filteredAccounts; an index at or past its size does nothing. The remember
     * box follows whether the chosen entry has a cached password.
     */
    @Override
    public void selectAccount(int index) {
        if (view() != null && filteredAccounts.size() > index) {
            final AccountInfo account = filteredAccounts.get(index);
            view().fillAccount(account.userName, account.password);
            setRememberAccount(!TextUtils.isEmpty(account.password));
            view().hideAccountList();
            autoLoginPending = true;
        }
    }

    @Override
    public void checkSecondAuth() {
        // Runs only with a logged-in account, no "isAgain"+gid flag set yet, and a network type
        // other than 0. Any response sets the flag, so the check happens once per gid; a failure
        // leaves it unset, so the check runs again later.
        if(AppSession.accountInfo != null
                && !PrefsHelper.getBooleanOrDefault("isAgain" + AppSession.accountInfo.gid, false)
                && NetworkUtils.getNetworkType(context) != 0){
            //检查客户端是否已经二次认证
            final RequestParams requestParams = new RequestParams();
            //用户名
            requestParams.put("userName", AppSession.accountInfo.userName);
            //手机号
            requestParams.put("mobileNo", AppSession.accountInfo.mobile);
            //登录地址
            requestParams.put("loginAddress", SharedPrefsUtils.getStringWithDefault(context, "address", "1"));
            HttpRequestDao.get2(context, ApiUrls.checkAgainUrl, requestParams, new ResponseObjectCallback<Ck>(Ck.class) {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Ck result) {
                    // Set whatever error or result came back, not only on a positive check.
                    PrefsHelper.putBoolean("isAgain" + AppSession.accountInfo.gid,true);
                }
            });
       }
    }

    /**
     * Field 0 drives the suggestion list and field 1 only the clear button; both consume a pending
     * prefill by clearing field 1.
     */
    @Override
    public void onInputChanged(int fieldId, String text) {
        if (fieldId == 0) {
            filteredAccounts.clear();
            for (AccountInfo account : accounts) {
                final String accountNum = account.userName;
                // Case-sensitive prefix match; empty text matches every account with a non-null
                // name.
                if (accountNum != null && accountNum.startsWith(text)) {
                    filteredAccounts.add(account);
                }
            }
            if (!filteredAccounts.isEmpty()) {
                ((AccountListView) view()).showAccounts(filteredAccounts);
            } else {
                view().hideAccountList();
            }
            if (autoLoginPending) {
                autoLoginPending = false;
                view().clearField(1);
            }
        } else if (fieldId == 1) {
            // The first edit after a prefill clears field 1 instead of updating its clear-button
            // visibility.
            if (autoLoginPending) {
                autoLoginPending = false;
                view().clearField(1);
            } else {
                view().setClearButtonVisible(fieldId, !TextUtils.isEmpty(text));
            }
        }
    }

    /**
     * Without a network it only shows a message and returns, leaving the session set by
     * completeLogin in place.
     */
    public void loadAdminAccount() {
        if (!NetworkUtils.isConnected(context)) {
            view().showMessage("网络未连接，请检查网络");
            return;
        }
        view().showLoading();
        RequestParams requestParams = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // Body is {"unoperator":true}; if building it throws, the error is logged and the
            // request goes out without this entity.
            jsonObject.put("unoperator", true);
            String jsonString = jsonObject.toString();
            requestParams.setEntity(new StringEntity(jsonString, "UTF-8"), "application/json");
            LxLog.info("jsonString: " + jsonString);
        } catch (Exception ex) {
            LxLog.error(ex.getMessage());
        }
        HttpRequestDao.post(context, ApiUrls.adminAccountUrl, requestParams, new ResponseObjectCallback<AdminAccountInfo>(AdminAccountInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (view() != null) {
                    view().hideLoading();
                    view().showMessage("获取数据失败，请稍后重试！");
                }
                // State is cleared even when the view is gone, so a failed admin fetch never
                // leaves a half-logged-in session.
                clearLoginState();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, AdminAccountInfo result) {
                // With no view attached it returns before storing admin info or clearing state.
                if (view() == null) {
                    return;
                }
                // Success needs both errorCode 0 and a parsed result; 20002 and every other code
                // get the same handling: show the server message and clear state.
                if (error.errorCode == 0 && result != null) {
                    view().hideLoading();
                    AppSession.adminAccountInfo = result;

                    LxLog.infoWithTag("adminLoginProperty", JsonUtils.toJson(result));
                    PrefsHelper.putString("loginAdminProperty", DesHexCipher.encrypt(NativeUtils.getKey(), JsonUtils.toJson(AppSession.adminAccountInfo)));
                    view().onLoginSuccess();
                } else if (error.errorCode == 20002) {
                    view().hideLoading();
                    view().showMessage(error.errorInfo);
                    clearLoginState();
                } else {
                    view().hideLoading();
                    view().showMessage(error.errorInfo);
                    clearLoginState();
                }
            }
        });
    }

    /**
     * Clears any old session before the repository is created and the cache read; when the cache
     * has entries, the first one is prefilled and marks a prefill pending.
     */
    @Override
    public void initialize() {
        clearLoginState();
        accountRepo = new DbAccountCache();
        accounts = getCachedAccounts();
        if (!accounts.isEmpty()) {
            autoLoginPending = true;
            view().fillAccount(accounts.get(0).userName, accounts.get(0).password);
            view().hideAccountList();
            setRememberAccount(!TextUtils.isEmpty(accounts.get(0).password));
        }
    }

    @Override
    public void setRememberAccount(boolean remember) {
        rememberAccount = remember;
        view().setRememberStatus(remember);
    }

    @Override
    public void clearInput(int fieldId) {
        view().clearField(fieldId);
    }

    /**
     * Removes the entry from the filtered list, the full list and the store, then redraws or hides
     * the suggestions.
     */
    @Override
    public void deleteAccount(int index) {
        AccountInfo account = filteredAccounts.remove(index);
        accounts.remove(account);
        accountRepo.deleteCacheAccount(context, account.userName);
        if (filteredAccounts.isEmpty()) {
            view().hideAccountList();
        } else {
            ((AccountListView) view()).showAccounts(filteredAccounts);
        }
    }

    /**
     * Checks run in order: account validation message, agreement, network. The first one that
     * fails shows its message and stops.
     */
    @Override
    public void login(final String userName, final String password, final boolean agreed) {
        final String accountError = accountRepo.verifyAccount(userName, password);
        if (accountError != null) {
            view().showMessage(accountError);
        } else if (!agreed) {
            view().showMessage("请先阅读并勾选协议");
        } else if (!NetworkUtils.isConnected(context)) {
            view().showMessage("网络未连接，请检查网络");
        } else {
            view().showLoading();
            HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.loginUrl);
            // LinkedHashMap keeps insertion order, so the JSON that is signed and the JSON that is
            // sent list their keys in the same order.
            Map<String, Object> params = new LinkedHashMap<>();
            Map<String, Object> dataParams = new LinkedHashMap<>();
            params.put("appId", AppConfig.appId);
            params.put("timestamp", TimeUtil.now());
            dataParams.put("accessNo", "0");
            // The login name is sent triple-DES encrypted with the client secret, and the password
            // as its MD5 digest.
            dataParams.put("loginName", TripleDesUtils.encrypt(userName.getBytes(), AppConfig.clientSecret));
            dataParams.put("loginType", "1");
            dataParams.put("password", Md5Util.stringMd5(password));
            params.put("data", dataParams);
            try {
                // Signs the JSON of appId, timestamp and data; signature is added only afterwards,
                // so it is not part of the signed text.
                params.put("signature", SignUtil.sign(JsonUtils.toJson(params), AppConfig.clientSecret));
            } catch (Exception ex) {
                LxLog.error(ex.getMessage());
                view().hideLoading();
                view().showMessage("参数签名失败！");
                return;
            }
            // Serialized again so the body carries the signature along with the signed fields.
            String jsonText = JsonUtils.toJson(params);
            request.setBody(jsonText);
            request.setHeader("Content-Type", "application/json");

            HttpClient2.send(request, new ResultResponseHandler() {
                @Override
                public void onResult(int errorCode, String errorMessage, JsonObject result) {
                    // Code 0 with a result that cannot be read as AccountInfoV1 is treated as a
                    // failure and shows errorMessage.
                    if (errorCode == 0) {
                        AccountInfoV1 loginResult = JsonUtils.readObject(result.toString(), AccountInfoV1.class);
                        if (loginResult != null) {
                            completeLogin(userName, password, loginResult);
                        } else {
                            view().hideLoading();
                            view().showMessage(errorMessage);
                        }
                    } else {
                        view().hideLoading();
                        view().showMessage(errorMessage);
                    }
                }
            });
        }
    }
}
