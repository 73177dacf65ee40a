/*
 * Drives a verification-code screen. start records the card number, page tag and an initial phone
 * number and begins a 120-second resend countdown. requestVerifyCode asks the server to send a
 * code for the encrypted card number, and checkVerifyCode submits the entered code. Each request
 * is a signed JSON map built in insertion order and posted with a callback that ignores results
 * once getView() is null. The mobile number is shared state: start seeds it, a successful code
 * request replaces it with the decrypted number from the response, and checkVerifyCode sends it
 * only when it passes the phone check.
 */
package app.login;

import android.os.CountDownTimer;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.NewResponseObjectCallback;
import app.http.RequestParams;
import app.mvp.MessagePresenter;
import app.session.ApiUrls;
import app.util.CardUtils;
import app.util.DebugLog;
import util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

public class VerifyCodePresenter extends MessagePresenter {
	
	private String cardNo;
	private String mobileNo;
	private String pageTag;
	
	/**
	 * Runs for 120000 ms and ticks every 1000 ms; a tick with 119500 ms left shows 119.
	 */
	private ResendCountDownTimer countDownTimer = new ResendCountDownTimer(
		120000, 1000);
	
	/**
	 * 请求验证码.
	 */
	@Override
	public void requestVerifyCode(String title) {
		getView().showLoading();
		
		RequestParams params = new RequestParams();
		Map<String, Object> json = new LinkedHashMap<>();
		Map<String, String> data = new LinkedHashMap<>();
		json.put("appId", AppConfig.appId);
		json.put("timestamp", TimeUtil.timestamp());
		// cardNo is set only by start, so start must run before this method.
		data.put("cardNo", TripleDesUtils.encrypt(cardNo.getBytes(), AppConfig.clientSecret));
		json.put("data", data);
		try {
			json.put("signature", SignUtil.sign(JsonUtils.toJson(json), AppConfig.clientSecret));
		} catch (Exception e) {
			e.printStackTrace();
			getView().hideLoading();
			getView().showMessage("参数签名失败！");
			return;
		}
		
		DebugLog.error("jsonText == " + JsonUtils.toJson(json));
		
		params.setMapBody(json, "application/json");
		HttpRequestDao.post(context, ApiUrls.GET_VERIFY_CODE, params,
			new NewResponseObjectCallback<HashMap>(HashMap.class) {
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
					// Both callbacks check the view first, because the response can arrive after
					// getView() has become null.
					if (getView() != null) {
						getView().hideLoading();
						getView().updateVerifyCodeButton(true,"重新获取验证码");
						getView().showMessage("获取数据失败，请稍后重试！");
					}
				}
				
				@Override
				public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
					if (getView() == null) {
						return;
					}
					getView().hideLoading();
					if (errorInfo.errorCode == 0) {
						// 获取验证码成功
						mobileNo = TripleDesUtils.decrypt(response.get("mobileNo").toString(), AppConfig.clientSecret);
						getView().setPhoneNumber(mobileNo);
						countDownTimer.start();
					} else {
						// 获取验证码失败
						getView().updateVerifyCodeButton(true,"重新获取验证码");
						getView().onVerifyResult(false, errorInfo.errorInfo, pageTag);
					}
				}
			});
	}
	
	@Override
	public void start(String cardNo, String pageTag, String sendPhoneNo) {
		this.cardNo = cardNo;
		this.pageTag = pageTag;
		this.mobileNo = sendPhoneNo;
		countDownTimer.start();
	}
	
	@Override
	public void checkVerifyCode(String verifyCode) {
		// Rejects a code that contains any non-digit character before any network check or
		// request.
		if (!CardUtils.isAllDigits(verifyCode)) {
			getView().onVerifyResult(false, "请输入验证码", pageTag);
			return;
		}
		
		if (!NetworkUtils.isConnected(context)) {
			getView().showMessage("网络未连接，请检查网络");
			return;
		}
		
		getView().showLoading();
		
		Map<String, Object> data = new LinkedHashMap<>();
		Map<String, Object> param = new LinkedHashMap<>();
		data.put("appId", AppConfig.appId);
		// Unlike the code request, this uses a millisecond timestamp and an empty access token.
		data.put("timestamp", TimeUtil.timestampMillis());
		data.put("accessToken", "");
		// When the stored number fails the phone check, the data map carries only verifyCode.
		if (CardUtils.isValidPhone(mobileNo)) {
			param.put("mobileNo", TripleDesUtils.encrypt(mobileNo.getBytes(), AppConfig.clientSecret));
		}
		param.put("verifyCode", verifyCode);
		data.put("data", param);
		
		try {
			data.put("signature", SignUtil.sign(JsonUtils.toJson(data), AppConfig.clientSecret));
		} catch (Exception e) {
			e.printStackTrace();
			getView().hideLoading();
			getView().onVerifyResult(false, "参数签名失败！", pageTag);
			return;
		}
		RequestParams params = new RequestParams();
		params.setMapBody(data, "application/json");
		HttpRequestDao.post(context, ApiUrls.CHECK_VERIFY_CODE, params,
			new NewResponseObjectCallback<HashMap>(HashMap.class) {
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
				                      byte[] response, Throwable throwable) {
					if (getView() != null) {
						getView().hideLoading();
						getView().onVerifyResult(false, "获取数据失败，请稍后重试！", pageTag);
					}
				}
				
				@Override
				public void handleResponse(int statusCode, Header[] headers,
				                           ErrorInfo errorInfo, HashMap response) {
					if (getView() == null) {
						return;
					}
					getView().hideLoading();
					if (errorInfo.errorCode == 0) {
						// On success the server's token is passed to the view in the message
						// argument.
						getView().onVerifyResult(true, response.get("token").toString(), pageTag);
					} else {
						getView().onVerifyResult(false, errorInfo.errorInfo, pageTag);
					}
				}
			});
	}
	
	/**
	 * Each tick passes false with the whole seconds left; finishing passes true with the retry
	 * label.
	 */
	private class ResendCountDownTimer extends CountDownTimer {
		
		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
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
				getView().updateVerifyCodeButton(false, String.valueOf(millisUntilFinished / 1000));
			}
		}
	}
}
