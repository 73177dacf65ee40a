package view;

import app.ui.base.BaseView;

/**
 * The new-password step of a reset, as its presenter drives it.
 */
public interface PasswordResetView extends BaseView {
    void setSubmitEnabled(boolean enabled);

    void setPasswordDeleteVisible(int index, boolean visible);

    void clearPasswordInput(int index);

    void onResetSuccess(String message);
}
