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

    public abstract void submitPassword(String message);

    public abstract void start(int action, String phone, String name, String license);
    public abstract void clearPasswordInput(int action);
    public abstract void onPasswordChanged(int ret, String msg);
}
