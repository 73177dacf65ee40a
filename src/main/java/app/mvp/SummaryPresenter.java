package app.mvp;

/**
 * Bound to RegisterAccountView; concrete subclasses must implement all four abstract methods
 * declared below.
 */
public abstract class SummaryPresenter extends app.base.BasePresenter2<app.view.RegisterAccountView> {

    /**
     * Creates a Presenter.
     */
    public SummaryPresenter() {
    }

    public abstract void showSummary(int action, String no, String message, String approval);

    public abstract void setVisible(int visibility);

    public abstract void showPrompt(String clickable, String info);

    public abstract void showNumbered(int ret, String msg);
}
