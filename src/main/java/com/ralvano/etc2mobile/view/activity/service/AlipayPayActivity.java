package com.ralvano.etc2mobile.view.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

import util.DialogHelper;

/**
 * 支付宝跳转支付
 */
public class AlipayPayActivity extends BaseActivity {
    private WebView web_view;
    /**
     * Stays false until a success URL is seen, so until then the back key asks before leaving.
     */
    private boolean paySuccess;
    /**
     * The URL that decided the outcome, returned in the alipayresult extra.
     */
    private String payResult;
    private AbnormalView abnormalView;
    private String returnUrl;
    /**
     * Holds the thread started for the most recent callback URL.
     */
    private Thread callbackThread;
    /**
     * Fixed start of the cashier's result page URL; shouldOverrideUrlLoading compares each URL's
     * opening characters with it to show a wait toast.
     */
    private String cashierUrlPrefix ="http://wapcashier.alipay.com/cashier/asyn_payment_result.htm?promotion=false&channelToken=none&umidSwitch=open&_umid_token=";

    /**
     * Always sets RESULT_OK, so the caller tells success from failure by the isSuccess extra and
     * not by the result code.
     */
    public void finishWithResult(){
        Intent i = new Intent();
        i.putExtra("isSuccess", paySuccess);
        i.putExtra("alipayresult", payResult);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String htmlcontext = getIntent().getStringExtra("htmlContext");
        returnUrl = getIntent().getStringExtra("otoreturn_url");
        // With a null base URL the HTML gets about:blank as its base, so it has no server origin
        // of its own.
        web_view.loadDataWithBaseURL(null, htmlcontext, "text/html",
                "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        // After a success URL has been seen, back returns the result at once instead of asking.
        if (paySuccess) {
            finishWithResult();
            return;
        }
        // On confirm, finish() is called without setResult, so the payment outcome extras are not
        // returned.
        DialogHelper.createFullAlertDialog(AlipayPayActivity.this, "",
                "确定放弃这笔订单吗？", false, "确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, "取消", null, null).show();

    }
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_alipay_pay);
        web_view = (WebView) findViewById(R.id.web_view);
        abnormalView = findViewById(R.id.abnormal_view);
        abnormalView.setVisibility(View.GONE);
        web_view.setVisibility(View.VISIBLE);
        WebSettings webSettings = web_view.getSettings();//获取当前WebView设置
        webSettings.setJavaScriptEnabled(true);
        web_view.addJavascriptInterface(new JsBridge(), "local_obj");
        web_view.setVerticalScrollBarEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true); // 显示缩放按钮
        webSettings.setSupportMultipleWindows(false);  //多窗口
        webSettings.setDefaultTextEncodingName("UTF-8");
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load, the page's html innerHTML, wrapped in head tags, is passed to
                // showSource on the object registered as local_obj.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("AAA","onPageStarted url: " + url);


                // The order matters: a failure-page URL wins over the other checks. The first two
                // cases finish through FinishRunnable on a new thread, while the return-URL case
                // finishes directly.
                if(url.contains("call_back_fail.jsp")){//支付失败
                    paySuccess = false;
                    payResult = url;
                    callbackThread = new Thread(new FinishRunnable());
                    callbackThread.start();
                }else if(url.contains("call_back_success.jsp?result")){//支付成功
                    paySuccess = true;
                    payResult = url;
                    callbackThread = new Thread(new FinishRunnable());
                    callbackThread.start();
                }else if(!TextUtils.isEmpty(returnUrl) && url.contains(returnUrl)){
                    paySuccess = true;
                    payResult = returnUrl;
                    finishWithResult();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Log.i("web", "--> onReceivedError" + description);
                web_view.setVisibility(View.GONE);
                abnormalView.setErrorType(AbnormalView.NO_NETWORK);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i("web", "-->" + url.length());
                Log.i("web", "-->" + url.length());

                // Links with this scheme go to whatever app handles them. If starting it throws,
                // for example when no such app exists, returning false lets the WebView handle the
                // URL itself.
                if (url.startsWith("alipays://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }

                }

                // The length check keeps substring in range. A URL exactly equal to the prefix,
                // with no token after it, gets no toast.
                if (!TextUtils.isEmpty(url) && url.length()>cashierUrlPrefix.length() && cashierUrlPrefix.equals(url.substring(0,cashierUrlPrefix.length()))){
                    Toast.makeText(AlipayPayActivity.this, "系统正在为你跳转，请稍后！",
                            Toast.LENGTH_LONG).show();
                }

                // Every non-scheme URL is loaded in this same WebView, and returning true stops
                // the default handling.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Runs finishWithResult on the thread created in onPageStarted, not on the main thread.
     */
    class FinishRunnable implements Runnable{

        @Override
        public void run() {
            finishWithResult();
        }
    }

    final class JsBridge {

    }

}
