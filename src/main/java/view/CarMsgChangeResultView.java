/*
 * The result page's contract, with one callback for when the result is updated.
 */
package view;

import app.ui.base.BaseView;

/**
 * 车辆信息变更-结果页
 */
public interface CarMsgChangeResultView extends BaseView {
    void onResultUpdated();
}
