/*
 * Static entry point for the RFID application flow. It keeps the current order and the feature
 * config in static fields that mirror preference entries, and loads them lazily from those
 * preferences under one lock. saveOrderInfo writes the order back to preferences and, for a
 * still-local order of a logged-in account, also into the ApplyCardOrderInfo table. The other
 * methods build RequestParams and send them through HttpRequestDao to ApiUrls endpoints, leaving
 * results to the callback.
 */
package com.ralvano.etc2mobile.mvp.service.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardBankInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidSettingInfo;
import com.ralvano.etc2mobile.data.entity.BankAccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.IdentityCardInfo;
import com.ralvano.etc2mobile.data.entity.MobileNoInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import app.database.DatabaseHelper;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import util.JsonUtils;
import app.util.LxLog;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;

public class ApplyRfidApi implements Serializable {

    /**
     * Cached order shared by every caller, kept in step with the "applyCardInfo" preference by
     * setOrderInfo and saveOrderInfo.
     */
    private static ApplyRfidOrderInfo orderInfo;
    /**
     * Cached config, filled from the "ApplyRfidConfig" preference or by initConfigInfo.
     */
    private static ApplyRfidConfigInfo configInfo;
    private static DatabaseHelper dbHelper;

    public static void getSetting(Context context, String messageToken, ResponseObjectCallback<ApplyRfidSettingInfo> callback) {
        RequestParams params = new RequestParams();
        params.putHeader("messagetokenId", messageToken);
        HttpRequestDao.get2(context, ApiUrls.SETTING_URL, params, callback);
    }

    /**
     * Double-checked lazy load: the preference JSON is read only while the cache is empty. It
     * locks on ApplyCardService.class, the same lock getConfigInfo uses.
     */
    public static ApplyRfidOrderInfo getOrderInfo() {
        if (orderInfo == null) {
            synchronized (ApplyCardService.class) {
                if (orderInfo == null) {
                    String data = PrefsHelper.getString3("applyCardInfo");
                    orderInfo = JsonUtils.readObject(data, ApplyRfidOrderInfo.class);
                }
            }
        }

        return orderInfo;
    }

    /**
     * Rejects null so the cache and the stored JSON never describe a missing order.
     */
    public static void setOrderInfo(ApplyRfidOrderInfo orderInfo) {
        if (orderInfo == null) {
            throw new RuntimeException("orderInfo is null.");
        }

        ApplyRfidApi.orderInfo = orderInfo;
        String data = JsonUtils.toJson(orderInfo);
        PrefsHelper.putString("applyCardInfo", data);

    }

    /**
     * Builds a LOCAL APPLY_RFID order that defaults to a blue passenger car and copies the holder
     * fields from bankInfo, which must be non-null. Nested objects are created empty so later
     * steps can fill fields without null checks.
     */
    public static ApplyRfidOrderInfo createNewOrder(String orderNo, String cardNo, String createTime, BankAccountHolderInfo bankInfo) {
        ApplyRfidOrderInfo order = new ApplyRfidOrderInfo();
        order.orderNo = orderNo;
        order.createTime = createTime;
        order.orderStatus = OrderStatus.LOCAL;
        order.orderType = OrderType.APPLY_RFID;
        order.applyRfidInfo = new ApplyRfidInfo();
        order.applyRfidInfo.cardNo = cardNo;
        order.applyRfidInfo.userNo = bankInfo.userNo;

        order.applyRfidInfo.vehicleInfo = new VehicleInfo();
        order.applyRfidInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        order.applyRfidInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        order.applyRfidInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;

        order.applyRfidInfo.accountHolderInfo = new AccountHolderInfo();
        order.applyRfidInfo.accountHolderInfo.identityCard = new IdentityCardInfo();
        order.applyRfidInfo.accountHolderInfo.name = bankInfo.name;
        order.applyRfidInfo.accountHolderInfo.type = bankInfo.type;
        order.applyRfidInfo.accountHolderInfo.linkMan = bankInfo.linkMan;
        order.applyRfidInfo.accountHolderInfo.identityCard.identityNo = bankInfo.identityNo;
        order.applyRfidInfo.accountHolderInfo.mobileNo = bankInfo.mobileNo;
        order.applyRfidInfo.accountHolderInfo.invoiceTitle = bankInfo.invoiceTitle;
        order.applyRfidInfo.gztCheckResult = new GbossInfo();
        order.applyRfidInfo.gztCheckResult.gbossSwitchStatus = new GbossSwitchStatus();
        order.applyRfidInfo.gztCheckResult.gbossCheckStatus = new GbossCheckStatus();

        order.applyRfidInfo.plateCheckResult = new PlateCheckResult();
        return order;
    }

