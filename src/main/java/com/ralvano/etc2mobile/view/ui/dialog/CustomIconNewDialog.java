/*
 * Assembles an icon dialog: the Builder creates the dialog in its constructor, each setter writes
 * into it directly and returns the Builder for chaining, and create returns that one instance.
 */
package com.ralvano.etc2mobile.view.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with an icon and two buttons, of the newer screens.
 */
public class CustomIconNewDialog extends AlertDialog {
    protected CustomIconNewDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Shared by all setters and by create, so repeated create calls on a Builder give back the
         * same dialog.
         */
        private final CustomIconNewDialog dialog;

        public Builder(Context context) {
            dialog = new CustomIconNewDialog(context);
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

        public Builder setIcon(int icon) {
            // An icon id of 0 is ignored, so a caller can pass 0 to keep the default icon or one
            // set earlier.
            if (icon != 0) {
                dialog.setIcon(icon);
            }
            return this;
        }

        /** A button with its colour or icon resource (shown as plain text). */
        public Builder setPositiveButton(String text, int iconOrColor, DialogInterface.OnClickListener listener) {
            if (text != null) {
                // A null text adds no positive button; otherwise the text and listener are set on
                // it, replacing any earlier ones.
                dialog.setButton(BUTTON_POSITIVE, text, listener);
            }
            return this;
        }

        public Builder setNegativeButton(String text, int iconOrColor, DialogInterface.OnClickListener listener) {
            // Same handling for the negative button.
            if (text != null) {
                dialog.setButton(BUTTON_NEGATIVE, text, listener);
            }
            return this;
        }

        public CustomIconNewDialog create() {
            return dialog;
        }
    }
}
