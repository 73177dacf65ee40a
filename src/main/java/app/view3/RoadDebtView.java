/*
 * A callback that shows a single road-debt order.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.RoadDebtOrderInfo;

import app.ui.base.BaseView;

public interface RoadDebtView extends BaseView {
    void showRoadDebt(RoadDebtOrderInfo item);

}
