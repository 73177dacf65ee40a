/*
 * Tells whether a package is present on the device.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for other apps on the device (map apps, WeChat).
 */
public class AppUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that isn't present, and that
        // exception is the not-installed answer; flags 0 asks for no extra details.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The same check under another name.
     */
    public static boolean checkInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }
}
