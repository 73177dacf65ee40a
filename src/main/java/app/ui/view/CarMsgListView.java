/*
 * Presenter contract bound to a CleanAccountResultView. Its showLoading() overloads the base
 * showLoading(boolean).
 */
package app.ui.view;

import app.ui.base2.BaseView;

import screen.CleanAccountResultView;

public interface CarMsgListView extends BaseView<CleanAccountResultView> {
    void showLoading();
    void hideLoading();
    void showEmpty();
}
