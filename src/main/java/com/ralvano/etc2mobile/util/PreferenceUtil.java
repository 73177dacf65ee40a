package com.ralvano.etc2mobile.util;

import android.content.Context;

import app.util.SharedPrefsUtils;

/**
 * SharedPrefsUtils (the "appinfo" preferences) under the name the apply screens use.
 */
public class PreferenceUtil extends SharedPrefsUtils {
    public static String getString(Context context, String key, String defaultValue) {
        return getStringWithDefault(context, key, defaultValue);
    }

    public static boolean put(Context context, String key, String value) {
        return putString(context, key, value);
    }
}
