package com.gzt.faceid5sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.gzt.faceid5sdk.listener.ResultListener;

/**
 * Stand-in of the ID-card auto-capture SDK (not available). It has no card detection: it takes
 * one still picture with the back camera and hands the JPEG to onIDCardAutoCaptured, or reports
 * onSDKUsingFail when there is no camera or the picture fails.
 */
public class DetectionAuthentic {

    public static final String ERROR_CAMERA = "1001";

    private static DetectionAuthentic instance;

    private ResultListener listener;

    private DetectionAuthentic(ResultListener listener) {
        this.listener = listener;
    }

    public static synchronized DetectionAuthentic getInstance(Context context, ResultListener listener) {
        if (instance == null) {
            instance = new DetectionAuthentic(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    /**
     * Captures the ID card; captureType and options are the SDK's mode flags, which a plain
     * camera capture does not use. The capture runs on the activity's UI thread, whichever thread
     * starts it (the app starts the back side's on a thread of its own), and so do the callbacks.
     */
    public void autenticateToAutoCaptureIdCard(Activity activity, int captureType, int options) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        });
    }

    private void capture() {
        final ResultListener target = listener;
        final Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            target.onSDKUsingFail("相机不可用", ERROR_CAMERA);
            return;
        }
        if (camera == null) {
            target.onSDKUsingFail("相机不可用", ERROR_CAMERA);
            return;
        }
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    taken.release();
                    if (data == null || data.length == 0) {
                        target.onSDKUsingFail("拍照失败", ERROR_CAMERA);
                    } else {
                        target.onIDCardAutoCaptured(data);
                    }
                }
            });
        } catch (Exception e) {
            camera.release();
            target.onSDKUsingFail("拍照失败", ERROR_CAMERA);
        }
    }
}
