package app.mvp;

/**
 * Bound to PasswordSettingView; subclasses must implement the four abstract methods declared
 * below.
 */
public abstract class RecordPresenter extends app.base.BasePresenter2<view.PasswordSettingView> {

    /**
     * Creates a Presenter.
     */
    public RecordPresenter() {
    }

    public abstract void showPair(String timestamp, String random);

    public abstract void showTip(int ret, String msg);

    public abstract void showRecord(int ret, String account, String shortNo, String vehPlateNo, String mobile);

    public abstract void setMode(int recordMode);
}
