package com.example.asus.detectionandalign.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the liveness run's diagnostics (camera and screen sizes) to a log file on external
 * storage; a file that cannot be written is skipped.
 */
public class FileLogger {

    private static File logFile;

    public static void init() {
        File dir = new File(Environment.getExternalStorageDirectory(), "detectionandalign");
        logFile = dir.isDirectory() || dir.mkdirs() ? new File(dir, "liveness.log") : null;
    }

    public static synchronized void log(String tag, String message) {
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            logFile = null;
        }
    }
}
