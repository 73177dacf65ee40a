/*
 * Declares the postal address screen's actions for a subclass to implement against a
 * PostAddressEditView: show an address, make it default, delete it, edit it from an Activity, and
 * go back.
 */
package app.presenter;

import android.app.Activity;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import app.base.BasePresenter2;
import view.PostAddressEditView;

/**
 * What the postal address details screen asks of its presenter.
 */
public abstract class AddressPresenter extends BasePresenter2<PostAddressEditView> {

    public abstract void showAddress(PostAddressInfo addressInfo);

    public abstract void setAsDefault();

    public abstract void deleteAddress();

    public abstract void editAddress(Activity activity);

    public abstract void goBack();
}
