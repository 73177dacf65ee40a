/*
 * Runs a live camera scan of a vehicle licence, either the front page (mode 1) or the second page
 * (mode 2), and hands the recognition result back to the caller. Preview frames arrive in onFrame,
 * which passes at most one at a time to a single-thread executor running detectFrame. detectFrame
 * checks brightness, asks VLCardAPI for the four edges, draws them and updates the tip. When every
 * edge check passes it calls startCapture, which takes a picture on the UI thread. pictureCallback
 * then recognises that picture on a new thread, saves the images and finishes with RESULT_OK.
 * onStart must set vlApi and detectEnabled, and frames flow only after the camera size listener
 * has stored the preview size.
 */
package com.telnero.vehicle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import constant.IntentExtras;

import app.util2.DetectionChecker;
import app.util2.DisplayUtil;
import app.util2.LicenseUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import app.util.DensityUtil2;
import app.util2.ImageUtil;
import app.util2.LicenseMessages;

import dialog.RecognizeDialog;

/**
 * 行驶证拍照
 */
public class VehicleScanActivity extends Activity implements View.OnClickListener, CommonCameraView.PreviewFrameListener {
    // 屏幕的宽高
    private int screenWidth, screenHeight;
    private RelativeLayout rootLayout, titleLayout;
    private CommonCameraView cameraView;
    private FrameLayout frameLayout;
    private TextView tipText, licTipText, titleText;
    private ImageView flashIcon, scanLine;
    private LinearLayout flashLayout;
    /**
     * Flipped on each tap of the flash area, before the camera is asked to change mode.
     */
    private boolean flashOn = false;
    private VehicleScanRectView rectView;
    private RecognizeDialog progressDialog;

