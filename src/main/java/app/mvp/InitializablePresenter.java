/*
 * Abstract presenter bound to AccountListView; a subclass implements initialization, per-field
 * input handling by int id, deleting and selecting accounts by list index, login with an agreement
 * flag, the remember-account setting and a second-auth check.
 */
package app.mvp;

public abstract class InitializablePresenter extends app.base.BasePresenter2<view.AccountListView> {

    /**
     * Creates a Presenter.
     */
    public InitializablePresenter() {
    }

    public abstract void initialize();

    public abstract void clearInput(int fieldId);

    public abstract void onInputChanged(int fieldId, String text);

    public abstract void deleteAccount(int index);

    public abstract void selectAccount(int index);

    public abstract void login(String userName, String password, boolean agreed);

    public abstract void setRememberAccount(boolean remember);

    public abstract void checkSecondAuth();
}
