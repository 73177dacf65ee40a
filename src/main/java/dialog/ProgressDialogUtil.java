/*
 * Keeps at most one progress dialog in a static field, so callers on different screens can show
 * and close it without holding a reference to it.
 */
package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared progress dialog: showProgress replaces the one shown, hideProgress closes it.
 */
public class ProgressDialogUtil {

    private static ProgressDialog dialog;

    public static void showProgress(Context context, String message) {
        // Closing the previous dialog first keeps an older one from staying on screen with nothing
        // left to dismiss it.
        hideProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