    /**
     * 获取配送方式列表
     */
    public static void getInstallWay(Context context, VehicleInfo.VehicleType vehicleType, ResponseObjectCallback<ApplyRfidInstallWayConfigInfo> callback) {
        // isBatch is always true; serviceType and feeOption come from shared preferences rather
        // than from the caller.
        RequestParams params = new RequestParams();
        params.put("vehicleType", vehicleType);
        params.put("isBatch", Boolean.TRUE);
        params.put("serviceType", SharedPrefsUtils.getString2(context, "serviceType"));
        params.put("feeOption", SharedPrefsUtils.getString2(context, "feeOption"));
        HttpRequestDao.get2(context, ApiUrls.INSTALL_WAY_URL, params, callback);
    }

    /**
     * Does nothing while no order is cached. The first write stores the order as it is. A LOCAL
     * order of a logged-in account then gets lastUpdTime in epoch milliseconds and is written
     * again, so the stored JSON carries the stamp.
     */
    public static void saveOrderInfo(Context context) {
        if (orderInfo != null) {
            String data = JsonUtils.toJson(orderInfo);
            PrefsHelper.putString("applyCardInfo", data);

            if (orderInfo.orderStatus == OrderStatus.LOCAL && AppSession.accountInfo != null) {
                orderInfo.lastUpdTime = String.valueOf(new Date().getTime());
                data = JsonUtils.toJson(orderInfo);
                PrefsHelper.putString("applyCardInfo", data);
                SQLiteDatabase db = getDbHelper(context).getWritableDatabase();

                // Because update is performed by deleting and reinsert
                String deleteSql = "delete from ApplyCardOrderInfo where orderNo=?";
                db.execSQL(deleteSql, new String[]{orderInfo.orderNo});

                // The row is keyed by the account gid and holds the same JSON written to
                // preferences.
                String sql = "insert into ApplyCardOrderInfo(gid, orderNo, jsonText, lastUpdatetime) values(?, ?, ?, ?)";
                db.execSQL(sql, new Object[]{AppSession.accountInfo.gid, orderInfo.orderNo, data, orderInfo.lastUpdTime});
                db.close();

                // Sets a boolean under the account tag once the order row is stored.
                PrefsHelper.putBoolean(PrefsHelper.getAccountTag(), true);
            }
        }
    }

