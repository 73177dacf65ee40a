/*
 * Recognises a vehicle licence photo taken with the device's own camera app. onCreate reads the
 * page type and calls launchCamera, which checks the engine's init result and the image directory,
 * then starts the camera with a file path for the photo. When either check fails, the screen is
 * replaced with a message instead. onActivityResult, matched by request code 0x68, recognises the
 * photo on a new thread if the file exists. It then returns the code, result map, page type and
 * photo path with RESULT_OK.
 */
package com.telnero.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.telnero.VL.VLCardAPI;

import java.io.File;
import java.util.HashMap;

import constant.IntentExtras;

import app.util2.LicenseUtil;
import app.util2.ImageUtil;
import app.util2.LicenseMessages;

import dialog.RecognizeDialog;

/**
 * 系统相机拍照行驶证识别
 */
public class VehicleSysCameraActivity extends Activity {
    private RecognizeDialog progressDialog;
    private VLCardAPI vlApi;
    /**
     * Where the camera app writes the photo; set in launchCamera and read in onActivityResult.
     */
    private String imagePath;

    //type 1 行驶证正本 2 行驶证副本
    private int recognizeType = 1;
    /**
     * Reads getInitResult without calling init itself, and stores the licence info before
     * branching on the result.
     */
    private void launchCamera() {
        //获取识别核心实例
        vlApi = VLCardAPI.getInstance();
        int retCode = vlApi.getInitResult();
        LicenseUtil.saveLicenseInfo(this,vlApi);
        //判断是否授权成功
        if (retCode == 0) {
            String sdCard = LicenseMessages.imageDir;
            File ket = new File(sdCard);
            if (ket.exists() && ket.isDirectory()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imagePath = sdCard + ImageUtil.buildImageFileName("VL");

                Uri uri;
                File pic = new File(imagePath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pic);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(pic);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // 0x68 is checked in onActivityResult to pick out this request.
                startActivityForResult(intent, 0x68);
            } else {
                // Both failure paths keep the activity open with a message and set no result.
                LinearLayout layout = new LinearLayout(this);
                setContentView(layout);
                TextView tv = new TextView(this);
                tv.setText("保存图片的目录不存在，请开启存储权限");
                tv.setTextColor(Color.BLACK);
                layout.addView(tv);
            }
        } else {
            LinearLayout layout = new LinearLayout(this);
            setContentView(layout);
            TextView tv = new TextView(this);
            tv.setText("OCR核心激活失败:" + retCode+"\r\n错误信息："+ LicenseMessages.getErrorMessage(retCode));
            tv.setTextColor(Color.BLACK);
            layout.addView(tv);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0x68)
            return;
        // resultCode is not checked. The photo file existing is what starts recognition; without
        // it (e.g. the camera was cancelled), this screen closes and the caller gets RESULT_CANCELED.
        File file = new File(imagePath);
        if (file.exists()) {
            progressDialog = new RecognizeDialog(VehicleSysCameraActivity.this);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A type other than 1 or 2 skips recognition, so retCode stays -10 and
                    // detectCode 10. Otherwise detectCode is 10 for the front page and 9 for the
                    // second page.
                    int retCode = -10;
                    int detectCode = 10;
                    if (recognizeType == 1) {
                        detectCode = 10;
                        retCode = vlApi.VLRecognizeImageFileW(imagePath);
                    } else if (recognizeType == 2) {
                        detectCode = 9;
                        retCode = vlApi.VLRecognizeDPImageFile(imagePath);
                    }
                    final HashMap retMap = LicenseUtil.buildRecognitionResult(retCode,detectCode,recognizeType,"",vlApi);
                    final int code = retCode;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog!=null) {
                                progressDialog.dismiss();
                            }
                            // 结果返回并finish
                            Intent i = new Intent();
                            // No cropped image is made here; FULL_IMAGE_PATH is the photo file the
                            // camera app wrote.
                            i.putExtra(IntentExtras.RESULT_CODE, code);
                            i.putExtra(IntentExtras.RESULT_MAP, retMap);
                            i.putExtra(IntentExtras.RECOGNIZE_TYPE,recognizeType);
                            i.putExtra(IntentExtras.FULL_IMAGE_PATH,imagePath);
                            setResult(Activity.RESULT_OK,i);
                            finish();
                        }
                    });
                }
            }).start();
        } else {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断sd卡是否存在
        String status = Environment.getExternalStorageState();
        // When storage is not mounted, finish() only schedules the close and execution continues,
        // so the type is still read and launchCamera still runs.
        if(status.equals (Environment.MEDIA_MOUNTED)){
            File temp = new File(LicenseMessages.imageDir);
            if(!temp.exists() || !temp.isDirectory()){
                temp.mkdirs();
            }
        }else {
            Toast.makeText(getApplicationContext(),"sd卡不可用！无法拍照",Toast.LENGTH_LONG).show();
            finish();
        }
        Intent i = getIntent();
        // The page type defaults to 1 and must be set before launchCamera, since onActivityResult
        // reads it later.
        recognizeType = i.getIntExtra(IntentExtras.RECOGNIZE_TYPE,1);
        launchCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recognition still running: its dialog closes with this screen, so the later dismiss in
        // the result runnable does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
