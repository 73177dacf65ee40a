/*
 * Keeps the account-clean flow's configuration and current order in static fields backed by shared
 * preferences, and wraps the HTTP calls the flow makes. initConfigInfo fetches the configuration
 * from the server, parses it and stores the raw JSON under "volvoAccountCleanConfig". When the
 * static copy is null, getConfigInfo restores it from that key. setOrderInfo writes the order to
 * "volvoAccountCleanInfo", and getOrderInfo reads it back in the same way. The remaining methods
 * only build request parameters and send them through HttpRequestDao, handing the caller's
 * callback straight through.
 */
package com.ralvano.etc2mobile.mvp.volvo.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.IdentityInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VolvoAccountCleanConfigInfo;
import com.ralvano.etc2mobile.data.entity.VolvoAccountCleanOrderInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.CityConfig;

import org.apache.http.Header;
import org.json.JSONObject;

import util.JsonUtils;
import app.util.Md5Util;
import app.util.PrefsHelper;

public class VolvoAccountCleanModel implements Serializable{
    /**
     * Shared by initConfigInfo and getConfigInfo; null means not loaded, and getConfigInfo then
     * rebuilds it from preferences.
     */
    private static VolvoAccountCleanConfigInfo configInfo;
    /**
     * Current order, filled by setOrderInfo or lazily from preferences in getOrderInfo.
     */
    private static VolvoAccountCleanOrderInfo orderInfo;
    private static boolean configLoaded;
    // 初始化VolvoAccountCleanConfigInfo配置信息
    public static void initConfigInfo(final Context context,
                                      OrderInfo orderInfo,
                                      final ResponseObjectCallback<VolvoAccountCleanConfigInfo> callback){
        // Cleared before the request, so until a response parses, getConfigInfo falls back to the
        // copy kept in preferences.
        configInfo = null;
        configLoaded = false;
        HttpRequestDao.getWithoutParams(context,
                ApiUrls.CONFIG_URL,
                new ResponseObjectCallback<Object>(Object.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onFailure(statusCode, headers, responseBody, error);
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object responseObj) {
                        // Only a zero error code is parsed and cached; for any other code the
                        // callback gets the error info and configInfo, still null from the reset
                        // above.
                        if (errorInfo.errorCode == 0) {
                            if (responseObj == null
                                    || (configInfo = parseConfigInfo(responseObj.toString())) == null) {
                                callback.onFailure(statusCode,
                                        headers,
                                        null,
                                        new RuntimeException("deserialize VolvoAccountCleanConfigInfo failed."));
                                return;
                            }
                            PrefsHelper.putString("volvoAccountCleanConfig",
                                    responseObj.toString());
                        }

                        // The callback receives the freshly parsed values, without the two
                        // overrides that getConfigInfo applies.
                        callback.handleResponse(statusCode,
                                headers,
                                errorInfo,
                                configInfo);
                    }
                });
    }

    // 保存VolvoAccountCleanOrderInfo
    public static void setOrderInfo(VolvoAccountCleanOrderInfo orderInfo){
        // A null order is rejected rather than stored.
        if(orderInfo == null){
            throw new RuntimeException("orderInfo is null.");
        }

        VolvoAccountCleanModel.orderInfo = orderInfo;
        // Persisting the JSON lets getOrderInfo rebuild the order whenever the static field is
        // null.
        PrefsHelper.putString("volvoAccountCleanInfo",
                JsonUtils.toJson(VolvoAccountCleanModel.orderInfo));
    }

    // 获取VolvoAccountCleanConfigInfo
    public static VolvoAccountCleanConfigInfo getConfigInfo(){
        if(configInfo == null){
            synchronized (VolvoAccountCleanModel.class){
                // Checked again inside the lock, so two threads arriving together parse the stored
                // string only once.
                if(configInfo == null){
                    String configStr = PrefsHelper.getString(
                            "volvoAccountCleanConfig");
                    // Yields null when nothing is stored or the stored JSON can't be parsed, and
                    // the method then returns null.
                    configInfo = parseConfigInfo(configStr);
                }
            }
        }
        if(configInfo == null){
            return null;
        }
        // 身份证校验和行驶证识别始终关闭
        configInfo.identityCardCheck=false;
        configInfo.vehicleLicenseRecognition=false;
        return configInfo;
    }

    private static VolvoAccountCleanConfigInfo parseConfigInfo(String configStr){
        // Empty or null input returns null without reaching the JSON parser.
        if(TextUtils.isEmpty(configStr))
            return null;

        try{
            JSONObject jsonObject = new JSONObject(configStr);
            VolvoAccountCleanConfigInfo info = new VolvoAccountCleanConfigInfo();

            info.vehicleLicenseRecognition = true;
            // getBoolean throws when a key is missing or can't be read as a boolean, so all five
            // keys must be present for a non-null result.
            info.vehicleLicenseRecognition = jsonObject.getBoolean("vehicleLicenseRecognition");

            info.vehicleLicenseCheck = jsonObject.getBoolean("vehicleLicenseCheck");

            info.identityCardRecognition = jsonObject.getBoolean("identityCardRecognition");

            info.identityCardCheck = jsonObject.getBoolean("identityCardCheck");
            info.faceMobileCheck = jsonObject.getBoolean("faceMobileCheck");
            return info;
        }
        catch(Exception e){
            // Any parse failure is logged and mapped to null, which callers see as no
            // configuration.
            e.printStackTrace();
            return null;
        }
    }

    // 获取VolvoAccountCleanOrderInfo
    public static VolvoAccountCleanOrderInfo getOrderInfo(){
        if(orderInfo == null){
            synchronized (VolvoAccountCleanModel.class){
                if(orderInfo == null){
                    String json = PrefsHelper.getString("volvoAccountCleanInfo");
                    orderInfo = JsonUtils.readObject(json, VolvoAccountCleanOrderInfo.class);
                }
            }
        }
        return orderInfo;
    }

    // 上传文件
    public static void uploadImageFile(Context context,
                                       File file,
                                       String orderNo,
                                       ResponseObjectCallback<HashMap> callback){
        RequestParams params = new RequestParams();
        params.put("file", file);
        params.put("orderNo", orderNo);
        // The checksum is computed from the same file that is attached, and is sent together with
        // the order number it belongs to.
        params.put("md5", Md5Util.fileMd5(file));
        params.put("fileType", "image");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_FILE, params, callback);
    }

    // 创建订单号
    public static void createNewOrder(Context context, ResponseObjectCallback<HashMap> callback){
        // The order type travels as a query parameter on the shared order-number endpoint.
        HttpRequestDao.getWithoutParams(context, ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.OFF_VOLVO_CARD, callback);
    }

    //识别身份证：
    public static void recognIdCard(Context context, String orderNo, String imgContent, ResponseObjectCallback<IdentityInfo> callback){
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("identityCardSideA", imgContent);
        // The city type from CityConfig is added to the recognition request.
        params.put("city_type", CityConfig.INSTANCE.getCityType());
        HttpRequestDao.post(context, ApiUrls.RECOGNIZE_ID_CARD, params, callback);
    }

    //人脸识别比对接口：
    public static void cheakFace(Context context, String orderNo, String name, String identityCardNo, String identityCardSideA, ResponseObjectCallback<HashMap> callback){
        RequestParams params = new RequestParams();

        params.put("orderNo", orderNo);
        params.put("name", name);
        params.put("identityCardNo", identityCardNo);
        // The value passed as identityCardSideA is sent under the key dataPackage.
        params.put("dataPackage", identityCardSideA);
        HttpRequestDao.post(context, ApiUrls.CHECK_FACE, params, callback);
    }

    public static void checkIdCard(Context context, final String orderNo, final String name, final String identityCardNo,final String identityCardSideATransactionId, final ResponseObjectCallback<HashMap> callback){
        final RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("name", name);
        params.put("identityCardNo", identityCardNo);
        // The transaction id is sent under transactionId, together with the name and card number
        // to check.
        params.put("transactionId", identityCardSideATransactionId);
        HttpRequestDao.post(context, ApiUrls.CHECK_ID_CARD, params, callback);
    }
}
