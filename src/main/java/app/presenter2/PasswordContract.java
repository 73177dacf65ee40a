package app.presenter2;

import presenter.MvpPresenter;

/**
 * Setting a new password after an SMS check (logged-in change or card-account password).
 */
public interface PasswordContract extends MvpPresenter {
    void initParams(int passwordMode, String loginName, String messageTokenId, String registTokenId);

    void changePassword(String password);
}
