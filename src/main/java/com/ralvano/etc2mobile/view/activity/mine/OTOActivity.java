/*
 * Hosts a web mall page in a WebView, with an AbnormalView overlay for the loading, network-error
 * and no-network states. initWebView sets up storage and caching, lets page scripts reach this
 * activity as "NativeInteraction", and adds a thin progress bar. It then picks the home URL and
 * asks messageHandler to load it on the main thread. messageHandler is the shared path:
 * WebViewClientImpl sends http(s) navigations through message 2 and load errors through message 1.
 * onActivityResult passes file-chooser results to WebViewEx's static callbacks, sends encrypted
 * login fields to the page, and hands a scanned code to a page function.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.WebViewEx;
import com.ixvedor.mobile.R;

import app.config.AppConfig;

import app.session.AppSession;

import java.io.File;

import app.util.DebugLog;
import app.util.DesCipher;
import app.util.DensityUtil2;
import app.util.NetworkUtils;

/**
 * O2O
 */
public class OTOActivity extends BaseActivity {
    /**
     * Static, so it is shared across instances; set in initWebView, looked up again by getWebView
     * if null, and set to null in onDestroy.
     */
    public static WebViewEx webView;
    /**
     * Static overlay, set in onCreate before initWebView uses it and set to null in onDestroy.
     */
    public static AbnormalView abnormalView;
    private ImageView backButton;
    private WebSettings webSettings;
    /**
     * Picked by the debug flag; onPageStarted compares against it, and the retry handler loads it
     * when the WebView has no URL yet.
     */
    private String homeUrl;
    /**
     * Bound to the thread that builds the activity, so notifyLoginResult can run page JavaScript
     * there.
     */
    private Handler mainHandler = new Handler();
    /**
     * Matched in onActivityResult; the file chooser uses request code 1 instead.
     */
    private final int loginRequestCode = 2222;
    private final int scanRequestCode = 250;
    private final int paymentRequestCode = 300;
    private int retryLimit = 6;
    /**
     * Message codes: 0 loads homeUrl, 1 switches the overlay to NETWORK_ERROR, and 2 loads the
     * String in msg.obj. Background threads post here so that WebView calls happen on this
     * handler's thread.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                getWebView().loadUrl(homeUrl);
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

    /**
     * Needs abnormalView to be set already, because it sets the overlay's state and its click
     * listener.
     */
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

