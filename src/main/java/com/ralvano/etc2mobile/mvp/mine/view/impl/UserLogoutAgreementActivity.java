/*
 * Shows the account-deletion agreement in a WebView along with the masked phone number of the
 * bound account. The "next" button opens a dialog that only proceeds to
 * UserLogoutSendVerCodeActivity when the user types "我要注销". A background thread reads the
 * agreement URL and posts message 0 to the handler, which loads it on the main thread.
 * LogWebViewClient sends http/https links back through the handler as message 2 and passes every
 * other scheme to the system. The static webView is shared through getWebView, destroyed in
 * onDestroy, and used first by both back paths to go back in web history.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;
import app.session.DataMasker;

import java.io.File;

import app.util.ChineseInputFilter;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.LxLog;
import app.util.NetworkUtils;

public class UserLogoutAgreementActivity extends BaseActivity {
    /**
     * This field is static, so every instance shares it; onDestroy sets it to null and getWebView
     * looks it up again.
     */
    public static WebView webView;
    private WebSettings webSettings;
    private MyActionBar titleBar;
    private Button nextButton;
    private ProgressBar progressBar = null;
    /**
     * The thread in initWebView writes this field and handler case 0 reads it.
     */
    private String url; // 跳转的url
    /**
     * The no-argument Handler is bound to the thread that builds the activity, so handleMessage
     * runs on the main looper, where WebView calls have to be made.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        // Message 1, sent for an empty URL or a page error, matches no case and does nothing.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {// 通用网页
                    LxLog.error("url:" + url);
                    UserLogoutAgreementActivity.this.getWebView().loadUrl(url);
                    break;
                }
                case 2: // 加载消息中携带的网页
                    // This local variable hides the url field, so case 2 loads the link carried in
                    // the message and leaves the field unchanged.
                    String url = (String) msg.obj;
                    UserLogoutAgreementActivity.this.getWebView().loadUrl(url);
                    break;
            }
        }
    };

    private void initWebView() {

        // 账号绑定手机
        TextView tvUserLogoutPhone = findViewById(R.id.tv_user_logout_phone);
        // The bound-phone text is only filled in when session account info exists; otherwise the
        // layout's own text stays.
        if (AppSession.accountInfo != null) {
            String logoutPhone = DataMasker.maskMiddle(AppSession.accountInfo.mobile);
            tvUserLogoutPhone.setText("将" + logoutPhone + "所绑定的账号进行注销");
        }

        webView = findViewById(R.id.web_o2o);
        webSettings = webView.getSettings();
        // Both branches choose LOAD_DEFAULT, so network state does not change the cache mode.
        if (NetworkUtils.isNetworkAvailable(this)) {
            int cacheMode = WebSettings.LOAD_DEFAULT;
            webSettings.setCacheMode(cacheMode);// Normal use
        } else {
            int cacheMode = WebSettings.LOAD_DEFAULT;
            webSettings.setCacheMode(cacheMode);// Offline
        }

       // ------------------------HTML5Setting------------------------------

        webSettings.setDatabaseEnabled(true);

        // Geolocation data is kept in the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
       //------------------------------SpecialSetting----------------------------
        webSettings.setTextZoom(100);
        // setMixedContentMode is only available from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // -----------------------ApplicationCacheSetting---------------------------

        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);

        // The 8 * 1024 * 1024 = 8 MiB application cache lives in the app's cache directory, the
        // same place as the database path.
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();

        webSettings.setAppCachePath(appCacheDir);

        webSettings.setAppCacheEnabled(true);

        getWebView().setWebViewClient(new LogWebViewClient());

        // Without a network no URL is requested, and the WebView stays blank.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Thread read = new Thread() {
                public void run() {
                    url = ApiUrls.USER_LOGOUT_AGREEMENT_URL;
                    // An empty URL posts message 1, which the handler ignores, so nothing loads.
                    if (TextUtils.isEmpty(url)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            };
            read.start();
        }

    }

    /**
     * 关闭窗口
     *
     * @param dialog
     * @param view
     */
    private static void dismissDialog(Dialog dialog, View view) {
        // The view argument only exists to match the click-listener lambda.
        dialog.dismiss();
    }

    /**
     * 校验注销窗口输入值
     *
     * @param etInput
     * @param dialog
     * @param view
     */
    private void onLogoutConfirmed(EditText etInput, Dialog dialog, View view) {
        // Text of only spaces passes this check but fails the trimmed comparison below, and gets
        // the same toast.
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            showToast("请输入我要注销，才能执行该操作");
            return;
        }
        String input = etInput.getText().toString().trim();
        if (input.equals("我要注销")) {
            dialog.dismiss();
            // 跳转发送验证码界面
            startActivity(new Intent(UserLogoutAgreementActivity.this, UserLogoutSendVerCodeActivity.class));
        } else {
            showToast("请输入我要注销，才能执行该操作");
        }
    }

    /**
     * Most callbacks only log; the two that matter are error reporting and link routing.
     */
    public class LogWebViewClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        // 在WebView加载资源时候，会调用该函数
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("UserLogoutAgreementActivity", "onLoadResource");
        }

        // 这个回调在页面所有内容加载完成之后执行
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DebugLog.infoWithTag("UserLogoutAgreementActivity", "onPageFinished");
        }

        // 当面加载的时候，会调用
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.infoWithTag("UserLogoutAgreementActivity", "onPageStarted");
        }

        /**
         * Reports the failure's description in a toast; the message 1 it sends has no handler
         * case.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            handler.sendEmptyMessage(1);
            Toast.makeText(UserLogoutAgreementActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            LxLog.debugWithTag("url123", "url123:" + url);
            // http and https links are posted to handler as what 2, which loads them in this WebView.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                Thread read = new Thread() {
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = url;
                        handler.sendMessage(msg);
                    }
                };
                read.start();
                return true;
            }
            try {
                // A missing map app only triggers a toast; the intent is still sent, and if
                // nothing handles it the thrown exception is swallowed below.
                if (url.startsWith("baidumap://") && !new File("/data/data/com.baidu.BaiduMap").exists()) {
                    Toast.makeText(UserLogoutAgreementActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the intent is resolved only by action,
                // category and URI.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception localException) {

            }
            return true;
        }

    }

    /**
     * Finds the view again when the static field has been cleared, for example after another
     * instance was destroyed.
     */
    public synchronized WebView getWebView() {
        if (webView == null) {
            webView = findViewById(R.id.web_o2o);
        }
        return webView;
    }

    public void showLogoutDialog() {
        // 设置屏幕透明度为0.5
        DialogUtils.setWindowAlpha(this, 0.5f);
        final Dialog dialog = new Dialog(this, R.style.PrivacyDialog);
        // The custom layout holds the cancel and confirm buttons and the text box the user types
        // the phrase into.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.customicondialog_user_logout, null);
        Button cancelBt = root.findViewById(R.id.cancel_btn);
        Button confirmBt = root.findViewById(R.id.confirm_btn);

        EditText etInput = root.findViewById(R.id.et_input_logput);
        etInput.addTextChangedListener(new ChineseInputFilter(etInput));
        dialog.addContentView(root, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Window attributes are changed after show; width is 85% of the display, so 1080 px gives
        // 918.
        dialog.show();

        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (d.getWidth() * 0.85);
        window.setAttributes(attributes);

        // The dialog cannot be cancelled, so only the two buttons close it, and closing always
        // restores full window brightness.
        dialog.setCancelable(false);

        cancelBt.setOnClickListener((view) -> dismissDialog(dialog, view));
        confirmBt.setOnClickListener((view) -> onLogoutConfirmed(etInput, dialog, view));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                // Undoes the 0.5 dimming applied when the dialog opened.
                DialogUtils.setWindowAlpha(UserLogoutAgreementActivity.this, 1f);
            }
        });
    }

    @Override
    public void onActionBarClick(View v, int actionID) {
        switch (actionID) {

            // Action 1 goes back in web history first and only leaves the activity when there is
            // none; action 4 is ignored on purpose.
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
                super.onActionBarClick(v, actionID);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_to_next) {
            showLogoutDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_logout_agreement);
        titleBar = findViewById(R.id.action_bar);
        nextButton = findViewById(R.id.bt_to_next);
        titleBar.setOnActionBarClickListener(this);
        nextButton.setOnClickListener(this);

        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy errors are swallowed and the static field is cleared, so later calls to
        // getWebView look the view up again.
        if (null != webView) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same web-history-first rule as the action bar.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
