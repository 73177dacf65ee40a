/*
 * Writes a Bitmap to shared storage as a full-quality JPEG and returns a Uri for it, or null when
 * nothing was saved. saveBitmap chooses the route by platform level. Below Android Q it writes a
 * file under IMAGE_DIRECTORY named by buildFileName and turns it into a Uri with getFileUri. From
 * Q on it inserts a MediaStore row built by buildImageContentValues and streams the image into it.
 * The other public helpers supply names, content values and Uris to those two routes.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * <p>图片保存工具类
 */
public class ImageSaver {

    /** 软件默认的图片存储文件夹 */
    public static final String IMAGE_DIRECTORY =
            Environment.getExternalStorageDirectory()
                    + File.separator + "exampleapp" + File.separator + "image" + File.separator;

    public static String generateRandomSuffix() {
        // 生成一个[0, 10000)的随机数
        Random random = new Random();
        int nextInt = random.nextInt(10000);
        String suffix = "" + nextInt;

        // 不足4位时在前面补0
        int length = suffix.length();
        // Pads to exactly four digits: 7 has length 1, so the loop runs three times and gives
        // 0007; 9999 skips the loop.
        if (length < 4) {
            for (int i = 1; i <= 4 - length; i++) {
                suffix = "0" + suffix;
            }
        }
        return suffix;
    }

    public static ContentValues buildImageContentValues(Context context) {
        ContentValues values = new ContentValues();
        // The display name is the current epoch milliseconds plus .jpg; the timestamps below read
        // the clock separately and can differ by a few milliseconds.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        // IS_PENDING 1 keeps the row hidden from other apps until saveBitmapToMediaStore clears it
        // after writing.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
        return values;
    }

    public static Uri getFileUri(Context context, File file) {
        // From API 24 on, a content Uri is returned through a fixed FileProvider authority, which
        // needs a matching provider declared in the manifest; older levels get a plain file Uri.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, "com.ixvedor.mobile.fileprovider", file)
                : Uri.fromFile(file);
    }

    public static String buildFileName(String prefix) {
        // 例：Vehicle_yyyyMMdd_xxxx.jpg
        prefix += "_";
        StringBuilder builder = new StringBuilder(prefix);
        Time time = new Time();
        time.setToNow();
        int year = time.year,
                // 日期返回0-11，加1变成1-12
                month = time.month + 1,
                day = time.monthDay;
        builder.append(year);
        // Month and day are zero-padded to two digits, so month 3 and day 5 give 0305 after the
        // year, then an underscore, the four-digit suffix and .jpg.
        if (month < 10) {
            builder.append("0").append(month);
        } else {
            builder.append(month);
        }
        if (day < 10) {
            builder.append("0").append(day);
            builder.append("_").append(generateRandomSuffix());
        } else {
            builder.append(day).append("_").append(generateRandomSuffix());
        }
        return builder.append(".jpg").toString();
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap, boolean mirror) {
        if (bitmap == null) { return null; }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToFile(context, bitmap, mirror);
        } else {
            return saveBitmapToMediaStore(context, bitmap, mirror);
        }
    }

    private static Uri saveBitmapToMediaStore(Context context, Bitmap bitmap, boolean mirror) {
        String status = Environment.getExternalStorageState();
        Uri insertUri;
        // Falls back to the internal volume when external storage is not mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            insertUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        ContentValues imageValues = buildImageContentValues(context);
        Uri uri = context.getContentResolver().insert(insertUri, imageValues);
        if (uri == null) {
            return null;
        }
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            // With mirror set, a transformed copy produced through the Matrix is compressed
            // instead of the original; the original bitmap is left untouched on this route.
            if (mirror) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                        .compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            // 写入完成后取消待定状态
            imageValues.clear();
            imageValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, imageValues, null, null);
            return uri;
        } catch (Exception e) {
            // Any failure while opening or writing removes the inserted row, so no pending empty
            // entry is left behind.
            context.getContentResolver().delete(uri, null, null);
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("", "-- " + e.getMessage());
                }
            }
        }
    }

    private static Uri saveBitmapToFile(Context context, Bitmap bitmap, boolean mirror) {
        String path = IMAGE_DIRECTORY + buildFileName("Vehicle");
        File file = new File(path);
        OutputStream outputStream = null;
        try {
            // Parent directories are created first because createNewFile fails when the folder is
            // missing.
            if (!file.exists()) {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            if (mirror) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                        .compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            // On this route the caller's bitmap is recycled after a successful write, so the
            // caller must not draw or reuse it afterwards.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            // Errors are logged and null is returned.
            Log.e("", "-- " + e.getMessage());
            // Only IOException is caught here; other runtime exceptions from compress propagate to
            // the caller.
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("", "-- " + e.getMessage());
                }
            }
        }
        // The Uri is built only after the finally block has closed the stream, so the file is
        // complete when it is returned.
        return getFileUri(context, file);
    }

}
