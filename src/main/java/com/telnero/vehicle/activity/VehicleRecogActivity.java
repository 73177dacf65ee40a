/*
 * Imports a vehicle license picture from the gallery, runs recognition on it and returns the
 * result to the caller, with no layout of its own on success. onCreate reads the screen size and
 * recognition type and checks the engine's init result; it either shows the error in a plain text
 * view or opens the picker with request code 106. onActivityResult decodes the chosen file on a
 * worker thread, down-sampled to the screen size, and recognises it as a main or secondary page.
 * On the UI thread it then sends the code, result map, type and file path back and finishes. A
 * reply with no data or another request code finishes the activity at once.
 */
package com.telnero.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnero.VL.VLCardAPI;

import java.util.ArrayList;
import java.util.HashMap;

import constant.IntentExtras;

import app.util2.LicenseMessages;
import app.util2.LicenseUtil;
import app.util2.UriPathUtil;

import dialog.RecognizeDialog;

/**
 * 车辆行驶证识别（相册导入识别）
 */
public class VehicleRecogActivity extends Activity {

    private ArrayList<String> imagePaths = new ArrayList<String>();

    private VLCardAPI cardApi;
    private RecognizeDialog progressDialog;

    private int screenWidth;
    private int screenHeight;
    private int recognizeType = 1;

    /**
     * Returns the down-sampling factor from the bounds stored in options: 1 when the image already
     * fits, otherwise the smaller of the rounded height and width ratios. For example, 3000x4000
     * against 1080x1920 gives round(2.08) = 2 and round(2.78) = 3, so 2.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes twice: the bounds-only pass fills outWidth and outHeight for calculateInSampleSize,
     * and the second pass loads the pixels at that reduced size.
     */
    public Bitmap decodeSampledBitmap(String pathName, int width, int height) {
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        BitmapFactory.decodeFile(pathName, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options, width, height);

        // 当inJustDecodeBounds设为false时,BitmapFactory.decode...就会返回图片对象了
        options.inJustDecodeBounds = false;
        // ARGB_8888 keeps full colour depth for recognition; inDither is only a hint that newer
        // platforms ignore.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        return BitmapFactory.decodeFile(pathName, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 106) {
            Uri uri = data.getData();
            final String filePath = UriPathUtil.getFilePath(this, uri);

            progressDialog = new RecognizeDialog(VehicleRecogActivity.this);
            progressDialog.show();

            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The screen size from onCreate is the target, so a large photo is scaled down
                    // before the bitmap call.
                    Bitmap srcBitmap = decodeSampledBitmap(filePath, screenWidth, screenHeight);
                    // -10 remains the code when recognizeType is neither 1 nor 2.
                    int recognizeCode = -10;

                    int recognizeTyeStr = 10;

                    // Type 1 uses the main-page entry point with builder code 10, and type 2 the
                    // secondary-page one with code 9.
                    if (recognizeType == 1) {
                        recognizeCode = cardApi.VLRecognizeBitmapImage(srcBitmap);
                        recognizeTyeStr = 10;
                    } else if (recognizeType == 2) {
                        recognizeCode = cardApi.VLRecognizeDPBitmapImage(srcBitmap);
                        recognizeTyeStr = 9;
                    }

                    // 生成识别结果
                    HashMap<String, String> result = LicenseUtil.buildRecognitionResult(recognizeCode, recognizeTyeStr, recognizeType, "", cardApi);
                    final int code = recognizeCode;
                    final HashMap<String, String> finalResult = result;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtra(IntentExtras.RESULT_CODE, code);
                            intent.putExtra(IntentExtras.RESULT_DATA, finalResult);
                            intent.putExtra(IntentExtras.RECOGNIZE_TYPE, recognizeType);
                            // The picked file's own path is returned as the image path; no copy is
                            // saved.
                            intent.putExtra(IntentExtras.IMAGE_PATH, filePath);
                            setResult(Activity.RESULT_OK, intent);
                            VehicleRecogActivity.this.finish();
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
        // Used only as the down-sampling target for the imported picture.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        recognizeType = getIntent().getIntExtra(IntentExtras.RECOGNIZE_TYPE, 1);
        cardApi = VLCardAPI.getInstance();

        int initResult = cardApi.getInitResult();
        LicenseUtil.saveLicenseInfo(this, cardApi);

        // On init failure, a bare LinearLayout holding one black TextView is built in code and no
        // picker is opened, so the activity stays open showing the error.
        if (initResult != 0) {
            LinearLayout layout = new LinearLayout(this);
            setContentView(layout);
            TextView tv = new TextView(this);
            tv.setText("OCR核心激活失败:" + initResult + "\r\n错误信息：" + LicenseMessages.getErrorMessage(initResult));
            tv.setTextColor(Color.BLACK);
            layout.addView(tv);
        } else {
            Log.e("行驶证", "授权截止日期 ------------- " + cardApi.VLGetEndTime());
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            intentFromGallery.setType("image/*"); // 设置文件类型
            // If no app handles the pick intent, nothing is launched and the activity stays open
            // with no content.
            if (intentFromGallery.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intentFromGallery, 106);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog if the activity is destroyed while recognition is still running.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
