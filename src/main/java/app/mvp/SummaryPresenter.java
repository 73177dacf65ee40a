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

    public abstract void start(int action, String no, String message, String approval);

    public abstract void clearInput(int visibility);

    public abstract void register(String clickable, String info);

    public abstract void onInputChanged(int ret, String msg);
}
