package view;

import app.ui.base.BaseView;

/**
 * The quick log-in screen (phone and SMS code) as its presenter drives it.
 */
public interface MsgFastLoginView extends BaseView {
    void focusVerifyCodeInput();

    void goLogin();

    void onLoginResult(boolean result, String message);

    void updateVerifyCodeButton(boolean clickable, String label);
}
