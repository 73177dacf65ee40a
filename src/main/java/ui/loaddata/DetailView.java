/*
 * Two calls in order: plate number and colour code yield an account, whose number and type feed
 * the second query.
 */
package ui.loaddata;

import presenter.MvpPresenter;

/**
 * 通行费补缴-查询页的 presenter：按车牌查账户，再查补缴信息。
 */
public interface DetailView extends MvpPresenter {
    void queryAccountNoByPlate(String vehplateNo, String vehplateColorCode);

    void queryLastSupplementary(String accountNo, String accountType);
}
