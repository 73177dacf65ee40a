package app.ui.listener;

import app.ui.base.BaseView;

/**
 * Reports the new enabled state together with a message in one call.
 */
public interface ToggleCallback extends BaseView {
    void onToggled(boolean enabled, String message);

    /** The name the default-card presenter uses. */
    default void showResult(boolean enabled, String message) {
        onToggled(enabled, message);
    }
}
