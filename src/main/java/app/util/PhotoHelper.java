/*
 * Starts gallery-pick, content-pick and camera intents, and prepares the files or content URIs
 * that camera and crop results are written to. Results arrive later in onActivityResult, so the
 * chosen targets are kept in public static fields. takePhoto sets pendingImageUri, and capturePath
 * on the pre-Q branch; createCropFile sets mediaUri on newer releases. Each call overwrites these,
 * so only the latest request's target is held.
 */
package app.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import app.session.ApiUrls;
import app.util.PermissionUtils;

public class PhotoHelper {

    /**
     * Output URI of the latest takePhoto call; it is cleared to null when no target could be
     * prepared.
     */
    public static Uri pendingImageUri;

    public static String capturePath;

    /**
     * MediaStore row inserted by createCropFile on the newer-release branch; other paths leave it
     * as it was.
     */
    public static Uri mediaUri;

    /**
     * Inserts an empty image row. An app cache file is used when external storage is unavailable.
     */
    private static Uri insertImageUri(Context context) {

        if (FileHelper.isStorageAvailable()) {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        return FileHelper.getUriForFile(context, new File(FileHelper.getCacheDir(context),
                System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Builds a path in an images folder under external storage, named by the current millisecond
     * time. Only the parent folder is made, not the file. Returns null when storage is unavailable
     * or that folder can't be created.
     */
    private static File createImageFile() {

        if (FileHelper.isStorageAvailable()) {
            String path = Environment.getExternalStorageDirectory() + "/images/" + System.currentTimeMillis() + ".jpg";
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdir()) {
                    return null;
                }
            }
            return file;
        }
        return null;
    }

    /**
     * Builds an IMG_<millis>_CROP.jpg target. The capture folder under the app's external files
     * directory is made on both branches, but only older releases put the file there. Newer ones
     * point at the public Pictures folder and record a matching MediaStore row in mediaUri. Any
     * exception, such as getExternalFilesDir returning null, is caught and yields null.
     */
    public static File createCropFile(Context context) {
        try {
            String filename = "IMG_" + System.currentTimeMillis() + "_CROP.jpg";
            String dirPath = getCaptureDir(context) + File.separator +
                    "capture";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    return null;
                }
            }

            File out;
            if (DeviceUtils.isAboveQ()) {
                out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + filename);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                out = new File(dirFile.getAbsolutePath() + File.separator + filename);
            }
            return out;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getCaptureDir(Context context) {
        return context.getExternalFilesDir(null).getAbsoluteFile();
    }

    /**
     * Newer releases go through createCropFile; older ones get a <millis>_crop.jpg path in the app
     * cache folder and leave mediaUri untouched.
     */
    public static File createCropOutputFile(Context context) {
        if (DeviceUtils.isAboveQ()) {
            return createCropFile(context);
        }
        return new File(FileHelper.getCacheDir(context),
                System.currentTimeMillis() + "_crop.jpg");
    }

    /**
     * 从图库选取图片
     */
    public static void selectImage(Activity activity, int requestCode) {
        // Uses GET_CONTENT with no permission check, unlike the two ACTION_PICK helpers below.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍摄照片
     *
     * @param requestCode
     */
    public static void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns without launching when no camera activity can handle the intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        Uri outputtUri = null;
        if (DeviceUtils.isQOrLater()) {
            outputtUri = insertImageUri(activity);
        } else {
            File file = createImageFile();
            if (file != null) {
                capturePath = file.getAbsolutePath();
                outputtUri = FileHelper.getUriForFile(activity, file);
            }
        }

        // Assigned even when null, so a failed preparation clears the previous target.
        pendingImageUri = outputtUri;

        if (outputtUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputtUri);
            // Lets the camera app write into the content URI it is handed.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void pickImageWithPermission(Activity activity,int requestCode){
        // Stops here when the storage permission check fails; the request code is passed to that
        // check.
        if(!PermissionUtils.checkPermission(activity,requestCode, ApiUrls.PermissionType.STORAGE)){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pickImageIfAvailable(Activity activity, int requestCode) {
        if(!PermissionUtils.checkPermission(activity,requestCode, ApiUrls.PermissionType.STORAGE)){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Unlike pickImageWithPermission, this also confirms that some activity can handle the
        // pick intent before starting it.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }


}
