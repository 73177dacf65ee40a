/*
 * Wraps a WebView inside a pull-to-refresh layout, so pulling down reloads the page and the
 * spinner follows page loading. Both constructors call setupWebView, which does four things. It
 * styles the spinner. It builds and configures the WebView and installs a client whose page-start
 * and page-finish callbacks turn the spinner on and off. It then adds the WebView as a full-size
 * child and registers the layout itself as its refresh listener. Links the page asks to open are
 * sent back through loadUrl, and callers load content, go back and attach a chrome client through
 * the small delegating methods.
 */
package com.ralvano.etc2mobile.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.net.SslWebViewClient;

import permission.AppLog;

import java.util.Map;

public class SwipeRefreshWebView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created by setupWebView, which both constructors call; every other method dereferences it,
     * so it is set before any of them can run.
     */
    private WebView webView;

    public SwipeRefreshWebView(Context context) {
        super(context);
        setupWebView(context);
    }

    public SwipeRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    /**
     * This method is public, but calling it again after construction adds a second WebView to the
     * layout and points this field at the new one.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(Context context) {
        super.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);
        // Converts 24 dp to pixels for the current screen; at a density of 2.0 this gives 48 px,
        // which becomes the spinner's resting offset below.
        float contentSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // The spinner starts at the top edge (0) and comes to rest that many pixels down; false
        // turns off the scale animation.
        super.setProgressViewOffset(false, 0, (int) contentSize);

        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Wide viewport plus overview mode lets pages use their declared viewport width and start
        // zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new SslWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the spinner when any load ends, including a reload started by onRefresh.
                SwipeRefreshWebView.this.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                AppLog.d("SwipeRefreshWebView", "onPageStarted(), URL=" + url);
                // Shows the spinner for every load, not only for loads started by a pull gesture.
                SwipeRefreshWebView.this.setRefreshing(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link through this view's loadUrl with no extra headers; returning true
                // tells the WebView not to navigate on its own, so every link goes through that
                // one entry point.
                SwipeRefreshWebView.this.loadUrl(url, null);
                return true;
            }
        });

        // Fills the whole layout; SwipeRefreshLayout uses this child as its scroll target, so a
        // pull only starts once the page is scrolled to the top.
        super.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registers this view, so onRefresh below runs when the user pulls.
        super.setOnRefreshListener(this);
    }

    public void loadHtmlData(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadUrl(String url, Map<String, String> header) {
        webView.loadUrl(url, header);
    }

    /**
     * Returns true when a history entry was popped, so a back-key handler can skip its default
     * action; false means there is no earlier page.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the current page; the gesture has already shown the spinner, and onPageFinished
        // hides it.
        webView.reload();
    }

    public void setWebChromeClient(final WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

}
