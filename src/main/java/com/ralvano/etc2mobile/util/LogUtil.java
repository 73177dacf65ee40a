package com.ralvano.etc2mobile.util;

import app.util.DebugLog;

/**
 * DebugLog under the name the web and card screens use, with their short forms.
 */
public class LogUtil extends DebugLog {
    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void debug(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void info(String tag, String msg) {
        infoWithTag(tag, msg);
    }
}
