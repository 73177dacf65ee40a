/*
 * Camera preview view built on the legacy Camera API: when its surface is created it opens the
 * chosen camera, attaches the surface, and configureCamera picks preview and picture sizes, focus
 * mode, rotation and exposure before starting the preview. Each preview frame goes to the frame
 * listener, the chosen sizes go to the size listener, and a timer re-triggers autofocus where
 * continuous focus is missing. Flash, exposure, zoom and capture act on the open camera and do
 * nothing while it is null; surfaceDestroyed stops the timer and releases the tone generator and
 * the camera.
 */
package com.telnero.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import camerasize.SizeSelector;

public class CommonCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final String tag = "CommonCameraView";

    private Camera camera; //摄像机

    private Camera.Parameters cameraParameters; //摄像机参数对象
    private SurfaceHolder holder; //预览holder

    //运行环境
    private Activity activity;

    /**
     * Target size given by the creator; the size selector compares the supported preview and
     * picture sizes against it.
     */
    private int displayWidth, displayHeight;

    private int pictureSizeMode; //分辨率选取方案, 111--大尺寸, 222--中等尺寸, 333--小尺寸

    /**
     * Indexed by setFlashMode: 0 auto, 1 on, 2 off, 3 torch.
     */
    private String[] flashModes = {
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_TORCH
    };

    /**
     * When true, setTakePicture passes the shutter callback so a beep plays on capture.
     */
    private boolean shutterEnabled = false;

    public PreviewFrameListener previewFrameListener; //预览帧接口监听器

    public CameraSizeListener cameraSizeListener; //相机参数接口监听器

    /**
     * A non-zero initial level is applied in configureCamera after the parameters are set;
     * cameraId picks the camera opened in surfaceCreated.
     */
    private int initExposureLevel = 0, //初始曝光补偿等级
            cameraId = 0; //摄像头标志

    /**
     * Set only when continuous-picture focus is unsupported and auto focus is used, which turns on
     * the periodic focus timer.
     */
    private boolean
            autoFocusEnabled = false;

    private int previewWidth, previewHeight, pictureWidth, pictureHeight;

    /**
     * Candidates for the three picture size modes, filled from the selector's result in
     * configureCamera.
     */
    private Camera.Size
            pictureSizeLarge,
            pictureSizeMedium,
            pictureSizeSmall;

    private boolean active = true;

    /**
     * Replaced by configureCamera, and cancelled then nulled by surfaceDestroyed.
     */
    private Timer autoFocusTimer = new Timer();

    //region 内部类

    public interface PreviewFrameListener {
        void onFrame(byte[] data);
    }

    public interface CameraSizeListener {
        void onCameraSizeChanged(int[] size); //预览的宽高和输出的宽高
    }

    //endregion

    public CommonCameraView(Context context, int width, int height, int pictureSizeMode, int cameraId) {
        // The context must be an Activity: the cast here fails otherwise, and the display rotation
        // is read from its window manager.
        super(context);
        this.activity = (Activity) context;
        this.displayWidth = width;
        this.displayHeight = height;
        this.pictureSizeMode = pictureSizeMode;
        this.cameraId = cameraId;
        holder = getHolder();
        holder.addCallback(this);
    }

    private ToneGenerator shutterTone;

    /**
     * The tone generator is made on the first shutter and reused until surfaceDestroyed releases
     * it.
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            if (shutterTone == null) {
                shutterTone = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            }
            shutterTone.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };

    /**
     * Combines the screen rotation with the sensor mounting angle. For a back camera mounted at 90
     * with the screen at ROTATION_0, (90 - 0 + 360) % 360 = 90. For a front camera at 270 with
     * ROTATION_90, (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0; the extra step offsets the
     * mirrored front preview.
     */
    private int getPreviewRotateDegree() {

        int displayOrientation = activity.getWindowManager().getDefaultDisplay().getOrientation(), degrees = 0;
        switch (displayOrientation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }

            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }

            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }

            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
        }

        int result = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Returns false with no camera, no parameters or no flash feature; otherwise sets the mode
     * from flashModes by index and returns true.
     */
    public boolean setFlashMode(int flashMode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters param = camera.getParameters();
        if (param == null) {
            return false;
        }

        PackageManager mPackageManager = getContext().getPackageManager();

        if (false == mPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return false;
        }

        param.setFlashMode(flashModes[flashMode]);
        camera.setParameters(param);
        return true;
    }

    /**
     * Needs an open camera with its preview display set, as surfaceCreated leaves it, and ends by
     * starting the preview.
     */
    public void configureCamera() {
        Camera.Parameters param = camera.getParameters();

        List<Camera.Size> widthPreviewSize = param.getSupportedPreviewSizes();

        List<Camera.Size> widthPictureSize = param.getSupportedPictureSizes();

        SizeSelector sizeSelector = new SizeSelector();

        List<Camera.Size> previewSizeCompareResults = sizeSelector.selectPreviewSizes(widthPreviewSize, this.displayWidth, this.displayHeight);

        // With several candidates, mode 111 takes the first size whose height lies strictly
        // between 900 and 1300, other modes between 600 and 900; if none matches, the last
        // candidate stays. For heights 720, 1080, 1440, mode 111 gets 1080 and mode 222 gets 720.
        if (previewSizeCompareResults != null && previewSizeCompareResults.size() > 0) {
            if (previewSizeCompareResults.size() > 1) {
                for (Camera.Size previewSize : previewSizeCompareResults) {
                    if (this.pictureSizeMode == 111) {
                        if (previewSize.height > 900 && previewSize.height < 1300) {
                            this.previewWidth = previewSize.width;
                            this.previewHeight = previewSize.height;
                            break;
                        } else {
                            this.previewWidth = previewSize.width;
                            this.previewHeight = previewSize.height;
                        }
                    } else {
                        if (previewSize.height > 600 && previewSize.height < 900) {
                            this.previewWidth = previewSize.width;
                            this.previewHeight = previewSize.height;
                            break;
                        } else {
                            this.previewWidth = previewSize.width;
                            this.previewHeight = previewSize.height;
                        }
                    }
                }
            } else if (previewSizeCompareResults.size() == 1) {
                this.previewWidth = previewSizeCompareResults.get(0).width;
                this.previewHeight = previewSizeCompareResults.get(0).height;
            }
        }

        // An empty or null list leaves both preview and picture size unset on the parameters, so
        // the camera keeps its own.
        List<Camera.Size> pictureSizeCompareResults = sizeSelector.selectPictureSizes(widthPictureSize, this.displayWidth, this.displayHeight);

        if (pictureSizeCompareResults != null && pictureSizeCompareResults.size() > 0) {
            // With one to three candidates the tiers are filled by position, reusing the last one
            // where fewer exist: two candidates give large = first, medium and small = second.
            if (pictureSizeCompareResults.size() == 1) {
                this.pictureSizeLarge = pictureSizeCompareResults.get(0);
                this.pictureSizeMedium = pictureSizeCompareResults.get(0);
                this.pictureSizeSmall = pictureSizeCompareResults.get(0);
            } else if (pictureSizeCompareResults.size() == 2) {
                this.pictureSizeLarge = pictureSizeCompareResults.get(0);
                this.pictureSizeMedium = pictureSizeCompareResults.get(1);
                this.pictureSizeSmall = pictureSizeCompareResults.get(1);
            } else if (pictureSizeCompareResults.size() == 3) {
                this.pictureSizeLarge = pictureSizeCompareResults.get(0);
                this.pictureSizeMedium = pictureSizeCompareResults.get(1);
                this.pictureSizeSmall = pictureSizeCompareResults.get(2);
            } else if (pictureSizeCompareResults.size() > 3) {

                // With more than three, each tier takes the first size whose height falls in its
                // band, bounds excluded: 3000 to 4000 large, 2000 to 3000 medium, 1000 to 2000
                // small.
                for (Camera.Size pictureSize : pictureSizeCompareResults) {
                    if (pictureSize.height > 3000 && pictureSize.height < 4000) {
                        if (this.pictureSizeLarge == null) {
                            this.pictureSizeLarge = pictureSize;
                        }

                    } else if (pictureSize.height > 2000 && pictureSize.height < 3000) {
                        if (this.pictureSizeMedium == null) {
                            this.pictureSizeMedium = pictureSize;
                        }

                    } else if (pictureSize.height > 1000 && pictureSize.height < 2000) {
                        if (this.pictureSizeSmall == null) {
                            this.pictureSizeSmall = pictureSize;
                        }
                    }
                }

                // Fallbacks: no large size takes the first two entries as large and medium,
                // replacing any medium found; a missing medium takes index (size + 1) * 0.5, so 5
                // entries give index 3; a missing small takes the last entry.
                if (this.pictureSizeLarge == null) {
                    this.pictureSizeLarge = pictureSizeCompareResults.get(0);
                    this.pictureSizeMedium = pictureSizeCompareResults.get(1);
                }
                if (this.pictureSizeMedium == null) {
                    this.pictureSizeMedium = pictureSizeCompareResults.get((int) ((pictureSizeCompareResults.size() + 1) * 0.5));
                }
                if (this.pictureSizeSmall == null) {
                    this.pictureSizeSmall = pictureSizeCompareResults.get(pictureSizeCompareResults.size() - 1);
                }
            }

            // A mode other than 111, 222 or 333 leaves pictureWidth and pictureHeight at their
            // earlier values.
            switch (this.pictureSizeMode) {
                case 111: {
                    this.pictureWidth = this.pictureSizeLarge.width;
                    this.pictureHeight = this.pictureSizeLarge.height;
                    break;
                }

                case 222: {
                    this.pictureWidth = this.pictureSizeMedium.width;
                    this.pictureHeight = this.pictureSizeMedium.height;
                    break;
                }

                case 333: {
                    this.pictureWidth = this.pictureSizeSmall.width;
                    this.pictureHeight = this.pictureSizeSmall.height;
                    break;
                }

                default:
                    break;
            }

            param.setPreviewSize(this.previewWidth, this.previewHeight);
            param.setPictureSize(this.pictureWidth, this.pictureHeight);
        }

        param.setPictureFormat(PixelFormat.JPEG);
        Log.e("previewSize", "preWidth:" + this.previewWidth + ",preHeight:" + this.previewHeight);
        Log.e("pictureSize", "pictureWidth:" + this.pictureWidth + ",pictureHeight:" + this.pictureHeight);

        // Continuous picture focus needs no timer; auto focus is the fallback and turns on
        // periodic refocusing below.
        List<String> focusModes = param.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            autoFocusEnabled = true;
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        int degrees = getPreviewRotateDegree();
        camera.setDisplayOrientation(degrees);

        // Parameters are applied first so the exposure change made next starts from them and is
        // not overwritten by this param object.
        camera.setPreviewCallback(this);
        camera.setParameters(param);

        if (initExposureLevel != 0) {
            setExposureCompensationLevel(initExposureLevel);
        }

        camera.startPreview();

        // The listener gets {previewWidth, previewHeight, pictureWidth, pictureHeight};
        // surfaceCreated sends null instead when the camera cannot be opened.
        if (cameraSizeListener != null) {
            cameraSizeListener.onCameraSizeChanged(new int[]{previewWidth, previewHeight, pictureWidth, pictureHeight});
        }

        Log.e(tag, "" + autoFocusEnabled);
        // An earlier timer is cancelled so repeated configuration does not stack timers; the new
        // one fires at once and then every 2500 ms, cancelling and restarting autofocus, with
        // failures only logged.
        if (autoFocusEnabled) {
            if (autoFocusTimer != null) {
                autoFocusTimer.cancel();
            }
            autoFocusTimer = new Timer();
            autoFocusTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (camera != null) {
                        try {
                            camera.cancelAutoFocus();
                            camera.autoFocus(null);
                            Log.e(tag, "对焦");
                        } catch (RuntimeException ex) {
                            Log.e(tag, "对焦异常！");
                        }
                    }
                }
            }, 0, 2500);
        }
    }

    public String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public int getVersion() {
        return 2;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // An open camera is reused; if opening or attaching the preview fails, the camera is
        // released, the size listener gets null and configuration is skipped.
        if (camera == null) {
            try {
                camera = Camera.open(this.cameraId);
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                if (this.cameraSizeListener != null) {
                    cameraSizeListener.onCameraSizeChanged(null);
                }

                Log.e(tag, "提示相机权限为打开");
                return;
            }
        }

        configureCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The timer stops first so no autofocus task touches the camera during release, and the
        // preview callback is cleared before stopping so no frame reaches the listener afterwards.
        if (autoFocusTimer != null) {
            autoFocusTimer.cancel();
            autoFocusTimer = null;
        }
        if (shutterTone != null) {
            shutterTone.release();
            shutterTone = null;
        }
        if (camera != null) {
            camera.setPreviewCallback(null);

            camera.stopPreview();

            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are passed on as received, at the preview size chosen in configureCamera; without
        // a listener they are dropped.
        if (this.previewFrameListener != null) {
            this.previewFrameListener.onFrame(data);
        }
    }

    /**
     * realStepCount is max divided by step, and the level is scaled by a quarter of it with
     * integer division. With max 4 and step 0.5, realStepCount is 8, so level 1 gives 1 * 0.5 * 2
     * = 1.0, clamped to min..max and truncated to an int; a camera error is only logged.
     */
    public void setExposureCompensationLevel(int level) {
        try {
            if (camera != null) {
                cameraParameters = camera.getParameters();
                int exposureCompensationValue = cameraParameters.getExposureCompensation();
                int maxExposureCompensation = cameraParameters.getMaxExposureCompensation();
                int minExposureCompensation = cameraParameters.getMinExposureCompensation();
                float stepValue = cameraParameters.getExposureCompensationStep();

                int realStepCount = (int) (maxExposureCompensation / stepValue);
                float wantValue = level * stepValue * (realStepCount / 4);
                if (wantValue < minExposureCompensation) {
                    wantValue = minExposureCompensation;
                } else if (wantValue > maxExposureCompensation) {
                    wantValue = maxExposureCompensation;
                }

                cameraParameters.setExposureCompensation((int) wantValue);

                camera.setParameters(cameraParameters);
            }
        } catch (RuntimeException ex) {
            Log.e(tag, "曝光补偿设置异常！");
        }
    }

    /**
     * Only stored; it takes effect at the next configureCamera, run when the surface is created.
     */
    public void setInitExposureCompensationLevel(int compensationLevel) {
        this.initExposureLevel = compensationLevel;
    }

    public void setOnCameraSizeListener(CameraSizeListener listener) {
        this.cameraSizeListener = listener;
    }

    public void setOnPreviewFrameListener(PreviewFrameListener listener) {
        this.previewFrameListener = listener;
    }

    public void setOnShutter(boolean isEnabled) {
        this.shutterEnabled = isEnabled;

    }

    /**
     * Zoom is the number in twentieths of the maximum, in integer arithmetic: maxZoom 60 and
     * number 10 give 60 * 10 / 20 = 30. A camera error is only logged.
     */
    public void setSeekNumber(int number) {
        try {
            if (camera != null) {
                cameraParameters = camera.getParameters();
                int maxZoom = cameraParameters.getMaxZoom();
                int result = maxZoom * number / 20;
                Log.e(number + "", result + "");
                cameraParameters.setZoom(result);
                camera.setParameters(cameraParameters);
            }
        } catch (RuntimeException ex) {
            Log.e(tag, "调节焦距异常！");
        }

    }

    /**
     * Does nothing without an open camera; the callback gets the JPEG at the size chosen in
     * configureCamera, and the beep plays only when setOnShutter enabled it.
     */
    public void setTakePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(shutterEnabled ? shutterCallback : null, null, callback);
        }
    }

}
