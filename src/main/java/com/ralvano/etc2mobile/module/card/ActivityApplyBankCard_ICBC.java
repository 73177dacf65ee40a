/*
 * Screen that fetches bank-account opening HTML from the server using the user's name, identity
 * number and mobile number, and shows it in a web view. When the page asks for a file, the
 * activity answers with a photo from the camera screen, asking for camera permission first if
 * needed. The pending chooser callback is kept in a field until the permission or camera result
 * arrives. When the page closes its window, the activity finishes with RESULT_OK.
 */
package com.ralvano.etc2mobile.module.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.core.MultiActivity;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.core.view.SwipeRefreshWebView;
import com.ralvano.etc2mobile.module.common.BoxCameraActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.net.request.AuthorizedRequest;
import app.net.request.ErrorCodeResponseHandler;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.session.ApiUrls;

import app.util.PermissionUtils;
import app.util.ToastUtil;
import permission.ViewFinder;

/**
 * 开通工银E钱包
 */

public class ActivityApplyBankCard_ICBC extends MultiActivity {

    private SwipeRefreshWebView webView;
    /**
     * Pending WebView file-chooser callback. It is non-null only while a chooser request is
     * unanswered, and is cleared after each answer so it is answered once.
     */
    private ValueCallback<Uri[]> fileCallback;
    private final ViewFinder viewFinder = new ViewFinder(this);

    /**
     * Sends an authorized GET with the three values. On error code 0, the data string is loaded as
     * HTML with about:blank as base URL. Otherwise the server message, or an "unknown error"
     * fallback, is toasted.
     */
    private void loadBankWebResources(String name, String identityNo, String phoneNo) {
        HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.GET, "/v4/cardBank/getEWebResources");
        request.addParam("userName", name);
        request.addParam("identityNo", identityNo);
        request.addParam("mobileNo", phoneNo);

        ToastUtil.showLoading(ActivityApplyBankCard_ICBC.this);
        HttpClient2.execute(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(int errorCode, String errorMsg, JsonObject result) {
                ToastUtil.dismissLoading();

                if (errorCode != 0) {
                    ToastUtil.show(ActivityApplyBankCard_ICBC.this, TextUtils.isEmpty(errorMsg) ? "未知错误" : errorMsg);
                    return;
                }

                // A missing data field gives an empty string, so the page loads blank rather than
                // failing.
                String data = result.optStringEnum(ResponseKey.data, "");
                webView.loadHtmlData("about:blank", data, "text/html", "UTF-8", null);
            }
        });
    }

    /**
     * These extra keys must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String name, String identityNo, String phoneNo) {
        Intent intent = new Intent(context, ActivityApplyBankCard_ICBC.class);
        intent.putExtra("userName", name);
        intent.putExtra("identityNo", identityNo);
        intent.putExtra("mobileNo", phoneNo);
        return intent;
    }

    private void finishWithResult(boolean isSuccess) {
        setResult(isSuccess ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Precondition: fileCallback is non-null. A null uri is reported as an empty array, which the
     * WebView treats as a cancelled choice.
     */
    private void deliverFileChooserResult(Uri uri) {
        fileCallback.onReceiveValue(uri != null ? new Uri[]{ uri } : new Uri[0]);
        fileCallback = null;
    }

    private void startCameraChooser(ValueCallback<Uri[]> filePathCallback) {
        // The callback is stored before the permission check so onRequestPermissionsResult can
        // resume it after the system dialog.
        this.fileCallback = filePathCallback;

        // 请求码 16 同时用于权限申请和拍照页面
        if (!PermissionUtils.requestIfNeeded(this, 16, ApiUrls.PermissionType.CAMERA)) {
            return;
        }

        Intent intent = new Intent(this, BoxCameraActivity.class);
        startActivityForResult(intent, 16);
    }

    @Override
    public void onActionBarClick(View view, int actionId) {
        switch (actionId) {
            // Action id 5 finishes without calling setResult, so the caller receives the default
            // cancelled result.
            case 5:
                finish(); break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a camera page result answers the pending file chooser, and only while one is open.
        if (requestCode != 16 || fileCallback == null) {
            return;
        }

        // A cancelled camera screen still answers the chooser, with an empty array, so the page is
        // not left waiting.
        if (resultCode != Activity.RESULT_OK) {
            deliverFileChooserResult(null);
            return;
        }

        // The photo comes back under the RESULT_IMAGE extra; if it is missing, a toast is shown
        // and the chooser gets an empty answer.
        Uri photoUri = (Uri)data.getParcelableExtra("RESULT_IMAGE");
        if (photoUri == null) {
            ToastUtil.show(this, "文件不存在：");
            deliverFileChooserResult(null);
            return;
        }

        deliverFileChooserResult(photoUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.module_activity_hebei_apply_bank_card);

        viewFinder.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);
        viewFinder.findViewOfType(R.id.action_bar, MyActionBar.class).setTitleText("开通工银E钱包");

        webView = (SwipeRefreshWebView) viewFinder.findView(R.id.web_o2o);
        webView.setEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // A window.close from the page counts as success for the activity that started
                // this screen.
                finishWithResult(true);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                startCameraChooser(filePathCallback);
                // Returning true means this activity must answer filePathCallback itself, which
                // the camera and permission paths do exactly once.
                return true;
            }
        });

        String identityNo = getIntent().getStringExtra("identityNo");

        loadBankWebResources(getIntent().getStringExtra("userName"),
                identityNo,
                getIntent().getStringExtra("mobileNo"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If permission for code 16 is fully granted, the stored callback is passed back in so the
        // camera starts. Any other outcome, including other request codes, answers a pending
        // chooser with an empty array.
        if (requestCode == 16 &&
                PermissionUtils.isAllGranted(this, permissions, grantResults)) {
            startCameraChooser(fileCallback);
        }
        else if (fileCallback != null) {
            deliverFileChooserResult(null);
        }
    }
}
