/*
 * Shows one web page in a WebViewEx, with an AbnormalView overlay for the no-network, loading and
 * error states. onCreate inflates the layout, wires the action bar and then calls initWebView.
 * initWebView configures the settings, attaches a thin progress bar and picks the start URL from
 * AppConfig.debugEnabled. When the device is online it posts message 0 to the main-thread handler,
 * which loads that URL. BrcbWebViewClient keeps the overlay in step with each page load, hands
 * non-web links to other apps and reloads web links in place through message 2. Back presses walk
 * the page history before leaving.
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

/**
 * 类描述：北京农商银行信用卡申请
 */
public class BRCBWebViewActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances; onDestroy nulls it and getWebView finds it again
     * in the layout when it is null.
     */
    public static WebViewEx webView;
    /**
     * Static; set in onCreate before initWebView uses it, and cleared in onDestroy.
     */
    public static AbnormalView abnormalView;
    private WebSettings settings;
    private ProgressBar progressBar = null;
    private String url;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    getWebView().loadUrl(url);
                    break;
                case 1:
                    // 加载失败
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

    /**
     * Needs abnormalView already set, because both the offline branch and the click listener use
     * it.
     */
    private void initWebView() {
        webView = findViewById(R.id.web_o2o);
        webView.setActivity(this);
        settings = webView.getSettings();
        if (NetworkUtils.isNetworkAvailable(this)) {
            //根据cache-control决定是否从网络上取数据。
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setDatabaseEnabled(true);
        // getDir creates the app-private "database" directory if it is absent, so the geolocation
        // path always exists.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        //设置数据库缓存路径
        settings.setDatabasePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setTextZoom(100);
        //不允许HTTPS页面混合加载HTTP资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //开启cache支持
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The app cache shares the application cache directory with the database path set above.
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);
        //先初始化
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        //设置进度条的大小
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(this, 10.0F), 0, 0));
        //添加到view上
        getWebView().addView(progressBar);
        // The client installed here drives the overlay, the progress bar and link routing for
        // every page.
        getWebView().setWebViewClient(new BrcbWebViewClient());
        if (AppConfig.debugEnabled) {
            url = "https://web.cupdata.com/bankcoas/1418/dzmb/?rB=0300&rW=0301&cC=A&zC=OLST";
        } else {
            url = "https://creditcard.bjrcb.com/bankcoas/dzmb/?rB=0300&rW=0301&cC=A&zC=OLST";
        }
        // The load is posted from a worker thread back to the handler. url was just set to a
        // non-empty literal, so message 0 is the one sent here.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(url)) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }.start();
        } else {
            // 无网络
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
        // Overlay taps act as retry, and each retry first switches the overlay to loading. From
        // NO_NETWORK it acts only if the connection is back: it loads the start URL when nothing
        // has loaded yet, or reloads otherwise. From NETWORK_ERROR it reloads at once. Any other
        // type is ignored.
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View view, int errorType) {
                switch (errorType) {
                    case AbnormalView.NO_NETWORK:
                        if (NetworkUtils.isNetworkAvailable(BRCBWebViewActivity.this)) {
                            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                            if (TextUtils.isEmpty(webView.getUrl())) {
                                handler.sendEmptyMessage(0);
                            } else {
                                webView.reload();
                            }
                        }
                        break;
                    case AbnormalView.NETWORK_ERROR:
                        abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                        webView.reload();
                        break;
                }
            }
        });
    }

    /**
     * Finds the view in the layout again when the static field is null; synchronized makes the
     * check and the assignment one step.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null) {
            webView = findViewById(R.id.web_o2o);
        }
        return webView;
    }

    /**
     * Id 1 steps back in the page history, or leaves through onBackPressed when there is none. Id
     * 4 is consumed without action, and any other id goes to BaseActivity.
     */
    @Override
    public void onActionBarClick(View v, int id) {
        switch (id) {
            case 1:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            case 4:
                break;
            default:
                super.onActionBarClick(v, id);
                break;
        }
    }

    /**
     * abnormalView must be found before initWebView runs, since that method uses it right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance);
        abnormalView = findViewById(R.id.abnormal_view_oto);
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        actionBar.setTitleText("北京农商银行信用卡申请");
        initWebView();
    }

    /**
     * Detaches the child views (the progress bar) and then destroys the WebView. Any Throwable
     * from destroy is caught so the teardown still reaches the nulling of both static fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
        abnormalView = null;
    }

    /**
     * Hardware back walks the page history first; with no history it passes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * pageError is tracked per load. onPageStarted clears it, onReceivedError sets it, and
     * onPageFinished hides the overlay only while it is false, so a failed page leaves the
     * NETWORK_ERROR overlay up.
     */
    public class BrcbWebViewClient extends WebViewClient {
        private boolean pageError = false;

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // injectJavascriptInterfaces is called again on history updates, resource loads, page
            // start and page finish, not just once at setup.
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("BRCBWebViewActivity", "onLoadResource");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("BRCBWebViewActivity", "onPageFinished");
            // The bar is hidden after the first finished page; nothing in this class shows it
            // again.
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            if (!pageError)
                abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("BRCBWebViewActivity", "onPageStarted");
            // Cleared before loading is shown, so an error from an earlier page cannot keep the
            // overlay up.
            pageError = false;
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageError = true;
            // The overlay is set through message 1, which the handler runs after this callback
            // returns. onPageFinished then leaves it visible because pageError is true.
            handler.sendEmptyMessage(1);
            Toast.makeText(BRCBWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Non-HTTP(S) schemes are handed to another app with ACTION_VIEW. If no app can take
            // the link, startActivity throws and the toast below is shown. Returning true keeps
            // the WebView from loading the link itself.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    // For this scheme a toast warns when the app's data directory is missing, but
                    // the intent is still sent.
                    if (url.startsWith("baidumap://")) {
                        File f = new File("/data/data/com.baidu.BaiduMap");
                        if (!f.exists()) {
                            Toast.makeText(BRCBWebViewActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT).show();
                        }
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } catch (Exception e1) {
                    //没有安装响应的软件
                    Toast.makeText(BRCBWebViewActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            // HTTP(S) links are taken over too: the URL is posted as message 2 and loaded by the
            // handler. Returning true stops the WebView from also loading it.
            new Thread() {
                @Override
                public void run() {
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = 2;
                    msg.obj = url;
                    handler.sendMessage(msg);
                }
            }.start();
            return true;
        }
    }
}
