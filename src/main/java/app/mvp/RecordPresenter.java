/*
 * Abstract presenter bound to PasswordSettingView; a subclass implements start with user type,
 * account, two tokens and card number, per-field input handling, and submitting a password with
 * its confirmation.
 */
package app.mvp;

public abstract class RecordPresenter extends app.base.BasePresenter2<view.PasswordSettingView> {

    /**
     * Creates a Presenter.
     */
    public RecordPresenter() {
    }

    public abstract void submitPassword(String password, String confirmPassword);

    public abstract void onInputChanged(int fieldId, String text);

    public abstract void start(int userType, String account, String smsToken, String registerToken, String cardNo);

    public abstract void clearInput(int fieldId);
}
