package app.view;

import app.ui.base.BaseView;

/**
 * The user-name registration step (an account found by its alias), as its presenter drives it.
 */
public interface RegisterAccountView extends BaseView {
    void showRegisterResult(boolean success, String message);

    void setSubmitEnabled(boolean clicable);

    void setClearVisible(int mode, boolean visible);

    void clearInput(int mode);
}
