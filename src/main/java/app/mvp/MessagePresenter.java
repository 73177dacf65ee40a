package app.mvp;

/**
 * Binds to EnterPriseVerifyView; subclasses implement the three abstract methods below.
 */
public abstract class MessagePresenter extends app.base.BasePresenter2<views.EnterPriseVerifyView> {

    /**
     * Creates a Presenter.
     */
    public MessagePresenter() {
    }

    public abstract void showInfo(String s , String phone, String code);

    public abstract void showTitle(String s);

    public abstract void showHint(String s);
}
