/*
 * Receives WeChat payment callbacks and rebroadcasts them. onCreate builds the IWXAPI with the app
 * id stored under wxPayAppId, or with a fixed id when that value is empty, and both onCreate and
 * onNewIntent dispatch the intent to onReq or onResp. onResp picks the broadcast from the same
 * stored id: a non-empty id sends send_wechat_result with an int errCode and then resets the
 * stored id to an empty string, so the next launch uses the fixed id. An empty id sends
 * send_wechat_resultsdk with errCode as a String. The activity finishes after every response.
 */
package com.rennobex.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.util.LogUtil;
import app.util.SharedPrefsUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {
	private IWXAPI api;
	private String appId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = SharedPrefsUtils.getString2(this, "wxPayAppId");
        LogUtil.debug("dev_user", "appid - " + appId);
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(this, appId);
        } else {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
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
	    LogUtil.debug("dev_user", "appid - " + appId);
		if (!TextUtils.isEmpty(appId)) {
		    sendPayResult(resp.errCode, resp.errStr);
		    SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "wxPayAppId", "");
		} else {
		    sendPayResultSdk(String.valueOf(resp.errCode), resp.errStr);
		}
		finish();
	}
	
	public void sendPayResult(int payCode, String payInfo) {
		Intent intent = new Intent();
		intent.putExtra("errCode", payCode);
		intent.putExtra("errstr", payInfo);
		intent.setAction("send_wechat_result");
		sendBroadcast(intent);
	}
	
	/**
	 * errCode is a String extra here but an int in sendPayResult, so each receiver must read the
	 * matching type.
	 */
	public void sendPayResultSdk(String payCode, String payInfo) {
		Intent intent = new Intent();
		intent.putExtra("errCode", payCode);
		intent.putExtra("errstr", payInfo);
		intent.setAction("send_wechat_resultsdk");
		sendBroadcast(intent);
	}
}
