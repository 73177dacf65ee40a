/*
 * Shows toasts and a loading dialog from static helpers. When enabled is true, all toasts share
 * one static Toast on the application context; its text is swapped and it is shown again, so a new
 * message replaces the one on screen instead of queueing. When enabled is false, each call makes a
 * new toast. Several alias methods forward to showShort or showLong. A separate static field holds
 * the single loading dialog.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Public and mutable; changing it switches every show method between the shared toast and
     * one-off toasts.
     */
    public static boolean enabled = true;
    /**
     * Created on the first enabled call and then reused, on the application context so that no
     * Activity is held.
     */
    private static Toast toast;

    public static void show(Context context, CharSequence info, int duration) {
        if (enabled) {
            showOrUpdateText(context, info, duration);
        } else {
            // This disabled path uses the application context, while the other disabled paths use
            // the given context.
            Toast.makeText(context.getApplicationContext(), info, duration).show();
        }
    }

    public static void showLong(Context context, CharSequence info) {
        if (enabled) {
            showOrUpdateText(context, info, Toast.LENGTH_LONG);
        } else {
            Toast.makeText(context, info, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortResId(Context context, int resId) {
        if (enabled) {
            showOrUpdateResId(context, resId, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, CharSequence info) {
        if (enabled) {
            showOrUpdateText(context, info, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

    private static void showOrUpdateResId(Context context, int resId, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        } else {
            // On reuse only the text changes, so the duration set when the toast was first built
            // stays.
            toast.setText(resId);
        }
        toast.show();
    }

    private static void showOrUpdateText(Context context, CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            // Same reuse as the resource variant; the duration argument is applied along with the
            // new text.
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    // The other names callers use for a short toast.
    public static void show(Context context, CharSequence info) {
        showShort(context, info);
    }

    public static void showToast(Context context, CharSequence info) {
        showShort(context, info);
    }

    public static void showErrorToast(Context context, CharSequence info) {
        showShort(context, info);
    }

    public static void showError(Context context, CharSequence info) {
        showShort(context, info);
    }

    public static void showAlert(Context context, CharSequence info) {
        showLong(context, info);
    }

    /** One loading dialog at a time, over the given screen, until dismissLoading. */
    private static ProgressDialog loading;

    public static void showLoading(Activity activity) {
        showLoading(activity, "正在加载，请稍候");
    }

    public static void showLoading(Activity activity, String message) {
        // Closes any previous dialog first, so at most one loading dialog exists.
        dismissLoading();
        // The dialog is attached to the given Activity and stays until dismissLoading or
        // hideLoading runs.
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        // Not cancelable, so the back key does not close it.
        loading.setCancelable(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next showLoading starts fresh.
        loading = null;
    }

    public static void hideLoading() {
        // Alias of dismissLoading.
        dismissLoading();
    }
}
