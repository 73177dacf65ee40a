/*
 * Static string store backed by a private SharedPreferences file named by BLE_SHARD_PRE_NAME.
 */
package com.rennobex.smartcard.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPrefer 工具类
 */
public class BleSharedPreferUtil {

    public static final String BLE_SHARD_PRE_NAME = "lst_ble_sdk";

    /**
     * Null until initSharedPreference runs, so calling putString or getString before that throws
     * NullPointerException.
     */
    public static SharedPreferences bleShardPre;

    /**
     * 初始化sharePrefer
     *
     * @param context 上下文参数
     */
    public static void initSharedPreference(Context context) {
        bleShardPre = context.getSharedPreferences(BLE_SHARD_PRE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存储参数
     *
     * @param key   key
     * @param value value
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = bleShardPre.edit();
        edit.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate getString already sees the new value.
        edit.apply();
    }

    /**
     * 取参数
     *
     * @param key key
     * @return String
     */
    public static String getString(String key) {
        // A missing key yields null.
        return getString(key, null);
    }

    public static String getString(String key, String getDefault) {
        return bleShardPre.getString(key, getDefault);
    }
}
