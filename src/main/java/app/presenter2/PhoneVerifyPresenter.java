/*
 * Presents a mobile-verification form: count updates pass straight to the view, and a code request
 * continues to showPayResult only for a number that CardUtils.isValidPhone accepts.
 */
package app.presenter2;

import android.text.TextUtils;

import app.util.CardUtils;
import contract.VerifyMobilePresenter;

public class PhoneVerifyPresenter extends VerifyMobilePresenter {

    @Override
    public void onCodeCountChanged(int count) {
        getView().showCount(count);
    }

    @Override
    public void onFieldChanged(int fieldId, String content) {
        // Only the edited field is checked, so the submit button follows the last edit alone.
        boolean canSubmit = !TextUtils.isEmpty(content);
        getView().setItemChecked(fieldId, canSubmit);
        getView().setSubmitEnabled(canSubmit);
    }

    @Override
    public void requestVerificationCode(String phoneNumber) {
        if (CardUtils.isValidPhone(phoneNumber)) {
            getView().showPayResult(2, phoneNumber, 1005);
        } else {
            getView().showPrompt("请输入正确的手机号码！");
        }
    }
}
