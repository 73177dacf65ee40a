/*
 * Shows a live rear-camera preview on a surface and captures a still that is cropped and saved off
 * the main thread. The nested SurfaceCallback drives the CameraController through the surface
 * lifecycle: it opens the camera, attaches the display, sets orientation and sizes, and starts the
 * preview, then stops and releases the camera when the surface is destroyed. takePicture reads a
 * quarter-turn rotation from OrientationSensor, sets it on the camera, and hands the JPEG bytes
 * and the caller's crop array to an AsyncTask that saves the file and reports its Uri to the
 * ImageSavedListener. Taps and device motion both request autofocus through the same controller,
 * whose previewing flag blocks focus requests while no preview runs.
 */
package com.ralvano.etc2mobile.core.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.List;

import imaging.ImageProcessor;

import app.util.FileHelper;
import app.util.LxLog;

public class CameraView extends SurfaceView {
    /**
     * Single controller shared by the surface callback, the click handler, the save task and the
     * orientation sensor; each of them reaches the camera only through it.
     */
    private final CameraController cameraController = new CameraController();
    private WindowManager windowManager;
    private OrientationSensor orientationSensor;
    private ImageSavedListener listener;

    public CameraView(Context context) {
        super(context);
        initView(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared setup for all three constructors: it keeps the screen on while the surface is shown,
     * registers the lifecycle callback that opens and releases the camera, and makes a tap request
     * autofocus.
     */
    private void initView(Context context) {
        windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        orientationSensor = new OrientationSensor(context);
        super.getHolder().setKeepScreenOn(true);
        super.getHolder().addCallback(new SurfaceCallback());
        super.setOnClickListener(v -> onViewClicked(v));
        ImageProcessor.init(getContext());
    }

    private void onViewClicked(View v) {
        cameraController.autoFocus(null);
    }

    private void onPictureCaptured(double[] rect, byte[] data, Camera camera) {
        savePicture(data, rect);
    }

    /**
     * AsyncTask runs onPreExecute on the UI thread before doInBackground, so the progress dialog
     * exists by the time onPostExecute dismisses it.
     */
    private void savePicture(final byte[] data, final double[] rect) {
        new AsyncTask<Void, Void, File>() {
            private ProgressDialog progressDialog;

            @Override
            protected File doInBackground(Void... voids) {
                return ImageProcessor.saveClippedImage(getContext(), data, rect);
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                progressDialog.dismiss();
                // On failure the preview is restarted so another capture can be made; on success
                // it stays stopped, and what follows is up to the listener.
                if (file == null || !file.isFile()) {
                    cameraController.startPreview();
                    Toast.makeText(getContext(), "保存文件失败", Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        listener.onImageSaved(FileHelper.getUriForFile(getContext(), file));
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(getContext(), "", "正在处理图片...");
                // Stopping clears the controller's previewing flag, so taps and sensor-driven
                // refocus requests are ignored while the image is being saved.
                cameraController.stopPreview();
            }
        }.execute();
    }

    public CameraView setListener(ImageSavedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * rect is passed unchanged to ImageProcessor.saveClippedImage. getDisplayRotation only yields
     * 0, 90, 180 or 270, the values Camera.Parameters.setRotation accepts. Only the JPEG callback
     * is supplied; the shutter and raw callbacks are null.
     */
    public void takePicture(final double[] rect) {
        int orientation = orientationSensor.getDisplayRotation();
        Log.i("CameraView", "rotation=" + orientation);
        cameraController.takePicture(orientation, null, null, (data, camera) -> onPictureCaptured(rect, data, camera));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sensor listening is tied to window attachment; until the first orientation event
        // arrives, getDisplayRotation returns 0.
        orientationSensor.startListening();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationSensor.stopListening();
    }

    public interface ImageSavedListener {
        void onImageSaved(Uri uri);
    }

    /**
     * Wraps one legacy Camera instance. Every method that uses the camera except applySizes
     * returns early when none is open, so calls after release2 or after a failed open do nothing.
     */
    public static class CameraController implements Camera.PreviewCallback {
        private Camera camera;
        private android.hardware.Camera.PictureCallback pictureCallback;
        /**
         * True only from a startPreview with an open camera until the next stopPreview or
         * release2. Autofocus is requested only while it is set, because the camera accepts
         * autofocus only during an active preview.
         */
        private boolean previewing = false;

        public CameraController() {
        }

        private void autoFocusInternal(Camera.AutoFocusCallback callback) {
            if (camera == null) return;
            if (!previewing) return;
            camera.autoFocus((success, camera) -> notifyAutoFocus(callback, success, camera));
        }

        /**
         * Matches on aspect ratio only, with each ratio normalised to short side over long side.
         * For a 1080x1920 view the target is 1080/1920 = 0.5625; a 1920x1080 size gives 0.5625
         * (difference 0) and beats 640x480 at 0.75 (difference 0.1875). On ties the earlier size
         * wins. An empty list returns null.
         */
        private Camera.Size findBestSize(List<Camera.Size> sizes, int viewWidth, int viewHeight) {
            double targetRatio = (double) viewHeight / viewWidth;
            if (targetRatio > 1) {
                targetRatio = (double) viewWidth / viewHeight;
            }
            Camera.Size size = null;
            double minDiff = Integer.MAX_VALUE;
            for (Camera.Size s : sizes) {
                if (size == null) {
                    size = s;
                }
                double ratio = (double) s.height / s.width;
                if (ratio > 1) {
                    ratio = (double) s.width / s.height;
                }
                double diff = Math.abs(ratio - targetRatio);
                if (diff < minDiff) {
                    minDiff = diff;
                    size = s;
                }
            }
            return size;
        }

        /**
         * Maps the display rotation to the preview rotation as (90 - degrees + 360) % 360: 0→90,
         * 90→0, 180→270, 270→180.
         */
        private void updateDisplayOrientation(Display display) {
            if (camera == null) return;
            switch (display.getRotation()) {
                case Surface.ROTATION_0: // This is display orientation
                    Log.e("CameraView", "initCameraParameters, rotation=Surface.ROTATION_0, Orientation=90");
                    camera.setDisplayOrientation(90); // This is camera orientation
                    break;
                case Surface.ROTATION_90:
                    Log.e("CameraView", "initCameraParameters(), Rotation=Surface.ROTATION_90, Orientation=0");
                    camera.setDisplayOrientation(0);
                    break;
                case Surface.ROTATION_180:
                    Log.e("CameraView", "initCameraParameters, rotation=Surface.ROTATION_180, Orientation=270");
                    camera.setDisplayOrientation(270);
                    break;
                case Surface.ROTATION_270:
                    Log.e("CameraView", "initCameraParameters, rotation=Surface.ROTATION_270, Orientation=180");
                    camera.setDisplayOrientation(180);
                    break;
            }
        }

        private static void notifyAutoFocus(Camera.AutoFocusCallback callback, boolean success, Camera camera) {
            if (callback != null)
                callback.onAutoFocus(success, camera);
        }

        public void autoFocus(Camera.AutoFocusCallback callback) {
            try {
                autoFocusInternal(callback);
            } catch (Exception e) {
                Log.e("CameraView", "autoFocus Faild!", e);
            }
        }

        /**
         * Camera.open throws when the camera cannot be opened; both that and a null result show a
         * toast and return false, leaving camera null. On success the controller registers itself
         * for preview frames.
         */
        public boolean open(Context context, int id) {
            try {
                camera = Camera.open(id);
                if (camera == null) {
                    Toast.makeText(context, "无法打开摄像头", Toast.LENGTH_LONG).show();
                    return false;
                }
                camera.setPreviewCallback(this);
                return true;
            } catch (Exception e) {
                Toast.makeText(context, "无法打开摄像头", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        /**
         * previewing is cleared before the null check so the flag resets even when nothing is
         * open. Detaching the callback and display before release, then nulling the field, lets
         * the null guards turn later calls into no-ops.
         */
        public void release2() {
            try {
                previewing = false;
                if (camera == null) return;
                camera.setPreviewCallback(null);
                camera.setPreviewDisplay(null);
                camera.release();
                camera = null;
            } catch (Exception e) {
                Log.e("CameraView", "release()", e);
            }
        }

        /**
         * Picture size and preview size are both chosen by the aspect ratio of the surface frame,
         * not by pixel count. There is no null guard here, so with no open camera or an empty size
         * list this throws, and the surface callbacks catch it.
         */
        public void applySizes(Rect viewFinderFrame) {
            final Camera.Parameters parameters = camera.getParameters();
            final Camera.Size bestPictureSize = findBestSize(parameters.getSupportedPictureSizes(), viewFinderFrame.width(),
                    viewFinderFrame.height());
            parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);

            final Camera.Size bestPreviewSize = findBestSize(parameters.getSupportedPreviewSizes(), viewFinderFrame.width(),
                    viewFinderFrame.height());
            parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
            camera.setParameters(parameters);
        }

        public void setPreviewDisplay(SurfaceHolder surfaceHolder) throws IOException {
            if (camera == null) return;
            camera.setPreviewDisplay(surfaceHolder);
        }

        public void startPreview() {
            if (camera == null) {
                previewing = false;
                return;
            }
            previewing = true;
            camera.startPreview();
        }

        public void stopPreview() {
            previewing = false;
            if (camera == null) return;
            camera.stopPreview();
        }

        /**
         * The rotation is written to the parameters before each capture so the saved JPEG follows
         * how the device is held. The legacy API stops the preview after a capture, and the save
         * task decides whether to restart it.
         */
        public final void takePicture(final int rotation, final Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback pictureCallback) {
            if (camera == null) return;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(rotation);
            camera.setParameters(parameters);
            camera.takePicture(shutter, raw, pictureCallback);
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (pictureCallback == null) return;
            pictureCallback.onPictureTaken(data, camera);
            pictureCallback = null;
        }
    }

    /**
     * Inner class so it can reach the outer cameraController. It listens to both the device
     * orientation angle and the raw accelerometer, and movement on either triggers refocus; the
     * last angle is kept for getDisplayRotation.
     */
    public class OrientationSensor extends OrientationEventListener implements SensorEventListener {
        private final Context context;
        private final float[] lastValues = new float[]{0, 0, 0};
        private int lastOrientation = Integer.MAX_VALUE;

        public OrientationSensor(Context context) {
            super(context);
            this.context = context;
        }

        // 根据设备方向计算照片旋转角度
        public int getDisplayRotation() {
            // 尚未获得有效方向时返回0
            if (lastOrientation < 0 || lastOrientation >= 360) {
                return 0;
            }
            // Rounds the angle to the nearest quarter turn and adds 90 modulo 360. For example,
            // 100 rounds to 90 and gives 180, 200 gives 270, and 300 rounds to 270 and wraps to 0.
            if (lastOrientation < 45) {
                return 90;
            } else if (lastOrientation < 135) {
                return 180;
            } else if (lastOrientation < 225) {
                return 270;
            } else if (lastOrientation < 315) {
                return 0;
            } else {
                return 90;
            }
        }

        public void refocus() {
            cameraController.autoFocus(null);
        }

        public void startListening() {
            super.enable();
            SensorManager sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            Sensor mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometer != null) {
                sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        public void stopListening() {
            super.disable();
            SensorManager sensorManager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
            sensorManager.unregisterListener(this);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            // lastOrientation starts at Integer.MAX_VALUE, so the first real reading always
            // refocuses. After that, a change of more than 2 degrees refocuses, and a jump from
            // 359 to 0 also counts as a large change.
            if (Math.abs(lastOrientation - orientation) > 2) {
                refocus();
            }
            lastOrientation = orientation;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Sums the absolute changes on the three accelerometer axes, in m/s², and compares the
            // total with 1. lastValues starts at zero, so the first reading, which includes
            // gravity, always refocuses.
            if (Math.abs(event.values[0] - lastValues[0]) + Math.abs(event.values[1] - lastValues[1]) + Math.abs(event.values[2] - lastValues[2]) > 1) {
                refocus();
            }
            lastValues[0] = event.values[0];
            lastValues[1] = event.values[1];
            lastValues[2] = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Each callback catches every exception, so a camera failure is logged instead of crashing the
     * UI; only surfaceCreated also tells the user.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            try {
                // The preview is stopped before the size changes because the legacy API expects
                // the preview to be stopped before its size is changed.
                cameraController.stopPreview();
                cameraController.updateDisplayOrientation(windowManager.getDefaultDisplay());
                cameraController.applySizes(holder.getSurfaceFrame());
                cameraController.startPreview();
            } catch (Exception ex) {
                LxLog.error(ex.getMessage());
            }
        }

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            try {
                // The boolean result is ignored. If opening failed, camera stays null,
                // setPreviewDisplay and updateDisplayOrientation return early, and applySizes
                // throws into the catch below, which logs the error and shows a toast.
                cameraController.open(getContext(), 0);
                cameraController.setPreviewDisplay(holder);
                cameraController.updateDisplayOrientation(windowManager.getDefaultDisplay());
                cameraController.applySizes(holder.getSurfaceFrame());
                cameraController.startPreview();
            } catch (Exception ex) {
                LxLog.error(ex.getMessage());
                Toast.makeText(getContext(), "摄像头初始化失败！", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            try {
                // release2 also clears previewing and nulls the camera, so any later autofocus or
                // takePicture call returns early.
                cameraController.stopPreview();
                cameraController.release2();
            } catch (Exception ex) {
                LxLog.error(ex.getMessage());
            }
        }
    }
}
