/*
 * Hosts a WebView that shows a remote sign page for a card application, then checks the card's
 * status with the server and sends the user onward. onCreate sets up the WebView and, when online,
 * a background thread sends an HTTP HEAD to the sign page. messageHandler turns the thread's
 * result into a page load (what 0), the error view (what 1) or a link load (what 2) on the main
 * thread. When a page from the sign page's origin finishes loading, an encrypted order payload is
 * handed to that page's script. The page later calls back through the HXNativePortal bridge, which
 * runs verifyHuaXiaCard; the returned flag leads to the install-way screen or to a dialog. The
 * payload and the verification both read orderInfo from the launching intent.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.AppConfig;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import app.net.HttpClient2;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.HuaXiaCardStatus;
import com.ralvano.etc2mobile.jni.NativeHXUtils;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardInstallWayActivity;
import app.util.ActivityHelper;
import com.ralvano.etc2mobile.util.CryptoUtil;
import app.util.DateUtil;
import app.util.DebugLog;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.util.NetworkUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 华夏申请电子卡
 */
public class ApplyHuaXiaCardWebViewActivity extends BaseActivity implements View.OnClickListener , MyActionBar.OnActionBarClickListener {
    /**
     * These views are injected by ButterKnife.bind in onCreate, so nothing may use them before
     * that call; onDestroy sets mWebView back to null.
     */
    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    @BindView(R.id.web_view)
    WebView     mWebView;
    @BindView(R.id.abnormal_view)
    AbnormalView abnormalView;
    /**
     * Read from the "orderInfo" intent extra; onPageFinished and verifyHuaXiaCard dereference it
     * and its nested fields directly, so the launching intent must carry a complete order.
     */
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * configureWebView assigns this again from AppConfig.restServiceUrl; isSignPageOrigin compares
     * each finished page against its scheme, host and port.
     */
    private String signPageUrl = AppConfig.restServiceUrl + "/pwxweb/EtcSignPre.do";

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the constructing
     * thread, the main thread. Background threads post here so that every WebView and view call
     * happens on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // onDestroy nulls mWebView, so a message that arrives after destruction is
                    // dropped instead of touching a destroyed view.
                    if (mWebView != null) {
                        mWebView.loadUrl(signPageUrl);
                    }
                    break;
                case 1:
                    abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    break;
                case 2:
                    String url = (String) msg.obj;
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_hua_xia_card);
        ButterKnife.bind(this);
        ActivityHelper.getInstance(this).init();
        abnormalView.setVisibility(View.GONE);
        // This must run before the status-check thread starts, because it sets signPageUrl and
        // the thread reads it.
        configureWebView();
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("orderInfo");
        actionBar.setOnActionBarClickListener(this);

        if (NetworkUtil.isNetworkAvailable(this)) {
            new Thread() {
                public void run() {
                    // The value stays -1 for a URL that is not http(s), which skips the HEAD check
                    // and still loads the page. Only 404 stops the load. A 500, or -1 from a
                    // failed request, still posts message 0.
                    int applyStatusCode = -1;
                    if (signPageUrl.startsWith("http://") || signPageUrl.startsWith("https://")) {
                        applyStatusCode = getHttpStatusCode(signPageUrl);
                        if (applyStatusCode == 404) {
                            messageHandler.sendEmptyMessage(1);
                            return;
                        }
                    }
                    messageHandler.sendEmptyMessage(0);
                }
            }.start();
        } else {
            // Offline, nothing is loaded. Tapping the error view retries only once the network is
            // back.
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View v, int errorType) {
                // NO_NETWORK retries only when a connection exists again, while NETWORK_ERROR
                // always retries. getUrl is null if nothing has loaded yet, so the sign page is
                // loaded fresh; otherwise the current page is reloaded.
                if ((errorType == AbnormalView.NO_NETWORK && NetworkUtil.isNetworkAvailable(app)) || errorType == AbnormalView.NETWORK_ERROR) {
                    abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                    if (mWebView.getUrl() == null) {
                        mWebView.loadUrl(signPageUrl);
                    } else {
                        mWebView.reload();
                    }
                }
            }
        });
        // Any action-bar click walks back through WebView history and finishes the activity once
        // no history is left, matching onBackPressed; the action value is not examined.
        actionBar.setOnActionBarClickListener(new MyActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, int action) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack(); //goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Uses mWebView, so it must run after ButterKnife.bind.
     */
    private void configureWebView() {
        // The bank's sign page is served at the server root the app is set to (AppConfig).
        signPageUrl = AppConfig.restServiceUrl + "/pwxweb/EtcSignPre.do";

        // JavaScript is needed for both the HXNativePortal bridge and the javascript: URL loaded
        // in onPageFinished.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The cache mode is chosen once, at setup. Online, pages are always fetched fresh;
        // offline, cached copies are used when present. It is not changed if connectivity changes
        // later.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Page script sees this object as HXNativePortal; its toBackApp method is the page's way
        // back into the app.
        mWebView.addJavascriptInterface(new NativePortalBridge(), "HXNativePortal");
        mWebView.setWebViewClient(new WebViewClient() {
            // Holds the payload built by the most recent onPageFinished for a sign-origin page;
            // each such page overwrites it.
            private String encryptedParam;

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true keeps the WebView from loading the URL itself. The HEAD check runs
                // first: on a 404 it stops the load and shows the error view, otherwise
                // message 2 loads the URL through the handler.
                new Thread() {
                    public void run() {
                        int applyStatusCode = -1;
                        Message msg = Message.obtain();
                        // URLs that are not http(s) skip the HEAD check but are still posted as
                        // message 2 and loaded.
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            applyStatusCode = getHttpStatusCode(url);
                            if (applyStatusCode == 404) {
                                // Both calls touch views, so they are posted to the UI thread.
                                // onReceivedError is the override below, which only posts message
                                // 1 to show NETWORK_ERROR.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onReceivedError(mWebView, 404, "404", url);
                                        view.stopLoading();
                                    }
                                });
                                return;
                            }
                        }
                        msg.what = 2;
                        msg.obj = url;
                        messageHandler.sendMessage(msg);
                    }
                }.start();
                return true;   //返回true代表事件已处理,事件流到此终止
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request, so such a page never loads.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Each page start puts the error view in its loading state; onPageFinished then
                // hides it with GONE.
                abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                abnormalView.setVisibility(View.GONE);
                // Only pages with the same scheme, host and port as signPageUrl receive the
                // payload. A page on the same host but over a different scheme gets nothing.
                if (!isSignPageOrigin(url)) {
                    return;
                }
                // The key follows AppConfig.isTestEnvironment. The payload needs orderInfo from the
                // intent and at least one vehicle, because get(0) is used. Its format is
                // semicolon-separated key=value pairs, with a trailing ";".
                if (AppConfig.isTestEnvironment) {
                    encryptedParam = CryptoUtil.encrypt(NativeHXUtils.getHXSecretKeyTest(),
                            "opCode=ETC001" + ";userName=" + orderInfo.applyCardInfo.accountHolderInfo.name + ";identifyType=1" +
                                    ";identifyNo=" + orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo +
                                    ";carNo=" + orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber +
                                    ";strRegisterTime=" + DateUtil.getCurrentTimeString() +
                                    ";orderNo=" + orderInfo.orderNo +
                                    ";URLAddressServer=" + ApiConstants.urlAddressServer +
                                    ";remark=预留字段" + ";");

                    DebugLog.log("TAG", CryptoUtil.decrypt(NativeHXUtils.getHXSecretKeyTest(), encryptedParam));
                } else {
                    encryptedParam = CryptoUtil.encrypt(NativeHXUtils.getHXSecretKeyProduct(),
                            "opCode=ETC001" + ";userName=" + orderInfo.applyCardInfo.accountHolderInfo.name + ";identifyType=1" +
                                    ";identifyNo=" + orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo +
                                    ";carNo=" + orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber +
                                    ";strRegisterTime=" + DateUtil.getCurrentTimeString() +
                                    ";orderNo=" + orderInfo.orderNo +
                                    ";URLAddressServer=" + ApiConstants.urlAddressServer +
                                    ";remark=预留字段" + ";");

                    DebugLog.log("TAG", CryptoUtil.decrypt(NativeHXUtils.getHXSecretKeyProduct(), encryptedParam));
                }

                // The loaded page must define a global resolveEncryptedStr; the ciphertext is
                // passed to it as a single-quoted JavaScript string literal.
                mWebView.loadUrl("javascript:resolveEncryptedStr('" + encryptedParam + "')");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every load error, and the 404 path above, ends here. errorCode and failingUrl
                // are ignored and the handler shows NETWORK_ERROR.
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    final class NativePortalBridge {
        /**
         * The sign page calls this once the card is signed; the check runs on the UI thread.
         */
        @JavascriptInterface
        public void toBackApp() {
            // JavaScript interface methods are called on a WebView-owned background thread, so the
            // call is moved to the UI thread before verifyHuaXiaCard shows dialogs or views.
            runOnUiThread(() -> verifyHuaXiaCard());
        }
    }

    /**
     * Scheme and host are compared case-insensitively and the port exactly; path and query are
     * ignored. A null url, or a signPageUrl without host or scheme, gives false. Uri.getPort
     * returns -1 when no port is written, so a URL with an explicit ":443" does not match one that
     * omits it.
     */
    private boolean isSignPageOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri sign = Uri.parse(signPageUrl);
        return sign.getHost() != null && sign.getHost().equalsIgnoreCase(page.getHost())
                && sign.getScheme() != null && sign.getScheme().equalsIgnoreCase(page.getScheme())
                && sign.getPort() == page.getPort();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Shows a blocking loading view, fetches the install-way configuration through OrderInfoCache,
     * and either opens ApplyCardInstallWayActivity with it or shows a toast. The loading view is
     * dismissed on every outcome.
     */
    private void openInstallWayPage() {
        showLoadingView("正在加载，请稍候", false);
        OrderInfoCache.getInstallWay(this, new JsonResponseHandler<ApplyCardInstallWayConfigInfo>(ApplyCardInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dissLoadingView();
                Toast.makeText(ApplyHuaXiaCardWebViewActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, ErrorInfo err, ApplyCardInstallWayConfigInfo installWayInfo) {
                dissLoadingView();
                // Success needs a non-null ErrorInfo with errorCode 0. A null err falls to the
                // else branch and shows the generic message.
                if (err != null && err.errorCode == 0) {
                    startActivity(ApplyCardInstallWayActivity.getLaunchIntent(ApplyHuaXiaCardWebViewActivity.this, installWayInfo, false));
                } else {
                    Toast.makeText(ApplyHuaXiaCardWebViewActivity.this, (err != null ? err.errorInfo : "获取数据失败，请稍后重试！") + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 验证华夏卡是否需要修改受理方式
     */
    public void verifyHuaXiaCard() {
        showLoadingView("正在加载，请稍候", false);
        RequestParams params = new RequestParams();
        // The order number is encrypted with NativeUtils.getSecretKey, not with the keys used for
        // the page payload.
        params.put("orderNo", CryptoUtil.encrypt(NativeUtils.getSecretKey(), orderInfo.orderNo));
        HttpClient2.post(this, ApiConstants.verifyHuaXiaCardUrl, params, new JsonResponseHandler<HuaXiaCardStatus>(HuaXiaCardStatus.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dissLoadingView();
                Toast.makeText(ApplyHuaXiaCardWebViewActivity.this, "获取数据失败，请稍后重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, ErrorInfo err, HuaXiaCardStatus huaXiaCardStatus) {
                dissLoadingView();
                if (err != null && err.errorCode == 0) {
                    // The flag is stored on orderInfo and saved through OrderInfoCache before
                    // branching, so it is kept whatever the value. "0" stores two preferences and
                    // opens the install-way page, and "1" shows a dialog whose confirm button
                    // opens ApplyCardAccountActivity. Any other flag is only saved, with nothing
                    // shown.
                    orderInfo.flag = huaXiaCardStatus.getFlagName();
                    OrderInfoCache.setOrderInfo(orderInfo);
                    OrderInfoCache.saveOrderInfo(ApplyHuaXiaCardWebViewActivity.this);
                    if ("0".equals(huaXiaCardStatus.getFlagName())) {
                        PreferenceUtil.put(LeSuTongApplication.getInstance(), "serviceType", "XBZZXB");
                        PreferenceUtil.put(LeSuTongApplication.getInstance(), "feeOption", "HXYH");
                        openInstallWayPage();
                    } else if ("1".equals(huaXiaCardStatus.getFlagName())) {
                        DialogUtil.showDialog(ApplyHuaXiaCardWebViewActivity.this, "提示", "车主与银行开户人身份不一致，请重新提交车主资料！", true, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ApplyHuaXiaCardWebViewActivity.this, ApplyCardAccountActivity.class);
                                intent.putExtra("isBJCardRep", true);
                                startActivity(intent);

                            }
                        }, "取消", null, null).show();
                    }
                } else {
                    Toast.makeText(ApplyHuaXiaCardWebViewActivity.this, (err != null ? err.errorInfo : "获取数据失败，请稍后重试!") + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Same rule as the action-bar listener: go back in WebView history while possible,
        // otherwise leave the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Blocking HEAD request, called only from the background threads in this class. An empty url
     * or an IOException leaves the result at -1. The trimmed URL is requested, and each call uses
     * its own DefaultHttpClient whose connection manager is shut down in finally, even when
     * execute throws.
     */
    private int getHttpStatusCode(String url) {
        int statusCode = -1;
        try {
            if (StringUtil.isNotEmpty(url)) {
                HttpHead httpHead = new HttpHead(url.trim());
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpResponse httpResponse = httpClient.execute(httpHead);
                    //取返回码
                    statusCode = httpResponse.getStatusLine().getStatusCode();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        } catch (IOException e) {
            //忽略只是失败
        }
        return statusCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy. An exception from destroy is printed and ignored
        // so the field is still cleared, which makes late handler messages skip the WebView.
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
    }

}
