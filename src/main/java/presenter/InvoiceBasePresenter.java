/*
 * Gives the invoice form's screen a second set of call names, each forwarding straight to one
 * abstract method a subclass implements; the wrappers add no checks or state of their own.
 */
package presenter;

import com.ralvano.etc2mobile.data.entity.InvoiceTitleInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.UserInvoiceInfo;

import app.mvp2.BasePresenter;
import view.PostAddressView;

/**
 * Presenter of the invoice request form: invoice titles, how the invoice is obtained and the
 * post address. The screen's call names forward to the presenter's.
 */
public abstract class InvoiceBasePresenter extends BasePresenter<PostAddressView> {
    public abstract void loadData(boolean allowSaveTitle, boolean invoiceMethodRequired, InvoiceTitleInfo title,
                                  PostAddressInfo addressInfo);

    public abstract void setPostAddress(PostAddressInfo address);

    public abstract boolean validateInvoiceInfo(UserInvoiceInfo userInfo);

    public abstract void removeTitle(int position);

    public abstract void selectTitle(int id);

    public abstract void onChangeAddress();

    public abstract void onAddAddress();

    public abstract void onBack();

    public abstract void submit();

    public void loadInitialState(boolean allowSaveTitle, boolean invoiceMethodRequired, InvoiceTitleInfo title,
                                 PostAddressInfo addressInfo) {
        loadData(allowSaveTitle, invoiceMethodRequired, title, addressInfo);
    }

    /**
     * Stores a known address through setPostAddress, unlike selectPostAddress, which goes to
     * onChangeAddress so the user can change it.
     */
    public void selectAddress(PostAddressInfo address) {
        setPostAddress(address);
    }

    public boolean validateTaxpayerInfo(UserInvoiceInfo userInfo) {
        return validateInvoiceInfo(userInfo);
    }

    public void deleteInvoiceTitle(int position) {
        removeTitle(position);
    }

    public void selectInvoiceTitle(int id) {
        selectTitle(id);
    }

    /**
     * Leads to onChangeAddress, not setPostAddress; selectAddress is the call that sets a given
     * address.
     */
    public void selectPostAddress() {
        onChangeAddress();
    }

    public void submitInvoice() {
        submit();
    }

    /**
     * Shares submit with submitInvoice, so the save button and the submit call run the same path.
     */
    public void onSaveClick() {
        submit();
    }
}
