/*
 * Shows a web ordering page in a WebViewEx and links it to native code through a JavaScript bridge
 * named ParkNativeInteraction. onCreate builds the view, and initWebView sets up storage, a
 * progress bar and the page client. A background thread then picks the order URL from the server
 * mode and messages handler, which loads the URL on the main thread. Page scripts call the
 * @JavascriptInterface methods, and those post their work to uiHandler. Results go back to the
 * page as "javascript:" URLs loaded into the static web_park. Login, scanner and file-chooser
 * results come back through onActivityResult.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.annotation.TargetApi;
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralvano.etc2mobile.R;
import app.config.AppConfig;
import app.session.AppSession;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoUserTypeActivity;
import com.ralvano.etc2mobile.util.LogUtil;
import app.util.DebugLog;
import com.ralvano.etc2mobile.util.NetworkUtil;
import app.util.SharedPrefsUtils;
import com.ralvano.etc2mobile.util.CryptoUtil;
import app.util.DensityUtil2;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.WebViewEx;

import java.io.File;

/**
 * onClick has no cases, so registering this listener on a view has no effect.
 */
public class EntityWhiteCardWebViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * These are static so that the static pushConformGasId and the inner client can reach them.
     * onDestroy sets them to null, so every callback checks for null before it uses them.
     */
    public static WebViewEx web_park;
    private WebSettings webSettings;
    public static AbnormalView abnormalView;
    /**
     * Used by toLoginPage. onActivityResult matches this code and, once the user is logged in,
     * sends the encrypted account fields to the page through loginRes.
     */
    private final int loginRequestCode = 2222;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Bridge methods run on a WebView background thread, so they post view and
     * activity work here.
     */
    private Handler uiHandler=new Handler();
    private String longitude;
    private String latitude;
    private String locationAddress;
    private String cityName;
    /**
     * Written on a worker thread or in the retry listener. It is read by handler case 0 and by
     * isOrderPage.
     */
    private String orderUrl;//发卡网址
    /**
     * onActivityResult matches these request codes to pass scan results back to the page.
     */
    private final int gasIdRequestCode = 250;
    private final int ydscRequestCode = 251;
    private final int extraRequestCode=300;
    /**
     * Intent extra keys that onActivityResult reads to get the scanner result strings.
     */
    public static final String QRRESULT_KEY = "qrresultkey";
    public static final String OTOQRKEY_VALUE = "otoqrkey";
    public static final String YDSCQRKEY_VALUE="ydscqrkey";
    public static final String YDSCQRRESULT_KEY="ydscqrresultkey";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oto);
        abnormalView = findViewById(R.id.abnormal_view_oto);
        backButton = findViewById(R.id.oto_back);
        backButton.setVisibility(View.GONE);
        initWebView();
    }

    private void initWebView() {
        web_park = findViewById(R.id.web_o2o);
        web_park.setActivity(this);
        webSettings = web_park.getSettings();
        // 判断网络状态
        if (NetworkUtil.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setDatabaseEnabled(true);
        // getDir creates the directory if it is missing. MODE_PRIVATE keeps it inside the app's
        // own storage.
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabasePath(getApplicationContext().getCacheDir()
                .getAbsolutePath());
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB cap on the application cache.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);

        String appCacheDir = this.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAppCacheEnabled(true);
        // Registers the activity itself. Each @JavascriptInterface method below is then callable
        // from page script as ParkNativeInteraction.methodName().
        getWebView().addJavascriptInterface(this, "ParkNativeInteraction");

        progressBar = new ProgressBar(this, (AttributeSet) null, android.R.attr.progressBarStyleHorizontal);
        //这里设置了进度条的高度为10
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(this, 10.0F), 0, 0));
        //将进度条加载到web控件上
        getWebView().addView(progressBar);

        getWebView().setWebViewClient(new CardWebViewClient());
        // Without a network, nothing is loaded at start. The abnormal view shows NO_NETWORK until
        // its retry handler finds a connection again.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // loadUrl must run on the main thread. This thread therefore only chooses the URL and
            // signals handler: message 0 loads the URL, message 1 shows NETWORK_ERROR.
            new Thread(){
                @Override
                public void run(){
                    if (AppConfig.isTestServer) {
                        orderUrl = "http://test-mall.example/mall/st-app-shopping/jsp/app_order.jsp";
                    } else {
                        orderUrl = "https://mall.example/sumall/mall/st-app-shopping/jsp/app_order.jsp";
                    }
                    if(TextUtils.isEmpty(orderUrl)){
                        handler.sendEmptyMessage(1);
                    }
                    else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
        // 异常页面点击事件
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {

            @Override
            public void onAbnormalViewClick(View errView, int errType) {
                // A NO_NETWORK retry acts only once a connection is back. If the WebView has never
                // loaded a URL, it starts the order page through message 0; otherwise it reloads
                // the current page.
                if (errType == AbnormalView.NO_NETWORK
                        && NetworkUtil.isNetworkAvailable(EntityWhiteCardWebViewActivity.this)) {
                    abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                    if (TextUtils.isEmpty(web_park.getUrl())) {
                        orderUrl = AppConfig.isTestServer
                                ? "http://test-mall.example/mall/st-app-shopping/jsp/app_order.jsp"
                                : "https://mall.example/sumall/mall/st-app-shopping/jsp/app_order.jsp";
                        handler.sendEmptyMessage(0);
                    } else {
                        web_park.reload();
                    }
                }
                // A NETWORK_ERROR retry reloads at once and does not check connectivity first.
                if (errType == AbnormalView.NETWORK_ERROR) {
                    abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                    web_park.reload();
                }
            }
        });

    }

    //获取当前Activity里面的WebView并加载URL
    public Handler handler = new Handler() {
        // Message codes: 0 loads orderUrl, 1 switches the abnormal view to NETWORK_ERROR, and 2
        // loads the URL carried in obj (sent by shouldOverrideUrlLoading).
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getWebView().loadUrl(orderUrl);
                    break;
                case 1:
                    // A message can arrive after onDestroy has cleared abnormalView, hence the
                    // null check.
                    if (abnormalView != null) {
                        abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    }
                    break;
                case 2:
                    String url = (String) msg.obj;
                    getWebView().loadUrl(url);
                    break;
            }
        }
    };

    /**
     * When the static field is null, the view is looked up again from the layout. The method is
     * synchronized so that callers on different threads get the same instance.
     */
    public synchronized WebViewEx getWebView() {
        if (web_park == null) {
            web_park = findViewById(R.id.web_o2o);
        }
        return web_park;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Starting an activity is posted to the main thread because page script calls this on the
     * bridge thread.
     */
    @JavascriptInterface
    public void toSkipCardIssue(){
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.debug("===========toSkipCardIssue=============");
                    VolvoUserTypeActivity.startTargetActivity(EntityWhiteCardWebViewActivity.this, "10", "14");
                }
            });
    }
    public void conformGasId(final String qrResult){
        uiHandler.post(()-> pushConformGasId(qrResult));
    }
    private static void pushConformGasId(String qrResult) {
        if (web_park != null) {
            web_park.loadUrl("javascript:conformGasId('" + qrResult + "')");
        }
    }
    /**
     * With no account, this opens LoginActivity without a request code, so no loginRes callback
     * follows. With an account, the four fields are encrypted with the native key and sent only
     * while the current page shares the order URL's scheme and host.
     */
    @JavascriptInterface
    public void getUserMsg(){
      if(AppSession.accountInfo==null){
          startActivity(new Intent(EntityWhiteCardWebViewActivity.this, LoginActivity.class));
      }else if (isOrderPage(pageUrl)) {
          getUserMsgRes(CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.gid),
                  CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.st),
                  CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.userName),
                  CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.mobile));
      }
    }
    /**
     * Builds a call to the page function getUserMsgRes with four single-quoted arguments in a
     * fixed order: gid, st, userName, mobile.
     */
    @JavascriptInterface
    public void getUserMsgRes(final String gid, final String st, final String userName, final String mobile) {
     uiHandler.post(new Runnable() {
         @Override
         public void run() {
              if (web_park != null) {
                  web_park.loadUrl("javascript:getUserMsgRes('" + gid + "','" + st + "','"
                          + userName + "','" + mobile + "')");
              }
         }
     });
    }
    /**
     * Does nothing when a user is already logged in. Otherwise it starts login for a result, so
     * onActivityResult can return the credentials through loginRes.
     */
    @JavascriptInterface
    public void toLoginPage() {
        if (AppSession.accountInfo == null) {
            uiHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(new Intent(EntityWhiteCardWebViewActivity.this,
                                    LoginActivity.class), loginRequestCode);
                        }
                    }
            );
        }
    }
    /**
     * Sends the encrypted account fields to the page function loginRes, in the same order as
     * getUserMsgRes.
     */
    public void loginRes(final String gid,final String st,final String userName,final String mobile) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (web_park != null) {
                    web_park.loadUrl("javascript: loginRes('" + gid + "','" + st + "','" + userName
                            + "','" + mobile + "')");
                }
            }
        });
    }
    /**
     * Reads the last cached location from shared preferences under the keys lan, lat, location and
     * cityname, then returns them to the page. This runs on the bridge thread.
     */
    @JavascriptInterface
    public void getLocation() {
        longitude = SharedPrefsUtils.getString2(EntityWhiteCardWebViewActivity.this, "lan");
        latitude = SharedPrefsUtils.getString2(EntityWhiteCardWebViewActivity.this,
                "lat");
        locationAddress = SharedPrefsUtils.getString2(EntityWhiteCardWebViewActivity.this, "location");
        cityName = SharedPrefsUtils.getString2(EntityWhiteCardWebViewActivity.this, "cityname");
        getLocationRes(longitude, latitude, locationAddress, cityName);
    }

    public void getLocationRes( final String lan,  final String lat,final String location, final String cityname) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (web_park != null) {
                    // Each value is escaped so that quotes or line breaks in an address cannot end
                    // the JavaScript string literal.
                    web_park.loadUrl("javascript: getLocationRes('" + escapeJs(lan) + "','" + escapeJs(lat) + "','"
                            + escapeJs(location) + "','" + escapeJs(cityname) + "')");
                }
            }
        });

    }
    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // A null value becomes the text null, which is then wrapped in quotes. A missing city
        // therefore reaches the page as the string 'null', not as a JavaScript null.
        if (value == null) {
            return "null";
        }
        // Backslashes are replaced first; otherwise the backslashes added for quotes would be
        // doubled again. For example, it's becomes it\'s and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
    @JavascriptInterface
    public void pushScanCodeVC(){
    }
    @JavascriptInterface
    public void getscanQRCOde(){
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. Only when there is no
        // history left does the default handling run and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_park != null && web_park.canGoBack()) {
            web_park.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * finish is posted to the main thread because the page calls this on the bridge thread.
     */
    @JavascriptInterface
    public void toBackApp() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                EntityWhiteCardWebViewActivity.this.finish();
            }
        });
    }
    /**
     * The payment request from the page is only logged here.
     */
    @JavascriptInterface
    public void LstPayFromH5(String name, String order, String merId, String money, String customId){
        LogUtil.info("EntityCommodityWebViewActivity","name = "+name+",order = "+order+",merId = "+merId+",money = "+money+",customId = "+customId);
    }
    /**
     * Logs the outcome, then calls the page function LstpayRes with code, status and msg on the
     * main thread.
     */
    public void LstPayRes(final String code,final String status,final String msg){
        LogUtil.info("EntityCommodityWebViewActivity","code = "+code+",status = "+status+",msg = "+msg);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(web_park!=null){
                    web_park.loadUrl("javascript: LstpayRes('" + code + "','" + status + "','" + msg + "')");
                }
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries file-chooser results for the callbacks held statically in
        // WebViewEx.
        if (requestCode == 1) {
            // Nothing is pending, so there is no callback to answer.
            if (null == WebViewEx.mUploadMessage && null == WebViewEx.mUploadMessageForAndroid5)
                return;
            // Null when the user cancelled or no data came back.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The Uri[] callback is checked first and handled by handleUploadResult. The
            // single-Uri callback is used only when that one is absent.
            if (WebViewEx.mUploadMessageForAndroid5 != null) {
                handleUploadResult(requestCode, resultCode, data);
            } else if (WebViewEx.mUploadMessage != null) {
                Log.e("result", result + "");
                // With no returned Uri, WebViewEx.imageUri is sent instead, so a camera capture
                // that returns no data still delivers its file. Clearing the callback makes sure
                // it fires only once.
                if (result == null) {
                    WebViewEx.mUploadMessage.onReceiveValue(WebViewEx.imageUri);
                    WebViewEx.mUploadMessage = null;
                    Log.e("imageUri", WebViewEx.imageUri + "");
                } else {
                    WebViewEx.mUploadMessage.onReceiveValue(result);
                    WebViewEx.mUploadMessage = null;
                }
            }
        }
        else if(requestCode==loginRequestCode){
            // If login was cancelled or failed, no account is set and the page gets no callback.
            if(AppSession.accountInfo!=null){
                loginRes(CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.gid),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.st),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.userName),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(),AppSession.accountInfo.mobile));
            }
        }
        else if(requestCode==gasIdRequestCode){
            // Sends the gas-id scan result to the page function conformGasId.
            if(web_park!=null){
                web_park.loadUrl("javascript: conformGasId('" + data.getStringExtra(QRRESULT_KEY)+ "')");
            }
        }
        else if(requestCode==ydscRequestCode){
           // This path requires data to be present, then passes the scanned value to the page
           // function getCode.
           if(web_park!=null&&data!=null){
               DebugLog.debug("====YDSCQRRESULT_KEY==="+data.getStringExtra(YDSCQRRESULT_KEY));
            web_park.loadUrl("javascript: getCode('" + data.getStringExtra(YDSCQRRESULT_KEY)+ "')");
           }
        }
    }

    /**
     * Builds the Uri[] answer for the file chooser. It always delivers exactly one answer and then
     * clears the callback, so a later chooser can register a new one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleUploadResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (WebViewEx.mUploadMessageForAndroid5 == null)
                return;
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    results = new Uri[]{WebViewEx.imageUri};
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multiple selection arrives as ClipData; for example, picking two images
                    // gives an array of two URIs.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // When a data string is also present, it replaces the ClipData list with a
                    // single URI.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (results != null) {
                WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
                WebViewEx.mUploadMessageForAndroid5 = null;
            } else {
                // With RESULT_OK but no usable data, the camera file in imageUri is sent. On
                // cancel, null is sent, which tells the WebView that nothing was chosen.
                results = resultCode == RESULT_OK ? new Uri[]{WebViewEx.imageUri} : null;
                WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
                WebViewEx.mUploadMessageForAndroid5 = null;
            }
        }
        return;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics makes callbacks still queued on uiHandler or handler see null and
        // skip their work.
        abnormalView = null;
        if (web_park != null) {
            // removeAllViews detaches the progress bar that was added to the WebView. A failure in
            // destroy is ignored so that teardown always continues to clear the field.
            web_park.removeAllViews();
            try {
                web_park.destroy();
            } catch (Throwable e) {
            }
            web_park = null;
        }
    }
    private ProgressBar progressBar = null;
    /**
     * Written on the main thread in onPageStarted and read on the bridge thread in getUserMsg,
     * hence volatile.
     */
    private volatile String pageUrl;

    private boolean isOrderPage(String url) {
        if (url == null || orderUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri order = Uri.parse(orderUrl);
        return TextUtils.equals(page.getScheme(), order.getScheme())
                && TextUtils.equals(page.getHost(), order.getHost());
    }

    /**
     * Every navigation callback calls WebViewEx.injectJavascriptInterfaces before running the
     * default behaviour.
     */
    public class CardWebViewClient extends WebViewClient {
        /**
         * Set in onReceivedError and reset in onPageStarted. onPageFinished checks it so that an
         * error screen is not hidden when the failed load finishes.
         */
        private boolean pageError = false;

        @Override
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            LogUtil.debug("EntityCommodityWebViewActivity", "onLoadResource");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links are reloaded in this same WebView through handler message 2.
            // Returning true stops the WebView's own navigation. Any other scheme is handed to the
            // system as ACTION_VIEW.
            if(url.startsWith("http:")||url.startsWith("https:")){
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
            }else{
                try {
                    // For this scheme, a toast is shown when that app's data directory is missing,
                    // but the intent is still started. A start that throws is caught below and
                    // reported with a toast.
                    if (url.startsWith("baidumap://")) {
                        String fileName = "/data/data/com.baidu.BaiduMap";
                        File file = new File(fileName);
                        if (!file.exists()) {
                            Toast.makeText(EntityWhiteCardWebViewActivity.this,R.string.no_baidumap,Toast.LENGTH_SHORT).show();
                        }
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                }catch (Exception ex){
                    Toast.makeText(EntityWhiteCardWebViewActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }


        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            getWebView().injectJavascriptInterfaces(view);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            LogUtil.debug("EntityCommodityWebViewActivity", "onPageStarted");
            // Records the page URL that getUserMsg checks through isOrderPage.
            pageUrl = url;
            pageError = false;
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            if(url.equals(orderUrl)){
                backButton.setVisibility(View.INVISIBLE);
            }else {
                backButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onPageFinished(view, url);
            LogUtil.debug("EntityCommodityWebViewActivity", "onPageFinished");
            // The progress bar is hidden after the first finished page and is not shown again by
            // this class.
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            // After an error, the abnormal view stays visible so that its retry handler remains
            // reachable.
            if (!pageError)
                abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Marks the load as failed. Message 1 switches the abnormal view to NETWORK_ERROR,
            // whose retry reloads the page.
            pageError = true;
            handler.sendEmptyMessage(1);
            Toast.makeText(EntityWhiteCardWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }
    }


}
