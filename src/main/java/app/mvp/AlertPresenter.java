package app.mvp;

/**
 * Bound to PasswordResetView; subclasses must implement all four abstract methods below.
 */
public abstract class AlertPresenter extends app.base.BasePresenter2<view.PasswordResetView> {

    /**
     * Creates a Presenter.
     */
    public AlertPresenter() {
    }

    public abstract void showAlert(String message);

    public abstract void showDetails(int action, String phone, String name, String license);
    public abstract void showState(int action);
    public abstract void showCode(int ret, String msg);
}
