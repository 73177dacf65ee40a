/*
 * Handles a finished order for a CarMsgChangeResultView. showOrder keeps the order and asks the
 * view to refresh only when it is a CarMsgInfo; the Bundle argument is not read. showLoading opens
 * the order screen, and hideLoading opens the main screen with specialResult set and tab 0.
 */
package app.carinfo.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;

import app.base.BasePresenter2;
import view.CarMsgChangeResultView;
import app.ui.view.OrderView;

public class OrderResultPresenter extends
        BasePresenter2<CarMsgChangeResultView> implements OrderView {

    private OrderInfo orderInfo;

    @Override
    public void showOrder(OrderInfo info, Bundle status) {
        this.orderInfo = info;
        if (this.orderInfo != null) {
            // A null order or any other OrderInfo type is stored without calling the view.
            if ((this.orderInfo instanceof CarMsgInfo)) {
                getView().onResultUpdated();
            }
        }
    }

    @Override
    public void showLoading() {
        getView().launch(new Intent(context,
                OrderActivity.class));
    }

    @Override
    public void hideLoading() {
        getView().launch(new Intent(context,
                MainActivity.class).putExtra("specialResult", true).putExtra("currentTab", 0));
    }
}
