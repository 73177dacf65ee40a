/*
 * Payment and cancel name the back-payment order by number; the WeChat result arrives as an int.
 */
package ui.loaddata;

import presenter.MvpPresenter;

/**
 * 通行费补缴-支付页的 presenter：微信支付、取消补缴、支付结果。
 */
public interface StatusView extends MvpPresenter {
    void onWeChatPayResult(int weChatResult);

    void requestPayment(String supplementaryOrderNo);

    void cancelSupplementary(String supplementaryOrderNo);
}
