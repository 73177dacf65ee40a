/*
 * Takes the account name the user typed, checks its format, and asks the server whether it exists,
 * then sends the view to SMS verification or to a not-registered dialog. submitAccount stores
 * loginName and calls checkLoginName, which posts signed JSON. On success that path sets step 1
 * with the returned password token; codes 20301 and 20302 fall back to registerAlias, which sets
 * step 2 with a registration token. openPasswordReset and openRegisterAccount forward whatever
 * loginName, step and token the last lookup left, which are null, 0 and null before any lookup
 * succeeds.
 */
package app.login;

import android.text.TextUtils;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.RegistAccountInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.mvp.PromptPresenter;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

public class LoginAccountPresenter extends PromptPresenter {
	// 成员变量
	private String loginName;
	/**
	 * Token from the latest successful lookup: passwordToken on the step 1 path, registTokenId on
	 * the step 2 path.
	 */
	private String token;
	/**
	 * Stays 0 until a lookup succeeds; it is passed both to the view and to the CommonUtils code
	 * helpers.
	 */
	private int step;

	private void checkLoginName(final String loginName) {
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}

		// This loading indicator is hidden in every branch of the callback below, or later in
		// registerAlias' callback.
		getView().showLoading();

		/** 校验登录名 **/
		HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.CHECK_LOGIN_NAME);
		
		// LinkedHashMap keeps the insertion order, so the JSON that is signed lists appId,
		// timestamp, accessToken and data in a fixed order. The map is serialized once to sign it,
		// and again after the signature has been appended as the last key.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		Map<String, Object> map_data = new LinkedHashMap<String, Object>();
		
		map.put("appId", AppConfig.appId);
		map.put("timestamp", TimeUtil.getTimestamp());
		map.put("accessToken", "");
		map_data.put("loginName", TripleDesUtils.encrypt(loginName.getBytes(), AppConfig.clientSecret));
		
		map.put("data", map_data);
		
		try {
			// If signing throws, no request is sent and the user sees a signing error instead.
			map.put("signature", SignUtil.sign(JsonUtils.toJson(map), AppConfig.clientSecret));
		} catch (Exception e) {
			e.printStackTrace();
			getView().hideLoading();
			getView().showMessage("参数签名失败！");
			return;
		}

		String jsonText = JsonUtils.toJson(map);
		DebugLog.error("jsonText == " + jsonText);
		
		request.setBody(jsonText);
		request.addHeader("Content-Type", "application/json");
		
		HttpClient2.execute(request, new ResultResponseHandler() {
			
			@Override
			public void onResult(int code, String message, JsonObject result) {
				getView().hideLoading();
				
				// Both fields must be non-blank, so a code 0 response that lacks either one falls
				// to the final branch and shows the server message.
				if (code == 0 && ChineseTextUtils.isNotBlank(result.optString("passwordToken", null)) && ChineseTextUtils.isNotBlank(result.optString("mobileNo", null))) {
					step = 1;
					token = result.optString("passwordToken", null);
					
					// The mobile number arrives encrypted and is decrypted with the same
					// clientSecret before it is handed to the view.
					getView().goVerifySmsCode(step, TripleDesUtils.decrypt(result.optString("mobileNo", null), AppConfig.clientSecret), token, CommonUtils.getAckCode(step));
					
				} else if (code == 20301 || code == 20302) {
					registerAlias(loginName);
				} else {
					getView().hideLoading();
					getView().showMessage(message);
				}
			}
		});
	}
	
	private void registerAlias(String aliasAccount) {
		final RequestParams params = new RequestParams();
		params.put("aliasAccount", aliasAccount);
		HttpRequestDao.get2(context, ApiUrls.QUERY_ALIAS_ACCOUNT, params,
			new ResponseObjectCallback<RegistAccountInfo>(RegistAccountInfo.class) {
				@Override
				public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, RegistAccountInfo response) {
					if (getView() == null) {
						return;
					}
					
					getView().hideLoading();
					// Codes 0 and 4102 both store the token and set step 2. Code 0 goes straight
					// to SMS verification with getAckCode, while 4102 shows the not-registered
					// dialog with getAuthCode.
					if (errorInfo.errorCode == 0) {
						token = response.registTokenId;
						step = 2;
						getView().goVerifySmsCode(step,
								response.etcUserInfo.mobileNo, token, CommonUtils.getAckCode(step));
					}
					else if (errorInfo.errorCode == 4102) {
						token = response.registTokenId;
						step = 2;
						getView().showNotRegisteredDialog(step,
								response.etcUserInfo.mobileNo, token, CommonUtils.getAuthCode(step));
					}
					else if (errorInfo.errorCode == 5102) {
						getView().showMessage("卡帐信息已变更或低碳畅行卡已被注销！");
					}
					else {
						getView().showMessage(errorInfo.errorInfo);
					}
				}
	
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
					if (getView() != null) {
						getView().hideLoading();
						getView().showMessage("获取数据失败，请稍后重试！");
					}
				}
			});
	}

	@Override
	public void openPasswordReset(String smsToken) {
		// Combines loginName from submitAccount and token from the lookup with the SMS token that
		// the caller supplies.
		getView().goPasswordReset(step, loginName, smsToken, token);
	}

	@Override
	public void openRegisterAccount(String smsToken) {
		getView().goRegisterAccount(step, loginName, smsToken, token);
	}

	@Override
	public void submitAccount(String account) {
		// The format is checked before anything is stored, so an invalid entry leaves loginName
		// unchanged and sends no request.
		if (!CardUtils.isValidAccountName(account)) {
			getView().showMessage("请输入正确20位低碳畅行卡号、11位手机号或用户名！");
			return;
		}
		loginName = account;
		checkLoginName(loginName);
	}

	@Override
	public void clearAccountInput(int fieldId) {
		getView().clearAccountInput(fieldId);
	}

	@Override
	public void onAccountChanged(int fieldId, String text) {
		// One flag drives both controls: empty text hides the delete button and disables submit.
		boolean success = !TextUtils.isEmpty(text);

		getView().setAccountDeleteVisible(fieldId, success);
		getView().setSubmitEnabled(success);
	}
}
