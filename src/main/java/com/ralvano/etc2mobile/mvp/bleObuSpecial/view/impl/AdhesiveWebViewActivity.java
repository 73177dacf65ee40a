/*
 * Hosts a shopping-mall web page in a WebViewEx and bridges it to native code. On creation it
 * configures the WebView, resolves the mall URL on a worker thread and hands the load to the
 * main-thread handler, which also switches the AbnormalView into its error states. Page script
 * calls the ParkNativeInteraction methods, which post to mainHandler and answer by calling named
 * JavaScript functions through loadUrl. Login, scan and file-chooser results come back through
 * onActivityResult and are pushed to the page the same way. The WebView and AbnormalView sit in
 * static fields shared by every instance and cleared in onDestroy.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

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
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.config.AppConfig;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.app.CurrentUser;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoApplyCardAttentionActivity;
import com.ralvano.etc2mobile.util.CryptoUtil;
import app.util.DebugLog;
import app.util.DensityUtil2;
import com.ralvano.etc2mobile.util.LogUtil;
import com.ralvano.etc2mobile.util.NetworkUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.WebViewEx;

import java.io.File;

public class AdhesiveWebViewActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Static, so it outlives this instance until onDestroy nulls it; the page callbacks posted to
	 * mainHandler check it for null first.
	 */
	public static WebViewEx web_park;
	private ProgressBar progressBar;
	/**
	 * Static like web_park; the WebViewClient and the retry listener set its state, and onDestroy
	 * clears it.
	 */
	public static AbnormalView abnormalView;
    private WebSettings webSettings;

	private String parkUrl;
	/**
	 * Intent extra key read in onActivityResult for a gasQrRequestCode result.
	 */
	public static final String QRRESULT_KEY = "qrresultkey";
	public static final String OTOQRKEY_VALUE = "otoqrkey";
	
    /**
     * Request codes matched in onActivityResult; a result for 2222 is turned into loginRes.
     */
    private final int loginRequestCode = 2222;
    private final int gasQrRequestCode = 250;
    private final int ydscQrRequestCode = 251;
    private final int reservedRequestCode = 300;
    /**
     * Last values read from preferences by getLocation.
     */
    private String longitude, latitude, location, cityName;
    
    private ImageView backButton;
    
    /**
     * Created on the main thread with the activity, so posted Runnables run on the UI thread;
     * JavaScript interface methods are invoked on a WebView background thread and use it to reach
     * the view.
     */
    private Handler mainHandler = new Handler();
    
    public final static String YDSCQRKEY_VALUE = "ydscqrkey";
    /**
     * YDSCQRRESULT_KEY names the extra read for a ydscQrRequestCode result.
     */
    public final static String YDSCQRRESULT_KEY = "ydscqrresultkey";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oto);
		abnormalView = (AbnormalView) findViewById(R.id.abnormal_view_oto);
		
		backButton = (ImageView) AdhesiveWebViewActivity.this
				.findViewById(R.id.oto_back);
		backButton.setVisibility(View.GONE);
		
		initWebView();
	}

	private void initWebView() {
		web_park = (WebViewEx) findViewById(R.id.web_o2o);
		web_park.setActivity(this);
		webSettings = web_park.getSettings();
		if (NetworkUtil.isNetworkAvailable(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存
		}
		webSettings.setDatabaseEnabled(true);
		// Geolocation permissions are stored in the app-private database directory.
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setGeolocationEnabled(true);
		// 打开本地缓存提供JS调用(需要设置支持DomStorage属性,否则系统不会把这些数据进行存储而失效)
		webSettings.setDomStorageEnabled(true);
		// 打开webview访问文件的功能
		webSettings.setAllowFileAccess(true);
		// Enable Database API
		webSettings.setDatabasePath(getApplicationContext().getCacheDir()
				.getAbsolutePath());
		// Enable AppCache API 缓存大小8M
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		// The app cache uses the same cache directory as the Database API path; the size limit set
		// above is 8 × 1024 × 1024 = 8,388,608 bytes.
		String appCacheDir = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setAppCacheEnabled(true);
		// Exposes this activity to page script as ParkNativeInteraction; on API 17 and later only
		// the methods marked @JavascriptInterface are reachable from script.
		getWebView().addJavascriptInterface(this, "ParkNativeInteraction");
		// Horizontal bar 10 dp high, converted to pixels by DensityUtil2 and placed at (0,0) as a
		// child of the WebView, so it overlays the top edge.
		progressBar = new ProgressBar(AdhesiveWebViewActivity.this, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(
						AdhesiveWebViewActivity.this, 10.0F), 0, 0));
		getWebView().addView(progressBar);
		getWebView().setWebViewClient(new ParkWebViewClient());
		// The URL is resolved on a worker thread and the outcome is posted to handler, which acts
		// on the main thread: message 0 loads the page, 1 shows the error state.
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread() {
				public void run() {
					parkUrl = shopUrl();
					if (TextUtils.isEmpty(parkUrl)) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				};
			}.start();
		} else {
			// 无网络
			abnormalView.setErrorType(AbnormalView.NO_NETWORK);
		}
		// Retry taps: with the network back after NO_NETWORK, the URL is resolved again and loaded
		// via message 0; after NETWORK_ERROR the current page is reloaded; other states ignore the
		// tap.
		abnormalView
				.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
					@Override
					public void onAbnormalViewClick(View view,
							int errorType) {
						// 3: 无网络, 5: 加载出错, 6: 加载中
						if (errorType == AbnormalView.NO_NETWORK
								&& NetworkUtil.isNetworkAvailable(AdhesiveWebViewActivity.this)) {
							abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
							parkUrl = shopUrl();
							handler.sendEmptyMessage(0);
						} else if (errorType == AbnormalView.NETWORK_ERROR) {
							abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
							web_park.reload();
						}
					}
				});
	}

	/**
	 * Picks the test or production mall page from AppConfig.isTest; both branches return a
	 * non-empty string.
	 */
	private static String shopUrl() {
		if (AppConfig.isTest){
			return "http://test-server.example/mall/st-app-shopping/jsp/shoppingMall.jsp";
		}
		else{
			return "https://www.shop.example/sumall/mall/st-app-shopping/jsp/shoppingMall.jsp";
		}
	}

	/**
	 * Created on the main thread with the activity, so loadUrl and view updates run there. what 0
	 * loads parkUrl, 1 shows NETWORK_ERROR, 2 loads the String in msg.obj sent by
	 * shouldOverrideUrlLoading.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				getWebView().loadUrl(parkUrl);
				break;
			case 1:
				abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
				break;
			case 2:
				String url = (String) msg.obj;
				getWebView().loadUrl(url);
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Closes the activity from page script; finish is posted so it runs on the UI thread.
	 */
	@JavascriptInterface
	public void toBackApp() {
		mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                finish();
            }
        });
	}
	
	/**
	 * Only logs the five payment fields; nothing is sent back to the page.
	 */
	@JavascriptInterface
	public void LstPayFromH5(final String name, final String order, final String merId, final String money, final String customId) {
	    LogUtil.info("AdhesiveWebViewActivity", "name = " + name + ",order = " + order + ",merId = " + merId + ",money = " + money + ",customId = " + customId); 
	}
	
	/**
	 * Passes the three values to the page function LstpayRes as quoted string arguments, on the UI
	 * thread.
	 */
	public void LstPayRes(final String code, final String status, final String msg) {
	    LogUtil.info("AdhesiveWebViewActivity", "code = " + code + ",status = " + status + ",msg = " + msg);
	    mainHandler.post(new Runnable() {
            
            @Override
            public void run() {
                if (web_park != null) {
                    web_park.loadUrl("javascript: "+"LstpayRes('" + code + "','" + status + "','" + msg + "')");
                }
            }
        });
    }
	
	@JavascriptInterface
    public void getscanQRCOde() {

    }
	
	/**
	 * Opens VolvoApplyCardAttentionActivity with fixed cardTypeNew and channelType extras.
	 */
	@JavascriptInterface
	public void toSkipCardIssue() {
	    mainHandler.post(new Runnable() {

            @Override
            public void run() {
                DebugLog.log("===========toSkipCardIssue=============");
                Intent intent = new Intent(AdhesiveWebViewActivity.this,
        				VolvoApplyCardAttentionActivity.class);
        		intent.putExtra("cardTypeNew", "10");
        		intent.putExtra("channelType", "14");
        		startActivity(intent);
            }
            
        });
	    
	}
	
	/**
	 * Passes dataString to the page function conformGasId on the UI thread.
	 */
	public void conformGasId(final String dataString) {
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (web_park != null) {
					web_park.loadUrl("javascript:"+"conformGasId('"+dataString+"')");
				}
			}
		});
		
	}
	
	/**
	 * Answers only when the loaded page has the same host as parkUrl; a page on another host gets
	 * no reply. A logged-in user's gid, st, userName and mobile are each encrypted by CryptoUtil
	 * with the key from NativeUtils and passed to getUserMsgRes; otherwise LoginActivity is
	 * started without a request code, so no reply follows that login.
	 */
	@JavascriptInterface
    public void getUserMsg() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // A null view, current URL or parkUrl also ends without a reply.
                if (web_park == null || web_park.getUrl() == null || parkUrl == null
                        || !TextUtils.equals(Uri.parse(web_park.getUrl()).getHost(), Uri.parse(parkUrl).getHost())) {
                    return;
                }
                if (CurrentUser.loginUser != null) {
                    getUserMsgRes(CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.gid),
                            CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.st),
                            CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.userName),
                            CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.mobile));
                } else {
                    startActivity(new Intent(AdhesiveWebViewActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Calls the page function getUserMsgRes with the four values, each run through escapeJs so a
     * quote or line break cannot end the string literal early.
     */
    @JavascriptInterface
    public void getUserMsgRes(final String dataString, final String sessionId, final String userName,
            final String userPhone) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (web_park != null) {
                    web_park.loadUrl("javascript:" + "getUserMsgRes('" + escapeJs(dataString) + "','" + escapeJs(sessionId) + "','" + escapeJs(userName)
                            + "','" + escapeJs(userPhone) + "')");
                }
            }
        });
    }
    
    @JavascriptInterface
    public void pushScanCodeVC() {
    }

    /**
     * Does nothing when a user is already logged in; otherwise starts LoginActivity for
     * loginRequestCode, whose result onActivityResult turns into loginRes.
     */
    @JavascriptInterface
    public void toLoginPage() {
        if (CurrentUser.loginUser == null) {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    startActivityForResult(new Intent(AdhesiveWebViewActivity.this, LoginActivity.class),
                            loginRequestCode);
                }
            });
        }
    }

    /**
     * Calls the page function loginRes with the four values on the UI thread.
     */
    public void loginRes(final String dataString, final String sessionId, final String userName, final String userPhone) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (web_park != null) {
                    web_park.loadUrl("javascript: " + "loginRes('" + dataString
                            + "','" + sessionId + "','" + userName + "','" + userPhone + "')");
                }
            }
        });
    }

    /*
     * 获取位置信息并回传
     */
    @JavascriptInterface
    public void getLocation() {
        // Reads the stored longitude, latitude, address and city on the calling thread, then hands
        // them to getLocationRes.
        longitude = PreferenceUtil.getString(this, "lan");
        latitude = PreferenceUtil.getString(this, "lat");
        location = PreferenceUtil.getString(this, "location");
        cityName = PreferenceUtil.getString(this, "cityname");
        getLocationRes(longitude, latitude, location, cityName);
    }

    /**
     * Calls the page function getLocationRes with the four values on the UI thread.
     */
    public void getLocationRes(final String eastLongitude, final String northLatitude, final String address,
            final String city) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (web_park != null) {
                    web_park.loadUrl("javascript: " + "getLocationRes('" + eastLongitude
                            + "','" + northLatitude + "','" + address + "','" + city + "')");
                }
            }
        });
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first; the activity handles the key only when
		// there is no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& web_park != null
				&& web_park.canGoBack()) {
			web_park.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is a file-chooser result whose pending callbacks are held in WebViewEx
		// static fields; if neither is pending there is nothing to deliver.
		if (requestCode == 1) {
			if (null == WebViewEx.mUploadMessage
					&& null == WebViewEx.mUploadMessageForAndroid5)
				return;
			// A cancelled or empty result becomes null here.
			Uri result = data == null || resultCode != RESULT_OK ? null
					: data.getData();
			// The Uri[] callback takes priority, and handleFileChooserResult fills it.
			if (WebViewEx.mUploadMessageForAndroid5 != null) { // Android 5.+
				// webview回调
				handleFileChooserResult(requestCode, resultCode, data);
			} else if (WebViewEx.mUploadMessage != null) { // Android 4.-
				Log.e("result", "" + result);
				// With no returned Uri the chooser falls back to WebViewEx.imageUri. The callback
				// is nulled after delivery so the check above sees none pending next time.
				if (result == null) {
					WebViewEx.mUploadMessage.onReceiveValue(WebViewEx.imageUri);
					WebViewEx.mUploadMessage = null;
					Log.e("imageUri", "" + WebViewEx.imageUri);
				} else {
					WebViewEx.mUploadMessage.onReceiveValue(result);
					WebViewEx.mUploadMessage = null;
				}
			}
		} else if (requestCode == loginRequestCode) {
		    // After login, the same four encrypted user fields as in getUserMsg go to the page
		    // through loginRes; a cancelled login sends nothing.
		    if (CurrentUser.loginUser != null) {
                loginRes(
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.gid),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.st),
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.userName), 
                        CryptoUtil.encrypt(NativeUtils.getSecretKey(), CurrentUser.loginUser.mobile));
            }
		} else if (requestCode == gasQrRequestCode) {
			// The scan result in the QRRESULT_KEY extra is escaped and passed to conformGasId; a
			// null extra arrives as the text null.
			if (web_park != null && data != null) {
				web_park.loadUrl("javascript: "
						+ "conformGasId('"
						+ escapeJs(data.getStringExtra(QRRESULT_KEY))
						+ "')");
			}
		}else if (requestCode == ydscQrRequestCode) {
			// Same as above for the YDSCQRRESULT_KEY extra, passed to the page function getCode.
			if (web_park != null && data != null) {
				DebugLog.log("====YDSCQRRESULT_KEY===" + data.getStringExtra(YDSCQRRESULT_KEY));
				web_park.loadUrl("javascript: "
						+ "getCode('"
						+ escapeJs(data.getStringExtra(YDSCQRRESULT_KEY))
						+ "')");
			}
		}
	}

	// 转义扫码结果, 避免其内容被当作脚本执行
	private static String escapeJs(String value) {
		// Null stays null, so the concatenation in the callers inserts the word null.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first; escaping quotes first would have their added backslashes
		// doubled as well. Example: a'b\c becomes a\'b\\c.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleFileChooserResult(int requestCode, int resultCode,
			Intent data) {
		// Runs only for request code 1 with a pending Uri[] callback.
		if (requestCode == 1 && WebViewEx.mUploadMessageForAndroid5 != null) {
			Uri[] results = null;
			if (resultCode == RESULT_OK) {
				// An OK result without data falls back to WebViewEx.imageUri.
				if (data == null) {
					results = new Uri[] { WebViewEx.imageUri };
				} else {// 有data
					String dataString = data.getDataString();
					ClipData clipData = data.getClipData();
					// Multiple selections give one Uri per clip item, but a non-null data string
					// then replaces the array with that single Uri. Example: two clip items and a
					// null data string give two Uris.
					if (clipData != null) {
						results = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							results[i] = item.getUri();
						}
					}
					if (dataString != null) {
						results = new Uri[] { Uri.parse(dataString) };
					}
				}
			}
			// A cancel, or an OK with neither clip data nor a data string, delivers imageUri
			// instead; the callback is nulled either way.
			if (results != null) {
				WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results);
				WebViewEx.mUploadMessageForAndroid5 = null;
			} else {
				Uri[] results2 = new Uri[] { WebViewEx.imageUri };
				WebViewEx.mUploadMessageForAndroid5.onReceiveValue(results2);
				WebViewEx.mUploadMessageForAndroid5 = null;
			}
			return;
		}
	}

	/**
	 * Each page event first repeats injectJavascriptInterfaces on the WebView, then does the
	 * default handling.
	 */
	public class ParkWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			getWebView().injectJavascriptInterfaces(view);
			super.onLoadResource(view, url);
			LogUtil.debug("AdhesiveWebViewActivity", "onLoadResource");
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view,
				final String url) {
			// Non-web schemes go to the system as ACTION_VIEW. Any exception, such as no app to
			// handle the URI, is swallowed, and returning true keeps the WebView from loading the
			// URL.
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				try {
					// For baidumap links a toast appears when that package's data directory is
					// absent, but the intent is still started.
					if (url.startsWith("baidumap://")) {
						String uri = "/data/data/com.baidu.BaiduMap";
						File file = new File(uri);
						if (!file.exists()) {
							Toast.makeText(AdhesiveWebViewActivity.this,
									R.string.no_baidumap, Toast.LENGTH_SHORT)
									.show();
						}
					}
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			}
			// http and https links are loaded by sending message 2 to handler, which calls loadUrl
			// on the main thread; true tells the WebView not to load them itself.
			new Thread() {
				@Override
				public void run() {
					Message message = Message.obtain();
					message.what = 2;
					message.obj = url;
					handler.sendMessage(message);
				}
			}.start();
			return true;
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			getWebView().injectJavascriptInterfaces(view);
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			getWebView().injectJavascriptInterfaces(view);
			super.onPageStarted(view, url, favicon);
			LogUtil.debug("AdhesiveWebViewActivity", "onPageStarted");
			// Shows the loading state until onPageFinished hides the view.
			abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);

			if (url.equals(parkUrl)) {
				backButton.setVisibility(ImageView.INVISIBLE);
			} else {
				backButton.setVisibility(ImageView.INVISIBLE);
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			getWebView().injectJavascriptInterfaces(view);
			super.onPageFinished(view, url);
			LogUtil.debug("AdhesiveWebViewActivity", "onPageFinished");
			// Any finished page hides the progress bar and the AbnormalView.
			if (progressBar.isShown()) {
				progressBar.setVisibility(View.GONE);
			}
			abnormalView.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Message 1 switches the AbnormalView to NETWORK_ERROR, where a tap reloads the page.
			handler.sendEmptyMessage(1);
			Toast.makeText(AdhesiveWebViewActivity.this,
					"错误！" + description, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Synchronized lazy lookup: returns the static web_park, finding it in this layout when it is
	 * null.
	 */
	public synchronized WebViewEx getWebView() {
		if (web_park == null) {
			web_park = (WebViewEx) findViewById(R.id.web_o2o);
		}

		return web_park;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing children drops the progress bar. Errors from destroy are ignored, and the
		// static fields are nulled so they stop referring to this activity's views.
		if (web_park != null) {
			web_park.removeAllViews();
			try {
				web_park.destroy();
			} catch (Throwable e) {
			}

			web_park = null;
		}
		// Drops messages still queued in handler.
		handler.removeCallbacksAndMessages(null);
		abnormalView = null;
	}


}
