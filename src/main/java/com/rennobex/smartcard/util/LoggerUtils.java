/*
 * Static logging front end. Each level method sends its message to android.util.Log when
 * debugEnable is set, and always passes it to storageLog. storageLog does nothing unless
 * storageEnable is set; otherwise it appends a timestamped line through one shared BufferedWriter.
 * Both flags are static and are changed only through the setters, so they affect every caller at
 * once.
 */
package com.rennobex.smartcard.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerUtils {
    /**
     * Opened lazily by storageLog on the first stored message and reused for later lines.
     */
    private static BufferedWriter bufWriter;
    private static boolean debugEnable = true;
    private static boolean storageEnable = false;
    /**
     * Gives the time prefix that begins each stored line.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void d(String tag, String msg) {
        if (debugEnable) {
            Log.d(tag, msg);
        }
        storageLog(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        if (debugEnable) {
            Log.e(tag, msg);
        }
        storageLog(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        if (debugEnable) {
            Log.i(tag, msg);
        }
        storageLog(tag, msg, null);
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    /**
     * Sets the console and file flags together in one call.
     */
    public static void setEnable(boolean debug, boolean storage) {
        debugEnable = debug;
        storageEnable = storage;
    }

    public static void setStorageEnable(boolean enable) {
        storageEnable = enable;
    }

    /**
     * Each stored line holds the time, tag, message and, when tr is present, its message,
     * separated by four spaces, as in "<time>    Tag    msg    error".
     */
    private static void storageLog(String tag, String msg, Throwable tr) {
        if (storageEnable) {
            if (bufWriter == null) {
                try {
                    // If opening fails, the exception is printed and bufWriter stays null. The
                    // line is then skipped below, and opening is tried again on the next stored
                    // message.
                    bufWriter = new BufferedWriter(new FileWriter((File) null, true));
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (bufWriter != null) {
                StringBuilder sb = new StringBuilder(sdf.format(new Date()));
                StringBuilder tagPart = new StringBuilder();
                tagPart.append("    ");
                tagPart.append(tag);
                sb.append(tagPart.toString());
                StringBuilder msgPart = new StringBuilder();
                msgPart.append("    ");
                msgPart.append(msg);
                sb.append(msgPart.toString());
                if (tr != null) {
                    StringBuilder errorPart = new StringBuilder();
                    errorPart.append("    ");
                    errorPart.append(tr.getMessage());
                    sb.append(errorPart.toString());
                }
                try {
                    bufWriter.write(sb.toString());
                    bufWriter.newLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void v(String tag, String msg) {
        if (debugEnable) {
            Log.v(tag, msg);
        }
        storageLog(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        if (debugEnable) {
            Log.w(tag, msg);
        }
        storageLog(tag, msg, null);
    }

    /**
     * Unlike the two-argument forms, this overload and the Throwable overload of w pass tr on, so
     * the throwable's message is appended to the stored line.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (debugEnable) {
            Log.e(tag, msg, tr);
        }
        storageLog(tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (debugEnable) {
            Log.w(tag, msg, tr);
        }
        storageLog(tag, msg, tr);
    }
}
