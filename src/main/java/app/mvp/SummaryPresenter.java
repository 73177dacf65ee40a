/*
 * Abstract presenter bound to RegisterAccountView; a subclass implements start with a mode and
 * three tokens, per-field input handling by int id, and registration with user name and password.
 */
package app.mvp;

public abstract class SummaryPresenter extends app.base.BasePresenter2<app.view.RegisterAccountView> {

    /**
     * Creates a Presenter.
     */
    public SummaryPresenter() {
    }

    public abstract void start(int mode, String messageTokenId, String smsToken, String registTokenId);

    public abstract void clearInput(int fieldId);

    public abstract void register(String userName, String password);

    public abstract void onInputChanged(int fieldId, String text);
}