    /**
     * Created once and reused; it keeps the Context passed on the first call.
     */
    private static DatabaseHelper getDbHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }
        return dbHelper;
    }

    public static void setConfigInfo(ApplyRfidConfigInfo configInfo) {
        if (configInfo == null) {
            throw new RuntimeException("configInfo is null.");
        }

        ApplyRfidApi.configInfo = configInfo;
        String data = JsonUtils.toJson(configInfo);
        PrefsHelper.putString("ApplyRfidConfig", data);
    }

    /**
     * Empty input, invalid JSON, or a missing or non-boolean vehicleLicenseRecognition or
     * vehicleLicenseCheck key all give null, since the exception is caught.
     */
    private static ApplyRfidConfigInfo parseConfigInfo(String jsonstr) {
        if (TextUtils.isEmpty(jsonstr)) {
            return null;
        }

        try {
            ApplyRfidConfigInfo info = new ApplyRfidConfigInfo();
            JSONObject obj = new JSONObject(jsonstr);
            info.vehicleLicenseRecognition = true;
            info.vehicleLicenseRecognition = obj.getBoolean("vehicleLicenseRecognition");
            info.vehicleLicenseCheck = obj.getBoolean("vehicleLicenseCheck");
            return info;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Same lazy pattern as getOrderInfo. Stored config that does not parse leaves the cache null,
     * so the next call tries again.
     */
    public static ApplyRfidConfigInfo getConfigInfo() {
        if (configInfo == null) {
            synchronized (ApplyCardService.class) {
                if (configInfo == null) {
                    String data = PrefsHelper.getString3("ApplyRfidConfig");
                    configInfo = parseConfigInfo(data);

                }
            }
        }

        return configInfo;
    }

    /**
     * 初始化配置信息
     */
    public static void initConfigInfo(Context context, ResponseObjectCallback<ApplyRfidConfigInfo> _callback) {
        configInfo = null;

        ResponseObjectCallback<Object> callback = new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                _callback.onFailure(statusCode, headers, errorResponse, e);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object result) {
                if (error.errorCode == 0) {
                    if (result == null || (configInfo = parseConfigInfo(result.toString())) == null) {
                        _callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize ApplyRfidConfigInfo failed."));
                        return;
                    }
                    PrefsHelper.putString("ApplyRfidConfig", result.toString());
                }

                _callback.handleResponse(statusCode, headers, error, configInfo);
            }
        };
        HttpRequestDao.getWithoutParams(context, ApiUrls.CONFIG_INFO_URL, callback);
    }

    /**
     * 查询开户行信息
     */
    public static void getBankInfo(Context context, ResponseListCallback<ApplyCardBankInfo> callback) {
        HttpRequestDao.getWithoutParams(context, ApiUrls.BANK_INFO_URL, callback);
    }

    /**
     * 提交RFID申领订单
     */
    public static void submitApplyCardOrder(Context context, ApplyRfidOrderInfo orderInfo, ResponseObjectCallback<ApplyRfidOrderInfo> callback) {
        RequestParams params = new RequestParams();
        // LOCAL is a client-side status, so it is nulled before serializing. This changes the
        // caller's object.
        if (orderInfo.orderStatus == OrderStatus.LOCAL) {
            orderInfo.orderStatus = null;
        }
        params.setJsonBody(orderInfo, "application/json");
        // The city type goes in the query string, while the order goes in the JSON body.
        HttpRequestDao.post(context, ApiUrls.SUBMIT_APPLY_CARD_ORDER_URL + "?city_type=" + CityConfig.INSTANCE.getCityType(), params, callback);
    }

    /**
     * 验证ETC卡OBU
     */
    public static void verifyCardForObu(Context context, String CardNo, ResponseObjectCallback<String> callback) {
        // Sends {"CardNo": ...} as a UTF-8 JSON body. If building it throws, the trace is printed
        // and the request is still posted without that body.
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        final String jsonString;
        try {
            jsonObject.put("CardNo", CardNo);
            jsonString = jsonObject.toString();
            params.setEntity(new StringEntity(jsonString, "UTF-8"), "application/json");
            LxLog.info("jsonString: " + jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestDao.post(context, ApiUrls.VERIFY_CARD_FOR_OBU_URL, params, callback);
    }

    /**
     * 验证机动车号牌号码
     */
    public static void checkVehicleNo(Context context, String orderNo, String vehicleColor, String vehicleNumber, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNumber);
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_NO_URL, params, callback);
    }


    /**
     * 验证行驶证信息核查
     */
    public static void checkVehicleLicense(Context context, String carOwner, String orderNo, String vehicleColor, String vehicleNumber, String engine, String vin, ResponseObjectCallback<NewCarCheckVehicle> callback) {
        // vehicleColor must be non-null. carType follows the colour: BLUE 02, YELLOW 01,
        // GREENWHITE 52, GREENYELLOW 51. Any other colour sends no carType.
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNumber);
        if(vehicleColor.equals("BLUE")){
            params.put("carType", "02");
        }else if(vehicleColor.equals("YELLOW")){
            params.put("carType", "01");
        }else if(vehicleColor.equals("GREENWHITE")){
            params.put("carType", "52");
        }else if(vehicleColor.equals("GREENYELLOW")){
            params.put("carType", "51");
        }
        params.put("vin", vin);
        params.put("carOwner", carOwner);
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE_URL, params, callback);
    }


    /**
     * 验证ETC卡
     */
    public static void checkCardNum(Context context, String cardNo, ResponseObjectCallback<MobileNoInfo> callback) {
        // Sent as a GET with the card number as a parameter.
        RequestParams params = new RequestParams();
        params.put("cardNo", cardNo);
        HttpRequestDao.get2(context, ApiUrls.CHECK_CARD_NUM_URL, params, callback);
    }
}
