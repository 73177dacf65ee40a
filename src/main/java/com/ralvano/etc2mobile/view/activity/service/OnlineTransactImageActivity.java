/*
 * Lets a user attach the photos an order needs: identity card front and back, a letter and a
 * licence for unit-owned vehicles, and one registration photo per car. Tapping a slot opens a
 * picker. Its result is decoded, shrunk and saved as a JPEG on a worker thread, then handed to the
 * main-thread handler. The handler shows the image and starts a two-step upload: the file goes up
 * first, then a request links it to the order. Flags on each slot track progress, and submit reads
 * them before moving on to the summary. Pressing back returns the updated order to the caller.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.mine.OrderSummaryActivity;
import com.ralvano.etc2mobile.view.activity.other.SelectPicPopupWindow;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;
import app.config.AppConfig;
import app.util.HttpHelper;
import app.util.HttpUtil;
import app.util.LxLog;
import app.util.PopupHelper;
import app.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class OnlineTransactImageActivity extends BaseActivity {

    /**
     * Holds the letter and licence slots and anchors the help popup; it is hidden when the car
     * type is 1.
     */
    private LinearLayout unitLayout;
    private OrderInfoOld orderInfo;
    /**
     * Inflated registration-photo rows, one per car, that PhotoAdapter hands out by position.
     */
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Every slot in the order it was added, so a slot's index equals its position here;
     * registration slots are always added last.
     */
    private List<PhotoItem> photoItems;
    /**
     * Slot the picker result will fill; -1 until a photo is tapped, and kept across activity
     * recreation.
     */
    private int currentIndex = -1;
    private SharedPreferences userPrefs;
    private View contentGroup;
    private PopupWindow helpPopup;
    /**
     * Sent as a header only on the photo-info request, not on the file upload.
     */
    private String tokenId;

    /**
     * Runs on the main thread so worker-thread and network results can touch views: what 0 carries
     * a saved PhotoItem to display and upload, what 1 carries a slot index whose upload failed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PhotoItem item = (PhotoItem) msg.obj;
                    item.cameraIcon.setVisibility(View.GONE);
                    item.cameraText.setVisibility(View.GONE);
                    item.photoView.setImageBitmap(item.bitmap);
                    // Starts the upload only after the file is fully written, since
                    // compressAndSave sends this message after closing the stream.
                    uploadImage(item.index, item.fileName, new File(item.filePath));
                    break;
                case 1:
                    int index = (Integer) msg.obj;
                    // The slot keeps uploaded true, so submit stops on uploadFailed until a later
                    // photo-info request for this slot succeeds and clears it.
                    photoItems.get(index).uploadFailed = true;
                    photoItems.get(index).cameraIcon.setVisibility(View.VISIBLE);
                    photoItems.get(index).cameraText.setVisibility(View.VISIBLE);
                    photoItems.get(index).photoView.setImageDrawable(null);
                    Toast.makeText(OnlineTransactImageActivity.this, "上传失败，请重新上传!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("orderInfo", orderInfo);
        // Result code 101 with the possibly updated order lets the caller refresh the photo names
        // it holds.
        setResult(101, intent);
        finish();
    }

    /**
     * 压缩bitmap并保存
     */
    private void compressAndSave(int index, Bitmap bitmap, String filePath) {
        // Runs on the worker thread, so the toast is posted to the main thread.
        if (bitmap == null) {
            handler.post(this::showImageMissing);
            return;
        }
        // Portrait images are turned -90 degrees so every saved photo is landscape.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            bitmap = rotateBitmap(-90, bitmap);
        }
        // 压缩大小
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 循环判断如果压缩后图片是否大于1024kb,大于继续压缩
        while ((baos.toByteArray().length / 1024) > 1024) {
            baos.reset();// 清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }

        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            LxLog.error(e.getMessage());
            // A write failure is reported as an upload failure for this slot, and none of the
            // slot's fields change.
            handler.sendMessage(Message.obtain(handler, 1, index));
            return;
        }
        // These fields are written on the worker thread before the message is sent, so the handler
        // reads complete values.
        photoItems.get(index).filePath = filePath;
        photoItems.get(index).bitmap = bitmap;
        photoItems.get(index).uploaded = true;
        Message msg = Message.obtain();
        msg.obj = photoItems.get(index);
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * Decodes the picked image in two passes: first only its size, then a downsampled bitmap,
     * which then goes through compressAndSave.
     */
    private void decodeUriAndSave(int index, Uri uri, String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为true，decodeStream先不创建内存，只获取一些解码边界信息即图片大小信息
        opts.inJustDecodeBounds = true;
        ContentResolver cr = getContentResolver();
        try (InputStream in = cr.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            // If reading the bounds fails, the code still goes on to the second decode with
            // whatever sizes opts holds.
            LxLog.error(e.getMessage());
        }
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        float hh = 800f;// 设置高度
        float ww = 480f;// 设置宽度

        int be = 1;// be = 1按原图大小输出
        // Scales by the longer side: for a 1920x1080 image, w > h and 1920 > 480, so be =
        // (int)(1920 / 480) = 4. A square image matches neither branch and keeps be = 1.
        if (w > h && w > ww) {
            be = (int) (w / ww);
        } else if (w < h && h > hh) {
            be = (int) (h / hh);
        }
        if (be <= 0) be = 1;
        opts.inSampleSize = be;
        // 重新读入图片，注意此时不是true了
        Bitmap bitmap = null;
        try (InputStream in = cr.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
            // decodeStream may return null, and compressAndSave then shows the missing-image toast
            // instead of saving.
            compressAndSave(index, bitmap, filePath);
        } catch (IOException e) {
            LxLog.error(e.getMessage());
            handler.post(this::showImageMissing);
        }
    }

    /**
     * Binds one slot to the views inside ll. It records the slot's next list position as its index
     * and builds its file name from the order number and the suffix. A non-empty photoName means
     * the server already has this photo.
     */
    private PhotoItem addPhotoItem(LinearLayout ll, String descText, String fileNameSuffix, PhotoType photoType, String carNo, String photoName) {
        PhotoItem item = new PhotoItem();
        item.photoView = ll.findViewById(R.id.iv_photo);
        item.cameraIcon = ll.findViewById(R.id.iv_camera);
        item.cameraText = ll.findViewById(R.id.tv_camera);
        item.descText = ll.findViewById(R.id.tv_desc);
        item.index = photoItems.size();
        item.descText.setText(descText);
        item.fileName = orderInfo.order_no + fileNameSuffix;
        item.photoType = photoType;
        if (photoType == PhotoType.DRIVING_PHOTO) {
            // Only registration slots carry a car number, which submitPhotoInfo sends with the
            // request.
            item.carNo = carNo;
        }
        photoItems.add(item);
        item.photoView.setOnClickListener(v -> onPhotoClick(item, v));

        // 如果照片已经上传
        if (!TextUtils.isEmpty(photoName)) {
            // Shows the local copy when one exists, otherwise an uploaded marker; in both cases
            // the slot counts as done, so submit needs no new photo for it.
            File photoFile = new File(AppConfig.imageDir, photoName + ".jpg");
            if (photoFile.exists()) {
                item.photoView.setImageURI(Uri.fromFile(photoFile));
                item.cameraIcon.setVisibility(View.GONE);
                item.cameraText.setVisibility(View.GONE);
            } else {
                item.photoView.setImageDrawable(null);
                item.cameraIcon.setImageResource(R.drawable.yshch);
                item.cameraText.setText("已上传");
            }
            item.uploaded = true;
            item.uploadFailed = false;
            item.uploadDone = true;
        }

        return item;
    }

    private void showImageMissing() {
        ToastUtil.showLong(app, "图片不存在！");
    }

    /**
     * The picker's answer comes back through onActivityResult, which uses currentIndex to find the
     * slot.
     */
    private void onPhotoClick(PhotoItem item, View v) {
        currentIndex = item.index;
        Intent intent = new Intent(this, SelectPicPopupWindow.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Returns a new bitmap, filtered, turned by angle degrees around the origin; the input bitmap
     * is left unchanged.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        //旋转图片 动作
        matrix.postRotate(angle);
        //创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Sets the list's height to the sum of its measured rows plus the dividers between them, so
     * every row shows in full without the list scrolling on its own.
     */
    private void setListViewHeight(ListView ll) {
        // 1.先获取ListView对应的Adapter
        ListAdapter listAdapter = ll.getAdapter();
        if (listAdapter == null)//如果没有adapter就不需要计算了，直接返回就可以了
            return;
        int totalHeight = 0;
        // 2.遍历所有子View 并获取其高度,子项的宽高统一就会精准很多(wrap_content 有误差)
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, ll);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0); // 2.1 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 2.2 统计所有子项的总高度
        }
        // 3. 设置ListView的总高度 = 所有子项的总高度 + 所有分割线的总高度
        ViewGroup.LayoutParams params = ll.getLayoutParams();
        params.height = totalHeight + (ll.getDividerHeight() * (listAdapter.getCount() - 1));
        ll.setLayoutParams(params);//必须调用此方法设置ListView的总高度
    }

    /**
     * Builds the help popup on the first call and reuses it afterwards; tapping its content area
     * closes it.
     */
    private void showHelpPopup() {
        if (helpPopup == null) {
            View viewShadow = View.inflate(app, R.layout.shade_apply_card, null);
            viewShadow.findViewById(R.id.group_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helpPopup.dismiss();
                }
            });
            View sv_help = viewShadow.findViewById(R.id.sv_shard_card_help);
            // Blurs the screen behind the popup using the activity's content view.
            PopupHelper.blurBackground(app, contentGroup, sv_help);
            helpPopup = new PopupWindow(viewShadow, AppSession.minScreenSide, AppSession.maxScreenSide, true);
            helpPopup.setBackgroundDrawable(getResources().getDrawable(R.color.background_color));
            helpPopup.setOutsideTouchable(true);
        }
        helpPopup.showAtLocation(unitLayout, Gravity.LEFT, 0, 0);
    }

    private void submit() {
        // First pass: every slot must have a photo, and none may be marked failed.
        for (int i = 0; i < photoItems.size(); i++) {
            if (!photoItems.get(i).uploaded) {
                Toast.makeText(this, "请选择图片", Toast.LENGTH_LONG).show();
                return;
            }
            if (photoItems.get(i).uploadFailed) {
                Toast.makeText(this, "图片上传失败，请重试", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Second pass runs only when no slot is missing or failed, and waits for every server
        // confirmation.
        for (int i = 0; i < photoItems.size(); i++) {
            if (!photoItems.get(i).uploadDone) {
                Toast.makeText(this, "图片上传中，请等待", Toast.LENGTH_LONG).show();
                return;
            }
        }
        Intent intent = new Intent(this, OrderSummaryActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("isAdd", true);
        startActivity(intent);
    }

    /**
     * Second upload step: tells the server which order, photo type and file name the uploaded file
     * belongs to. On success it writes the file name into the matching order field.
     */
    private void submitPhotoInfo(int index) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.addHeader("tokenId", tokenId);
        params.addParam("orderNo", orderInfo.order_no);
        switch (photoItems.get(index).photoType) {
            case LETTER_PHOTO:
                params.addParam("picType", "LETTER_PHOTO");
                break;
            case LICENSE_PHOTO:
                params.addParam("picType", "LICENSE_PHOTO");
                break;
            case IDENTITY_PHOTO:
                params.addParam("picType", "IDENTITY_PHOTO");
                break;
            case IDENTITY_PHOTO_B:
                params.addParam("picType", "IDENTITY_PHOTO_B");
                break;
            case DRIVING_PHOTO:
                params.addParam("picType", "DRIVING_PHOTO");
                params.addParam("carNo", photoItems.get(index).carNo);
                break;
        }
        // The server is told the name with .jpg, while the order fields store it without the
        // extension.
        params.addParam("fileName", photoItems.get(index).fileName + ".jpg");
        presenter.post(ApiUrls.SUBMIT_PHOTO_INFO, params, new HttpHelper.ObjectResponseHandler<String>(String.class) {
            @Override
            public void showFailureToast(int statusCode, Throwable error) {
                Message msg = Message.obtain();
                msg.obj = index;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResult(ErrorInfo errInfo, String s) {
                // Clearing uploadFailed here is the only way a failed slot becomes submittable
                // again.
                if (errInfo.errorCode == 0) {
                    photoItems.get(index).uploadFailed = false;
                    photoItems.get(index).uploadDone = true;
                    Toast.makeText(OnlineTransactImageActivity.this, "上传图片成功!", Toast.LENGTH_LONG).show();
                    switch (photoItems.get(index).photoType) {
                        case LETTER_PHOTO:
                            orderInfo.letter_photo = photoItems.get(index).fileName;
                            break;
                        case LICENSE_PHOTO:
                            orderInfo.license_photo = photoItems.get(index).fileName;
                            break;
                        case IDENTITY_PHOTO:
                            orderInfo.identity_photo = photoItems.get(index).fileName;
                            break;
                        case IDENTITY_PHOTO_B:
                            orderInfo.identity_photo_b = photoItems.get(index).fileName;
                            break;
                        case DRIVING_PHOTO:
                            // Registration slots fill the last carNumber.size() list positions.
                            // With car type 1 and two cars, the slots are 0 to 3 and slot 2 maps
                            // to 2 - 4 + 2 = car 0.
                            orderInfo.carNumber.get(index - photoItems.size() + orderInfo.carNumber.size()).driving_photo =
                                    photoItems.get(index).fileName;
                            break;
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.obj = index;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * First upload step: sends the saved JPEG as the multipart field myfile. Only when the server
     * returns error code 0 does it go on to submitPhotoInfo for the same slot.
     */
    private void uploadImage(int index, String fileName, File file) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.addParam("fileName", fileName);
        params.addParam("channel", "android");
        params.addFile("myfile", file);
        presenter.post(ApiUrls.UPLOAD_IMAGE, params, new HttpHelper.ObjectResponseHandler<String>(String.class) {
            @Override
            public void showFailureToast(int statusCode, Throwable error) {
                // Network failures and server error codes both go to the handler's failure case.
                Message msg = Message.obtain();
                msg.obj = index;
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResult(ErrorInfo errInfo, String s) {
                if (errInfo.errorCode == 0) {
                    LxLog.infoWithTag("OnLineTransactUploadActivity", "uploadImage success. index: " + index + ", fileName: " + fileName);
                    submitPhotoInfo(index);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = index;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void myClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zxyy_help:
                showHelpPopup();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    @Override
    public void onActionBarClick(View backView, int buttonId) {
        // Button id 5 on the action bar opens the help; every other button keeps the base
        // behaviour.
        if (buttonId == 5) {
            showHelpPopup();
        } else {
            super.onActionBarClick(backView, buttonId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's result code, not the request code, tells whether a photo was chosen.
        if (resultCode == 1) {
            // PHOTO
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // A content Uri is decoded from its stream; otherwise the bitmap in the data
                    // extra is used. If neither is present, nothing happens.
                    new PhotoSaveThread(currentIndex, uri).start();
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                        new PhotoSaveThread(currentIndex, bitmap).start();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back always returns the order to the caller rather than closing without a
                // result.
                finishWithResult();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the slot being filled in case the activity was recreated while the picker was
        // open.
        currentIndex = savedInstanceState.getInt("currentIndex");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // A missing key reads as -1, so the help shows on the first focus only; storing 0
            // stops it from showing again.
            if (userPrefs.getInt("handleGuideVersion", -1) < 0) {
                SharedPreferences.Editor editor = userPrefs.edit();
                editor.putInt("handleGuideVersion", 0);
                editor.apply();
                showHelpPopup();
            }
        }
    }

    @Override
    protected void initLayout() {
        // set layout
        setContentView(R.layout.activity_on_line_transact_upload);
        contentGroup = findViewById(R.id.group_content);
        setActionBarTitle("资料上传");
        // init variable
        orderInfo = (OrderInfoOld) getIntent().getSerializableExtra("orderInfo");
        tokenId = getIntent().getStringExtra("messagetokenId");
        photoItems = new ArrayList<>();
        // init view
        findViewById(R.id.iv_zxyy_help).setOnClickListener(this);
        unitLayout = findViewById(R.id.ll_danwei);
        // Car type 1 needs no letter or licence photos, so those slots are never created and
        // submit does not check them.
        if (orderInfo.car_type == 1) {
            unitLayout.setVisibility(View.GONE);
        } else {
            unitLayout.setVisibility(View.VISIBLE);
            // letter
            LinearLayout letterLayout = findViewById(R.id.ll_letter_photo);
            addPhotoItem(letterLayout, "车辆所有人单位介\n绍信盖章照片", "_letter_photo",
                    PhotoType.LETTER_PHOTO, null, orderInfo.letter_photo);
            // license
            LinearLayout licenseLayout = findViewById(R.id.ll_license_photo);
            addPhotoItem(licenseLayout, "组织机构代码证盖\n公章照片或营业\n执照盖公章照片", "_license_photo",
                    PhotoType.LICENSE_PHOTO, null, orderInfo.license_photo);
        }
        // identity
        LinearLayout identityLayout = findViewById(R.id.ll_identity_photo);
        addPhotoItem(identityLayout, "联系人身份证\n(正面)照片", "_identity_photo",
                PhotoType.IDENTITY_PHOTO, null, orderInfo.identity_photo);
        // identity b
        LinearLayout identityLayoutB = findViewById(R.id.ll_identity_photo_b);
        addPhotoItem(identityLayoutB, "联系人身份证\n(反面)照片", "_identity_photo_b",
                PhotoType.IDENTITY_PHOTO_B, null, orderInfo.identity_photo_b);
        // driving photo
        for (int i = 0; i < orderInfo.carNumber.size(); i++) {
            @SuppressLint("InflateParams")
            View item = View.inflate(this, R.layout.item_order_photo, null);
            OrderInfoOld.CarNumber car = orderInfo.carNumber.get(i);
            addPhotoItem((LinearLayout) item, car.car_NO + "\n行驶证照片", "_driving_photo_" + (i + 1),
                    PhotoType.DRIVING_PHOTO, car.car_NO, car.driving_photo);
            itemViews.add(item);
        }
        ListView listView = findViewById(R.id.lv_upload_chepai);
        listView.setAdapter(new PhotoAdapter());
        findViewById(R.id.bt_submit).setOnClickListener(this);
        // Runs after the adapter is set, since it measures rows through the adapter.
        setListViewHeight(listView);
        userPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);

        // Makes sure the image directory exists before any photo is saved into it.
        AppConfig.ensureDirs();
    }

    /**
     * Each constant's name is sent as the picType value of the photo-info request.
     */
    enum PhotoType {
        IDENTITY_PHOTO, IDENTITY_PHOTO_B, LETTER_PHOTO, LICENSE_PHOTO, DRIVING_PHOTO
    }

    private static class PhotoItem {
        ImageView photoView;
        ImageView cameraIcon;
        TextView cameraText;
        TextView descText;
        int index;
        String filePath;
        String fileName;
        String carNo;
        Bitmap bitmap;
        PhotoType photoType;
        /**
         * uploaded means a local photo has been saved or the server already had one; uploadDone
         * means the server has linked it to the order; uploadFailed is set by the handler's
         * failure case.
         */
        boolean uploaded;
        boolean uploadDone;
        boolean uploadFailed;
    }

    /**
     * Serves the pre-inflated rows and ignores convertView, so each position always shows the same
     * view and the same slot listeners.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public Object getItem(int position) {
            return itemViews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return itemViews.get(position);
        }
    }

    /**
     * Decodes and saves one picked photo off the main thread. Only one of uri and bitmap is set,
     * depending on which constructor is used.
     */
    private class PhotoSaveThread extends Thread {
        private Bitmap bitmap;
        private Uri uri;
        private final int index;

        public PhotoSaveThread(int index, Bitmap bitmap) {
            this.index = index;
            this.bitmap = bitmap;
        }

        public PhotoSaveThread(int index, Uri uri) {
            this.index = index;
            this.uri = uri;
        }

        @Override
        public void run() {
            String filePath;
            if (uri != null) {
                // The saved path is the image directory plus the slot's file name and .jpg, so a
                // new photo for a slot overwrites the earlier file.
                filePath = AppConfig.imageDir + photoItems.get(index).fileName + ".jpg";
                decodeUriAndSave(index, uri, filePath);
            } else if (bitmap != null) {
                filePath = AppConfig.imageDir + photoItems.get(index).fileName + ".jpg";
                compressAndSave(index, bitmap, filePath);
            }
        }
    }
}
