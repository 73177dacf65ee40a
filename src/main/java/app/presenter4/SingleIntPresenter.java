/*
 * Abstract presenter for AccountManageView with an initialize hook and one int-input callback.
 */
package app.presenter4;

import mvpview.AccountManageView;
import app.base.BasePresenter2;

public abstract class SingleIntPresenter extends BasePresenter2<AccountManageView> {

    public abstract void initialize();

    public abstract void onIntInput(int position);
}
