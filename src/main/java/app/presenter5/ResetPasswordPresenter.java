/*
 * Runs a password reset as a sequence of calls that share loginName, verifyMode and passwordToken.
 * requestVerifyCode posts a signed request with the login name encrypted. Success stores a token
 * and sets verifyMode 1, while codes 20301 or 20302 fall back to queryAccountByAlias, which sets
 * verifyMode 2. resetPassword then chooses the path by verifyMode: 1 posts a signed request to
 * modifyPasswordUrl, and any other value PUTs the token and new password to updatePasswordUrl.
 * Results reach a ListActionCallback view through its list-style methods, and
 * onSelectAllChanged(true) signals success.
 */
package app.presenter5;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.RegistAccountInfo;
import com.ralvano.etc2mobile.data.entity.UpdatePwByOldPwdCheck;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.HttpRequest.HttpMethod;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import contract.ModifyPasswordPresenter;
import app.util.ChineseTextUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.Md5Util;
import app.util.NetworkUtils;
import util.JsonUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;
import app.ui.listener.ListActionCallback;

public class ResetPasswordPresenter extends BasePresenter2<ListActionCallback> implements ModifyPasswordPresenter {
	
	/**
	 * Token from the verify-code or alias-lookup response; it is sent back with the password
	 * change.
	 */
	private String passwordToken;

