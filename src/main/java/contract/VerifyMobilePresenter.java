/*
 * Presenter of the verify-mobile screen, bound to a StatusView: it takes field edits and countdown
 * changes and requests a verification code for a number.
 */
package contract;

import app.base.BasePresenter2;
import view.StatusView;

/**
 * Presenter of the verify-mobile screen.
 */
public abstract class VerifyMobilePresenter extends BasePresenter2<StatusView> {
    public abstract void onCodeCountChanged(int count);

    public abstract void onFieldChanged(int fieldId, String content);

    public abstract void requestVerificationCode(String phoneNumber);
}
