/*
 * Shows the screen that confirms a logout and, when its confirm button is tapped, posts a signed
 * logout request and then wipes the local login state. requestLogout builds and signs the JSON
 * body, sends it through HttpClient2, and on a zero result code hands off to
 * clearLoginStateAndExit. That method resets AppSession, the stored preferences and the travel
 * service before leaving the screen. The back key is swallowed, so the confirm path is the way
 * out.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import app.config.AppConfig;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.presenter5.VerifyCodePresenter;
import app.session.ApiUrls;
import app.session.AppSession;
import app.ui.listener.FlagCallback;
import app.util.DialogUtils;
import util.JsonUtils;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TravelServiceHelper;
import presenter2.SendVerCodePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserLogoutSuccessActivity extends BaseMvpActivity<SendVerCodePresenter> implements FlagCallback, View.OnClickListener {


    private void showMessageDialog(String message) {
        DialogUtils.createSingleButtonDialog(this, "提示", "\n" + message + "\n", "确定").show();
    }

    private void initListeners() {
        myActionBar.setOnActionBarClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Shows the loading dialog first, and each exit path, whether a signing failure or a server
     * response, hides it again. exitApp chooses between quitting the whole app and returning to
     * the home page after success; the only shown caller passes false.
     */
    private void requestLogout(final boolean exitApp) {
        showLoadingDialog();
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST,  ApiUrls.logoutUrl);
        Map<String,Object> nodeParams = new LinkedHashMap<String,Object>();
        Map<String,Object> dataParams = new LinkedHashMap<String,Object>();
        nodeParams.put("appId", AppConfig.appId);
        nodeParams.put("timestamp", TimeUtil.now());
        // AppSession.accountInfo must be non-null here, otherwise reading st throws before any
        // request is made; the same token goes into both the envelope and the data block.
        nodeParams.put("accessToken", AppSession.accountInfo.st);
        dataParams.put("loginToken",AppSession.accountInfo.st);
        nodeParams.put("data", dataParams);


        // 设置签名值
        try {
            // The signature covers the map as serialized before it has a signature key, so the key
            // is added only afterwards and the body is serialized again with it last in
            // LinkedHashMap order.
            String signValue = SignUtil.sign(JsonUtils.toJson(nodeParams), AppConfig.clientSecret);
            nodeParams.put("signature", signValue);
        } catch (Exception e) {
            hideLoadingDialog();
            showMessageDialog("参数签名失败！");
            return;
        }
        String jsonText = JsonUtils.toJson(nodeParams);
        request.setBody(jsonText);
        //设置为json
        request.addHeader("Content-Type", "application/json");

        HttpClient2.send(request, new ResultResponseHandler() {
            @Override
            public void onResult(int code, String msg, JsonObject data) {
                hideLoadingDialog();
                // The response can arrive after the screen has started finishing, and returning
                // here avoids dialogs or navigation from a closing activity.
                if (isFinishing()) {
                    return;
                }
                if (code == 0) {
                    // 注销成功
                    clearLoginStateAndExit(exitApp);
                } else {
                    showMessageDialog(msg);
                }
            }
        });
    }

    private void clearLoginStateAndExit(boolean exitApp){

        // Both the user and the admin session are cleared in memory and in preferences, so neither
        // stays logged in after this call.
        AppSession.accountInfo=null;
        PrefsHelper.remove("loginProperty");

        AppSession.adminAccountInfo=null;
        PrefsHelper.remove("loginAdminProperty");
        // Receivers of this action learn of the change; the card number, plate and avatar path are
        // then set to empty strings rather than removed.
        Intent changeIntent = new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
        sendBroadcast(changeIntent);
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cardNetNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "carNo", "");
        SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "avatarpath", "");
        TravelServiceHelper.getInstance().release();
        if (exitApp) {
            LeSuTongApplication.getInstance().exitApp();
        } else {
            startActivity(MainActivity.homePageIntent(this));
            finish();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_confirm://确认登出
                requestLogout(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_logout_success;
    }

    @Override
    protected SendVerCodePresenter createPresenter() {
        return new VerifyCodePresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key without calling super, so back presses are consumed and
        // cannot dismiss the screen; other keys return false.
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void onFlagResult(boolean success, String message) {

    }

    @Override
    public void onMarkResult(boolean success, String message) {

    }

}