        // The geolocation database lives in the app-private "database" directory.
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // 开启DOM storage API 功能
        webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);

        // 应用可以有缓存
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓存大小
        webSettings.setAppCachePath(cacheDirPath);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // A zoom of 100 keeps page text at its designed size, whatever the system font scale.
        webSettings.setTextZoom(100);

        getWebView().addJavascriptInterface(this, "NativeInteraction");
        // Added as a child of the WebView at (0,0), full width and 10dp tall; onPageFinished hides
        // it.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(this, 10.0F), 0, 0));
        getWebView().addView(progressBar);

        getWebView().setWebViewClient(new WebViewClientImpl());
        // When online, the URL is chosen on a worker thread and the load is posted as message 0,
        // so loadUrl runs on the handler's thread.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread() {
                @Override
                public void run() {
                    if (AppConfig.debugEnabled)
                        homeUrl = "http://mall-test.example/wx2/index.html";
                    else
                        homeUrl = "https://mall.example/mall/app/index.html";

                    // An empty URL shows the network-error overlay instead of loading.
                    if (TextUtils.isEmpty(homeUrl)) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            // Offline, homeUrl is still set so a later retry tap has something to load.
            homeUrl = AppConfig.debugEnabled ? "http://mall-test.example/wx2/index.html" : "https://mall.example/mall/app/index.html";
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }

        // A NO_NETWORK tap retries only once the network is back; a NETWORK_ERROR tap always
        // retries; other states ignore taps.
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View view, int errorType) {
                if (errorType == AbnormalView.NO_NETWORK) {
                    if (!NetworkUtils.isNetworkAvailable(app))
                        return;
                } else if (errorType != AbnormalView.NETWORK_ERROR)
                    return;

                abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                // With no URL yet the first load never began, so homeUrl is loaded; otherwise the
                // current page is reloaded.
                if (webView.getUrl() == null)
                    webView.loadUrl(homeUrl);
                else
                    webView.reload();
            }
        });
    }

    private ProgressBar progressBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // abnormalView must be looked up before initWebView runs.
        setContentView(R.layout.activity_oto);
        abnormalView = findViewById(R.id.abnormal_view_oto);
        backButton = findViewById(R.id.oto_back);
        backButton.setOnClickListener(this);
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        // Code 1 is the file chooser; the Lollipop callback takes precedence over the older
        // single-URI one, and each is set to null after one delivery.
        if (requestCode == 1) {
            if (null == WebViewEx.mUploadMessage && null == WebViewEx.mUploadMessageForAndroid5)
                return;

            if (data != null && resultCode == Activity.RESULT_OK)
                uri = data.getData();

            if (WebViewEx.mUploadMessageForAndroid5 != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (WebViewEx.mUploadMessage != null) {
                Log.e("result", uri + "");
                // With no URI returned, WebViewEx.imageUri is delivered instead.
                if (uri == null) {
                    WebViewEx.mUploadMessage.onReceiveValue(WebViewEx.imageUri);
                    WebViewEx.mUploadMessage = null;
                    Log.e("imageUri", WebViewEx.imageUri + "");
                } else {
                    WebViewEx.mUploadMessage.onReceiveValue(uri);
                    WebViewEx.mUploadMessage = null;
                }
            }
        } else if (requestCode == loginRequestCode) {
            // Only on RESULT_OK with account info; each of the four fields is encrypted with the
            // native key before it reaches the page.
            if (resultCode == Activity.RESULT_OK) {
                if (AppSession.accountInfo != null) {
                    notifyLoginResult(DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), AppSession.accountInfo.gid),
                            DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), AppSession.accountInfo.st),
                            DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), AppSession.accountInfo.userName),
                            DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), AppSession.accountInfo.mobile));
                }
            }
        } else if (requestCode == scanRequestCode) {
            if (webView != null && data != null) {
                // Backslashes are doubled first so the escapes added next are not doubled again.
                // Quotes are escaped so they cannot end the JS string. '%' becomes '%25' because
                // javascript: URLs are percent-decoded: ab'c% becomes ab\'c%25.
                String qrResult = data.getStringExtra("qrresultkey");
                // 转义后再拼入JS字符串，防止注入
                if (qrResult != null)
                    qrResult = qrResult.replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
                webView.loadUrl("javascript: conformGasId('" + qrResult + "')");
            }
        }
    }

    /**
     * Builds the Uri array for the Lollipop callback and always answers it exactly once. OK with
     * no intent gives imageUri; otherwise clip-data items are used. When none are found, OK falls
     * back to imageUri and a cancel delivers null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && WebViewEx.mUploadMessageForAndroid5 != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null)
                    results = new Uri[] { WebViewEx.imageUri };
                else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A data string, when present, replaces the clip-data array with a single URI.
                    if (dataString != null)
                        results = new Uri[] { Uri.parse(dataString) };
                }
            }
            if (results != null) {
                WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
                WebViewEx.mUploadMessageForAndroid5 = null;
            } else {
                Uri[] temp = resultCode == Activity.RESULT_OK ? new Uri[] { WebViewEx.imageUri } : null;
                WebViewEx.mUploadMessageForAndroid5.onReceiveValue(temp);
                WebViewEx.mUploadMessageForAndroid5 = null;
            }
        }
    }

    /**
     * Synchronized lazy lookup, so callers on different threads get the same view.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null)
            webView = findViewById(R.id.web_o2o);
        return webView;
    }

    /**
     * 通知web登录结果
     */
    public void notifyLoginResult(final String gid, final String st, final String userName, final String mobile) {
        // Posted to mainHandler so callers on other threads are allowed; it is skipped once
        // webView is null.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript: loginRes('" + gid + "','" + st + "','" + userName + "','" + mobile + "')");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.oto_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Child views, including the progress bar, are removed before destroy; anything destroy
        // throws is ignored.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; the default handling runs only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    public class WebViewClientImpl extends WebViewClient {
        /**
         * Set by onReceivedError and reset on each page start; it keeps the error overlay showing
         * after onPageFinished.
         */
        private boolean pageError = false;

        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Interfaces are injected again at history updates, resource loads, page start and
            // page finish.
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        // 在WebView试图加载下个页面资源时回调，有可能会被多次调用
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("OTOActivity", "onLoadResource");
        }

        // Web页面开始加载。
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("OTOActivity", "onPageStarted");
            pageError = false;
            // Each page start shows the loading overlay; onPageFinished hides it unless the load
            // failed.
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);

            // Exact string match, so a home URL with any query or fragment hides the back button.
            if (url.equals(homeUrl))
                backButton.setVisibility(View.VISIBLE);
            else
                backButton.setVisibility(View.INVISIBLE);
        }
        
 
        // Web页面加载完毕。
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("OTOActivity", "onPageFinished");

            // Nothing here shows the bar again after the first page finishes.
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }


            if (!pageError)
                abnormalView.setVisibility(View.GONE);
        }

        // 处理网页跳转调用此方法。返回true时由应用自行处理；返回false时由WebView继续加载。
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Non-http(s) schemes are handed to another app through ACTION_VIEW, with a toast if
            // no app resolves. Returning true stops the WebView from loading them itself.
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                try {
                    // For the map scheme, a missing app data directory shows a toast, but the
                    // intent is still started.
                    if (url.startsWith("baidumap://") && !new File("/data/data/com.baidu.BaiduMap").exists()) {
                        Toast.makeText(OTOActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT).show();
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(OTOActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
                }

                return true;
            } else {
                // The WebView's own load is cancelled (true is returned) and the same URL is
                // loaded again through message 2; the thread only posts the message.
                new Thread() {
                    public void run() {
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = 2;
                        msg.obj = url;
                        messageHandler.sendMessage(msg);
                    };
                }.start();

            }

            return true;
        }

        // 报告错误信息
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failure is marked, the overlay shows NETWORK_ERROR through message 1, and a
            // toast shows the description.
            pageError = true;
            messageHandler.sendEmptyMessage(1);
            Toast.makeText(OTOActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }
    }
}
