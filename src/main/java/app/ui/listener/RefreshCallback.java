package app.ui.listener;

import app.ui.base2.BaseView;

/**
 * Adds a single refresh hook to the legacy BaseView contract.
 */
public interface RefreshCallback extends BaseView {
    void onRefresh();
}
