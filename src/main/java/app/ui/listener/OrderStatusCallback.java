/*
 * Callback with a single hook that receives an OrderInfo for status.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.OrderInfo;

public interface OrderStatusCallback extends BaseView {
    void onOrderStatusLoaded(OrderInfo orderInfo);
}
