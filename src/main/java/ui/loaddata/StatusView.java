package ui.loaddata;

import presenter.MvpPresenter;

/**
 * 通行费补缴-支付页的 presenter：微信支付、取消补缴、支付结果。
 */
public interface StatusView extends MvpPresenter {
    void setProgress(int weChatResult);

    void showMessage(String supplementaryOrderNo);

    void showTitle(String supplementaryOrderNo);
}
