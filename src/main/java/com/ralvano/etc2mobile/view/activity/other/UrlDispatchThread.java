/*
 * Sorts a clicked link by scheme on a background thread. A null URL goes to NotFoundErrorRunnable
 * on the UI thread, tel: starts a view intent, and http or https goes to the activity handler as
 * message 2 for loading.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;

class UrlDispatchThread extends Thread {
    final LookupErrorWebViewClient client;
    final String url;
    final WebView view;

    UrlDispatchThread(final LookupErrorWebViewClient webViewClient, final String url_,
                    final WebView webView) {
        super();
        client = webViewClient;
        url = url_;
        view = webView;
    }

    @Override
    public void run() {
        final Message msg = Message.obtain();
        // A URL with any other scheme, for example mailto:, matches no branch, so the click does
        // nothing.
        if (url == null) {
            client.activity.runOnUiThread(new NotFoundErrorRunnable(this));
        } else if (url.startsWith("tel:")) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            client.activity.startActivity(intent);
        } else if ((url.startsWith("http:")) || (url.startsWith("https:"))) {
            msg.what = 2;
            msg.obj = url;
            client.activity.handler.sendMessage(msg);
        }
    }
}
