package mvpview;

import app.ui.base.BaseView;

/**
 * The bound-phone screen: shows the phone and leads through its SMS check to the change.
 */
public interface AccountMobileNoView extends BaseView {
    void showMobileNo(String mobileNo);

    void startVerifySmsCode(int type, String mobileNo, int codeType);

    void startUpdateMobileNo(String smsToken);
}
