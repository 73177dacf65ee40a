/*
 * Shows a live camera preview under a scan frame so the user can photograph a vehicle license, or
 * pick a picture from the gallery, and returns the recognition outcome to the caller. onCreate
 * lays out the screen through initViews, reads the recognition type from the launching intent,
 * creates the image folder and checks the recognition engine's init result. A shutter tap hands
 * pictureCallback to the camera view. That callback, like the gallery branch of onActivityResult,
 * runs recognition on a worker thread and builds the result map, then on the UI thread puts code,
 * map, type and image path into the result intent and finishes. recognizeType, cardApi and
 * progressDialog are read by both the UI thread and these worker threads.
 */
package com.telnero.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnero.VL.VLCardAPI;
import com.telnero.camera.CommonCameraView;
import com.telnero.vehicle.R;
import com.telnero.vehicle.view.VehicleScanRectView;

import java.io.File;
import java.util.HashMap;

import constant.IntentExtras;

import app.util.DensityUtil2;
import app.util2.DisplayUtil;
import app.util2.ImageUtil;
import app.util2.LicenseMessages;
import app.util2.LicenseUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import app.util2.UriPathUtil;

import dialog.RecognizeDialog;

/**
 * 行驶证拍照识别
 */
public class VehicleCameraActivity extends Activity implements View.OnClickListener {

    /**
     * 控件
     */
    private RelativeLayout titleLayout;
    private FrameLayout cameraContainer;
    private CommonCameraView cameraView;
    private VehicleScanRectView scanRectView;
    private TextView tipView;
    private LinearLayout flashlightLayout;
    private ImageView flashlightImage;
    private LinearLayout bottomLayout;
    private TextView titleText;
    private RadioGroup modeGroup;

    private int screenWidth; // 屏幕宽高
    private int screenHeight;
    /**
     * Flipped on each flashlight tap; mode 3 is requested when it becomes true and mode 2 when it
     * becomes false.
     */
    private boolean flashOn = false;

    private VLCardAPI cardApi;
    /**
     * A new dialog is created for each recognition run and dismissed on the UI thread just before
     * the result is sent back.
     */
    private RecognizeDialog progressDialog;
    /**
     * Time of the last accepted shutter tap, used to drop further shutter taps that come within
     * 500 ms of it.
     */
    private long lastClickTime;
    private RelativeLayout groupLayout;
    /**
     * Set in initViews only when the width to height ratio is above 0.5; when true, onStart hides
     * the navigation bar each time the activity starts.
     */
    private boolean immersiveMode = false; // 是否隐藏底部导航栏
    /**
     * 识别类型，1主页，2副页
     */
    private int recognizeType = 1;


    /**
     * Hide the Android virtual navigation bar
     */
    private void hideSystemUi() {
        int flags;
        // From KitKat on, the sticky immersive flag keeps the navigation bar hidden while a swipe
        // shows it only briefly; older releases fall back to low-profile mode.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ // 4.4
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide navigationbar
        }else {
            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        groupLayout.setSystemUiVisibility(flags);
    }

