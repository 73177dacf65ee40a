/*
 * Edits a card holder's profile. setEditData supplies the original UserBaseInfo, card number and
 * token; onFieldChanged copies each edited value into a separate editedInfo object; save validates
 * and submits it. Cards in the special range reported by CardUtils only get a mobile-number check.
 * Other cards go through full validation and a no-change test, then either an immediate update or
 * a hand-off to the view when the mobile number differs. updateUserInfo posts editedInfo as JSON,
 * and a 6002 response logs the user out and opens the login screen.
 */
package app.presenter5;

import android.content.Intent;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.UserBaseInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardEditActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.InputValidator;
import app.util.LxLog;
import contract.EtcCardEditPresenter;

public class ProfileEditPresenter extends EtcCardEditPresenter {
    /**
     * Card identifier from setEditData; it picks the save path and is sent as a header on update.
     */
    private String cardNumInfo;
    private UserBaseInfo userInfo;
    private String tokenId;
    /**
     * Last whole number typed into field 5, in the units entered; it is multiplied by 100 for
     * comparing and sending, e.g. 50 becomes 5000.
     */
    private long lowMoney;
    /**
     * Starts with every field empty and is filled only by onFieldChanged, so the view must report
     * each field, unchanged ones included, before save, or the required checks fail.
     */
    private final UserBaseInfo editedInfo = new UserBaseInfo();
    /**
     * Per field index, true while that field is empty; fields never reported have no entry and do
     * not block submitting.
     */
    private final HashMap<Integer, Boolean> changedFlags = new HashMap<>();
    /** Set once a taxpayer field (fields 6 to 9) is edited, so such an edit alone allows submitting. */
    private boolean payerChanged;

    /**
     * Used for special-range cards: the only rule is a valid mobile number that differs from the
     * original, and an unchanged number is rejected as no change.
     */
    private void checkMobileChange() {
        if (!CardUtils.isValidPhone(editedInfo.mobileNo)) {
            getView().onPhoneChanged("请输入正确的手机号码！");
            return;
        }
        if (editedInfo.mobileNo.equals(userInfo.mobileNo)) {
            getView().onPhoneChanged("未修改任何客户信息,不能提交！");
            return;
        }
        // Nothing is posted from this path; the new number goes to the view rather than to
        // updateUserInfo.
        getView().onItemChanged(2, editedInfo.mobileNo, 1);
    }

