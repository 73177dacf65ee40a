/*
 * Hosts a web page inside a WebViewEx. onCreate sets up the title bar and layout, then initWebView
 * configures the settings, the progress bar, the page and chrome clients, and the error view. A
 * background thread reads the h5_url extra and posts message 0 or 1 to the main-thread handler,
 * which either loads the page or shows the error state. Link clicks to http or https are reloaded
 * through the same handler with message 2, while other schemes are opened by an external
 * ACTION_VIEW intent. Page file inputs store a callback and start either the camera (request 2001)
 * or an image picker (request 10000); onActivityResult sends the chosen URIs to that callback and
 * clears it.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl.newentrance;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.WebViewEx;
import com.ixvedor.mobile.R;

import java.io.File;

import app.util.DebugLog;
import app.util.DensityUtil2;
import app.util.LxLog;
import app.util.NetworkUtils;

public class H5BankWebViewActivity extends BaseActivity {

    /**
     * Single-URI file callback. For request 10000, onActivityResult answers it only when no array
     * callback is pending, then clears it.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending callback from onShowFileChooser. Each path that uses it passes a value, either URIs
     * or null, and then sets it to null, so the next chooser request starts fresh.
     */
    private ValueCallback<Uri[]> fileCallbackArray;
    private Uri cameraUri;
    /**
     * Output file handed to the camera through EXTRA_OUTPUT. For request 2001 its file URI is what
     * goes back to the page.
     */
    private File cameraFile;
    private File captureFile;
    public WebViewEx webView;
    public AbnormalView abnormalView;
    private WebSettings webSettings;
    private String h5Url;
    private ProgressBar progressBar = null;
    /**
     * Looks up web_o2o once and caches it. It is synchronized because the handler and the client
     * callbacks also call it. After onDestroy clears the field, a later call would find the view
     * again.
     */
    public synchronized WebViewEx getWebView() {
        if (webView == null) {
            webView = (WebViewEx) findViewById(R.id.web_o2o);
        }
        return webView;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getWebView().loadUrl(h5Url);
                    break;
                case 1:
                    abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    break;
                case 2:     //用handler将url发送给webView加载
                    getWebView().loadUrl((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_bank);
        abnormalView = (AbnormalView)findViewById(R.id.abnormal_view_oto);
        webView = getWebView();
        actionBar = (MyActionBar)findViewById(R.id.action_bar);
        // The title bar is hidden unless the caller passes is_hide_title=false. When it is hidden,
        // the WebView's top margin is set to the status-bar height so the page starts below the
        // status bar. The cast requires the WebView's parent to be a RelativeLayout.
        boolean is_hide_title = getIntent().getBooleanExtra("is_hide_title",true);
        if (is_hide_title){
            actionBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            rl.topMargin = DensityUtil2.getStatusBarHeight(this);
            webView.setLayoutParams(rl);
        }else {
            actionBar.setOnActionBarClickListener(this);
            actionBar.setTitleText(getIntent().getStringExtra("title"));
        }
        // Must run after the views above are found, because it uses both webView and abnormalView.
        initWebView();

    }

    /**
     * Sets up the WebView in order: settings, progress bar, page client, the first load or the
     * no-network view, retry handling, then the file chooser.
     */
    private void initWebView() {
        webView.setActivity(this);
        // Exposes this activity object to page script under the name LSTModuleSDK_H5.
        webView.addJavascriptInterface(this, "LSTModuleSDK_H5");
        webSettings = webView.getSettings();
        if (NetworkUtils.isNetworkAvailable(this)){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSettings.setDatabaseEnabled(true);
        // Geolocation permission data is kept in the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath();
        // 启用地理定位
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setDatabasePath(this.getApplicationContext().getCacheDir().getAbsolutePath());

        // A fixed 100% text zoom stops page text from scaling with the system font size.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting exists only from API 21. Compatibility mode lets an HTTPS page load
            // some HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB app cache limit.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();//获取系统的缓存路径
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAppCacheEnabled(true);

        // A horizontal bar 10 dp tall, at x=0, y=0 and full width. AbsoluteLayout params are used
        // because WebView is itself an AbsoluteLayout, so the bar is a child drawn over the page.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(this, 10.0F), 0, 0));

        getWebView().addView(progressBar);

        // Installed before any load, so the first page and every later link already go through
        // H5WebViewClient.
        getWebView().setWebViewClient(new H5WebViewClient());
        // The URL is read off the UI thread and only a message is posted back. With no network at
        // setup, nothing is loaded and the NO_NETWORK view is shown instead.
        if (NetworkUtils.isNetworkAvailable(this)){
            new Thread() {
                public void run() {
                    h5Url = getIntent().getStringExtra("h5_url");
                    LxLog.error("h5_url:" + h5Url);
                    // A missing or empty h5_url shows the network-error state instead of loading.
                    if (TextUtils.isEmpty(h5Url)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        }else{
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        }
        // Retry on tap. NO_NETWORK retries only once connectivity is back; NETWORK_ERROR retries
        // at once. Both show the loading state and reload the WebView's current page.
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View view, int mAbnormalType) {
                switch (mAbnormalType) {
                    case AbnormalView.NO_NETWORK:
                        if (NetworkUtils.isNetworkAvailable(H5BankWebViewActivity.this)) {
                            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                            webView.reload();
                        }
                        break;
                    case AbnormalView.NETWORK_ERROR:
                        abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
                        webView.reload();
                        break;
                    default:
                        break;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Kept so that onActivityResult or openCamera can answer it later.
                fileCallbackArray = filePathCallback;
                LxLog.error("onShowFileChooser");

                String accept_type = fileChooserParams.getAcceptTypes()[0];
                //当允许从摄像头或相册中选择图片时，跳转到系统自带选择
                if ("image/*".equals(accept_type) || "".equals(accept_type)) {
                    //在选择的时候判断isCaptureEnabled是否是true
                    if (fileChooserParams.isCaptureEnabled()) {
                        openCamera();

                    } else {
                        openImageChooser();

                    }
                } else {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }

                // Returning true tells WebView that this client owns the chooser and will call the
                // callback.
                return true;
            }
        });

    }

    /**
     * Builds the result for the array callback, only for request 10000 with a callback pending. A
     * multi-selection ClipData gives one URI per item; for example, two items give a 2-element
     * array. A non-null data string then replaces that array with its single URI. A cancel or a
     * null intent gives null. The callback is always answered and then cleared.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000 && fileCallbackArray != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // When both are present, the single data URI wins over the ClipData items.
                    if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileCallbackArray.onReceiveValue(results);

            fileCallbackArray = null;
        }
    }

    /**
     * Opens a system chooser for openable image content. The pick comes back as request 10000.
     */
    private void openImageChooser() {
        //跳转系统的文件选择器
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    /**
     * Starts the system camera. It writes to a new jpg under images/ on external storage, named
     * from the current millisecond time, and the photo comes back as request 2001.
     */
    public void openCamera() {
        try {
            cameraFile = new File(Environment.getExternalStorageDirectory() + "/images/", System.currentTimeMillis() + ".jpg");
            // mkdir creates only the last directory level, so external storage itself must already
            // exist.
            if (!cameraFile.getParentFile().exists())
                cameraFile.getParentFile().mkdir();
            //跳转到调用系统相机
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                cameraUri = Uri.fromFile(cameraFile);
            } else {   //Android 6.0及以上,使用FileProvider获取Uri
                // The authority must match a FileProvider declared for the app. The read grant
                // lets the camera app use the content URI.
                cameraUri = FileProvider.getUriForFile(this, "com.ixvedor.mobile.fileprovider", cameraFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(cameraIntent, 2001);
        } catch (Exception e) {
            e.printStackTrace();
            if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
                fileCallbackArray = null;
            }
        }
    }

    /**
     * 重写 BaseActivity 的onActionBarClick方法
     */
    @Override
    public void onActionBarClick(View view, int position) {
        switch (position) {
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
                super.onActionBarClick(view, position);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            Uri result = null;

            // Nothing is waiting for a picker result, so it is dropped.
            if (fileCallback == null && fileCallbackArray == null) {
                return;
            }
            // Check that the response is a good one
            if (intent != null && resultCode == RESULT_OK) {
                // Get the file's content uri from the intent
                result = intent.getData();
            }
            if (fileCallbackArray != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else if (fileCallback != null) {
                // Send the file's content uri to the callback
                fileCallback.onReceiveValue(result);

                fileCallback = null;
            }
        } else if (requestCode == 2001) {

            Uri[] results = resultCode == RESULT_OK ? new Uri[]{Uri.fromFile(cameraFile)} : null;
            fileCallbackArray.onReceiveValue(results);
            fileCallbackArray = null;

        } else if (requestCode == 2003) {
            Uri[] results = new Uri[]{Uri.fromFile(captureFile)};
            fileCallbackArray.onReceiveValue(results);
            fileCallbackArray = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
            webView = null;
        }

    }

    //改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history. It falls through to default handling, which
        // closes the activity, only when the WebView is gone or has no history.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null) {
                if (webView.canGoBack()) {
                    LxLog.error("url:" + webView.getUrl());
                    webView.goBack();//返回上一页面
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-injects WebViewEx's JavaScript interfaces at history updates, resource loads, page start
     * and page finish, so a newly loaded page has them again. It also drives the loading and error
     * states of the error view.
     */
    public class H5WebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            getWebView().injectJavascriptInterfaces(webView);
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            getWebView().injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            DebugLog.infoWithTag("H5BankWebViewActivity","onLoadResource");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            getWebView().injectJavascriptInterfaces(webView);
            super.onPageFinished(webView, url);
            DebugLog.infoWithTag("H5BankWebViewActivity","onPageFinished");
            if(progressBar.isShown()){
                progressBar.setVisibility(View.GONE);
            }
            // Hides the error view after every finished page, including the loading state set in
            // onPageStarted.
            abnormalView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            getWebView().injectJavascriptInterfaces(webView);
            super.onPageStarted(webView, url, favicon);
            DebugLog.infoWithTag("H5BankWebViewActivity","onPageStarted");
            // Shows the loading state for each new page until onPageFinished hides it.
            abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Goes through the handler (message 1) to show NETWORK_ERROR, and a toast adds the
            // error description.
            handler.sendEmptyMessage(1);
            Toast.makeText(H5BankWebViewActivity.this, "错误！" + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            LxLog.errorWithTag("url123","url123:"+url);
            // Schemes other than http and https are handed to whichever app handles them.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
//对于其他的处理
                try {
                    // For the map-app scheme, a toast warns when the map app's data directory is
                    // missing, but the intent is still started. If no app handles it, the catch
                    // below swallows the exception.
                    if (url.startsWith("baidumap://") && !new File("/data/data/com.baidu.BaiduMap").exists()) {
                        Toast.makeText(H5BankWebViewActivity.this, R.string.no_baidumap, Toast.LENGTH_SHORT).show();
                    }
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    H5BankWebViewActivity.this.startActivity(intent);
                } catch (Exception e) { // 防止没有可处理该链接的应用时崩溃
                }
                // True stops WebView from trying to load the scheme itself.
                return true;
            }

            // The activity loads http and https URLs itself through handler message 2. Returning
            // true keeps WebView from loading the same URL a second time.
            new Thread() {
                public void run() {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = url;
                    handler.sendMessage(message);
                }
            }.start();
            return true;

        }


    }


}
