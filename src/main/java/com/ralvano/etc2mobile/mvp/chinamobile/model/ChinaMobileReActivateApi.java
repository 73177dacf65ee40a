/*
 * Static helpers for the China Mobile re-activation (second issue) order flow. Each request method
 * packs its arguments into RequestParams or a JSON body and passes them, with a URL from ApiUrls,
 * to HttpRequestDao, which reports back through the given ResponseObjectCallback. The config is
 * cached in a static field. initConfigInfo clears it, fetches it from the server, parses it and,
 * on success, saves the raw JSON in preferences, while getConfigInfo returns the cached object or
 * rebuilds it from the saved string. createNewOrder builds a local order object with its nested
 * parts filled in, ready for the submit calls.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateConfigInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;

import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.util.Md5Util;
import app.util.PrefsHelper;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChinaMobileReActivateApi implements Serializable {
    /**
     * Shared by getConfigInfo and initConfigInfo; it stays null until a parse succeeds and is
     * reset to null at the start of each initConfigInfo call.
     */
    private static ChinaMobileReActivateConfigInfo configInfo;

    /**
     * Reads two booleans from a JSON string. It returns null for null or empty input, malformed
     * JSON, or a missing key or value that getBoolean rejects, because the exception is caught.
     * For example, {"vehicleLicenseRecognition":true,"vehicleLicenseCheck":false} gives
     * recognition on and check off.
     */
    private static ChinaMobileReActivateConfigInfo parseConfigInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(info);
            //行驶证识别
            ChinaMobileReActivateConfigInfo configInfo = new ChinaMobileReActivateConfigInfo();
            configInfo.vehicleLicenseRecognition = true;
            configInfo.vehicleLicenseRecognition = json.getBoolean("vehicleLicenseRecognition");
            //核验行驶证
            configInfo.vehicleLicenseCheck = json.getBoolean("vehicleLicenseCheck");
            return configInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 请求认证行驶证
     *
     * @param context
     * @param orderNo
     * @param vehicleColor
     * @param vehicleNumber
     * @param registerDate
     * @param vin
     * @param rspObjectCallback
     */
    public static void checkVehicleLicense(Context context, String orderNo, String vehicleColor, String vehicleNumber,
                                           String registerDate, String vin, ResponseObjectCallback<HashMap> rspObjectCallback) {
        // Five form fields are posted to CHECK_VEHICLE_LICENSE, and the reply reaches the callback
        // as a HashMap.
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNumber);
        params.put("registerDate", registerDate);
        params.put("vin", vin);
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE, params, rspObjectCallback);
    }

    /**
     * 请求认证行驶证(新)
     *
     * @param context
     * @param orderNo
     * @param vehicleColor
     * @param vehicleNumber
     * @param registerDate
     * @param vin
     * @param rspObjectCallback
     */
    public static void checkVehicleLicenseNew(Context context, String orderNo, String vehicleColor, String vehicleNumber,
                                              String registerDate, String vin, ResponseObjectCallback<NewCarCheckVehicle> rspObjectCallback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNumber);
        params.put("registerDate", registerDate);

        // Maps the plate colour to a carType code: BLUE gives 02, YELLOW 01, GREENWHITE 52 and
        // GREENYELLOW 51, and any other colour sends no carType. vehicleColor must not be null,
        // since equals is called on it.
        if (vehicleColor.equals("BLUE")) {
            params.put("carType", "02");
        } else if (vehicleColor.equals("YELLOW")) {
            params.put("carType", "01");
        } else if (vehicleColor.equals("GREENWHITE")) {
            params.put("carType", "52");
        } else if (vehicleColor.equals("GREENYELLOW")) {
            params.put("carType", "51");
        }

        params.put("vin", vin);

        String url = ApiUrls.CHECK_VEHICLE_LICENSE_NEW;
        HttpRequestDao.post(context, url, params, rspObjectCallback);
    }


    /**
     * 创建二次发行订单号
     *
     * @param context
     * @param callback
     */
    public static void createChinaMobileReActivateOrderNo(Context context, ResponseObjectCallback<HashMap> callback) {
        // The order type goes in the query string, and the GET carries no other parameters.
        String url = ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.CHINAMOBILE_TWORELEASE;
        HttpRequestDao.getWithoutParams(context, url, callback);
    }

    /**
     * 创建订单下发请求参数
     *
     * @param orderNo    订单号
     * @param createTime 订单创建时间
     * @return
     */
    public static ChinaMobileReActivateOrderInfo createNewOrder(String orderNo, String createTime) {
        // Builds the order locally without any request. The status is null and the total is 0, and
        // gid is read from AppSession.accountInfo, which must already be set or this line throws.
        ChinaMobileReActivateOrderInfo chinaMobileReActivateOrderInfo = new ChinaMobileReActivateOrderInfo();
        chinaMobileReActivateOrderInfo.orderNo = orderNo;
        chinaMobileReActivateOrderInfo.createTime = createTime;
        chinaMobileReActivateOrderInfo.orderStatus = null;
        chinaMobileReActivateOrderInfo.orderType = OrderType.CHINAMOBILE_TWORELEASE;
        chinaMobileReActivateOrderInfo.gid = AppSession.accountInfo.gid;
        chinaMobileReActivateOrderInfo.totalMoney = 0;

        // After this block the nested info, GBOSS info, both GBOSS status objects and the plate
        // check result all hold new empty objects, so the submitted JSON has objects there rather
        // than nulls.
        if (chinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo == null) {
            chinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo = new ChinaMobileReActivateInfo();
        }
        chinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo.gbossInfo = new GbossInfo();
        chinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        chinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        chinaMobileReActivateOrderInfo.chinaMobileTwoReleaseInfo.plateCheckResult = new PlateCheckResult();

        return chinaMobileReActivateOrderInfo;
    }


    /**
     * 修改二次发行订单状态
     *
     * @param context
     * @param orderNo 订单号
     * @param state   订单状态
     * @param handler
     */
    public static void doChangeOrderStatus(Context context, String orderNo, String state, ResponseObjectCallback<HashMap> handler) {
        // The order number and state are appended as path segments joined with File.separator,
        // which is '/' on Android; for example orderNo A1 and state 2 give CHANGE_ORDER_STATUS +
        // "/A1/2".
        HttpRequestDao.putWithoutParams(context, ApiUrls.CHANGE_ORDER_STATUS + File.separator + orderNo + File.separator + state, handler);
    }

    /**
     * 返回二次激活配置信息
     *
     * @return
     */
    public static ChinaMobileReActivateConfigInfo getConfigInfo() {
        // On an empty cache the check is repeated inside a class lock, so only one thread parses
        // the saved string. If nothing was saved or parsing fails, null is returned and the next
        // call tries again.
        if (configInfo == null) {
            synchronized (ChinaMobileReActivateApi.class) {
                if (configInfo == null) {
                    String configStr = PrefsHelper.getString3("chinaMobileReActivateConfig");
                    configInfo = parseConfigInfo(configStr);
                }
            }
        }
        return configInfo;
    }

    /**
     * 获取安装方式
     *
     * @param context
     * @param type
     * @param callback
     */
    public static void getInstallWay(Context context, VehicleInfo.VehicleType type, ResponseObjectCallback<CarMsgChangeInstallWayConfigInfo> callback) {
        // Sent as a GET whose only parameter is serviceType TSYW.
        RequestParams params = new RequestParams();
        params.put("serviceType", "TSYW");
        HttpRequestDao.get(context, ApiUrls.INSTALL_WAY, params, callback);
    }
    /**
     * 初始化二次激活配置信息
     *
     * @param context
     * @param callback
     */
    public static void initConfigInfo(Context context, ResponseObjectCallback<ChinaMobileReActivateConfigInfo> callback) {
        // Cleared first, so a getConfigInfo call made during the request rebuilds from preferences
        // instead of returning the previous object.
        configInfo = null;
        // The reply is taken as a plain Object, so its text can be given to parseConfigInfo and
        // also saved unchanged.
        HttpRequestDao.getWithoutParams(context, ApiUrls.CHINA_MOBILE_RE_ACTIVATE_CONFIG, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                callback.onFailure(statusCode, headers, responseBody, throwable);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object response) {
                // Only with error code 0 is the reply parsed. A null reply or a failed parse goes
                // to onFailure with a RuntimeException and leaves preferences untouched, and a
                // good parse is saved under the key name getConfigInfo reads. With any other code,
                // handleResponse receives the errorInfo together with the current cached value.
                if (errorInfo.errorCode == 0) {
                    if (response != null) {
                        configInfo = parseConfigInfo(response.toString());
                    }
                    if (response == null || configInfo == null) {
                        callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize ChinaMobileReActivateConfigInfo failed."));
                        return;
                    }
                    PrefsHelper.putString("chinaMobileReActivateConfig", response.toString());
                }
                callback.handleResponse(statusCode, headers, errorInfo, configInfo);
            }
        });
    }

    /**
     * 提交二次激活订单
     *
     * @param context
     * @param order
     * @param callback
     */
    public static void submitChinaMobileReActivateOrder(Context context, ChinaMobileReActivateOrderInfo order, ResponseObjectCallback<ChinaMobileReActivateOrderInfo> callback) {
        // The whole order is serialised as the JSON body, and the city type from CityConfig is
        // appended as the city_type query parameter.
        RequestParams params = new RequestParams();
        params.setJsonBody(order, "application/json");
        HttpRequestDao.post(context, ApiUrls.SUBMIT_CHINA_MOBILE_RE_ACTIVATE_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType(), params, callback);
    }

    /**
     * 提交订单下发
     *
     * @param context
     * @param twoReleaseOrderInfo
     * @param callback
     */
    public static void submitTwoReleaseOrderIssue(Context context, ChinaMobileReActivateOrderInfo twoReleaseOrderInfo, ResponseObjectCallback<HashMap> callback) {
        // Same request shape as the order submit, posted to the issue endpoint and answered as a
        // HashMap.
        RequestParams params = new RequestParams();
        params.setJsonBody(twoReleaseOrderInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.SUBMIT_TWO_RELEASE_ORDER_ISSUE + "?city_type=" + CityConfig.INSTANCE.getCityType(), params, callback);
    }

    /**
     * 上传图片
     *
     * @param orderNo       订单号
     * @param file          文件
     * @param responseCilck
     */
    public static void uploadImageFile(Context context, File file, String orderNo, ResponseObjectCallback<HashMap> responseCilck) {
        // The file is sent together with the order number, an MD5 of the file contents computed
        // here before sending, and the fixed fileType image.
        RequestParams params = new RequestParams();
        params.put("file", file);
        params.put("orderNo", orderNo);
        params.put("md5", Md5Util.fileMd5(file));
        params.put("fileType", "image");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_IMAGE_FILE, params, responseCilck);
    }
}
