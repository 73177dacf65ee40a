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

    public abstract void showInfo(String cardNo , String pageTag, String sendPhoneNo);

    public abstract void showTitle(String title);

    public abstract void showHint(String verifyCode);
}
