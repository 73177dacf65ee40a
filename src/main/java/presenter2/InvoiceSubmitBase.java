package presenter2;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import app.base.BasePresenter2;
import app.ui.listener.RefreshCallback;

/**
 * Base of the invoice submission presenter: the screen's calls forward to setPayerInfo and submit.
 */
public abstract class InvoiceSubmitBase extends BasePresenter2<RefreshCallback> implements InvoicePresenter {
    public abstract void setPayerInfo(String payerName, PostAddressInfo postAddressInfo);

    public abstract void submit();

    @Override
    public void saveInvoiceInfo(String invoiceTitle, PostAddressInfo postAddressInfo) {
        setPayerInfo(invoiceTitle, postAddressInfo);
    }

    @Override
    public void submitInvoice() {
        submit();
    }
}
