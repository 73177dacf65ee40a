/*
 * Shows an H5 introduction page in a WebView, with a status overlay and an apply button. onCreate
 * reads the title, URL and biz_type from the intent that newIntent builds, wires the action bar
 * and button, and then calls initWebView. initWebView configures the settings, adds a thin
 * progress bar, installs ObuSpecialWebViewClient and posts a message to the main-thread handler.
 * The handler loads h5Url (what 0), shows the network-error state (what 1) or loads a URL passed
 * in obj (what 2). The WebView is kept in a static field that getWebView fills lazily and
 * onDestroy destroys and clears, and back navigation walks the WebView history first.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.WebViewEx;
import com.ixvedor.mobile.R;

import java.io.File;

import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.LxLog;
import app.util.NetworkUtils;

/**
 * OBU 特殊业务介绍页：加载 H5 页面，biz_type 为 3 时"现在申办"按钮跳转到 CheckInstallPosActivity
 */
public class ObuSpecialServiceIntroduceActivity extends BaseActivity {
    // 要加载的 H5 页面地址
    private String h5Url;

    /**
     * Builds the launch intent. The three extra keys must match the ones read in onCreate and
     * onClick, where a missing biz_type reads as -1.
     */
    public static Intent newIntent(Context context, String title, String h5Url, int bizType) {
        final Intent intent = new Intent(context, ObuSpecialServiceIntroduceActivity.class);
        intent.putExtra("title_name", title);
        intent.putExtra("h5_url", h5Url);
        intent.putExtra("biz_type", bizType);
        return intent;
    }

    /**
     * Horizontal progress bar created in initWebView and added as a child of the WebView;
     * onPageFinished hides it once a page has loaded.
     */
    private ProgressBar   progressBar = null;
    /**
     * Static reference to the page's WebView, set in initWebView or lazily by getWebView and set
     * back to null in onDestroy, so the next instance looks it up again.
     */
    @SuppressLint("StaticFieldLeak")
    public static WebViewEx webView;
    /**
     * Overlay for the loading, no-network and network-error states; the handler, the web client
     * and the retry listener all switch its error type.
     */
    private AbnormalView  abnormalView;

    /**
     * Must run after setContentView and after abnormalView and h5Url are assigned, because it
     * looks up the WebView by id and calls abnormalView directly.
     */
    private void initWebView() {
        webView = findViewById(R.id.web_o2o);
        webView.setActivity(this);
        WebSettings webSettings = webView.getSettings();
        if (NetworkUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 开启 Geolocation 定位权限
        webSettings.setGeolocationEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //是否开启本地文件读取功能
        webSettings.setAllowFileAccess(true);
        //设置数据库路径
        webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setTextZoom(100);
        // Mixed-content mode exists only from Lollipop on; here HTTP subresources on an HTTPS page
        // are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and stored in the app's
        // cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 10 dp high, converted to pixels, placed at x=0, y=0 inside the WebView,
        // which positions its children with AbsoluteLayout params.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(this, 10.0f), 0, 0));
        getWebView().addView(progressBar);
        getWebView().setWebViewClient(new ObuSpecialWebViewClient());
        // With a network, a worker thread posts 0 for a non-empty URL, or 1 for a null or empty
        // one, and the main-looper handler then acts on the UI thread. Without a network the
        // overlay shows NO_NETWORK and nothing is loaded.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(h5Url)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
        // On a retry tap from NO_NETWORK, a reload is attempted only once the network is available
        // again; from NETWORK_ERROR it is always attempted.
        abnormalView.setOnAbnormalViewClickListener((view, id) -> {
            switch (id) {
                case AbnormalView.NO_NETWORK:
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        handleAbnormalViewClick(view, id);
                    }
                    break;
                case AbnormalView.NETWORK_ERROR:
                    handleAbnormalViewClick(view, id);
                    break;
            }
        });
    }

