/*
 * Hands HTML5 fullscreen video to VideoWebViewActivity. onShowCustomView passes the player view
 * and callback to enterFullScreen and forces landscape, and onHideCustomView calls exitFullScreen
 * and returns to portrait. Because it extends the activity's VideoProgressChromeClient, it keeps
 * the same swipe-refresh spinner handling.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

class FullscreenChromeClient extends VideoWebViewActivity.VideoProgressChromeClient {

    final VideoWebViewActivity activity;

    FullscreenChromeClient(final VideoWebViewActivity videoWebViewActivity) {
        // The qualified super call is required because the parent is a non-static inner class and
        // needs the activity as its enclosing instance.
        videoWebViewActivity.super();
        activity = videoWebViewActivity;
    }

    @Override
    public View getVideoLoadingProgressView() {
        final FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        return layout;
    }

    @Override
    public void onHideCustomView() {
        activity.exitFullScreen();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
        activity.enterFullScreen(view, callback);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

}