    private void validateAndSave() {
        if (!CardUtils.isValidPhone(editedInfo.mobileNo)) {
            getView().onPhoneChanged("请输入正确的手机号码！");
            return;
        }
        if (TextUtils.isEmpty(editedInfo.billUnit)) {
            getView().onPhoneChanged("发票抬头不能为空！");
            return;
        }
        if (TextUtils.isEmpty(editedInfo.userAddress)) {
            getView().onPhoneChanged("通讯地址不能为空！");
            return;
        }
        // The postal code must be exactly six characters, e.g. "10001" fails and "100010" passes;
        // its characters themselves are not checked.
        if (TextUtils.isEmpty(editedInfo.postCode) || !(editedInfo.postCode.length() == 6)) {
            getView().onPhoneChanged("请输入6位邮政编码！");
            return;
        }
        if (TextUtils.isEmpty(editedInfo.email)) {
            getView().onPhoneChanged("电子邮件不能为空！");
            return;
        }
        // Taxpayer fields are optional: each is validated only when non-empty, and each
        // InputValidator call returns a message, with an empty result meaning valid. The first
        // failing check's message is shown and ends the save.
        if (!TextUtils.isEmpty(editedInfo.payerTaxCode)) {
            String validationTaxNumber = InputValidator.validateTaxpayerId(editedInfo.payerTaxCode);
            if (!TextUtils.isEmpty(validationTaxNumber)) {
                getView().onPhoneChanged(validationTaxNumber);
                return;
            }
        }
        if (!TextUtils.isEmpty(editedInfo.payerAddress)) {
            String validationAddress = InputValidator.validateAddress(editedInfo.payerAddress);
            if (!TextUtils.isEmpty(validationAddress)) {
                getView().onPhoneChanged(validationAddress);
                return;
            }
        }
        if (!TextUtils.isEmpty(editedInfo.payerPhone)) {
            String validationOfficePhone = InputValidator.validatePhone(editedInfo.payerPhone);
            if (!TextUtils.isEmpty(validationOfficePhone)) {
                getView().onPhoneChanged(validationOfficePhone);
                return;
            }
        }
        if (!TextUtils.isEmpty(editedInfo.payerBankName)) {
            String validationBank = InputValidator.validateBankBranch(editedInfo.payerBankName);
            if (!TextUtils.isEmpty(validationBank)) {
                getView().onPhoneChanged(validationBank);
                return;
            }
        }
        if (!TextUtils.isEmpty(editedInfo.payerBankAccount)) {
            String validationBankAccount = InputValidator.validateTaxAccount(editedInfo.payerBankAccount);
            if (!TextUtils.isEmpty(validationBankAccount)) {
                getView().onPhoneChanged(validationBankAccount);
                return;
            }
        }
        LxLog.info("lowMoney: " + lowMoney + ", old: " + userInfo.lowMoney);
        // Unchanged means four things together: the five required fields equal the originals; the
        // amount matches (the original is empty, or it equals lowMoney × 100, e.g. "5000" with 50
        // entered); and no taxpayer field was edited. The checks above guarantee these edited
        // values are non-empty before equals is called on them. Long.parseLong throws for an
        // original amount that is not a whole number.
        if (editedInfo.mobileNo.equals(userInfo.mobileNo)
                && editedInfo.billUnit.equals(userInfo.billUnit)
                && editedInfo.userAddress.equals(userInfo.userAddress)
                && editedInfo.postCode.equals(userInfo.postCode)
                && editedInfo.email.equals(userInfo.email)
                && (TextUtils.isEmpty(userInfo.lowMoney) || Long.parseLong(userInfo.lowMoney) == lowMoney * 100)
                && !payerChanged) {
            getView().onPhoneChanged("未修改任何客户信息,不能提交！");
            return;
        }
        // With the same mobile number the update is posted at once with the token from
        // setEditData. A new number goes to the view instead, and updateUserInfo takes its token
        // as a parameter, so the caller can supply a different one.
        if (editedInfo.mobileNo.equals(userInfo.mobileNo)) {
            updateUserInfo(tokenId);
        } else {
            getView().onItemChanged(2, editedInfo.mobileNo, 1);
        }
    }

    /**
     * When navigateToLogin is true the cast requires the context to be an ETCCardEditActivity;
     * with false only the session and the broadcast are affected.
     */
    protected void logout(boolean navigateToLogin) {
        AppSession.accountInfo = null;
        context.sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
        if (navigateToLogin) {
            ((ETCCardEditActivity) context).startActivityForResult(new Intent(context, LoginActivity.class), 0);
        }
    }

    @Override
    public void setEditData(String cardNumInfo, UserBaseInfo userInfo, String tokenId) {
        this.cardNumInfo = cardNumInfo;
        this.userInfo = userInfo;
        this.tokenId = tokenId;
    }

    @Override
    public void save() {
        if (CardUtils.isSpecialCardRange(cardNumInfo)) {
            checkMobileChange();
        } else {
            validateAndSave();
        }
    }

