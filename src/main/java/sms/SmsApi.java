/*
 * Sends and verifies SMS codes for enterprise and personal users. The enterprise calls build query
 * parameters with a DES-encrypted phone number and pass them to HttpRequestDao.get2, with smsType
 * choosing the token parameter name. The personal calls build a JSON body with appId, timestamp,
 * access token and a data map holding the triple-DES-encrypted phone number. They sign that body
 * with the client secret, attach the signature and POST it through HttpClient2 with the caller's
 * handler.
 */
package sms;

import android.content.Context;

import com.ralvano.etc2mobile.jni.NativeUtils;

import app.session.ApiUrls;

import app.net.request.ResultResponseHandler;

import app.config.AppConfig;
import app.session.AppSession;

import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.DebugRequest;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import app.util.CardUtils;
import app.util.DebugLog;
import app.util.DesCipher;
import util.JsonUtils;
import app.util.SignUtil;
import app.util.TimeUtil;
import app.util.TripleDesUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 短信相关接口
 */
public class SmsApi implements Serializable {

    /**
     * 企业发送短信
     *
     * @param mobileNo          手机号
     * @param smsType           -1时使用registTokenId，否则使用verificationCodeToken
     * @param businessType      业务类型
     */
    public static void sendSmsCodeEnterprise(Context context, String mobileNo, int smsType, String verificationToken, int businessType, ResponseObjectCallback<Object> callback) {
        RequestParams params = new RequestParams();
        // The phone number is encrypted and sent only if it passes the phone check; otherwise the
        // request goes out with no mobileNo parameter at all.
        if (CardUtils.isValidPhone(mobileNo)) {
            mobileNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), mobileNo);
            params.put("mobileNo", mobileNo);
        }
        // An smsType of -1 sends the token as registTokenId; any other value, such as 0 or 3,
        // sends it as verificationCodeToken.
        if (smsType == -1) {
            params.put("registTokenId", verificationToken);
        } else {
            params.put("verificationCodeToken", verificationToken);
        }
        params.put("businessType", businessType);
        HttpRequestDao.get2(context, ApiUrls.sendEnterpriseUrl, params, callback);
    }

    /**
     * 个人发送短信
     *
     * @param context           上下文
     * @param mobileNo          手机号
     * @param smsType           3、4时使用带accessToken的接口
     * @param responseHandler   请求返回
     */
    public static void sendSmsCodePersonal(Context context, String mobileNo, String verificationToken, int smsType, ResultResponseHandler responseHandler) {
        String url = ApiUrls.sendPersonalUrl;
        String accessToken = "";
        // Types 3 and 4 switch to the token URL and send the session's st value as accessToken;
        // other types send an empty access token.
        if (smsType == 3 || smsType == 4) {
            url = ApiUrls.sendPersonalTokenUrl;
            accessToken = AppSession.accountInfo.st;
        }
        HttpRequest httpRequest = new DebugRequest(HttpRequest.HttpMethod.POST, url);

        // LinkedHashMap keeps insertion order, so the JSON field order is fixed and matches
        // between the signed text and the body that is sent.
        Map<String, Object> bodyMap = new LinkedHashMap<>();
        Map<String, String> dataMap = new LinkedHashMap<String, String>();
        bodyMap.put("appId", AppConfig.appId);
        bodyMap.put("timestamp", TimeUtil.currentTimeString());
        bodyMap.put("accessToken", accessToken);
        String phone = TripleDesUtils.encrypt(mobileNo.getBytes(), AppConfig.clientSecret);
        dataMap.put("mobileNo", phone);
        bodyMap.put("data", dataMap);
        try {
            // The signature covers the body before the signature field is added; the body
            // serialized afterwards carries it as the last field.
            String sign = SignUtil.sign(JsonUtils.toJson(bodyMap), AppConfig.clientSecret);
            bodyMap.put("signature", sign);
        } catch (Exception e) {
            e.printStackTrace();
            // On a signing failure the handler gets code -99 and no request is sent.
            responseHandler.onResult(-99, "参数签名失败！",null);
            return;
        }
        String jsonText = JsonUtils.toJson(bodyMap);
        // 日志中隐藏accessToken
        Map<String, Object> logMap = new LinkedHashMap<>(bodyMap);
        logMap.put("accessToken", "***");
        DebugLog.error("jsonText == " + JsonUtils.toJson(logMap));
        httpRequest.setBody(jsonText);
        httpRequest.setHeader("Content-Type", "application/json");
        HttpClient2.send(httpRequest, responseHandler);
    }

    /**
     * 企业短信验证
     *
     * @param mobileNo          手机号
     * @param smsType           -1时使用registTokenId，否则使用verificationCodeToken
     * @param authCode          验证码
     * @param businessType      业务类型
     */

    public static void verifySmsCodeEnterprise(Context context, String mobileNo, int smsType, String verificationToken, String authCode, int businessType, final ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        // Same rule as when sending: an invalid phone number leaves mobileNo out of the query.
        if (CardUtils.isValidPhone(mobileNo)) {
            mobileNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), mobileNo);
            params.put("mobileNo", mobileNo);
        }
        if (smsType == -1) {
            params.put("registTokenId", verificationToken);
        } else {
            params.put("verificationCodeToken", verificationToken);
        }
        // The user's code travels as validNo, alongside the same token and business type as the
        // send request.
        params.put("validNo", authCode);
        params.put("businessType", businessType);
        HttpRequestDao.get2(context, ApiUrls.verifyEnterpriseUrl, params, callback);
    }

    /**
     * 个人用户短信验证
     */
    public static void verifySmsCodePersonal(Context context, String mobileNo, String verifyCode, String validNo, int smsType, ResultResponseHandler handler) {
        String url = ApiUrls.verifyPersonalUrl;
        String accessToken = "";
        if (smsType == 3 || smsType == 4) {
            url = ApiUrls.verifyPersonalTokenUrl;
            // As with the personal send, types 3 and 4 use the token URL and the session access
            // token.
            accessToken = AppSession.accountInfo.st;
        }
        HttpRequest httpRequest = new DebugRequest(HttpRequest.HttpMethod.POST, url);

        Map<String, Object> bodyMap = new LinkedHashMap<>();
        Map<String, String> dataMap = new LinkedHashMap<String, String>();
        bodyMap.put("appId", AppConfig.appId);
        bodyMap.put("timestamp", TimeUtil.currentTimeMillis());
        bodyMap.put("accessToken", accessToken);
        String phone = TripleDesUtils.encrypt(mobileNo.getBytes(), AppConfig.clientSecret);
        dataMap.put("mobileNo", phone);
        // The data map carries the encrypted phone number and the entered verifyCode, and is
        // signed along with the outer fields.
        dataMap.put("verifyCode", verifyCode);
        bodyMap.put("data", dataMap);
        try {
            String sign = SignUtil.sign(JsonUtils.toJson(bodyMap), AppConfig.clientSecret);
            bodyMap.put("signature", sign);
        } catch (Exception e) {
            e.printStackTrace();
            // A signing failure reports -99 to the handler and stops before sending.
            handler.onResult( -99, "参数签名失败！",null);
            return;
        }
        String jsonText = JsonUtils.toJson(bodyMap);
        // 日志中隐藏accessToken
        Map<String, Object> logMap = new LinkedHashMap<>(bodyMap);
        logMap.put("accessToken", "***");
        DebugLog.error("jsonText == " + JsonUtils.toJson(logMap));
        httpRequest.setBody(jsonText);
        httpRequest.setHeader("Content-Type", "application/json");
        HttpClient2.send(httpRequest, handler);
    }
}
