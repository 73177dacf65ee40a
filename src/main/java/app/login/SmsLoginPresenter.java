/*
 * Drives phone-and-SMS-code login, with an optional step that binds a third-party account, then
 * completes the session and loads admin data. requestVerifyCode validates the phone and, when a
 * third-party type has been set, runs checkThirdBinding before sendSmsCode. A successful send
 * starts a 120-second countdown on the verify button. verifyLogin has the server check the code
 * and stores the returned smsToken. It then either binds the third-party account and logs in with
 * it, or logs in by SMS. Both logins end in completeLogin, which saves the account and calls
 * fetchAdminInfo, whose failure runs clearLoginState.
 */
package app.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.AccountInfoV1;
import com.ralvano.etc2mobile.data.entity.AdminAccountInfo;
import com.ralvano.etc2mobile.data.entity.Ck;
import com.ralvano.etc2mobile.data.entity.DeviceInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.SingleLoginInfo;
import com.ralvano.etc2mobile.data.entity.ThirdLoginType;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import account.AccountCacheWriter;
import account2.NoOpAccountCache;
import app.api.RetrofitFactory;
import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.http.callback.OkCallback;
import app.mvp.BareViewPresenter;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.DeviceUtils;
import app.util.DesHexCipher;
import app.util.LxLog;
import util.JsonUtils;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TravelServiceHelper;
import app.util.TripleDesUtils;

public class SmsLoginPresenter extends BareViewPresenter {
	// 成员变量
	private AccountCacheWriter accountCache;
	/**
	 * The timer runs 120000 ms and ticks every 1000 ms, and onTick shows the whole seconds left on
	 * the button.
	 */
	private final CodeCountdown codeCountdown = new CodeCountdown(120 * 1000, 1000); // 倒计时
	/**
	 * smsToken is written by verifySmsCode's callback; the three third-party fields change only
	 * through setThirdPartyInfo, and a non-empty thirdUserType switches requestVerifyCode onto the
	 * binding check.
	 */
	private String smsToken, thirdUserNo, thirdUserType, thirdPlatformNo;
	
	public void initialize() {
		// This is the only place accountCache is assigned, and completeLogin writes to it, so
		// initialize must run before any login can finish.
		accountCache = new NoOpAccountCache();
	}
	
	/**
	 * The checks run in order: blank, then phone format, then the third-party branch, then a
	 * direct SMS send.
	 */
	public void requestVerifyCode(String phoneCode) {
		if (ChineseTextUtils.isBlank(phoneCode)) {
			getView().showMessage("手机号不能空！");
		} else if (!CardUtils.isValidPhone(phoneCode)) {
			getView().showMessage("请输入正确的手机号码！");
		} else if (!TextUtils.isEmpty(thirdUserType)) {
			checkThirdBinding(phoneCode);
		} else {
			sendSmsCode(phoneCode);
		}
	}
	
	public void verifyLogin(String phoneCode, String verifyCode) {
		// Only the phone format is checked here; verifySmsCode rejects a code that is not all
		// digits.
		if (!CardUtils.isValidPhone(phoneCode)) {
			getView().showMessage("请输入正确的手机号码！");
		} else {
			verifySmsCode(phoneCode, verifyCode);
		}
	}
	
	public void fetchAdminInfo() {
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		getView().showLoading();
		
		RequestParams params = new RequestParams();
		
		// The request body is the JSON {"unoperator":true}. If building it throws, the error is
		// only logged and the request is still posted.
		JSONObject json_params = new JSONObject();
		
		try {
			json_params.put("unoperator", true);
			String jsonString = json_params.toString();
			params.setEntity(new StringEntity(jsonString, "UTF-8"), "application/json");
			
			LxLog.info("jsonString: " + jsonString);
		} catch (Exception e) {
			LxLog.error(e.getMessage());
		}
		
		HttpRequestDao.post(context, ApiUrls.ADMIN_ACCOUNT_INFO, params, new ResponseObjectCallback<AdminAccountInfo>(AdminAccountInfo.class) {
			@Override
			public void handleResponse(int statusCode,
					Header[] headers, ErrorInfo errorInfo, AdminAccountInfo response) {
				if (getView() == null) {
					return;
				}
				
				// Success needs code 0 and a parsed body. The admin info is kept in AppSession and
				// also stored as encrypted JSON under loginAdminProperty, which clearLoginState
				// removes.
				if (errorInfo.errorCode == 0 && response != null) {
					getView().hideLoading();
					
					AppSession.adminAccountInfo = response;
					
					LxLog.infoWithTag("adminLoginProperty", JsonUtils.toJson(response));
					PrefsHelper.putString("loginAdminProperty", DesHexCipher.encrypt(NativeUtils.getKey(), JsonUtils.toJson(AppSession.adminAccountInfo)));
					
					getView().onLoginResult(true, null);
				} else if (errorInfo.errorCode == 20002) {
					getView().hideLoading();
					getView().onLoginResult(false, "获取数据失败，请稍后重试！");
					clearLoginState();
				} else {
					getView().hideLoading();
					getView().onLoginResult(false, "获取数据失败，请稍后重试！");
					clearLoginState();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] body, Throwable error) {
				if (getView() != null) {
					getView().hideLoading();
					getView().onLoginResult(false, "获取数据失败，请稍后重试！");
				}
				// This call runs even when the view is gone, so a failed admin fetch always undoes
				// the stored login.
				clearLoginState();
			}
		});
	}
	
