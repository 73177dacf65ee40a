/*
 * Lets the signed-in user view and edit profile details: avatar, user name and the phone/account
 * row. An avatar change runs as a chain of activity results keyed by request code. The camera (1)
 * or gallery (2) returns a source image, which is resolved to a content URI, turned upright if
 * needed, and sent to a crop whose output is photoFile (3). A successful crop hands photoFile to
 * the presenter for upload. Name edits return on code 4, and after a grant the permission
 * callbacks reissue the camera or gallery request; photoFile must be set in onCreate before any of
 * these results arrive.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.ChangeUserNameActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.AccountManageActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.CircleImageView;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.util.AvatarLoadTask;
import app.util.BitmapUtil;
import app.util.ChineseTextUtils;
import app.util.ClickThrottle;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.FileHelper;
import app.util.MaintenanceChecker;
import app.util.PhotoHelper;
import app.util.SharedPrefsUtils;

import app.util.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import contract.MineInfoPresenter;

import app.presenter5.AvatarUploadPresenter;

import app.ui.listener.FileCallback;

@SuppressLint("NonConstantResourceId") public class MineInfoEditActivity extends BaseMvpActivity<MineInfoPresenter> implements FileCallback {

    @BindView(R.id.iv_change_user_image)  CircleImageView circleImageView;
    @BindView(R.id.tv_user_name)          TextView        tv_user_name;
    @BindView(R.id.tv_phone)              TextView        tv_phone;
    @BindView(R.id.iv_phone_number)       ImageView       iv_phone_number;
    @BindView(R.id.ll_phone)              LinearLayout    ll_phone;
    @BindView(R.id.view_line)             View            view_line;
    /**
     * Crop output target shared by every crop request and uploaded on code 3; it is created once
     * in onCreate and reused for each pick.
     */
    private           File photoFile;

    /**
     * Gallery result on old versions: reads the file path from the returned URI's DATA column,
     * looks up or registers that file in MediaStore, and crops it into photoFile.
     */
    private void handleImageBeforeKitKat(Intent intent) {
        String imagePath = this.getDataColumn(intent.getData(), null);
        BitmapUtil.startCrop(this, getImageContentUri(this, new File(imagePath)), FileHelper.getUriForFile(this, this.photoFile), 3);
    }

    @TargetApi(19) private void handleImageOnKitKat(Intent intent) {
        String imagePath = getRealPathFromUri(intent.getData());
        // Uses the file's MediaStore URI when a path was resolved, otherwise crops the URI the
        // picker returned as it is.
        Uri cropSource = imagePath == null ? intent.getData() : getImageContentUri(this, new File(imagePath));
        BitmapUtil.startCrop(this, cropSource, FileHelper.getUriForFile(this, this.photoFile), 3);
    }

    /**
     * On Android Q and later the picked URI goes straight to the crop with no path lookup.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q) private void handleImageOnAndroidQ(Intent data) {
        BitmapUtil.startCrop(this, data.getData(), FileHelper.getUriForFile(this, photoFile), 3);
    }

    /**
     * Opens the name editor only when the check passes false and the tap is not throttled; the new
     * name comes back as request code 4.
     */
    private void openUserNameEditor(boolean allowed) {
        if (!allowed) {
            if (!ClickThrottle.isRapidClick()) {
                this.startActivityForResult(new Intent(this.context, ChangeUserNameActivity.class), 4);
            }
        }
    }

    /**
     * Action-sheet callback: index 1 opens the camera, any other index opens the gallery.
     */
    private void onPickSourceSelected(int index) {
        if (index == 1) {
            openCamera();
        } else {
            openGallery();
        }
    }

    /**
     * Rotates by angle degrees with filtering. If createBitmap runs out of memory, the source is
     * returned unrotated. The source is recycled only when a distinct bitmap came back, so the
     * result is never a recycled bitmap, but the caller must not reuse the bitmap it passed in
     * once a new one is returned.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated;
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            DebugLog.error(e.getMessage());
            rotated = null;
        }
        if (rotated == null) {
            rotated = bitmap;
        }

        if (bitmap != rotated) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Turns a picker URI into a file-system path, or null when no branch matches. Media document
     * ids look like "image:42": the part after the colon becomes the selection "_id=42" against
     * external images. Download documents use the whole id as a numeric row id on the public
     * downloads URI, so a non-numeric id throws NumberFormatException. Plain content URIs are
     * queried directly, and file URIs give their own path.
     */
    @TargetApi(19)
    private String getRealPathFromUri(Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                filePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                filePath = getDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = getDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees (90, 180 or 270). A normal, missing,
     * mirrored or other value gives 0, and an unreadable file also gives 0 after logging.
     */
    private int getExifRotation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            DebugLog.error(e.getMessage());
        }
        return 0;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the DATA column of the first row for this uri and selection, or null when the query
     * gives no cursor or no rows.
     */
    private String getDataColumn(Uri uri, String selection) {
        Cursor cursor = this.getContentResolver().query(uri, null, selection, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Launches the picker (request 2) only if storage permission is already held; otherwise the
     * permission request with code 16 finishes in onRequestPermissionsResult.
     */
    public void openGallery() {
        if (PermissionUtils.checkAndRequest(this.activity, 16, ApiUrls.PermissionType.STORAGE)) {
            PhotoHelper.selectImage(this.activity, 2);
        }

    }

    /**
     * Launches the camera (request 1) only if camera permission is held; otherwise permission
     * request 32 resumes it in onRequestPermissionsResult.
     */
    public void openCamera() {
        if (PermissionUtils.checkAndRequest(this.activity, 32, ApiUrls.PermissionType.CAMERA)) {
            PhotoHelper.takePhoto(this.activity, 1);
        }
    }

    /**
     * Decodes the file, converts it to a circular bitmap and shows it. A missing file or a
     * NullPointerException along the way is logged and leaves the view unchanged. The stream is
     * closed in all cases.
     */
    @Override public void onFileReady(File imageF) {
        InputStream in = null;
        try {
            Uri imageUri = Uri.fromFile(imageF);
            in = getContentResolver().openInputStream(imageUri);
            Bitmap bm = BitmapFactory.decodeStream(in);
            Bitmap circleBim = BitmapUtil.toCircleBitmap(bm);
            circleImageView.setImageBitmap(circleBim);
        } catch (FileNotFoundException e) {
            DebugLog.error(e.getMessage());
        } catch (NullPointerException e) {
            DebugLog.error(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugLog.error(e.getMessage());
                }
            }
        }
    }

    @Override public void onPathChanged(String path) {
       // Loads the avatar at path into the round view through an AvatarLoadTask instead of
       // decoding it here.
       new AvatarLoadTask(this.context, circleImageView).execute(path);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result stops here for every request code, so none of the cases below runs on
        // RESULT_CANCELED.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri cropSource;
                        // On Q and later the capture is cropped from pendingImageUri directly,
                        // skipping EXIF handling; this break leaves the whole switch.
                        if (DeviceUtils.isQOrLater()) {
                            cropSource = PhotoHelper.pendingImageUri;
                            BitmapUtil.startCrop(this, cropSource, FileHelper.getUriForFile(this, this.photoFile), 3);
                            break;
                        }
                        // Before Q, a rotated photo is decoded from capturePath, turned upright,
                        // saved through saveBitmapToFile and re-resolved to a MediaStore URI, so
                        // the crop sees the right orientation; for example, ROTATE_90 in EXIF
                        // rotates it by 90 degrees.
                        int rotation = getExifRotation(PhotoHelper.capturePath);
                        if (rotation == 0) {
                            cropSource = PhotoHelper.pendingImageUri;
                            BitmapUtil.startCrop(this, cropSource, FileHelper.getUriForFile(this, this.photoFile), 3);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeFile(PhotoHelper.capturePath);
                            Bitmap corrected = rotateBitmap(bitmap, rotation);
                            File tmp = BitmapUtil.saveBitmapToFile(corrected, PhotoHelper.capturePath);
                            Uri cropSrc = getImageContentUri(this, tmp);
                            BitmapUtil.startCrop(this, cropSrc, FileHelper.getUriForFile(this, this.photoFile), 3);
                        }
                    } catch (Exception e) {
                        DebugLog.error(e.getMessage());
                    }
                }
                break;
            }
            case 2: {
                if (resultCode == RESULT_OK) {
                    // Picks the gallery handler by platform level: Q and later, KitKat and later,
                    // or older.
                    if (DeviceUtils.isQOrLater()) {
                        handleImageOnAndroidQ(data);
                        break;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        this.handleImageOnKitKat(data);

                    else
                        this.handleImageBeforeKitKat(data);
                }
                break;
            }

            case 3: {
                if (resultCode == RESULT_OK) {
                    // The crop has written into photoFile, so only now is that file uploaded.
                    presenter.uploadAvatar(photoFile);
                }

                break;
            }

            case 4: {
                if (resultCode == RESULT_OK) {
                    // Shows the name the editor returned under the extra key userName.
                    String username =data.getStringExtra("userName");
                    this.tv_user_name.setText(username);
                }

            }

            default:
                break;
        }
    }

    @OnClick({R.id.ll_avatar, R.id.ll_user_name, R.id.ll_phone}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                 if (!ClickThrottle.isRapidClick()) {
                    presenter.pickAvatar();
                 }
                break;
            case R.id.ll_user_name:
                // Asks MaintenanceChecker with code 9 before the editor opens; the answer arrives
                // through the callback.
                new MaintenanceChecker(context, 9)
                        .checkUpgrade(allowed -> openUserNameEditor(allowed));
                break;
            case R.id.ll_phone:
                Intent intent;
                // Without a signed-in account the row leads to login. Otherwise it leads to
                // account management, after the isPersonalManage preference is set to true.
                if (AppSession.accountInfo == null) {
                    intent = new Intent(context, LoginActivity.class);
                } else {
                    intent = new Intent(context, AccountManageActivity.class);
                    SharedPrefsUtils.putBoolean(LeSuTongApplication.getInstance(), "isPersonalManage", true);
                }
                startActivity(intent);
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoFile is set first because every later crop and upload writes to or reads from it.
        photoFile = PhotoHelper.createCropOutputFile(context);
        // Name and phone are filled only when an account is signed in.
        if (AppSession.accountInfo != null) {
            tv_user_name.setText(AppSession.accountInfo.userName);
            tv_phone.setText(AppSession.accountInfo.mobile);
        }
        // A cached avatar path is decoded directly; when none is stored, the presenter is asked to
        // refresh the avatar.
        String path = SharedPrefsUtils.getStringWithDefault(context, "avatarpath", "");
        if (ChineseTextUtils.isNotBlank(path)) {
            circleImageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
           presenter.refreshAvatar();
        }
        AccountInfo accountInfo = AppSession.accountInfo;
        // userType 2 hides the phone row and its divider; any other type, or no account, shows
        // them.
        if (accountInfo != null && 2 == accountInfo.userType) {
            ll_phone.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        // Repeats the gallery or camera launch once the matching permission request (16 or 32) is
        // granted; a denial does nothing here.
        if (16 == requestCode && PermissionUtils.hasPermissionsGranted(this.context, permissions, grantResults)) {
            PhotoHelper.selectImage(this, 2);
        } else if(32 == requestCode && PermissionUtils.hasPermissionsGranted(this.context, permissions, grantResults)) {
            PhotoHelper.takePhoto(this, 1);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected void onResume() {
        super.onResume();
        // Refreshes the phone number each time the screen returns, so a number changed elsewhere
        // is shown.
        if (AppSession.accountInfo != null) {
            tv_phone.setText(AppSession.accountInfo.mobile);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_mine_info_edit;
    }

    @Override protected MineInfoPresenter createPresenter() {
        return new AvatarUploadPresenter();
    }

    @Override public void onCancelled() {
        // Builds the sheet for choosing the image source, with a cancel button and two items, and
        // passes the tapped position to onPickSourceSelected.
        ActionSheet actionSheet = new ActionSheet(context);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("照片", "拍摄");
        final MineInfoEditActivity that = this;
        actionSheet.setItemClickListener(itemPosition -> that.onPickSourceSelected(itemPosition));

        actionSheet.showMenu();
    }

}
