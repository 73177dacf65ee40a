package permission;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user why a refused permission is needed.
 */
public class PermissionTips {

    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
