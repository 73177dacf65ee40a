/*
 * Shows the card-change page whose address comes from ApiUrls.firstChangeCardUrl in a WebViewEx,
 * with an AbnormalView covering the no-network, loading and error states. initWebView configures
 * the settings, adds a progress bar and installs PageClient. A worker thread then reads the URL
 * and posts message 0 or 1 to handler, which performs the load on the main thread. PageClient
 * routes http(s) links back through message 2 and sends other schemes to external apps.
 * onActivityResult passes files picked for request code 1 to the upload callback held in
 * WebViewEx's static fields, then clears that callback.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.WebViewEx;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;

import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.NetworkUtils;

import java.io.File;

public class EntityFirstChangeCardWebViewActivity extends BaseActivity {

    private ProgressBar progressBar = null;

    /**
     * Hidden in onCreate and set to INVISIBLE at every page start, so the user never sees it.
     */
    private ImageView backButton;
    private WebSettings settings;

    private Handler uiHandler = new Handler();

    private String url;

    /**
     * Static and shared across instances. onDestroy sets it to null, and getWebView looks it up
     * again when null.
     */
    public static WebViewEx webView;

    /**
     * Set in onCreate and cleared in onDestroy, after pending handler messages have been removed.
     */
    public static AbnormalView abnormalView;

    /**
     * Bound to the main looper because it is created during construction. Message 0 loads url, 1
     * shows NETWORK_ERROR and 2 loads the URL in msg.obj.
     */
    public Handler handler = new Handler() {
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

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_change_second_card_web);

        abnormalView = findViewById(R.id.abnormal_view_oto);
        backButton = findViewById(R.id.oto_back);
        backButton.setVisibility(View.GONE);
        initWebView();
    }


    /**
     * Settings, the progress bar and PageClient are all in place before the first load is
     * requested, so the entry page goes through the client's callbacks.
     */
    private void initWebView() {
        webView = findViewById(R.id.web_o2o);
        webView.setActivity(this);
        settings = webView.getSettings();
        boolean isNetwork = NetworkUtils.isNetworkAvailable(EntityFirstChangeCardWebViewActivity.this);
        if (isNetwork) {
            //根据cache-control获取数据。
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        settings.setDatabaseEnabled(true);

        // Geolocation data is stored in the app-private "database" directory, while the web
        // database and AppCache both use the cache directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        // 开启DomStorage缓存
        settings.setDomStorageEnabled(true);
        // 允许访问文件
        settings.setAllowFileAccess(true);
        // 设置数据库路径
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // 设置缓存大小
        settings.setAppCacheMaxSize(8388608);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        // 设置缓存路径
        settings.setAppCachePath(appCacheDir);
        // 支持缓存
        settings.setAppCacheEnabled(true);

        // Horizontal bar with height DensityUtil2.dip2px(this, 10), placed at x=0, y=0 and
        // spanning the WebView's width. It is a child of the WebView and is hidden in
        // onPageFinished.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(this, 10), 0, 0);
        progressBar.setLayoutParams(layoutParams);
        getWebView().addView(progressBar);
        getWebView().setWebViewClient(new PageClient());

        // 加载入口URL
        if (NetworkUtils.isNetworkAvailable(EntityFirstChangeCardWebViewActivity.this)) {
            // When offline this thread is not started. The NO_NETWORK view is shown instead, and
            // its click listener retries.
            new Thread() {
                public void run() {
                    // The URL is read on the worker thread and stored in the activity field.
                    // handleMessage reads that field when message 0 arrives, and onPageStarted
                    // compares against it.
                    url = ApiUrls.firstChangeCardUrl;
                    if (TextUtils.isEmpty(url)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }

        // 请求异常界面点击事件监听器
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {

            @Override
            public void onAbnormalViewClick(View view, int errorType) {
                switch (errorType) {
                    case AbnormalView.NO_NETWORK:
                        boolean isNetwork = NetworkUtils.isNetworkAvailable(EntityFirstChangeCardWebViewActivity.this);
                        if (isNetwork) {
                            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                            // A retry after no network reads ApiUrls again and posts 1 if the URL
                            // is empty, 0 otherwise. Without a network the click changes nothing.
                            url = ApiUrls.firstChangeCardUrl;
                            handler.sendEmptyMessage(TextUtils.isEmpty(url) ? 1 : 0);
                        }
                        break;
                    // After a load error, the retry reloads the WebView's current page.
                    case AbnormalView.NETWORK_ERROR:
                        abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                        webView.reload();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * android系统版本号 >= 5.0,上传回调处理
     */
    @TargetApi(21)
    private void handleUploadResult(int requestCode, int resultCode, Intent intent) {
        // Acts only for request code 1 while WebViewEx holds an Android 5+ upload callback. The
        // callback receives exactly one value here and is then set to null.
        if (requestCode == 1 && null != WebViewEx.mUploadMessageForAndroid5) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK with no intent answers with WebViewEx.imageUri as the single selected
                // file.
                if (intent == null) {
                    results = new Uri[]{WebViewEx.imageUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // Clip data yields one URI per item; for example, three picked files give a
                    // three-element array. A non-null data string then replaces that array with a
                    // single parsed URI.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }

                }
            }
            // results is still null after a cancel, or after RESULT_OK with an intent that has
            // neither clip data nor a data string. In the second case the else branch still sends
            // imageUri; in the first it sends null.
            if (null != results) {
                WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
                WebViewEx.mUploadMessageForAndroid5 = null;
            } else {
                results = resultCode == Activity.RESULT_OK ? new Uri[]{WebViewEx.imageUri} : null;
                WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
                WebViewEx.mUploadMessageForAndroid5 = null;
            }
        }
        return;
    }

    /**
     * Re-finds the view when the static field was cleared. The method is synchronized on this
     * activity instance.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null) {
            webView = findViewById(R.id.web_o2o);
        }
        return webView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns early unless an upload callback is pending. The Android 5+ callback takes
        // priority over the single-URI one.
        if (requestCode == 1) {
            if (null == WebViewEx.mUploadMessage && null == WebViewEx.mUploadMessageForAndroid5)
                return;
            // result is null when there is no intent or the user did not confirm.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (null != WebViewEx.mUploadMessageForAndroid5) {
                handleUploadResult(requestCode, resultCode, intent);
            } else if (null != WebViewEx.mUploadMessage) {
                Log.e("result", "" + result);
                // With no picked URI, the single-URI callback gets imageUri on RESULT_OK and null
                // otherwise. Both branches clear the callback after delivering.
                if (null == result) {
                    WebViewEx.mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? WebViewEx.imageUri : null);
                    WebViewEx.mUploadMessage = null;
                    Log.e("imageUri", "" + WebViewEx.imageUri);
                } else {
                    WebViewEx.mUploadMessage.onReceiveValue(result);
                    WebViewEx.mUploadMessage = null;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history first. The activity handles it only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null
                && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued load and error messages before the static views are cleared, so they do not
        // run against null fields from this instance.
        handler.removeCallbacksAndMessages(null);
        abnormalView = null;
        if (webView != null) {
            // Removes child views, including the progress bar, then destroys the WebView, ignoring
            // any Throwable it throws.
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable localThrowable) {
            }
            webView = null;
        }
    }

    /**
     * pageError is set by onReceivedError and reset at each page start. onPageFinished hides the
     * AbnormalView only when pageError is false.
     */
    public class PageClient extends WebViewClient {
        private boolean pageError = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // An http or https link is reloaded in this WebView through message 2. Returning true
            // stops the WebView's own navigation.
            if (url.startsWith("http:") || url.startsWith("https:")) {

                new Thread() {
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = url;
                        handler.sendMessage(msg);
                    }
                    ;
                }.start();
                return true;
            }
            try {
                // A map-scheme link shows a toast when that app's data directory is absent, but
                // still falls through to the intent.
                if (url.startsWith("baidumap://")
                        && !(new File("/data/data/com.baidu.BaiduMap").exists())) {
                    Toast.makeText(EntityFirstChangeCardWebViewActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT)
                            .show();
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector and adding CATEGORY_BROWSABLE restricts the
                // intent to activities that accept browsable links.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                // Any failure to start an activity ends here. The method still returns true, so
                // the WebView never opens the link itself.
                Toast.makeText(EntityFirstChangeCardWebViewActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The JavaScript interfaces are injected again at start, finish, history update and
            // every resource load.
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("EntityCommodityWebViewActivity", "onPageStarted");
            pageError = false;
            // Every page start shows the loading state. onPageFinished hides it unless an error
            // was recorded in between.
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);

            if (url.equals(EntityFirstChangeCardWebViewActivity.this.url)) {
                backButton.setVisibility(View.INVISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after errors as well; the AbnormalView stays visible when pageError is true.
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("EntityCommodityWebViewActivity", "onPageFinished");
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }

            // 加载成功，隐藏异常界面
            if (!pageError)
                abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("EntityCommodityWebViewActivity", "onLoadResource");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Keeps the error view visible through onPageFinished. Message 1 switches it to
            // NETWORK_ERROR, and a click on that state reloads.
            pageError = true;

            handler.sendEmptyMessage(1);
            Toast.makeText(EntityFirstChangeCardWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT)
                    .show();
        }

    }
}
