/*
 * Changes the signed-in user's login name through a signed JSON POST and reports progress and
 * outcome to the view. The request carries the app id, a timestamp, the session token and a data
 * map with gid and the login name, which is triple-DES encrypted under the client secret. A
 * signature over that JSON is added last. On result code 0 the session's user name is updated and
 * a ChangeUserName event is posted on RxBus.
 */
package app.login;

import com.ralvano.etc2mobile.core.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.AppConfig;
import app.mvp.SimplePresenter;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.session.ApiUrls;
import app.session.AppSession;
import util.JsonUtils;
import app.util.RxBus;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

public class ChangeUserNamePresenter extends SimplePresenter {
	
	/**
	 * 修改用户名.
	 */
	public void changeUserName(final String userName) {
		getView().showLoading();
		
		HttpRequest changeRequest = new DebugRequest(HttpRequest.HttpMethod.POST,
			ApiUrls.CHANGE_LOGIN_NAME);
		
		Map<String, Object> params = new LinkedHashMap<>();
		Map<String, Object> data = new LinkedHashMap<>();
		params.put("appId", AppConfig.appId);
		params.put("timestamp", TimeUtil.timestamp());
		params.put("accessToken", AppSession.accountInfo.st);
		data.put("gid", AppSession.accountInfo.gid);
		data.put("loginName", TripleDesUtils.encrypt(userName.getBytes(), AppConfig.clientSecret));
		params.put("data", data);
		try {
			// The signature is computed over params before the map holds the signature key, and
			// the map is then serialized again with it; LinkedHashMap keeps the key order the same
			// in both serializations.
			params.put("signature", SignUtil.sign(JsonUtils.toJson(params), AppConfig.clientSecret));
		} catch (Exception e) {
			e.printStackTrace();
			getView().hideLoading();
			getView().showMessage("参数签名失败！");
			return;
		}
		String jsonText = JsonUtils.toJson(params);
		changeRequest.setBody(jsonText);
		changeRequest.setHeader("Content-Type", "application/json");
		
		HttpClient2.send(changeRequest, new ResultResponseHandler() {
			@Override
			public void onResult(int i, String s, JsonObject jsonObject) {
				getView().hideLoading();
				if (i == 0) {
					getView().showMessage("修改成功！");
					getView().onSaveResult(true);
					// 更新session和数据
					AppSession.accountInfo.userName = userName;
					RxBus.getInstance().post("ChangeUserName", "ChangeUserName");
				} else {
					getView().showMessage(s);
					getView().onSaveResult(false);
				}
			}
		});
	}
	
}
