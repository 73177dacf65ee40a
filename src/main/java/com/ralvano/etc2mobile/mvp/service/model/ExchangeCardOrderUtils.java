/*
 * Holds the exchange-card order flow's shared state and its server calls: an order draft kept in a
 * static field and mirrored as JSON in preferences, plus a config object fetched from the server.
 * getOrderInfo loads the draft from preferences on first read, saveOrderInfo writes both copies,
 * and clearOrderInfo empties both, so these three keep memory and storage in step. loadConfigInfo
 * clears the cached config, fetches it, parses five boolean flags, and only then makes
 * getConfigInfo non-null. The other methods build request params and hand them, with the caller's
 * callback, to HttpRequestDao; validateOrderInfo checks install way and address before a submit.
 */
package com.ralvano.etc2mobile.mvp.service.model;

import android.content.Context;
import android.text.TextUtils;

import app.session.ApiUrls;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import util.JsonUtils;
import app.util.Md5Util;
import app.util.PrefsHelper;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class ExchangeCardOrderUtils {
    /**
     * Preference key under which the order draft is stored as JSON; getOrderInfo, saveOrderInfo
     * and clearOrderInfo all read or write it.
     */
    private static final String KEY_EXCHANGE_CARD_ORDER_INFO = "exchangeCardOrderInfo";
    /**
     * In-memory copy of the draft; while it is null, the next getOrderInfo goes back to
     * preferences.
     */
    private static ExchangeCardOrderInfo cachedOrderInfo;
    /**
     * Last successfully parsed config; null before the first load, while a load is running, and
     * after a failed parse.
     */
    private static ExchangeCardConfigInfo cachedConfigInfo;
    private static boolean configRequested;

    /**
     * The preference entry is overwritten with an empty string. cachedOrderInfo is reset to null
     * as well.
     */
    public static void clearOrderInfo(){
        // Clearing memory first means the next getOrderInfo rereads preferences and sees the
        // blanked entry instead of the old object.
        cachedOrderInfo = null;
        PrefsHelper.putString(KEY_EXCHANGE_CARD_ORDER_INFO,"");
    }
    public static void loadInstallWayConfig(Context context, final ResponseObjectCallback<ExchangeCardInstallWayConfigInfo> callback) {
        RequestParams params = new RequestParams();
        // No query parameters are added; the caller's callback type decides how the response is
        // parsed.
        HttpRequestDao.get(context, ApiUrls.EXCHANGE_CARD_INSTALL_WAY, params, callback);
    }

    /**
     * 获取缓存的订单信息
     */
    public static ExchangeCardOrderInfo getOrderInfo() {
        // Double-checked locking: the outer check skips the lock once the draft is loaded, and the
        // inner check stops two threads that both saw null from parsing preferences twice.
        if (cachedOrderInfo == null) {
            synchronized (ExchangeCardOrderUtils.class) {
                if (cachedOrderInfo == null) {
                    // 缓存记录为空，则由SharedPreference中加载
                    cachedOrderInfo = JsonUtils.readObject(PrefsHelper.getString(KEY_EXCHANGE_CARD_ORDER_INFO), ExchangeCardOrderInfo.class);
                }
            }
        }

        // If readObject yielded null, this returns null and the next call tries preferences again.
        return cachedOrderInfo;
    }

    public static ExchangeCardConfigInfo getConfigInfo() {
        // Returns whatever loadConfigInfo last parsed; callers should wait for that load's
        // callback, because the load clears this value up front.
        return cachedConfigInfo;
    }

    /**
     * 获取配置信息，由服务器加载配置
     */
    public static void loadConfigInfo(Context context, OrderInfo orderInfo, final ResponseObjectCallback<ExchangeCardConfigInfo> callback) {
        // Clearing first means a config from an earlier load is not served while this request is
        // in flight.
        cachedConfigInfo = null;
        configRequested = false;

        // The reply is requested as a raw Object and parsed by parseConfigInfo below, rather than
        // being deserialized by the callback.
        HttpRequestDao.getWithoutParams(context, ApiUrls.EXCHANGE_CARD_CONFIG, new ResponseObjectCallback<Object>(Object.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object object) {
                // Three outcomes: errorCode 0 with a body is parsed; errorCode 0 with no body
                // becomes onFailure; a non-zero errorCode is passed on as a normal response
                // carrying the server's error.
                if (errorInfo.errorCode == 0 && object != null) {
                    //解析配置信息，由服务器获取配置信息
                    cachedConfigInfo = parseConfigInfo(object.toString());
                    // A parse failure turns a successful reply into onFailure, so handleResponse
                    // with errorCode 0 always carries a non-null config.
                    if (cachedConfigInfo != null) {
                        //配置信息正确，缓存配置信息
                        callback.handleResponse(statusCode, headers, errorInfo, cachedConfigInfo);
                    } else {
                        //配置信息解析错误
                        callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize ExchangeCardConfigInfo failed."));
                    }

                } else if (errorInfo.errorCode == 0) {
                    //没有配置信息
                    callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize ExchangeCardConfigInfo failed."));
                } else {
                    //获取配置失败,返回错误信息
                    callback.handleResponse(statusCode, headers, errorInfo, cachedConfigInfo);
                }
            }
        });
    }


    /**
     * 解析配置信息
     */
    private static ExchangeCardConfigInfo parseConfigInfo(String data) {
        // Null or empty input returns null, which loadConfigInfo reports as a deserialize failure.
        if (TextUtils.isEmpty(data)) return null;
        try {
            JSONObject json = new JSONObject(data);
            ExchangeCardConfigInfo configInfo = new ExchangeCardConfigInfo();
            configInfo.vehicleLicenseRecognition = true;
            // getBoolean throws when a key is missing or not a boolean, so one absent flag makes
            // the whole result null instead of defaulting; for example, a body holding only
            // vehicleLicenseRecognition fails at vehicleLicenseCheck.
            configInfo.vehicleLicenseRecognition = json.getBoolean("vehicleLicenseRecognition");
            configInfo.vehicleLicenseCheck = json.getBoolean("vehicleLicenseCheck");
            configInfo.identityCardRecognition = json.getBoolean("identityCardRecognition");
            configInfo.identityCardCheck = json.getBoolean("identityCardCheck");
            configInfo.faceMobileCheck = json.getBoolean("faceMobileCheck");
            return configInfo;
        } catch (Exception e) {
            // Any JSON error is logged and swallowed; the caller only sees the null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存订单信息
     *
     * @param orderInfo 要保存的订单信息
     */
    public static void saveOrderInfo(ExchangeCardOrderInfo orderInfo) {
        if (orderInfo == null) {
            // A null draft is rejected with an exception; clearOrderInfo is the way to drop a
            // saved order.
            throw new RuntimeException("orderInfo is null.");
        }
        //缓存订单信息，同时保存到SharedPreference
        cachedOrderInfo = orderInfo;
        // Memory and preferences are written together, so a later getOrderInfo that starts with an
        // empty cache reloads this same draft.
        PrefsHelper.putString(KEY_EXCHANGE_CARD_ORDER_INFO, JsonUtils.toJson(orderInfo));
    }

    /**
     * 提交订单
     *
     * @param orderInfo 要提交的信息
     * @param callback  回调
     */
    public static void submitOrder(Context context, ExchangeCardOrderInfo orderInfo, ResponseObjectCallback<ExchangeCardOrderInfo> callback) {
        RequestParams params = new RequestParams();
        // The whole order object becomes the JSON request body rather than form fields.
        params.setJsonBody(orderInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.EXCHANGE_CARD_SUBMIT, params, callback);
    }

    /**
     * 上传图像
     *
     * @param orderNo 订单号
     */
    public static void uploadOrderImage(Context context, File file, String orderNo, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.put("file", file);
        params.put("orderNo", orderNo);
        // The file's MD5 is computed here, synchronously, before the request is queued, and sent
        // with the file, order number and type.
        params.put("md5", Md5Util.fileMd5(file));
        params.put("fileType", "image");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_ORDER_IMAGE, params, callback);
    }

    /**
     * 校验数据
     *
     * @param data 校验失败时写入提示信息
     */
    public static boolean validateOrderInfo(ExchangeCardOrderInfo orderInfo, StringBuilder data) {
        // Checks stop at the first problem and append only its message. Install way is required,
        // and HOME_SERVICE and POST also need an address; any other way passes without one.
        // Reusing a builder across calls concatenates messages.
        if (orderInfo.installWay == null) {
            data.append("办理方式未填写，请您填写完整信息！");
            return false;
        } else if (orderInfo.installWay == ExchangeCardOrderInfo.InstallWay.HOME_SERVICE && orderInfo.address == null) {
            data.append("安装地址未填写，请您填写完整信息！");
            return false;
        } else if (orderInfo.installWay == ExchangeCardOrderInfo.InstallWay.POST && orderInfo.address == null) {
            data.append("邮寄地址未填写，请您填写完整信息！");
            return false;
        }
        return true;
    }
}
