/*
 * Shows a web page in a WebView with pull-to-refresh. The page address comes from the launching
 * intent, and every link tap passes through the client's shouldOverrideUrlLoading. Background
 * threads reach the views only through the main-looper handler. Its message codes 0, 1 and 2 load
 * the stored url, show the network-error view, or load a tapped link. Links containing "chongzhi"
 * run a login check and then a server query whose result picks the native screen to open, while
 * networkReceiver switches the cache mode as long as the activity is started.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvano.etc2mobile.data.entity.CheckUserActiveInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.GetPrizeActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.FeedbackActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.service.CardRechargeActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.ToastUtil;
import com.ralvano.etc2mobile.util.LogUtil;
import app.util.NetworkUtils;

public class WebViewActivity extends BaseActivity implements AbnormalView.OnAbnormalViewClickListener {

    private WebView webView;
    /**
     * Loaded by handler message 0 and by onStart. It is set once in initData from the "url" extra,
     * with "3" replaced by the home address.
     */
    private String url;
    private AbnormalView abnormalView;
    private SwipeRefreshLayout swipeLayout;

    /**
     * Cut from the last tapped "chongzhi" link and sent as the activityId request parameter. It
     * keeps its previous value when a later such link has no underscore, and it stays null if no
     * link ever had one.
     */
    private String activityId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // The cache mode chosen below reflects connectivity at setup time only; networkReceiver
        // changes it afterwards.
        WebSettings thisSetting = webView.getSettings();
        thisSetting.setJavaScriptEnabled(true);
        thisSetting.setUseWideViewPort(false);
        thisSetting.setSupportZoom(false);
        thisSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        thisSetting.setLoadsImagesAutomatically(true);
        // LocalJsObject declares no methods, so page script sees an object named local_obj with
        // nothing to call.
        webView.addJavascriptInterface(new LocalJsObject(), "local_obj");
        thisSetting.setDomStorageEnabled(true);
        thisSetting.setDatabaseEnabled(true);
        // 打开缓存
        thisSetting.setAppCacheEnabled(true);
        // 判断网络是否连接，有网络从网络读取数据，没有网络就从缓存读取数据
        if (NetworkUtils.isConnected(this)) {
            thisSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            thisSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 加载链接
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Replaces the page with the network-error view through message 1; tapping that
                // view retries through message 0.
                handler.sendEmptyMessage(1);
            }

            @SuppressLint(value = "WebViewClientOnReceivedSslError")
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();// 拒绝证书无效的网站
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.i("WebViewActivity", "shouldOverrideUrlLoading -->" + url);
                if (url.contains("chongzhi")) {
                    if (url.contains("_")) {
                        // Takes the text after the first underscore anywhere in the URL, up to but
                        // not including its last character. For example, ".../chongzhi_12/" gives
                        // "12", while ".../chongzhi_12" gives "1".
                        int activityFrom = url.indexOf("_") + 1;
                        int activityEnd = url.length() - 1;
                        activityId = url.substring(activityFrom, activityEnd);
                    }

                    if (NetworkUtils.isConnected(WebViewActivity.this)) {
                        if (checkLogin()) {
                            // Runs only when the network is up and a session exists. Otherwise
                            // checkLogin has already opened the login screen and this tap is
                            // dropped.
                            requestCheckUserActive();
                        }
                    } else {
                        ToastUtil.showLong(WebViewActivity.this, "网络未连接，请检查网络");
                    }
                } else if (url.contains("xinban")) {
                    Intent intent = new Intent(WebViewActivity.this, ApplyCardActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The thread only posts message 2; the load itself runs on the main looper,
                    // because WebView methods must be called on the UI thread.
                    new Thread() {
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = url;
                            handler.sendMessage(msg);
                        }
                    }.start();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 点击充值请求是否需要提交订单或领奖
     */
    private void requestCheckUserActive() {
        RequestParams params = new RequestParams();
        // Reads accountInfo without a null check, so callers must have passed checkLogin first.
        params.put("gid", AppSession.accountInfo.gid);
        params.put("activityId", activityId);
        HttpRequestDao.get2(this, ApiUrls.checkUserActive, params,
                new ResponseObjectCallback<CheckUserActiveInfo>(CheckUserActiveInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtil.showLong(WebViewActivity.this, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CheckUserActiveInfo responseObject) {
                        // A null errorInfo ends the callback with no message, and a nonzero code
                        // shows the server's text. Only errorCode 0 reaches the navigation switch.
                        if (null == errorInfo || errorInfo.errorCode != 0) {
                            if (null != errorInfo) {
                                ToastUtil.showLong(WebViewActivity.this, errorInfo.errorInfo);
                            }
                            return;
                        }

                        Intent intent = null;
                        // Code "2" also passes the prize amount and fixed entrance extras to the
                        // next screen. Any other unlisted code returns before startActivity and
                        // leaves this page open.
                        switch (responseObject.getSuccessCode()) {
                            case "0"://跳转到充值
                                intent = new Intent(WebViewActivity.this, CardRechargeActivity.class);
                                break;
                            case "1"://跳转到提交
                                intent = new Intent(WebViewActivity.this, OrderActivity.class);
                                break;
                            case "2"://跳转到领奖
                                String amount = responseObject.getAmount();
                                intent = new Intent(WebViewActivity.this, GetPrizeActivity.class);
                                intent.putExtra("fromEntrance", true);
                                intent.putExtra("amountFromEntrance", amount);
                                intent.putExtra("typeFromEntrance", "1");
                                break;
                            default:
                                return;
                        }
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 充值登录判断
     */
    private boolean checkLogin() {
        if (AppSession.accountInfo != null) {
            return true;
        } else {
            // Opens login but returns false, so the caller stops; the tapped link is not replayed
            // after login.
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String str_url = getIntent().getStringExtra("url");
        // The value "3" selects ApiUrls.homeUrl instead of a literal address; any other value,
        // null included, is used as it is.
        if ("3".equals(str_url)) {
            url = ApiUrls.homeUrl;
        } else {
            url = str_url;
        }
        LogUtil.info("url: " + url);
        // 判断网络是否连接
        if (NetworkUtils.isConnected(this)) {
            // 设置标题
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitleText(title);
                // The right-hand action-bar item stays visible only for the help-and-feedback
                // title, where position 4 in onActionBarClick opens FeedbackActivity.
                if (!"帮助与反馈".equals(title)) {
                    actionBar.setRightVisibility(View.GONE);
                }
            } else {
                actionBar.setTitleText("推荐咨询");
            }

            // 加载数据
            new Thread() {
                public void run() {
                    if (url == null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            // When offline, no load is queued here; the no-network view is shown, and clicking it
            // later retries with message 0.
            actionBar.setTitleText("");
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
    }

    @Override
    public void onAbnormalViewClick(View v, int type) {
        // Both error types retry the same stored url; other types are ignored.
        if (type == AbnormalView.NO_NETWORK || type == AbnormalView.NETWORK_ERROR) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onActionBarClick(View v, int where) {
        if (where == 4) {
            startActivity(new Intent(WebViewActivity.this, FeedbackActivity.class));
        } else {
            super.onActionBarClick(v, where);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 处理Handler
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    webView.loadUrl(url);
                    break;
                case 1:
                    abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    break;

                case 2:
                    webView.loadUrl((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Checks connectivity again on each broadcast: online it always fetches from the network,
     * offline it prefers cached content.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isConnected(context)) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, and the two must stay in matching
        // callbacks because unregistering a receiver that is not registered throws.
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // Loads the stored url each time the activity becomes visible, so coming back from another
        // screen restarts at the first address.
        webView.loadUrl(url);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_webview);
        setActionBarTitle("");

        webView = findViewById(R.id.webview);

        actionBar.setOnActionBarClickListener(this);
        actionBar.setmLeftImageView(R.drawable.icon_banck);
        abnormalView = findViewById(R.id.abnormal_view);
        swipeLayout = findViewById(R.id.swipe_layout);
        swipeLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A pull reloads whatever page is current, not the first address.
        swipeLayout.setOnRefreshListener(() -> reloadWebView());

        // Must come after findViewById, since initWebView reads the webView field.
        initWebView();
    }

    private void reloadWebView() {
        // Passing true also removes cached files on disk, so the reload fetches fresh content.
        webView.clearCache(true);
        webView.loadUrl(webView.getUrl());
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner shows for any progress below 100 and hides at 100, so it also appears
            // for loads not started by a pull. The isRefreshing check avoids setting it again on
            // every update.
            if (newProgress == 100) {
                swipeLayout.setRefreshing(false);
            } else if (!swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(true);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Empty; it exists only to be registered under the name local_obj.
     */
    @SuppressWarnings("unused")
    private static final class LocalJsObject {
    }
}
