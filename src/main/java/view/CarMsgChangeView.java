package view;

import app.ui.base.BaseView;

/**
 * 车辆信息变更-详情页
 */
public interface CarMsgChangeView extends BaseView {
}
