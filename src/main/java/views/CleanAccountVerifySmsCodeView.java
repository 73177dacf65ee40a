/*
 * The account-closure SMS contract with the same four callbacks AccountCleanVerifyView declares,
 * all of them abstract here.
 */
package views;

import app.ui.base.BaseView;

/**
 * 注销账户-短信验证页
 */
public interface CleanAccountVerifySmsCodeView extends BaseView {
    void setSubmitEnabled(boolean enabled);

    void showStatus(boolean clickable, String text);

    void onResendStateChanged(int resendInterval, boolean clickable);

    void onVerifyResult(boolean success, String msg);
}
