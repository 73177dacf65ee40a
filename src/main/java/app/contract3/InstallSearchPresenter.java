package app.contract3;

import presenter.MvpPresenter;

/**
 * Searches the install (self-activation) orders by plate and mobile number.
 */
public interface InstallSearchPresenter extends MvpPresenter {
    void searchInstallOrder(String vehPlateNo, String mobileNo, String orderNo);
}
