/*
 * Abstract presenter bound to PasswordRecoverView; a subclass implements account submission,
 * per-field change and clear handling by int id, and opening password reset or registration with
 * an SMS token.
 */
package app.mvp;

public abstract class PromptPresenter extends app.base.BasePresenter2<view.PasswordRecoverView> {

    /**
     * Creates a Presenter.
     */
    public PromptPresenter() {
    }

    public abstract void openPasswordReset(String smsToken);

    public abstract void openRegisterAccount(String smsToken);

    public abstract void submitAccount(String account);

    public abstract void onAccountChanged(int fieldId, String text);

    public abstract void clearAccountInput(int fieldId);
}
