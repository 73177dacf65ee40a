package com.ralvano.etc2mobile.mvp.other.view;

import app.ui.base.BaseView;

/**
 * The SMS-code step (newer form), as its presenter drives it.
 */
public interface SmsCodeView extends BaseView {
    void onEditTextFormVerified(int type, boolean verified);

    void onTotalFormVerified(boolean verified);

    void onTimerStatusChange(boolean enabled, String hint);

    void onVeritySmsCodeFinish(boolean success, String message);

    void setNextStepFlag(boolean flag);
}
