/*
 * Backs the group plate-number change flow, combining server calls with a locally kept draft
 * order. The draft lives in a static field mirrored to preferences under modifyVehicleNoInfo.
 * While its status is LOCAL, saveOrderInfo also copies it into the ModifyVehicleNoOrderInfo SQLite
 * table, from which getAllOrderInfos lists the current user's drafts, newest first. City config is
 * cached in the same lazy way: initConfigInfo fetches it and getConfigInfo rebuilds it from
 * preferences. destory drops all three static references so the next access reloads from storage.
 */
package com.ralvano.etc2mobile.mvp.special.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.AgentAddressData;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoConfigInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoOrderInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.database.DatabaseHelper;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import util.JsonUtils;
import app.util.Md5Util;
import app.util.PrefsHelper;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 集团车牌号码变更相关 接口数据获取与解析
 */
public class ModifyVehicleNoApi implements Serializable {

    /**
     * Current draft. It is loaded lazily from preferences by getOrderInfo and replaced by
     * setOrderInfo.
     */
    private static ModifyVehicleNoOrderInfo orderInfo;
    private static ModifyVehicleNoConfigInfo configInfo;



    /**
     * Built from the first Context passed to getDbHelper and reused until destory clears it.
     */
    private static DatabaseHelper dbHelper;

    private static DatabaseHelper getDbHelper(Context context) {
        if (dbHelper == null) dbHelper = new DatabaseHelper(context);
        return dbHelper;
    }

    // 城市配置信息----------------------------------------

    private static ModifyVehicleNoConfigInfo parseConfigInfo(String jsonValue) {
        if (TextUtils.isEmpty(jsonValue)) return null;
        // Both boolean keys are required: getBoolean throws on a missing or non-boolean value, and
        // the catch returns null.
        try {
            JSONObject json = new JSONObject(jsonValue);
            ModifyVehicleNoConfigInfo info = new ModifyVehicleNoConfigInfo();
            info.vehicleLicenseRecognition = true;
            // 是否支持行驶证识别
            info.vehicleLicenseRecognition = json.getBoolean("vehicleLicenseRecognition");
            // 是否支持车牌比对
            info.vehicleLicenseCheck = json.getBoolean("vehicleLicenseCheck");
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取配置信息
     */
    public static void initConfigInfo(Context context, final ResponseObjectCallback<ModifyVehicleNoConfigInfo> callback) {
        // Cleared first, so getConfigInfo falls back to the stored copy until this request
        // succeeds.
        configInfo = null;
        HttpRequestDao.getWithoutParams(context, ApiUrls.CONFIG_INFO, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.onFailure(statusCode, headers, errorResponse, e);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object object) {
                // A nonzero errorCode skips parsing and storage and passes the error on with a
                // null config.
                if (error.errorCode == 0) {
                    // A null payload or a failed parse is reported through onFailure, and the
                    // method returns without calling handleResponse.
                    if (object == null || (configInfo = parseConfigInfo(object.toString())) == null) { // 暂定为配置信息解析 异常
                        callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize ModifyVehicleNoConfigInfo failed."));
                        return;
                    }
                    // The raw JSON is kept under its own key, separate from the copy the
                    // plate-change flow stores.
                    PrefsHelper.putString("modifyVehicleNoConfig", object.toString());
                }
                callback.handleResponse(statusCode, headers, error, configInfo);
            }
        });
    }

    // 只要在入口调了  initConfigInfo,则 configInfo 当前全局唯一拿不到就 取 存储的 ;读 文件失败,暂不处理
    public static ModifyVehicleNoConfigInfo getConfigInfo() {
        // Double-checked lazy load. null is returned, and the load is retried on the next call,
        // when nothing valid is stored.
        if (configInfo == null) {
            synchronized (ModifyVehicleNoApi.class) {
                if (configInfo == null) {
                    configInfo = parseConfigInfo(PrefsHelper.getString3("modifyVehicleNoConfig"));
                }
            }
        }
        return configInfo;
    }



