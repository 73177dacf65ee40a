/*
 * An activity that receives WeChat payment results and sends them back as a broadcast inside this
 * app. The app ID comes from the stored "wxPayAppId" preference when it is set. That choice also
 * picks the broadcast: an int error code on "send_wechat_result", or a String error code on
 * "send_wechat_resultsdk". After a result on the stored-ID path, the preference is cleared, so the
 * next payment takes the other path unless it is stored again.
 */
package com.ixvedor.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.DebugLog;
import app.util.SharedPrefsUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	private String appId;

	public void sendPayBroadcast(int errCode,String errstr){
		Intent intent = new Intent();
		intent.putExtra("errCode", errCode);
		intent.putExtra("errstr", errstr);
		intent.setAction("send_wechat_result");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
	public void sendPayBroadcastSdk(String errCode,String errstr){
		Intent intent = new Intent();
		intent.putExtra("errCode", errCode);
		intent.putExtra("errstr", errstr);
		intent.setAction("send_wechat_resultsdk");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read once here; onNewIntent reuses this value and the api built from it.
		appId = SharedPrefsUtils.getString2(this, "wxPayAppId");
		DebugLog.infoWithTag("pay_debug","appid - "+appId);
		if (!TextUtils.isEmpty(appId)){
			api = WXAPIFactory.createWXAPI(this, appId);
		}else {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		}
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		DebugLog.infoWithTag("pay_debug","appid - "+appId);

		if (!TextUtils.isEmpty(appId)){
			sendPayBroadcast(resp.errCode,resp.errStr);
			// Clearing the stored ID means a later onCreate falls back to the default ID and the
			// sdk broadcast.
			SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "wxPayAppId", "");
		}else {
			// This path sends the error code as a String, unlike sendPayBroadcast.
			sendPayBroadcastSdk(String.valueOf(resp.errCode), resp.errStr);
		}
		finish();

	}
}
