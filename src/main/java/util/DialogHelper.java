package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util.DialogUtils;

/**
 * DialogUtils under the name some screens use, with their call forms.
 */
public class DialogHelper extends DialogUtils {
    /** Builds a dialog with positive and negative buttons; the caller shows it. */
    public static AlertDialog createDialog(Context context, String title, String message, boolean cancelable,
                                           String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                           String negativeText, DialogInterface.OnClickListener negativeClickListener,
                                           DialogInterface.OnCancelListener onCancelListener) {
        return createFullAlertDialog(context, title, message, cancelable, positiveText, positiveClickListener,
                negativeText, negativeClickListener, onCancelListener);
    }

    public static AlertDialog showDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, DialogInterface.OnClickListener positiveClickListener) {
        return showAlertDialog(context, title, message, cancelable, positiveText, positiveClickListener);
    }

    /** A message with one button that only closes it; the caller shows it. */
    public static AlertDialog createMessageDialog(Context context, String title, String message, String positiveText) {
        return createTitledDialog(context, title, message, positiveText, null);
    }
}
