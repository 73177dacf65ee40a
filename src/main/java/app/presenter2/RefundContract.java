package app.presenter2;

import com.ralvano.etc2mobile.data.entity.OrderInfo;

import presenter.MvpPresenter;

/**
 * What the refund reason screen asks of its presenter: the refund types of an order.
 */
public interface RefundContract extends MvpPresenter {

    void loadRefundType(OrderInfo orderInfo);
}
