/*
 * The loss-report and unreport confirmation screen as its presenter drives it; isReport tells
 * which of the two flows is shown.
 */
package contract;

import com.ralvano.etc2mobile.data.entity.DralaRaInfo;

import app.ui.base.BaseView;

/**
 * 挂失/解挂-信息确认页
 */
public interface MessageCheckView extends BaseView {
    void showCodeTimeoutDialog();

    void showCancelConfirm(boolean isReport, String cardNo);

    void navigateToMain();

    void showDralaRaInfo(DralaRaInfo dralaRaInfo, boolean isReport);
}
