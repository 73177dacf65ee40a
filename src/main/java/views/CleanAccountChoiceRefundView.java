/*
 * The refund-method contract for account closure, with one success callback after submission.
 */
package views;

import app.ui.base.BaseView;

/**
 * 注销账户-选择退款方式页
 */
public interface CleanAccountChoiceRefundView extends BaseView {
    void onSubmitSuccess();
}
