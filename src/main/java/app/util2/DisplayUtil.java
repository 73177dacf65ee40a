/*
 * Detects a navigation bar by comparing two heights: the display's full physical height, read by
 * reflection through getRealMetrics, and the height the default display reports to the app.
 */
package app.util2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class DisplayUtil {


    /**
     * 检测是否有导航栏
     * @param activity
     * @return
     */
    public static boolean hasNavigationBar(Activity activity){
        int heightDefault=getRealScreenHeight(activity);
        int heightDisplay=activity.getWindowManager().getDefaultDisplay().getHeight();
        // Any difference counts as a bar. A failed real-height read returns 0, which differs from
        // a non-zero reported height, so it also gives true.
        if(heightDisplay!=heightDefault){
            return true;
        }
        return false;
    }

    /**
     * 获取屏幕真实高度
     * @param activity
     * @return
     */
    public static int getRealScreenHeight(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class display2=null;

        try {
            // getRealMetrics is called by reflection. Any failure, such as the method being
            // absent, is logged and falls through to return 0.
            display2 = Class.forName("android.view.Display");
            Method mtd = display2.getMethod("getRealMetrics",DisplayMetrics.class);
            mtd.invoke(display, dm);
            return dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
