/*
 * Runs a camera screen that captures one photo into the app's private storage and returns its file
 * name. The surface callbacks open the camera, start the preview and release it, much as in
 * BoxCameraActivity, but no picture size is chosen, so the camera keeps its current size. The
 * picture callback decodes the JPEG at reduced scale, rotates it by 90 degrees if the device was
 * last seen in portrait, re-encodes it as JPEG and writes it under a fresh UUID name. On success
 * the name goes back in "mFileName" with RESULT_OK. Any failure while saving returns
 * RESULT_CANCELED instead.
 */
package com.valnofen.landscapevideocapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Build;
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
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.UUID;

public class BoxRfidCameraActivity extends Activity implements SurfaceHolder.Callback, OnTouchListener {

    private Camera camera;
    private OrientationEventListener orientationListener;
    private ImageView takePhotoButton;
    /**
     * Set anew for each capture, and it is the only value passed back to the caller.
     */
    private String savedFileName;
    private boolean isPortrait;
    private TextView cancelView;
    private ImageView backgroundView;
    private TextView hintText;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ShutterCallback shutterCallback = new ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };
    /**
     * Releases the camera and finishes on both the success path and the failure path, so at most
     * one picture is ever stored.
     */
    private PictureCallback pictureCallback = new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            FileOutputStream fileouts = null;
            try {
                // The random UUID gives each capture a distinct name. MODE_PRIVATE puts the file
                // in this app's private files directory, so readers must open it by name through a
                // context of the same app.
                savedFileName = UUID.randomUUID().toString() + ".jpg";
                fileouts = openFileOutput(savedFileName, Context.MODE_PRIVATE);
                // Rotating by 90 degrees swaps the dimensions, so a 1000×750 decode is stored as
                // 750×1000. The landscape branch stores the decode unrotated.
                if (isPortrait) {
                    Bitmap thumbNail = decodeBitmap(data);
                    Matrix matrix = new Matrix();
                    matrix.setRotate(90);
                    thumbNail = Bitmap.createBitmap(thumbNail, 0, 0, thumbNail.getWidth(), thumbNail.getHeight(), matrix, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Both branches re-encode at quality 100. The file holds the downsampled
                    // bitmap, not the camera's original bytes.
                    thumbNail.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] dataPortraite = baos.toByteArray();

                    fileouts.write(dataPortraite);
                } else {
                    Bitmap thumbNail = decodeBitmap(data);
                    ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                    thumbNail.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
                    byte[] dataPortraite2 = baos2.toByteArray();

                    fileouts.write(dataPortraite2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                releaseCamera();
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            } finally {
                if (fileouts != null) {
                    try {
                        fileouts.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 释放摄像机
            releaseCamera();
            // Only the bare file name is returned, not a path or Uri.
            Intent data2 = new Intent();
            data2.putExtra("mFileName", savedFileName);
            setResult(Activity.RESULT_OK, data2);

            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcamera_rfid);
        int type = getIntent().getIntExtra("CAMERA_TYPE", 0);
        takePhotoButton = (ImageView) findViewById(R.id.take_photo);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                // Shoots at whatever picture size the camera already has, since none is set in
                // this class.
                takePhotoButton.setEnabled(false);
                // 抓拍
                camera.takePicture(shutterCallback, null, pictureCallback);
            }
        });

        startOrientationListener();

        surfaceView = (SurfaceView) this.findViewById(R.id.my_surfaceView);
        surfaceView.setOnTouchListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        hintText = (TextView) findViewById(R.id.vtv_hinttext);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backgroundView = (ImageView) findViewById(R.id.iv_camera_background);

        // 3001 and 3002 each choose a hint text and frame image. Any other value, including the
        // default 0, keeps the layout's own content.
        if (type == 3001) {
            hintText.setText("请把身份证正面放进线框内，保持画面清晰进行拍照");
            Drawable d = getBaseContext().getResources().getDrawable(R.drawable.box_sfz_z);
            backgroundView.setBackgroundDrawable(d);
        } else if (type == 3002) {
            hintText.setText("请把身份证背面放进线框内，保持画面清晰进行拍照");
            Drawable d = getBaseContext().getResources().getDrawable(R.drawable.box_sfz_b);
            backgroundView.setBackgroundDrawable(d);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first Back press, frees the camera before finishing, and consumes the
        // key.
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

        // Every touch phase requests focus, and returning false leaves the event unconsumed.
        return false;
    }

    public void autoFocus() {
        if (camera != null) {
            synchronized (camera) {
                try {
                    boolean isAuto = false;
                    // A null mode list is treated as having no auto focus.
                    if (camera.getParameters().getSupportedFocusModes() != null) {
                        isAuto = camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    if (isAuto) {
                        camera.autoFocus(new AutoFocusCallback() {

                            @Override
                            public void onAutoFocus(boolean success, Camera cam) {
                            }
                        });
                    }

                } catch (Exception e) {
                    // Restarting the preview is the only recovery when a focus request throws.
                    e.printStackTrace();
                    camera.stopPreview();
                    camera.startPreview();
                }
            }
        }

    }

    public Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes much smaller than BoxCameraActivity does. At 1 MiB or more each side is divided
        // by 8; below that, by 2. For example, 2,000,000 bytes gives 1,953 KiB, so a 4000×3000
        // capture decodes to 500×375, while 500,000 bytes gives 488 KiB, so the same frame decodes
        // to 2000×1500.
        opts.inSampleSize = 8;
        if (data.length / 1024 < 1024) {
            opts.inSampleSize = 2;
        }

        InputStream inputStream = new ByteArrayInputStream(data);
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
     * Synchronizes on the activity and swallows teardown errors; the null reset makes repeated
     * calls harmless.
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera == null) {
                // Camera.open(int) exists from API level 9 onward. Older releases fall back to
                // open(), which returns the default back-facing camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    camera = Camera.open(0);
                } else {
                    camera = Camera.open();
                }
            }

            // Throws a NullPointerException if no camera could be opened. It is caught below,
            // leaving camera null.
            camera.setDisplayOrientation(90);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            try {
                // Failure here releases the camera, so later taps and the shutter button do
                // nothing.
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
        // Also the point where cancel and system teardown free the camera.
        releaseCamera();
    }

    // 监视屏幕的方向
    private final void startOrientationListener() {

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {

                // Uses the same bands as BoxCameraActivity. Flat-device readings of -1 match
                // neither branch, so the previous isPortrait value is kept.
                if ((orientation >= 0 && orientation <= 45) || orientation >= 315 || (orientation >= 135 && orientation <= 225)) {
                    isPortrait = true;

                } else if ((orientation > 45 && orientation < 135) || (orientation > 225 && orientation < 315)) {
                    isPortrait = false;
                }

            }
        };
        orientationListener.enable();
    }

}