    /**
     * One worker with an unbounded queue; together with frameReady it keeps edge detection to one
     * frame at a time.
     */
    private ThreadPoolExecutor detectExecutor = new ThreadPoolExecutor(1,//核心线程数
            1,//最大线程数
            1,//闲置线程存活时间
            TimeUnit.MILLISECONDS,//时间单位
            new LinkedBlockingQueue<Runnable>());//线程池的排队策略,不设置的话默认无限长度
    private ThreadPoolExecutor captureExecutor = new ThreadPoolExecutor(1,
            1,
            1,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    // 选择识别行驶证正本还是副本
    private RadioGroup modeGroup;
    private RadioButton frontRadio, deputyRadio;

    // 扫描线动画
    private TranslateAnimation scanAnimation;
    /**
     * Preview frame size and offsets, filled by the camera size listener; they stay 0 until that
     * callback runs.
     */
    private int previewWidth, previewHeight;

    private int previewOffsetX, previewOffsetY;

    /**
     * Screen y of the recognition box top in pixels, set in initViews; pictureCallback divides it
     * by screenHeight to get the crop ratio.
     */
    private int scanTop;

    // 1 行驶证正本 2 行驶证副本
    private int mode = 1;
    /**
     * Set in onStart; detectFrame returns early while it is still null.
     */
    private VLCardAPI vlApi;

    /**
     * Time of the last red tip, or of the preview size arriving; detectFrame shows the neutral tip
     * only between 800 and 3000 ms after it.
     */
    private long lastTipTime = 0;
    // 检测到的四边坐标
    private int lineStarts[] = new int[4];
    /**
     * Filled by VLDetectLine or VLDPDetectLine, then read by checkLines and drawLines, all on the
     * detect thread; entries 2 and 3 are compared in the capture test.
     */
    private int lineEnds[] = new int[4];

    /**
     * Set by startCapture and cleared only in onStart, so at most one picture is taken per start.
     */
    private boolean capturing = false;
    /**
     * Cleared when a frame is queued and set again after it is processed; frames that arrive in
     * between are dropped.
     */
    private boolean frameReady = true;

    // 是否允许检测
    private boolean detectEnabled = true;

    // 检测四边
    private DetectionChecker lineDetector;

    // 拍照后进行识别的回调
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Stops the preview so no more frames feed detection, shows the progress dialog, and keeps
        // recognition off the UI thread while the dialog is up.
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            camera.stopPreview();
            progressDialog = new RecognizeDialog(VehicleScanActivity.this);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // mode is read now, so a radio switch made before the shot applies. detectCode
                    // 10 goes with the front page and 9 with the second page. For any other mode,
                    // retCode stays -10 and detectCode stays 10.
                    int retCode = -10;
                    int detectCode;
                    if (mode == 1) {
                        detectCode = 10;
                        retCode = vlApi.VLRecognizePhoto(data, data.length);
                    } else if (mode == 2) {
                        detectCode = 9;
                        retCode = vlApi.VLRecognizeDPPhoto(data, data.length);
                    } else {
                        detectCode = 10;
                    }
                    HashMap retMap = LicenseUtil.buildRecognitionResult(retCode, detectCode, mode, "", vlApi);
                    String customPath = "";
                    String YImgPath = "";
                    // 拿到用户设置的自定义路径
                    customPath = LicenseMessages.imageDir;
                    File customFile = new File(customPath);
                    // Images are saved only when the image directory exists; otherwise both paths
                    // reach the caller empty. The crop ratio is scanTop over screenHeight, for
                    // example 300 / 2400 = 0.125.
                    if (customFile.exists() && customFile.isDirectory()) {
                        customPath += ImageUtil.buildImageFileName("Vehicle");
                        // 保存裁切后的图片
                        new ImageUtil().cropAndSaveImage(data, customPath, scanTop / (double) screenHeight);
                        // 保存预览的Y图
                        YImgPath = new ImageUtil().saveBytesToFile(data, LicenseMessages.imageDir, "Vehicle_Y");
                    } else {
                        customPath = "";
                        YImgPath = "";
                    }
                    // The anonymous runnable can only capture effectively final locals, and
                    // customPath and YImgPath are reassigned, hence these copies.
                    int code = retCode;
                    String finalCustomPath = customPath;
                    String finalYImgPath = YImgPath;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            Intent it = new Intent();
                            it.putExtra(IntentExtras.RESULT_CODE, code);
                            it.putExtra(IntentExtras.RESULT_MAP, retMap);
                            // 图片路径
                            it.putExtra(IntentExtras.CROP_IMAGE_PATH, finalCustomPath);
                            it.putExtra(IntentExtras.RECOGNIZE_TYPE, mode);

                            it.putExtra(IntentExtras.FULL_IMAGE_PATH, finalYImgPath);
                            setResult(RESULT_OK, it);
                            finish();
                        }
                    });
                }
            }).start();
        }
    };


    /**
     * Builds the full-screen camera view and the overlay layout; the rest of the setup waits for
     * the camera size listener, which needs the preview dimensions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.activity_vehicle_scan);
        // 将sdk中获取的图片路径设置给图片保存类
        File temp = new File(LicenseMessages.imageDir);
        // The directory is created up front so that pictureCallback's exists check can pass; if
        // mkdirs fails, images are simply not saved.
        if (!temp.exists() || !temp.isDirectory()) {
            temp.mkdirs();
        }
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so the sizes match the full window behind
        // the translucent status bar.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        frameLayout = findViewById(R.id.avs_frame_layout);
        cameraView = new CommonCameraView(this, screenWidth, screenHeight, 333, 0);
        frameLayout.addView(cameraView);

        // mode must be known before initViews checks the matching radio button; it defaults to 1.
        mode = getIntent().getIntExtra(IntentExtras.RECOGNIZE_TYPE, 1);
        initViews();
        startScanAnimation();
        cameraView.setOnCameraSizeListener(new CommonCameraView.CameraSizeListener() {
            @Override
            public void onCameraSizeChanged(int[] sizes) {
                // A null sizes array is treated as having no camera access, and only a message is
                // shown.
                if (sizes != null) {
                    previewWidth = sizes[0];
                    previewHeight = sizes[1];
                    previewOffsetX = sizes[2];
                    previewOffsetY = sizes[3];
                    // Registered only after previewWidth and previewHeight are set, so detectFrame
                    // never works with zero sizes.
                    cameraView.setOnPreviewFrameListener(VehicleScanActivity.this);
                    // 相机预览宽高与手机屏幕宽高可能比例不一致，再次调整rootLayout的高度
                    double previewRatio = previewHeight / (double) previewWidth;
                    double screenRatio = screenWidth / (double) screenHeight;
                    // For example, a 1920x1080 preview gives previewRatio 1080/1920 = 0.5625, and
                    // a 1080x2400 screen gives screenRatio 0.45. Since 0.5625 > 0.45, rootLayout
                    // becomes 1080 / 0.5625 = 1920 px tall, the preview's shape. Otherwise the
                    // height stays as laid out.
                    if (Math.abs(previewRatio - screenRatio) > 0 && previewRatio > screenRatio) {
                        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                        params.height = (int) (screenWidth / previewRatio);
                        rootLayout.setLayoutParams(params);
                    }
                    // Starts the tip timer, so the neutral tip appears about 800 ms after the
                    // preview is ready.
                    lastTipTime = System.currentTimeMillis();
                } else {
                    tipText.setText("请开启相机权限！");
                }
            }
        });

        lineDetector = new DetectionChecker();
    }

    // 设置扫描线的动画
    private void startScanAnimation() {
        // Moves the line sideways from -41% to +41% of the parent's width with no vertical offset;
        // REVERSE and INFINITE make it sweep back and forth, 2 s per pass. It needs scanLine, so
        // onCreate calls it after initViews.
        scanAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.41f,
                Animation.RELATIVE_TO_PARENT, 0.41f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        scanAnimation.setDuration(2000);
        // 反序重复播放
        // 比如之前是 0-100 反序为100-0
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanLine.startAnimation(scanAnimation);
        scanLine.setVisibility(View.VISIBLE);
    }

    // 初始化控件
    private void initViews() {
        rectView = findViewById(R.id.avs_srv_view);
        scanLine = findViewById(R.id.avs_iv_scanline);
        tipText = findViewById(R.id.avs_tv_tishi);
        licTipText = findViewById(R.id.vehicle_lic_tip);
        flashIcon = findViewById(R.id.avs_iv_flashlight);
        titleText = findViewById(R.id.evtl_title_tv_head);
        flashLayout = findViewById(R.id.avs_ll_flashlight);
        modeGroup = findViewById(R.id.avs_radiogroup);
        frontRadio = findViewById(R.id.avs_rb_front);
        deputyRadio = findViewById(R.id.avs_rb_deputy);

        rootLayout = findViewById(R.id.vehicle_root_layout);
        titleLayout = findViewById(R.id.vehicle_title_layout);

        titleText.setText("请扫描行驶证");
        // 将titleLayout的topMargin设置为获取到的状态栏高度，最小为70
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        statusHeight = statusHeight < 70 ? 70 : statusHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = statusHeight;
        titleLayout.setLayoutParams(params);

        // 调整rectView的上边距
        double rate = screenWidth / (double) DisplayUtil.getRealScreenHeight(this);
        int rectTopMar;
        if (rate == 0.5) {
            rectTopMar = DensityUtil2.dp2px(this, 45);
        } else if (rate < 0.5) {
            rectTopMar = DensityUtil2.dp2px(this, 65);
        } else {
            rectTopMar = DensityUtil2.dp2px(this, 25);
        }
        rectView.setRectMarTop(rectTopMar);
        // 根据设置的上边距获取识别区域的top值
        scanTop = rectTopMar + DensityUtil2.dp2px(this, 65);
        // 识别区域高度为屏幕宽度的1.232倍
        int rectH = (int) (screenWidth * 1.232);
        // 识别区域底部的位置
        int flashTop = scanTop + rectH;

        // rectH here is the box height, for example 1080 px width gives 1330 after truncating
        // 1330.56.
        Log.e("rectHH", rectH + "");
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 测量提示框的宽高
        tipText.measure(w, h);
        int tipLayoutH = tipText.getMeasuredWidth();
        int tipH = tipText.getMeasuredHeight();
        // The measured width cancels out: (rectH - W)/2 + (W - H)/2 = (rectH - H)/2. The tip's top
        // margin is therefore scanTop + (rectH - H)/2, which puts its vertical centre at the box
        // centre; for example, rectH 1330 and H 60 give scanTop + 635.
        int tipRootTop = (rectH - tipLayoutH) / 2 + scanTop;
        int del = (tipLayoutH - tipH) / 2;
        // 提示移动到选取区域的中央
        params = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
        params.topMargin = tipRootTop + del;
        tipText.setLayoutParams(params);

        // 扫描区域宽高依赖于识别区域的宽高
        params = (RelativeLayout.LayoutParams) scanLine.getLayoutParams();
        params.height = rectH - DensityUtil2.dp2px(this, 30);
        params.topMargin = scanTop + DensityUtil2.dp2px(this, 15);
        scanLine.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) flashLayout.getLayoutParams();
        // The flash button sits inside the box, 50 dp above its bottom edge; the mode radio group
        // goes just below the box at flashTop.
        params.topMargin = flashTop - DensityUtil2.dp2px(this, 50);
        flashLayout.setLayoutParams(params);

        findViewById(R.id.evtl_title_ib_back).setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        // Any mode other than 1 checks the second-page radio.
        if (mode == 1) {
            frontRadio.setChecked(true);
            deputyRadio.setChecked(false);
        } else {
            frontRadio.setChecked(false);
            deputyRadio.setChecked(true);
        }

        params = (RelativeLayout.LayoutParams) modeGroup.getLayoutParams();
        params.topMargin = flashTop;
        modeGroup.setLayoutParams(params);
        // Only mode changes here; detection and recognition read mode each time, so a switch takes
        // effect from the next frame.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.avs_rb_front) {
                    mode = 1;
                } else if (i == R.id.avs_rb_deputy) {
                    mode = 2;
                }
            }
        });

        // 不显示授权时间时隐藏提示
        if (!LicenseMessages.enabled) {
            licTipText.setVisibility(View.GONE);
        }
    }

    // 检测单帧数据
    private void detectFrame(byte[] data) {
        // Runs on the detect executor thread and does nothing until onStart has set vlApi.
        if (vlApi == null)
            return;
        // A red tip resets lastTipTime, so it stays up at least 800 ms before this neutral tip
        // replaces it, and the neutral tip is not re-posted after 3000 ms.
        if (System.currentTimeMillis() - lastTipTime <= 3000 && System.currentTimeMillis() - lastTipTime > 800) {
            // 显示提示信息
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread, so the tip is not shown once capture has started
                    // or the engine failed to start.
                    if (detectEnabled) {
                        tipText.setText("请将行驶证放入框内");
                        tipText.setBackground(getResources().getDrawable(R.drawable.vehicle_camera_tishibg_shape));
                    }
                }
            });
        }
        // 是否太暗的逻辑
        if (lineDetector.isTooDark(data, previewWidth, previewHeight)) {
            // Darkness only changes the tip; the frame still goes through edge detection below.
            lastTipTime = System.currentTimeMillis();
            Log.e("detectLines", "太暗");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tipText.setText("光线太暗");
                    tipText.setBackground(getResources().getDrawable(R.drawable.vehicle_tip_red_shape));
                }
            });
        }
        // Stays 1 for any mode other than 1 or 2, so the capture test below cannot pass.
        int detectCode = 1;
        if (mode == 1) {
            detectCode = vlApi.VLDetectLine(data, previewWidth, previewHeight, lineStarts, lineEnds);
        } else if (mode == 2) {
            detectCode = vlApi.VLDPDetectLine(data, previewWidth, previewHeight, lineStarts, lineEnds);
        }

        // Any lineCode other than 0 or 1 falls through both branches below and leaves the tip
        // unchanged.
        int lineCode = lineDetector.checkLines(previewWidth, previewHeight, lineStarts, lineEnds);

        // 检测到四边后对四边框的显示
        rectView.drawLines(previewHeight, previewWidth, lineStarts, lineEnds);
        Log.e("detectCode", detectCode + "");
        for (int i = 0; i < 4; i++) {
            Log.e("m_line", lineStarts[i] + ":" + lineEnds[i]);
        }
        Log.e("detectCode", detectCode + "");
        // 0 检测到四边 1 没有检测到四边
        if (lineCode == 0 &&
                lineStarts[2] >= lineEnds[2] &&
                lineStarts[2] >= lineEnds[3] &&
                detectEnabled &&
                detectCode == 0) {
            // Cleared before startCapture runs, so frames queued later cannot start a second
            // capture.
            detectEnabled = false;
            startCapture();
        } else if (lineCode == 1) {
            // 显示提示信息
            lastTipTime = System.currentTimeMillis();
            Log.e("detectLines", "请将证件放近点");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tipText.setText("请将证件放近点");
                    tipText.setBackground(getResources().getDrawable(R.drawable.vehicle_tip_red_shape));
                }
            });
        }
    }

    /**
     * Called from the detect thread, so the camera call and the animation stop are posted to the
     * UI thread. Only the first call after onStart takes a picture; later calls set detectEnabled
     * back to true.
     */
    private void startCapture() {
        if (!capturing) {
            detectEnabled = false;
            capturing = true;
            // 执行回调
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // pictureCallback carries the recognition and finishing steps for the captured
                    // shot.
                    cameraView.setTakePicture(pictureCallback);
                    if (scanAnimation != null) {
                        scanAnimation.cancel();
                        scanLine.clearAnimation();
                        scanLine.invalidate();
                        scanLine.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            detectEnabled = true;
        }
    }

    @Override
    public void onFrame(final byte[] data) {
        // Called for each preview frame. While a detection is still running the frame is dropped,
        // not queued, so the queue holds at most one task.
        if (frameReady) {
            frameReady = false;
            detectExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        detectFrame(data);
                        frameReady = true;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.avs_ll_flashlight) {
            // The icon is swapped only if setFlashMode reports success; otherwise a toast says the
            // device has no flash.
            flashOn = !flashOn;
            if (cameraView.setFlashMode(flashOn ? 3 : 2)) {
                flashIcon.setBackgroundResource(flashOn ? R.mipmap.vehicle_flash_on : R.mipmap.vehicle_flash_off);
            } else {
                Toast.makeText(this, "当前设备不支持闪光灯", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.evtl_title_ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown does not interrupt a detection that is already running; it lets queued tasks
        // end and stops the worker threads.
        if (detectExecutor != null && !detectExecutor.isShutdown()) {
            detectExecutor.shutdown();
        }
        if (captureExecutor != null && !captureExecutor.isShutdown()) {
            captureExecutor.shutdown();
        }
        super.onDestroy();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so returning to the screen allows detection and a new capture.
        capturing = false;
        frameReady = true;
        vlApi = VLCardAPI.getInstance();
        // The engine is initialised on every start, and its result decides whether capture can
        // happen at all.
        vlApi.init(this);
        LicenseUtil.saveLicenseInfo(this, vlApi);
        int initCode = vlApi.getInitResult();
        if (initCode != 0) {
            // On failure the tip shows the code and its message, and detectEnabled stays false, so
            // frames are still analysed but never captured.
            tipText.setText(String.format("OCR核心激活失败 ------ %d\r\n错误信息：%s", initCode, LicenseMessages.getErrorMessage(initCode)));
            detectEnabled = false;
        } else {
            detectEnabled = true;
        }
        Log.i("shine_fire", "vlApi.VLGetEndTime() : " + vlApi.VLGetEndTime());
        licTipText.setText(LicenseUtil.getExpireHint(vlApi.VLGetEndTime(), 30));
    }
}
