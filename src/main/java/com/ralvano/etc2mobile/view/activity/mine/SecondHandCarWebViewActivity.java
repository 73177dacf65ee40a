/*
 * Shows a car-valuation web page inside a custom WebView and keeps an error or loading overlay in
 * step with it. onCreate wires the action bar and calls initWebView, which configures the WebView,
 * attaches a progress bar and client, and picks the start address on a background thread.
 * Background threads never touch the WebView; they post numbered messages to the handler, which
 * loads pages or shows the error state on the UI thread. The WebView and overlay live in static
 * fields that onDestroy clears, and getWebView looks the view up again if it has been cleared.
 */
package com.ralvano.etc2mobile.view.activity.mine;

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
import android.view.ViewGroup;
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

import app.config.AppConfig;

import java.io.File;

import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.NetworkUtils;

public class SecondHandCarWebViewActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances; onDestroy destroys it and sets it to null.
     */
    public static WebViewEx webView;
    public static AbnormalView abnormalView;
    private WebSettings webSettings;
    private ProgressBar progressBar = null;
    private String url;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the UI
     * thread. Message 0 loads the field url, 1 switches the overlay to NETWORK_ERROR, and 2 loads
     * the string carried in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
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
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_car);
        abnormalView = findViewById(R.id.abnormal_view_oto);
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        actionBar.setTitleText("爱车估值");
        initWebView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            try {
                // Any Throwable from destroy is swallowed so the remaining cleanup still runs.
                webView.destroy();
            } catch (Throwable t) {
            }
            webView = null;
        }
        handler.removeCallbacksAndMessages(null);
        abnormalView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and only leaves the screen when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActionBarClick(View v, int position) {
        switch (position) {
            // Position 1 acts like the hardware back key: page history first, then close.
            case 1:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            case 4:
                // 标题点击不做处理
                break;
            default:
                super.onActionBarClick(v, position);
                break;
        }
    }


    /******************************************** web定义 *****************************************************/
    private void initWebView() {
        webView = findViewById(R.id.web_o2o);
        webView.setActivity(this);
        webSettings = webView.getSettings();
        if (NetworkUtils.isNetworkAvailable(this) == true) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setDatabaseEnabled(true);
        // Geolocation data goes to the app's private "database" directory, while the web database
        // path uses the cache directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 1024 * 1024 * 8 gives an 8 MiB limit.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);  //设置阈值
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        //开启缓存功能
        webSettings.setAppCacheEnabled(true);
        //设置进度条
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is pinned at x 0, y 0 across the full width, 10 dp high, on top of the page.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(this, 10.0F), 0, 0));
        getWebView().addView(progressBar);
        getWebView().setWebViewClient(new SecondHandCarWebClient());
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The url is chosen by AppConfig.debugEnabled on a worker thread, and the result
            // reaches the UI thread as message 0, or message 1 if the url is empty.
            new Thread() {
                @Override
                public void run() {
                    if (AppConfig.debugEnabled) {
                        url = "http://qd.jingzhengu.com/xiansuo/sellcarbasic-jzgMmm.html";
                    } else {
                        url = "http://qd.jingzhengu.com/xiansuo/sellcarbasic-examplepartner.html";
                    }
                    if (TextUtils.isEmpty(url)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            // With no network no page is requested; the overlay's retry listener below loads it
            // later.
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View v, int errorType) {
                // Because && binds tighter than ||, a NO_NETWORK retry only proceeds once a
                // network is available, while a NETWORK_ERROR retry always proceeds.
                if (errorType == AbnormalView.NO_NETWORK && NetworkUtils.isNetworkAvailable(SecondHandCarWebViewActivity.this) || errorType == AbnormalView.NETWORK_ERROR) {
                    SecondHandCarWebViewActivity.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                    // If no url was ever set, for example because the screen opened offline, the
                    // page is loaded for the first time; otherwise the current page is reloaded.
                    if (TextUtils.isEmpty(url)) {
                        if (AppConfig.debugEnabled) {
                            url = "http://qd.jingzhengu.com/xiansuo/sellcarbasic-jzgMmm.html";
                        } else {
                            url = "http://qd.jingzhengu.com/xiansuo/sellcarbasic-examplepartner.html";
                        }
                        webView.loadUrl(url);
                    } else {
                        webView.reload();
                    }
                }
            }
        });
    }

    /**
     * Synchronized lazy lookup, so callers get the view again after the static field has been set
     * to null.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null) {
            webView = findViewById(R.id.web_o2o);
        }
        return webView;
    }

    // WebViewClient主要帮助WebView处理各种通知、请求事件//
    public class SecondHandCarWebClient extends WebViewClient {
        /**
         * Tracks whether the current load failed. It is reset when a page starts and set on an
         * error, so onPageFinished leaves the error overlay visible.
         */
        private boolean pageError = false;

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // js注入
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // js注入
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("SecondHandCarWebViewActivity", "onLoadResource");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // js注入
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("SecondHandCarWebViewActivity", "onPageFinished");
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            // An error can arrive before the finish callback; without this check the overlay would
            // be hidden over a failed page.
            if (!pageError)
                abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // js注入
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("SecondHandCarWebViewActivity", "onPageStarted");
            pageError = false;
            // Every navigation shows the loading state until it finishes or fails.
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageError = true;
            // The overlay is updated through message 1 instead of directly.
            handler.sendEmptyMessage(1);
            Toast.makeText(SecondHandCarWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // 如果有需要另外的程序来处理(如:打电话程序或Google Map).只要重写WebViewClient类中的shouldOverrideUrlLoading方法即可
            if (url.startsWith("http:") || url.startsWith("https:")) {
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = url;
                        handler.sendMessage(msg);
                    }
                }.start();
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                return true;
            }
            try {
                // The toast only warns; the intent below is still attempted.
                if (url.startsWith("baidumap://") && !new File("/data/data/com.baidu.BaiduMap").exists()) {
                    Toast.makeText(SecondHandCarWebViewActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The BROWSABLE category plus a null component and selector lets the link open
                // only in an app that declares it handles browsable links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(SecondHandCarWebViewActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
            }
            // Non-web links are never loaded by the WebView itself.
            return true;
        }
    }
}
