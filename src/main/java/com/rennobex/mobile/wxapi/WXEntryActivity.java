/*
 * Receives WeChat SDK callbacks: an IWXAPI created with a fixed app id dispatches the launching
 * intent, and any later intent arriving through onNewIntent, to onReq or onResp. onResp forwards
 * only SendAuth responses, broadcasting errCode, errStr and the auth code, and finishes the
 * activity after every response.
 */
package com.rennobex.mobile.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
    private IWXAPI api;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
        	String code = ((SendAuth.Resp) baseResp).code;
        	sendLoginResultBroadCast(baseResp.errCode,baseResp.errStr,code);
        }
		finish();
	}
	
	public void sendLoginResultBroadCast(int wechatLoginCode, String wechatInfo,String accessTokenCode) {
        Intent intent = new Intent();
        intent.putExtra("errCode", wechatLoginCode);
        intent.putExtra("errstr", wechatInfo);
        intent.putExtra("accessTokenCode", accessTokenCode);

        intent.setAction("send_wechat_result_login");
        // Limited to this app's package, so only its own receivers for send_wechat_result_login
        // get the result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
