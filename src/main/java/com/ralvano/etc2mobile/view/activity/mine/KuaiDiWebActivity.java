/*
 * Builds a parcel-tracking web address from the launching intent's "com" and "nu" extras and loads
 * it in a JavaScript-enabled WebView. Link taps are reloaded in the same view, and Back steps
 * through the WebView's history before closing the screen.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

/*b一个web网页的activity*/
public class KuaiDiWebActivity extends BaseActivity {
    private WebView webView;

    /**
     * Back is always consumed: it goes one page back while history exists, otherwise it finishes
     * the activity. Every other key returns false without reaching the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_kuaidi);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and string concatenation then puts the
        // text "null" into that query value.
        final String kuaidi100URL = "http://m.kuaidi100.com/index_all.html?" +
                "type=" + intent.getStringExtra("com") + "&" +
                "postid=" + intent.getStringExtra("nu");

        webView = findViewById(R.id.web_kuaidi);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        webView.loadUrl(kuaidi100URL);
        // The client is installed after loadUrl is issued, so from then on every link the page
        // opens goes through shouldOverrideUrlLoading below.
        webView.setWebViewClient(new PageWebViewClient());
    }

    class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            // Loading the requested URL into the view that asked for it keeps the navigation in
            // this activity.
            view.loadUrl(url);
            return true; // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
        }
    }
}
