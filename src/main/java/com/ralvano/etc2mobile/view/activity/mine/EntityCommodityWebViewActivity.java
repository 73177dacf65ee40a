/*
 * Hosts a shopping-mall web page in a WebViewEx and bridges it to native screens. initWebView
 * configures storage, geolocation and cache settings, registers this activity as the page's
 * "ParkNativeInteraction" object, picks the home URL from the debug flag and loads it through
 * handler message 0 when a network is available. AbnormalView shows the loading, no-network and
 * error states. Bridge methods are called from page script off the UI thread, so the ones that
 * touch views or the WebView post to mainHandler and answer by loading a "javascript:" URL that
 * calls a page function. Login, QR-scan and file-chooser results return through onActivityResult,
 * and the static web_park and abnormalView are cleared in onDestroy.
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
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.config.AppConfig;
import com.ralvano.etc2mobile.R;
import app.session.AppSession;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoApplyCardAttentionActivity;
import com.ralvano.etc2mobile.util.CryptoUtil;
import app.util.DebugLog;
import app.util.DensityUtil2;
import com.ralvano.etc2mobile.util.LogUtil;
import com.ralvano.etc2mobile.util.NetworkUtil;
import app.util.SharedPrefsUtils;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.WebViewEx;

import java.io.File;

public class EntityCommodityWebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance of this activity shares one reference; set in initWebView, nulled
     * in onDestroy, and found again by getWebView if still null.
     */
    public static WebViewEx web_park;
    public static AbnormalView abnormalView;
    private ImageView backButton;
    /**
     * loginRequestCode is used by toLoginPage, and the two QR codes select branches in
     * onActivityResult.
     */
    private final int loginRequestCode = 2222;
    private final int qrRequestCode = 250;
    private final int ydscQrRequestCode = 251;
    private final int extraRequestCode = 300;
    private String homeUrl;
    private String longitude;
    private String latitude;
    private String locationInfo;
    private String cityName;
    /**
     * Built on the thread that constructs the activity, which is the main thread, so runnables
     * posted here from bridge methods run on the UI thread.
     */
    private Handler mainHandler = new Handler();
    private WebSettings webSettings;
    /**
     * Intent extra keys read from scan results in onActivityResult.
     */
    public final static String QRRESULT_KEY = "qrresultkey";
    public final static String OTOQRKEY_VALUE = "otoqrkey";
    public final static String YDSCQRRESULT_KEY = "ydscqrresultkey";
    public final static String YDSCQRKEY_VALUE = "ydscqrkey";
    /**
     * Message codes: 0 loads homeUrl, 1 switches the abnormal view to NETWORK_ERROR, 2 loads the
     * URL carried in msg.obj. Worker threads and the WebViewClient send them so that every load
     * runs on the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * Thin horizontal bar laid over the top of the web view and hidden once a page finishes.
     */
    private ProgressBar progressBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oto);
        abnormalView = findViewById(R.id.abnormal_view_oto);
        backButton = findViewById(R.id.oto_back);
        // The back control stays hidden here and onPageStarted keeps it invisible; onClick has no
        // action for it.
        backButton.setVisibility(View.GONE);
        initWebView();
    }

    private void initWebView() {
        web_park = findViewById(R.id.web_o2o);
        web_park.setActivity(this);
        webSettings = web_park.getSettings();
        if (NetworkUtil.isNetworkAvailable(this)) {
            //LOAD_DEFAULT
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			//LOAD_DEFAULT
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setDatabaseEnabled(true);
        // Geolocation permissions are kept in the app-private "database" directory, which getDir
        // creates if it is absent.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        String databasePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setDatabasePath(databasePath);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 缓存最多可以有8M
        String cacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDir);
        webSettings.setAppCacheEnabled(true);
        // Page script reaches this activity as window.ParkNativeInteraction; on API 17 and later
        // only methods marked @JavascriptInterface are callable.
        getWebView().addJavascriptInterface(this, "ParkNativeInteraction");

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout subclass, so these params place the bar at (0,0), full
        // width and 10 dp tall after DensityUtil2 converts dp to pixels.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(this, 10.0F), 0, 0));
        getWebView().addView(progressBar);
        getWebView().setWebViewClient(new CommodityWebViewClient());

        if (AppConfig.isDebug) {
            homeUrl = "http://mall-test.example/mall/st-app-shopping/jsp/shoppingMall.jsp";//测试环境
        } else {
            homeUrl = "https://mall.example/sumall/mall/st-app-shopping/jsp/shoppingMall.jsp";//生产环境
        }
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The thread does no loading itself; it only sends message 0 or 1 so the handler loads
            // the page on the main thread.
            new Thread() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(homeUrl)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }

        // Retry taps: for NO_NETWORK it acts only once the network is back, loading the home page
        // if nothing has loaded yet (empty getUrl) and reloading otherwise; for NETWORK_ERROR it
        // reloads at once.
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View view, int error_code) {
                switch (error_code) {
                    case AbnormalView.NO_NETWORK:
                        if (NetworkUtil.isNetworkAvailable(EntityCommodityWebViewActivity.this)) {
                            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                            if (TextUtils.isEmpty(web_park.getUrl())) {
                                handler.sendEmptyMessage(0);
                            } else {
                                web_park.reload();
                            }
                        }
                        break;
                    case AbnormalView.NETWORK_ERROR:
                        abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                        web_park.reload();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oto_back:
                break;
        }
    }

    /**
     * Lazily finds the view again when the static field is null; synchronized so callers on
     * different threads see one lookup.
     */
    public synchronized WebViewEx getWebView() {
        if (web_park == null) {
            web_park = findViewById(R.id.web_o2o);
        }
        return web_park;
    }


    /**
     * Runs on the bridge thread, so the activity start is posted to the main thread; the extras
     * cardTypeNew "10" and channelType "14" go to the next screen.
     */
    @JavascriptInterface
    public void toSkipCardIssue() {
        //h5界面点击办理按钮发起办理卡



        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.debug("===========toSkipCardIssue=============");
                Intent intent = new Intent(EntityCommodityWebViewActivity.this, VolvoApplyCardAttentionActivity.class);
                intent.putExtra("cardTypeNew", "10");
                intent.putExtra("channelType", "14");
                startActivity(intent);
            }
        });

    }

    /**
     * Posts to the main thread and calls the page's conformGasId with the value as a single-quoted
     * string; does nothing once the web view is gone.
     */
    public void conformGasId(final String gasIdStr) {//传递gasid到h5
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if( web_park != null ) {
                    web_park.loadUrl("javascript:conformGasId('" + gasIdStr + "')");
                }
            }
        });
    }

    /**
     * With a logged-in account, each of gid, st, userName and mobile is encrypted with the key
     * from NativeUtils and sent back through getUserMsgRes. Without one, LoginActivity starts
     * without a request code, so its result does not reach the loginRequestCode branch.
     */
    @JavascriptInterface
    public void getUserMsg() {// h5页面调用原生获取用户信息的时候加密（登录原生页面也要加密）
        if (AppSession.accountInfo != null) {
            getUserMsgRes(
                    CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.gid),
                    CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.st),
                    CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.userName),
                    CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.mobile));
        } else {
            startActivity(new Intent(EntityCommodityWebViewActivity.this, LoginActivity.class));
        }
    }

    @JavascriptInterface
    public void getUserMsgRes(final String gid, final String st, final String userName, final String mobile) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Delivered only while the shown page is on the home URL's host; a page on any
                // other host, or with no URL yet, receives nothing.
                if( web_park != null && isHomeHost(web_park.getUrl()) ) {
                    web_park.loadUrl("javascript:getUserMsgRes('" + escapeJs(gid) + "','" + escapeJs(st) + "','" + escapeJs(userName) + "','" + escapeJs(mobile) + "')");
                }

            }
        });
    }

    /**
     * Only acts when nobody is logged in; the login result comes back to onActivityResult under
     * loginRequestCode, which then calls loginRes.
     */
    @JavascriptInterface
    public void toLoginPage() {
        if (AppSession.accountInfo == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(EntityCommodityWebViewActivity.this, LoginActivity.class), loginRequestCode);
                }
            });
        }
    }

    /**
     * Receives the four values already encrypted in onActivityResult and passes them to the page's
     * loginRes function.
     */
    public void loginRes(final String gid, final String st, final String phone, final String mobile) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if( web_park != null ) {
                    web_park.loadUrl("javascript: loginRes('" + gid + "','" + st + "','" + phone + "','" + mobile + "')");
                }

            }
        });
    }

    @JavascriptInterface
    public void getLocation() {
        // Reads the cached position under keys "lan", "lat", "location" and "cityname", keeps them
        // in fields and passes them to getLocationRes.
        longitude = SharedPrefsUtils.getString2(EntityCommodityWebViewActivity.this, "lan");
        latitude = SharedPrefsUtils.getString2(EntityCommodityWebViewActivity.this, "lat");
        locationInfo = SharedPrefsUtils.getString2(EntityCommodityWebViewActivity.this, "location");
        cityName = SharedPrefsUtils.getString2(EntityCommodityWebViewActivity.this, "cityname");
        getLocationRes(longitude, latitude, locationInfo, cityName);

    }

    public void getLocationRes(final String longitude, final String latitude, final String locationInfo, final String cityName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if( web_park != null ) {
                    // Each value is escaped, so a missing preference arrives in the page as
                    // JavaScript null rather than the text "null".
                    web_park.loadUrl("javascript: getLocationRes('" + escapeJs(longitude) + "','" + escapeJs(latitude) + "','" + escapeJs(locationInfo) + "','" + escapeJs(cityName) + "')");
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first; only when there is nothing to go back to does
        // the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web_park != null && web_park.canGoBack()) {
                web_park.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Checks that the page shown comes from the same host as the home page
    private boolean isHomeHost(String url) {
        // Hosts are compared ignoring case; a null URL or home URL gives false, and so does a URL
        // with no host, such as "about:blank", because getHost returns null for it.
        if (url == null || homeUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(homeUrl).getHost());
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so the escapes added afterwards are not doubled again; for
        // example it's becomes it\'s, and a line break becomes the two characters \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the web file chooser. The Uri[] callback for Android 5 and later takes
        // precedence; the older single-Uri callback gets the picked Uri or, when nothing came
        // back, WebViewEx.imageUri. Each callback is set to null after it receives a value so it
        // is answered only once.
        if (requestCode == 1) {
            if (WebViewEx.mUploadMessage == null && WebViewEx.mUploadMessageForAndroid5 == null)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (WebViewEx.mUploadMessageForAndroid5 != null) {
                handleUploadResult(requestCode, resultCode, data);
            } else if (WebViewEx.mUploadMessage != null) {
                Log.e("result", result + "");
                if (result == null) {
                    WebViewEx.mUploadMessage.onReceiveValue(WebViewEx.imageUri);
                    WebViewEx.mUploadMessage = null;
                    Log.e("imageUri", WebViewEx.imageUri + "");
                } else {
                    WebViewEx.mUploadMessage.onReceiveValue(result);
                    WebViewEx.mUploadMessage = null;
                }
            }
        } else if (requestCode == loginRequestCode) {// 处理登录返回
            // Runs only if the login screen left an account in the session; cancelling login sends
            // nothing to the page.
            if (AppSession.accountInfo != null) {
                loginRes(
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.gid),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.st),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.userName),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), AppSession.accountInfo.mobile));
            }
        } else if (requestCode == qrRequestCode) {
            // The scanned text from QRRESULT_KEY is escaped and handed to the page's conformGasId.
            if (web_park != null) {
                //h5处理二维码扫描结果标志传递
                web_park.loadUrl("javascript: conformGasId('" + escapeJs(data.getStringExtra(QRRESULT_KEY)) + "')");
            }
        } else if (requestCode == ydscQrRequestCode) {
            if (web_park != null) {
                // A cancelled scan that returns no intent is skipped; otherwise the value under
                // YDSCQRRESULT_KEY goes to the page's getCode.
                if (data != null) {
                    //h5处理二维码扫描结果标志传递
                    DebugLog.debug("====YDSCQRRESULT_KEY===" + data.getStringExtra(YDSCQRRESULT_KEY));
                    web_park.loadUrl("javascript: getCode('" + escapeJs(data.getStringExtra(YDSCQRRESULT_KEY)) + "')");
                }
            }
        }
    }

    /**
     * Builds the Uri[] for the Android 5+ chooser. With RESULT_OK and no intent it uses
     * WebViewEx.imageUri; with an intent a ClipData list is collected, but a non-null data string
     * replaces it with one Uri, so picking three items with no data string yields three Uris while
     * a single pick yields one. When nothing was found, RESULT_OK sends an array holding imageUri
     * and any other result sends null, which the WebView treats as cancelled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleUploadResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1 || WebViewEx.mUploadMessageForAndroid5 == null) return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                if (WebViewEx.imageUri != null) {
                    results = new Uri[]{WebViewEx.imageUri};
                }
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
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
            results = resultCode == Activity.RESULT_OK ? new Uri[]{WebViewEx.imageUri} : null;
            WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
            WebViewEx.mUploadMessageForAndroid5 = null;
        }

    }

    @JavascriptInterface
    public void getscanQRCOde() {
    }

    @JavascriptInterface
    public void pushScanCodeVC() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages so a pending load or error update cannot reach the view
        // destroyed below.
        handler.removeCallbacksAndMessages(null);
        abnormalView = null;
        if( web_park != null ) {
            // Detaches child views such as the progress bar before destroy; any Throwable from
            // destroy is swallowed so teardown still clears the static field.
            web_park.removeAllViews();
            try {
                web_park.destroy();
            } catch (Throwable ex) {
            }
            web_park = null;
        }
    }

    @JavascriptInterface
    public void toBackApp()// 关闭当前页面
    {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // finish must run on the UI thread, so it is posted rather than called from the
                // bridge thread.
                finish();
            }
        });
    }

    @JavascriptInterface
    public void LstPayFromH5(String netcode, String orderNo, String amt, String goodsinfo, String custorderno) {
        // Only logs the five arguments; no payment starts here.
        LogUtil.info("EntityCommodityWebViewActivity", "name = " + netcode + ",order = " + orderNo + ",merId = " + amt + ",money = " + goodsinfo + ",customId = " + custorderno);
    }

    public void LstPayRes(final String code, final String retcode, final String msg) {
        LogUtil.info("EntityCommodityWebViewActivity", "code = " + code + ",status = " + retcode + ",msg = " + msg);//code 支付结果编码
        // Calls the page function LstpayRes, spelled with a lower-case p, with the three values as
        // single-quoted strings.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if( web_park != null ) {
                    web_park.loadUrl("javascript: LstpayRes('" + code + "','" + retcode + "','" + msg + "')");
                }

            }
        });
    }

    /**
     * Calls WebViewEx.injectJavascriptInterfaces at each stage of a load so every new page gets
     * the bridge. pageError records whether the current load failed so onPageFinished leaves the
     * error view showing.
     */
    public class CommodityWebViewClient extends WebViewClient {
        private boolean pageError = false;

        @Override
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            LogUtil.debug(
                    "EntityCommodityWebViewActivity",
                    "onLoadResource");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // http and https links are loaded inside this WebView through handler message 2;
            // returning true cancels the WebView's own navigation so the URL is not loaded twice.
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
                return true;
            }
            try {
                // The map scheme's app is detected by checking for its data directory; when absent
                // a toast is shown, but the intent is still started below.
                if (url.startsWith("baidumap://")) {
                    boolean install = new File("/data/data/com.baidu.BaiduMap").exists();
                    if (!install) {
                        Toast.makeText(EntityCommodityWebViewActivity.this, R.string.no_baidumap,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Any other scheme goes to the system as ACTION_VIEW; if no app can open it, the
                // exception is caught and a toast is shown instead of crashing.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(EntityCommodityWebViewActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            LogUtil.debug("EntityCommodityWebViewActivity",
                    "onPageStarted");
            // Cleared at the start of each load so an earlier failure does not hide a page that
            // loads cleanly.
            pageError = false;
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            if (url.equals(homeUrl)) {
                backButton.setVisibility(View.INVISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            LogUtil.debug("EntityCommodityWebViewActivity", "onPageFinished");
            // The bar is hidden after the first page that finishes.
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            // When onReceivedError flagged this load, the error view set through message 1 stays
            // visible.
            if (!pageError)
                abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Marks the load as failed, posts message 1 so the abnormal view shows NETWORK_ERROR
            // on the main thread, and toasts the WebView's error description.
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageError = true;
            handler.sendEmptyMessage(1);
            Toast.makeText(EntityCommodityWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT)
                    .show();
        }

    }

}
