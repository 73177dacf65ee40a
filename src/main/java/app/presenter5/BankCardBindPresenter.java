/*
 * Binds a card to the account in two steps. checkCardNo validates the number locally, asks the
 * server to register it and keeps the returned registTokenId. submitVerification then sends the
 * entered verification code together with that token. The token is the only state shared between
 * the steps, so checkCardNo must succeed before submitVerification is called, or the header
 * carries null.
 */
package app.presenter5;

import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.RegistAccountInfo;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import presenter2.BankCardBindBase;

public class BankCardBindPresenter extends BankCardBindBase {
    /**
     * Set by a successful checkCardNo response (codes 0 and 1) and sent back as a header by
     * submitVerification.
     */
    private String registTokenId;

    public void putAuthorization() {
        RequestParams params = new RequestParams();
        AccountInfo accountInfo = AppSession.accountInfo;
        if (accountInfo != null) {
            params.put("authorization", accountInfo.st);
        }
    }

    @Override
    public void submitVerification(String verifyCode) {
        getView().showLoading();
        RequestParams params = new RequestParams();
        // Both the entered code and the registration token travel as headers; only versionFlag is
        // a request parameter.
        params.putHeader("messageTokenId", verifyCode);
        params.putHeader("registTokenId", registTokenId);
        params.put("versionFlag", "1");
        HttpRequestDao.get2(context, ApiUrls.REGIST_VERIFY, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] byteResponse, Throwable throwable) {
                // The view may be detached by the time the response arrives, so each callback
                // checks for it before touching it.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showResult(false, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object editSuccess) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Any nonzero code is shown as a failure using the server's own message text.
                if (errorInfo.errorCode == 0) {
                    getView().showResult(true, "绑定低碳畅行卡成功");
                    putAuthorization();
                } else {
                    getView().showResult(false, errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void onClearField(int fieldType) {
        getView().clearField(fieldType);
    }

    @Override
    public void checkCardNo(String code) {
        // Numbers rejected by CardUtils never reach the server and never show the loading
        // indicator.
        if (!CardUtils.isValidCardNumber(code)) {
            getView().showError("请输入正确的低碳畅行卡号！");
            return;
        }
        getView().showLoading();
        RequestParams params = new RequestParams();
        params.put("etcCardNo", code);
        HttpRequestDao.get2(context, ApiUrls.REGIST_CARD, params, new ResponseObjectCallback<RegistAccountInfo>(RegistAccountInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] byteResponse, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, RegistAccountInfo editSuccess) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Codes 0 and 1 both carry a token and continue to verification, giving the view
                // the card owner's mobile number and the inherited verifyType; code 1 also passes
                // the server's remark. A null body with either code falls through to the error
                // branch.
                if (errorInfo.errorCode == 0 && editSuccess != null) {
                    registTokenId = editSuccess.registTokenId;
                    getView().showVerifyCode(2, editSuccess.etcUserInfo.mobileNo, registTokenId, verifyType);
                } else if (errorInfo.errorCode == 1 && editSuccess != null) {
                    registTokenId = editSuccess.registTokenId;
                    getView().showVerifyCodeWithRemark(2, editSuccess.etcUserInfo.mobileNo, registTokenId, verifyType, editSuccess.remark);
                } else {
                    getView().showError(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void onFieldChanged(int fieldType, String value) {
        // Empty or null text hides the clear button and disables submit, and any text does the
        // opposite; the decision looks at this one field alone.
        boolean hasText = !TextUtils.isEmpty(value);
        getView().setClearButtonVisible(fieldType, hasText);
        getView().setSubmitEnabled(hasText);
    }
}
