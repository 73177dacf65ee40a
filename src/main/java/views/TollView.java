/*
 * The toll back-payment query contract: it receives supplementary-payment info and the loaded toll
 * account.
 */
package views;

import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;

import app.ui.base.BaseView;

/**
 * 通行费补缴-查询页
 */
public interface TollView extends BaseView {
    void onSupplementaryInfo(SupplementaryInfo info);

    void onAccountLoaded(TollAccount account);
}
