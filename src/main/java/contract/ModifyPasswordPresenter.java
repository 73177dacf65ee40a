package contract;

import presenter.MvpPresenter;

/**
 * Changing the password of a logged-in account, by the old password or by an SMS check.
 */
public interface ModifyPasswordPresenter extends MvpPresenter {
    void setVerifyInfo(String loginName, int verifyMode);

    void resetPassword(String oldPassword, String newPassword);

    void verifyCode(String code);

    void resendVerifyCode(String mobile);

    void requestVerifyCode(String loginName);
}
