/*
 * Shows a fixed card-entry web page in a WebViewEx and connects it with native screens. onCreate
 * reads two card extras and calls initWebView, which sets up storage and caching, exposes the
 * activity to page script, overlays a thin progress bar and picks a debug or release address. A
 * worker thread then posts message 0, and messageHandler loads the page on the main thread.
 * UnionPayWebViewClient sends every http(s) navigation back through messageHandler and hands other
 * schemes to external apps, while onActivityResult returns file-chooser, login and QR results to
 * the page. The WebView and AbnormalView are shared through static fields that onDestroy clears.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.WebViewEx;
import com.ixvedor.mobile.R;

import app.config.AppConfig;

import app.session.AppSession;

import java.io.File;

import app.util.DebugLog;
import app.util.DesCipher;
import app.util.DensityUtil2;
import app.util.NetworkUtils;

public class UnionPayApproveWebViewActivity extends BaseActivity {
	/**
	 * Static so the client and callbacks can reach it. initWebView sets it, getWebView re-finds it
	 * lazily and onDestroy sets it to null, so code that reads the field directly must check for
	 * null.
	 */
	public static WebViewEx webView;
	private WebSettings webSettings;
	public static AbnormalView abnormalView;
	private String url;
	private ImageView backImage;
	private String bankCardName, bankCardId;

	/**
	 * Request codes that onActivityResult matches: 2222 returns a login result to the page and 250
	 * returns a QR scan result. File-chooser results arrive under request code 1.
	 */
	private final int loginRequestCode = 2222, qrRequestCode = 250,
			maxHeight = 300;

	/**
	 * Created on the main thread while the activity is constructed, so runnables posted by
	 * sendLoginResult run on the UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Synchronized lazy lookup: after onDestroy clears the static field, the next call finds the
	 * view again in the current layout instead of returning null.
	 */
	public synchronized WebViewEx getWebView() {
		if (webView == null) {
			webView = findViewById(R.id.web_o2o);
		}
		return webView;
	}

	/**
	 * Moves WebView work onto the main thread. Message 0 loads the start address, 1 shows the
	 * network-error state, and 2 loads the URL carried in obj.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getWebView().loadUrl(url);
				break;

			case 1:
				abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
				break;

			case 2:
				getWebView().loadUrl((String) msg.obj);
				break;
			}
		}
	};

	private ProgressBar progressBar = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oto);
		abnormalView = findViewById(R.id.abnormal_view_oto);
		backImage = findViewById(R.id.oto_back);
		backImage.setVisibility(View.GONE);
		bankCardName = getIntent().getStringExtra("bankCardName");
		bankCardId = getIntent().getStringExtra("bankCardId");
		// Must run after abnormalView and backImage are bound, because initWebView uses
		// abnormalView directly.
		initWebView();
	}

	@SuppressWarnings("deprecation")
	private void initWebView() {
		// Assigned before any getWebView call, so the static field points at this instance's view
		// and not one left by an earlier activity.
		webView = findViewById(R.id.web_o2o);
		webView.setActivity(this);
		webSettings = webView.getSettings();
		if (NetworkUtils.isNetworkAvailable(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		webSettings.setDatabaseEnabled(true);
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings
				.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
		// The app cache is capped at 8 MiB (1024 * 1024 * 8 = 8,388,608 bytes).
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = this.getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setAppCacheEnabled(true);

		// Exposes this activity object to page script under the name LSTRequestUpVerify.
		getWebView().addJavascriptInterface(this, "LSTRequestUpVerify");

		// A horizontal bar 10dp tall, placed at the WebView's top-left as a child view.
		// onPageFinished hides it, and the removeAllViews call in onDestroy removes it.
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT,
				DensityUtil2.dip2px(this, 10.0F), 0, 0);
		progressBar.setLayoutParams(params);

		getWebView().addView(progressBar);
		getWebView().setWebViewClient(new UnionPayWebViewClient());
		// Debug builds load from a test server; release builds load from the HTTPS host.
		if (AppConfig.debugEnabled) {
			url = "http://203.0.113.10:10025/stpay/jsp/inputCard.jsp";
		} else {
			url = "https://www.service-host.example/stpay/jsp/inputCard.jsp";
		}

		// The thread only decides which message to send. The page itself loads when messageHandler
		// handles message 0 on the main thread.
		if (NetworkUtils.isNetworkAvailable(this)) {
			new Thread() {

				@Override
				public void run() {
					if (TextUtils.isEmpty(url)) {
						messageHandler.sendEmptyMessage(1);
					} else {
						messageHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			// When offline at start, nothing loads until the user taps the error view after the
			// network returns.
			abnormalView.setErrorType(AbnormalView.NO_NETWORK);
		}
		abnormalView
				.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
					@Override
					public void onAbnormalViewClick(View abnormalView,
							int errorType) {
						// NO_NETWORK retries only when the network is available: if nothing has
						// loaded yet, getUrl is empty and message 0 loads the start page;
						// otherwise the current page reloads. NETWORK_ERROR always reloads.
						switch (errorType) {
						case AbnormalView.NO_NETWORK:
							if (NetworkUtils.isNetworkAvailable(UnionPayApproveWebViewActivity.this)) {
								UnionPayApproveWebViewActivity.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
								if (TextUtils.isEmpty(webView.getUrl())) {
									messageHandler.sendEmptyMessage(0);
								} else {
									webView.reload();
								}
							}
							break;
						case AbnormalView.NETWORK_ERROR:
							UnionPayApproveWebViewActivity.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
							webView.reload();
							break;
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the WebViewEx file chooser. Older pages wait on mUploadMessage for a single
		// Uri, newer ones on mUploadMessageForAndroid5 for a Uri array. If neither is pending,
		// there is nothing to answer.
		if (requestCode == 1) {
			if (WebViewEx.mUploadMessage == null
					&& WebViewEx.mUploadMessageForAndroid5 == null) {
				return;
			}

			Uri result = null;

			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
			}

			if (WebViewEx.mUploadMessageForAndroid5 != null) {
				handleFileChooserResult(requestCode, resultCode, data);
			} else {
				if (WebViewEx.mUploadMessage != null) {
					Log.e("result", result + "");
					// A null result (cancelled or no data) returns WebViewEx.imageUri instead. The
					// callback is cleared in both cases so the next chooser request can be served.
					if (result == null) {
						WebViewEx.mUploadMessage
								.onReceiveValue(WebViewEx.imageUri);
						WebViewEx.mUploadMessage = null;
						Log.e("imageUri", WebViewEx.imageUri + "");
					} else {
						WebViewEx.mUploadMessage.onReceiveValue(result);
						WebViewEx.mUploadMessage = null;
					}
				}
			}
		}
		if (requestCode == loginRequestCode) {
			// Each of the four account fields is encrypted with DesCipher.encryptUrlSafe under the
			// native key before it goes to the page. Nothing is sent when no account is present.
			if (AppSession.accountInfo != null) {
				sendLoginResult(DesCipher.encryptUrlSafe(
						NativeUtils.getSecretKey(), AppSession.accountInfo.gid),
						DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(),
								AppSession.accountInfo.st), DesCipher.encryptUrlSafe(
								NativeUtils.getSecretKey(), AppSession.accountInfo.userName),
						DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(),
								AppSession.accountInfo.mobile));
			}
		} else if (requestCode == qrRequestCode) {
			// The scanned text goes through toJsStringLiteral so conformGasId receives it as one
			// quoted string argument.
			if (webView != null && data != null) {
				webView.loadUrl("javascript: conformGasId("
						+ toJsStringLiteral(data.getStringExtra("qrresultkey")) + ")");
			}
		}
	}

	private static String toJsStringLiteral(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * Answers the array callback. With RESULT_OK and no data, the shared imageUri is returned.
	 * With data, ClipData items fill the array, but a non-null data string then replaces them with
	 * that single Uri. If RESULT_OK still yields no array, imageUri is used; any other result code
	 * delivers null.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleFileChooserResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode != 1 || WebViewEx.mUploadMessageForAndroid5 == null)
			return;

		Uri[] results = null;

		if (resultCode == RESULT_OK) {
			if (data == null) {
				results = new Uri[] { WebViewEx.imageUri };
			} else {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}

		if (results != null) {
			WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
			// Clearing the static callback after answering lets WebViewEx accept a new chooser
			// request.
			WebViewEx.mUploadMessageForAndroid5 = null;
		} else {
			Uri uri = WebViewEx.imageUri;
			results = resultCode == RESULT_OK ? new Uri[] { uri } : null;
			WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
			WebViewEx.mUploadMessageForAndroid5 = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeAllViews detaches the progress bar before destroy. Failures in destroy are
		// swallowed so the static references below are still cleared.
		if (webView != null) {
			webView.removeAllViews();
			try {
				webView.destroy();
			} catch (Throwable e) {
			}
			webView = null;
		}
		abnormalView = null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back moves through the WebView history first and closes the activity only when there
			// is no page to return to.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 登录结果
	 */
	public void sendLoginResult(final String gid, final String st,
			final String userName, final String mobile) {
		// Posted to the main-thread handler so the script call runs on the UI thread. The four
		// values become single-quoted arguments of loginRes, in this order.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.loadUrl("javascript: loginRes('" + gid + "','" + st
							+ "','" + userName + "','" + mobile + "')");
				}
			}
		});
	}

	/**
	 * Keeps http(s) pages inside this WebView, records load errors in pageError and moves the
	 * AbnormalView between loading, error and hidden states.
	 */
	public class UnionPayWebViewClient extends WebViewClient {
		private boolean pageError = false;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// http(s) links load through message 2 in this same WebView. Returning true stops the
			// default navigation, so only that load happens.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				new Thread() {

					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = url;
						messageHandler.sendMessage(msg);
					}
				}.start();

				return true;
			}
			Intent intent;
			try {

				// For the map scheme, a toast appears when that app's data directory is missing,
				// but the view intent is still tried. If no app handles it, the exception branch
				// shows a second toast.
				if (url.startsWith("baidumap://")) {
					File file = new File("/data/data/com.baidu.BaiduMap");
					if (!file.exists()) {
						Toast.makeText(UnionPayApproveWebViewActivity.this,
								R.string.no_baidumap, Toast.LENGTH_SHORT)
								.show();
					}
				}
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);

			} catch (Exception e) {
				Toast.makeText(UnionPayApproveWebViewActivity.this, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// WebViewEx.injectJavascriptInterfaces runs again at each page callback: start,
			// finish, resource and history.
			getWebView().injectJavascriptInterfaces(view);
			super.onPageStarted(view, url, favicon);
			DebugLog.infoWithTag("UnionPayApproveWebViewActivity",
					"onPageStarted");
			// Reset on each load so an error from an earlier page does not keep the error view
			// over a good one.
			pageError = false;
			abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);

			if (url.equals(UnionPayApproveWebViewActivity.this.url)) {
				backImage.setVisibility(View.INVISIBLE);
			} else {
				backImage.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			getWebView().injectJavascriptInterfaces(view);
			super.onPageFinished(view, url);
			DebugLog.infoWithTag("UnionPayApproveWebViewActivity",
					"onPageFinished");
			if (progressBar.isShown()) {
				progressBar.setVisibility(View.GONE);
			}
			// The status view is hidden only when onReceivedError did not fire during this load.
			// Otherwise the NETWORK_ERROR state stays so the user can tap to reload.
			if (!pageError)
				abnormalView.setVisibility(View.GONE);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			getWebView().injectJavascriptInterfaces(view);
			super.onLoadResource(view, url);
			DebugLog.infoWithTag("UnionPayApproveWebViewActivity",
					"onLoadResource");
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			getWebView().injectJavascriptInterfaces(view);
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Set before onPageFinished runs, so that method leaves the error state visible.
			// Message 1 switches the view to NETWORK_ERROR.
			pageError = true;
			messageHandler.sendEmptyMessage(1);
			Toast.makeText(UnionPayApproveWebViewActivity.this,
					"错误！" + description, Toast.LENGTH_SHORT).show();
		}
	}
}
