/*
 * Reads the display size once, when the class loads, and keeps its shorter and longer side in
 * pixels whatever the orientation at that moment.
 */
package display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's shorter and longer side in pixels.
 */
public class ScreenSize {
    public static final int minScreenSide;
    public static final int maxScreenSide;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        minScreenSide = Math.min(dm.widthPixels, dm.heightPixels);
        maxScreenSide = Math.max(dm.widthPixels, dm.heightPixels);
    }
}
