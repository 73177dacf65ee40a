/*
 * Asks the system package manager whether a package is installed: a successful info lookup means
 * yes, and NameNotFoundException means no.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about other packages on the device.
 */
public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
