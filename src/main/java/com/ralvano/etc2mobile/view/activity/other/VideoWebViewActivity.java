/*
 * Shows the page named by the "url" intent extra under its "title" and supports HTML5 fullscreen
 * video. FullscreenChromeClient calls enterFullScreen, which places the player in a black,
 * touch-consuming layer on the window's decor view and sets the fullscreen flag. It also calls
 * exitFullScreen, which removes that layer, clears the flag and notifies the page through the
 * saved callback. A non-null customView marks fullscreen, and the back key checks it before
 * history or finishing.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixvedor.mobile.R;

import app.util.NetworkUtils;

public class VideoWebViewActivity extends BaseActivity {



    /**
     * The same match-parent params serve for the player inside the container and for the container
     * inside the decor view.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout customViewContainer;
    private MyActionBar titleBar;
    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AbnormalView abnormalView;
    private String url;


    /**
     * Black backdrop behind the player; returning true from onTouchEvent consumes touches so they
     * do not reach the page underneath.
     */
    static class BlackFrameLayout extends FrameLayout {

        public BlackFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    final void exitFullScreen() {
        // There is nothing to undo unless enterFullScreen stored a view.
        if (customView == null)
            return;
        // Passing true clears FLAG_FULLSCREEN, bringing the status bar back.
        this.setFullScreen(true);

        (getWindow().getDecorView() instanceof FrameLayout ? ((FrameLayout) getWindow().getDecorView())
                : (FrameLayout) ((FrameLayout) getWindow().getDecorView()))
                .removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // Tells the WebView the custom view is gone, after which the page itself is made visible
        // again.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        // This client is replaced by FullscreenChromeClient before the first load; that subclass
        // keeps the same progress handling and adds fullscreen.
        WebChromeClient wvcc = new VideoProgressChromeClient();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        //support zoom
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setTextZoom(100);

        if (NetworkUtils.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebChromeClient(wvcc);
        WebViewClient client = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page title replaces the action bar title only for URLs containing the
                // static-page path and only when online; other pages keep the title from the
                // intent.
                if (url != null) {
                    if(url.contains("etc-rest/service/v3/staticPage")) {
                        if (NetworkUtils.isNetworkAvailable(VideoWebViewActivity.this)) {
                            String title = view.getTitle();
                            if (!TextUtils.isEmpty(title)) {
                                titleBar.setTitleText(title);
                            }
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView instead of going to another app.
                webView.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(client);

        webView.setWebChromeClient(new FullscreenChromeClient(this));
        // The first load starts here, using the url read from the intent in initLayout.
        webView.loadUrl(url);
    }

    /**
     * Public and non-static so FullscreenChromeClient can extend it with this activity as the
     * enclosing instance.
     */
    public class VideoProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(final WebView view, final int progress) {
            if (progress == 100) {
                // 关闭加载条
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (!swipeRefreshLayout.isRefreshing()) {
                    // 启动加载条
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }

    // 传入 true 时清除全屏标志，false 时进入全屏
    private void setFullScreen(final boolean enabled) {
        // For example, false gives bits = FLAG_FULLSCREEN, which sets the flag; true gives 0,
        // which under the same mask clears it.
        final int bits = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(bits, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    final void enterFullScreen(final View view, final WebChromeClient.CustomViewCallback callback) {
        // If a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        // The decor view is cast to FrameLayout so the container can cover the whole window, above
        // the activity's content.
        final FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new BlackFrameLayout(this);
        customViewContainer.addView(view, VideoWebViewActivity.FULL_SCREEN_PARAMS);
        decor.addView(customViewContainer, VideoWebViewActivity.FULL_SCREEN_PARAMS);

        // Storing the view and callback marks fullscreen as active for exitFullScreen and the back
        // key.
        customView = view;
        setFullScreen(false);
        customViewCallback = callback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only shows the no-network view; nothing is loaded or retried here.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading and detaches both clients, so the WebView no longer calls back into this
        // activity.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView = null;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if(keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }

        // Back first leaves fullscreen video, then steps back through history, and only then
        // finishes. Returning true marks the key as handled.
        if (customView != null) {
            exitFullScreen();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复执行网页中JavaScript的定时器
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reloads the current page each time the activity stops, so the page starts over when the
        // user returns.
        webView.reload();
    }

    @Override
    protected void initLayout() {
        this.setContentView(R.layout.activity_video_web_view);
        titleBar = findViewById(R.id.action_bar);
        titleBar.setmLeftImageView(R.drawable.icon_banck);
        abnormalView = findViewById(R.id.abnormal_view);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        final Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        titleBar.setTitleText(title);
        webView = findViewById(R.id.webview);
        titleBar.setOnActionBarClickListener(this);
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // SwipeRefreshLayout 设置
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新时清掉缓存，才能加载最新页面，否则每次都是从缓存中读取
                webView.clearCache(true);
                // Reloads the current page, not the start url, so a refresh keeps the user where
                // they are.
                webView.loadUrl(webView.getUrl());
            }
        });

        // Runs last because it needs webView, titleBar, swipeRefreshLayout and url to be set.
        initWebView();
    }
}
