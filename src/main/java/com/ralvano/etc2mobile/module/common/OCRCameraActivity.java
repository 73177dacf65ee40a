/*
 * Captures a document image, from the shutter or from the gallery, and runs it through the
 * VLCardAPI recognition engine on a background AsyncTask. It then returns the image URI and the
 * recognised strings to the caller. The TYPE extra picks one of two recognition calls, and
 * onCreate prepares the engine. cardApi, recognizeType and progressDialog are fields shared by the
 * UI thread, the task and onDestroy. Each image path ends in recognizeImage, whose result goes to
 * returnResult, which finishes the screen.
 */
package com.ralvano.etc2mobile.module.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.core.view.CameraView;
import com.ralvano.etc2mobile.core.view.ScanRectView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import app.util.BitmapUtil;
import app.util.PhotoHelper;
import app.util.PermissionUtils;

import java.util.ArrayList;

public class OCRCameraActivity extends Activity implements View.OnClickListener, CameraView.ImageSavedListener {

    private CameraView cameraView;
    private ScanRectView scanRectView;
    private Context context;
    //识别sdk
    private VLCardAPI cardApi;
    //识别类型：1 或 2
    private int recognizeType = 1;
    /**
     * Shared by all three buttons and updated only when a tap is accepted.
     */
    private long lastClickTime = 0;
    //识别中的进度框
    private ProgressDialog progressDialog;

    /**
     * onCreate reads this as recognizeType, defaulting to 1 when it is absent.
     */
    public static Intent createIntent(Activity activity, int type) {
        return new Intent(activity, OCRCameraActivity.class).putExtra("TYPE", type);
    }

    private void returnResult(Uri uri, ArrayList<String> listResult) {
        Intent data = new Intent();
        // Only a null URI or a null list cancels; the recognition task always yields a non-null
        // list, so a failed recognition still returns RESULT_OK with an empty RESULT_VALUES.
        if (uri == null || listResult == null) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            data.putExtra("RESULT_IMAGE", uri);
            data.putStringArrayListExtra("RESULT_VALUES", listResult);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onImageSaved(final Uri uri) {
        recognizeImage(uri);
    }

    /**
     * OCR识别图片
     */
    public void recognizeImage(final Uri uri) {
        // The progress dialog opens on the UI thread before recognition and is dismissed before
        // returning, so the result is delivered only after the dialog closes. A screen destroyed
        // meanwhile has closed the dialog in onDestroy and takes no result.
        new AsyncTask<Void, Void, ArrayList<String>>() {

            @Override
            protected ArrayList<String> doInBackground(Void... voids) {
                Log.e("Hebei_EditCard_Step2", "doInBackground -- " + uri.getPath());
                final ArrayList<String> list = new ArrayList<>();
                // cardApi is nulled when its initialisation failed, so such a task returns an
                // empty list. onDestroy leaves it alone while a recognition runs.
                if (cardApi == null) {
                    return list;
                }
                Bitmap bitmap = BitmapUtil.loadBitmap(uri, context);
                // Type 1 yields ten values from VLGetResult(0..9) and type 2 nine values from
                // VLGetDPResult(0..8); any other type, or a non-zero return code, leaves the list
                // empty.
                if (recognizeType == 1) {
                    final int recogCode = cardApi.VLRecognizeBitmapImage(bitmap);
                    Log.e("Hebei_EditCard_Step2", "recogCode -- " + recogCode);
                    if (recogCode == 0) {
                        for (int i = 0; i < 10; i++) {
                            Log.e("Hebei_EditCard_Step2", cardApi.VLGetResult(i));
                            list.add(cardApi.VLGetResult(i));
                        }
                    }
                } else if (recognizeType == 2) {
                    final int ret = cardApi.VLRecognizeDPBitmapImage(bitmap);
                    if (ret == 0) {
                        for (int i = 0; i < 9; i++) {
                            Log.e("Hebei_EditCard_Step2", cardApi.VLGetResult(i));
                            list.add(cardApi.VLGetDPResult(i));
                        }
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<String> listResult) {
                super.onPostExecute(listResult);
                Log.e("listResult", listResult.toString());
                if (isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                returnResult(uri, listResult);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Each run replaces the progressDialog field, which onDestroy checks to decide
                // whether to leave cardApi in place.
                progressDialog = ProgressDialog.show(OCRCameraActivity.this, "", "正在识别...");
            }
        }.execute();
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // onActivityResult and onRequestPermissionsResult also match 11111, so a new code here
        // must be changed in both.
        PhotoHelper.pickImageIfAvailable(this, 11111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11111 is the album request code. Null data or data without an image just returns and
        // leaves this screen open.
        if (requestCode == 11111) {
            if (data == null || data.getData() == null) {
                return;
            }
            // resultCode is not examined; any result that carries an image URI is recognised.
            recognizeImage(data.getData());
        }
    }

    @Override
    public void onClick(View v) {
        final long now = System.currentTimeMillis();
        // Drops taps less than 1000 ms after the last accepted one, including the back button:
        // after an accepted tap at 5000 ms, a tap at 5800 is ignored and one at 6100 passes (1100
        // ms gap).
        if ((now - lastClickTime < 1000) && (lastClickTime - now < 1000)) {
            return;
        }
        lastClickTime = now;
        final int vId = v.getId();
        if (vId == R.id.evtl_title_ib_back) {

            finish();

        } else if (vId == R.id.avc_ll_album) {

            openAlbum();

        } else if (vId == R.id.avc_ib_photograph) {

            cameraView.takePicture(scanRectView.getClipRectRatio());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any recognition can start, since the background task reads it.
        recognizeType = getIntent().getIntExtra("TYPE", 1);
        // Passed to BitmapUtil to load the captured or picked image.
        context = this;
        setContentView(R.layout.module_activity_commom_vehicle_camera);

        findViewById(R.id.evtl_title_ib_back).setOnClickListener(this);
        findViewById(R.id.avc_ib_photograph).setOnClickListener(this);
        findViewById(R.id.avc_ll_album).setOnClickListener(this);

        cameraView = (CameraView) findViewById(R.id.avc_view_camera);
        scanRectView = (ScanRectView) findViewById(R.id.avc_view_scan);
        cameraView.setListener(this);

        // The engine object is fetched on each creation and kept in cardApi until onDestroy or a
        // non-zero state code clears it.
        cardApi = VLCardAPI.b();
        int stateCode = cardApi.c(this);
        Log.i("Hebei_EditCard_Step2", " vlApiApplyRfid stateCode -- " + stateCode);
        // A non-zero code releases the engine and drops it, so recognition returns an empty list
        // and onDestroy has nothing left to release.
        if (stateCode != 0) {
            cardApi.d();
            cardApi = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // While a recognition runs (its dialog showing) the engine it calls is not released: it
        // stays initialised, and the next screen that takes it reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else if (cardApi != null) {
            cardApi.d();
            cardApi = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isAllGranted = PermissionUtils.isAllGranted(this, permissions, grantResults);
        // The album pick is retried for request 11111 only when every requested permission is
        // granted; a partial grant or another code does nothing.
        if (isAllGranted) {
            switch (requestCode) {
                case 11111:// 从相册中选取图片

                    PhotoHelper.pickImageIfAvailable(this, 11111);
                    break;
                default:
                    break;
            }
        }
    }
}
