/*
 * Abstract presenter bound to PasswordResetView; a subclass implements start, password submission,
 * and per-field clearing and change handling, with each field keyed by an int id.
 */
package app.mvp;

public abstract class AlertPresenter extends app.base.BasePresenter2<view.PasswordResetView> {

    /**
     * Creates a Presenter.
     */
    public AlertPresenter() {
    }

    public abstract void submitPassword(String password);

    public abstract void start(int mode, String loginName, String smsToken, String registToken);
    public abstract void clearPasswordInput(int fieldId);
    public abstract void onPasswordChanged(int fieldId, String text);
}
