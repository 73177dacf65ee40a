package util;

import android.content.Context;

import app.util.ToastUtil;

/**
 * ToastUtil under the name a few screens use.
 */
public class ToastHelper {
    public static void show(Context context, String msg) {
        ToastUtil.showShort(context, msg);
    }

    public static void showLong(Context context, String msg) {
        ToastUtil.showLong(context, msg);
    }
}
