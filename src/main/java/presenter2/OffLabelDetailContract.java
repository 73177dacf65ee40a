package presenter2;

import presenter.MvpPresenter;

/**
 * What an order detail screen asks of its presenter: load the order by number.
 */
public interface OffLabelDetailContract extends MvpPresenter {

    void loadOrderDetail(String orderNo);
}
