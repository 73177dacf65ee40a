/*
 * Both calls take an account number and type; queryOverdueTrans adds page number, page size and a
 * load mode.
 */
package ui.loaddata;

import com.ralvano.etc2mobile.data.entity.LoadDataEnum;

import presenter.MvpPresenter;

/**
 * 通行费补缴-欠费列表页的 presenter：分页加载欠费交易，申请补缴。
 */
public interface LoadDataView extends MvpPresenter {
    void applySupplementary(String accountNo, String accountType);

    void queryOverdueTrans(int pageNo, int pageSize, String accountNo, String accountType, LoadDataEnum loadDataEnum);
}
