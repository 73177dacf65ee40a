/*
 * Drives a card-application step that plays a bundled audio clip, asks for an agreement tick, and
 * then submits the order, optionally after a face check. Next is enabled only while the clip is
 * not playing and the agreement is ticked. If the config asks for a face check, Next shows a hint
 * dialog and starts FaceDetector; the captured image goes to presenter.verifyFace. The presenter
 * answers through showHintDialog, where type 3 marks the check passed and leads to submission.
 * Submission first writes the face-check flag into the cached order. It then takes a separate
 * request path for cardTypeNew "5", "6" or "10", and otherwise calls presenter.submitOrder.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardAudioPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardAudioPresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardAudioView;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;
import app.util.DebugLog;
import com.ralvano.etc2mobile.util.LogUtil;
import com.ralvano.etc2mobile.util.OrderCacheUtil;
import com.ralvano.etc2mobile.util.PermissionUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.example.asus.detectionandalign.FaceConfig;
import com.example.asus.detectionandalign.FaceDetector;
import com.example.asus.detectionandalign.callback.FaceDetectionCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ApplyCardAudioActivity extends BaseMvpActivity<ApplyCardAudioPresenter> implements View.OnClickListener, ApplyCardAudioView, FaceDetectionCallback {
    LinearLayout groupAccept;
    ImageView acceptIcon;
    Button nextButton;
    ImageView audioPlayIcon;
    ImageView leftImage;

    private MediaPlayer mediaPlayer;
    /**
     * audioPlaying and agreementChecked together decide whether Next is enabled (see
     * updateNextButtonState).
     */
    private boolean audioPlaying = false;
    private boolean audioFinished = false;
    private boolean agreementChecked = false;
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * Starts from the order's stored face-check status, becomes true on verify result type 3, and
     * is written back to the order by saveFaceCheckStatus.
     */
    private boolean faceCheckPassed;
    private String contact = "";
    /**
     * Filled from the "id" extra, which getLaunchIntent sets from its idNumber argument.
     */
    private String recordId = "";
    private String orderNo = "";
    /**
     * Configured in onCreate and passed to every startDetect call.
     */
    FaceConfig livenessDetector = new FaceConfig();
    private AlertDialog hintDialog;
    private AlertDialog rightDialog;
    private AlertDialog wrongDialog;

    @Override
    protected ApplyCardAudioPresenter createPresenter() {
        return new ApplyCardAudioPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for any missing required permissions as soon as the screen opens; the boolean
        // result is ignored here, and the check is repeated before detection.
        checkCameraPermissions();
        livenessDetector.setLivenessParam(0.5f);
        livenessDetector.setReturnType(false);
        // Must come before startAudio, which uses audioPlayIcon found in initViews.
        initViews();
        startAudio();
        if (mediaPlayer != null) {
            // The listener is attached after playback has started; on completion it clears the
            // playing state so Next can become enabled.
            mediaPlayer.setOnCompletionListener(mp -> onAudioCompleted(mp));
        }
    }

    private void onAudioCompleted(MediaPlayer mp) {
        if (!audioFinished) {
            audioFinished = true;
        }
        // Clearing the flag lets updateNextButtonState enable Next if the agreement is already
        // ticked.
        audioPlaying = false;
        audioPlayIcon.setSelected(false);
        updateNextButtonState();
    }

    /**
     * Extra keys must match the ones initViews reads: "batchApplyCardOrderInfo", "contact" and
     * "id".
     */
    public static Intent getLaunchIntent(Context context, BatchApplyCardOrderInfo orderInfo, String contact, String idNumber, boolean isNotChange) {
        return new Intent(context, ApplyCardAudioActivity.class).putExtra("batchApplyCardOrderInfo", orderInfo)
                .putExtra("contact", contact).putExtra("id", idNumber).putExtra("isNotChange", isNotChange);
    }

    private void initViews() {
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
        // The cached order, when present, replaces the extra. The layout choice below reads cardTypeNew from it.
        if (OrderInfoCache.getOrderInfo() != null) {
            orderInfo = OrderInfoCache.getOrderInfo();
        }
        if (orderInfo != null) {
            orderNo = orderInfo.orderNo;
            faceCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus;
        }

        // Picks the layout from cardTypeNew. Example: "5" or "10" gives the volvo layout; "1"
        // gives the passenger layout for a passenger-car first vehicle and the truck layout
        // otherwise; any other value gives the default layout.
        if ("5".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
            setContentView(R.layout.activity_apply_card_volvo_audio);
        } else if ("1".equals(orderInfo.cardTypeNew)) {
            if (orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
                setContentView(R.layout.activity_apply_card_audio);
            } else {
                setContentView(R.layout.activity_apply_card_audio_truck);
            }
        } else {
            setContentView(R.layout.activity_apply_card_audio);
        }

        // These lookups run after setContentView, so every possible layout must contain all five
        // IDs.
        groupAccept = findViewById(R.id.group_accept);
        acceptIcon = findViewById(R.id.iv_accept);
        nextButton = findViewById(R.id.btn_next);
        audioPlayIcon = findViewById(R.id.image_audio_play);
        leftImage = findViewById(R.id.left_image);

        groupAccept.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        audioPlayIcon.setOnClickListener(this);
        leftImage.setOnClickListener(this);

        contact = getIntent().getStringExtra("contact");
        recordId = getIntent().getStringExtra("id");
    }

    private void startAudio() {
        // The player is created once and reused until onDestroy releases it.
        if (mediaPlayer == null) {
            mediaPlayer = createMediaPlayer();
        }
        mediaPlayer.start();
        audioPlaying = true;
        audioPlayIcon.setSelected(true);
    }

    private MediaPlayer createMediaPlayer() {
        return MediaPlayer.create(this, R.raw.apply_card_audio);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the clip was playing when onStop paused it, playback resumes; otherwise only the icon
        // is reset.
        if (audioPlaying) {
            startAudio();
        } else {
            audioPlayIcon.setSelected(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses without clearing audioPlaying, so that onRestart knows to resume.
        if (mediaPlayer != null && audioPlaying) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Nulling the field after release means startAudio would create a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_accept:
                if (acceptIcon.isSelected()) {
                    acceptIcon.setSelected(false);
                    agreementChecked = false;
                } else {
                    acceptIcon.setSelected(true);
                    agreementChecked = true;
                }
                updateNextButtonState();
                break;

            case R.id.btn_next:
                // The config flag decides between the face-check path and direct submission.
                if (OrderInfoCache.getConfigInfo().faceMobileCheck) {
                    if (PermissionUtil.hasPermission(this, "android.permission.CAMERA")) {
                        showCameraHintDialog();
                    } else {
                        ToastUtil.show(this, "请打开相机权限后重试！");
                    }
                } else {
                    submitApplyCard();
                }
                break;

            case R.id.image_audio_play:
                if (!audioPlaying) {
                    startAudio();
                    // Replaying locks Next until the completion listener re-evaluates it.
                    nextButton.setEnabled(false);
                }
                break;
            case R.id.left_image:
                finish();
                break;
        }
    }

    private void saveFaceCheckStatus() {
        // Stored in the cached order before either submit path runs, so the submitted order
        // carries the face-check result.
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = faceCheckPassed;
        OrderInfoCache.saveOrderInfo(this);
    }

    private void submitApplyCard() {
        saveFaceCheckStatus();
        // Example: cardTypeNew "6" goes to submitVolvoApplyCard, while "1" goes to
        // presenter.submitOrder.
        if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
            submitVolvoApplyCard();
            return;
        }
        presenter.submitOrder();
    }

    /**
     * 提交沃尔沃订单
     */
    private void submitVolvoApplyCard() {
        showLoading();
        OrderInfoCache.submitApplyCardOrderForVolvo(this, orderInfo, new JsonResponseHandler<BatchApplyCardOrderInfo>(BatchApplyCardOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void onResponse(int statusCode, Header[] headers, ErrorInfo serverInfo, BatchApplyCardOrderInfo jsonResultObject) {
                hideLoading();
                // An errorCode of 0 is treated as success; any other value shows the server's
                // errorInfo text.
                if (serverInfo.errorCode == 0) {
                    //沃尔沃跳转到提交成功页面
                    if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
                        startActivity(new Intent(ApplyCardAudioActivity.this, VolvoSubmitSuccessActivity.class));
                    } else {
                        startActivity(MainActivity.orderListIntent(ApplyCardAudioActivity.this, (orderInfo.orderType == OrderType.APPLY_CARD || orderInfo.orderType == OrderType.BATCH_APPLY_CARD) ? 0 : 1));
                    }
                    OrderCacheUtil.update(OrderCacheUtil.get(), false);
                } else {
                    showMessage(serverInfo.errorInfo);
                }
            }
        });
    }

    private void updateNextButtonState() {
        // Example: agreement ticked while audio is playing gives disabled; after completion it
        // gives enabled.
        nextButton.setEnabled(!audioPlaying && agreementChecked);
    }

    private void showCameraHintDialog() {
        // Built once on first use and then reused; it cannot be cancelled, so the user must press
        // its button.
        if (hintDialog == null) {
            hintDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.view_alert_hint, null);
            Button button = view.findViewById(R.id.buttom);

            button.setOnClickListener(v -> {
                onHintDialogConfirm(v);
            });

            hintDialog.setView(view);
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
        }
        hintDialog.show();
    }

    private void onHintDialogConfirm(View v) {
        // If a permission is still missing, this requests it and skips detection for this tap; the
        // dialog is dismissed either way.
        if (checkCameraPermissions()) {
            try {
                doCameraFace();
            } catch (Exception e) {
                LogUtil.debug(e.getMessage());
            }
        }
        hintDialog.dismiss();
    }

    public void doCameraFace() {
        // The activity, which implements FaceDetectionCallback, is passed to getInstance.
        // Exceptions from starting detection are logged and not rethrown.
        FaceDetector faceDetector = FaceDetector.getInstance(this, this);
        try {
            faceDetector.startDetect(ApplyCardAudioActivity.this, 3, 7, 3, 10, livenessDetector);
        } catch (Exception e) {
            LogUtil.debug(e.getMessage());
        }
    }

    private void showWrongDialog() {
        if (wrongDialog == null) {
            wrongDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.view_alert_wrong, null);
            Button cancelButton = view.findViewById(R.id.button_cancel);
            Button reviewButton = view.findViewById(R.id.button_review);

            cancelButton.setOnClickListener(v -> {
                onWrongDialogCancel(v);
            });

            reviewButton.setOnClickListener(v -> {
                onWrongDialogReview(v);
            });

            wrongDialog.setView(view);
            wrongDialog.setCancelable(false);
            wrongDialog.setCanceledOnTouchOutside(false);
        }
        wrongDialog.show();
    }

    private void onWrongDialogCancel(View v) {
        wrongDialog.dismiss();
    }

    private void onWrongDialogReview(View v) {
        wrongDialog.dismiss();
        // Review runs the same permission check and detection as the hint dialog, so the user can
        // retry after a failed match.
        if (checkCameraPermissions()) {
            try {
                doCameraFace();
            } catch (Exception e) {
                LogUtil.debug(e.getMessage());
            }
        }
    }

    private void showRightDialog() {
        if (rightDialog == null) {
            rightDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.view_alert_right, null);
            Button button = view.findViewById(R.id.buttom);

            button.setOnClickListener(v -> {
                onRightDialogConfirm(v);
            });

            rightDialog.setView(view);
            rightDialog.setCancelable(false);
            rightDialog.setCanceledOnTouchOutside(false);
        }
        rightDialog.show();
    }

    private void onRightDialogConfirm(View v) {
        rightDialog.dismiss();
        // faceCheckPassed was already set by showHintDialog type 3, so submission stores a passed
        // status.
        submitApplyCard();
    }

    private void showRecognitionDialog(String errorMessage) {
        // Unlike the other dialogs it is built fresh on each call so it shows the current message;
        // back can cancel it, but an outside touch cannot.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText("提示信息");
        ((TextView) dialogView.findViewById(R.id.tv_code)).setText(errorMessage);

        Button closeButton = dialogView.findViewById(R.id.button_c);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(v -> {
            onRecognitionClose(dialog, v);
        });
        Button viewOrderButton = dialogView.findViewById(R.id.button_p);
        viewOrderButton.setText("查看订单");
        viewOrderButton.setOnClickListener(v -> {
            onRecognitionViewOrder(dialog, v);
        });

        dialog.setView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void onRecognitionClose(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onRecognitionViewOrder(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Opens the order list with index 0.
        startActivity(MainActivity.orderListIntent(this, 0));
    }

    @Override
    public void onFaceImageCaptured(String str) {
        // A null or empty capture is treated as a failed attempt; otherwise the presenter verifies
        // it with the order number, contact and record id.
        if (!StringUtil.isNotEmpty(str)) {
            showWrongDialog();
            return;
        }
        presenter.verifyFace(orderNo, contact, recordId, str);
    }

    @Override
    public void onSDKUsingFail(String code, String message) {
        // A blank message shows no dialog.
        if (StringUtil.isNotBlank(message)) {
            showWrongDialog();
        }
    }

    @Override
    public void showHintDialog(int type, String errorMessage) {
        // Type 2 offers a retry, type 3 marks the check passed, and type 5 shows the given
        // message; other types are ignored.
        switch (type) {
            case 2:
                showWrongDialog();
                break;
            case 3:
                faceCheckPassed = true;
                showRightDialog();
                break;
            case 5:
                showRecognitionDialog(errorMessage);
                break;
        }
    }

    private final List<String> deniedPermissions = new ArrayList<>();
    private final int permissionRequestCode = 100;

    /**
     * 检查权限
     */
    private boolean checkCameraPermissions() {
        // Rebuilt on every call; requestPermissions asks for the whole REQUIRED_PERMISSIONS list,
        // not only the denied entries.
        deniedPermissions.clear();
        for (String permission : ApiConstants.PermissionConstants.REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 当前权限被拒绝，需要动态获取
                deniedPermissions.add(permission);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            // 动态获取权限
            ActivityCompat.requestPermissions(this, ApiConstants.PermissionConstants.REQUIRED_PERMISSIONS, permissionRequestCode);
        } else {
            // 表示权限全部获取成功
            DebugLog.print("==111==权限通过===");
            return true;
        }
        // Reached when a request is pending; callers then skip detection, and the user must tap
        // again after granting.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean refused = false;
        // refused is computed only for request code 100; results for other codes count as not
        // refused.
        if (permissionRequestCode == requestCode) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    refused = true;
                    break;
                }
            }
        }

        // Called for every request code, before the refused check is logged.
        PermissionHelper.handleResult(context, permissions, grantResults);

        if (refused) {
            // 权限被拒绝
            DebugLog.print("==222==权限没有被允许===");
        } else {
            DebugLog.print("==333==权限通过===");
        }
    }

    @Override
    protected int getLayoutId() {
        // This default layout is replaced in initViews by setContentView with the layout chosen
        // for the order.
        return R.layout.activity_apply_card_audio;
    }

}
