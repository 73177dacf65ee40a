/*
 * Presenter contract bound to a CleanAccountChoiceRefundView that shows a CleanAccountOrderInfo.
 */
package app.ui.view;

import app.ui.base2.BaseView;

import views.CleanAccountChoiceRefundView;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;

/**
 * 账户清分视图接口
 */
public interface CleanAccountView extends BaseView<CleanAccountChoiceRefundView> {
    void showCleanAccount(CleanAccountOrderInfo cleanAccountOrderInfo);
}
