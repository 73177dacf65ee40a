/*
 * Serves three order flows: vehicle-info change, re-activation and label replacement. For each it
 * creates order numbers, builds empty order objects and posts them to the server. The
 * vehicle-info-change order is held in a static field and mirrored to shared preferences under
 * "volvoChangeCarMsgOrderInfo". saveOrderInfo also writes that order into the ApplyCardOrderInfo
 * table while it is still a local order and an account is signed in. The re-activation
 * configuration is fetched by initConfigInfo, cached under "volvoReActivateConfig" and restored
 * lazily by getConfigInfo; re-activation and label-replacement orders are returned to the caller
 * and posted as JSON with the city type in the query string.
 */
package com.ralvano.etc2mobile.mvp.volvo.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.IdentityCardInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateConfigInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.database.DatabaseHelper;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;

import org.apache.http.Header;
import org.json.JSONObject;

import util.JsonUtils;
import app.util.Md5Util;
import app.util.PrefsHelper;

public class VolvoOrderModel implements Serializable {
    // 订单渠道类型，VOLVO
    public static final String ORDER_CHANNEL_TYPE_VOLVO = "3";
    // 订单渠道类型，NETWORK
    public static final String ORDER_CHANNEL_TYPE_NETWORK = "8";

    /**
     * Created on first use by getDbHelper and reused afterwards.
     */
    private static DatabaseHelper dbHelper;
    /**
     * Null until initConfigInfo parses a response or getConfigInfo restores it from preferences;
     * initConfigInfo clears it first.
     */
    private static VolvoReActivateConfigInfo configInfo;
    /**
     * Current vehicle-info-change order; setOrderInfo and getOrderInfo keep it in step with
     * preferences, and saveOrderInfo also keeps it in step with the database.
     */
    private static VolvoChangeCarMsgOrderInfo changeCarMsgOrderInfo;

    /**
     * Order number recorded by the last createChangeCarMsgOrder call; null until then, and held
     * only in this field, not in preferences.
     */
    private static String orderNo;

    //创建下单订单号
    public static void createVolvoReActivateOrderNo(Context context, ResponseObjectCallback<HashMap> callback) {
        // Requests a new number for the re-activation order type; the callback gets the server's
        // map unchanged.
        HttpRequestDao.getWithoutParams(context, ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.VOLVO_TWORELEASE, callback);
    }

