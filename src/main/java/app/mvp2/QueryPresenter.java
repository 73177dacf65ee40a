/*
 * Abstract presenter for a CardListView that declares a device check taking an open flag, and a
 * record query by card id, month, offset and load method.
 */
package app.mvp2;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.LoadDataEnum;

import app.view2.CardListView;

import app.base.BasePresenter2;

public abstract class QueryPresenter extends BasePresenter2<CardListView> {

    public abstract void checkDevice(Context context,boolean isOpen);
    public abstract void queryRecords(String cardId, int month, int offset, LoadDataEnum loadMethod);

}
