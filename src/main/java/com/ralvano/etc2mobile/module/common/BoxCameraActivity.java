/*
 * Camera screen that returns one image to its caller. The image is either a photo taken by
 * CameraView with the ScanRectView frame ratio or one picked from the gallery. Both paths end in
 * returnResult, which puts the URI in the RESULT_IMAGE extra and finishes, and a null URI becomes
 * RESULT_CANCELED. The hint text comes from the Tips extra that createIntent sets.
 */
package com.ralvano.etc2mobile.module.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralvano.etc2mobile.core.view.CameraView;
import com.ralvano.etc2mobile.core.view.ScanRectView;
import com.ixvedor.mobile.R;

public class BoxCameraActivity extends FragmentActivity implements View.OnClickListener, CameraView.ImageSavedListener {

    private CameraView cameraView;
    private ScanRectView scanRectView;
    /**
     * Time of the last shutter tap, updated even when the tap is ignored; see onClick.
     */
    private long lastClickTime = 0;

    public static Intent createIntent(Activity activity, String tips) {
        return new Intent(activity, BoxCameraActivity.class).putExtra("Tips", tips);
    }

    private void returnResult(Uri uri) {
        Intent data = new Intent();
        data.putExtra("RESULT_IMAGE", uri);
        // The data intent is attached even when cancelling, with a null RESULT_IMAGE extra.
        setResult(uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onImageSaved(Uri uri) {
        returnResult(uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the gallery request code; resultCode is not checked, so any result without data or
        // without a URI is passed on as cancelled.
        if (requestCode == 17) {
            if (data == null) {
                returnResult(null);
                return;
            }
            returnResult(data.getData());
        }
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.evtl_title_ib_back) {

            finish();

        } else if (vId == R.id.avc_ll_album) {

            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // With no app to handle the pick intent the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 17);
            }

        } else if (vId == R.id.avc_ib_photograph) {
            long now = System.currentTimeMillis();
            // Because lastClickTime moves on every tap, steady tapping keeps blocking: taps at 0,
            // 600 and 1200 ms after a first accepted one are all ignored, since each gap is 600
            // ms.
            if (now - lastClickTime > 1000) {
                cameraView.takePicture(scanRectView.getClipRectRatio());
            }
            lastClickTime = now;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_activity_commom_vehicle_camera);

        findViewById(R.id.evtl_title_ib_back).setOnClickListener(this);
        findViewById(R.id.avc_ib_photograph).setOnClickListener(this);
        findViewById(R.id.avc_ll_album).setOnClickListener(this);

        String tips = getIntent().getStringExtra("Tips");
        // A null or empty extra falls back to the default hint.
        if (TextUtils.isEmpty(tips)) {
            tips = "请将要拍摄的证件放入框内";
        }
        TextView tvTips = (TextView) findViewById(R.id.avc_view_tips);
        tvTips.setText(tips);

        cameraView = (CameraView) findViewById(R.id.avc_view_camera);
        scanRectView = (ScanRectView) findViewById(R.id.avc_view_scan);
        cameraView.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
