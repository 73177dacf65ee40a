/*
 * Callback with a single hook that receives a loaded OrderInfo.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.OrderInfo;

public interface OrderDetailCallback extends BaseView {
    void onOrderDetailLoaded(OrderInfo orderInfo);
}
