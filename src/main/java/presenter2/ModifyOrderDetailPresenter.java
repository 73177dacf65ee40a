package presenter2;

import presenter.MvpPresenter;

/**
 * What the data-change order detail screen asks of its presenter: load the order by number.
 */
public interface ModifyOrderDetailPresenter extends MvpPresenter {

    void loadOrderDetail(String orderNo);
}
