/*
 * Presenter contract bound to an OrderDetailView that shows an amount, fee and status, or an error
 * string.
 */
package app.ui.view;

import app.ui.base2.BaseView;

import view.OrderDetailView;

/**
 * 账户清分视图接口
 */
public interface AccountView extends BaseView<OrderDetailView> {
    void showAccount(String amount, String fee, String status);
    void showAccountError(String error);
}
