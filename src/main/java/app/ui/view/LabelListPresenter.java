/*
 * Abstract presenter over an AccountCleanVerifyView that refreshes, pages, selects and deletes
 * labels.
 */
package app.ui.view;

import app.base.BasePresenter2;

import views.AccountCleanVerifyView;

public abstract class LabelListPresenter extends BasePresenter2<AccountCleanVerifyView> {

    public abstract void refreshLabelList();

    /**
     * selectLabel takes a String then an int, while selectLabelItem takes the same two types in
     * the opposite order.
     */
    public abstract void selectLabel(String label, int position);

    public abstract void selectLabelItem(int position, String label);

    public abstract void deleteLabel(String labelId);

    /** 加载标签列表 */
    public abstract void loadLabelList(int pageNum, String carNo, String balance, int rebateBalance, int pageSize);
}
