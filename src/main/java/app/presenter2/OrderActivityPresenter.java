/*
 * Presenter whose single action builds an Intent for OrderActivity from the inherited context and
 * asks the view to launch it.
 */
package app.presenter2;

import android.content.Intent;

import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;

import contract.OrderPresenter;
import view.PlaceholderView;
import app.base.BasePresenter2;

public class OrderActivityPresenter extends BasePresenter2<PlaceholderView>
        implements OrderPresenter {

    @Override
    public void openOrderList() {
        getView().launch(new Intent(context, OrderActivity.class));
    }
}
