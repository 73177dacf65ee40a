/*
 * Shows a web page in a WebView without pull-to-refresh, using a title bar taken from its own
 * layout. The address comes from the launching intent, and every link tap goes through
 * shouldOverrideUrlLoading. Background threads post to the main-looper handler, whose codes 0, 1
 * and 2 load the stored url, show the network-error view, or load a tapped link. Links containing
 * "chongzhi" lead to a login check and a server query that decides which native screen opens, and
 * networkReceiver adjusts the cache mode between onStart and onStop.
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
import com.ralvano.etc2mobile.view.ui.MyActionBar;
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

public class WebViewNoSwipeActivity extends BaseActivity implements AbnormalView.OnAbnormalViewClickListener {

    private WebView webView;
    /**
     * Set once in initData from the "url" extra, where "3" means the home address. Both message 0
     * and onStart load it.
     */
    private String url;
    private AbnormalView abnormalView;
    private MyActionBar titleBar;

    /**
     * Holds the text cut from the last "chongzhi" link that contained an underscore and is sent
     * with the server query. It is null until such a link is tapped.
     */
    private String activityId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        // This connectivity check sets the initial cache mode only; networkReceiver updates it on
        // later changes.
        WebSettings thisSetting = webView.getSettings();
        thisSetting.setJavaScriptEnabled(true);
        thisSetting.setUseWideViewPort(false);
        thisSetting.setSupportZoom(false);
        thisSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        thisSetting.setLoadsImagesAutomatically(true);
        // The registered object has no methods, so script in the page can call nothing on
        // local_obj.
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
                // Any reported load error switches to the network-error view through message 1.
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
                Log.i("WebViewNoSwipeActivity", "shouldOverrideUrlLoading -->" + url);
                if (url.contains("chongzhi")) {
                    if (url.contains("_")) {
                        // The id runs from just after the first underscore in the whole URL up to
                        // the second-to-last character. For example, ".../chongzhi_7x" yields "7",
                        // which means a trailing character is always dropped.
                        int activityFrom = url.indexOf("_") + 1;
                        int activityEnd = url.length() - 1;
                        activityId = url.substring(activityFrom, activityEnd);
                    }

                    if (NetworkUtils.isConnected(WebViewNoSwipeActivity.this)) {
                        // With no session, checkLogin opens login and the query is skipped; the
                        // link is not retried afterwards.
                        if (checkLogin()) {
                            requestCheckUserActive();
                        }
                    } else {
                        ToastUtil.showLong(WebViewNoSwipeActivity.this, "网络未连接，请检查网络");
                    }
                } else if (url.contains("kanban")) {
                    Intent intent = new Intent(WebViewNoSwipeActivity.this, ApplyCardActivity.class);
                    startActivity(intent);
                    // Closing this activity means Back from the card application screen does not
                    // return to the page.
                    finish();
                } else {
                    // Only posts message 2; the load runs on the main looper, where WebView calls
                    // must happen.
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
        webView.setWebChromeClient(new PlainChromeClient());
    }

    /**
     * 点击充值请求是否需要提交订单或领奖
     */
    private void requestCheckUserActive() {
        RequestParams params = new RequestParams();
        // accountInfo is read without a check, so this must only run after checkLogin returned
        // true.
        params.put("gid", AppSession.accountInfo.gid);
        params.put("activityId", activityId);
        HttpRequestDao.get2(this, ApiUrls.checkUserActive, params,
                new ResponseObjectCallback<CheckUserActiveInfo>(CheckUserActiveInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtil.showLong(WebViewNoSwipeActivity.this, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CheckUserActiveInfo responseObject) {
                        // A missing errorInfo returns silently and a nonzero code shows its
                        // message; navigation happens only for errorCode 0.
                        if (null == errorInfo || errorInfo.errorCode != 0) {
                            if (null != errorInfo) {
                                ToastUtil.showLong(WebViewNoSwipeActivity.this, errorInfo.errorInfo);
                            }
                            return;
                        }

                        Intent intent = null;
                        // Codes "0", "1" and "2" each open a different screen, and "2" adds the
                        // amount and entrance extras. An unknown code returns early, so nothing
                        // opens and the page stays.
                        switch (responseObject.getSuccessCode()) {
                            case "0"://跳转到充值
                                intent = new Intent(WebViewNoSwipeActivity.this, CardRechargeActivity.class);
                                break;
                            case "1"://跳转到提交
                                intent = new Intent(WebViewNoSwipeActivity.this, OrderActivity.class);
                                break;
                            case "2"://跳转到领奖
                                String amount = responseObject.getAmount();
                                intent = new Intent(WebViewNoSwipeActivity.this, GetPrizeActivity.class);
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
            // The false result stops the caller, so the tap that needed login has no further
            // effect.
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String str_url = getIntent().getStringExtra("url");
        // The literal "3" maps to ApiUrls.homeUrl; other values, including null, are stored
        // directly.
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
                titleBar.setTitleText(title);
                // For the help-and-feedback title this shows a green "意见反馈" right item, which
                // reports position 4 to onActionBarClick. The check below hides the item for every
                // other title.
                switch (title) {
                    case "帮助与反馈":
                        titleBar.setRightText("意见反馈");
                        titleBar.setRightVisibility(View.VISIBLE);
                        titleBar.setRightTextColor(getResources().getColor(R.color.green01));
                        break;
                }
                if (!"帮助与反馈".equals(title)) {
                    titleBar.setRightVisibility(View.GONE);
                }
            } else {
                titleBar.setTitleText("推荐咨询");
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
            // No load is queued while offline; the no-network view waits for a click, which
            // retries with message 0.
            titleBar.setTitleText("");
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
    }

    @Override
    public void onAbnormalViewClick(View v, int type) {
        // Either error type retries the stored url; clicks with other types do nothing.
        if (type == AbnormalView.NO_NETWORK || type == AbnormalView.NETWORK_ERROR) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onActionBarClick(View v, int where) {
        if (where == 4) {
            startActivity(new Intent(WebViewNoSwipeActivity.this, FeedbackActivity.class));
        } else {
            super.onActionBarClick(v, where);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history before letting the activity close.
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
     * On each connectivity broadcast, switches between network-only loading and cache-first
     * loading.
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
        // Must stay paired with unregisterReceiver in onStop; unregistering without a matching
        // registration throws.
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
        // Reloads the first address every time the activity becomes visible again.
        webView.loadUrl(url);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_web_view_no_swipe);

        webView = findViewById(R.id.webview);

        // The title bar comes from this layout rather than the base class's action bar; initData
        // needs it assigned before it runs.
        titleBar = findViewById(R.id.action_bar);
        titleBar.setOnActionBarClickListener(this);
        titleBar.setmLeftImageView(R.drawable.icon_banck);
        abnormalView = findViewById(R.id.abnormal_view);

        // Needs webView assigned above, since it configures that field.
        initWebView();
    }

    /**
     * Adds nothing to the default client; progress updates just reach the base implementation.
     */
    public static class PlainChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Declares no members; it serves only as the object registered as local_obj.
     */
    @SuppressWarnings("unused")
    private static final class LocalJsObject {
    }
}
