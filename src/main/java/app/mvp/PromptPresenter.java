package app.mvp;

/**
 * Bound to PasswordRecoverView; concrete subclasses must implement all five abstract methods
 * declared below.
 */
public abstract class PromptPresenter extends app.base.BasePresenter2<view.PasswordRecoverView> {

    /**
     * Creates a Presenter.
     */
    public PromptPresenter() {
    }

    public abstract void openPasswordReset(String info);

    public abstract void openRegisterAccount(String warning);

    public abstract void submitAccount(String success);

    public abstract void onAccountChanged(int ret, String msg);

    public abstract void clearAccountInput(int progress);
}
