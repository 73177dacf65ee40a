/*
 * The overdue toll list contract: a loaded transaction list or a failed load, each tagged with the
 * LoadDataEnum of that load, plus supplementary-payment info.
 */
package views;

import com.ralvano.etc2mobile.data.entity.LoadDataEnum;
import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.data.entity.toll.TransListInfo;

import app.ui.base.BaseView;

/**
 * 通行费补缴-欠费列表页
 */
public interface TollListView extends BaseView {
    void showTransList(TransListInfo list, LoadDataEnum loadDataEnum);

    void onLoadFailed(LoadDataEnum loadDataEnum);

    void onSupplementaryInfo(SupplementaryInfo info);
}
