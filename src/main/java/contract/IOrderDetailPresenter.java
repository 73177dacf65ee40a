package contract;

import presenter.MvpPresenter;

/**
 * Presenter of the order detail screens: loads one order by its number.
 */
public interface IOrderDetailPresenter extends MvpPresenter {
    void loadOrderDetail(String orderNo);

    /** The name the card-exchange detail screen uses. */
    default void getOrderDetail(String orderNo) {
        loadOrderDetail(orderNo);
    }
}
