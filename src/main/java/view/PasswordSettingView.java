package view;

import app.ui.base.BaseView;

/**
 * The password-setting step of registration: two password fields, a tip dialog and the result.
 */
public interface PasswordSettingView extends BaseView {
    void showTip(String tip);

    void goToMain();

    void showRegisterResult(boolean success, String message);

    void setSubmitEnabled(boolean clicable);

    void setClearVisible(int mode, boolean visible);

    void clearInput(int mode);
}
