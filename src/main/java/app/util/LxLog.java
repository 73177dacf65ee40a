/*
 * Logs through android.util.Log with the fixed tag "LX-LCSP" unless a tag is given. Debug, info
 * and warn are emitted only while AppConfig.debugFlag is true, whereas the error variants always
 * log.
 */
package app.util;

import android.util.Log;

import app.config.AppConfig;

public class LxLog {
    public static void debug(String msg) {
        if(AppConfig.debugFlag) {
            Log.d("LX-LCSP", msg);
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if(AppConfig.debugFlag) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        Log.e("LX-LCSP", msg);
    }

    public static void errorWithTag(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Passing the Throwable to Log.e appends its stack trace to the log entry.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void info(String msg) {
        if(AppConfig.debugFlag) {
            Log.i("LX-LCSP", msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if(AppConfig.debugFlag) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String msg) {
        if(AppConfig.debugFlag) {
            Log.w("LX-LCSP", msg);
        }
    }
}
