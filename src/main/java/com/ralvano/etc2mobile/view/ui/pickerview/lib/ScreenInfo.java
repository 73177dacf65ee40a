/*
 * Captures the activity's default display width and height in pixels and its density once, at
 * construction, and returns them through plain getters.
 */
package com.ralvano.etc2mobile.view.ui.pickerview.lib;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size and density of an activity's display, for sizing the picker wheels.
 */
public class ScreenInfo {
    private final int width;
    private final int height;
    private final float density;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The display fills the metrics object in place; a later rotation or resize does not
        // update these final fields, so a new ScreenInfo is needed to see it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }
}
