/*
 * Thin wrappers over android.util.Log at the debug, error, info and warn levels, each gated by the
 * enabled flag. The untagged variants use the fixed tag "AppLog", and log and print simply forward
 * to the debug variants.
 */
package app.util;

import android.util.Log;

public class DebugLog {
    /**
     * Public and mutable, and read on every call; setting it to false silences every method here,
     * error included.
     */
    public static boolean enabled = true;

    public static void debug(String msg) {
        if(enabled) {
            Log.d("AppLog", msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if(enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        if(enabled) {
            Log.e("AppLog", msg);
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if(enabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(String msg) {
        if(enabled) {
            Log.i("AppLog", msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if(enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String msg) {
        if(enabled) {
            Log.w("AppLog", msg);
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void print(String msg) {
        debug(msg);
    }
}
