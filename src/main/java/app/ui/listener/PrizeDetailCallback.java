/*
 * Callback with a single hook that receives a loaded ActivePrizeDetailOrderInfo.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.ActivePrizeDetailOrderInfo;

public interface PrizeDetailCallback extends BaseView {
    void onPrizeDetailLoaded(ActivePrizeDetailOrderInfo detailOrder);
}
