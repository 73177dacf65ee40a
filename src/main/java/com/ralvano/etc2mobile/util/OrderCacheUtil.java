package com.ralvano.etc2mobile.util;

import com.ralvano.etc2mobile.LeSuTongApplication;

import app.session.AppSession;
import app.util.SharedPrefsUtils;

/**
 * The apply screens' flags about the user's cached apply order, in the "appinfo" preferences:
 * one boolean per user (whether an unsubmitted order is cached) and the holder type.
 */
public class OrderCacheUtil {
    /** The key of the current user's cached-order flag. */
    public static String getKey() {
        return "applyCardOrderCached_" + (AppSession.accountInfo == null ? "" : AppSession.accountInfo.gid);
    }

    public static String get() {
        return getKey();
    }

    public static String load() {
        return getKey();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefsUtils.putBoolean(LeSuTongApplication.getInstance(), key, value);
    }

    public static void update(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void save(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        SharedPrefsUtils.putInt(LeSuTongApplication.getInstance(), key, value);
    }
}
