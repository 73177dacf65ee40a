package views;

import app.ui.base.BaseView;

/**
 * The company-card SMS check of registration, as its presenter drives it.
 */
public interface EnterPriseVerifyView extends BaseView {
    void onVerifyResult(boolean success, String errorMsg, String errorCode);

    void setPhoneNumber(String phoneNumber);

    void updateVerifyCodeButton(boolean enabled, String text);
}
