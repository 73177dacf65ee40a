package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {
    /*
     * 日志
     * 调试标志
     * */
    private static boolean enabled = true;

    /*
     * 调试日志
     * @param tag 标签
     * @param log 日志
     * */
    public static void debug(String tag, String log) {
        // When logging is disabled, the message is dropped.
        if (!enabled) {
            return;
        }
        Log.d(tag, log);
    }

    /*
     * 信息日志
     * @param tag 标签
     * @param log 日志
     * */
    public static void info(String tag, String log) {
        if (!enabled) {
            return;
        }
        Log.i(tag, log);
    }

    /*
     * 错误日志
     * @param tag 标签
     * @param log 日志
     * */
    public static void error(String tag, String log) {
        if (!enabled) {
            return;
        }
        Log.e(tag, log);
    }

    /*
     * 初始化
     * @param ctx 上下文
     * */
    public static void initFromContext(Context ctx) {
        // Turns logging on only for debuggable builds. Until this is called, logging stays
        // enabled.
        enabled = ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
