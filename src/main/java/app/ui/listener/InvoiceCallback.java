/*
 * Callback with two hooks: one receives an InvoiceChannelChangeOrder after a channel change, the
 * other receives an OrderInfo when an invoice order loads.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.InvoiceChannelChangeOrder;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

public interface InvoiceCallback extends BaseView {
    void onChannelChanged(InvoiceChannelChangeOrder order);
    void onInvoiceOrderLoaded(OrderInfo orderInfo);
}
