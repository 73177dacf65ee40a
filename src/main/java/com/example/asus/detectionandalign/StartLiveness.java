/*
 * Runs a camera-based face liveness check in a full-screen activity and passes an encrypted result
 * package, or a failure code, to the FaceDetector callback. Preview frames go to FaceDetectTask
 * until a detected face scores above livenessThreshold. That face starts the TimerTask2 countdown,
 * photo capture and, optionally, video recording. TakePictureTask saves frames as numbered JPEG
 * files in picDir, LiveTask reloads and scores them in order, and TimerTask2 gives each round
 * timeoutSeconds seconds, with up to three rounds. The tasks coordinate through shared fields such
 * as pictureSwitch, currentPictures, pictureCounted, timerReset and livenessRound, and send view
 * changes as numbered messages to messageHandler, after which CheckImageTask builds and encrypts
 * the JSON package of pictures or trimmed video.
 */
package com.example.asus.detectionandalign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Base64;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.asus.detectionandalign.util.CountdownTimer;
import com.example.asus.detectionandalign.util.DataEncryptor;
import com.ralvano.etc2mobile.data.entity.DeviceInfo;
import com.example.asus.detectionandalign.util.FileLogger;
import app.util.ImageUtils;
import util.Logger;
import com.example.asus.detectionandalign.util.SdkHelper;
import com.example.asus.detectionandalign.util.VideoPackager;
import com.example.landmarksdk.FaceInfo;
import com.example.landmarksdk.faceRecognition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own SurfaceHolder callback, so the camera is opened and released with the preview
 * surface, and as the camera's preview callback, so every frame arrives in onPreviewFrame.
 */
