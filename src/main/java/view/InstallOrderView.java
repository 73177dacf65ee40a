/*
 * The confirmation screen's contract, whose only callback reports a successful cancellation.
 */
package view;

import app.ui.base.BaseView;

/**
 * 标签注销-确认页
 */
public interface InstallOrderView extends BaseView {
    void onCancelSuccess();
}
