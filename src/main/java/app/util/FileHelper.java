/*
 * Helpers for the cache folder, for sharing a file through a Uri, and for turning a file or
 * content Uri into a local File. A content Uri is copied into a new file in the internal cache.
 * The file is named from the current time plus a random number and takes the extension of its MIME
 * type.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
    /**
     * 扩展缓存目录
     */
    public static File getCacheDir(Context context) {
        return isStorageAvailable() ? context.getExternalCacheDir() : context.getCacheDir();
    }

    /**
     * 外部存储是否可用
     */
    public static boolean isStorageAvailable() {
        // True when external storage is mounted, and also when it is built in rather than
        // removable, whatever its state.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable();
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, "com.ixvedor.mobile.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }


    protected static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static File getFileFromUri(Uri uri, Context context) {
        File output = null;
        if (uri == null)
            return output;
        //file:///
        if ("file".equals(uri.getScheme())) {
            output = new File(uri.getPath());
        } else if ("content".equals(uri.getScheme())) {
            // content://
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null)
                return output;

            String contentType = contentResolver.getType(uri);
            String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
            // The two numbers are added, not joined. Math.random() is in [0,1), so the rounded
            // part runs from 1000 to 2000: a time of 5000 ms and a draw of 0.25 give 5000 + 1250 =
            // 6250, named "6250.png" for image/png.
            String newFilename = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + suffix;
            InputStream input = null;
            File newFile;
            FileOutputStream fos = null;
            try {
                input = contentResolver.openInputStream(uri);
                newFile = new File(context.getCacheDir().getAbsolutePath(), newFilename);
                fos = new FileOutputStream(newFile);
                // FileUtils.copy exists only from API 29; below that the bytes are copied by hand.
                if (input != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.copy(input, fos);
                    } else {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = input.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                    }
                }
            } catch (IOException e) {
                // On a read or write failure both streams are closed and null is returned, and the
                // partly written cache file stays where it is.
                LxLog.error(e.getMessage());
                try {
                    if (input != null)
                        input.close();
                    if (fos != null)
                        fos.close();
                } catch (IOException ignored) {
                }
                return output;
            }
            try {
                // 输入流为空时不返回文件
                if (input != null) {
                    output = newFile;
                    input.close();
                }
                fos.close();
            } catch (IOException e) {
                LxLog.error(e.getMessage());
            }
        }
        // Schemes other than file and content also return null.
        return output;
    }
}