	public void setThirdPartyInfo(String thirdUserNo, String thirdUserType, String thirdPlatformNo) {
		this.thirdUserNo = thirdUserNo;
		this.thirdUserType = thirdUserType;
		this.thirdPlatformNo = thirdPlatformNo;
	}
	
	/**
	 * Only code 0 continues to sendSmsCode. That method shows loading again and hides it in its
	 * own callback, so loading is hidden here only on failure.
	 */
	private void checkThirdBinding(final String phoneCode) {
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		getView().showLoading();
		
		/** 判断是否已绑定第三方账号 **/
		HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.CHECK_THIRD_BINDING);
		
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Map<String, Object> map_data = new LinkedHashMap<String, Object>();
		
		map.put("appId", AppConfig.appId);
		map.put("timestamp", TimeUtil.getTimestamp());
		map.put("accessToken", "");
		map_data.put("mobileNo", TripleDesUtils.encrypt(phoneCode.getBytes(), AppConfig.clientSecret));
		map_data.put("thirdType", thirdUserType);
		
		map.put("data", map_data);
		
		try {
			map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
		} catch (Exception e) {
			LxLog.error(e.getMessage());
			getView().hideLoading();
			getView().onLoginResult(false, "参数签名失败！");
			return;
		}
		
		request.setBody(JsonUtils.toJson(map));
		request.addHeader("Content-Type", "application/json");
		
