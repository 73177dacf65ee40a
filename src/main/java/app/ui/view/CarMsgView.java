/*
 * Presenter contract bound to a CarMsgChangeView that shows a CarMsgInfo.
 */
package app.ui.view;

import app.ui.base2.BaseView;

import view.CarMsgChangeView;

import com.ralvano.etc2mobile.data.entity.CarMsgInfo;

public interface CarMsgView extends BaseView<CarMsgChangeView> {
    void showCarMsg(CarMsgInfo carMsgInfo);
}