public class StartLiveness extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String logTag = "StartLiveness";
    // 缓存文件夹
    static String picDir;
    /**
     * Media subfolder of the disk cache dir, holding the raw recording and its trimmed
     * New-prefixed copy; like picDir it is static so the static file helpers can reach it, and
     * onCreate assigns both.
     */
    static String mediaDir;
    /**
     * VID_ timestamp .mp4 name set by prepareVideoFile; buildVideoPackage derives both the input
     * and the trimmed output path from it.
     */
    String videoFileName;
    /**
     * Receives onFailure with a message and a code, or onSuccess with the encrypted package;
     * obtained in onCreate.
     */
    public FaceDetector callback;
    // 人脸检测
    public faceRecognition faceRecognizer = new faceRecognition();
    /**
     * Current attempt, 1 to 3; LiveTask or TimerTask2 increments it when a round restarts, and a
     * failure in round 3 ends the check.
     */
    int livenessRound = 1; // 活体第几轮
    /**
     * Set by back or home; makes onPreviewFrame stop the preview and makes TimerTask2 return null.
     */
    boolean stopped = false;
    // 是否支持录像
    public boolean recordVideo = false;
    /**
     * When true, onCreate starts countdownTimer, which fails the check with code 2007 if no live
     * face starts the flow within countdownSeconds.
     */
    public boolean countdownEnabled = true;
    // 是否掌中开始
    public boolean palmStarted = false;
    /**
     * Pictures saved this round by TakePictureTask; it is also the file name of the next picture,
     * so a round's files are named 0 up to totalActions - 1.
     */
    public int currentPictures = 0;
    /**
     * Set by LiveTask when a round fails and consumed by TimerTask2, which then shows the retry
     * hint and restarts its count.
     */
    boolean timerReset = false;
    long palmStartTime = 0L;
    /**
     * Saved pictures that LiveTask has scored as live this round; LiveTask only advances it while
     * it is below currentPictures, and success needs it to reach totalActions.
     */
    int pictureCounted = 0;
    /**
     * Set once TimerTask2 reports success, letting LiveTask leave its loop once every saved
     * picture has been scored.
     */
    boolean timerFinished = false;
    /**
     * Seconds since recording started, advanced by tickRunnable; startPoint and endPoint copy it
     * to mark the span of video to keep.
     */
    int elapsedSeconds = 0;
    // 起始时间
    int startPoint = 0;
    // 终点时间
    int endPoint = 0;
    /**
     * Preview size read back from the camera in startPreview; both frame tasks decode NV21 buffers
     * with these dimensions, so they must match the frames the camera delivers.
     */
    int previewWidth = 0;
    int previewHeight = 0;
    // 是否在拍照
    boolean pictureSwitch = false;
    /**
     * Pause in ms before a failed round restarts, during which the retry hint is shown.
     */
    int resetDelayMs = 1000;
    /**
     * Set by onCancelled of LiveTask and FaceDetectTask; LiveTask only logs it.
     */
    boolean liveTaskCancelled;
    /**
     * Minimum spacing in ms between saved pictures and the polling interval of LiveTask and
     * TimerTask2; readIntentParams derives it.
     */
    int delayMillis;
    /**
     * Length of each round's countdown, in seconds.
     */
    public int timeoutSeconds;
    /**
     * Pictures to take and to pass as live in each round.
     */
    public int totalActions;
    /**
     * Pictures placed in the package; CheckImageTask gives up unless at least this many files and
     * scores exist.
     */
    public int totalPictures;
    /**
     * A frame counts as live only when its score is strictly greater than this value.
     */
    public float livenessThreshold;
    // 活体线程
    FaceDetectTask faceTask;
    // 图片线程
    TakePictureTask pictureTask;
    /**
     * Created on the first picture of round 1 and kept looping across later rounds; TimerTask2
     * waits on its status at the end of each countdown.
     */
    LiveTask liveTask;
    // 倒计时线程
    TimerTask2 timerTask;
    /**
     * Builds the result package after TimerTask2 reports success.
     */
    CheckImageTask checkTask;
    // 分数列表
    List<String> frameScores = new ArrayList<String>();

    /**
     * Pixels of the last frame given to setFrameBitmap, read together with frameWidth and
     * frameHeight by the recognizer; FaceDetectTask and LiveTask both write these fields.
     */
    private int[] pixels;
    private int frameWidth;
    private int frameHeight;
    private SurfaceView previewView;
    private SurfaceHolder previewHolder;
    private ImageView imageShow;
    private Camera camera;
    private TextView bitmapTimeText;
    private TextView detectionTimeText;
    private TextView livenessTimeText;
    private TextView featureTimeText;
    private TextView totalTimeText;
    private TextView frameDetectedText;
    private TextView roundText;
    private TextView errorText;
    // 绘制landmarks
    private Bitmap mTmpBitmap;
    /**
     * Shared by messages 7 and 19 and by TimerTask2, which tests it for null to decide whether to
     * request a wait dialog and nulls it after dismissing.
     */
    private ProgressDialog progressDialog;
    // 是否在录像
    private boolean recording;
    // 视频文件
    private File videoFile;
    /**
     * Created for each recording by prepareRecorder and released by stopRecord2 or
     * releaseRecorder.
     */
    private MediaRecorder mediaRecorder;
    private TextView countdownText;
    private TextView hintText;
    private ImageButton closeButton;
    /**
     * Pre-start timeout; FaceDetectTask cancels it when a live face starts the rounds, and
     * onDestroy cancels it too.
     */
    private CountdownTimer countdownTimer;
    private RenderScript renderScript;
    private ScriptIntrinsicYuvToRGB yuvToRgb;
    /**
     * The type builders and allocations are built lazily by whichever frame task runs first; the
     * YUV allocation is sized from that frame's byte length and the RGBA one from previewWidth by
     * previewHeight, and both tasks reuse them.
     */
    private Type.Builder yuvTypeBuilder;
    private Type.Builder rgbaTypeBuilder;
    private Allocation yuvAllocation;
    private Allocation rgbaAllocation;
    private TextView resultText;
    private TextView scoreText;
    /**
     * Counts preview frames so the first nine can be ignored.
     */
    private int dropFrameCount = 0;
    private int landmarkType = 4;
    private int minFaceSize = 144; // 最小人脸尺寸
    /**
     * On a recorder error, resets the recorder that reported it; an exception from reset is only
     * printed.
     */
    private MediaRecorder.OnErrorListener recorderErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mediaRecorder, int i, int i1) {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Seconds allowed before a live face appears; the intent extra or the debug settings can
     * override it.
     */
    private int countdownSeconds = 10;
    /**
     * Camera that surfaceCreated opens; it also chooses the frame rotation, 90 degrees for the
     * back camera and -90 for the front.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // 录像计时，每秒加一
    private Handler tickHandler = new Handler();
    /**
     * Reposts itself every second once startRecord queues it; onDestroy removes it.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            StartLiveness.this.elapsedSeconds++;
            StartLiveness.this.tickHandler.postDelayed(this, 1000L);
        }
    };

    /**
     * Lets background tasks change views and start or stop recording on the main thread; the what
     * code selects one action and unknown codes are ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                case 1: {
                    // 画关键点
                    FaceDataBean faceBean = (FaceDataBean) msg.getData().getSerializable("dataBean");
                    FaceInfo[] faceDetectionResult = faceBean.getLandmarks();
                    drawLandmarks(faceDetectionResult);
                    return;
                }
                case 2: {
                    // Message 2 resets the overlay to the zero placeholder image.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zero);
                    // 将图片显示到视图控件ImageView
                    imageShow.setImageBitmap(bitmap);
                    return;
                }
                case 3: {
                    // 耗时设置
                    data = msg.getData();
                    // Message 3 fills the timing labels from longs keyed lCT1, lCT2, lCT3, a, j
                    // and ba; a missing key reads as 0.
                    long lCT1 = data.getLong("lCT1");
                    long lCT2 = data.getLong("lCT2");
                    long lCT3 = data.getLong("lCT3");
                    long total = data.getLong("a");
                    long frames = data.getLong("j");
                    long ba = data.getLong("ba");
                    detectionTimeText.setText("人脸检测耗时：" + lCT1);
                    livenessTimeText.setText("活体检测耗时：" + lCT2);
                    bitmapTimeText.setText("获取Bitmap耗时：" + ba);
                    featureTimeText.setText("特征值抽取耗时：" + lCT3);
                    totalTimeText.setText("总线程耗时：" + total);
                    frameDetectedText.setText("持续检测帧数：" + frames);
                    return;
                }
                case 4:
                    // Messages 4 and 5 show a comparison result from the name, similar and time
                    // strings; 5 is the no-match wording and 6 clears the label.
                    data = msg.getData();
                    resultText.setText("比对结果：" + data.getString("name") + ",  分数为" + data.getString("similar") + ",  比对耗时：" + data.getString("time"));
                    return;
                case 5:
                    data = msg.getData();
                    resultText.setText("比对结果：查无此人，最像[" + data.getString("name") + "]， 分数为" + data.getString("similar") + ",  比对耗时：" + data.getString("time"));
                    return;
                case 6:
                    resultText.setText("比对结果:");
                    return;
                case 7:
                    // Message 7 shows the non-cancellable packaging dialog; the field is nulled
                    // first, so it stays null when the activity is already finishing and no dialog
                    // is shown.
                    progressDialog = null;
                    // 监听返回按钮
                    if (!StartLiveness.this.isFinishing()) {
                        StartLiveness startLiveness2 = StartLiveness.this;
                        // 进度条dialog
                        startLiveness2.progressDialog = ProgressDialog.show(startLiveness2, null, "正在生成数据包，请稍等", true, false);
                        // Back while the dialog shows dismisses it and runs onBackPressed, which
                        // cancels the tasks and reports code 2000; returning false leaves the key
                        // to default handling.
                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode != KeyEvent.KEYCODE_BACK) {
                                    return false;
                                }
                                StartLiveness.this.progressDialog.dismiss();
                                StartLiveness.this.onBackPressed();
                                return false;
                            }
                        });
                    }
                    return;
                case 8:
                    // Message 8 writes a timeRemain string into the countdown label.
                    countdownText.setText(msg.getData().getString("timeRemain"));
                    return;
                case 9: {
                    // 更新活体总分
                    float liveScore = msg.getData().getFloat("liveScore");
                    scoreText.setText("活体分数：" + String.valueOf(liveScore));
                    return;
                }
                case 10:
                    // 活体页面开始录像
                    Logger.debug("startRecord", "case10 startRecord");
                    // Recording is started through this handler, so startRecord runs on the main
                    // thread even when FaceDetectTask requests it from its background thread.
                    startRecord();
                    return;
                case 11:
                    // Message 11 is LiveTask's failure report.
                    if (callback != null) {
                        callback.onFailure("活体检测失败，请重试", "2002");
                    }
                    return;
                case 13:
                    Logger.debug("stopRecord", "case13 stop");
                    // Sent by the close, back, home and LiveTask final-failure paths when
                    // recordVideo is set; stopRecord2 does nothing if no recording is running.
                    stopRecord2();
                    return;
                case 14:
                    // Placeholder shown in the countdown label while TimerTask2 waits for
                    // LiveTask.
                    countdownText.setText("...");
                    return;
                case 15:
                    // Message 15 shows the focus hint at the start of each round; 16 shows the
                    // retry hint and blanks the countdown when a round restarts.
                    hintText.setText(getString(R.string.living_step_hint_focus));
                    hintText.setTextColor(Color.parseColor("#87CEEB"));
                    return;
                case 16:
                    hintText.setText(getString(R.string.living_step_hint_unsatisfied));
                    countdownText.setText("...");
                    hintText.setTextColor(Color.parseColor("#FFF44747"));
                    return;
                case 17:
                    // Message 17 refreshes the debug counters, whose labels are visible only when
                    // the debug log preference is on.
                    frameDetectedText.setText("当前获取帧数：" + String.valueOf(currentPictures));
                    scoreText.setText("检测通过帧数：" + String.valueOf(pictureCounted));
                    roundText.setText("当前轮数：" + String.valueOf(livenessRound));
                    return;
                case 18: {
                    // Message 18 shows the last detection error; TimerTask2 sends a single space
                    // to clear it at the start of each round.
                    String error = msg.getData().getString("error");
                    errorText.setText("检测异常：" + error);
                    return;
                }
                case 19:
                    // 展示进度条
                    if (!StartLiveness.this.isFinishing()) {
                        StartLiveness startLiveness3 = StartLiveness.this;
                        // Message 19 shows the waiting dialog that TimerTask2 requests while
                        // LiveTask is still scoring at the end of a countdown.
                        startLiveness3.progressDialog = ProgressDialog.show(startLiveness3, null, "检测中，请稍后...", true, false);
                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode != KeyEvent.KEYCODE_BACK) {
                                    return false;
                                }
                                StartLiveness.this.progressDialog.dismiss();
                                StartLiveness.this.onBackPressed();
                                return false;
                            }
                        });
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Picks a preview size for a view of width by height. Camera sizes are landscape, so each
     * size's width/height is compared with the view's height/width; among sizes within 0.1 of that
     * ratio it keeps the one whose height is closest to the view height. Example: a 1080 by 1920
     * view gives a target of about 1.778, so 1920 by 1080 qualifies. A null list or an empty one
     * returns null.
     */
    private Camera.Size chooseOptimalPreviewSize(List<Camera.Size> choices, int width, int height) {
        double aspectTolerance = 0.1d;
        double targetRatio = ((double) height) / ((double) width);
        if (choices == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = height;
        for (Camera.Size size : choices) {
            if (Math.abs((((double) size.width) / ((double) size.height)) - targetRatio) <= aspectTolerance && Math.abs(((double) size.height) - ((double) targetHeight)) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(((double) size.height) - ((double) targetHeight));
            }
        }
        // Fallback when no size is within tolerance: the closest height wins regardless of ratio.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : choices) {
                if (Math.abs(((double) size.height) - ((double) targetHeight)) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(((double) size.height) - ((double) targetHeight));
                }
            }
        }
        return optimalSize;
    }

    /**
     * Writes bm as a JPEG to picDir/fileName, creating the directory if needed. It first
     * compresses at quality 100 into memory only to measure the size; above 100 KB in whole
     * kilobytes the file is written at quality 80, otherwise at 100. For example 150 KB gives 80,
     * while 102399 bytes divides to 99 and keeps 100. Errors are printed and swallowed, so the
     * caller is not told.
     */
    public static void saveBitmap(String fileName, Bitmap bm) {
        try {
            File file = new File(picDir, fileName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream(bm.getByteCount());
            bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
            FileOutputStream out = new FileOutputStream(file);
            if (os.toByteArray().length / 1024 > 100) {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            os.close();
            out.flush();
            out.close();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取文件内容
    public static byte[] readFileBytes(String filePath) {
        // Reads a whole file into memory in 1 KB chunks; returns null when the file does not exist
        // or when opening or reading throws, because buffer is only assigned after a full read.
        byte[] buffer = null;
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                return null;
            }
            FileInputStream fis = new FileInputStream(file);
            Logger.debug("fis的大小", "" + fis.available());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            buffer = bos.toByteArray();
            Logger.debug("buffer的大小", "" + buffer.length);
            fis.close();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    // 加载Bitmap
    public static Bitmap loadBitmap(String fileName) {
        // Decodes picDir/fileName at half width and height through inSampleSize 2, so a 720 by
        // 1280 picture loads as 360 by 640; returns null when the file is missing or decoding
        // fails.
        Bitmap bitmap = null;
        try {
            File file = new File(picDir, fileName);
            if (file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(picDir + "/" + fileName, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 清除目录
    public static void clearDirectory(String dirName) {
        // Deletes only the plain files directly inside dirName, leaving subdirectories; does
        // nothing if the path is missing or is not a directory.
        Logger.debug("deleteCache", "enter");
        File file = new File(dirName);
        if (file.exists() && file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                }
            }
            Logger.debug("deleteCache", "finished");
        }
    }

    // 获取文件数量
    public static int getFileCount() {
        // Counts every entry in picDir, logging each path, and returns 0 if the directory is
        // missing; LiveTask uses it to see whether pictures exist and CheckImageTask to require
        // enough of them.
        File file = new File(picDir);
        int count = 0;
        if (file.exists() && file.isDirectory()) {
            File[] tempList = file.listFiles();
            for (int i = 0; i < tempList.length; i++) {
                Logger.debug("getFileNo", tempList[i].getAbsolutePath());
            }
            count = tempList.length;
        }
        return count;
    }

    /**
     * Looks up the preview and control views and wires the close button. Closing cancels each task
     * that exists, queues message 13 when recording, reports code 2010, detaches the preview
     * callback so no new frame starts a task, and finishes.
     */
    private void bindViews() {
        // 实例化控件
        previewView = (SurfaceView) findViewById(R.id.main_surface_view);
        closeButton = (ImageButton) findViewById(R.id.close_image_button);
        countdownText = (TextView) findViewById(R.id.count_time_textview);
        hintText = (TextView) findViewById(R.id.oliveapp_detected_hint_text);
        // 取消按钮监听事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.debug("mCloseImageBtn：", "enter...");
                if (pictureTask != null) {
                    pictureTask.cancel(true);
                    Logger.debug("mCloseImageBtn：", "mTakePicture cancel...");
                }
                if (liveTask != null) {
                    liveTask.cancel(true);
                    Logger.debug("mCloseImageBtn：", "mLiveTask cancel...");
                }
                if (faceTask != null) {
                    faceTask.cancel(true);
                    Logger.debug("mCloseImageBtn：", "mFaceTask cancel...");
                }
                if (checkTask != null) {
                    Logger.debug("mCloseImageBtn：", "checkImagePackage cancel...");
                    checkTask.cancel(true);
                }
                if (timerTask != null) {
                    Logger.debug("mCloseImageBtn：", "mtimer cancel...");
                    timerTask.cancel(true);
                }
                if (recordVideo == true) {
                    Logger.debug("mCloseImageBtn", "停止录像");
                    // 停止录像
                    messageHandler.sendEmptyMessageDelayed(13, 0);
                }
                if (callback != null) {
                    callback.onFailure("活体页面被关闭", "2010");
                }
                if (camera != null) {
                    camera.setPreviewCallback(null);
                }
                StartLiveness.this.finish();
            }
        });
    }

    // 加载SurfaceView
    private void setupSurface() {
        // Registering this activity as the holder callback is what later opens the camera in
        // surfaceCreated; picDir and mediaDir must already be set, which onCreate does first, and
        // files left from an earlier run are deleted here.
        previewHolder = previewView.getHolder();
        previewHolder.setKeepScreenOn(true);
        previewHolder.addCallback(this);
        clearDirectory(picDir); // 清理拍照图片缓存
        clearDirectory(mediaDir);
    }

    /**
     * Configures and starts the preview once the surface has a size. The chosen size is applied,
     * then read back into previewWidth and previewHeight because the frame tasks decode NV21
     * buffers with those numbers. Any exception, including the one from a null size when the list
     * is empty, releases the camera and leaves camera null.
     */
    private void startPreview() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = chooseOptimalPreviewSize(previewSizeList, previewView.getWidth(), previewView.getHeight());
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);

            // Supported sizes, view size, chosen size and applied size are written both to logcat
            // and to FileLogger.
            String supportedSize = "Supported_siz:";
            for (int i = 0; i < previewSizeList.size(); i++) {
                supportedSize = supportedSize + previewSizeList.get(i).width + "*" + previewSizeList.get(i).height + ",";
            }
            Logger.debug("Supported_siz", supportedSize);
            Logger.debug("surfaceView", "width:" + String.valueOf(previewView.getWidth()) + ",height:" + String.valueOf(previewView.getHeight()));
            Logger.debug("optionSize", "width:" + String.valueOf(previewSize.width) + ",height:" + String.valueOf(previewSize.height));
            Logger.debug("previewSize", "width:" + String.valueOf(parameters.getPreviewSize().width) + ",height:" + String.valueOf(parameters.getPreviewSize().height));
            FileLogger.log("Supported_siz", supportedSize);
            FileLogger.log("surfaceView", "width:" + String.valueOf(previewView.getWidth()) + ",height:" + String.valueOf(previewView.getHeight()));
            FileLogger.log("optionSize", "width:" + String.valueOf(previewSize.width) + ",height:" + String.valueOf(previewSize.height));
            FileLogger.log("previewSize", "width:" + String.valueOf(parameters.getPreviewSize().width) + ",height:" + String.valueOf(parameters.getPreviewSize().height));

            // 屏幕尺寸
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Logger.debug("screenSize", "width:" + String.valueOf(display.getWidth()) + ",height:" + String.valueOf(display.getHeight()));
            FileLogger.log("screenSize", "width:" + String.valueOf(display.getWidth()) + ",height:" + String.valueOf(display.getHeight()));

            // Display orientation only rotates what is shown; frame data still arrives in sensor
            // orientation, which is why both frame tasks rotate each bitmap themselves.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();

            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        } catch (Exception e) {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    // 读取初始化参数
    private void readIntentParams() {
        // 调用这个Activity时传递过来的参数
        totalActions = getIntent().getIntExtra("TotalActions", 3);
        // Intent defaults are 3 actions, 5 seconds, 3 pictures and a 10 second pre-start
        // countdown.
        timeoutSeconds = getIntent().getIntExtra("TimeoutMs", 5);
        totalPictures = getIntent().getIntExtra("TotalPictures", 3);
        countdownSeconds = getIntent().getIntExtra("countDown", 10);
        // Half of the round's time split over the actions, in integer milliseconds: the defaults
        // give 5000 / 2 / 3 = 833 ms. It is computed before the debug branch below, so it uses the
        // intent values, and a totalActions of 0 throws ArithmeticException.
        delayMillis = (timeoutSeconds * 1000) / 2 / totalActions;
        SharedPreferences shareSetting = PreferenceManager.getDefaultSharedPreferences(this);
        // 如果进入debug模式
        if (shareSetting.getBoolean("pref_liveness_debug_mode", false)) {
            // Debug mode takes counts, threshold, recording flag, countdown and camera facing from
            // string preferences parsed with Integer.valueOf and Float.valueOf, so a non-numeric
            // value throws NumberFormatException out of onCreate.
            totalActions = Integer.valueOf(shareSetting.getString("pref_frame_counts_list", "3"));
            timeoutSeconds = Integer.valueOf(shareSetting.getString("pref_liveness_detection_overtime_list", "5"));
            totalPictures = Integer.valueOf(shareSetting.getString("pref_picture_package_counts_list", "3"));
            livenessThreshold = Float.valueOf(shareSetting.getString("pref_liveness_param", "0.5"));
            recordVideo = shareSetting.getBoolean("pref_return_type", false);
            countdownEnabled = shareSetting.getBoolean("pre_inspection_countdown", true);
            countdownSeconds = Integer.valueOf(shareSetting.getString("pre_inspection_countdown_time_list", "10"));
            if (shareSetting.getBoolean("pre_is_preposition", true)) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            Logger.debug(logTag, "this is DebugMode!"); // 打印读取出来的数值
            Logger.debug(logTag, "totalActions：" + String.valueOf(totalActions));
            Logger.debug(logTag, "timeoutMS：" + String.valueOf(timeoutSeconds));
            Logger.debug(logTag, "totalPictures：" + String.valueOf(totalPictures));
            Logger.debug(logTag, "livenessParam：" + String.valueOf(livenessThreshold));
            Logger.debug(logTag, "returnType：" + String.valueOf(recordVideo));
            Logger.debug(logTag, "delayMills：" + String.valueOf(delayMillis));
            boolean showLog = shareSetting.getBoolean("pref_liveness_log", false);
            // These labels are looked up in onCreate before this method runs, which is why
            // onCreate calls it after the views are bound.
            if (showLog == true) {
                frameDetectedText.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.VISIBLE);
                roundText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
            }
        } else {
            // 如果不进入debug模式，解析传过来的参数
            Serializable serializableExtra = getIntent().getSerializableExtra("LivenessConfiguration");
            // Outside debug mode a FaceConfig extra must supply the threshold and recording flag;
            // without it the check fails with code 3000 and the activity finishes.
            if (serializableExtra instanceof FaceConfig) {
                FaceConfig config = (FaceConfig) serializableExtra;
                livenessThreshold = config.getLivenessParam();
                recordVideo = config.getReturnType();
            } else {
                if (callback != null) {
                    callback.onFailure("初始化参数错误", "3000");
                }
                finish();
            }
        }
    }

    /**
     * Chooses the output file for a recording. Only when external storage is mounted does it
     * create mediaDir if needed and set videoFile and videoFileName to VID_ plus a
     * second-resolution timestamp plus .mp4; otherwise it shows a toast and returns false, and
     * startRecord skips recording.
     */
    private boolean prepareVideoFile() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(mediaDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 设置视频的文件名
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String filename = "VID_" + sdf.format(new Date()) + ".mp4";
            this.videoFileName = filename;
            // 配置文件路径
            Logger.debug("mVecordFile：", file.getAbsolutePath());
            this.videoFile = new File(file, filename);
            return true;
        }
        Toast.makeText(this, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
        return false;
    }

    // 配置录像属性
    private void prepareRecorder() {
        // The setters follow MediaRecorder's required order: camera and source, then output
        // format, then encoder and its settings, then output file, with prepare() called later in
        // startRecord. The camera must already be unlocked, which startRecord does before calling
        // this.
        this.mediaRecorder = new MediaRecorder();
        this.mediaRecorder.setOrientationHint(90);
        this.mediaRecorder.reset();
        this.mediaRecorder.setCamera(this.camera);
        this.mediaRecorder.setOnErrorListener(this.recorderErrorListener);
        this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The profile only chooses between the two fixed bit rates and supplies the frame rate;
        // the resolution is set separately to 352 by 288.
        CamcorderProfile customProfile = CamcorderProfile.get(4);
        // 设置录像质量
        if (customProfile.videoBitRate > 2097152) {
            this.mediaRecorder.setVideoEncodingBitRate(2097152);
        } else {
            this.mediaRecorder.setVideoEncodingBitRate(1048576);
        }
        // 设置帧数
        this.mediaRecorder.setVideoFrameRate(customProfile.videoFrameRate);
        this.mediaRecorder.setOrientationHint(90);
        // 视频尺寸
        this.mediaRecorder.setVideoSize(352, 288);
        this.mediaRecorder.setOutputFile(this.videoFile.getAbsolutePath());
        Logger.debug("MediaRecoderPath", this.videoFile.getAbsolutePath());
    }

    /**
     * Returns a new left-right mirrored copy; the source bitmap is not recycled.
     */
    public Bitmap flipHorizontal(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    // 图像旋转
    public Bitmap rotateBitmap(Bitmap origin, float alpha) {
        // Rotates by alpha degrees; createBitmap with a matrix sizes the result to the rotated
        // bounds, so a 90 or -90 turn swaps the dimensions, e.g. 1280 by 720 becomes 720 by 1280.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(alpha);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Trims the recording to the span from startPoint to endPoint seconds with VideoPackager,
     * writing New plus the original name into mediaDir. It then deletes the original, encrypts the
     * trimmed bytes with DataEncryptor, Base64-encodes them without line wraps and deletes the
     * trimmed file too. For example startPoint 2 and endPoint 6 keep the four seconds during which
     * the round's pictures were taken. Exceptions reach CheckImageTask, which reports code 2003.
     */
    public String buildVideoPackage() {
        try {
            VideoPackager packager = new VideoPackager();
            packager.setStartTime(startPoint);
            packager.setEndTime(endPoint);
            Logger.debug("time1和time2", startPoint + "   +  " + endPoint);
            packager.setInputPath(mediaDir + "/" + videoFileName);
            packager.setOutputDir(mediaDir);
            Logger.debug("Environment", "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            Logger.debug("jia/Record", mediaDir);
            packager.setOutputName("New" + videoFileName);
            packager.process();
            File file = new File(mediaDir + "/" + videoFileName);
            file.delete();
            byte[] data = readFileBytes(mediaDir + "/New" + videoFileName);
            Logger.debug("测试路径", mediaDir + "/" + videoFileName);
            String videoData = Base64.encodeToString(DataEncryptor.encrypt(data), Base64.NO_WRAP);
            File vFile = new File(mediaDir + "/New" + videoFileName);
            vFile.delete();
            System.gc();
            return videoData;
        } catch (Exception e) {
            throw e;
        }
    }

    // 获取缓存文件夹
    public String getDiskCacheDir(Context context) {
        // The external app cache is used when storage is mounted or cannot be removed; otherwise
        // the internal cache.
        String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ?
                context.getExternalCacheDir().getPath() :
                context.getCacheDir().getPath();
        Logger.debug("getDiskCacheDir", cachePath);
        return cachePath;
    }

    // 在预览上绘制人脸框和关键点（镜像显示）
    void drawLandmarks(FaceInfo[] faces) {
        // Maps each face from frame coordinates to view pixels with scale = view size / (frame
        // size + 1); a 1080-wide view and a 450-wide frame give 1080 / 451, about 2.39. The
        // rectangle and five points from landmark pairs 0 to 9 are drawn into mTmpBitmap, which is
        // cleared for each face, so only the last face remains, and a mirrored copy replaces the
        // overlay. It touches views, so it runs from message 1 on the main thread.
        int length = faces.length;
        Matrix matrix = new Matrix();
        matrix.setScale(-1f, 1f);
        float scaleX = previewView.getWidth() * 1.0f / (frameWidth + 1);
        float scaleY = previewView.getHeight() * 1.0f / (frameHeight + 1);
        for (int i = 0; i < length; i++) {
            float left = faces[i].rect.x * scaleX;
            float top = faces[i].rect.y * scaleY;
            float right = faces[i].rect.width * scaleX + left;
            float bottom = faces[i].rect.height * scaleY + top;
            mTmpBitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(mTmpBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            canvas.drawRect(left, top, right, bottom, paint);
            for (int j = 0; j < 10; j += 2) {
                canvas.drawCircle(faces[i].landmarks[j] * scaleX, faces[i].landmarks[j + 1] * scaleY, 1f, paint);
            }
            Bitmap mirrored = Bitmap.createBitmap(mTmpBitmap, 0, 0, mTmpBitmap.getWidth(), mTmpBitmap.getHeight(), matrix, true);
            imageShow.setImageBitmap(mirrored);
        }
    }

    // 开始录制
    public void startRecord() {
        // Unlocking first lets MediaRecorder take over the camera in prepareRecorder, and on any
        // failure releaseRecorder locks it again for the preview. Only after start succeeds are
        // recording set and the first tick queued.
        if (!prepareVideoFile()) { // 准备视频文件
            Logger.debug("startRecord：", "creakOk Exception");
            return;
        }
        camera.unlock(); // 解锁相机，这样录像机可以接手
        prepareRecorder(); // 配置录像机
        try {
            Logger.debug("startRecord：", "开始录制");
            mediaRecorder.prepare(); // 准备
            mediaRecorder.start(); // 开始
            recording = true;
            tickHandler.postDelayed(tickRunnable, 1000L);
        } catch (IOException e) {
            Logger.debug("startRecord：", "IOException" + e.getMessage());
            e.printStackTrace();
            releaseRecorder();
        } catch (Exception e) {
            Logger.debug("startRecord：", "Exception" + e.getMessage());
            releaseRecorder();
        }
    }

    /**
     * Copies the frame into a mutable ARGB_8888 bitmap, stores its size in frameWidth and
     * frameHeight and its pixels row by row in a new pixels array, then recycles the copy, leaving
     * the caller's bitmap alone. The recognizer calls read all three fields, so they are set
     * together before each detection.
     */
    public void setFrameBitmap(Bitmap frameBitmap) { // 设置帧图片
        Bitmap bitmap = frameBitmap.copy(Bitmap.Config.ARGB_8888, true);
        frameWidth = bitmap.getWidth();
        frameHeight = bitmap.getHeight();
        pixels = new int[frameWidth * frameHeight];
        bitmap.getPixels(pixels, 0, frameWidth, 0, 0, frameWidth, frameHeight);
        // 回收Bitmap
        ImageUtils.recycle(bitmap);
    }

    // 录像结束
    public void stopRecord2() {
        // Acts only while recording with a recorder present, so a repeated message 13 does
        // nothing. The normal path stops, resets and releases; if stop throws, releaseRecorder
        // also relocks the camera, and recording is cleared on both paths.
        if (this.recording && this.mediaRecorder != null) {
            try {
                Logger.debug("stopRecord", "into stopRecord()");
                this.mediaRecorder.setOnErrorListener(null);
                this.mediaRecorder.setPreviewDisplay(null);
                this.mediaRecorder.stop();
                this.mediaRecorder.reset();
                this.mediaRecorder.release();
                this.mediaRecorder = null;
                this.recording = false;
            } catch (Exception e) {
                Logger.debug("stopRecord", "Error:" + e.getMessage());
                releaseRecorder();
                this.recording = false;
            }
        }
    }

    /**
     * Releases any recorder and takes the camera back with lock(); a failing lock is only printed.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the preview and detaches the frame callback before release, then nulls the field;
     * LiveTask's final-failure paths call it through runOnUiThread.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Default back handling runs first. Then recording is stopped through message 13, stopped is
     * set for onPreviewFrame and TimerTask2, and each existing task is cancelled with
     * interruption. Code 2000 is reported, pictures are deleted and frameScores is dropped; a null
     * frameScores makes LiveTask stop before recording a score and makes CheckImageTask return no
     * package.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.debug(logTag, "onBackPressed_enter...");
        // 如果录像
        if (recordVideo == true) {
            Logger.debug(logTag, "onBackPressed_停止录像");
            // 停止录像
            messageHandler.sendEmptyMessageDelayed(13, 0);
        }
        stopped = true;
        if (faceTask != null) {
            faceTask.cancel(true);
            Logger.debug(logTag, "onBackPressed_mFaceTask cancel...");
        }
        if (pictureSwitch == true) {
            pictureSwitch = false;
        }
        if (pictureTask != null) {
            pictureTask.cancel(true);
            Logger.debug(logTag, "onBackPressed_mTakePicture cancel...");
        }
        if (liveTask != null) {
            liveTask.cancel(true);
            Logger.debug(logTag, "onBackPressed_mLiveTask cancel...");
        }
        if (checkTask != null) {
            Logger.debug(logTag, "onBackPressed_checkImagePackage cancel...");
            checkTask.cancel(true);
        }
        if (timerTask != null) {
            Logger.debug(logTag, "onBackPressed_mtimer cancel...");
            timerTask.cancel(true);
        }
        FaceDetector faceDetector = callback;
        if (faceDetector != null) {
            faceDetector.onFailure("操作取消", "2000");
        }
        clearDirectory(picDir);
        frameScores = null;
        System.gc();
        finish();
    }

    /**
     * Order matters: the title feature is requested before setContentView, the cache paths are set
     * before setupSurface clears them, and readIntentParams runs after the debug labels are found
     * because it may show them. The countdown uses countdownSeconds as read there; it shows whole
     * seconds left and on expiry reports code 2007 and finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Paired with SdkHelper.release in onDestroy.
        SdkHelper.init();
        // 初始化日志工具
        FileLogger.init();
        // 缓存存放目录
        picDir = getDiskCacheDir(this) + "/Pic";
        mediaDir = getDiskCacheDir(this) + "/Media";
        callback = FaceDetector.getInstance(this, null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_liveness);
        // 显示关键点
        imageShow = (ImageView) findViewById(R.id.imageShow);
        bitmapTimeText = (TextView) findViewById(R.id.getBitmap);
        detectionTimeText = (TextView) findViewById(R.id.getDetection);
        livenessTimeText = (TextView) findViewById(R.id.live);
        featureTimeText = (TextView) findViewById(R.id.extractFeature);
        // A mutable copy of the placeholder image; surfaceChanged rescales it to the view size
        // before landmarks are drawn on it.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.zero);
        mTmpBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 设置结果对比
        resultText = (TextView) findViewById(R.id.result);
        scoreText = (TextView) findViewById(R.id.livenessScore);
        totalTimeText = (TextView) findViewById(R.id.all);
        frameDetectedText = (TextView) findViewById(R.id.frameDetected);
        roundText = (TextView) findViewById(R.id.round);
        errorText = (TextView) findViewById(R.id.error);
        // 初始化renderScript
        renderScript = RenderScript.create(this);
        // The intrinsic converts to RGBA 8888; both frame tasks feed it through the lazily created
        // allocations.
        yuvToRgb = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
        // 给控件实例化
        bindViews();
        // 加载SurfaceView
        setupSurface();
        // 读取初始化控制参数
        readIntentParams();
        countdownTimer = new CountdownTimer((countdownSeconds * 1000), 1000L, new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFailure("检测超时，请重试", "2007");
                }
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                countdownText.setText("" + second);
            }
        });
        if (countdownEnabled == true) {
            countdownTimer.start();
        }
    }

    /**
     * Tears down the dialog, the countdown, the recording tick and the RenderScript context, then
     * SdkHelper; camera release happens in surfaceDestroyed, releaseCamera and TimerTask2's
     * success path.
     */
    @Override
    protected void onDestroy() {
        Logger.info(logTag, "[BEGIN] StartLiveness::onDestroy()");
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        tickHandler.removeCallbacks(tickRunnable);
        if (renderScript != null) {
            renderScript.destroy();
        }
        SdkHelper.release();
        Logger.info(logTag, "[END] StartLiveness::onDestroy()");
    }

    /**
     * Hands each preview frame to at most one task. Frames 1 to 9 are dropped, since the counter
     * is incremented before the test. Before a live face is found frames go to FaceDetectTask,
     * afterwards, and only while pictureSwitch is on, to TakePictureTask. A frame arriving while
     * the matching task runs is discarded, a still-pending task is cancelled and replaced, and a
     * finished one is replaced.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        dropFrameCount++;
        if (dropFrameCount < 10) {
            Logger.debug("onPreviewFrame", "onPreviewFrame, drop frame id: " + dropFrameCount);
            return;
        }
        // After back or home the preview and callback stop so no further frames arrive; this frame
        // is still dispatched below.
        if (stopped) {
            this.camera.stopPreview();
            this.camera.setPreviewCallback(null);
        }
        if (!StartLiveness.this.palmStarted) {
            if (StartLiveness.this.faceTask != null) {
                switch (faceTask.getStatus()) {
                    case RUNNING:
                        return;
                    case PENDING:
                        StartLiveness.this.faceTask.cancel(false);
                        break;
                    default:
                        break;
                }
            }
            // execute() uses AsyncTask's serial executor, unlike TimerTask2 and LiveTask, which
            // run on the thread pool.
            StartLiveness.this.faceTask = new FaceDetectTask(data);
            StartLiveness.this.faceTask.execute((Void) null);
        } else if (pictureSwitch == true) {
            if (StartLiveness.this.pictureTask != null) {
                switch (pictureTask.getStatus()) {
                    case RUNNING:
                        return;
                    case PENDING:
                        pictureTask.cancel(false);
                        break;
                    default:
                        break;
                }
            }
            StartLiveness.this.pictureTask = new TakePictureTask(data);
            StartLiveness.this.pictureTask.execute((Void) null);
        }
    }

    /**
     * Leaving with home ends the check the same way as back: recording stops, stopped is set,
     * tasks are cancelled, code 2000 is reported, pictures are cleared and the activity finishes.
     */
    @Override
    protected void onUserLeaveHint() {
        Logger.debug("onUserLeaveHint", "onUserLeaveHint");
        super.onUserLeaveHint();
        Logger.debug("onUserLeaveHint：", "Home pressed...");
        stopped = true;
        if (faceTask != null) {
            faceTask.cancel(true);
            Logger.debug("onUserLeaveHint：", "mFaceTask cancel...");
        }
        // 如果录像
        if (recordVideo == true) {
            Logger.debug("onUserLeaveHint", "停止录像");
            // 停止录像
            messageHandler.sendEmptyMessageDelayed(13, 0);
        }
        if (pictureSwitch == true) {
            pictureSwitch = false;
        }
        if (pictureTask != null) {
            pictureTask.cancel(true);
            Logger.debug("onUserLeaveHint：", "mTakePicture cancel...");
        }
        if (liveTask != null) {
            liveTask.cancel(true);
            Logger.debug("onUserLeaveHint：", "mLiveTask cancel...");
        }
        if (checkTask != null) {
            Logger.debug("onUserLeaveHint：", "checkImagePackage cancel...");
            checkTask.cancel(true);
        }
        if (timerTask != null) {
            Logger.debug("onUserLeaveHint：", "mtimer cancel...");
            timerTask.cancel(true);
        }
        FaceDetector faceDetector = callback;
        if (faceDetector != null) {
            faceDetector.onFailure("操作取消", "2000");
        }
        clearDirectory(picDir);
        frameScores = null;
        System.gc();
        finish();
    }

    /**
     * The preview starts only once the view has a size, which chooseOptimalPreviewSize needs; the
     * overlay bitmap is resized to the view so drawLandmarks coordinates line up.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
        mTmpBitmap = Bitmap.createScaledBitmap(mTmpBitmap, previewView.getWidth(), previewView.getHeight(), false);
    }

    /**
     * Opens the camera selected by cameraFacing and attaches it to the holder, trying stopPreview
     * first and ignoring its failure. If opening or attaching fails, for instance without camera
     * permission, the camera is released and a toast asks for the permission; startPreview then
     * finds camera null and its exception path does nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = cameraFacing;
            if (info.facing == cameraFacing) {
                camera = Camera.open(cameraFacing);
            }
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // 预览尚未开启时忽略
            }
            camera.setPreviewDisplay(previewHolder);
        } catch (Exception e) {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            e.printStackTrace();
            Toast.makeText(this, "启动摄像头失败,请开启摄像头权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the camera when the surface goes away, detaching the frame callback first.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    // 倒计时线程
    class TimerTask2 extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Runs one countdown per round on a pool thread, starting from timers[0], which is
         * timeoutSeconds. Each pass publishes the seconds left, sleeps one second and then reacts:
         * a pending timerReset restarts the count, and at 1 it waits for LiveTask and decides. It
         * returns true when LiveTask has passed totalActions frames, false when round 3 ends short
         * or the count runs out, and null when cancelled, stopped or interrupted.
         */
        protected Boolean countDown(Integer... timers) {
            int timeCount = timers[0];
            while (timeCount > 0) {
                if (this.isCancelled()) {
                    Logger.debug("timer", " isCancelled 倒计时终止");
                    return null;
                }
                if (stopped) {
                    return null;
                }
                // 刚开始计时，只进行一次
                if (timeCount == timeoutSeconds) {
                    // timeCount equals timeoutSeconds on the first pass of each round, since every
                    // restart sets it to timeoutSeconds + 1 and the decrement at the bottom brings
                    // it back; with 5 seconds the hint goes out at 5 and again after each restart.
                    messageHandler.sendEmptyMessageDelayed(15, 0);
                    Message message = new Message();
                    message.what = 18;
                    Bundle bundle = new Bundle();
                    bundle.putString("error", " ");
                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                }
                Logger.debug("timer", "timeCount = " + String.valueOf(timeCount));
                try {
                    if (this.isCancelled()) {
                        Logger.debug("timer", " isCancelled 倒计时终止");
                        return null;
                    }
                    publishProgress(timeCount);
                    Thread.currentThread().sleep(1000);
                    // 本轮未取到符合条件的帧&&进入下一轮校验
                    if (timerReset) {
                        // LiveTask has already cleared the counters and advanced livenessRound;
                        // here the retry hint is shown, the thread pauses resetDelayMs and the
                        // count is set one above timeoutSeconds so the decrement below restarts it
                        // at the full value.
                        Logger.debug("timer", "timer！=1，direct timerReset");
                        messageHandler.sendEmptyMessageDelayed(16, 0);
                        Thread.currentThread().sleep(resetDelayMs);
                        timeCount = timeoutSeconds + 1;
                        timerReset = false;
                    }
                    // 如果计时到了最后一秒
                    if (timeCount == 1) {
                        // At the last second the outcome depends on the round: rounds 1 and 2 may
                        // restart, round 3 settles the result.
                        Logger.debug("timerlivenessRound", String.valueOf(livenessRound));
                        if (livenessRound < 3) {
                            // Waits in steps of delayMillis while LiveTask is still scoring,
                            // requesting the wait dialog and the ... placeholder. If LiveTask sets
                            // timerReset during the wait, the dialog is closed and the count
                            // restarts instead; any exception, including an interrupt from cancel,
                            // just ends the wait.
                            while (liveTask.getStatus() != AsyncTask.Status.FINISHED) {
                                if (progressDialog == null) {
                                    Logger.debug("timer", "打开dialog");
                                    messageHandler.sendEmptyMessageDelayed(19, 0);
                                }
                                try {
                                    if (!timerReset) {
                                        messageHandler.sendEmptyMessageDelayed(14, 0);
                                        Thread.currentThread().sleep(delayMillis);
                                        if (pictureSwitch == true) {
                                            Logger.debug("timer1", "pictureSwitch = false;");
                                        }
                                        continue;
                                    }
                                    // 在等待情况下，超时
                                    Logger.debug("timer", "timeCount == 1，mLiveTask， timerReset");
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    messageHandler.sendEmptyMessageDelayed(16, 0);
                                    Thread.currentThread().sleep(resetDelayMs);
                                    timeCount = timeoutSeconds + 1;
                                    timerReset = false;
                                } catch (Exception e) {
                                    // 等待出错时结束等待
                                }
                                // Reached after a reset or an exception; the wait ends here.
                                break;
                            }
                            // 等待检测完成退出循环
                            if (liveTask.getStatus() == AsyncTask.Status.FINISHED) {
                                // A finished LiveTask either passed enough frames, ending the
                                // countdown with true, or did not, in which case counters,
                                // pictures and scores are cleared and a new round starts with the
                                // recording span beginning at the current second.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Logger.debug("timer", "mLiveTask finished");
                                if (pictureCounted >= totalActions) {
                                    return true;
                                }
                                pictureCounted = 0;
                                currentPictures = 0;
                                timeCount = timeoutSeconds + 1;
                                Logger.debug("timer", "mLiveTask.getStatus() == FINISHED， timerReset");
                                messageHandler.sendEmptyMessageDelayed(16, 0);
                                Thread.currentThread().sleep(resetDelayMs);
                                clearDirectory(picDir);
                                if (frameScores != null) {
                                    frameScores.clear();
                                }
                                System.gc();
                                Logger.debug("timer", "刷新拍摄");
                                startPoint = elapsedSeconds;
                                livenessRound++;
                            }
                        } else if (livenessRound == 3) { // 第三轮后无动作超时
                            // Round 3 is final: any open dialog is closed, and the wait below also
                            // turns pictureSwitch off so no more pictures are taken while LiveTask
                            // finishes.
                            if (progressDialog != null) {
                                Logger.debug("timer", "livenessRound == 3, mProgressDialog refresh");
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            // 如果没有得到分析结果开始等待
                            while (liveTask.getStatus() != AsyncTask.Status.FINISHED) {
                                if (progressDialog == null) {
                                    Logger.debug("timer", "livenessRound == 3, openDialog");
                                    messageHandler.sendEmptyMessageDelayed(19, 0);
                                }
                                try {
                                    messageHandler.sendEmptyMessageDelayed(14, 0);
                                    Logger.debug("timer", "Round == 3,wait.., Check mLiveTask not FINISHED," + liveTask.getStatus());
                                    if (pictureSwitch == true) {
                                        Logger.debug("timer2", "pictureSwitch = false;");
                                        pictureSwitch = false;
                                    }
                                    Thread.currentThread().sleep(delayMillis);
                                    continue;
                                } catch (InterruptedException e) {
                                    // 等待被中断时结束等待
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            // Round 3's answer is true only when LiveTask passed totalActions
                            // frames; if the wait ended with LiveTask still running, the count
                            // just goes on down.
                            if (liveTask.getStatus() == AsyncTask.Status.FINISHED) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Logger.debug("timer", "mLiveTask finished");
                                if (pictureCounted < totalActions) {
                                    Logger.debug("timer", "mLiveTask finished，pictureCounted < totalActions， end");
                                    return false;
                                }
                                return true;
                            }
                        }
                    }
                    // With timeoutSeconds 5 the label shows 5, 4, 3, 2, 1; if the loop reaches 0
                    // the result is false.
                    timeCount--;
                } catch (InterruptedException e) {
                    Logger.debug("timer", "倒计时终止");
                    return null;
                }
            }
            Logger.debug("timer", "timerfinished, goto结束跳到onPostExecute");
            return false;
        }

        /**
         * Runs on the main thread with countDown's result. null means cancelled or stopped and
         * does nothing, and false reports code 2002. true stops picture taking and recording, sets
         * timerFinished so LiveTask can exit, starts CheckImageTask when exactly totalActions
         * frames passed, and releases the camera.
         */
        protected void onTimerFinished(Boolean status) {
            super.onPostExecute(status);
            Logger.debug("timer：", "onPostExecute, status = " + status);
            if (status == null) {
                return;
            }
            if (status == false) {
                Logger.debug("timer", "onPostExecute，onSDKUsingFail");
                if (callback != null) {
                    callback.onFailure("活体检测失败，请重试", "2002");
                }
                return;
            }
            // 停止拍摄
            pictureSwitch = false;
            Logger.debug("timer", "timerfinished pictureSwitch结束拍摄");
            // 如果录像
            if (recordVideo == true) {
                Logger.debug("timer", "13，结束录制");
                stopRecord2();
            }
            timerFinished = true;
            if (pictureCounted == totalActions) {
                checkTask = new CheckImageTask();
                checkTask.execute();
            } else {
                Logger.debug("timer", "pictureCounted != totalActions, this should not happen");
            }
            // 关闭摄像头
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }

        /**
         * Shows the seconds left, published by countDown, in the countdown label.
         */
        protected void onTimerTick(Integer... values) {
            super.onProgressUpdate(values);
            countdownText.setText("" + values[0]);
            if (this.isCancelled()) {
                Logger.debug("timer", " isCancelled 倒计时终止");
            }
        }

        /**
         * These AsyncTask hooks only forward to the methods above.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            return countDown(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onTimerFinished(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onTimerTick(values);
        }
    }

    // 组包并加密
    private class CheckImageTask extends AsyncTask<Void, Void, String> {
        /**
         * Builds the JSON result package on a background thread and returns it encrypted by
         * DataEncryptor as a string. The top level holds SDK fields, a millisecond timestamp,
         * client info from DeviceInfo and the device model, and data_package; data_type is 2 for
         * video and 1 for pictures. When pictureCounted differs from totalActions, or an exception
         * is thrown, the pictures and scores are discarded, code 2003 is reported and null is
         * returned.
         */
        protected String buildDataPackage(Void... params) {
            try {
                if (pictureCounted == totalActions) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = simpleDateFormat.format(new Date()); // 包装时间戳
                    JSONObject packageObj = new JSONObject();
                    JSONObject deviceInfo = new JSONObject();
                    JSONObject fileObj = new JSONObject();
                    JSONArray list = new JSONArray();
                    // 获取操作系统类型
                    deviceInfo.put("client_type", new DeviceInfo(StartLiveness.this).getClientType());
                    deviceInfo.put("client_info", Build.MODEL);
                    deviceInfo.put("extend", "");
                    packageObj.put("sdk_version", "sz.face.sdk.android.living_silence_v1.5.2.190426");
                    packageObj.put("sdk_type", "1");
                    packageObj.put("data_sime_stamp", date);
                    packageObj.put("client_info", deviceInfo);
                    fileObj.put("check_result", "0");
                    if (recordVideo == true) {
                        // 用base64编码构建视频数据
                        fileObj.put("video", buildVideoPackage());
                        fileObj.put("pic_list", "");
                        packageObj.put("data_type", "2");
                    } else {
                        for (int i = 0; i < totalPictures; i++) {
                            // Picture mode needs at least totalPictures files and scores;
                            // otherwise null is returned without the 2003 report and onPostExecute
                            // reports 2002. With 3 pictures, files 0, 1 and 2 are sent with scores
                            // 0, 1 and 2, which LiveTask recorded in that order.
                            if (getFileCount() < totalPictures || frameScores == null || frameScores.size() < totalPictures) {
                                return null;
                            }
                            JSONObject obj = new JSONObject();
                            // Each picture is decoded at half size by loadBitmap before ImageUtils
                            // encodes it.
                            obj.put("pic", ImageUtils.toBase64(loadBitmap(String.valueOf(i))));
                            obj.put("score", frameScores.get(i));
                            list.put(obj);
                        }
                        fileObj.put("video", "");
                        fileObj.put("pic_list", list);
                        packageObj.put("data_type", "1");
                    }
                    packageObj.put("data_package", fileObj);
                    System.gc();
                    Logger.debug("packageData", packageObj.toString());
                    // The whole JSON text is encrypted as one string; pictures and scores are
                    // deleted only after that succeeds.
                    String packageData = DataEncryptor.encrypt(packageObj.toString());
                    // 数据包完成，清除残余
                    clearDirectory(picDir);
                    if (frameScores != null) {
                        frameScores.clear();
                    }
                    frameScores = null;
                    System.gc();
                    return packageData;
                }
                if (callback != null) {
                    callback.onFailure("生成数据包失败", "2003");
                }
                clearDirectory(picDir);
                frameScores = null;
                System.gc();
                return null;
            } catch (JSONException e) {
                clearDirectory(picDir);
                frameScores = null;
                System.gc();
                if (callback != null) {
                    callback.onFailure("生成数据包失败", "2003");
                }
                return null;
            } catch (NullPointerException e) {
                clearDirectory(picDir);
                frameScores = null;
                System.gc();
                if (callback != null) {
                    callback.onFailure("生成数据包失败", "2003");
                }
                return null;
            } catch (Exception e) {
                clearDirectory(picDir);
                frameScores = null;
                System.gc();
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure("生成数据包失败", "2003");
                }
                return null;
            }
        }

        /**
         * Message 7 opens the packaging dialog before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            Message m = new Message();
            m.what = 7; // 打开进度条
            messageHandler.sendMessage(m);
        }

        /**
         * Dismisses the packaging dialog and passes the package to onSuccess. If onSuccess throws,
         * code 2002 is reported unless callback is null, and a null result also reports 2002; the
         * activity finishes in every case.
         */
        @Override
        protected void onPostExecute(String result) {
            Logger.debug("check success：", "success");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result != null) {
                Logger.debug("check result：", "not null");
                try {
                    callback.onSuccess(result);
                    finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback == null) {
                        finish();
                        return;
                    }
                }
                callback.onFailure("活体检测失败，请重试", "2002");
            } else if (callback != null) {
                callback.onFailure("活体检测失败，请重试", "2002");
            }
            finish();
        }

        @Override
        protected String doInBackground(Void... params) {
            return buildDataPackage(params);
        }
    }

    // 活体检测线程
    private class LiveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Scores saved pictures in file order while TakePictureTask is still saving them. Each
         * pass loads picture pictureCounted if one is waiting, detects a face and checks its
         * liveness. A pass adds its score and advances pictureCounted, while a missing face or a
         * low score restarts the round, or ends the check in round 3; with nothing waiting it
         * polls every delayMillis. On success it returns with pictureCounted equal to
         * totalActions, otherwise it reports failure through message 11 and finishes the activity.
         */
        protected Void livenessLoop(Void... params) {
            if (liveTaskCancelled == true) {
                Logger.debug("livenessDetectTask：", "livenessDetectTask_livenessDetectTaskCancelled。。。");
            }
            if (isCancelled() == true) {
                Logger.debug("livenessDetectTask：", "livenessDetectTask_isCancelled。。。");
            }
            try {
                // 在规定时间内要取完所有照片
                while (pictureCounted < totalActions) {
                    System.gc();
                    // Message 17 refreshes the counters each pass; message is a fresh 18 that is
                    // sent only if this pass records an error.
                    messageHandler.sendEmptyMessageDelayed(17, 0);
                    Message message = new Message();
                    message.what = 18;
                    Bundle bundle = new Bundle();
                    long loopStart = System.currentTimeMillis();
                    Logger.debug("livenessDetectTask:", "currentPictures = " + String.valueOf(currentPictures));
                    Logger.debug("livenessDetectTask:", "pictureCounted = " + String.valueOf(pictureCounted));
                    if (isCancelled() == true) {
                        Logger.debug("livenessDetectTask", "livenessDetectTask_isCancelled,break");
                        return null;
                    }
                    String breakReason;
                    // Once TimerTask2 has succeeded and every saved picture has been scored, the
                    // loop ends.
                    if (timerFinished == true && pictureCounted == currentPictures) {
                        breakReason = "livenessDetectTask_TimerFinished break，timerFinished = true && pictureCounted == currentPictures";
                    } else if (getFileCount() > 0 && currentPictures > 0) {
                        // Picture taking stopped before a full round was saved, for example during
                        // round 3's final wait or after back, so the loop ends and the failure
                        // path after it runs.
                        if (!pictureSwitch && currentPictures < totalActions) {
                            break;
                        }
                        // A picture is waiting. For a 1280 by 720 preview the file was saved at
                        // 720 by 1280 and loadBitmap gives 360 by 640; scaling to width 720 * 800
                        // / 1280 = 450 and height 800 matches the 450 by 800 frames that
                        // FaceDetectTask scores.
                        if (pictureCounted < currentPictures) {
                            Logger.debug("livenessDetectTask", "pictureCounted = " + String.valueOf(pictureCounted));
                            Logger.debug("____getFileNo", String.valueOf(getFileCount()));
                            // 进行一个图片大小转换，抽帧
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(loadBitmap(String.valueOf(pictureCounted)),
                                    previewHeight * 800 / previewWidth, 800, false);
                            setFrameBitmap(scaledBitmap);
                            Logger.debug("livenessDetectTask", "get the " + (pictureCounted + 1) + "th picture");
                            FaceInfo[] faceDetectionResult = faceRecognizer.getDetectionResult(
                                    StartLiveness.this.pixels, frameWidth, frameHeight, minFaceSize, landmarkType);
                            // Only the first detected face is scored.
                            if (faceDetectionResult.length != 0) {
                                Logger.debug("livenessDetectTask", "face detected, faceDetectionResult length = " + String.valueOf(faceDetectionResult.length));
                                // 人脸活体检测
                                float liveRecognitionScore = faceRecognizer.liveRecognition(
                                        StartLiveness.this.pixels, frameWidth, frameHeight, faceDetectionResult[0], landmarkType);
                                // pixels is dropped after scoring; setFrameBitmap builds it again
                                // for the next picture.
                                pixels = null;
                                Logger.debug("livenessDetectTask", "liveRecognitionScore:" + String.valueOf(liveRecognitionScore));
                                if (livenessThreshold < liveRecognitionScore) { // 如果为活体
                                    if (isCancelled() == true) {
                                        return null;
                                    }
                                    if (frameScores == null) {
                                        return null;
                                    }
                                    // Score index i matches picture file i because pictures are
                                    // scored in file order.
                                    frameScores.add(String.valueOf(liveRecognitionScore));
                                    pictureCounted++;
                                    // When the newest saved picture has passed and more are still
                                    // due, the task sleeps the rest of delayMillis counted from
                                    // loopStart, or a full delayMillis if the work took longer;
                                    // 833 ms minus 300 ms of work gives 533 ms.
                                    if (pictureCounted == currentPictures && currentPictures < totalActions) {
                                        // 扣除处理耗时
                                        long calSleepTime = delayMillis - (System.currentTimeMillis() - loopStart);
                                        if (calSleepTime < 0) {
                                            calSleepTime = delayMillis;
                                        }
                                        Logger.debug("livenessDetectTask", "WhileLiveness sleep:" + calSleepTime);
                                        Thread.currentThread().sleep(calSleepTime);
                                    }
                                } else { // 活体检测不过
                                    Logger.debug("livenessDetectTask", "活体不过do nothing");
                                    // The score is shown with three decimals next to the
                                    // threshold.
                                    bundle.putString("error", "人脸检测不过，活体分数 = " + String.format("%.3f", liveRecognitionScore) + " < " + livenessThreshold);
                                    message.setData(bundle);
                                    messageHandler.sendMessage(message);
                                    // In round 3 a failed frame ends everything: pictures and
                                    // scores are discarded, the countdown is cancelled, picture
                                    // taking and recording stop, the camera is released on the
                                    // main thread, and the loop is left so the failure path below
                                    // sends message 11, which reports code 2002.
                                    if (livenessRound >= 3) {
                                        Logger.debug("livenessDetectTask", "LivenessFailed，livenessRound>3，end all....");
                                        clearDirectory(picDir);
                                        if (frameScores != null) {
                                            frameScores.clear();
                                        }
                                        frameScores = null;
                                        System.gc();
                                        if (timerTask != null) {
                                            timerTask.cancel(true);
                                            Logger.debug("livenessDetectTask", "LivenessFailed停止倒计时");
                                        }
                                        pictureSwitch = false;
                                        Logger.debug("livenessDetectTask", "LivenessFailed停止拍摄");
                                        if (recordVideo == true) {
                                            Logger.debug("livenessDetectTask", "LivenessFailed停止录像");
                                            // 停止录像
                                            messageHandler.sendEmptyMessageDelayed(13, 0);
                                        }
                                        StartLiveness.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                releaseCamera();
                                            }
                                        });
                                        break;
                                    }
                                    Logger.debug("livenessDetectTask", "livenessRound= " + String.valueOf(livenessRound));
                                    // 重拍
                                    pictureSwitch = false;
                                    // Restart: pictureSwitch is off while counters and files are
                                    // cleared, so TakePictureTask cannot save into the round being
                                    // reset; timerReset makes TimerTask2 restart its count, and
                                    // the recording span restarts at the current second.
                                    timerReset = true;
                                    Thread.currentThread().sleep(resetDelayMs);
                                    pictureCounted = 0;
                                    currentPictures = 0;
                                    clearDirectory(picDir);
                                    if (frameScores != null) {
                                        frameScores.clear();
                                    }
                                    System.gc();
                                    Logger.debug("livenessDetectTask", "LivenessFailed，刷新拍摄");
                                    pictureSwitch = true;
                                    startPoint = elapsedSeconds;
                                    livenessRound++;
                                    String roundContent = "After livenessRound= " + String.valueOf(livenessRound);
                                    Logger.debug("livenessDetectTask", roundContent);
                                }
                            } else { // 未检测到人脸
                                Logger.debug("livenessDetectTask", "人脸检测不过no face, do nothing");
                                bundle.putString("error", "未检测到人脸");
                                message.setData(bundle);
                                messageHandler.sendMessage(message);
                                // Same final-round ending as for a low score, here because no face
                                // was found.
                                if (livenessRound >= 3) {
                                    Logger.debug("livenessDetectTask", "NoFaceDetected，round >3, end all....");
                                    clearDirectory(picDir);
                                    if (frameScores != null) {
                                        frameScores.clear();
                                    }
                                    frameScores = null;
                                    System.gc();
                                    if (timerTask != null) {
                                        timerTask.cancel(true);
                                        Logger.debug("livenessDetectTask", "NoFaceDetected停止倒计时");
                                    }
                                    pictureSwitch = false;
                                    Logger.debug("livenessDetectTask", "NoFaceDetected停止拍摄");
                                    // 如果录像
                                    if (recordVideo == true) {
                                        Logger.debug("livenessDetectTask", "LivenessFailed停止录像");
                                        // 停止录像
                                        messageHandler.sendEmptyMessageDelayed(13, 0);
                                    }
                                    StartLiveness.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseCamera();
                                        }
                                    });
                                    break;
                                }
                                Logger.debug("livenessDetectTask", "livenessRound = " + String.valueOf(livenessRound));
                                Logger.debug("livenessDetectTask", "NoFaceDetected刷新拍摄");
                                // 重拍
                                pictureSwitch = false;
                                // Same restart as for a low score, with timerReset set after the
                                // counters are cleared.
                                Thread.currentThread().sleep(resetDelayMs);
                                clearDirectory(picDir);
                                pictureCounted = 0;
                                currentPictures = 0;
                                if (frameScores != null) {
                                    frameScores.clear();
                                }
                                System.gc();
                                timerReset = true;
                                livenessRound++;
                                pictureSwitch = true;
                                startPoint = elapsedSeconds;
                                String roundContent = "After livenessRound= " + String.valueOf(livenessRound);
                                Logger.debug("livenessDetectTask", roundContent);
                            }
                            // Pause between pictures whether the frame passed or not.
                            Thread.currentThread().sleep(delayMillis);
                            continue;
                        }
                        // No picture waiting: keep polling while pictures are still being taken or
                        // some remain unscored; otherwise the loop exits.
                        if (pictureSwitch == true || pictureCounted != currentPictures) {
                            Thread.currentThread().sleep(delayMillis);
                            continue;
                        }
                        breakReason = "pictureCounted == currentPictures，break while";
                    } else {
                        // No pictures saved yet: same polling, leaving only once picture taking
                        // has stopped with nothing saved.
                        if (pictureSwitch == true || pictureCounted != currentPictures) {
                            Thread.currentThread().sleep(delayMillis);
                            continue;
                        }
                        breakReason = "pictureCounted == currentPictures == 0，break while";
                    }
                    Logger.debug("livenessDetectTask", breakReason);
                    break;
                }
                // 结束while循环
                messageHandler.sendEmptyMessageDelayed(17, 0);
                // Success leaves cleanup to CheckImageTask; any other exit sends message 11,
                // discards the pictures, cancels the countdown and finishes.
                if (pictureCounted == totalActions) {
                    Logger.debug("livenessDetectTask", "end While，end mLiveTask with success");
                    return null;
                }
                Logger.debug("livenessDetectTask", "currentPictures = " + String.valueOf(currentPictures));
                Logger.debug("livenessDetectTask", "Break While，finish()");
                messageHandler.sendEmptyMessageDelayed(11, 0);
                clearDirectory(picDir);
                if (frameScores != null) {
                    frameScores.clear();
                }
                System.gc();
                if (timerTask != null) {
                    Logger.debug("livenessDetectTask：", "mtimer cancel...");
                    timerTask.cancel(true);
                }
                finish();
                return null;
            } catch (InterruptedException e) {
                // 任务被取消
            } catch (Exception e) {
                // Any other exception, such as a picture that fails to load, reports code 2002 on
                // the main thread and finishes; an interrupt from cancel(true) ends the task
                // quietly.
                Logger.debug("Sys", "Error:" + e.getMessage());
                e.printStackTrace();
                StartLiveness.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure("活体检测失败，请重试", "2002");
                        }
                    }
                });
                finish();
            }
            return null;
        }

        /**
         * Cancellation is only recorded in liveTaskCancelled.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Logger.debug("livenessDetectTask：", "livenessDetectTask_onCancelled。。。");
            liveTaskCancelled = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return livenessLoop(params);
        }
    }

    // 检测到活体人脸后开始倒计时与拍照
    private class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        // 帧数据
        private byte[] frameData;

        FaceDetectTask(byte[] frameData) {
            this.frameData = frameData;
        }

        /**
         * Same mirror as the activity's flipHorizontal; rotateBitmap below likewise matches the
         * activity's rotation.
         */
        public Bitmap flipBitmap(Bitmap source) {
            Matrix matrix = new Matrix();
            matrix.setScale(-1f, 1f);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }

        public Bitmap rotateBitmap(Bitmap origin, float alpha) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate(alpha);
            return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        }

        /**
         * Decides from one preview frame whether the live flow may start. The NV21 bytes go
         * through RenderScript to RGBA, are scaled to width 800 with the preview's aspect (720 *
         * 800 / 1280 = 450 for a 1280 by 720 preview), rotated upright and mirrored, then detected
         * and scored. The first frame above livenessThreshold shows the focus hint, sets
         * palmStarted so onPreviewFrame switches to TakePictureTask, starts TimerTask2 and picture
         * taking, and asks for recording when recordVideo is set. Errors are only logged.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                YuvImage yuvImage = new YuvImage(this.frameData, ImageFormat.NV21, previewWidth, previewHeight, null);
                // Allocations are created once and shared with TakePictureTask, so every later
                // frame is assumed to have the same byte length and preview size.
                if (yuvTypeBuilder == null) {
                    yuvTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(this.frameData.length);
                    yuvAllocation = Allocation.createTyped(renderScript, yuvTypeBuilder.create(), Allocation.USAGE_SCRIPT);
                    rgbaTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(previewWidth).setY(previewHeight);
                    rgbaAllocation = Allocation.createTyped(renderScript, rgbaTypeBuilder.create(), Allocation.USAGE_SCRIPT);
                }
                // 转换帧为rgb
                yuvAllocation.copyFrom(this.frameData);
                yuvToRgb.setInput(yuvAllocation);
                yuvToRgb.forEach(rgbaAllocation);
                Bitmap bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                rgbaAllocation.copyTo(bitmap);
                bitmap = Bitmap.createScaledBitmap(bitmap, 800, previewHeight * 800 / previewWidth, false);
                bitmap = rotateBitmap(bitmap, cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90f : -90f);
                bitmap = flipBitmap(bitmap);
                setFrameBitmap(bitmap);
                ImageUtils.recycle(bitmap);
                System.gc();
                // 人脸landmarks检测
                FaceInfo[] faceDetectionResult = faceRecognizer.getDetectionResult(
                        StartLiveness.this.pixels, frameWidth, frameHeight, minFaceSize, landmarkType);
                if (faceDetectionResult.length != 0) {
                    // 活体评分
                    float liveRecognitionScore = faceRecognizer.liveRecognition(
                            StartLiveness.this.pixels,
                            frameWidth, frameHeight, faceDetectionResult[0], landmarkType);
                    if (livenessThreshold < liveRecognitionScore) { // 如果为活体
                        Logger.debug("PalmTask", "检测到对象，是活体");
                        if (isCancelled() == true) {
                            Logger.debug("PalmTask", "PalmTask isCancelled2");
                            return null;
                        }
                        // The flow starts once; later live frames change nothing.
                        if (palmStarted == false) {
                            // 开启活体引导栏
                            messageHandler.sendEmptyMessageDelayed(15, 0);
                            palmStarted = true;
                            palmStartTime = System.currentTimeMillis();
                            // 开启计时器
                            timerTask = new TimerTask2();
                            // The pre-start countdown is cancelled once the round timer exists, so
                            // its 2007 timeout no longer applies.
                            if (countdownTimer != null)
                                countdownTimer.cancel();
                            // 在线程池中并行执行
                            timerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, timeoutSeconds);
                            // From the next frame on, onPreviewFrame hands frames to
                            // TakePictureTask.
                            pictureSwitch = true;
                            if (recordVideo == true) {
                                Logger.debug("PalmTask", "startRecorder");
                                messageHandler.sendEmptyMessageDelayed(10, 0);
                                // startPoint is taken now and again when the first picture is
                                // saved.
                                startPoint = elapsedSeconds;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.debug("PalmTask", "Error:" + e.getMessage());
            }
            return null;
        }

        /**
         * Cancelling the detector also cancels the picture and timer tasks and stops picture
         * taking.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Logger.debug("PalmTaskCancelled：", "onCancelled。。。");
            if (pictureTask != null) {
                pictureTask.cancel(true);
                Logger.debug("PalmTask：", "mTakePicture cancel...");
            }
            if (timerTask != null) {
                Logger.debug("PalmTask：", "mtimer cancel...");
                timerTask.cancel(true);
            }
            pictureSwitch = false;
            liveTaskCancelled = true;
        }
    }

    // 拍照
    private class TakePictureTask extends AsyncTask<Void, Void, Void> {
        private byte[] frameData;

        TakePictureTask(byte[] data) {
            this.frameData = data;
        }

        /**
         * Saves one preview frame as the next numbered picture, doing nothing once totalActions
         * pictures exist this round. The frame is converted as in FaceDetectTask but scaled to
         * width 1280, so a 1280 by 720 preview gives 720 by 1280 after rotation. The first picture
         * of round 1 starts LiveTask, which stays alive for later rounds. The task then sleeps
         * whatever remains of delayMillis; since onPreviewFrame skips frames while it runs,
         * pictures end up at least delayMillis apart.
         */
        protected Void takePicture(Void... params) {
            Logger.debug("TakePicture", "start currentPictures =" + String.valueOf(currentPictures));
            Bitmap bitmap;
            if (currentPictures >= totalActions) {
                return null;
            }
            long startTime = System.currentTimeMillis();
            try {
                YuvImage yuvImage = new YuvImage(this.frameData, ImageFormat.NV21, previewWidth, previewHeight, null);
                // 将YuvImg转换为bitmap
                if (yuvTypeBuilder == null) {
                    yuvTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(this.frameData.length);
                    yuvAllocation = Allocation.createTyped(renderScript, yuvTypeBuilder.create(), Allocation.USAGE_SCRIPT);
                    rgbaTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(previewWidth).setY(previewHeight);
                    rgbaAllocation = Allocation.createTyped(renderScript, rgbaTypeBuilder.create(), Allocation.USAGE_SCRIPT);
                }
                yuvAllocation.copyFrom(this.frameData);
                yuvToRgb.setInput(yuvAllocation);
                yuvToRgb.forEach(rgbaAllocation);
                bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                rgbaAllocation.copyTo(bitmap);
                bitmap = Bitmap.createScaledBitmap(bitmap, 1280, previewHeight * 1280 / previewWidth, false);
                // 旋转
                bitmap = rotateBitmap(bitmap, cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90f : -90f);
                bitmap = flipHorizontal(bitmap);
                if (isCancelled() == true) {
                    return null;
                }
                Logger.debug("TakePicture", String.valueOf(currentPictures) + ".jpg" + " taken successfully!");
                // 拍照一次到硬盘一次，节省内存消耗
                saveBitmap(String.valueOf(currentPictures), bitmap);
                Logger.debug("TakePicture_save", String.valueOf(currentPictures) + ".jpg" + " saved successfully!");
                Logger.debug("____getFileNo", String.valueOf(getFileCount()));
                // For recordings, the first and last pictures of a round set startPoint and
                // endPoint, the span buildVideoPackage keeps.
                if (currentPictures == 0 && recordVideo == true) {
                    startPoint = elapsedSeconds;
                    Logger.debug("TakePicture", "refresh startPoint: " + String.valueOf(startPoint));
                }
                currentPictures++;
                Logger.debug("TakePicture", "+1 currentPictures =" + String.valueOf(currentPictures));
                if (currentPictures == totalActions && recordVideo == true) {
                    endPoint = elapsedSeconds;
                    Logger.debug("TakePicture", "refresh endPoint: " + String.valueOf(endPoint));
                }
                // 拍摄第一张图的时候即开始进行活体分析
                if (currentPictures == 1 && livenessRound == 1) {
                    Logger.debug("TakePicture", "currentPictures == 1 && livenessRound ==1");
                    // An existing LiveTask is replaced only if it never started; a running one
                    // goes on to score the new round's pictures.
                    if (liveTask != null) {
                        if (liveTask.getStatus() == AsyncTask.Status.PENDING) {
                            liveTask.cancel(false);
                            liveTask = new LiveTask();
                            liveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } else {
                        Logger.debug("TakePicture", "new livenessDetectTask()");
                        liveTask = new LiveTask();
                        liveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                // With delayMillis 833 and 300 ms of work the sleep is 533 ms; work over 833 ms
                // means no sleep.
                long sleepTime = delayMillis - (System.currentTimeMillis() - startTime);
                if (sleepTime > 0) {
                    Logger.debug("TakePicture", "sleep " + String.valueOf(sleepTime) + "ms");
                    Thread.currentThread().sleep(sleepTime);
                }
            } catch (InterruptedException e) {
                // An interrupt, from cancel(true) during the sleep, discards all pictures and
                // scores.
                clearDirectory(picDir);
                frameScores = null;
                System.gc();
                return null;
            } catch (Exception e) {
                Logger.debug("Sys", "Error:" + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return takePicture(params);
        }
    }

    /**
     * Serializable holder that message 1 expects under the dataBean key; it only exposes the
     * landmarks array.
     */
    public class FaceDataBean implements Serializable {
        private FaceInfo[] landmarks;

        public FaceInfo[] getLandmarks() {
            return landmarks;
        }
    }
}
