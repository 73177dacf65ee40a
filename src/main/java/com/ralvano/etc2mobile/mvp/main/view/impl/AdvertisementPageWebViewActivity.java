/*
 * Shows an advertisement's web page in an embedded WebView and routes its navigation. onCreate
 * normalizes the URL from the intent and sets the title. initWebView then configures storage,
 * caching and a progress bar, and a worker thread asks messageHandler to load the URL or show a
 * network error. WebClient sends http(s) links back through the same handler, passes other schemes
 * to outside apps, and switches the loading and error overlay. Back, from the key or the action
 * bar, steps back in WebView history or returns to MainActivity. The WebView and overlay live in
 * static fields shared by every instance.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.WebViewEx;
import com.ixvedor.mobile.R;

import java.io.File;

import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.NetworkUtils;

public class AdvertisementPageWebViewActivity extends BaseActivity {

    private ProgressBar progressBar = null;
    /**
     * Static, so onDestroy clears it, and getWebView finds it again by id when it is null.
     */
    public static WebViewEx webView = null;
    public static AbnormalView abnormalView;
    private WebSettings webSettings;
    private String url;

    /**
     * Runs on the thread that creates the activity, so worker threads post here to touch the
     * WebView. Message 0 loads the field url, 1 shows a network error, and 2 loads the URL carried
     * in obj.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getWebView().loadUrl(url);
                    break;
                case 1:
                    abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    break;
                case 2:
                    getWebView().loadUrl((String) msg.obj);
                    break;
            }
        }

    };

    private void initWebView() {
        webView = findViewById(R.id.web_o2o);
        webView.setActivity(this);
        webSettings = webView.getSettings();
        if (NetworkUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setDatabaseEnabled(true);

        // Geolocation data goes to the app's private "database" directory, which getDir creates if
        // it is absent.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 可以进行文件操作
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode exists only from API 21, so below that the setting is skipped.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 设置应用缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        // 开启Application Cache存储机制
        webSettings.setAppCacheEnabled(true);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 10 dp tall converted to pixels, pinned at x 0 and y 0 over the page.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                DensityUtil2.dp2px(this, 10.0F), 0, 0));
        getWebView().addView(progressBar);
        getWebView().setWebViewClient(new WebClient());

        // With a network, an empty or null url shows the error view and any other url is loaded.
        // Without a network the no-network view shows and nothing loads.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }

        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {

            @Override
            public void onAbnormalViewClick(View view, int errorType) {
                // NO_NETWORK falls through to NETWORK_ERROR with the flag set, so it reloads only
                // once the network is back. NETWORK_ERROR reloads at once, and other error types
                // do nothing.
                boolean netWorkFlag = false;
                switch (errorType) {
                    case AbnormalView.NO_NETWORK:
                        netWorkFlag = true;
                    case AbnormalView.NETWORK_ERROR:
                        if (netWorkFlag) {
                            netWorkFlag = NetworkUtils.isNetworkAvailable(AdvertisementPageWebViewActivity.this);
                            if (netWorkFlag) {
                                abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                                webView.reload();
                            }
                        } else {
                            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                            webView.reload();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActionBarClick(View v, int where) {
        // 1 goes back in history or, at the first page, opens MainActivity and finishes. 4 is
        // ignored, and any other value goes to the base class.
        switch (where) {
            case 1:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case 4:
                break;
            default:
                super.onActionBarClick(v, where);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_page);

        url = getIntent().getStringExtra("advertisement_h5_url");
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }

        // Must be found before initWebView, which sets its error type and click listener.
        abnormalView = findViewById(R.id.abnormal_view_oto);
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        actionBar.setTitleText(getIntent().getStringExtra("advertisement_h5_title"));

        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // removeAllViews also drops the progress bar. Any throw from destroy is swallowed, so the
        // static field is still cleared.
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();

            } catch (Throwable ex) {
            }

            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public class WebClient extends WebViewClient {

        // 非 http(s) 链接交给外部应用打开，http(s) 链接通过 Handler 加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Returning true keeps the WebView from loading the link itself, so the only load is
            // the one the handler makes for message 2.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = url;
                        messageHandler.sendMessage(msg);
                    }
                }.start();
                return true;
            }

            try {
                // For baidumap links the toast warns when the app's data directory is absent, but
                // the view intent is still tried.
                if (url.startsWith("baidumap://")) {
                    File file = new File("/data/data/com.baidu.BaiduMap");
                    if (!file.exists()) {
                        Toast.makeText(AdvertisementPageWebViewActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT).show();
                    }
                }

                // If no app can take the URI, startActivity throws and the catch drops it. True is
                // returned either way.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }

            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // The same injection runs in onLoadResource, onPageStarted, onPageFinished and
            // doUpdateVisitedHistory.
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);

            DebugLog.infoWithTag("AdvertisementPageWebViewActivity", "onLoadResource");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);

            DebugLog.infoWithTag("AdvertisementPageWebViewActivity", "onPageStarted");
            // Each page start shows the loading state, and onPageFinished hides the overlay again.
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);

            DebugLog.infoWithTag("AdvertisementPageWebViewActivity", "onPageFinished");
            // The bar is hidden after the first finished page, and nothing in this class shows it
            // again.
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }

            abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Sends message 1 so the error view is set on the handler's thread, along with a toast
            // showing the description.
            messageHandler.sendEmptyMessage(1);

            Toast.makeText(AdvertisementPageWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Synchronized lazy lookup. After onDestroy nulls the static field, the next call finds the
     * view by id again.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null) {
            webView = findViewById(R.id.web_o2o);
        }
        return webView;
    }
}
