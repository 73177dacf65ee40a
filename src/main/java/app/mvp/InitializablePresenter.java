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

    public abstract void showPage(int ret);

    public abstract void showItem(int i, String text);

    public abstract void showIndex(int ret);

    public abstract void showCount(int total);

    public abstract void showDetail(String ret, String shortNo, boolean isDefault);

    public abstract void setEnabled(boolean isEnable);

    public abstract void clearResult();
}
