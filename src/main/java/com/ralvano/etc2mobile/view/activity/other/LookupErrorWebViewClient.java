/*
 * Sends every link click for the violation lookup page off the UI thread through
 * UrlDispatchThread. Load errors are reported to the activity's handler as message 1, which shows
 * the network error view.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LookupErrorWebViewClient extends WebViewClient {

    final VehicleViolationRecordLookupWebViewActivity activity;

    LookupErrorWebViewClient(final VehicleViolationRecordLookupWebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        /**
         * 此种方法可在WebView中打开链接，如果此方法不重载，则APk无法
         * 在WebView中打开链接或者当访问此链接时，先调用系统默认的浏览器再打开 因次必须重载此方法
         */
        Log.i("WebViewActivity", "shouldOverrideUrlLoading -->" + url);
        // Returning true means the WebView does not follow the link itself. The page loads only
        // when UrlDispatchThread later posts message 2 with the URL, and a tel: link becomes a
        // view intent instead.
        new UrlDispatchThread(this, url, view).start();
        return true;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
                    final String failingUrl) {
        // Message 1 makes the handler set AbnormalView.NETWORK_ERROR; the error code, description
        // and URL are not passed on.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        handler.cancel();// 证书校验失败时中止加载
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
