/*
 * Builds a signed request envelope. The constructor serialises appId, timestamp and data to JSON,
 * signs it with the configured token key, and stores those values and the signature in fields read
 * through getters. If signing throws, the stack trace is printed and the object is still built,
 * with a null signature.
 */
package com.ralvano.etc2mobile.http.data;

import app.config.AppConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.DateUtil;
import app.util.JsonUtil;
import app.util.SignUtil;

public class SvipParams<T>{

    private String appId;
    private long timestamp;
    private T    data;

    public SvipParams(T dataObj) {
        // LinkedHashMap keeps insertion order, so the JSON handed to the signer always lists
        // appId, timestamp and data in that order.
        Map<String, Object> params = new LinkedHashMap<>();

        long  timestamp      = DateUtil.currentTimestamp();        // 当前时间戳

        params.put("appId",     AppConfig.serviceCode);
        params.put("timestamp", timestamp);

        params.put("data", dataObj);

        String signature = null;

        try {
            signature = SignUtil.sign(JsonUtil.toJson(params), AppConfig.tokenKey);
            params.put("signature", signature);
        }
        catch (Exception e){
            e.printStackTrace();
            signature = null;
        }

        // The fields reuse the local timestamp that went into the signed JSON, so the stored
        // values match what was signed.
        setAppId(AppConfig.serviceCode);
        setTimestamp(timestamp);
        setData(dataObj);
        setSignature(signature);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
