/*
 * Callback reporting flag and mark outcomes, each as a success flag with a message.
 */
package app.ui.listener;

import app.ui.base.BaseView;

public interface FlagCallback extends BaseView {
    void onFlagResult(boolean success, String message);
    void onMarkResult(boolean success, String message);
}