		HttpClient2.execute(request, new ResultResponseHandler() {
			
			@Override
			public void onResult(int code, String message, JsonObject result) {
				if (code == 0) {
					
					sendSmsCode(phoneCode);
					
				} else {
					getView().hideLoading();
					getView().onLoginResult(false, message);
				}
			}
		});
	}
	
	/**
	 * Has no connectivity check and no showLoading, because it is called only from verifySmsCode's
	 * callback while that method's loading indicator is still shown.
	 */
	private void bindThirdAccount(final String phoneCode) {
		/** 绑定第三方账号与手机号 **/
		HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.BIND_THIRD_ACCOUNT);
		
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Map<String, Object> map_data = new LinkedHashMap<String, Object>();
		
		map.put("appId", AppConfig.appId);
		map.put("timestamp", TimeUtil.getTimestamp());
		map.put("accessToken", "");
		map_data.put("accessNo", "0");
		map_data.put("mobileNo", TripleDesUtils.encrypt(phoneCode.getBytes(), AppConfig.clientSecret));
		map_data.put("password", "");
		// smsToken is the token returned by verifySmsCode, so binding depends on the code check
		// having succeeded first.
		map_data.put("smsToken", smsToken);
		map_data.put("thirdAppNo", "");
		map_data.put("thirdPlatfromNo", thirdPlatformNo);
		map_data.put("thirdUserNo", thirdUserNo);
		
		// Only WeChat and AliPay are mapped to a wire value; any other type leaves thirdUserType
		// out of the data.
		if (ThirdLoginType.WeChat.name().equals(thirdUserType)) {
			map_data.put("thirdUserType", "WeChat");
		} else if (ThirdLoginType.AliPay.name().equals(thirdUserType)) {
			map_data.put("thirdUserType", "AliPay");
		}
		
		map.put("data", map_data);
		
		try {
			map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
		} catch (Exception e) {
			LxLog.error(e.getMessage());
			getView().hideLoading();
			getView().onLoginResult(false, "参数签名失败！");
			return;
		}
		
		request.setBody(JsonUtils.toJson(map));
		request.addHeader("Content-Type", "application/json");
		
		HttpClient2.execute(request, new ResultResponseHandler() {
			
			@Override
			public void onResult(int code, String message, JsonObject result) {
				// Loading is hidden before loginWithThirdAccount runs, and that method does not
				// show it again.
				getView().hideLoading();
				
				if (code == 0) {
					
					loginWithThirdAccount();
					
				} else {
					
					getView().onLoginResult(false, message);
				}
			}
		});
	}
	
	private void loginWithThirdAccount() {
		/** 三方方式登录 **/
		HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.LOGIN);
		
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Map<String, Object> map_data = new LinkedHashMap<String, Object>();
		
		map.put("appId", AppConfig.appId);
		map.put("timestamp", TimeUtil.getTimestamp());
		map_data.put("accessNo", "0");
		// The third-party user number, not the phone, is the encrypted login name. loginType is 3
		// for WeChat and 4 for AliPay, and is left out for any other type.
		map_data.put("loginName", TripleDesUtils.encrypt(thirdUserNo.getBytes(), AppConfig.clientSecret));
		
		if (ThirdLoginType.WeChat.name().equals(thirdUserType)) {
			map_data.put("loginType", "3");
		} else if (ThirdLoginType.AliPay.name().equals(thirdUserType)) {
			map_data.put("loginType", "4");
		}
		
		map.put("data", map_data);
		
		try {
			map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
		} catch (Exception e) {
			LxLog.error(e.getMessage());
			getView().hideLoading();
			getView().onLoginResult(false, "参数签名失败！");
			return;
		}
		
		request.setBody(JsonUtils.toJson(map));
		request.addHeader("Content-Type", "application/json");
		
		HttpClient2.execute(request, new ResultResponseHandler() {
			
			@Override
			public void onResult(int code, String message, JsonObject result) {
				getView().hideLoading();
				
				if (code == 0 && result != null) {
					
					AccountInfoV1 accountInfo = JsonUtils.readObject(result.toString(), AccountInfoV1.class);
					
					if (accountInfo != null) {
						completeLogin(accountInfo, thirdUserNo);
					} else {
						// If a code 0 body cannot be parsed, the view is sent back to login
						// instead of showing an error.
						getView().goLogin();
					}
					
				} else if (getView() != null) {
					getView().onLoginResult(false, message);
				}
			}
		});
	}
	
	/**
	 * No loading is shown here because verifySmsCode's indicator is still visible; it is hidden
	 * only on failure or later in completeLogin and fetchAdminInfo.
	 */
	private void loginWithSms(final String phoneCode) {
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		/** 短信验证码登录 **/
		HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.LOGIN);
		
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Map<String, Object> map_data = new LinkedHashMap<String, Object>();
		
		map.put("appId", AppConfig.appId);
		map.put("timestamp", TimeUtil.getTimestamp());
		map_data.put("accessNo", "0");
		map_data.put("loginName", TripleDesUtils.encrypt(phoneCode.getBytes(), AppConfig.clientSecret));
		// loginType 2 together with smsToken tells the server that the phone was proved by SMS.
		map_data.put("loginType", "2");
		map_data.put("smsToken", smsToken);
		
		map.put("data", map_data);
		
		try {
			map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
		} catch (Exception e) {
			LxLog.error(e.getMessage());
			getView().hideLoading();
			getView().onLoginResult(false, "参数签名失败！");
			return;
		}
		
		request.setBody(JsonUtils.toJson(map));
		request.addHeader("Content-Type", "application/json");
		
		HttpClient2.execute(request, new ResultResponseHandler() {
			
			@Override
			public void onResult(int code, String message, JsonObject result) {
				// The body is parsed only for code 0 with a result. A code 0 body that fails to
				// parse shows the generic retry message, while other codes show the server's
				// message.
				AccountInfoV1 accountInfo = code == 0 && result != null ? JsonUtils.readObject(result.toString(), AccountInfoV1.class) : null;
				if (accountInfo != null) {
					completeLogin(accountInfo, phoneCode);
				} else {
					getView().hideLoading();
					getView().onLoginResult(false, code == 0 ? "获取数据失败，请稍后重试！" : message);
				}
			}
		});
	}
	
	private void completeLogin(final AccountInfoV1 accountInfo, final String phoneCode) {
		if (accountInfo == null) return;

        // Registers this device as the user's login session, using the new auth token and user
        // number, status 1 and an empty pushID. The account is saved only if this call succeeds.
        SingleLoginInfo singleLoginInfo = new SingleLoginInfo();
        singleLoginInfo.deviceID = DeviceUtils.getDeviceId();
        singleLoginInfo.pushID = "";
        singleLoginInfo.status = "1";
        singleLoginInfo.tokenID = accountInfo.authToken;
        singleLoginInfo.userName = accountInfo.appUserNo;
        RetrofitFactory.defaultApi.singleDeviceLogin(new SvipParams<>(singleLoginInfo)).enqueue(new OkCallback<Object>() {
            @Override
            public void onError(int code, String message) {
                if (getView() == null) {
                    return;
                }
                // On error, nothing is saved to AppSession or preferences.
                getView().hideLoading();
                getView().onLoginResult(false, message);
            }
            @Override
            public void onSuccess(Object response) {
                // 记录登录用户的数据
                AppSession.updateAccount(accountInfo);
                // After updateAccount, loginName is overwritten with the value passed in: the
                // phone on the SMS path, or thirdUserNo on the third-party path.
                AppSession.accountInfo.loginName = phoneCode;

                accountCache.addCacheAccount(context, accountInfo.appUserNo, accountInfo.authToken, "123456");
                // 持久化登录用户的数据
                LxLog.errorWithTag("loginProperty", "login property saved");
                // The account JSON is encrypted with the native key and stored under
                // loginProperty, the key that clearLoginState removes.
                PrefsHelper.putString("loginProperty", DesHexCipher.encrypt(NativeUtils.getKey(), JsonUtils.toJson(AppSession.accountInfo)));

                // Both recharge flags are reset to true on every successful login.
                PrefsHelper.putBoolean("isFirstCardRecharge", true);
                PrefsHelper.putBoolean("isFirstNoCardRecharge", true);

                uploadDeviceInfo();
                // Loading is still shown at this point. fetchAdminInfo shows it again and hides it
                // in every branch, and its failure clears the account saved above.
                fetchAdminInfo();
            }
        });
	}

    private void uploadDeviceInfo() {
        // 上送设备信息
        DeviceInfo info = DeviceUtils.getDeviceInfo(context);
        RequestParams params = new RequestParams();
        params.setJsonBody(info, "application/json");
        // The request is fire-and-forget: both callbacks ignore the outcome, and the application
        // context is used instead of the presenter's.
        HttpRequestDao.post(LeSuTongApplication.getAppContext(), ApiUrls.UPLOAD_DEVICE_INFO, params,
                new ResponseObjectCallback<Object>(Object.class) {
                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object response) { }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) { }
                });
    }
	
	private void sendSmsCode(final String phoneCode) {
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		getView().showLoading();
		
		/** 发送短信验证码 **/
		HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.SEND_SMS_CODE);
		
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Map<String, Object> map_data = new LinkedHashMap<String, Object>();
		
		map.put("appId", AppConfig.appId);
		map.put("timestamp", TimeUtil.getTimestamp());
		map.put("accessToken", "");
		map_data.put("mobileNo", TripleDesUtils.encrypt(phoneCode.getBytes(), AppConfig.clientSecret));
		
		map.put("data", map_data);
		
		try {
			map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
		} catch (Exception e) {
			LxLog.error(e.getMessage());
			getView().hideLoading();
			getView().onLoginResult(false, "参数签名失败！");
			return;
		}
		
		request.setBody(JsonUtils.toJson(map));
		request.addHeader("Content-Type", "application/json");
		
		HttpClient2.execute(request, new ResultResponseHandler() {
			
			@Override
			public void onResult(int code, String message, JsonObject result) {
				getView().hideLoading();
				
				if (code == 0) {
					// The countdown starts only after the server accepts the send; on failure the
					// button is re-enabled at once with retry text.
					codeCountdown.start();
					
					getView().focusVerifyCodeInput();
				} else {
					getView().updateVerifyCodeButton(true, "重新获取验证码");
					getView().onLoginResult(false, message);
				}
			}
		});
	}
	
	private void verifySmsCode(final String phoneCode, final String verifyCode) {
		// The code is validated locally before the connectivity check, so a malformed code never
		// starts loading or a request.
		if (!CardUtils.isAllDigits(verifyCode)) {
			getView().onLoginResult(false, "请输入验证码");
			return;
		}
		
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		getView().showLoading();
		
		/** 校验验证码 **/
		HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.VERIFY_SMS_CODE);
		
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Map<String, Object> map_data = new LinkedHashMap<String, Object>();
		
		map.put("appId", AppConfig.appId);
		map.put("timestamp", TimeUtil.getTimestamp());
		map.put("accessToken", "");
		map_data.put("mobileNo", TripleDesUtils.encrypt(phoneCode.getBytes(), AppConfig.clientSecret));
		map_data.put("verifyCode", verifyCode);
		
		map.put("data", map_data);
		
		try {
			map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
		} catch (Exception e) {
			LxLog.error(e.getMessage());
			getView().hideLoading();
			getView().onLoginResult(false, "参数签名失败！");
			return;
		}
		
		request.setBody(JsonUtils.toJson(map));
		request.addHeader("Content-Type", "application/json");
		
		HttpClient2.execute(request, new ResultResponseHandler() {
			
			@Override
			public void onResult(int code, String message, JsonObject result) {
				
				if (code == 0) {
					smsToken = result.optString("token", "");
					// 如果有第三方账号，则跳转到绑定第三方账号逻辑；否则直接短信验证码登录。
					if (thirdUserType != null && thirdUserNo != null
							&& !thirdUserNo.isEmpty() && smsToken != null && !verifyCode.isEmpty()) {
						bindThirdAccount(phoneCode);
					} else {
						loginWithSms(phoneCode);
					}
				} else {
					getView().hideLoading();
					getView().onLoginResult(false, message);
				}
			}
		});
	}
	
	/**
	 * Clears the account and admin info both in memory and in preferences, broadcasts a
	 * login-status change, blanks three stored profile values and releases the travel service.
	 */
	private void clearLoginState() {
		AppSession.accountInfo = null;
		PrefsHelper.remove("loginProperty");
		
		AppSession.adminAccountInfo = null;
		PrefsHelper.remove("loginAdminProperty");
		
		// Receivers registered for this action learn that the login state has changed.
		Intent intent = new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
		LeSuTongApplication.getAppContext().sendBroadcast(intent);
		
		// 清空存储的卡网点、车牌号与头像路径
		SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cardNetNo", "");
		SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "carNo", "");
		SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "avatarpath", "");
		
		//退出登录清空行程服务
		TravelServiceHelper.getInstance().release();
	}
	
	public void reportLoginAddress() {
		// The report is sent at most once per account gid, guarded by the isAgain flag that is set
		// in the response callback.
		if (AppSession.accountInfo != null && !PrefsHelper.getBooleanOrDefault("isAgain" + AppSession.accountInfo.gid, false)) {
			
			int networkType = NetworkUtils.getNetworkType(context);

            // A network type of 0 returns without setting the flag, so a later call tries again.
            if (networkType == 0) {
                return;
            }
			
			RequestParams requestParams = new RequestParams();
			requestParams.put("userName", AppSession.accountInfo.userName);
			requestParams.put("mobileNo", AppSession.accountInfo.mobile);
			// If no address has been stored, the value 1 is sent.
			requestParams.put("loginAddress", SharedPrefsUtils.getStringWithDefault(context, "address", "1"));
			HttpRequestDao.get2(context, ApiUrls.LOGIN_ADDRESS, requestParams,
					new ResponseObjectCallback<Ck>(Ck.class) {
						@Override
						public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Ck response) {
							// The flag is set on any handled response, whatever its errorInfo,
							// while onFailure leaves it unset so the next call retries.
							if (AppSession.accountInfo != null && !TextUtils.isEmpty(AppSession.accountInfo.gid)) {
								PrefsHelper.putBoolean("isAgain" + AppSession.accountInfo.gid, true);
							}
						}
	
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
	
						}
					});
		}
	}
	
	// 倒计时
	private class CodeCountdown extends CountDownTimer {
		
		public CodeCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			if (getView() != null) {
				getView().updateVerifyCodeButton(true, "重新获取验证码");
			}
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			if (getView() != null) {
				// The button stays disabled during the countdown, and the label is the remaining
				// seconds, truncated; for example, 45800 ms left shows 45.
				getView().updateVerifyCodeButton(false, String.valueOf(millisUntilFinished / 1000));
			}
		}
		
	}
}
