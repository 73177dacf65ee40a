/*
 * Presenter contract bound to a CarMsgChangeResultView that shows an OrderInfo with a Bundle. Its
 * showLoading() overloads the base showLoading(boolean).
 */
package app.ui.view;

import android.os.Bundle;

import app.ui.base2.BaseView;

import view.CarMsgChangeResultView;

import com.ralvano.etc2mobile.data.entity.OrderInfo;

public interface OrderView extends BaseView<CarMsgChangeResultView> {

    void showOrder(OrderInfo orderInfo, Bundle bundle);

    void showLoading();
    void hideLoading();
}
