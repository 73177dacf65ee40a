/*
 * Declares the save-then-submit calls of the paper-invoice screen; InvoiceSubmitBase forwards them
 * to setPayerInfo and submit.
 */
package presenter2;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import presenter.MvpPresenter;

/**
 * Presenter of the paper-invoice confirmation screen.
 */
public interface InvoicePresenter extends MvpPresenter {
    void saveInvoiceInfo(String invoiceTitle, PostAddressInfo postAddressInfo);

    void submitInvoice();
}
