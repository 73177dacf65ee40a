/*
 * Runs a camera screen that captures one photo and hands it back to the caller. The camera is
 * opened when the preview surface is created, is given the largest supported picture size and
 * starts previewing when the surface changes, and is released when the surface is destroyed, on
 * Back, or after a capture. Tapping the preview asks for autofocus, and an orientation listener
 * keeps isPortrait current. The shutter button re-applies the largest size and takes a picture;
 * the callback decodes the JPEG, saves it through ImageSaver with the current orientation, and
 * returns the Uri under the "mFileUri" extra with RESULT_OK.
 */
package com.valnofen.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.List;

import app.media.ImageSaver;

public class BoxCameraActivity extends Activity implements SurfaceHolder.Callback, OnTouchListener {

    /**
     * Null whenever no camera is open; every method checks it before use, and releaseCamera resets
     * it to null.
     */
    private Camera camera;
    private OrientationEventListener orientationListener;
    private ImageView takePhotoButton;
    /**
     * Written by the orientation listener and read only when the picture is saved. It stays false
     * until the first reading falls in a portrait band.
     */
    private boolean isPortrait;
    private final ShutterCallback shutterCallback = new ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };
    /**
     * Runs once the JPEG bytes arrive after takePicture. It releases the camera before finishing
     * so the device is free for the next screen.
     */
    private final PictureCallback pictureCallback = new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap thumbNail = decodeBitmap(data);

            // Uses the orientation recorded at callback time, not at button press.
            Uri uri = ImageSaver.saveBitmap(BoxCameraActivity.this, thumbNail, isPortrait);
            // 释放摄像机
            releaseCamera();
            Intent data2 = new Intent();
            data2.putExtra("mFileUri", uri);
            setResult(Activity.RESULT_OK, data2);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcamera);
        // Defaults to 0 when the extra is absent. Only 1101 changes the hint text and frame
        // background; other values keep the layout defaults.
        int type = getIntent().getIntExtra("CAMERA_TYPE", 0);
        takePhotoButton = (ImageView) findViewById(R.id.take_photo);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                // Blocks a second takePicture while one is pending. The activity finishes after
                // the capture, so the button is never re-enabled.
                takePhotoButton.setEnabled(false);
                Parameters parameters = camera.getParameters(); // 定义一个参数对象
                // Repeats the size setup from surfaceChanged before shooting. A null size, from an
                // empty or null list, leaves the camera's current size in place.
                Size size = getLargestSize(parameters.getSupportedPictureSizes());
                if (size != null) {
                    parameters.setPictureSize(size.width, size.height);
                    camera.setParameters(parameters);// 再把参数设置回相机
                }
                // 然后才抓拍
                camera.takePicture(shutterCallback, null, pictureCallback);
            }
        });

        startOrientationListener();

        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.my_surfaceView);
        surfaceView.setOnTouchListener(this);
        SurfaceHolder mHolder = surfaceView.getHolder();
        // Push-buffer surfaces are needed on older Android releases for camera preview, and the
        // setting is ignored on newer ones.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registers this activity so the three surface callbacks drive the camera's open, preview
        // and release steps.
        mHolder.addCallback(this);

        final TextView hintText = (TextView) findViewById(R.id.vtv_hinttext);
        TextView cancelButton = (TextView) findViewById(R.id.tv_cancle);
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED. The camera
        // is released through surfaceDestroyed as the surface is torn down.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView backgroundView = (ImageView) findViewById(R.id.iv_camera_background);
        if (type == 1101) {
            hintText.setText("请在车辆左前方45度角的位置，将车牌号和车辆外观全貌放进线框内拍摄");
            backgroundView.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.box_cs));

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops sensor callbacks so the listener no longer updates isPortrait after the activity
        // is gone.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first press of a held key. The camera is released
        // before finishing, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            releaseCamera();
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 使用默认的自动聚焦
        autoFocus();

        // Every touch event, including down, move and up, triggers a focus request. Returning
        // false lets other handlers still receive the event.
        return false;
    }

    public void autoFocus() {
        if (camera != null) {
            synchronized (camera) {
                try {
                    boolean isAuto = false;
                    // getSupportedFocusModes may return null, so auto mode is assumed unsupported
                    // in that case and no focus is requested.
                    if (camera.getParameters().getSupportedFocusModes() != null) {
                        isAuto = camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    if (isAuto) {
                        camera.autoFocus(new AutoFocusCallback() {

                            // The focus result is ignored, and preview simply continues.
                            @Override
                            public void onAutoFocus(boolean success, Camera cam) {
                            }
                        });
                    }

                } catch (Exception e) {
                    // If a focus request throws, the preview is restarted to recover the camera.
                    e.printStackTrace();
                    camera.stopPreview();
                    camera.startPreview();
                }
            }
        }

    }

    public Bitmap decodeBitmap(byte[] data) {
        // Halves each dimension only for data of at least 1 MiB. For example, 1,500,000 bytes
        // gives 1,464 KiB, which is 1024 or more, so a sample size of 2 decodes 4000×3000 as
        // 2000×1500. 800,000 bytes gives 781 KiB, so the image decodes at full size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 2;
        if (data.length / 1024 < 1024) {
            opts.inSampleSize = 1;
        }

        InputStream inputStream = new ByteArrayInputStream(data);
        // get() runs right after construction, so the local variable holds a strong reference. The
        // result is null if the bytes cannot be decoded.
        SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(inputStream, null, opts));
        Bitmap bitmap = softRef.get();
        try {
            inputStream.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Locks on the activity itself, not on the camera object used by autoFocus. Clearing the field
     * makes later calls no-ops, and any exception during teardown is ignored.
     */
    public void releaseCamera() {
        synchronized (this) {
            try {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception ex) {
            }
        }
    }

    // 选出分辨率最大的图片尺寸
    private Size getLargestSize(List<Size> sizeListPre) {
        // Keeps the entry with the largest width × height. Because the comparison is strict, the
        // first of several equal maxima wins. For 640×480 = 307,200 and 1920×1080 = 2,073,600, the
        // second is chosen. A null or empty list yields null.
        Size size = null;
        List<Size> sizeList = sizeListPre;
        if (sizeList != null && sizeList.size() > 0) {
            size = sizeList.get(0);
            int curSizeNum = sizeList.get(0).width * sizeList.get(0).height;
            for (Size currentSize : sizeList) {
                int newSizeNum = currentSize.width * currentSize.height;
                if (newSizeNum > curSizeNum) {
                    size = currentSize;
                    curSizeNum = newSizeNum;
                }
            }
        }
        return size;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera == null) {
                // Opens camera id 0 only if none is open yet. Failures are swallowed, leaving
                // camera null so the later null checks turn everything into no-ops.
                camera = Camera.open(0);
            }
            // Rotates the preview by 90 degrees so it appears upright on the screen.
            camera.setDisplayOrientation(90);

        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            Parameters parameters = camera.getParameters(); // 定义一个参数对象
            // 设置相机照片大小
            Size size = getLargestSize(parameters.getSupportedPictureSizes());
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
                camera.setParameters(parameters);// 再把参数设置回相机
            }

            try {
                // If binding the preview or starting it fails, the camera is released right away,
                // and the screen shows no preview.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera whenever the surface goes away, which covers leaving by the cancel
        // button.
        releaseCamera();

    }

    // 监视屏幕的方向
    private void startOrientationListener() {

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {

                // Readings of 0–45, 315–359 and 135–225 degrees count as portrait; 46–134 and
                // 226–314 count as landscape. For example, 90 gives landscape and 180 gives
                // portrait. A reading of -1, reported when the device lies flat, matches neither
                // band, so the last value is kept.
                if ((orientation >= 0 && orientation <= 45) || orientation >= 315 || (orientation >= 135 && orientation <= 225)) {
                    isPortrait = true;

                } else if ((orientation > 45 && orientation < 135) || (orientation > 225 && orientation < 315)) {
                    isPortrait = false;
                }

            }
        };
        // Sensor readings arrive only after enable; onDestroy disables them again.
        orientationListener.enable();
    }

}
