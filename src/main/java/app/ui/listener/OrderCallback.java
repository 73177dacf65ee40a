/*
 * Callback receiving an OrderInfo; the detail and status callbacks take the same type.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.OrderInfo;

public interface OrderCallback extends BaseView {
    void onOrderLoaded(OrderInfo orderInfo);
}