    // 初始化配置信息
    public static void initConfigInfo(Context context, final ResponseObjectCallback<VolvoReActivateConfigInfo> callback) {
        // Reset before the request, so until a response parses, getConfigInfo falls back to the
        // copy in preferences.
        configInfo = null;
        HttpRequestDao.getWithoutParams(context,
                ApiUrls.CONFIG_URL,
                new ResponseObjectCallback<Object>(Object.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onFailure(statusCode, headers, responseBody, error);
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object responseObj) {
                        // Only a zero error code is parsed and cached; any other code reaches the
                        // caller with configInfo still null from the reset.
                        if (errorInfo.errorCode == 0) {
                            if (responseObj == null
                                    || (configInfo = parseConfigInfo(responseObj.toString())) == null) {
                                callback.onFailure(statusCode,
                                        headers,
                                        null,
                                        new RuntimeException("deserialize VolvoReActivateConfigInfo failed."));
                                return;
                            }
                            PrefsHelper.putString("volvoReActivateConfig",
                                    responseObj.toString());
                        }

                        callback.handleResponse(statusCode, headers, errorInfo, configInfo);
                    }
                });
    }

    // 上传文件
    public static void uploadImageFile(Context context,
                                       File file,
                                       String orderNo,
                                       ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.put("file", file);
        params.put("orderNo", orderNo);
        // The checksum is computed from the same file that is attached.
        params.put("md5", Md5Util.fileMd5(file));
        params.put("fileType", "image");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_FILE, params, callback);
    }

    // 校验行驶证
    public static void checkVehicleLicense(Context context,
                                           String orderNo,
                                           String vehicleColor,
                                           String vehicleNumber,
                                           String registerDate,
                                           String vin,
                                           ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNumber);
        params.put("registerDate", registerDate);
        params.put("vin", vin);
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE, params, callback);
    }

    // 新版校验行驶证
    public static void checkVehicleLicenseNew(Context context,
                                              String orderNo,
                                              String vehicleColor,
                                              String vehicleNumber,
                                              String registerDate,
                                              String vin,
                                              ResponseObjectCallback<NewCarCheckVehicle> callback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        // vehicleColor must be non-null, since equals is called on it in the branches below.
        params.put("vehicleNumber", vehicleNumber);
        // 车辆类型 01（黄牌），02（蓝牌），51（黄绿牌），52（白绿牌）
        if(vehicleColor.equals("BLUE")){
            params.put("carType", "02");
        }else if(vehicleColor.equals("YELLOW")){
            params.put("carType", "01");
        }else if(vehicleColor.equals("GREENWHITE")){
            params.put("carType", "52");
        }else if(vehicleColor.equals("GREENYELLOW")){
            params.put("carType", "51");
        }
        // A color outside the four matched above leaves carType out of the request entirely; for
        // example, "GREENWHITE" sends carType 52, while an unmatched color sends none.
        params.put("vin", vin);
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE_NEW, params, callback);
    }

    /**
     * Reads only vehicleLicenseRecognition and vehicleLicenseCheck; empty input returns null, and
     * getBoolean throws when either key is missing or can't be read as a boolean.
     */
    private static VolvoReActivateConfigInfo parseConfigInfo(String volvoReActivateConfig) {
        if (TextUtils.isEmpty(volvoReActivateConfig))
            return null;

        try {
            JSONObject jsonObject = new JSONObject(volvoReActivateConfig);
            VolvoReActivateConfigInfo info = new VolvoReActivateConfigInfo();

            info.vehicleLicenseRecognition = true;
            info.vehicleLicenseRecognition = jsonObject.getBoolean("vehicleLicenseRecognition");

            info.vehicleLicenseCheck = jsonObject.getBoolean("vehicleLicenseCheck");

            return info;
        } catch (Exception e) {
            // Any parse failure is logged and mapped to null.
            e.printStackTrace();
            return null;
        }
    }

    public static VolvoReActivateConfigInfo getConfigInfo(){
        if(configInfo == null){
            synchronized (VolvoOrderModel.class){
                // Checked again inside the lock so concurrent callers parse the stored string
                // once; a missing or unparseable string leaves the field null, and null is
                // returned.
                if(configInfo == null){
                    String configStr = PrefsHelper.getString(
                            "volvoReActivateConfig");
                    configInfo = parseConfigInfo(configStr);
                }
            }
        }
        return configInfo;
    }
    // 保存订单信息至本地
    public static void saveOrderInfo(Context ctx) {
        // Nothing is written when no order is held.
        if (changeCarMsgOrderInfo != null) {
            String json = JsonUtils.toJson(changeCarMsgOrderInfo);
            PrefsHelper.putString("volvoChangeCarMsgOrderInfo", json);
            // Only an order still in LOCAL status with a signed-in account is also stored in the
            // database; any other order is saved to preferences only.
            if (changeCarMsgOrderInfo.orderStatus == OrderStatus.LOCAL
                    && AppSession.accountInfo != null) {
                // Stamps the save time in epoch milliseconds, then serializes again so preferences
                // and the database row carry the same JSON, including that time.
                changeCarMsgOrderInfo.lastUpdTime = String.valueOf(new Date().getTime());
                json = JsonUtils.toJson(changeCarMsgOrderInfo);
                PrefsHelper.putString("volvoChangeCarMsgOrderInfo", json);
                SQLiteDatabase db = getDbHelper(ctx).getWritableDatabase();
                // Deleting by orderNo before the insert leaves one row per order number, so
                // repeated saves replace the row instead of adding another.
                db.execSQL("delete from ApplyCardOrderInfo where orderNo=?", new String[]{changeCarMsgOrderInfo.orderNo});
                // The row stores the signed-in account's gid, the order number, the JSON text and
                // the save time.
                db.execSQL("insert into ApplyCardOrderInfo(gid, orderNo, jsonText, lastUpdatetime) values(?, ?, ?, ?)", new Object[]{AppSession.accountInfo.gid, changeCarMsgOrderInfo.orderNo, json, changeCarMsgOrderInfo.lastUpdTime});
                db.close();

                // Sets a true flag under the current account's tag once the database write is
                // done.
                PrefsHelper.putBoolean(PrefsHelper.getAccountTag(), true);
            }
        }
    }

    public static VolvoChangeCarMsgOrderInfo getOrderInfo() {
        if (changeCarMsgOrderInfo == null) {
            synchronized (ApplyCardService.class) {
                // Checked again inside the lock; when nothing is stored, the result is whatever
                // JsonUtils.readObject returns for that string.
                if (changeCarMsgOrderInfo == null) {
                    String json = PrefsHelper.getString("volvoChangeCarMsgOrderInfo");
                    changeCarMsgOrderInfo = JsonUtils.readObject(json, VolvoChangeCarMsgOrderInfo.class);
                }
            }
        }
        return changeCarMsgOrderInfo;
    }

    public static void setOrderInfo(VolvoChangeCarMsgOrderInfo orderInfo) {
        // A null order is rejected rather than stored.
        if (orderInfo == null)
            throw new RuntimeException("orderInfo is null.");

        VolvoOrderModel.changeCarMsgOrderInfo = orderInfo;
        // Only preferences are updated here; the database copy changes only through saveOrderInfo.
        PrefsHelper.putString("volvoChangeCarMsgOrderInfo", JsonUtils.toJson(VolvoOrderModel.changeCarMsgOrderInfo));
    }

    // 创建订单号
    public static void createVolvoChargeCarMsgOrderNo(Context context, ResponseObjectCallback<HashMap> callback) {
        // Uses the plate-info-change order type on the shared order-number endpoint.
        HttpRequestDao.getWithoutParams(context, ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.PLATE_INFO_CHANGE, callback);
    }

    // 创建本地车辆信息变更订单，并记录订单号
    public static VolvoChangeCarMsgOrderInfo createChangeCarMsgOrder(String orderNo, String createTime) {
        // Builds the order without making it current; setOrderInfo must be called before
        // getOrderInfo or saveOrderInfo can see it.
        VolvoChangeCarMsgOrderInfo info = new VolvoChangeCarMsgOrderInfo();
        // Recorded so getOrderNo can return it later.
        VolvoOrderModel.orderNo = orderNo;
        info.orderNo = orderNo;
        info.createTime = createTime;
        // LOCAL status is the state saveOrderInfo requires before it writes the order to the
        // database.
        info.orderStatus = OrderStatus.LOCAL;
        info.orderType = OrderType.PLATE_INFO_CHANGE;

        // Every nested holder is created here, so each is non-null on return; the vehicle color
        // starts as BLUE.
        info.applyCardInfo = new ApplyCardInfo();
        info.applyCardInfo.vehicleInfoList = new ArrayList<>();
        info.applyCardInfo.vehicleInfo = new VehicleInfo();
        VehicleInfo vehicleInfo = info.applyCardInfo.vehicleInfo;
        vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        info.applyCardInfo.accountHolderInfo = new AccountHolderInfo();
        info.applyCardInfo.accountHolderInfo.identityCard = new IdentityCardInfo();
        info.applyCardInfo.gbossInfo = new GbossInfo();
        info.applyCardInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        info.applyCardInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        info.applyCardInfo.plateCheckResult = new PlateCheckResult();
        return info;
    }

    public static VolvoReActivateOrderInfo createNewOrder(String orderNo, String orderTime){
        VolvoReActivateOrderInfo info = new VolvoReActivateOrderInfo();
        info.orderNo = orderNo;
        info.createTime = orderTime;
        // Status starts null and total money starts at zero.
        info.orderStatus = null;
        info.orderType = OrderType.VOLVO_TWORELEASE;
        // AppSession.accountInfo must be non-null, since its gid is read without a check.
        info.gid = AppSession.accountInfo.gid;

        info.totalMoney = 0;

        // The holder is created only if the constructor left it null; the nested vehicle, gboss
        // and plate-check objects below are always replaced with new ones.
        if(info.volvoLabelTwoReleaseInfo == null){
            info.volvoLabelTwoReleaseInfo = new VolvoReActivateInfo();
        }

        ((VolvoReActivateInfo) info.volvoLabelTwoReleaseInfo).vehicleInfo = new VehicleInfo();
        ((VolvoReActivateInfo) info.volvoLabelTwoReleaseInfo).vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        info.volvoLabelTwoReleaseInfo.gbossInfo = new GbossInfo();
        info.volvoLabelTwoReleaseInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        info.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        info.volvoLabelTwoReleaseInfo.plateCheckResult = new PlateCheckResult();
        return info;
    }

    // 提交订单至服务器
    public static void submitVolvoReActivateOrder(Context context, VolvoReActivateOrderInfo orderInfo,
                                                  ResponseObjectCallback<VolvoReActivateOrderInfo> callback) {
        RequestParams params = new RequestParams();
        // The whole order is sent as a JSON body, and the city type goes in the query string.
        params.setJsonBody(orderInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.SUBMIT_VOLVO_REACTIVATE_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType()
                , params, callback);
    }

    // 提交订单下发
    public static void submitVolvoReActivateOrderIssue(Context context, VolvoReActivateOrderInfo orderInfo,
                                                       ResponseObjectCallback<HashMap> callback) {
        // Sends the same body and query as submitVolvoReActivateOrder to the issue endpoint,
        // reading the response as a map.
        RequestParams params = new RequestParams();
        params.setJsonBody(orderInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.SUBMIT_VOLVO_REACTIVATE_ORDER_ISSUE + "?city_type=" + CityConfig.INSTANCE.getCityType()
                , params, callback);
    }

    // 修改订单状态
    public static void doChangeOrderStatus(Context context,
                                           String orderNo,
                                           String operate,
                                           ResponseObjectCallback<HashMap> callback) {
        // File.separator is "/" on Android, so the URL becomes
        // CHANGE_ORDER_STATUS/<orderNo>/<operate>, sent as a PUT with no parameters.
        HttpRequestDao.putWithoutParams(context, ApiUrls.CHANGE_ORDER_STATUS + File.separator + orderNo + File.separator + operate, callback);
    }
    ///获取车辆安装方式
    public static void getInstallWay(Context context, VehicleInfo.VehicleType vehicleType, ResponseObjectCallback<CarMsgChangeInstallWayConfigInfo> callback) {
        RequestParams params = new RequestParams();
        // The query carries only serviceType TSYW.
        params.put("serviceType", "TSYW");

        HttpRequestDao.getWithParams(context, ApiUrls.INSTALL_WAY_CONFIG, params, callback);
    }

    //-------------------------VolvoRfidReplace标牌补换----------------------------------
    public static void createVolvoRfidReplaceOrderNo(Context context, ResponseObjectCallback<HashMap> callback) {
        // Works like the other order-number calls, but with the label-replace order type.
        HttpRequestDao.getWithoutParams(context, ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.VOLVO_LABELREPLACE, callback);
    }

    public static VolvoRfidReplaceOrderInfo createReplaceOrder(String orderNo, final String createTime, String channelType) {
        VolvoRfidReplaceOrderInfo info = new VolvoRfidReplaceOrderInfo();
        info.orderNo = orderNo;
        info.createTime = createTime;
        info.orderStatus = null;
        info.orderType = OrderType.VOLVO_LABELREPLACE;
        // Reads the signed-in account's gid without a check, so AppSession.accountInfo must be
        // non-null.
        info.gid = AppSession.accountInfo.gid;

        info.totalMoney = 0;

        // Created only if the constructor left it null; its gboss and plate-check parts are always
        // set to new objects.
        if (info.volvoLabelReplaceInfo == null) {
            info.volvoLabelReplaceInfo = new VolvoRfidReplaceInfo();
        }
        info.volvoLabelReplaceInfo.gbossInfo = new GbossInfo();
        info.volvoLabelReplaceInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        info.volvoLabelReplaceInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        info.volvoLabelReplaceInfo.plateCheckResult = new PlateCheckResult();

        // Copied as given; ORDER_CHANNEL_TYPE_VOLVO and ORDER_CHANNEL_TYPE_NETWORK are the two
        // codes defined in this class.
        info.channelType = channelType;
        return info;
    }

    public static void submitVolvoRfidReplaceOrder(Context context, VolvoRfidReplaceOrderInfo orderInfo, ResponseObjectCallback<VolvoRfidReplaceOrderInfo> callback) {
        RequestParams params = new RequestParams();
        // Posted as a JSON body with the city type in the query string; the issue variant below
        // sends the same request and reads the response as a map.
        params.setJsonBody(orderInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.SUBMIT_VOLVO_RFID_REPLACE_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType()
                , params, callback);
    }


    public static void submitVolvoRfidReplaceOrderIssue(Context context, VolvoRfidReplaceOrderInfo orderInfo, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.setJsonBody(orderInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.SUBMIT_VOLVO_RFID_REPLACE_ORDER_ISSUE + "?city_type=" + CityConfig.INSTANCE.getCityType()
                , params, callback);
    }

    //-------------------------------共用函数------------------------------------------
    private static DatabaseHelper getDbHelper(Context context) {
        // Creates one helper with the first context passed and returns that helper on every later
        // call.
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }
        return dbHelper;
    }

    public static String getOrderNo() {
        // Null until createChangeCarMsgOrder has run.
        return orderNo;
    }

}
