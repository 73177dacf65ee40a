package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel app this build belongs to, from the application's "channelAppPackage" meta-data;
 * null for a build without one.
 */
public class ChannelUtil {
    public static String getChannelAppPackage(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("channelAppPackage");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
