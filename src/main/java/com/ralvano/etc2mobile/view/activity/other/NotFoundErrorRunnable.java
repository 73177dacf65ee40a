/*
 * Posted to the UI thread when a clicked link's URL is null. It reports a 404 through the client's
 * onReceivedError, which shows the error view, then stops loading.
 */
package com.ralvano.etc2mobile.view.activity.other;

class NotFoundErrorRunnable implements Runnable {
    final UrlDispatchThread dispatchThread;

    NotFoundErrorRunnable(final UrlDispatchThread dispatchThread_) {
        dispatchThread = dispatchThread_;
    }

    @Override
    public void run() {
        dispatchThread.client.onReceivedError(dispatchThread.client.activity.webView, 404, "404",
                        dispatchThread.url);
        dispatchThread.view.stopLoading();
    }
}