	/**
	 * Set by requestVerifyCode or setVerifyInfo; it is encrypted into payloads and used to build
	 * the update URL, so it must be set before a reset.
	 */
	private String loginName;
	/**
	 * Set to 1 after requestVerifyCode succeeds and to 2 after an alias lookup succeeds;
	 * resetPassword takes the modifyPasswordUrl path only for 1, so the default 0 uses the token
	 * path.
	 */
	private int verifyMode;
	
	
	/**
	 * 根据别名获取账户信息
	 * @param aliasAccount 别名
	 */
	private void queryAccountByAlias(String aliasAccount) {
		// The alias lookup shows no loading indicator of its own; its callbacks still dismiss one,
		// which covers the indicator left from requestVerifyCode.
		RequestParams params = new RequestParams();
		params.put("aliasAccount", aliasAccount);
		HttpRequestDao.get2(context, ApiUrls.queryAccountUrl, params, new ResponseObjectCallback<RegistAccountInfo>(RegistAccountInfo.class) {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				if (getView() != null) {

					getView().dismissProgress();
					getView().showMessage("获取数据失败，请稍后重试！");
				}
			}

			@Override
			public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, RegistAccountInfo result) {

				if (getView() == null) return;

				getView().dismissProgress();
				// Codes 0 and 4102 both store the token and force mode 2 but call different view
				// methods. For example, code 4102 gives onItemAdded(2, mobileNo, token,
				// CommonUtils.getAuthCode(2)), and code 0 calls onItemSelected with getAckCode(2).
				// The mobile number is passed as returned, without the decryption applied in
				// requestVerifyCode.
				switch (errorInfo.errorCode) {
					case 0:

						passwordToken = result.registTokenId;

						verifyMode = 2;
						getView().onItemSelected(verifyMode, result.etcUserInfo.mobileNo, passwordToken, CommonUtils.getAckCode(verifyMode));
						break;
					case 4102:

						passwordToken = result.registTokenId;
						verifyMode = 2;

						getView().onItemAdded(verifyMode, result.etcUserInfo.mobileNo, passwordToken, CommonUtils.getAuthCode(verifyMode));
						break;
					// Code 5102 shows a fixed message instead of the server's text.
					case 5102:
						getView().showMessage("卡帐信息已变更或速通卡已被注销！");
						break;
					default:
						getView().showMessage(errorInfo.errorInfo);
						break;
				}
			}
		});
	}
	
	@Override
	public void verifyCode(String code) {
		// Makes no request: it forwards the entered code to the view together with the stored
		// mode, login name and token.
		getView().onItemEdited(verifyMode, loginName, code, passwordToken);
	}
	
	@Override
	public void resetPassword(String oldPassword, String newPassword) {
		// Checked before choosing a path; updatePasswordByToken repeats this check for the token
		// path.
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		// 通过旧的密码修改密码
		if (verifyMode == 1) {
			// Mode 1 comes from a successful requestVerifyCode or from setVerifyInfo; the
			// arguments are passed by position, and changePasswordByOld sends the first as the old
			// password and the second as the new one.
			changePasswordByOld(oldPassword, newPassword);
		}else {
			// Any mode other than 1, including the default 0 and the alias mode 2, resets by
			// token.
			updatePasswordByToken(passwordToken, newPassword);
		}
		
	}
	
	/**
	 * 设置登录名和验证方式
	 */
	@Override
	public void setVerifyInfo(String loginName, int verifyMode) {
		// Overwrites what requestVerifyCode or the alias lookup stored, so calling it later
		// changes which reset path resetPassword takes.
		this.loginName = loginName;
		this.verifyMode = verifyMode;
	}
	
	/**
	 * 重新获取验证码
	 */
	@Override
	public void resendVerifyCode(String mobile) {
		// Like verifyCode, it only hands state to the view; mobile fills the slot where verifyCode
		// passes the code.
		getView().onItemRemoved(verifyMode, loginName, mobile, passwordToken);
	}
	
	/**
	 * 请求验证码
	 */
	@Override
	public void requestVerifyCode(String loginName) {
		// Stored before the network check, so later calls and the alias fallback see this name
		// even if no request is sent.
		this.loginName = loginName;
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		getView().showLoading();
		
		HttpRequest request = new DebugRequest(HttpMethod.POST, ApiUrls.requestVerifyCodeUrl);
		
		// LinkedHashMap keeps insertion order, so the signed JSON lists the fields in a fixed
		// order; the signature is computed before it is added, so it does not cover itself.
		Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
		Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
		
		requestMap.put("appId", AppConfig.appId);
		requestMap.put("timestamp", TimeUtil.getTimestamp());
		// The envelope carries appId, a timestamp, an empty accessToken and the data map.
		requestMap.put("accessToken", "");
		
		// Only the login name is encrypted, with TripleDesUtils under the client secret; getBytes
		// uses the platform default charset.
		dataMap.put("loginName", TripleDesUtils.encrypt(loginName.getBytes(), AppConfig.clientSecret));
		requestMap.put("data", dataMap);
		
		String signature = null;
		try {
			// Signs the JSON of the map as it stands so far, then the map is serialized again
			// below with the signature included.
			signature = SignUtil.sign(JsonUtils.toJson(requestMap), AppConfig.clientSecret);
			requestMap.put("signature", signature);
		} catch (Exception e) {
			// On a signing failure the indicator shown above is dismissed and no request is sent.
			e.printStackTrace();
			// 异常验证签名失败
			getView().dismissProgress();
			getView().showMessage("参数签名失败！");
			return;
		}
		String jsonText = JsonUtils.toJson(requestMap);
		// Logs the full request body, including the encrypted login name and the signature.
		DebugLog.error("dev_trace" + " == " + jsonText);
		request.setBody(jsonText);
		request.setHeader("Content-Type", "application/json");
		HttpClient2.send(request, new ResultResponseHandler() {
			@Override
			public void onResult(int code, String message, JsonObject data) {
				// 操作成功
				if (code == 0 && ChineseTextUtils.isNotBlank(data.getString("passwordToken", null)) && ChineseTextUtils.isNotBlank(data.getString("mobileNo", null))) {
					// Reached only for code 0 with non-blank passwordToken and mobileNo in data;
					// the mobile number is decrypted with the client secret before it reaches the
					// view.
					verifyMode= 1;
					passwordToken = data.getString("passwordToken", null);
					getView().dismissProgress();
					getView().onItemSelected(verifyMode, TripleDesUtils.decrypt(data.getString("mobileNo", null), AppConfig.clientSecret), passwordToken, CommonUtils.getAckCode(verifyMode));
				} else if (code == 20301 || code == 20302) {
					getView().dismissProgress();
					// Codes 20301 and 20302 retry the lookup with the stored login name through
					// queryAccountByAlias.
					queryAccountByAlias(ResetPasswordPresenter.this.loginName);
				} else {
					// Any other code, or code 0 without both fields, shows the server's message.
					getView().dismissProgress();
					getView().showMessage(message);
				}
			}
		});

	}
	
	/**
	 * 修改登录密码
	 * 
	 */
	public void changePasswordByOld(String newPassword, String checkPassword) {
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		HttpRequest request = new DebugRequest(HttpMethod.POST, ApiUrls.modifyPasswordUrl);
		
		Map<String, Object> requestMap = new LinkedHashMap<String, Object>();
		Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
		
		requestMap.put("appId", AppConfig.appId);
		requestMap.put("timestamp", TimeUtil.getTimestamp());
		requestMap.put("accessToken", "");
		
		// modifyType "1" and accessNo "0" are fixed for this request; passwordToken is whatever
		// was stored, null if none.
		dataMap.put("modifyType", "1");
		dataMap.put("accessNo", "0");
		dataMap.put("loginName", TripleDesUtils.encrypt(loginName.getBytes(), AppConfig.clientSecret));
		// Both passwords are sent as MD5 hashes; checkPassword goes into newPassword and the
		// newPassword parameter into oldPassword, which matches resetPassword passing old then
		// new.
		dataMap.put("newPassword", Md5Util.stringMd5(checkPassword));
		dataMap.put("oldPassword", Md5Util.stringMd5(newPassword));
		dataMap.put("passwordToken", passwordToken);
		
		requestMap.put("data", dataMap);
		
		String signature = null;
		try {
			signature = SignUtil.sign(JsonUtils.toJson(requestMap), AppConfig.clientSecret);
			requestMap.put("signature", signature);
		} catch (Exception e) {
			e.printStackTrace();
			// 异常验证签名失败
			getView().dismissProgress();
			getView().showMessage("参数签名失败！");
			return;
		}
		String jsonText = JsonUtils.toJson(requestMap);
		request.setBody(jsonText);
		request.setHeader("Content-Type", "application/json");
		HttpClient2.send(request, new ResultResponseHandler() {
			@Override
			public void onResult(int code, String message, JsonObject data) {
				// This handler checks for a detached view before touching it, unlike the one in
				// requestVerifyCode.
				if (getView() == null) return;
				getView().dismissProgress();
				// 操作成功
				if (code == 0) {
		            // onSelectAllChanged(true) is the success signal that updatePasswordByToken
		            // also uses.
		            getView().onSelectAllChanged(true);
				} else {
		            getView().showMessage(message);
				}
	        }  
		 });
		
	}
	
	/**
	 * Sends the new password unhashed as a PUT parameter, unlike changePasswordByOld, and puts
	 * loginName into the URL through ApiUrls.updatePasswordUrl.
	 */
	public void updatePasswordByToken(String passwordToken, String checkPassword) {
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		getView().showLoading();
		RequestParams params = new RequestParams();
		params.put("passwordToken", passwordToken);
		params.put("newPassword", checkPassword);
		HttpRequestDao.put(context, ApiUrls.updatePasswordUrl(loginName), params,new ResponseObjectCallback<UpdatePwByOldPwdCheck>(UpdatePwByOldPwdCheck.class) {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				if (getView() != null) {

					getView().dismissProgress();
					getView().showMessage("获取数据失败，请稍后重试！");
				}
			}
			
			@Override
			public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, UpdatePwByOldPwdCheck result) {
				
				if (getView() == null) return;

				getView().dismissProgress();
				// Code 0 still requires result.isSuccessInfo() before it counts as success. Codes
				// 20103, 20303, 20304, 20306, 20307 and 20309 all show the same password-change
				// failure message, and any other code shows the generic retry message. For
				// example, code 20306 shows the password-change failure message.
				switch (errorInfo.errorCode) {
				case 0:
					if (result.isSuccessInfo()) {
						getView().onSelectAllChanged(true);
					}else {
						getView().showMessage("获取数据失败，请稍后重试！");
					}
					break;
				case 20103:
					getView().showMessage("修改密码失败，请稍后重试！");
					break;
				case 20306:
					getView().showMessage("修改密码失败，请稍后重试！");
					break;
				case 20303:
					getView().showMessage("修改密码失败，请稍后重试！");
					break;
				case 20307:
					getView().showMessage("修改密码失败，请稍后重试！");
					break;
				case 20304:
					getView().showMessage("修改密码失败，请稍后重试！");
					break;
				case 20309:
					getView().showMessage("修改密码失败，请稍后重试！");
					break;
				default:
					getView().showMessage("获取数据失败，请稍后重试！");
					break;
				}
			}
		});
	}
	
}
