/*
 * Adds alias names over StatusBarUtils. setStatusBar and setStatusBarStyle give a white bar with
 * dark icons through two base calls. The other five methods all call setTransparent.
 */
package com.ralvano.etc2mobile.util;

import android.app.Activity;
import android.graphics.Color;

import app.util.StatusBarUtils;

/**
 * StatusBarUtils under the name the apply and licence-scan screens use, with their call forms.
 */
public class StatusBarUtil extends StatusBarUtils {
    /** A white bar with dark icons. */
    public static void setStatusBar(Activity activity) {
        // The colour is set first and the light-bar flag second. Both calls run on every use.
        setStatusBarColor(activity, Color.WHITE);
        setLightStatusBar(activity, true);
    }

    public static void setStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }

    /**
     * Here and below, five names that differ only in wording all make the same setTransparent
     * call.
     */
    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }
}
