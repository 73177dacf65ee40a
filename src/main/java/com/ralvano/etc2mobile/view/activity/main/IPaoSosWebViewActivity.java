/*
 * Shows a fixed rescue-ordering web page in a WebViewEx, with an AbnormalView covering it while a
 * page loads or after errors. Loads go through the handler: message 0 loads the start URL, 1
 * switches to the network error state, and 2 loads a URL carried in the message. This lets
 * background threads and the WebViewClient request loads without touching the view directly. The
 * web view and the error view are static, shared by every instance and nulled in onDestroy. Back
 * navigation, from the action bar or the back key, walks the web history and finishes the activity
 * on the product list page.
 */
package com.ralvano.etc2mobile.view.activity.main;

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
import permission.AppLog;
import app.util.DensityUtil2;
import app.util.NetworkUtils;

public class IPaoSosWebViewActivity extends BaseActivity {
    /**
     * Static, so a second instance overwrites the first one's view; getWebView looks it up again
     * when it is null.
     */
    public static WebViewEx webView;
    public static AbnormalView abnormalView;
    /**
     * A horizontal bar added as a child of the web view in setupWebView and hidden in
     * onPageFinished.
     */
    private ProgressBar progressBar = null;
    private WebSettings mWebSettings;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipao_sos);
        abnormalView = findViewById(R.id.abnormal_view_oto);
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        actionBar.setTitleText("汽车救援");
        setupWebView();
    }

    private void setupWebView() {
        webView = findViewById(R.id.web_o2o);
        webView.setActivity(this);
        mWebSettings = webView.getSettings();
        if (NetworkUtils.isNetworkAvailable(this)) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        mWebSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Geolocation data goes in the app-private "database" directory, apart from the cache
        // directory used for the web database and app cache below.
        mWebSettings.setGeolocationDatabasePath(dir);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Pinned at 100 percent so the system font size does not rescale pages.
        mWebSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so on API 21 and later https pages may
            // load http resources.
            mWebSettings.setMixedContentMode(0);
        }

        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MiB.
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setAppCacheEnabled(true);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // -1 is MATCH_PARENT for the width; the height is 10 dp converted to pixels, placed at the
        // top-left corner.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, DensityUtil2.dp2px(this, 10.0F), 0, 0));
        getWebView().addView(progressBar);
        getWebView().setWebViewClient(new PaoSosWebViewClient());

        url = "http://ipaosos.com/wshop/createorder/index.php?gid=424774";
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Because url was just set to a non-empty literal, the thread posts message 0, and the
            // load itself runs on the handler's thread.
            new Thread() {
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            // When offline at start nothing is loaded; the retry listener below loads the URL once
            // the network returns.
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }

        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            public void onAbnormalViewClick(View view, int type) {
                // Retries only when the no-network state now has a network, or after a load error;
                // clicks in other states are ignored.
                if ((type == AbnormalView.NO_NETWORK && NetworkUtils.isNetworkAvailable(IPaoSosWebViewActivity.this)) || (type == AbnormalView.NETWORK_ERROR)) {
                    abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                    // An empty URL means nothing has loaded yet, so the start URL is requested;
                    // otherwise the current page is reloaded.
                    if (TextUtils.isEmpty(webView.getUrl())) {
                        handler.sendEmptyMessage(0);
                    } else {
                        webView.reload();
                    }
                }
            }
        });
    }

    /**
     * Looks the view up again when the static field is null, for example after onDestroy cleared
     * it.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null) {
            webView = findViewById(R.id.web_o2o);
        }
        return webView;
    }

    @SuppressLint({"HandlerLeak"})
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

    private void finishIfProductList() {
        // Needs an exact string match on the current URL, so the same page with other query
        // parameters does not finish. Callers still go back in history after this check.
        if ("http://ipaosos.com/wshop/createorder/index.php?acl=index&method=proLists".equals(webView.getUrl())) {
            finish();
        }
    }

    @Override
    public void onActionBarClick(View view, int type) {
        switch (type) {
            // Type 4 does nothing, type 1 acts as back, and every other type goes to the base
            // handler.
            case 4:

                break;
            case 1:
                finishIfProductList();
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                super.onActionBarClick(view, type);
                break;
        }
    }

    public class PaoSosWebViewClient extends WebViewClient {
        /**
         * Set by onReceivedError and cleared at each page start, so an error during a load keeps
         * the abnormal view visible after onPageFinished.
         */
        private boolean pageError = false;

        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // The interfaces are injected again at every navigation stage: history update,
            // resource load, page start and page finish.
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("CarWashingWebViewActivity", "onLoadResource");
        }


        //在当前的webview中跳转到新的url
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            AppLog.debug("url123", "url123:" + url);
            // http and https links load in this same web view through message 2. Any other scheme
            // is handed to the system as an ACTION_VIEW intent.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                new Thread() {
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = url;
                        handler.sendMessage(message);
                    }
                }.start();
                return true;
            }
            try {
                // The toast is only a warning; the intent is still attempted, and a missing
                // handler lands in the catch below.
                if (url.startsWith("baidumap://") && !new File("/data/data/com.baidu.BaiduMap").exists()) {
                    Toast.makeText(IPaoSosWebViewActivity.this,
                            R.string.no_baidumap, Toast.LENGTH_SHORT)
                            .show();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception localException) {
                Toast.makeText(IPaoSosWebViewActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
            }

            // Returning true means the web view never follows a link on its own.
            return true;
        }

        //webview开始加载页面
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("CarWashingWebViewActivity", "onPageStarted");
            pageError = false;
            // Each new page shows the loading state until onPageFinished hides the view.
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        }

        //webview页面加载完成
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("CarWashingWebViewActivity", "onPageFinished");
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            if (!pageError)
                abnormalView.setVisibility(View.GONE);
        }

        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageError = true;
            // Message 1 sets NETWORK_ERROR, a state the retry listener accepts.
            handler.sendEmptyMessage(1);
            Toast.makeText(IPaoSosWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the web history when it can; with no history it falls through to the
        // base onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (webView != null)
                && (webView.canGoBack())) {
            finishIfProductList();
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Removing the children first drops the progress bar. Errors from destroy are
            // swallowed so the static references are still cleared.
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
            webView = null;
        }
        abnormalView = null;
    }


}
