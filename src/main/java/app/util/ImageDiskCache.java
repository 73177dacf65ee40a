/*
 * Keeps downloaded images in a disk LRU cache in an adpagecache folder, keyed by the MD5 hex of
 * each image URL so that any URL becomes a usable file name. One instance is built when the class
 * loads, using the application context. If the cache fails to open, diskCache stays null and each
 * method returns early or returns null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;
import com.ralvano.etc2mobile.LeSuTongApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Response;

public class ImageDiskCache {

    private static final ImageDiskCache instance = new ImageDiskCache(LeSuTongApplication.getAppContext());
    private DiskLruCache diskCache;//磁盘缓存

    public static ImageDiskCache getInstance() {
        return instance;
    }

    private ImageDiskCache(Context context) {
        File cacheDir = getCacheDirectory(context, "adpagecache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        int appversionCode = getAppVersionCode(context);
        try {
            // The app version code is the cache version, so after an update DiskLruCache discards
            // entries written by the old version. Each entry holds one value, and the whole cache
            // is capped at 10 MB, with least recently used entries evicted beyond that.
            diskCache = DiskLruCache.open(cacheDir, appversionCode, 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // With no MD5 provider the key is the decimal hashCode of the URL instead, which can
            // start with a minus sign.
            return String.valueOf(string.hashCode());
        }
        return bytesToHex(hash);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF makes the byte unsigned, and one-digit results get a leading zero,
            // so 0x0a becomes "0a" and a 16-byte digest yields 32 characters.
            String byteString = Integer.toHexString(0xFF & bytes[i]);
            if (byteString.length() == 1) {
                hex.append('0');
            }
            hex.append(byteString);
        }
        return hex.toString();
    }

    /**
     * 把网络图片信息写入到本地磁盘
     */
    public void cacheResponseBody(String url, Response resp) {
        LxLog.debug("----------------下载图片:" + url);
        String key = md5(url);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream cacheos = null;
        BufferedInputStream in = null;
        if (diskCache == null) {
            return;
        }
        try {
            editor = diskCache.edit(key);
            OutputStream os = editor.newOutputStream(0);
            in = new BufferedInputStream(resp.body().byteStream(), 8192);
            cacheos = new BufferedOutputStream(os, 8192);
            int len = 0;
            // Bytes are copied one at a time, and both buffers spare the underlying streams a call
            // per byte.
            while ((len = in.read()) != -1) {
                cacheos.write(len);
            }
            cacheos.close();
            // commit publishes the entry only once the stream is complete and closed; flush then
            // writes the journal so the entry survives a restart.
            editor.commit();
            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    // abort discards the half-written value so a failed download leaves no partial
                    // entry.
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
            return;
        } finally {
            try {
                if (cacheos != null) {
                    cacheos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public DiskLruCache.Snapshot getCachedEntry(String url) {
        String key = md5(url);
        DiskLruCache.Snapshot entry = null;
        if (diskCache == null) {
            return null;
        }
        try {
            // Null when nothing is cached for the URL or the read fails; a returned snapshot holds
            // open streams, so the caller closes it.
            entry = diskCache.get(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entry;
    }

    public void removeFromCache(String url) {
        String key = md5(url);
        if (diskCache == null) {
            return;
        }
        try {
            diskCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File getCacheDirectory(Context context, String newDirName) {
        String cachePath;
        // Same storage test as FileHelper.isStorageAvailable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + newDirName);
    }

    private int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }
}
