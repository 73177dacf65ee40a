/*
 * Presenter contract bound to a MainView with loading, empty and error states.
 */
package app.ui.view;

import app.ui.base2.BaseView;

import app.ui.page.MainView;

/**
 * 列表视图接口
 */
public interface ListView2 extends BaseView<MainView> {
    // === 列表状态方法 ===
    void showLoading();
    void hideLoading();
    void showEmpty();
    void showListError(String errorMessage);
}
