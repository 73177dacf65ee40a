/*
 * Callback with seven abstract hooks; each of the six default methods below gives a caller another
 * name and forwards its arguments unchanged, in order, to one hook, so implementers only override
 * the hooks.
 */
package app.ui.listener;

import app.ui.base.BaseView;

public interface StatusCallback extends BaseView {
    void onCodeReceived(int code);
    void onMessage(String message);
    void onStatusUpdated(int status, String name, String detail, int extra);
    void onChecked(int position, boolean checked);

    void onDetailLoaded(int id, String name, String status, int color, String detail);
    void onSuccess(boolean success);
    void onToggleResult(boolean success, String message);

    // The names the card-binding presenter calls these by.
    default void showResult(boolean success, String message) {
        onToggleResult(success, message);
    }

    default void clearField(int fieldType) {
        onCodeReceived(fieldType);
    }

    /**
     * fieldType arrives as the position argument of onChecked, and visible arrives as its checked
     * flag.
     */
    default void setClearButtonVisible(int fieldType, boolean visible) {
        onChecked(fieldType, visible);
    }

    /**
     * Maps type to status, mobileNo to name, token to detail and businessType to extra in
     * onStatusUpdated.
     */
    default void showVerifyCode(int type, String mobileNo, String token, int businessType) {
        onStatusUpdated(type, mobileNo, token, businessType);
    }

    /**
     * Maps type to id, mobileNo to name, token to status, businessType to color and remark to
     * detail in onDetailLoaded.
     */
    default void showVerifyCodeWithRemark(int type, String mobileNo, String token, int businessType, String remark) {
        onDetailLoaded(type, mobileNo, token, businessType, remark);
    }

    default void setSubmitEnabled(boolean enabled) {
        onSuccess(enabled);
    }
}
