/*
 * Reads and writes int, boolean and string values in one private preferences file named appinfo.
 * The getters without a default fall back to -1, false or null, and the plain getInt, getBoolean
 * and getString forward to those. Writes use commit, which saves to disk before returning and
 * reports whether it worked.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {

    public static int getInt2(Context context, String key) {
        return getIntWithDefault(context, key, -1);
    }

    public static int getIntWithDefault(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return sp.getInt(key, defaultValue);
    }

    public static boolean getBoolean2(Context context, String key) {
        return getBooleanWithDefault(context, key, false);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static String getString2(Context context, String key) {
        // A missing key gives null, so callers must handle that before using the string.
        return getStringWithDefault(context, key, null);
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        // commit runs the disk write on the calling thread and returns false if it fails.
        return edit.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        return edit.commit();

    }

    public static boolean putString(Context context, String key, String values) {
        SharedPreferences preferences = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, values);
        return edit.commit();
    }

    /**
     * Same as getBoolean2: false when the key is missing.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean2(context, key);
    }

    /** -1 when the key is missing. */
    public static int getInt(Context context, String key) {
        return getInt2(context, key);
    }

    public static String getString(Context context, String key) {
        return getString2(context, key);
    }
}
