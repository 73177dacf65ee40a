/*
 * Checks runtime permissions and, when any are missing, shows an explanatory PermissionDialog
 * while the system asks for them. The dialog lives in one static field shared by all callers. A
 * request opens it, replacing any earlier one, and passing the answer to isAllGranted or one of
 * its aliases closes it. Within this class only those result methods close it, so the result
 * callback should go through one of them. Most public methods are aliases that forward to
 * checkAndRequest or isAllGranted.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import app.session.PermissionDialog;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so there is nothing to check at
        // run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return PermissionChecker.checkSelfPermission(context, permission)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    /** The notice shown at the top while the system asks; dismissed when the answer comes back. */
    private static PermissionDialog noticeDialog;

    /**
     * Stops at the first missing permission; an empty list counts as all held.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** True when every permission is held already; otherwise asks for them and returns false. */
    public static boolean checkAndRequest(Activity activity, int requestCode, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            return true;
        }
        // The notice goes up just before the request, and the answer arrives later in the
        // activity's onRequestPermissionsResult under this requestCode.
        showNotice(activity);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    /**
     * This and the next five methods forward unchanged to checkAndRequest.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String... permissions) {
        return checkAndRequest(activity, requestCode, permissions);
    }

    /**
     * The context must be an Activity; any other Context fails the cast with ClassCastException.
     */
    public static boolean checkPermission(Context context, int requestCode, String... permissions) {
        return checkAndRequest((Activity) context, requestCode, permissions);
    }

    public static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        return checkAndRequest(activity, requestCode, permissions);
    }

    public static boolean checkOrRequest(Activity activity, int requestCode, String... permissions) {
        return checkAndRequest(activity, requestCode, permissions);
    }

    public static boolean requestPermission(Activity activity, int requestCode, String... permissions) {
        return checkAndRequest(activity, requestCode, permissions);
    }

    public static boolean requestIfNeeded(Activity activity, int requestCode, String... permissions) {
        return checkAndRequest(activity, requestCode, permissions);
    }

    public static boolean checkAndRequestPermissions(Fragment fragment, int requestCode, String... permissions) {
        if (hasPermissions(fragment.requireContext(), permissions)) {
            return true;
        }
        showNotice(fragment.requireActivity());
        // Requesting through the fragment routes the answer to the fragment's own
        // onRequestPermissionsResult rather than the activity's.
        fragment.requestPermissions(permissions, requestCode);
        return false;
    }

    private static void showNotice(Activity activity) {
        // Closes a notice left from an earlier request, so the static field holds at most one.
        dismissNotice();
        noticeDialog = new PermissionDialog(activity);
        noticeDialog.setTitleAndContent("权限申请", "为了正常使用该功能，需要您授予相应权限");
        noticeDialog.show();
    }

    private static void dismissNotice() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = null;
    }

    /** True when the request returned answers and every one is a grant. */
    public static boolean isAllGranted(Context context, String[] permissions, int[] grantResults) {
        // The notice is closed before any result is checked, so it goes away whether the answer is
        // a grant, a denial or empty.
        dismissNotice();
        // Android returns an empty result array when the request is cancelled, and that counts as
        // not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * This and each result method after it pass grantResults straight to the three-argument
     * isAllGranted, so each one also closes the notice.
     */
    public static boolean isAllGranted(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean isGranted(Context context, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean isGranted(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean checkGranted(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean isPermissionGranted(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean hasPermissionsGranted(Context context, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean verifyPermissions(Context context, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean onRequestResult(Context context, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean handleResult(Context context, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean onRequestPermissionsResult(Context context, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean onPermissionResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean handlePermissionResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }

    public static boolean handlePermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        return isAllGranted(context, permissions, grantResults);
    }
}