    @Override
    public void updateUserInfo(String tokenId) {
        getView().showLoading();
        RequestParams params = new RequestParams();
        params.putHeader("tokenId", tokenId);
        params.putHeader("cardNumInfo", cardNumInfo);
        // userNo is copied from the original record, since onFieldChanged never sets it.
        editedInfo.userNo = userInfo.userNo;
        // Empty payer fields are sent as "" instead of null
        if (TextUtils.isEmpty(editedInfo.payerTaxCode)) {
            editedInfo.payerTaxCode = "";
        }
        if (TextUtils.isEmpty(editedInfo.payerAddress)) {
            editedInfo.payerAddress = "";
        }
        if (TextUtils.isEmpty(editedInfo.payerPhone)) {
            editedInfo.payerPhone = "";
        }
        if (TextUtils.isEmpty(editedInfo.payerBankName)) {
            editedInfo.payerBankName = "";
        }
        if (TextUtils.isEmpty(editedInfo.payerBankAccount)) {
            editedInfo.payerBankAccount = "";
        }
        params.setJsonBody(editedInfo, "application/json");
        String url;
        // The amount goes in the query only when the original record had one, scaled by 100, e.g.
        // 50 gives "?lowMoney=5000"; otherwise it is left out entirely.
        if (TextUtils.isEmpty(userInfo.lowMoney)) {
            url = ApiUrls.PROFILE_UPDATE;
        } else {
            url = ApiUrls.PROFILE_UPDATE + "?lowMoney=" + lowMoney * 100;
        }
        HttpRequestDao.post(context, url, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] byteResponse, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onPhoneChanged("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object editSuccess) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // On success the view gets editedInfo, which by now holds the original userNo
                    // and the empty-string payer fields.
                    getView().onUserInfoLoaded(editedInfo);
                    getView().onPhoneChanged("修改成功！");
                } else if (errorInfo.errorCode == 6002) {
                    getView().onPhoneChanged("登录状态失效，请重新登录！");
                    logout(true);
                } else {
                    getView().onPhoneChanged(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void onFieldChanged(int fieldType, String value) {
        switch (fieldType) {
            case 0:
                // For fields 0 to 5 the flag records emptiness, so clearing any one of them
                // disables submitting.
                changedFlags.put(fieldType, TextUtils.isEmpty(value));
                editedInfo.mobileNo = value;
                break;
            case 1:
                changedFlags.put(fieldType, TextUtils.isEmpty(value));
                editedInfo.billUnit = value;
                break;
            case 2:
                changedFlags.put(fieldType, TextUtils.isEmpty(value));
                editedInfo.userAddress = value;
                break;
            case 3:
                changedFlags.put(fieldType, TextUtils.isEmpty(value));
                editedInfo.postCode = value;
                break;
            case 4:
                changedFlags.put(fieldType, TextUtils.isEmpty(value));
                editedInfo.email = value;
                break;
            case 5:
                changedFlags.put(fieldType, TextUtils.isEmpty(value));
                if (TextUtils.isEmpty(value)) {
                    lowMoney = 0;
                } else {
                    // Long.parseLong throws NumberFormatException for text that is not a whole
                    // number, such as "1.5".
                    lowMoney = Long.parseLong(value);
                }
                LxLog.info("lowMoney: " + lowMoney);
                break;
            case 6:
                // Cases 6 to 10 always store false, and any edit to them, even clearing the text,
                // sets payerChanged.
                changedFlags.put(fieldType, false);
                payerChanged = true;
                editedInfo.payerTaxCode = value;
                break;
            case 7:
                changedFlags.put(fieldType, false);
                payerChanged = true;
                editedInfo.payerAddress = value;
                break;
            case 8:
                changedFlags.put(fieldType, false);
                payerChanged = true;
                editedInfo.payerPhone = value;
                break;
            case 9:
                changedFlags.put(fieldType, false);
                payerChanged = true;
                editedInfo.payerBankName = value;
                break;
            case 10:
                changedFlags.put(fieldType, false);
                payerChanged = true;
                editedInfo.payerBankAccount = value;
                break;
        }
        // Any true flag makes the result false, e.g. mobile "" and email "a@b" give false; the
        // HashMap's iteration order has no effect on this test.
        boolean allNonEmpty = true;
        for (Map.Entry<Integer, Boolean> entry : changedFlags.entrySet()) {
            if (entry.getValue()) {
                allNonEmpty = false;
                break;
            }
        }
        getView().onFlagChanged(allNonEmpty);
    }
}
