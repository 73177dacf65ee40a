/*
 * Abstract presenter for AccountMobileNoView whose subclasses implement the initialize, confirm
 * and text-input callbacks.
 */
package app.presenter4;

import mvpview.AccountMobileNoView;
import app.base.BasePresenter2;

public abstract class TextInputPresenter extends BasePresenter2<AccountMobileNoView> {

    public abstract void initialize();

    public abstract void onConfirm();

    public abstract void onTextInput(String text);
}
