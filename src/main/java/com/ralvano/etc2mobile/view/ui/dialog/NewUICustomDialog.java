/*
 * Provides the title-and-message dialog through a Builder whose setters forward straight to a
 * dialog made in the Builder's constructor; create just returns it, already configured.
 */
package com.ralvano.etc2mobile.view.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The message dialog of the newer screens: title, message and one button.
 */
public class NewUICustomDialog extends AlertDialog {
    protected NewUICustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * One dialog per Builder, handed out unchanged by each create call.
         */
        private final NewUICustomDialog dialog;

        public Builder(Context context) {
            dialog = new NewUICustomDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            // Skips the button when text is null, so leaving out this call or passing null gives a
            // dialog without it.
            if (text != null) {
                dialog.setButton(BUTTON_POSITIVE, text, listener);
            }
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            // The negative button follows the same null rule; with both set, the dialog shows two
            // buttons.
            if (text != null) {
                dialog.setButton(BUTTON_NEGATIVE, text, listener);
            }
            return this;
        }

        public NewUICustomDialog create() {
            return dialog;
        }
    }
}
