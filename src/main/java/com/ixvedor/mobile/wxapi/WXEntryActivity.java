/*
 * An activity that receives results from the WeChat SDK. It passes them to handleIntent, both when
 * it starts and on a later intent, and the SDK calls back onResp. A login response becomes a
 * broadcast carrying the error code, the error text and the code. A mini-program response becomes
 * a broadcast carrying its extMsg. Each broadcast is limited to this app's package, and the
 * activity then finishes.
 */
package com.ixvedor.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.DebugLog;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// The SDK reads the intent and calls onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the intent now being handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {

		// 1: SendAuth response, 19: WXLaunchMiniProgram response
		if (resp.getType() == 1) {
			// The cast relies on the type check above; the code is the value for the access_token
			// request.
			SendAuth.Resp sendResp = (SendAuth.Resp) resp;
			String accessTokenCode = sendResp.code;
			sendLoginBroadcast(resp.errCode, resp.errStr, accessTokenCode);
		} else if (resp.getType() == 19) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData = launchMiniProResp.extMsg;
			DebugLog.debug("extraData  "+ extraData);
			sendMiniProgramBroadcast(extraData);
		}
		// Finishes on every response, including types other than 1 and 19, which send no
		// broadcast.
		finish();
	}

	/**
	 * 微信登录
	 * @param errCode 错误返回码
	 * @param errstr 错误码描述
	 * @param accessTokenCode 用于请求 access_token 的参数（code）
	 */
	public void sendLoginBroadcast(int errCode, String errstr, String accessTokenCode){
		Intent intent = new Intent();
		intent.putExtra("errCode", errCode);
		intent.putExtra("errstr", errstr);
		intent.putExtra("accessTokenCode", accessTokenCode);
		intent.setAction("send_wechat_result_login");
		// Setting the package delivers the broadcast only to receivers inside this app.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	public void  sendMiniProgramBroadcast(String entraData){
		Intent intent = new Intent();
		intent.putExtra("extraData", entraData);
		intent.setAction("send_wechat_result_little_app");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

}
