package views;

import app.ui.base.BaseView;

/**
 * The change-user-name screen, as its presenter drives it.
 */
public interface ChangeUserNameView extends BaseView {
    void onSaveResult(boolean result);
}
