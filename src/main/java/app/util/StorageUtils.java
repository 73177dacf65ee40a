/*
 * Reports whether external storage is mounted; checkSdCardAvailable shows a long toast and returns
 * true when it is not.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

public class StorageUtils {
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean checkSdCardAvailable(Context context) {
        if (!isSdCardMounted()) {
            ToastUtil.showLong(context, "SD卡不可用!");
            return true;
        }
        return false;
    }
}
