package view;

import app.ui.base.BaseView;

/**
 * The forgotten-password screen as its presenter drives it: the account field and the next step.
 */
public interface PasswordRecoverView extends BaseView {
    void setSubmitEnabled(boolean enabled);

    void setAccountDeleteVisible(int index, boolean visible);

    void clearAccountInput(int index);

    void showNotRegisteredDialog(int progress, String account, String smsToken, int userType);

    void goVerifySmsCode(int userType, String account, String smsToken, int progress);

    void goRegisterAccount(int userType, String account, String smsToken, String email);

    void goPasswordReset(int userType, String account, String smsToken, String resetToken);
}
