/*
 * Obtains an image from the gallery or camera for an Activity and delivers it as a compressed file
 * through PickerCallback. Callers first request permission; when it is already held,
 * onPermissionGranted fires with 10001 for camera or 10002 for gallery, otherwise the system
 * prompt is shown with that code. The caller then opens the camera or gallery and must forward the
 * activity's onActivityResult here, where the chosen or captured image is compressed into a new
 * timestamped file.
 */
package app.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import app.session.ApiUrls;
import app.util.DebugLog;
import app.util.ImageUtils;
import com.ralvano.etc2mobile.util.StringUtil;

public class ImagePicker {
    private final Activity activity;
    /**
     * The permission methods check this for null before use; onActivityResult calls it without a
     * check.
     */
    PickerCallback callback;
    // Static so the path outlives the activity being recreated while the camera is in front.
    private static File photoFile;

    public ImagePicker(Activity activity, PickerCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 是否有权限
     *
     * @param context     上下文
     * @param permissions 需要申请的权限
     * @return 已经申请了该权限
     */
    private boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first denied permission, so the result is true only when every
        // entry is granted; an empty array yields true.
        PackageManager pkManager = context.getPackageManager();
        for (String permission : permissions) {
            // 将所有需要申请的权限是否全部允许
            // PERMISSION_GRANTED = 0
            // PERMISSION_DENIED  = -1;
            if (PackageManager.PERMISSION_DENIED == pkManager.checkPermission(permission, context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and request codes other than 10001 and 10002 fall through without any
        // callback.
        if (resultCode == Activity.RESULT_OK) {
            // Target for the compressed copy, built before the switch so both branches write under
            // the images folder with a millisecond timestamp name.
            String imagePath = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
            String selectPath = "";

            switch (requestCode) {
                case 10002: //从相册选择图片
                    // Without a data intent nothing is delivered; with one, an unresolvable URI or
                    // blank path leaves an empty path that is still handed to the callback.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            selectPath = ImageUtils.getFilePath(activity, uri);
                        }
                        if (StringUtil.isNotBlank(selectPath)) {
                            imagePath = ImageUtils.compressImage(selectPath, 1080, imagePath);
                        } else {
                            imagePath = "";
                        }
                        callback.onImageReady(new File(imagePath));
                    }
                    break;
                case 10001: //通过照相机返回数据
                    // Relies on openCamera() having set photoFile before the camera was launched.
                    if (photoFile == null) {
                        break;
                    }
                    // The camera wrote its capture to photoFile; this compresses that capture into
                    // the second timestamped path, which is what the callback receives.
                    imagePath = ImageUtils.compressImage(photoFile.getAbsolutePath(), 1080, imagePath);
                    callback.onImageReady(new File(imagePath));
                    break;
            }
        }

    }

    public void requestGalleryPermission() {
        // The gallery uses the permission set from ApiUrls with request code 10002; the user's
        // answer arrives in the activity's onRequestPermissionsResult, not here.
        if (!hasPermissions(activity, ApiUrls.PermissionType.GALLERY_PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, ApiUrls.PermissionType.GALLERY_PERMISSIONS, 10002);
        } else {
            if (callback != null) {
                callback.onPermissionGranted(10002);
            }
        }
    }

    public void requestCameraPermission() {
        // Camera capture needs both camera access and external storage writing, since the photo is
        // saved under the external storage directory.
        String[] PERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!hasPermissions(activity, PERMISSION)) {
            ActivityCompat.requestPermissions(activity, PERMISSION, 10001);
        } else {
            if (callback != null) {
                callback.onPermissionGranted(10001);
            }
        }
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        activity.startActivityForResult(intent, 10002);
    }

    public void openCamera() {
        try {
            // Naming by current millisecond time gives each capture its own file in the images
            // folder.
            String fileName = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
            //创建file用于保存相机拍照时的图片
            photoFile = new File(fileName);
            // Creates the images folder when missing; mkdir makes only that one directory level.
            if (!photoFile.getParentFile().exists()) {
                photoFile.getParentFile().mkdir();
            }

            //启动手机自带的相机应用去完成拍照动作，然后返回拍照保存的图片
            //创建一个启动手机自带相机应用的intent对象
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //通过content的方式
            //取得对应当前应用的相机输出文件的uri
            Uri photoUri;

            // API 22 and below accept a plain file URI; newer versions go through FileProvider
            // with a content URI and add the read-grant flag for the camera app.
            if (android.os.Build.VERSION.SDK_INT <= 22) {
                photoUri = Uri.fromFile(photoFile);
            } else {
                photoUri = FileProvider.getUriForFile(activity, "com.ixvedor.mobile.fileprovider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            //设置intent对象的输入对象信息
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            //启动intent对象,等待相机完成拍照动作后的返回结果
            activity.startActivityForResult(intent, 10001);
        } catch (Exception e) {
            // Any exception while building the file or intent is logged by message only, and the
            // caller gets no callback.
            DebugLog.error(e.getMessage());
        }
    }

    public interface PickerCallback {

        /**
         * 返回图片选择的本地路径
         *
         * @param file 文件
         */
        void onImageReady(File file);

        /**
         * Called with 10001 for camera or 10002 for gallery, only when the permissions were
         * already held at request time.
         */
        void onPermissionGranted(int requestCode);
    }
}
