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

    public abstract void showNotice(String info);

    public abstract void showWarning(String warning);

    public abstract void showSuccess(String success);

    public abstract void showResult(int ret, String msg);

    public abstract void setProgress(int progress);
}
