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

    public abstract void submitPassword(String timestamp, String random);

    public abstract void onInputChanged(int ret, String msg);

    public abstract void start(int ret, String account, String shortNo, String vehPlateNo, String mobile);

    public abstract void clearInput(int recordMode);
}
