package app.ui.listener;

import app.ui.base.BaseView;

/**
 * Adds a single refresh hook to the legacy BaseView contract.
 */
public interface RefreshCallback extends BaseView {
    void onRefresh();

    /** The name the invoice presenter uses once its submission is done. */
    default void navigateBack() {
        onRefresh();
    }
}
