/*
 * Maps three CarMsgListView callbacks to navigation: showLoading and showEmpty both open the main
 * screen's order list with 0 as the argument, and hideLoading opens the home page.
 */
package app.carinfo.presenter;

import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;

import app.base.BasePresenter2;
import screen.CleanAccountResultView;
import app.ui.view.CarMsgListView;

public class MainNavigationPresenter extends BasePresenter2<CleanAccountResultView> implements
        CarMsgListView {
    @Override
    public void showLoading() {
        showEmpty();
    }

    @Override
    public void showEmpty() {
        getView().launch(MainActivity.orderListIntent(context, 0));
    }

    @Override
    public void hideLoading() {
        getView().launch(MainActivity.homePageIntent(context));
    }
}
