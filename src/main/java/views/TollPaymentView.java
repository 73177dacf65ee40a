package views;

import app.ui.base.BaseView;

/**
 * 通行费补缴-支付页
 */
public interface TollPaymentView extends BaseView {
}