    /**
     * Receives the captured image bytes after setTakePicture; the preview is stopped first so the
     * frame stays frozen while the dialog shows and recognition runs on a worker thread.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            camera.stopPreview();

            progressDialog = new RecognizeDialog(VehicleCameraActivity.this);
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    // -10 stays as the code when recognizeType is neither 1 nor 2, so the result
                    // builder still receives a value.
                    int recognizeCode = -10;

                    // Passed to buildRecognitionResult along with the code: 10 for the main page
                    // and 9 for the secondary page.
                    int recognizeTyeStr = 10;

                    // Type 1 calls the main-page photo entry point and type 2 the secondary-page
                    // one; both take the byte array and its length.
                    if (recognizeType == 1) {
                        recognizeCode = cardApi.VLRecognizePhoto(data, data.length);
                        recognizeTyeStr = 10;
                    } else if (recognizeType == 2) {
                        recognizeCode = cardApi.VLRecognizeDPPhoto(data, data.length);
                        recognizeTyeStr = 9;
                    }

                    // 生成识别结果
                    HashMap<String, String> result = LicenseUtil.buildRecognitionResult(recognizeCode, recognizeTyeStr, recognizeType, "", cardApi);

                    String imagePath = "";
                    // 保存原识别图片
                    File sdDir = new File(LicenseMessages.imageDir);
                    // The original photo is saved only when the image folder exists (onCreate
                    // tries to create it); otherwise the returned path stays empty.
                    if (sdDir.exists() && sdDir.isDirectory()) {
                        imagePath = new ImageUtil().saveBytesToFile(data, LicenseMessages.imageDir, "Vehicle_Y");
                    }

                    final int code = recognizeCode;
                    final String path = imagePath;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed before finish so the dialog window does not outlive the
                            // activity.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtra(IntentExtras.RESULT_CODE, code);
                            intent.putExtra(IntentExtras.RESULT_DATA, result);
                            intent.putExtra(IntentExtras.RECOGNIZE_TYPE, recognizeType);
                            intent.putExtra(IntentExtras.IMAGE_PATH, path);
                            // RESULT_OK is set whatever the recognition code is, so the caller has
                            // to read RESULT_CODE to tell success from failure.
                            setResult(Activity.RESULT_OK, intent);
                            VehicleCameraActivity.this.finish();
                        }
                    });
                }
            }).start();

        }
    };

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Request code 11111111 routes the picker's reply to the matching branch in
        // onActivityResult; if no app can handle ACTION_PICK, nothing is launched.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 11111111);
        }
    }

    /**
     * Lays out a scan frame whose height is 1.232 times the screen width, positions the tip,
     * flashlight and bottom bar relative to it, then creates the camera view at the screen size.
     */
    private void initViews() {
        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so screenWidth and screenHeight start as the
        // full physical display in pixels.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int rectMarTop = 0;

        cameraContainer = (FrameLayout) findViewById(R.id.avc_frame_layout);
        scanRectView = (VehicleScanRectView) findViewById(R.id.avc_srv_view);
        tipView = (TextView) findViewById(R.id.avc_tv_tishi);
        flashlightImage = (ImageView) findViewById(R.id.avc_iv_flashlight);
        titleText = (TextView) findViewById(R.id.evtl_title_tv_head);
        flashlightLayout = (LinearLayout) findViewById(R.id.avc_ll_flashlight);
        bottomLayout = (LinearLayout) findViewById(R.id.avc_ll_bottom);
        modeGroup = (RadioGroup) findViewById(R.id.avc_radiogroup);
        groupLayout = (RelativeLayout) findViewById(R.id.avc_rl_group);
        titleLayout = (RelativeLayout) findViewById(R.id.vehicle_title_layout);

        titleText.setText("请拍摄行驶证");

        // 根据状态栏的高度确定TitleLayout到顶部的距离
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        // The status bar height is raised to at least 70 px before it becomes the title's top
        // margin; for example, a 63 px bar still gives a 70 px margin.
        if (statusHeight < 70) {
            statusHeight = 70;
        }
        RelativeLayout.LayoutParams manualLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        manualLayoutParams.topMargin = statusHeight;
        titleLayout.setLayoutParams(manualLayoutParams);

        // 根据宽高比，微调扫描框的上距
        double ratio = (double) screenWidth / DisplayUtil.getRealScreenHeight(this);
        if (ratio == 0.5) {
            rectMarTop = DensityUtil2.dpToPx(this, 45);
        } else if (ratio < 0.5) {
            rectMarTop = DensityUtil2.dpToPx(this, 65);
        } else {
            rectMarTop = DensityUtil2.dpToPx(this, 25);
            immersiveMode = DisplayUtil.hasNavigationBar(this);
            // Only screens at a ratio of 0.5625 or more that have a navigation bar hide it here
            // and reload screenHeight; ratios between 0.5 and 0.5625 with a bar still set
            // immersiveMode, so onStart hides the bar there.
            if (ratio >= 0.5625 && immersiveMode) {
                hideSystemUi();
                screenHeight = DisplayUtil.getRealScreenHeight(this);
            }
        }

        scanRectView.setRectMarTop(rectMarTop);
        // 计算矩形框的高
        int rectH = (int) (screenWidth * 1.232);
        // 矩形框以上的遮罩层高度
        int topH = DensityUtil2.dpToPx(this, 65) + rectMarTop;
        int rectHH = rectH + topH;
        Log.e("rectHH", "" + rectH);

        // 设置提示语的位置
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the tip's natural size before layout, which the
        // centring below needs.
        tipView.measure(widthSpec, heightSpec);
        int viewW = tipView.getMeasuredWidth();
        int viewH = tipView.getMeasuredHeight();
        // The terms reduce to about topH + (rectH - viewH) / 2: with rectH 1330, width 600 and
        // height 60 it gives topH + 365 + 270 = topH + 635.
        int tishiMarginTop = topH + (rectH - viewW) / 2 + (viewW - viewH) / 2;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
        lp.topMargin = tishiMarginTop;
        tipView.setLayoutParams(lp);

        // 把闪光灯向上移动
        RelativeLayout.LayoutParams manualLayoutParams2 = (RelativeLayout.LayoutParams) flashlightLayout.getLayoutParams();
        // The flashlight control is placed 50 dp above the frame's bottom edge, inside the frame.
        manualLayoutParams2.topMargin = rectHH - DensityUtil2.dpToPx(this, 50);
        flashlightLayout.setLayoutParams(manualLayoutParams2);
        // 把底部的转换按钮等控件设置顶部的位置
        RelativeLayout.LayoutParams manualLayoutParams3 = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // The bottom controls start exactly at the frame's bottom edge.
        manualLayoutParams3.topMargin = rectHH;
        bottomLayout.setLayoutParams(manualLayoutParams3);

        // 使用自定义控件,实现拍照效果
        cameraView = new CommonCameraView(this, screenWidth, screenHeight, 0x14d, 0);
        cameraContainer.addView(cameraView);

        // 绑定点击事件
        findViewById(R.id.evtl_title_ib_back).setOnClickListener(this);
        findViewById(R.id.avc_ib_photograph).setOnClickListener(this);
        findViewById(R.id.avc_ll_album).setOnClickListener(this);
        flashlightLayout.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent, for example from a cancelled pick, ends here and leaves the
        // camera screen open.
        if (data != null) {
            if (requestCode == 11111111) {
                Uri uri = data.getData();
                final String filePath = UriPathUtil.getFilePath(this, uri);

                // A URI that resolves to no path is ignored, and no dialog or thread is started.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                progressDialog = new RecognizeDialog(VehicleCameraActivity.this);
                progressDialog.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // The gallery file is decoded down-sampled toward the screen size before
                        // recognition.
                        Bitmap srcBitmap = ImageUtil.decodeSampledBitmap(filePath, screenWidth, screenHeight);
                        int recognizeCode = -10;
                        int recognizeTyeStr = 10;

                        // Same type split as pictureCallback, but through the Bitmap entry points;
                        // the picked file's own path is returned instead of a saved copy.
                        if (recognizeType == 1) {
                            recognizeCode = cardApi.VLRecognizeBitmapImage(srcBitmap);
                            recognizeTyeStr = 10;
                        } else if (recognizeType == 2) {
                            recognizeCode = cardApi.VLRecognizeDPBitmapImage(srcBitmap);
                            recognizeTyeStr = 9;
                        }

                        // 生成识别结果
                        HashMap<String, String> result = LicenseUtil.buildRecognitionResult(recognizeCode, recognizeTyeStr, recognizeType, "", cardApi);

                        final int code = recognizeCode;
                        final HashMap<String, String> finalResult = result;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Intent intent = new Intent();
                                intent.putExtra(IntentExtras.RESULT_CODE, code);
                                intent.putExtra(IntentExtras.RESULT_DATA, finalResult);
                                intent.putExtra(IntentExtras.RECOGNIZE_TYPE, recognizeType);
                                intent.putExtra(IntentExtras.IMAGE_PATH, filePath);
                                setResult(Activity.RESULT_OK, intent);
                                VehicleCameraActivity.this.finish();
                            }
                        });

                    }
                }).start();


            }
        }

    }

    @Override
    public void onClick(View v) {

        // This shared guard drops taps that come too quickly, before any button is handled.
        if (LicenseUtil.isRapidClick()) {
            // 调用次数过快，本次调用无效
            return;
        }
        int id = v.getId();
        if (id == R.id.evtl_title_ib_back) {
            this.finish();
        } else if (id == R.id.avc_ll_flashlight) {
            flashOn = !flashOn;
            // The icon changes only when setFlashMode reports support; otherwise a toast says the
            // device has no flashlight.
            int mode = flashOn ? 3 : 2;
            boolean supportFlash = cameraView.setFlashMode(mode);
            if (supportFlash) {
                flashlightImage.setBackgroundResource(flashOn ? R.mipmap.vehicle_flash_on : R.mipmap.vehicle_flash_off);
            } else {
                Toast.makeText(this, "当前设备不支持闪光灯", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.avc_ll_album) {
            openAlbum();
        } else if (id == R.id.avc_ib_photograph) {
            long curTime = System.currentTimeMillis();
            // A second check just for the shutter: a tap within 500 ms of the last accepted one
            // never asks for another picture.
            if (curTime - lastClickTime < 500) {
                return;
            }
            lastClickTime = curTime;
            cameraView.setTakePicture(pictureCallback);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent before the layout is set; initViews runs before
        // recognizeType is read and does not use it.
        StatusBarUtil.setTransparentStatus(this);
        setContentView(R.layout.activity_vehicle_camera);
        initViews();

        recognizeType = getIntent().getIntExtra(IntentExtras.RECOGNIZE_TYPE, 1);

        // 创建识别原始文件保存的文件夹
        File sdDir = new File(LicenseMessages.imageDir);
        // Creating the folder here is what lets pictureCallback save the original photo; if mkdirs
        // fails, that save is skipped.
        if (!sdDir.exists() || !sdDir.isDirectory()) {
            sdDir.mkdirs();
        }
        cardApi = VLCardAPI.getInstance();

        LicenseUtil.saveLicenseInfo(this, cardApi);


        int initResult = cardApi.getInitResult();
        // A non-zero init result is shown in the tip view with its message, while the camera stays
        // usable.
        if (initResult != 0) {
            tipView.setText(String.format("激活失败 -- %d\r\n错误信息：%s", initResult, LicenseMessages.getErrorMessage(initResult)));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the navigation bar again on each start when initViews chose immersive mode.
        if (immersiveMode) {
            hideSystemUi();
        }
    }


}
