package app.contract3;

import presenter.MvpPresenter;

/**
 * Loads one road-debt order for RoadDebtDetailsActivity.
 */
public interface RoadDebtDetailPresenter extends MvpPresenter {
    void loadOrderDetail(String orderNo);
}
