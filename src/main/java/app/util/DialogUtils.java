/*
 * Wraps AlertDialog.Builder and the project's custom dialog builders so callers get title,
 * message, buttons and cancel behaviour in one call. Of the builder methods, some end with show()
 * and return a dialog already on screen, while others end with create() and leave showing to the
 * caller. showCustomAlert inflates its own layout into a plain Dialog and sizes its window against
 * the display, and setWindowAlpha dims or restores an activity window.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.view.ui.dialog.CustomDialog;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconNewDialog;
import com.ralvano.etc2mobile.view.ui.dialog.NewUICustomDialog;
import com.ixvedor.mobile.R;

/**
 * Helpers for building and showing dialogs.
 */

public class DialogUtils {
    /**
     * Ends with show(), so the dialog is already visible on return; the cancel listener runs when
     * the dialog is cancelled, such as by the back key while cancelable is true, not when a button
     * is pressed.
     */
    public static AlertDialog createDialogWithNegative(Context context, String title, String message, boolean cancelable,
                                                       String negativeText, DialogInterface.OnClickListener negativeClickListener,
                                                       String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                                       DialogInterface.OnCancelListener onCancelListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeClickListener)
                .setPositiveButton(positiveText, positiveClickListener)
                .setCancelable(cancelable)
                .setOnCancelListener(onCancelListener)
                .show();
    }

    /** Builds a one-button dialog; the caller shows it. */
    public static AlertDialog createDialog(Context context, String title, String message, boolean cancelable,
                                           String positiveText, DialogInterface.OnClickListener positiveClickListener) {
        // Passes straight through to createCancelableDialog with the same arguments, so the two
        // behave the same and the result is not shown.
        return createCancelableDialog(context, title, message, cancelable, positiveText, positiveClickListener);
    }

    /** Builds and shows a one-button dialog. */
    public static AlertDialog createAlertDialog(Context context, String title, String message, boolean cancelable,
                                                String positiveText, DialogInterface.OnClickListener positiveClickListener) {
        // Passes through to showAlertDialog, which shows the dialog before returning it.
        return showAlertDialog(context, title, message, cancelable, positiveText, positiveClickListener);
    }

    /**
     * Unlike createCancelableDialog, this ends with show(), so the returned dialog is already on
     * screen.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message, boolean cancelable,
                                              String positiveText, DialogInterface.OnClickListener positiveClickListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClickListener)
                .show();
    }

    /**
     * Built with create() and not shown; the parameter order puts the positive button before the
     * negative one, unlike createDialogWithNegative.
     */
    public static AlertDialog createTwoButtonDialog(Context context, String title, String message, boolean cancelable,
                                                    String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                                    String negativeText, DialogInterface.OnClickListener negativeClickListener
    ) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClickListener)
                .setNegativeButton(negativeText, negativeClickListener)
                .create();
    }

    /**
     * There is no title and no setCancelable call, so the builder's default applies and the back
     * key can close it.
     */
    public static AlertDialog createSimpleDialog(Context context, String message, String positiveText,
                                                 DialogInterface.OnClickListener positiveClickListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveClickListener)
                .create();
    }

    /**
     * Same as createSimpleDialog plus a title; it is not shown.
     */
    public static AlertDialog createTitledDialog(Context context, String title, String message, String positiveText,
                                                 DialogInterface.OnClickListener positiveClickListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveClickListener)
                .create();
    }

    public static AlertDialog createCancelableDialog(Context context, String title, String message, boolean cancelable,
                                                     String positiveText, DialogInterface.OnClickListener positiveClickListener) {
        // The cancelable flag controls whether the back key can close it; it is created but not
        // shown.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClickListener)
                .create();
    }

    /**
     * Non-cancelable dialog whose button only dismisses it.
     */
    public static Dialog createSingleButtonDialog(Context context, String title, String message, String confirmText) {
        // Returned unshown, so the caller calls show(); the overload with a listener shows its
        // dialog itself.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(confirmText, null)
                .create();
    }

    /** Builds and shows a non-cancelable dialog whose one button runs the listener. */
    public static Dialog createSingleButtonDialog(Context context, String title, String message, String confirmText,
                                                  DialogInterface.OnClickListener listener) {
        // show() is called here, so the dialog is on screen on return, unlike the four-argument
        // overload.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(confirmText, listener)
                .show();
    }

    /**
     * Dialog with positive and negative buttons and a cancel listener.
     */
    public static AlertDialog createFullAlertDialog(Context context, String title, String message, boolean cancelable,
                                                    String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                                    String negativeText, DialogInterface.OnClickListener negativeClickListener,
                                                    DialogInterface.OnCancelListener onCancelListener) {
        // Differs from createDialogWithNegative in argument order and in returning an unshown
        // dialog.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClickListener)
                .setNegativeButton(negativeText, negativeClickListener)
                .setOnCancelListener(onCancelListener)
                .create();
    }


    /**
     * CustomDialog with positive and negative buttons and a cancel listener.
     */
    public static CustomDialog createCustomDialog(Context activity, String title, String message, boolean cancelable,
                                                  String positiveText, DialogInterface.OnClickListener positiveClickListener,
                                                  String negativeText, DialogInterface.OnClickListener negativeClickListener,
                                                  DialogInterface.OnCancelListener onCancelListener) {
        // Same arguments as createFullAlertDialog but built by CustomDialog.Builder, so the look
        // and button handling follow that class.
        return new CustomDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClickListener)
                .setNegativeButton(negativeText, negativeClickListener)
                .setOnCancelListener(onCancelListener)
                .create();
    }

    /**
     * Shows a custom styled alert with a single button.
     */
    public static void showCustomAlert(Activity activity, String title, String message, String buttonText, DialogInterface.OnClickListener clickListener) {
        // A plain Dialog with the project's Dialog style holds the inflated layout; the casts and
        // setText calls below assume the layout contains iv_alarm, tv_title, tv_content and
        // btn_cancel.
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog_volvo, null);
        ImageView ivAlert = (ImageView) dialogView.findViewById(R.id.iv_alarm);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        tvTitle.setText(title);
        // A null, empty or whitespace-only title hides the title view and shows the alarm icon;
        // with a real title the icon keeps whatever visibility the layout gives it.
        if (title == null || title.trim().length() == 0) {
            tvTitle.setVisibility(View.GONE);
            ivAlert.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvContent.setText(message);
        btnCancel.setText(buttonText);
        dialog.addContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        // The transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Size comes from the display, not the content: for 1080x1920 the height is
        // (int)(1920*0.24)=460 and the width (int)(1080*0.8)=864 pixels.
        p.height = (int) (d.getHeight() * 0.24);
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
        // Back-key cancel is turned off, so the button is the only way out this code provides.
        dialog.setCancelable(false);
        // The click is passed as BUTTON_POSITIVE; nothing here dismisses the dialog, so the
        // listener has to dismiss it through the DialogInterface it receives.
        btnCancel.setOnClickListener(v -> invokeClick(clickListener, dialog, v));
    }

    /**
     * The view argument is ignored; the dialog itself is passed as the DialogInterface.
     */
    private static void invokeClick(DialogInterface.OnClickListener clickListener, Dialog dialog, View v) {
        clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Sets the alpha of the activity's window and dims what lies behind it for any value other
     * than exactly 1f.
     */
    public static void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exact float comparison: only 1f clears the dim, so 0.999f still dims.
        if (alpha == 1f) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only when written back with setAttributes.
        context.getWindow().setAttributes(lp);
    }

    /**
     * Single-button icon dialog; the one button is set through setNegativeButton with its own text
     * and icon, and the dialog is not shown.
     */
    public static CustomIconDialog createCustomIconDialog(Context context, String title, String message, int icon, boolean cancelable,
                                                          String left, int leftIcon,
                                                          DialogInterface.OnClickListener leftClick) {
        return new CustomIconDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setIcon(icon)
                .setCancelable(cancelable)
                .setNegativeButton(left, leftIcon, leftClick)
                .create();
    }


    /**
     * The left button goes to setPositiveButton and the right to setNegativeButton; the dialog is
     * created but not shown.
     */
    public static CustomIconNewDialog createCustomIconNewDialog(Context context, String title, String message, int icon, boolean cancelable,
                                                                String left, int leftIcon, DialogInterface.OnClickListener leftClick,
                                                                String right, int rightIcon, DialogInterface.OnClickListener rightClick) {
        return new CustomIconNewDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setIcon(icon)
                .setCancelable(cancelable)
                .setPositiveButton(left, leftIcon, leftClick)
                .setNegativeButton(right, rightIcon, rightClick)
                .create();
    }

    /**
     * Dialog in the new UI style with a single button.
     */
    public static NewUICustomDialog createNewUiDialog(Context context, String title, String message, boolean cancelable,
                                                      String positiveText, DialogInterface.OnClickListener positiveClickListener) {
        // Same parameters as createCancelableDialog, built by NewUICustomDialog.Builder and not
        // shown.
        return new NewUICustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveClickListener)
                .create();
    }

    /**
     * Icon dialog with two buttons.
     */
    public static CustomIconDialog createCustomIconDialogTwoButtons(Context context, String title, String message, int icon, boolean cancelable,
                                                                    String left, int leftIcon, DialogInterface.OnClickListener leftClick,
                                                                    String right, int rightIcon, DialogInterface.OnClickListener rightClick) {
        // Same left-positive, right-negative mapping as createCustomIconNewDialog, but built by
        // CustomIconDialog.Builder.
        return new CustomIconDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setIcon(icon)
                .setCancelable(cancelable)
                .setPositiveButton(left, leftIcon, leftClick)
                .setNegativeButton(right, rightIcon, rightClick)
                .create();
    }

}
