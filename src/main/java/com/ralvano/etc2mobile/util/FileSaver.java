/*
 * Fetches a URL over HttpURLConnection and streams the body into a file in the app's downloads
 * folder. It returns true on success. It returns false on a non-200 status, on a folder it cannot
 * create, or on any exception, which is only printed. Once a connection has been opened, the
 * finally block disconnects it.
 */
package com.ralvano.etc2mobile.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (an issued invoice) and saves it in the app's download folder under the last
 * part of its path. Blocking: callers run it off the main thread.
 */
public class FileSaver {

    public static boolean save(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting waits at most 15 s and each read at most 30 s. A timeout throws, and the
            // method returns false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files folder is used instead.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // The name is the last path segment: /inv/2/a.pdf gives a.pdf. A path ending in '/'
            // gives an empty name, which is replaced by a timestamped .pdf name.
            String name = new URL(url).getPath();
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = "invoice_" + System.currentTimeMillis() + ".pdf";
            }
            InputStream in = connection.getInputStream();
            // FileOutputStream truncates an existing file of the same name, so downloading the
            // same file again overwrites it.
            OutputStream out = new FileOutputStream(new File(dir, name));
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
