/*
 * Shows a licence-plate payment web page inside a WebViewEx and sends every page load through
 * messageHandler on the main thread. onCreate finds the error view, hides the back button and
 * calls initWebView. initWebView configures settings and caching, overlays a horizontal progress
 * bar and installs PayWebViewClient. It then picks the debug or release URL from
 * AppConfig.debugEnabled and, when the network is up, posts message 0 to load it. PayWebViewClient
 * moves errorView between loading, error and hidden states, onActivityResult answers WebViewEx's
 * static upload callbacks, and onDestroy tears the view down and drops queued messages.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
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

import app.config.AppConfig;

import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.NetworkUtils;

public class EtcPlatePayWebViewActivity extends BaseActivity {

    /**
     * Static, so every instance of this activity shares it; onDestroy destroys it and sets it to
     * null, and getWebView looks it up again by id when it is null.
     */
    public static WebViewEx webView;   // 网页
    private WebSettings webSettings;
    /**
     * Static like webView and cleared in onDestroy; it must be assigned before initWebView, which
     * calls setErrorType on it and installs its click listener.
     */
    public static AbnormalView errorView;
    private ImageView backButton;
    private Handler uiHandler = new Handler();
    /**
     * Start page chosen in initWebView; message 0 loads it and onPageStarted compares each started
     * URL against it.
     */
    private String url;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 loads url, 1 switches errorView to NETWORK_ERROR, 2 loads the
            // String carried in msg.obj.
            switch (msg.what) {
                case 0:
                    // 刷新页面
                    getWebView().loadUrl(url);
                    break;
                case 1:
                    // 服务器异常
                    errorView.setErrorType(AbnormalView.NETWORK_ERROR);
                    break;
                case 2:
                    // 重载指定Url页面
                    getWebView().loadUrl((String) msg.obj);
                default:
                    break;
            }
        }
    };
    private ProgressBar progressBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oto);
        errorView = findViewById(R.id.abnormal_view_oto);
        backButton = findViewById(R.id.oto_back);
        backButton.setVisibility(View.GONE);
        initWebView();
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        webView = findViewById(R.id.web_o2o);
        webView.setActivity(EtcPlatePayWebViewActivity.this);
        webSettings = webView.getSettings();
        // 根据网络状态设置缓存模式
        if (NetworkUtils.isNetworkAvailable(EtcPlatePayWebViewActivity.this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        String path = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setDatabasePath(path);
        // 缓存网络资源
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAppCacheEnabled(true);


        // Registers this activity object with page script under the name ParkNativeInteraction;
        // every PayWebViewClient callback also re-runs WebViewEx.injectJavascriptInterfaces.
        getWebView().addJavascriptInterface(this, "ParkNativeInteraction");

        // =========================================
        progressBar = new ProgressBar(EtcPlatePayWebViewActivity.this, null,
                android.R.attr.progressBarStyleHorizontal);
        // 设置加载进度条属性
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT,
                DensityUtil2.dip2px(EtcPlatePayWebViewActivity.this, 10.0F),
                0, 0);
        // Full width, 10 dp tall (converted to pixels by DensityUtil2), placed at 0,0, so as a
        // child of the WebView the bar lies across the top of the page until onPageFinished hides
        // it.
        progressBar.setLayoutParams(lp);
        getWebView().addView(progressBar);
        // =======================================
        getWebView().setWebViewClient(new PayWebViewClient()); // 设置WebView客户端
        // 网络可用，刷新页面
        if (AppConfig.debugEnabled) {
            url = "http://test-pay.example/stpay/jsp/license-plate-payment-input.jsp";
        } else {
            url = "https://pay.example/stpay/jsp/license-plate-payment-input.jsp";
        }
        if (NetworkUtils.isNetworkAvailable(EtcPlatePayWebViewActivity.this)) {
            // The thread only checks url and posts a message: case 0 loads the page on the main
            // thread, or case 1 shows the error when url is empty.
            new Thread() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(url)) {
                        messageHandler.sendEmptyMessage(1); // 发送错误消息
                        return;
                    }
                    messageHandler.sendEmptyMessage(0); // 发送重载页面消息
                }
            }.start();
        } else {
            // 网络不可用，设置错误类型
            errorView.setErrorType(AbnormalView.NO_NETWORK);
        }
        // NO_NETWORK retries only once connectivity is back, loading url through message 0 if the
        // WebView has no URL yet and reloading otherwise; NETWORK_ERROR always shows loading and
        // reloads.
        errorView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {

            @Override
            public void onAbnormalViewClick(View view, int type) {
                switch (type) {
                    case AbnormalView.NO_NETWORK:
                        if (NetworkUtils.isNetworkAvailable(EtcPlatePayWebViewActivity.this)) {
                            // 更新错误页面
                            errorView.setErrorType(AbnormalView.NETWORK_LOADING);
                            if (TextUtils.isEmpty(webView.getUrl())) {
                                messageHandler.sendEmptyMessage(0);
                            } else {
                                webView.reload();
                            }
                        }
                        break;
                    case AbnormalView.NETWORK_ERROR:
                        // 更新错误页面
                        errorView.setErrorType(AbnormalView.NETWORK_LOADING);
                        webView.reload();
                        break;
                    default:
                        break;
                }

            }
        });
    }


    public synchronized WebViewEx getWebView() {

        if (webView == null) {
            webView = findViewById(R.id.web_o2o);
        }
        return webView;
    }


    /**
     * 获取选择文件返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the file-chooser request; with neither static upload callback pending
        // there is nothing to answer.
        if (requestCode == 1) {
            if (WebViewEx.mUploadMessage == null && WebViewEx.mUploadMessageForAndroid5 == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            // A pending Android 5+ callback takes precedence and is answered from the whole
            // intent. Otherwise the older callback gets the picked URI, or WebViewEx.imageUri on
            // an OK result without data (a camera capture), or null on cancel. It is then cleared,
            // so it is answered once.
            if (WebViewEx.mUploadMessageForAndroid5 != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                if (WebViewEx.mUploadMessage != null) {
                    Log.e("result", result + "");
                    if (result != null) {
                        WebViewEx.mUploadMessage.onReceiveValue(result);
                        WebViewEx.mUploadMessage = null;
                    } else {
                        WebViewEx.mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? WebViewEx.imageUri : null);
                        WebViewEx.mUploadMessage = null;
                        Log.e("imageUri", WebViewEx.imageUri + "");
                    }
                }
            }
        }
    }

    /**
     * android 5.0返回的选择结果
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // When the callback is pending for request 1, every path below answers it and then clears
        // it.
        if (requestCode != 1 || WebViewEx.mUploadMessageForAndroid5 == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                // 如果没有数据返回,使用拍摄的图片
                results = new Uri[]{WebViewEx.imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // One URI per clip item, so three picked images give a three-element array; a
                // non-null data string then replaces it with a single URI, so the data string wins
                // when both are present.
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
        if (results != null) {
            WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
            WebViewEx.mUploadMessageForAndroid5 = null;
        } else {
            // Nothing gathered: an OK result falls back to WebViewEx.imageUri, and a cancel passes
            // null so the page's chooser is still answered.
            results = resultCode == RESULT_OK ? new Uri[]{WebViewEx.imageUri} : null;
            WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
            WebViewEx.mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 处理返回键，网页可后退时先后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first and leaves the activity only when the WebView cannot go
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView != null
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class PayWebViewClient extends WebViewClient {
        /**
         * Records whether the current load reported an error, so that onPageFinished leaves the
         * error view showing.
         */
        private boolean pageError = false;

        // 更新访问历史时调用
        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);

        }

        // 加载资源时调用

        @Override
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("ParkWebViewActivity", "onLoadResource");

        }

        // 页面加载结束

        @Override
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("ParkWebViewActivity", "onPageFinished");
            if (progressBar.isShown()) progressBar.setVisibility(View.GONE);    //加载完网页进度条消失
            // The error view is hidden only when no error arrived since onPageStarted reset the
            // flag.
            if (!pageError)
                errorView.setVisibility(View.GONE);
        }

        // 页面开始加载

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("ParkWebViewActivity", "onPageStarted");
            pageError = false;
            errorView.setErrorType(AbnormalView.NETWORK_LOADING);

            if (url.equals(EtcPlatePayWebViewActivity.this.url)) {
                backButton.setVisibility(View.INVISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }

        }

        // 错误

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Set before message 1 is posted so that the onPageFinished that follows keeps the
            // error view visible.
            pageError = true;
            messageHandler.sendEmptyMessage(1);
            Toast.makeText(EtcPlatePayWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }

        // 控制加载网页的动作

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Schemes other than http: and https: are consumed by returning true, so the WebView
            // neither loads nor forwards them. Web links also return true and are loaded through
            // message 2 instead, which calls loadUrl on the main thread.
            boolean isHyperLink = url.startsWith("http:")
                    || url.startsWith("https:");
            if (!isHyperLink) {
                return true;
            }
            // 通过消息在主线程中加载该地址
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Detaches child views such as the progress bar before destroy; any Throwable from
            // destroy is swallowed and the static reference is cleared.
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
        // Drops any queued 0, 1 or 2 message so that none runs after teardown.
        messageHandler.removeCallbacksAndMessages(null);
        errorView = null;
    }
}