    // 业务流水生成----------------------------------------

    /**
     * 生成订单的业务流水号
     */
    public static void createNewChangeLicensePlateNumOrder(Context context, ResponseObjectCallback<HashMap> callback) {
        // The order type is fixed to MODIFY_VEHICLE_NO. This overload asks the server for a
        // number; the local overload with the same name only builds the object.
        String path = ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.MODIFY_VEHICLE_NO;
        HttpRequestDao.getWithoutParams(context, path, callback);
    }


    // 行驶证识别----------------------------------------

    /**
     * 上传车辆行驶证识别
     */
    public static void checkVehicleLicense(Context context, String orderNo,
                                           String vehicleColor, String vehicleNo, String registerDate, String vin,
                                           ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNo);// 注意大小写
        params.put("registerDate", registerDate);// 注意大小写
        params.put("vin", vin);// 注意大小写
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE, params, callback);
    }

    //新车提交接口
    public static void checkVehicleLicenseNew(Context context, String orderNo,String vehicleColor, String vehicleNo,String registerDate, String vin,ResponseObjectCallback<NewCarCheckVehicle> callback) {
        // vehicleColor must be non-null. BLUE, YELLOW, GREENWHITE and GREENYELLOW map to carType
        // 02, 01, 52 and 51, and any other colour sends no carType.
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNo);// 注意大小写
        // 按车辆颜色上传车辆类型编码
        if (vehicleColor.equals("BLUE")) {
            params.put("carType", "02");
        } else if (vehicleColor.equals("YELLOW")) {
            params.put("carType", "01");
        } else if (vehicleColor.equals("GREENWHITE")) {
            params.put("carType", "52");
        } else if (vehicleColor.equals("GREENYELLOW")) {
            params.put("carType", "51");
        }
        params.put("vin", vin);// 注意大小写
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE_NEW, params, callback);
    }



    /**
     * 清空缓存的数据库帮助类、订单与配置信息
     */
    public static void destory() {
        // Only the references are dropped; preferences and database rows remain, so the next
        // getOrderInfo or getConfigInfo reloads from them.
        dbHelper = null;
        orderInfo = null;
        configInfo = null;
    }

    public static void deleteOrderInfo(Context context, OrderInfo orderInfo) {
        // Removes the draft row for this order number. The database is closed at the end of each
        // method, so every method reopens it.
        SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
        database.execSQL("delete from ModifyVehicleNoOrderInfo where orderNo=?", new String[]{orderInfo.orderNo});
        database.close();
    }

    public static ArrayList<OrderInfo> getAllOrderInfos(Context context) {//当前用户 所有订单
        ArrayList<OrderInfo> orderInfos = new ArrayList<>();
        // Without a logged-in account, an empty list is returned and the database is not opened.
        if (AppSession.accountInfo == null) return orderInfos;
        SQLiteDatabase database = getDbHelper(context).getReadableDatabase();
        // Rows are filtered to the session's gid and sorted by lastUpdateTime, newest first.
        Cursor cursor = database.rawQuery("select * from ModifyVehicleNoOrderInfo where gid=? order by lastUpdateTime DESC", new String[]{AppSession.accountInfo.gid});
        while (cursor.moveToNext()) {
            String jsonText = cursor.getString(cursor.getColumnIndex("jsonText"));
            // Each row's JSON is read as the base OrderInfo type; rows that fail to parse are
            // skipped rather than ending the loop.
            OrderInfo orderInfo = JsonUtils.readObject(jsonText, OrderInfo.class);
            if (orderInfo != null) orderInfos.add(orderInfo);
        }
        cursor.close();
        database.close();
        return orderInfos;
    }

    /**
     * 根据 订单号 status 修改订单状态
     */
    public static void doChangeOrderStatus(Context context, String orderNo, String status, ResponseObjectCallback<HashMap> callback) {
        // Sends a PUT to ORDER_STATUS/orderNo/status with no body; File.separator is '/' on
        // Android.
        String path = ApiUrls.ORDER_STATUS + File.separator + orderNo + File.separator + status;
        HttpRequestDao.putWithoutParams(context, path, callback);
    }



    // 订单信息提交----------------------------------------
    public static void submitModifyVehicleOrder(Context context, ModifyVehicleNoOrderInfo orderInfo, ResponseObjectCallback<ModifyVehicleNoOrderInfo> callback) {
        RequestParams params = new RequestParams();
        // LOCAL is a client-side status. It is cleared on the caller's own object before
        // serializing, so after this call saveOrderInfo no longer writes that order to the
        // database.
        if (orderInfo.orderStatus == OrderStatus.LOCAL) orderInfo.orderStatus = null;
        params.setJsonBody(orderInfo, "application/json");
        String path = ApiUrls.SUBMIT_MODIFY_VEHICLE_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType();
        HttpRequestDao.post(context, path, params, callback);
    }

    // 集团车牌号码变更 订单信息核对 提交
    public static void validVehicleInfo(Context context, HashMap map, ResponseListCallback<ModifyVehicleNoOrderInfo> callback) {
        RequestParams params = new RequestParams();
        // The caller's map is sent unchanged as the JSON body; the reply is read as a list of
        // orders.
        params.setMapBody(map, "application/json");
        HttpRequestDao.post(context, ApiUrls.VALID_VEHICLE_INFO, params, callback);
    }


    /**
     * 图片文件上传
     */
    public static void uploadImageFile(Context context, File uploadFile, String orderNo, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.put("file", uploadFile);
        params.put("orderNo", orderNo);
        // The file hash is computed on the calling thread before the upload and travels with it.
        params.put("md5", Md5Util.fileMd5(uploadFile));// 和文件一起传入
        params.put("fileType", "image");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_IMAGE_FILE, params, callback);
    }





    /**
     * 是否有上次提交 未完成订单记录
     */
    public static ModifyVehicleNoOrderInfo getOrderInfo() {
        // Lazy double-checked load of the draft from preferences; the result is null when nothing
        // is stored or the JSON fails to parse.
        if (orderInfo == null) {
            synchronized (ModifyVehicleNoApi.class) {
                if (orderInfo == null) {
                    orderInfo = JsonUtils.readObject(PrefsHelper.getString3("modifyVehicleNoInfo"), ModifyVehicleNoOrderInfo.class);
                }
            }
        }
        return orderInfo;
    }
    public static void setOrderInfo(ModifyVehicleNoOrderInfo orderInfo) {
        // A null draft is rejected with an exception rather than clearing the stored one.
        if (orderInfo == null) {
            throw new RuntimeException("orderInfo is null.");
        }
        ModifyVehicleNoApi.orderInfo = orderInfo;
        // Written to preferences right away; the database copy is only updated by saveOrderInfo.
        PrefsHelper.putString("modifyVehicleNoInfo", JsonUtils.toJson(orderInfo));
    }

    public static void saveOrderInfo(Context context) {
        // With no draft in memory there is nothing to save.
        if (orderInfo == null) return;
        String jsonText = JsonUtils.toJson(orderInfo);
        // Preferences get the current JSON even for orders that are no longer LOCAL, or when
        // nobody is logged in.
        PrefsHelper.putString("modifyVehicleNoInfo", jsonText);
        // Only a LOCAL draft with a logged-in user reaches the database. Its timestamp is
        // refreshed and the JSON re-serialized, so preferences and the row both carry the new
        // time.
        if (orderInfo.orderStatus == OrderStatus.LOCAL && AppSession.accountInfo != null) {
            orderInfo.lastUpdTime = String.valueOf((new Date()).getTime());
            jsonText = JsonUtils.toJson(orderInfo);
            PrefsHelper.putString("modifyVehicleNoInfo", jsonText);
            SQLiteDatabase database = getDbHelper(context).getWritableDatabase();
            // Delete-then-insert replaces the row for this order number: saving the same draft
            // twice leaves one row with the newer lastUpdateTime.
            database.execSQL("delete from ModifyVehicleNoOrderInfo where orderNo=?", new String[]{orderInfo.orderNo});
            database.execSQL("insert into ModifyVehicleNoOrderInfo(gid, orderNo, jsonText, lastUpdateTime) values(?, ?, ?, ?)", new Object[]{AppSession.accountInfo.gid, orderInfo.orderNo, jsonText, orderInfo.lastUpdTime});
            database.close();
        }
    }


    /**
     * 跟后台无交互 设置基本数据
     */
    public static ModifyVehicleNoOrderInfo createNewChangeLicensePlateNumOrder(String orderNo, String createTime) {
        // Builds a fresh object without contacting the server, unlike the plate-change
        // createNewOrder, which fills a passed-in one.
        ModifyVehicleNoOrderInfo modifyVehicleNoOrderInfo = new ModifyVehicleNoOrderInfo();
        // 设置基本信息
        modifyVehicleNoOrderInfo.orderNo = orderNo;
        modifyVehicleNoOrderInfo.createTime = createTime; // 创建时间
        // LOCAL is what lets saveOrderInfo store this draft in the database, and
        // submitModifyVehicleOrder strips it.
        modifyVehicleNoOrderInfo.orderStatus = OrderStatus.LOCAL; // 先让 status 订单状态 为 待提交
        modifyVehicleNoOrderInfo.orderType = OrderType.MODIFY_VEHICLE_NO;
        // vehicleInfo and its licence are pre-created as well, alongside the GBOSS and plate-check
        // objects.
        modifyVehicleNoOrderInfo.vehicleInfo = new VehicleInfo();
        modifyVehicleNoOrderInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        modifyVehicleNoOrderInfo.gbossInfo = new GbossInfo();
        modifyVehicleNoOrderInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        modifyVehicleNoOrderInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        // 内层实体先行创建,防止 Null
        modifyVehicleNoOrderInfo.plateCheckResult = new PlateCheckResult();
        return modifyVehicleNoOrderInfo;
    }




    // 查询 ETC 卡是否已被用户绑定
    public static void isBindByUser(Context context, String etcCardNo, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        // The ETC card number is the only parameter of the lookup.
        params.put("etcCardNo", etcCardNo);

        HttpRequestDao.get2(context, ApiUrls.IS_BIND_BY_USER, params, callback);
    }


    /**
     * 取消订单
     */
    public static void doRevocationOrderStatus(Context context, String orderNo, String reason, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Cancellation sends userType 3 with the order number and reason as a JSON body.
        map.put("userType", "3");
        map.put("orderNo", orderNo);
        map.put("reasonStr", reason);
        params.setMapBody(map, "application/json");
        HttpRequestDao.post(context, ApiUrls.REVOKE_ORDER, params, callback);
    }



    // 修改订单状态
    public static void doModifyOrderStatus(Context context, String orderNo, String reason, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The gid comes from the session, so AppSession.accountInfo must be set or this line
        // throws.
        map.put("gid", AppSession.accountInfo.gid);
        map.put("orderNo", orderNo);
        params.setMapBody(map, "application/json");
        HttpRequestDao.post(context, ApiUrls.MODIFY_ORDER_STATUS, params, callback);
    }

    /**
     * 获取服务网点地址
     */
    public static void getServerAgentAddresses(Context context, ResponseObjectCallback<AgentAddressData> callback) {
        HttpRequestDao.getWithoutParams(context, ApiUrls.AGENT_ADDRESSES, callback);
    }

    public static AgentAddressData getLocalAgentAddresses() {
        return null;
    }

}
