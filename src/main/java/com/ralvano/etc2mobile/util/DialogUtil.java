/*
 * Adds four static names over DialogHelper's dialog factories. Three of them pass their nine
 * arguments unchanged, in the same order, to createFullAlertDialog, so for equal arguments they
 * build the same dialog. The fourth forwards eleven arguments to createCustomIconDialogTwoButtons.
 * Each returns whatever the helper returns, with no extra work.
 */
package com.ralvano.etc2mobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;

import util.DialogHelper;

/**
 * DialogUtils / DialogHelper under the name the bank, volvo and invoice screens use.
 */
public class DialogUtil extends DialogHelper {
    /**
     * Each button text is followed by the listener that belongs to it. Swapping the positive and
     * negative texts therefore also swaps which listener runs for which label.
     */
    public static AlertDialog createConfirmDialog(Context context, String title, String message, boolean cancelable,
                                                  String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                                  String negativeText, DialogInterface.OnClickListener negativeClickListener,
                                                  DialogInterface.OnCancelListener onCancelListener) {
        return createFullAlertDialog(context, title, message, cancelable, positiveText, positiveClickListener,
                negativeText, negativeClickListener, onCancelListener);
    }

    /**
     * Adds a dialog icon and one icon per button, all as ints. left goes with leftIcon and
     * leftClick, right with rightIcon and rightClick.
     */
    public static CustomIconDialog createIconDialog(Context context, String title, String message, int icon, boolean cancelable,
                                                    String left, int leftIcon, DialogInterface.OnClickListener leftClick,
                                                    String right, int rightIcon, DialogInterface.OnClickListener rightClick) {
        return createCustomIconDialogTwoButtons(context, title, message, icon, cancelable, left, leftIcon, leftClick,
                right, rightIcon, rightClick);
    }

    /**
     * Returns exactly what createConfirmDialog returns for the same arguments.
     */
    public static AlertDialog showDialog(Context context, String title, String message, boolean cancelable,
                                         String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                         String negativeText, DialogInterface.OnClickListener negativeClickListener,
                                         DialogInterface.OnCancelListener onCancelListener) {
        return createFullAlertDialog(context, title, message, cancelable, positiveText, positiveClickListener,
                negativeText, negativeClickListener, onCancelListener);
    }

    /**
     * Also identical to createConfirmDialog. Callers that use any of the three names get the same
     * dialog.
     */
    public static AlertDialog createTwoButtonDialog(Context context, String title, String message, boolean cancelable,
                                                    String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                                    String negativeText, DialogInterface.OnClickListener negativeClickListener,
                                                    DialogInterface.OnCancelListener onCancelListener) {
        return createFullAlertDialog(context, title, message, cancelable, positiveText, positiveClickListener,
                negativeText, negativeClickListener, onCancelListener);
    }
}
