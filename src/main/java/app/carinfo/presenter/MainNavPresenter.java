/*
 * Turns list-view callbacks into navigation: showEmpty and showLoading both open the order list at
 * index 0, showListError opens the label-replacement detail page for the given order number, and
 * hideLoading opens the home page.
 */
package app.carinfo.presenter;

import android.content.Intent;

import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderLabelReplaceDetailActivity;

import app.ui.page.MainView;

import app.ui.view.ListView2;

import app.base.BasePresenter2;

public class MainNavPresenter extends BasePresenter2<MainView> implements ListView2 {

    @Override
    public void showEmpty() {
        getView().launch(MainActivity.orderListIntent(context, 0));
    }

    @Override
    public void showListError(String orderNo) {
        getView().launch(new Intent(context, OrderLabelReplaceDetailActivity.class).putExtra("orderNo",orderNo));
    }

    @Override
    public void showLoading() {
        showEmpty();
    }

    @Override
    public void hideLoading() {
        getView().launch(MainActivity.homePageIntent(context));
    }
}
