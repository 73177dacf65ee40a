/*
 * Only setSubmitEnabled is abstract. Every other callback has a default that either forwards to
 * another name or does nothing, so a screen that overrides none of them silently ignores status,
 * result and countdown updates.
 */
package views;

import app.ui.base.BaseView;

/**
 * 短信验证页（注销、换卡、沃尔沃注销共用）。三个页面给同一回调起了不同的名字：
 * 默认方法把 presenter 调用的名字转给页面实现的那个。
 */
public interface AccountCleanVerifyView extends BaseView {
    void setSubmitEnabled(boolean enabled);

    default void showStatus(boolean clickable, String text) {
        updateGetCodeButton(clickable, text);
    }

    default void updateGetCodeButton(boolean clickable, String countdown) {
    }

    default void onVerifyResult(boolean success, String msg) {
        handleVerifyResult(success, msg);
    }

    default void handleVerifyResult(boolean isSuccess, String message) {
    }

    /**
     * This forwards twice, to onCountdownChanged and then to onStateChanged, so a screen that
     * overrides either middle method stops the chain there.
     */
    default void onResendStateChanged(int resendInterval, boolean clickable) {
        onCountdownChanged(resendInterval, clickable);
    }

    default void onCountdownChanged(int countdown, boolean enabled) {
        onStateChanged(countdown, enabled);
    }

    default void onStateChanged(int state, boolean success) {
    }
}
