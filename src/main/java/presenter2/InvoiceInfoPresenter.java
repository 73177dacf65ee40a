package presenter2;

import android.content.Context;

import presenter.MvpPresenter;

/**
 * What the invoice channel change screen asks of its presenter: load the order, then confirm.
 */
public interface InvoiceInfoPresenter extends MvpPresenter {

    void downloadInvoice(Context callerContext, String orderNo);

    void onInvoiceConfirmed();
}
