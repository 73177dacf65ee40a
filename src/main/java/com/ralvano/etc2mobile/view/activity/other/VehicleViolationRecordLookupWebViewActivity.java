/*
 * Shows a remote traffic-violation lookup page in a WebView. initLayout builds the page URL from
 * the account gid and an encrypted, URL-encoded token, wires refresh and the action bar, then
 * configures the WebView. Link clicks and load errors return through LookupErrorWebViewClient and
 * UrlDispatchThread as messages to handler. A connectivity receiver, live between onStart and
 * onStop, switches the cache mode as the network changes.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvano.etc2mobile.mvp.setting.view.impl.FeedbackActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixvedor.mobile.R;

import app.session.AppSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.util.NetworkUtils;
import app.util.PaymentCodes;

/**
 * 描述：违章记录查询
 */
public class VehicleViolationRecordLookupWebViewActivity extends BaseActivity {

    /**
     * Package-private so NotFoundErrorRunnable can pass it to onReceivedError.
     */
    WebView webView;
    private MyActionBar titleBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AbnormalView abnormalView;
    /**
     * Built in initLayout; it stays null if URL encoding throws, and then initData sends message 1
     * instead of 0.
     */
    private String url;

    private void initWebView() {
        // webSetting 设置
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.addJavascriptInterface(new LocalJsInterface(), "local_obj");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setTextZoom(100);
        // Online, pages come from the network; offline, cached copies are used when present, so a
        // page seen earlier can still open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.setWebViewClient(new LookupErrorWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Messages: 0 loads the stored url, 1 shows the network error view, and 2 loads the URL in
     * msg.obj. The handler is created with the activity on the main thread, so background threads
     * can safely post loads to it.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            final int what = msg.what;
            switch (what) {
                case 0:
                    webView.loadUrl(url);
                    break;
                case 1:
                    abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    break;
                case 2:
                    webView.loadUrl((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData(final Bundle savedInstanceState) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The thread only chooses message 0 or 1; the loadUrl itself runs back in
            // handleMessage.
            new Thread() {
                public void run() {
                    if (url == null)
                        handler.sendEmptyMessage(1);
                    else
                        handler.sendEmptyMessage(0);
                }

            }.start();
        } else {
            // Without a network, only the no-network view is shown and no message is posted.
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
    }

    @Override
    public void onActionBarClick(View view, int index) {
        // Action bar index 4 opens feedback and index 1 acts as back; any other index is left to
        // BaseActivity.
        if (index == 4) {
            startActivity(new Intent(this, FeedbackActivity.class));
            return;
        } else if (index == 1) {
            if (url.startsWith("https://wappaygw.alipay.com/service/rest.htm?")) {
                if (webView.canGoBackOrForward(index)) {
                    webView.goBack();
                    webView.goBack();
                }
            }
            // Back steps through WebView history and leaves the activity only when no history is
            // left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onActionBarClick(view, index);
        }

    }

    /**
     * 重写onBackPressed事件，使得按下返回键时，如果存在上一浏览页面，则退回到上一浏览页面，而不是退出程序
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so it is active only while the activity is
        // started. Each start also reloads url, so returning to the screen resets it to the start
        // page.
        registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        webView.loadUrl(url);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(this.networkReceiver);
    }

    /**
     * On each connectivity change, applies the same cache rule as initWebView so later loads match
     * the current network state.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    };

    /**
     * Shows the spinner while a page loads and hides it at 100 percent. The isRefreshing check
     * avoids calling setRefreshing(true) again on every progress step.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            if (newProgress == 100) {
                // 关闭加载条
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (!swipeRefreshLayout.isRefreshing()) {
                    // 启动加载条
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vehicle_violation_record_lookup_web_view);
        webView = findViewById(R.id.webview);
        titleBar = findViewById(R.id.action_bar);
        titleBar.setOnActionBarClickListener(this);
        abnormalView = findViewById(R.id.abnormal_view);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        try {
            // The token is the encryption of gid joined to the partner string; it is then
            // URL-encoded so it can sit in the query string.
            String info = PaymentCodes.encryptAes(AppSession.accountInfo.gid + "your_partner_id", "YOUR_AES_KEY_16B");
            url = "https://bl.cx580.com/illegal?user_id=" + AppSession.accountInfo.gid +
                            "&user_from=your_partner_id&token="
                            + URLEncoder.encode(info, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            // On failure the trace is only printed, and url is left null.
            e1.printStackTrace();
        }

        // SwipeRefreshLayout 设置
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新时清掉缓存，才能加载最新页面，否则每次都是从缓存中读取
                webView.clearCache(true);
                // Reloads the current page rather than the start url, so a refresh keeps the user
                // where they are.
                webView.loadUrl(webView.getUrl());
            }
        });
        // Must come after the view lookups above, because it uses webView and the spinner.
        initWebView();
    }

    // 注入js函数监听
    private final class LocalJsInterface {
    }
}
