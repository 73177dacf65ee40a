/*
 * Abstract presenter bound to EnterPriseVerifyView; a subclass implements start with card number,
 * page tag and phone, then requesting and checking a verification code.
 */
package app.mvp;

public abstract class MessagePresenter extends app.base.BasePresenter2<views.EnterPriseVerifyView> {

    /**
     * Creates a Presenter.
     */
    public MessagePresenter() {
    }

    public abstract void start(String cardNo , String pageTag, String sendPhoneNo);

    public abstract void requestVerifyCode(String cardNo);

    public abstract void checkVerifyCode(String verifyCode);
}
