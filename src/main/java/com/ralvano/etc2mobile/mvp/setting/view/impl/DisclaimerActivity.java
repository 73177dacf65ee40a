/*
 * Shows a web page in a full-screen WebView, by default the privacy agreement, or a no-network
 * error view when the device is offline. onCreate checks connectivity once. When online it hides
 * the error view and loads the page; when offline it shows the view with the NO_NETWORK type, and
 * nothing here retries later. The back key walks back through the WebView's history before it
 * closes the screen.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

import app.util.DebugLog;
import app.util.NetworkUtils;

import app.base.BasePresenter2;

/**
 * 免责声明、隐私协议
 */
@SuppressLint("NonConstantResourceId")
public class DisclaimerActivity extends BaseMvpActivity<BasePresenter2> {

    @BindView(R.id.webview)
    WebView webview;

    private AbnormalView abnormalView;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected int getLayoutId() {
        // Makes the status and navigation bars translucent; these window flags exist from API 19,
        // which is what the KITKAT requirement reflects.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.activity_disclaimer;
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        abnormalView = findViewById(R.id.abnormal_view);
        if (NetworkUtils.isNetworkConnected(this)) {
            abnormalView.setVisibility(View.GONE);
            loadWebPage();
        } else {
            abnormalView.setVisibility(View.VISIBLE);
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }

    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2();
    }

    private void loadWebPage() {

        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // A transparent content colour lets the drawable set on the next line show behind the
        // page.
        webview.setBackgroundColor(0); // 设置背景色
        webview.setBackgroundResource(R.drawable.image_sawtooth_line);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("web_url");

        // When the starting intent carries no web_url extra, the privacy agreement address is
        // used.
        if(url==null){
            url = "https://www.privacy-host.example/platform/app/#/privacyAgreement"; // 隐私协议
        }
        DebugLog.error("============> "+ url+"?time="+System.currentTimeMillis());
        webview.loadUrl(url);
    }


}
