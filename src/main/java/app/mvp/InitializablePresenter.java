package app.mvp;

/**
 * Bound to AccountListView; every method below is abstract, so a subclass must implement all
 * eight, including initialize.
 */
public abstract class InitializablePresenter extends app.base.BasePresenter2<view.AccountListView> {

    /**
     * Creates a Presenter.
     */
    public InitializablePresenter() {
    }

    public abstract void initialize();

    public abstract void clearInput(int ret);

    public abstract void onInputChanged(int i, String text);

    public abstract void deleteAccount(int ret);

    public abstract void selectAccount(int total);

    public abstract void login(String ret, String shortNo, boolean isDefault);

    public abstract void setRememberAccount(boolean isEnable);

    public abstract void checkSecondAuth();
}
