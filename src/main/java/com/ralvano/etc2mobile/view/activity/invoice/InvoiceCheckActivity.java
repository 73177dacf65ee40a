/*
 * Shows a web page whose address and optional title arrive as the intent extras "url" and "title",
 * in a WebView with JavaScript turned on. Back presses from the device, or action bar clicks of
 * type 1, step back through the WebView history and close the activity only when no earlier page
 * remains. Links and redirects load inside the same WebView.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class InvoiceCheckActivity extends Activity implements MyActionBar.OnActionBarClickListener{
    private WebView webView;
    private MyActionBar actionBar;
    @Override
    public void onActionBarClick(View v, int type) {
        // Only type 1 is handled; it goes through onBackPressed so the action bar and the device
        // back key share one history-aware path.
        if(type== 1)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the WebView has history, back returns to the previous page and the activity stays
        // open.
        if (webView.canGoBack()) {
            webView.goBack();//返回上一个页面
                    //下面说明已经没有可以返回的页面，则退出
        } else {

            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_check);
        webView=findViewById(R.id.iv_invoice);
        actionBar=findViewById(R.id.action_bar);
        Intent intent=getIntent();
        String url=intent.getStringExtra("url");
        String title=intent.getStringExtra("title");
        WebSettings settings= webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用JavaScript
        // The url extra is loaded as given, with no check for a missing value.
        webView.loadUrl(url);

        webView.setWebViewClient(new UrlWebViewClient());
        actionBar.setOnActionBarClickListener(this);
        // A null or empty title leaves whatever title the layout's action bar already shows.
        if(!TextUtils.isEmpty(title))
        actionBar.setTitleText(title);
    }

    class UrlWebViewClient extends WebViewClient{
        /**页面加载完成的回调     * @param view          * @param url           */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /*** 当加载的页面需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
         * 则返回true , 否则返回false由当前的WebView 控制     *
         @param view 当前webview     * @param url  url     * @return      */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The url is loaded into this same view and true is returned, which tells WebView the
            // app has handled the navigation, so the page stays in this activity.
            view.loadUrl(url);
            return true;
        }
    }
}
