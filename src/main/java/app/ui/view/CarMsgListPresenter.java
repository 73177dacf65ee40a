/*
 * Abstract presenter over a CleanAccountVerifySmsCodeView whose subclasses refresh, page, select
 * and delete entries.
 */
package app.ui.view;

import app.base.BasePresenter2;

import views.CleanAccountVerifySmsCodeView;

public abstract class CarMsgListPresenter extends BasePresenter2<CleanAccountVerifySmsCodeView> {

    public abstract void refreshCarMsgList();

    /**
     * Takes the position first and the message second.
     */
    public abstract void selectCarMsg(int position, String msg);

    public abstract void deleteCarMsg(String carMsgId);

    /**
     * Takes the page number, keyword, type, status and page size in that order.
     */
    public abstract void loadCarMsgList(int page, String keyword, String type, int status, int size);
}
