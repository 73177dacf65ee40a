/*
 * Callbacks a register presenter uses to drive its screen: toasts and the loading state, phone
 * field controls keyed by whereTag, the verify-code button, the agreement tick, and the next
 * screen after submit, which is either password setting or enterprise verification.
 */
package contract;

import app.ui.base.BaseView;

/**
 * The register screen (personal phone or company card) as its presenter drives it.
 */
public interface RegisterView extends BaseView {
    void showToast(String content);

    void showLoading(boolean show);

    void onSubmitResult(int clientType, String phoneDesc, String ifOpenEnterPrise, int certificationStatus, String desc);

    void setPhoneDeleteVisible(int whereTag, boolean isShow);

    void openPasswordSetting(int clientType, String ifOpenEnterPrise, String serialNumber, String z3ObuNum, String phone);

    void clearPhoneInput(int whereTag);

    void setVerifyCodeButton(boolean bClick, String text);

    void openEnterpriseVerify(String id, String ifOpenEnterPrise, String phone, String zhUserDesc);

    void setAgreeSelected(int flag, boolean bLogin);

    void onSendCodeResult(boolean isSuccess, String desc);
}
