/*
 * Abstract presenter bound to AccountUpdateMobileNoView. Subclasses receive separate callbacks for
 * name, phone and address input, an item selected by type and level, and one int value.
 */
package app.presenter4;

import mvpview.AccountUpdateMobileNoView;
import app.base.BasePresenter2;

public abstract class MultiFieldPresenter extends BasePresenter2<AccountUpdateMobileNoView> {

    public abstract void onNameInput(String name);

    public abstract void onPhoneInput(String phone);

    public abstract void onAddressInput(String address);

    public abstract void onItemSelected(int typeId, String levelId);

    public abstract void onIntInput(int networkId);
}
