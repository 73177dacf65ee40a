package app.util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.PermissionChecker;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(context, permission)
                == PermissionChecker.PERMISSION_GRANTED;
    }

}
