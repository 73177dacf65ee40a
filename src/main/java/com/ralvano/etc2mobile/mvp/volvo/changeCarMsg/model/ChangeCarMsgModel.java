/*
 * Holds the state of a plate-info change flow in static fields and wraps the server calls that
 * flow makes. The service configuration is fetched, parsed into five boolean switches, and kept
 * both in memory and in preferences under "changecarmsg"; getConfigInfo falls back to that
 * preference copy. The current order is built locally, kept in a static field, saved as JSON in
 * preferences, and for local orders also copied into the ApplyCardOrderInfo table. The other
 * methods send order numbers, images, vehicle data and identity data to endpoints and pass the
 * caller's callback straight through.
 */
package com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.database.DatabaseHelper;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import util.JsonUtils;
import app.util.Md5Util;
import app.util.PrefsHelper;

import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.IdentityCardInfo;
import com.ralvano.etc2mobile.data.entity.IdentityInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateConfigInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Every member is static, so one order and one configuration are shared across the whole process.
 * Serialization does not cover static fields, so Serializable carries none of this state.
 */
public class ChangeCarMsgModel implements Serializable {

    /**
     * Filled by setOrderInfo, or loaded lazily from preferences in getOrderInfo.
     * createChangeCarMsgOrder returns a new order without storing it here.
     */
    private static VolvoChangeCarMsgOrderInfo orderInfo;
    private static VolvoReActivateConfigInfo configInfo;
    /**
     * Set only by createChangeCarMsgOrder and read by getOrderNo. It is kept apart from
     * orderInfo.orderNo.
     */
    private static String orderNo;


