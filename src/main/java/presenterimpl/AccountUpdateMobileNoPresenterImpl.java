/*
 * Runs the phone change in three calls that must come in order: onNameInput keeps the old phone's
 * SMS token, onAddressInput checks and keeps the new number and starts its SMS check, and
 * onPhoneInput signs and posts both tokens. On success the session account takes the new number
 * and is stored again.
 */
package presenterimpl;

import android.text.TextUtils;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.config.AppConfig;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;
import app.net.request.ResultResponseHandler;
import app.presenter4.MultiFieldPresenter;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CardUtils;
import app.util.DesHexCipher;
import app.util.PrefsHelper;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;
import util.JsonUtils;

/**
 * A new phone for the account: checked by SMS (logged-in type 4), then sent with both SMS
 * tokens; on success the session and the stored login keep the new number.
 */
public class AccountUpdateMobileNoPresenterImpl extends MultiFieldPresenter {
    /**
     * Set by onNameInput and used twice: handed to the new phone's SMS check and sent in the
     * change request.
     */
    private String oldSmsToken;
    /**
     * Set only once the number passes the phone check; onPhoneInput calls getBytes on it, so
     * onAddressInput must have run first.
     */
    private String newMobileNo;

    /** The token of the SMS check on the old phone. */
    @Override
    public void onNameInput(String smsToken) {
        oldSmsToken = smsToken;
        String mobile = AppSession.accountInfo.mobile;
        getView().showMobileNo(mobile == null ? "" : mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // Next stays disabled until a field gets text, through onItemSelected.
        getView().setNextEnabled(false);
    }

    /** The text of field position changed. */
    @Override
    public void onItemSelected(int position, String text) {
        // Judges only the field that changed: its delete button and next both follow whether that
        // text is empty.
        boolean filled = !TextUtils.isEmpty(text);
        getView().setDeleteVisible(position, filled);
        getView().setNextEnabled(filled);
    }

    /** The clear button of field position. */
    @Override
    public void onIntInput(int position) {
        getView().clearInput(position);
    }

    /** Next: the new phone goes to its SMS check. */
    @Override
    public void onAddressInput(String mobileNo) {
        if (!CardUtils.isValidPhone(mobileNo)) {
            getView().showMessage("请输入正确的手机号码！");
            return;
        }
        newMobileNo = mobileNo;
        getView().startVerifySmsCode(1, mobileNo, oldSmsToken, 4);
    }

    /** The token of the SMS check on the new phone: the change is sent. */
    @Override
    public void onPhoneInput(String smsToken) {
        getView().showLoadingDialog();
        HttpRequest request = new DebugRequest(HttpRequest.HttpMethod.POST, ApiUrls.UPDATE_MOBILE_NO);
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Object> data = new LinkedHashMap<>();
        params.put("appId", AppConfig.appId);
        params.put("timestamp", TimeUtil.now());
        params.put("accessToken", AppSession.accountInfo.st);
        data.put("gid", AppSession.accountInfo.gid);
        // The new number is passed through TripleDesUtils with the client secret rather than sent
        // as typed.
        data.put("mobileNo", TripleDesUtils.encrypt(newMobileNo.getBytes(), AppConfig.clientSecret));
        data.put("oldSmsToken", oldSmsToken);
        data.put("smsToken", smsToken);
        params.put("data", data);
        try {
            // Signs the JSON of params before the signature key exists, so it covers appId,
            // timestamp, accessToken and data; LinkedHashMap keeps that key order the same when
            // signing and when sending.
            params.put("signature", SignUtil.sign(JsonUtils.toJson(params), AppConfig.clientSecret));
        } catch (Exception e) {
            getView().hideLoadingDialog();
            getView().showMessage("参数签名失败！");
            return;
        }
        // Serialised again after the signature was added, so the body carries it.
        request.setBody(JsonUtils.toJson(params));
        request.setHeader("Content-Type", "application/json");
        HttpClient2.send(request, new ResultResponseHandler() {
            @Override
            public void onResult(int errorCode, String errorMessage, JsonObject result) {
                // The screen may have closed while the request ran; then nothing is shown.
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                if (errorCode == 0) {
                    AppSession.accountInfo.mobile = newMobileNo;
                    // Rewrites the stored login under loginProperty, encrypted with the native
                    // key, so the stored copy matches the session's new number.
                    PrefsHelper.putString("loginProperty", DesHexCipher.encrypt(NativeUtils.getKey(), JsonUtils.toJson(AppSession.accountInfo)));
                    getView().onUpdateResult(true, "手机号修改成功");
                } else {
                    getView().onUpdateResult(false, errorMessage);
                }
            }
        });
    }
}
