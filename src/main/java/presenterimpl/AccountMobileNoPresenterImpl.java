package presenterimpl;

import app.presenter4.TextInputPresenter;
import app.session.AppSession;

/**
 * The bound phone: shown masked; its SMS check (logged-in type 3) leads to entering a new one.
 */
public class AccountMobileNoPresenterImpl extends TextInputPresenter {

    @Override
    public void initialize() {
        String mobile = AppSession.accountInfo.mobile;
        getView().showMobileNo(mobile == null ? "" : mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    public void onConfirm() {
        getView().startVerifySmsCode(1, AppSession.accountInfo.mobile, 3);
    }

    @Override
    public void onTextInput(String smsToken) {
        getView().startUpdateMobileNo(smsToken);
    }
}