    /**
     * Bound to the main looper, so posts from worker threads and from the web client touch the
     * WebView and overlay only on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LxLog.error("url:" + h5Url);
                    getWebView().loadUrl(h5Url);
                    break;
                case 1:
                    abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    break;
                case 2:
                    // obj carries the String URL that shouldOverrideUrlLoading posts.
                    getWebView().loadUrl((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Switches the overlay to its loading state and reloads the WebView's current page;
     * onPageFinished hides the overlay again.
     */
    private void handleAbnormalViewClick(View view, int id) {
        switch (id) {
            case AbnormalView.NO_NETWORK:
            case AbnormalView.NETWORK_ERROR:
                abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                webView.reload();
                break;
        }
    }

    /**
     * Returns the static WebView, looking it up by id when the field is null. The web client calls
     * this on each of its callbacks.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null)
            webView = (WebViewEx) findViewById(R.id.web_o2o);
        return webView;
    }

    @Override
    public void onActionBarClick(View view, int id) {
        // Action bar id 1 acts as back: it steps back in the WebView history when it can, and
        // otherwise uses the default back handling.
        switch (id) {
            case 1:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                super.onActionBarClick(view, id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_entrance_apply_now:
                // The apply button acts only for biz_type 3, passing that type on to
                // CheckInstallPosActivity; for any other type a tap does nothing.
                if (getIntent().getIntExtra("biz_type", -1) == 3) {
                    // 附近安装点
                    CheckInstallPosActivity.start(this, getIntent().getIntExtra("biz_type", -1));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obu_special_service_introduce);
        MyActionBar actionBar = findViewById(R.id.action_bar);
        abnormalView = findViewById(R.id.abnormal_view_oto);
        // "现在申办"按钮
        Button obuaznz = findViewById(R.id.new_entrance_apply_now);
        actionBar.setOnActionBarClickListener(this);
        obuaznz.setOnClickListener(this);
        actionBar.setTitleText(getIntent().getStringExtra("title_name"));
        h5Url = getIntent().getStringExtra("h5_url");
        // biz_type 为 5 时隐藏"现在申办"按钮
        if(getIntent().getIntExtra("biz_type", -1) == 5) {
            obuaznz.setVisibility(View.GONE);
        }

        // Runs last because initWebView reads abnormalView and h5Url, which are set just above.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The child views, including the progress bar, are removed before destroy. Any throwable
        // from destroy is logged and swallowed, and the static field is then cleared.
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable e) {
                LxLog.error(e.getMessage());
            }
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first; only when there is no history left does
        // the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-injects the WebViewEx JavaScript interfaces on history updates, resource loads, page
     * start and page finish. It also drives the overlay: page start shows loading, page finish
     * hides the overlay and progress bar, and a load error posts message 1.
     */
    public class ObuSpecialWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("NewApplyCardEntranceActivity", "onLoadResource");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("NewApplyCardEntranceActivity", "onPageFinished");
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("NewApplyCardEntranceActivity", "onPageStarted");
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Posts 1 so the handler sets the error state; the toast shows the error description
            // that the WebView supplied.
            handler.sendEmptyMessage(1);
            Toast.makeText(ObuSpecialServiceIntroduceActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }

        @SuppressLint("SdCardPath")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            LxLog.errorWithTag("url123", "url123:" + url);
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    if (url.startsWith("baidumap://")) {
                        File fbdt = new File("/data/data/com.baidu.BaiduMap");
                        if (!fbdt.exists()) {
                            Toast.makeText(ObuSpecialServiceIntroduceActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT).show();
                        }
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    LxLog.error(e.getMessage());
                }
                return true;
            }
            // HTTP(S) links are posted to the handler as what 2 with the URL in obj and loaded
            // there on the main thread; returning true stops the WebView from loading them
            // directly.
            new Thread() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = url;
                    handler.sendMessage(message);
                }
            }.start();
            return true;
        }
    }
}
