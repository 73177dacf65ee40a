/*
 * Lets the user confirm their identity for a card-application order, either by face detection or
 * by a bank-card approval web page, and then submits the order. onCreate reads the order from the
 * intent. A click either starts face capture, whose image the presenter checks and reports back
 * through showHintDialog, or asks the server for an id before opening the approval page, whose
 * result returns in onActivityResult. Either success sets exactly one of the two check flags,
 * writes both into the order's status, caches the order and submits it through one of two paths
 * chosen by card type.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import com.ralvano.etc2mobile.app.CurrentUser;
import app.session.AppSession;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import app.net.HttpClient2;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.UnionPayApproveRegisterBean;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardPresenter3;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardPresenterImpl3;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView4;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;
import com.ralvano.etc2mobile.util.LogUtil;
import app.util.DebugLog;
import com.ralvano.etc2mobile.util.PermissionUtil;
import com.ralvano.etc2mobile.util.OrderCacheUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.activity.mine.UnionPayApproveWebViewActivity;
import com.example.asus.detectionandalign.callback.FaceDetectionCallback;
import com.example.asus.detectionandalign.FaceConfig;
import com.example.asus.detectionandalign.FaceDetector;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 申请订单身份验证界面
 */
@SuppressLint("NonConstantResourceId")
public class ApplyCardVerificationModeActivity extends BaseMvpActivity<ApplyCardPresenter3> implements
        ApplyCardView4, FaceDetectionCallback {

    @BindView(R.id.rl_face_mobile_check)
    RelativeLayout rl_face_mobile_check;
    @BindView(R.id.rl_union_pay_check)
    RelativeLayout rl_union_pay_check;
    /**
     * Order being verified, read from the intent in onCreate; every later step reads or changes
     * it, so it must be set before any click or callback runs.
     */
    private BatchApplyCardOrderInfo orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_verification_mode;
    }

    @Override
    protected ApplyCardPresenter3 createPresenter() {
        return new ApplyCardPresenterImpl3();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderFromIntent();
    }

    private void loadOrderFromIntent() {
        // If the extra is absent this stays null, and each later access to orderInfo fields would
        // then throw.
        this.orderInfo = (BatchApplyCardOrderInfo) this.getIntent().getSerializableExtra("batchApplyCardOrderInfo");
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({
            R.id.rl_union_pay_check,
            R.id.rl_face_mobile_check
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_union_pay_check:
                getUserUnionPay();
                break;
            case R.id.rl_face_mobile_check:
                // Only CAMERA is checked here; the hint dialog's button checks the full permission
                // list again before detection starts.
                if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                    showCameraHintDialog();
                } else {
                    ToastUtil.show(this, "请打开相机权限后重试！");
                    // Asks the system for the missing permissions; the user must tap the option
                    // again after granting, since the result handler does not start detection.
                    checkCameraPermissions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the face detector with this activity as its result callback; the number of checks,
     * the timeout, the retry count and the config come from the fields below.
     */
    public void doCameraFace() {
        FaceDetector faceDetector = FaceDetector.create(this, this);
        // Any exception from starting detection is only logged, so the user sees no error and can
        // tap again.
        try {
            faceDetector.startDetection(this, faceCheckCount, faceCheckTimeout, faceCheckRetry, 7, faceConfig);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
    }

    @Override
    public void onFaceImageCaptured(String imgPath) {
        // An empty or missing image path is treated as a failed capture and offers a retry through
        // the failure dialog.
        if (!StringUtil.isNotEmpty(imgPath)) {
            showWrongDialog();
        } else {
            // Hands the order number, the holder's name, the holder's ID number and the image to
            // the presenter, which reports the outcome through showHintDialog.
            this.presenter.verifyFace(this.orderInfo.orderNo, this.orderInfo.applyCardInfo.accountHolderInfo.name, this.orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo, imgPath);
        }
    }

    @Override
    public void onSDKUsingFail(String errorMessage, String certPicPath) {
        // The failure dialog appears only when the SDK supplies a usable picture path; otherwise
        // the failure is silent.
        if (StringUtil.isValid(certPicPath))
            showWrongDialog();
    }


    private AlertDialog hintDialog;

    private void showCameraHintDialog() {

        // Built once and reused on later taps; because it cannot be cancelled, its button is the
        // only way to close it.
        if (hintDialog == null) {
            hintDialog = new AlertDialog.Builder(this).create();

            View inflate = LayoutInflater.from(this).inflate(R.layout.view_alert_hint, null);

            Button buttom = inflate.findViewById(R.id.buttom);
            buttom.setOnClickListener(v -> {


                // Detection starts only when every permission in the list is already granted;
                // otherwise the system request is shown, and the dialog closes either way.
                if (this.checkCameraPermissions()) {
                    try {
                        doCameraFace();
                    } catch (Exception e) {
                        LogUtil.d(e.getMessage());
                    }
                }
                hintDialog.dismiss();
            });

            hintDialog.setView(inflate);
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
        }
        hintDialog.show();
    }

    private AlertDialog wrongDialog;

    private void showWrongDialog() {

        // Built lazily and reused, like the hint dialog; "cancel" only closes it, while "review"
        // closes it and retries capture under the same permission check.
        if (wrongDialog == null) {
            wrongDialog = new AlertDialog.Builder(this).create();

            View inflate = LayoutInflater.from(this).inflate(R.layout.view_alert_wrong, null);

            Button button_cancel = inflate.findViewById(R.id.button_cancel);
            button_cancel.setOnClickListener(v -> {
                wrongDialog.dismiss();
            });

            Button button_review = inflate.findViewById(R.id.button_review);
            button_review.setOnClickListener(v -> {
                wrongDialog.dismiss();

                if (this.checkCameraPermissions()) {
                    try {
                        doCameraFace();
                    } catch (Exception e) {
                        LogUtil.d(e.getMessage());
                    }
                }

            });


            wrongDialog.setView(inflate);
            wrongDialog.setCancelable(false);
            wrongDialog.setCanceledOnTouchOutside(false);
        }
        wrongDialog.show();
    }

    /**
     * Default config passed to every detection run; nothing in this class changes it.
     */
    FaceConfig faceConfig = new FaceConfig();

    private int faceCheckCount = 3;

    private int faceCheckTimeout = 7;

    private int faceCheckRetry = 3;

    /**
     * Rebuilt on each permission check; it tells whether a request is needed, but the request
     * itself asks for the whole list.
     */
    private final List<String> missingPermissions = new ArrayList<>();

    /**
     * Request code for the permission request; onRequestPermissionsResult compares against it
     * before scanning the results.
     */
    private final int permissionRequestCode = 100;

    private final int faceCheckRequestCode = 10001;

    private final int unionPayCheckRequestCode = 10002;

    /**
     * Returns true only when all four permissions are granted. Otherwise it triggers the system
     * request and returns false, so callers must not start detection in that case.
     */
    private boolean checkCameraPermissions() {

        String[] params = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET
        };
        missingPermissions.clear();
        for (String param : params) {

            int accessResult = ContextCompat.checkSelfPermission(this, param);
            if (accessResult != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(param);
            }
        }

        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, params, permissionRequestCode);
            return false;
        } else {
            DebugLog.print("==111==权限通过===");
            return true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Set only for this activity's own request code, and only logged below; no step retries
        // after a grant.
        boolean deined = false;

        if (permissionRequestCode == requestCode) {

            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    deined = true;
                    break;
                }
            }
        }


        // Passes every result, whatever its request code, to the shared permission helper.
        PermissionHelper.handleResult(context, permissions, grantResults);


        if (deined) {
            DebugLog.print("==222==权限没有被允许===");

        } else {
            DebugLog.print("==333==权限通过===");
        }
    }


    /**
     * Sends the holder's mobile number to the approval-register endpoint. A non-empty gid in the
     * reply is saved as newGid and opens the approval page, but only if the name and ID number are
     * both present. A null gid shows the server's error text, and an empty gid just hides the
     * loading indicator.
     */
    public void getUserUnionPay() {
        showLoading();
        RequestParams p = new RequestParams();
        p.put("phoneNo", (Object) this.orderInfo.applyCardInfo.accountHolderInfo.mobileNo);
        HttpClient2.sendRequest(this, ApiConstants.UNION_PAY_APPROVE_REGISTER_URL, p, new JsonResponseHandler<UnionPayApproveRegisterBean>(UnionPayApproveRegisterBean.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ErrorInfo errorInfo, UnionPayApproveRegisterBean data) {
                ApplyCardVerificationModeActivity.this.hideLoading();
                if (data.getGid() != null) {
                    if (!TextUtils.isEmpty(data.getGid())) {
                        ApplyCardVerificationModeActivity.this.orderInfo.newGid = data.getGid();
                        if (StringUtil.isNotEmpty(ApplyCardVerificationModeActivity.this.orderInfo.applyCardInfo.accountHolderInfo.name) && StringUtil.isNotEmpty(ApplyCardVerificationModeActivity.this.orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo)) {
                            // The page gets the logged-in account's gid as customerId, not the gid
                            // just returned; request code 1001 matches unionPayRequestCode, which
                            // onActivityResult checks.
                            ApplyCardVerificationModeActivity.this.startActivityForResult((new Intent()).setClass(ApplyCardVerificationModeActivity.this, UnionPayApproveWebViewActivity.class).putExtra("customerId", AppSession.accountInfo.gid).putExtra("bankCardName", ApplyCardVerificationModeActivity.this.orderInfo.applyCardInfo.accountHolderInfo.name).putExtra("bankCardId", ApplyCardVerificationModeActivity.this.orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo), 1001);
                        }
                    }
                } else {
                    ApplyCardVerificationModeActivity.this.showMessage(errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                ApplyCardVerificationModeActivity.this.hideLoading();
                ApplyCardVerificationModeActivity.this.showMessage("获取数据失败，请稍后重试！");
            }
        });
    }

    /**
     * Must equal the literal request code used when opening the approval page in getUserUnionPay.
     */
    private final int unionPayRequestCode = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of "1" from the approval page counts as a passed bank-card check and submits
        // right away; any other value leaves the user on this screen.
        if (requestCode == unionPayRequestCode && data != null) {
            DebugLog.print("====restultCodeUnionPayApproveKey===" + data.getStringExtra("restultCodeUnionPayApproveKey"));
            String restultCodeUnionPayApproveKey = data.getStringExtra("restultCodeUnionPayApproveKey");
            if (restultCodeUnionPayApproveKey.equals("1")) {
                faceMobileChecked = false;
                unionPayChecked = true;
                submitAfterCheck();
            } else if (restultCodeUnionPayApproveKey.equals("0")) {

            }
        }
    }

    /**
     * The two check flags are always set as a pair, one true and the other false, so they record
     * which method passed last.
     */
    private boolean faceMobileChecked = false;

    private boolean unionPayChecked = false;

    /**
     * Writes both flags into the order's nested status before caching, so the cached and submitted
     * order show which check passed.
     */
    private void saveCheckStatus() {
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = faceMobileChecked;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.unionpayCheckStatus = unionPayChecked;
        OrderInfoCache.saveOrderInfo(this);
    }

    /**
     * Saving must come first so the submitted order carries the check status. Card types "5", "6"
     * and "10" use the handler-based submit below, and every other type is submitted through the
     * presenter.
     */
    private void submitAfterCheck() {
        saveCheckStatus();

        if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
            submitVolvoOrder();
        } else {
            presenter.submitOrder();
        }
    }

    /**
     * Submits the order with its own response handler. An errorCode of 0 opens a follow-up screen
     * and then saves the reloaded order cache again; any other code shows the server's message.
     */
    private void submitVolvoOrder() {
        showLoading();
        OrderInfoCache.submitApplyCardOrderForVolvo(this, orderInfo, new JsonResponseHandler<BatchApplyCardOrderInfo>(BatchApplyCardOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable throwable) {
                hideLoading();
                showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, ErrorInfo errorInfo, BatchApplyCardOrderInfo data) {
                hideLoading();
                if (errorInfo.errorCode == 0) {

                    // The card type picks the follow-up screen: types "5", "6" and "10" get the
                    // success page, and others get the order list on tab 0 for single or batch
                    // card applications and tab 1 otherwise.
                    if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
                        startActivity(new Intent(ApplyCardVerificationModeActivity.this, VolvoSubmitSuccessActivity.class));
                    } else {
                        startActivity(MainActivity.orderListIntent(
                                ApplyCardVerificationModeActivity.this,
                                orderInfo.orderType == OrderType.APPLY_CARD || orderInfo.orderType == OrderType.BATCH_APPLY_CARD ? 0 : 1));
                    }
                    OrderCacheUtil.save(OrderCacheUtil.load(), false);
                } else {
                    showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * Step codes from the presenter: 2 offers a retry after a failed face check, 3 records a
     * passed face check and asks the user to confirm, and 5 shows the given text in a result
     * dialog. Any other step is ignored.
     */
    @Override
    public void showHintDialog(int stepPosition, String errorInfo) {
        switch (stepPosition) {
            case 2:
                showWrongDialog();
                break;
            case 3:
                faceMobileChecked = true;
                unionPayChecked = false;
                showRightDialog();
                break;
            case 5:
                showResultDialog(errorInfo);
                break;
            default:
                break;
        }
    }

    private AlertDialog rightDialog;

    /**
     * Built once and reused; submission happens only when the user taps its button, because the
     * dialog cannot be cancelled.
     */
    private void showRightDialog() {

        if (rightDialog == null) {
            rightDialog = new AlertDialog.Builder(this).create();

            View inflate = LayoutInflater.from(this).inflate(R.layout.view_alert_right, null);

            Button buttom = inflate.findViewById(R.id.buttom);
            buttom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightDialog.dismiss();
                    submitAfterCheck();
                }
            });

            rightDialog.setView(inflate);
            rightDialog.setCancelable(false);
            rightDialog.setCanceledOnTouchOutside(false);
        }
        rightDialog.show();
    }

    /**
     * Unlike the other dialogs, this one is built fresh on every call so each call shows its own
     * text; the errorCode argument is the message shown in tv_code.
     */
    private void showResultDialog(String errorCode) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        View inflate = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);


        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("提示信息");

        TextView tv_code = inflate.findViewById(R.id.tv_code);
        tv_code.setText(errorCode);

        Button button_c = inflate.findViewById(R.id.button_c);
        button_c.setText("关闭");
        button_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button button_p = inflate.findViewById(R.id.button_p);
        button_p.setText("查看订单");
        button_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // Opens the order list on tab 0, the same tab used for card applications after
                // submission.
                startActivity(MainActivity.orderListIntent(
                        ApplyCardVerificationModeActivity.this,
                        0));
            }
        });

        dialog.setView(inflate);
        // Unlike the other dialogs, this one does not disable the back button, so it can be
        // dismissed that way as well as by its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
