package app.presenter;

import app.base.BasePresenter2;
import view.ToggleView;

/**
 * Presenter of the SMS-code check screen: sends the code, counts down, and submits the entry.
 */
public abstract class VerifySmsCodePresenter extends BasePresenter2<ToggleView> {
    public abstract void setArguments(int accountType, String phone, String ticket, int codeType, int enterpriseId);

    /** Called when the screen is shown or hidden. */
    public void onVisibleChanged(boolean isVisible) {
    }

    public abstract void requestCode();

    public abstract void onRequestFinished(int errorCode, String msg);

    public abstract void submitCode(String code);
}
