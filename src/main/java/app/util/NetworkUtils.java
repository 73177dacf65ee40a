package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * NetworkUtils2 under the name the application and login screens use, with the process name the
 * application checks before initialising.
 */
public class NetworkUtils extends NetworkUtils2 {
    /** The name of the process this code runs in, or null when it is not listed. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
