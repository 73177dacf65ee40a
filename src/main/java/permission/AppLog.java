package permission;

import android.util.Log;

import app.util.DebugLog;

/**
 * DebugLog under the name most network and card screens use, with the tagged short forms they
 * call. Silenced together with DebugLog.enabled.
 */
public class AppLog extends DebugLog {
    public static void d(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void debug(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void info(String tag, String msg) {
        infoWithTag(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void print(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        if (enabled) {
            Log.e(tag, msg, e);
        }
    }
}