    /**
     * 初始化service配置信息
     */
    public static void initConfigInfo(Context context, final ResponseObjectCallback<VolvoReActivateConfigInfo> callback) {
        // Cleared before the request, so a getConfigInfo call made while the request is running,
        // or after it fails, reloads from the preference copy.
        configInfo = null;
        HttpRequestDao.getWithoutParams(context, ApiUrls.CHANGE_CAR_MSG_CONFIG, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object obj) {
                // Parsing happens only for errorCode 0. For any other code the caller receives
                // configInfo, which is still null after the reset, together with the error info.
                if (errorInfo.errorCode == 0) {
                    if (obj == null) {
                        callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize VolvoReActivateConfigInfo failed."));
                        return;
                    }

                    configInfo = parseConfigInfo(obj.toString());
                    if (configInfo == null) {
                        callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize VolvoReActivateConfigInfo failed."));
                        return;
                    }

                    // The raw JSON is cached only after it parses, so a payload that fails
                    // parseConfigInfo is never stored under this key.
                    PrefsHelper.putString("changecarmsg", obj.toString());
                }

                // On success this passes the parsed object. The inner request decodes to Object,
                // but the outer callback is typed to the config class.
                callback.handleResponse(statusCode, headers, errorInfo, configInfo);
            }
        });
    }

    /**
     * 获取配置信息，未加载时从本地缓存读取
     */
    public static VolvoReActivateConfigInfo getConfigInfo() {
        // Double-checked lazy load. The outer check skips the lock once a value is loaded, and the
        // inner check stops two threads from both parsing. The result is null if the cache is
        // empty or cannot be parsed.
        if (configInfo == null) {
            synchronized (ChangeCarMsgModel.class) {
                if (configInfo == null) {
                    configInfo = parseConfigInfo(PrefsHelper.getString3("changecarmsg"));
                }
            }
        }

        return configInfo;
    }

    /**
     * 填充配置
     */
    private static VolvoReActivateConfigInfo parseConfigInfo(String configInfoJson) {
        // Empty or null input gives null, not a default configuration.
        if (TextUtils.isEmpty(configInfoJson)) {
            return null;
        }

        VolvoReActivateConfigInfo reActivateConfigInfo = null;
        // getBoolean throws if any of the five keys is missing or cannot be turned into a boolean,
        // and the catch turns that into null, so a partly filled config is never returned.
        try {
            JSONObject jsonConfigInfo = new JSONObject(configInfoJson);

            reActivateConfigInfo = new VolvoReActivateConfigInfo();

            reActivateConfigInfo.vehicleLicenseRecognition = true;
            reActivateConfigInfo.vehicleLicenseRecognition = jsonConfigInfo.getBoolean("vehicleLicenseRecognition");
            reActivateConfigInfo.vehicleLicenseCheck = jsonConfigInfo.getBoolean("vehicleLicenseCheck");
            reActivateConfigInfo.identityCardRecognition = jsonConfigInfo.getBoolean("identityCardRecognition");
            reActivateConfigInfo.identityCardCheck = jsonConfigInfo.getBoolean("identityCardCheck");
            reActivateConfigInfo.faceMobileCheck = jsonConfigInfo.getBoolean("faceMobileCheck");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return reActivateConfigInfo;
    }

    /**
     * 创建订单
     */
    public static VolvoChangeCarMsgOrderInfo createChangeCarMsgOrder(String orderNo, String createTime, String channelType) {
        // Builds a new local order and allocates every nested object, so nested fields can be
        // assigned directly later. The vehicle colour defaults to BLUE. Only orderNo is written to
        // static state; the returned order is not stored.
        VolvoChangeCarMsgOrderInfo orderInfo = new VolvoChangeCarMsgOrderInfo();

        ChangeCarMsgModel.orderNo = orderNo;
        orderInfo.orderNo = orderNo;
        orderInfo.createTime=createTime;
        orderInfo.orderStatus=OrderStatus.LOCAL;
        orderInfo.orderType=OrderType.PLATE_INFO_CHANGE;
        orderInfo.applyCardInfo=new ApplyCardInfo();
        orderInfo.channelType=channelType;

        orderInfo.applyCardInfo.vehicleInfoList = new ArrayList<VehicleInfo>();
        orderInfo.applyCardInfo.vehicleInfo = new VehicleInfo();
        orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        orderInfo.applyCardInfo.accountHolderInfo = new AccountHolderInfo();
        orderInfo.applyCardInfo.accountHolderInfo.identityCard = new IdentityCardInfo();
        orderInfo.applyCardInfo.gbossInfo = new GbossInfo();
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();

        return orderInfo;
    }


    /**
     * 创建订单号
     */
    public static void createVolvoChargeCarMsgOrderNo(Context context, ResponseObjectCallback<HashMap> responseCallback) {
        // The order-type enum is added as a query parameter through its string form, and the
        // server reply goes unchanged to the caller's callback.
        String url = ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.PLATE_INFO_CHANGE;
        HttpRequestDao.getWithoutParams(context, url, responseCallback);
    }
    /**
     * 创建订单号
     */
    public static void createVolvoChargeCarMsgOrderNo(Context context, OrderType orderType, ResponseObjectCallback<HashMap> responseCallback) {
        String url = ApiUrls.CREATE_ORDER_NO + "?orderType=" + orderType;
        HttpRequestDao.getWithoutParams(context, url, responseCallback);
    }
    /**
     * 创建订单号
     */
    public static void createChinaMobileChargeCarMsgOrderNo(Context context, ResponseObjectCallback<HashMap> responseCallback) {
        // Sends the same plate-change request as the first order-number method above.
        String url = ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.PLATE_INFO_CHANGE;
        HttpRequestDao.getWithoutParams(context, url, responseCallback);
    }
    /**
     * 创建订单号
     */
    public static void createChinaMobileReActiveOrderNo(Context context, ResponseObjectCallback<HashMap> responseCallback) {
        // Same request, but for the reactivation order type.
        String url = ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.CHINAMOBILE_TWORELEASE;
        HttpRequestDao.getWithoutParams(context, url, responseCallback);
    }

    /**
     * Created on first use from the context passed at that time, then reused for later calls.
     */
    private static DatabaseHelper dbHelper;

    private static DatabaseHelper getDbHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }

        return dbHelper;
    }

    /**
     * 上传图片文件
     */
    public static void uploadImageFile(Context context, File file, String orderNo, ResponseObjectCallback<HashMap> responseCallback) {
        // The file's MD5 is computed here, on the calling thread, before the post is issued, and
        // sent alongside the file and the order number.
        RequestParams params = new RequestParams();
        params.put("file", file);
        params.put("orderNo", orderNo);
        params.put("md5", Md5Util.fileMd5(file));
        params.put("fileType", "image");

        HttpRequestDao.post(context, ApiUrls.UPLOAD_IMAGE_FILE, params, responseCallback);
    }



    public static String getOrderNo() {
        return orderNo;
    }

    public static VolvoChangeCarMsgOrderInfo getOrderInfo() {
        // Double-checked lazy load from the preference JSON written by setOrderInfo and
        // saveOrderInfo. The lock is the ApplyCardService class object, not this class.
        if (orderInfo == null) {
            synchronized (ApplyCardService.class) {
                if (orderInfo == null) {
                    final String orderInfoJson = PrefsHelper.getString3("volvoChangeCarMsgOrderInfo");
                    orderInfo = JsonUtils.readObject(orderInfoJson, VolvoChangeCarMsgOrderInfo.class);
                }
            }
        }

        return orderInfo;
    }

    public static void setOrderInfo(VolvoChangeCarMsgOrderInfo updOrderInfo) {
        // Null is rejected with a RuntimeException. Each accepted order replaces the cached one
        // and is written to preferences at once, so the two copies stay in step.
        if (updOrderInfo == null) {
            throw new RuntimeException("orderInfo is null.");
        }
        ChangeCarMsgModel.orderInfo = updOrderInfo;

        String json = JsonUtils.toJson(ChangeCarMsgModel.orderInfo);
        PrefsHelper.putString("volvoChangeCarMsgOrderInfo", json);
    }

    /**
     * 校验车辆信息
     */
    public static void checkVehicleLicense(Context context, String orderNo, String vehicleColor, String vehicleNumber, String registerDate, String vin, ResponseObjectCallback<HashMap> responseCallback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNumber);
        params.put("registerDate", registerDate);
        params.put("vin", vin);
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE, params, responseCallback);
    }

    /**
     * 车辆信息校验  新接口
     */
    public static void checkVehicleLicenseNew(Context context, String orderNo, String vehicleColor, String vehicleNumber, String registerDate, String vin, ResponseObjectCallback<NewCarCheckVehicle> responseCallback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNumber);
        // The colour name selects the carType code sent to the server, for example BLUE gives "02"
        // and GREENYELLOW gives "51". Any other colour sends no carType. equals is called on
        // vehicleColor, so it must not be null.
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
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE_NEW, params, responseCallback);
    }

    /**
     * 校验身份证
     */
    public static void checkIdCard(Context context, String orderNo, String name, String identityCardNo, String transactionId, ResponseObjectCallback<HashMap> responseCallback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("name", name);
        params.put("identityCardNo", identityCardNo);
        params.put("transactionId", transactionId);
        HttpRequestDao.post(context, ApiUrls.CHECK_ID_CARD, params, responseCallback);
    }

    /**
     * 识别身份证信息
     */
    public static void recognIdCard(Context context, String orderNo, String idCardSideFace, ResponseObjectCallback<IdentityInfo> responseCallback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("identityCardSideA", idCardSideFace);
        // Adds the city type taken from the global CityConfig instance.
        params.put("city_type", CityConfig.INSTANCE.getCityType());
        HttpRequestDao.post(context, ApiUrls.RECOGNIZE_ID_CARD, params, responseCallback);
    }


    /**
     * 保存订单信息
     */
    public static void saveOrderInfo(Context context) {
        // Does nothing if no order is cached. The field is read directly, so an order that exists
        // only in preferences is not loaded here.
        if (orderInfo != null) {
            String json = JsonUtils.toJson(orderInfo);

            PrefsHelper.putString("volvoChangeCarMsgOrderInfo", json);

            // Only LOCAL orders with a logged-in account are also written to the database.
            // lastUpdTime is stamped first and the JSON is built again, so the preference copy and
            // the database row carry the same timestamp.
            if (orderInfo.orderStatus == OrderStatus.LOCAL) {
                //更新本地数据库中的订单
                if (AppSession.accountInfo != null) {
                    orderInfo.lastUpdTime = String.valueOf(new Date().getTime());
                    json = JsonUtils.toJson(orderInfo);
                    PrefsHelper.putString("volvoChangeCarMsgOrderInfo", json);

                    DatabaseHelper dbHelper = getDbHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Deleting and then inserting replaces any earlier row for this orderNo,
                    // leaving one row per order.
                    db.execSQL("delete from ApplyCardOrderInfo where orderNo=?", new String[]{orderInfo.orderNo});
                    db.execSQL("insert into ApplyCardOrderInfo(gid, orderNo, jsonText, lastUpdatetime) values(?, ?, ?, ?)", new Object[]{AppSession.accountInfo.gid, orderInfo.orderNo, json, orderInfo.lastUpdTime});
                    // The database is closed after every save; the next getWritableDatabase call
                    // opens it again.
                    db.close();

                    // After a database write, sets a true flag under the current account's tag.
                    PrefsHelper.putBoolean(PrefsHelper.getAccountTag(), true);
                }
            }
        }
    }

    /**
     * Despite its name, this builds an order object locally and sends no request. It reads
     * AppSession.accountInfo.gid without a null check, so an account must be logged in.
     * orderStatus starts as null and totalMoney as 0.
     */
    public static ChinaMobileReActivateOrderInfo createChinaMobileReActiveOrderNo(String orderNo, String createTime, String channelType) {
        ChinaMobileReActivateOrderInfo orderInfo = new ChinaMobileReActivateOrderInfo();

        orderInfo.orderNo = orderNo;
        orderInfo.createTime = createTime;
        orderInfo.orderStatus = null;
        orderInfo.orderType = OrderType.CHINAMOBILE_TWORELEASE;
        orderInfo.gid = AppSession.accountInfo.gid;
        orderInfo.totalMoney = 0;
        // The nested info is allocated only if the new object did not create it already.
        if (orderInfo.chinaMobileTwoReleaseInfo == null) {
            orderInfo.chinaMobileTwoReleaseInfo = new ChinaMobileReActivateInfo();
        }
        orderInfo.channelType = channelType;
        orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo = new VehicleInfo();
        orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        orderInfo.chinaMobileTwoReleaseInfo.gbossInfo = new GbossInfo();
        orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        orderInfo.chinaMobileTwoReleaseInfo.plateCheckResult = new PlateCheckResult();
        // The vehicle type defaults to PASSENGER_CAR. Unlike the plate-change order, no vehicle
        // colour is set here.
        orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        return orderInfo;
    }
}
