package util2;

import android.app.Activity;

/**
 * Whether a dialog may still be shown over an activity.
 */
public class ActivityUtils {
    /** False once the activity is finishing or destroyed. */
    public static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
