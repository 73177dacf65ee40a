package presenter2;

import app.base.BasePresenter2;
import app.ui.listener.StatusCallback;

/**
 * What the add-ETC-card screen asks of its presenter: check the card number, then bind it with
 * the SMS token.
 */
public abstract class BankCardBindBase extends BasePresenter2<StatusCallback> {

    /** The SMS check's business type passed to the verify screen; 0 is the default check. */
    protected int verifyType;

    public abstract void onFieldChanged(int fieldType, String value);

    public abstract void onClearField(int fieldType);

    public abstract void checkCardNo(String code);

    public abstract void submitVerification(String verifyCode);
}
