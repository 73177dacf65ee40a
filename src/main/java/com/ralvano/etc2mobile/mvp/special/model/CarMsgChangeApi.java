/*
 * Wraps the backend calls for the personal plate-change order flow as static methods. Each method
 * builds its parameters and hands them to HttpRequestDao with the caller's callback, so results
 * arrive only through that callback. The one piece of shared state is the cached city
 * configuration. initConfigInfo fetches it, parses it and stores the raw JSON in preferences, and
 * getConfigInfo later serves the cached copy or re-parses the stored JSON. The other calls are
 * tied together by the order number that createCarMsgChangeOrderNo obtains and createNewOrder
 * writes into the local CarMsgInfo.
 */
package com.ralvano.etc2mobile.mvp.special.model;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.AgentAddressData;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import app.util.DesCipher;
import app.util.Md5Util;
import app.util.PrefsHelper;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 车牌变更相关 接口数据获取与解析
 */
public class CarMsgChangeApi implements Serializable {


    /**
     * Process-wide cache of the parsed config. It is cleared at the start of every initConfigInfo,
     * then filled either by a successful fetch there or lazily from preferences by getConfigInfo.
     */
    private static CarMsgChangeConfigInfo configInfo;



    // 城市配置信息----------------------------------------

    private static CarMsgChangeConfigInfo parseConfigInfo(String jsonValue) {
        // Null or empty input yields null without parsing, which callers treat the same as a parse
        // failure.
        if (TextUtils.isEmpty(jsonValue)) return null;
        // Both flags are required: getBoolean throws when a key is missing or not a boolean, and
        // the catch turns that into a null result rather than a half-filled object.
        try {
            JSONObject json = new JSONObject(jsonValue);
            CarMsgChangeConfigInfo info = new CarMsgChangeConfigInfo();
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
    public static void initConfigInfo(Context context, final ResponseObjectCallback<CarMsgChangeConfigInfo> callback) {
        // Cleared before the request so that, while it is in flight or after it fails,
        // getConfigInfo falls back to the copy saved in preferences instead of returning an older
        // fetched value.
        configInfo = null;
        // Asks for an untyped Object so the raw payload can be turned back into a JSON string for
        // parseConfigInfo.
        HttpRequestDao.getWithoutParams(context, ApiUrls.CONFIG_INFO, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                callback.onFailure(statusCode, headers, errorResponse, e);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object object) {
                // Only a zero errorCode counts as success. Any other code is passed straight to
                // the caller with a null config, because the field was cleared above.
                if (error.errorCode == 0) {
                    // The assignment inside the condition sets configInfo on success. A null
                    // payload or unparsable JSON becomes an onFailure call with no errorResponse,
                    // and the caller never gets handleResponse.
                    if (object == null || (configInfo = parseConfigInfo(object.toString())) == null) { // 暂定为配置信息解析 异常
                        callback.onFailure(statusCode, headers, null, new RuntimeException("deserialize CarMsgChangeConfigInfo failed."));
                        return;
                    }
                    // The raw JSON, not the parsed object, is saved, so getConfigInfo can rebuild
                    // the config after the process restarts.
                    PrefsHelper.putString("vehicleChangeNoConfig", object.toString());
                }
                callback.handleResponse(statusCode, headers, error, configInfo);
            }
        });
    }

    // 只要在入口调了  initConfigInfo,则 configInfo 当前全局唯一拿不到就 取 存储的 ;读 文件失败,暂不处理
    public static CarMsgChangeConfigInfo getConfigInfo() {
        // Double-checked lock so concurrent first reads parse the stored JSON once. If nothing
        // valid is stored, null is returned and the next call tries again.
        if (configInfo == null) {
            synchronized (CarMsgChangeApi.class) {
                if (configInfo == null) {
                    configInfo = parseConfigInfo(PrefsHelper.getString3("vehicleChangeNoConfig"));
                }
            }
        }
        return configInfo;
    }



    // 业务流水生成----------------------------------------

    /**
     * 生成订单的业务流水号
     */
    public static void createCarMsgChangeOrderNo(Context context, ResponseObjectCallback<HashMap> callback) {
        // The order type is fixed to the vehicle-change type, so the number issued belongs to this
        // flow.
        String path = ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.VEHICLE_CHANGE;
        HttpRequestDao.getWithoutParams(context, path, callback);
    }


    // 行驶证识别----------------------------------------

    /**
     * 上传车辆行驶证识别
     */
    public static void checkVehicleLicense(Context context, String orderNo,
                                           String vehicleColor, String vehicleNo, String registerDate, String vin,
                                           ResponseObjectCallback<HashMap> callback) {
        // Sent as request parameters; the key names must match the server's spelling exactly.
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("vehicleColor", vehicleColor);
        params.put("vehicleNumber", vehicleNo);// 注意大小写
        params.put("registerDate", registerDate);// 注意大小写
        params.put("vin", vin);// 注意大小写
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE, params, callback);
    }

    //新车提交接口
    public static void checkVehicleLicenseNew(Context context, String orderNo,String vehicleColor, String vehicleNo,
                                              String registerDate, String vin,
                                              ResponseObjectCallback<NewCarCheckVehicle> callback) {
        // vehicleColor.equals is called below, so a null colour throws before any request is sent.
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
        // Reached for every colour. When vehicleColor matched none of BLUE, YELLOW, GREENWHITE or
        // GREENYELLOW, the request goes out without a carType field.
        params.put("vin", vin);// 注意大小写
        HttpRequestDao.post(context, ApiUrls.CHECK_VEHICLE_LICENSE_NEW, params, callback);
    }

    /**
     * 图片文件上传
     */
    public static void uploadImageFile(Context context, File uploadFile, String orderNo, ResponseObjectCallback<HashMap> callback) {
        RequestParams params = new RequestParams();
        params.put("file", uploadFile);
        params.put("orderNo", orderNo);
        // The hash is computed on the calling thread before the upload starts and travels in the
        // same request as the file.
        params.put("md5", Md5Util.fileMd5(uploadFile));// 和文件一起传入
        params.put("fileType", "image");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_IMAGE_FILE, params, callback);
    }


    // 订单信息提交----------------------------------------
    public static void submitCarMsgOrder(Context context, CarMsgInfo orderInfo, ResponseObjectCallback<CarMsgInfo> callback) {
        RequestParams params = new RequestParams();
        // The whole CarMsgInfo is serialized as the JSON body, so every field set by
        // createNewOrder and by the pages reaches the server.
        params.setJsonBody(orderInfo, "application/json");
        // Tags the submission with the current city type from the shared CityConfig as a query
        // parameter.
        String path = ApiUrls.SUBMIT_CAR_MSG_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType();
        HttpRequestDao.post(context, path, params, callback);
    }




    // 个人车牌变更----------------------------------------


    /**
     * 跟后台无交互 设置基本数据
     */
    public static CarMsgInfo createNewOrder(CarMsgInfo carMsgInfo, String orderNo, String createTime) {
        // 设置基本信息
        carMsgInfo.orderNo = orderNo;
        // Mutates and returns the caller's object, overwriting any earlier order number, status,
        // owner and nested GBOSS and plate-check entities. AppSession.accountInfo must already be
        // set, or reading gid below throws.
        carMsgInfo.createTime = createTime; // 创建时间
        carMsgInfo.orderStatus = null; // 先让 status 订单状态 为空
        carMsgInfo.orderType = OrderType.VEHICLE_CHANGE;
        carMsgInfo.isSelected = false;
        carMsgInfo.gid = AppSession.accountInfo.gid;
        carMsgInfo.totalMoney = 0;

        // 下面是涉及到页面 input 等活动,点击事件 改变的字段
        // 设备所有者 默认选择类型
        carMsgInfo.userType = "1";
        carMsgInfo.gbossInfo = new GbossInfo();
        carMsgInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
        carMsgInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
        // 内层实体先行创建,防止 Null
        carMsgInfo.plateCheckResult = new PlateCheckResult();
        return carMsgInfo;
    }
    /**
     * 根据 订单号 status 修改订单状态
     */
    public static void doChangeOrderStatus(Context context, String orderNo, String status, ResponseObjectCallback<HashMap> callback) {
        // Builds ORDER_STATUS/orderNo/status (File.separator is '/' on Android) and sends a PUT
        // with no body; both values go into the path as given.
        String path = ApiUrls.ORDER_STATUS + File.separator + orderNo + File.separator + status;
        HttpRequestDao.putWithoutParams(context, path, callback);
    }

    // 物流配送接口 信息提交
    public static void submitLogisticsInfo(Context context, String orderNo, String expressNo, String expressComp, ResponseObjectCallback<CarMsgInfo> callback) {
        RequestParams params = new RequestParams();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("expressCompany", expressComp);
        map.put("expressNo", expressNo);
        // Unlike the form-style calls above, the logistics fields are sent as a JSON object body
        // built from the map.
        params.setJsonBody(map, "application/json");
        HttpRequestDao.post(context, ApiUrls.CAR_MSG_LOGISTICS, params, callback);
    }

    /**
     * 获取历史下单列表
     */
    public static void getCarMsgList(Context context, String gid, ResponseListCallback<CarMsgInfo> listCallback) {
        // The query key is spelled Gid with a capital G; the list callback expects CarMsgInfo
        // items.
        String path = ApiUrls.CAR_MSG_LIST + "?Gid=" + gid;
        HttpRequestDao.getWithoutParams(context, path, listCallback);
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

    // 安装方式 api -------------------
    /**
     * 获取安装方式
     */
    public static void getInstallWay(Context context, VehicleInfo.VehicleType vehicleType, final ResponseObjectCallback<CarMsgChangeInstallWayConfigInfo> callback) {
        RequestParams params = new RequestParams();
        // Sends the fixed service type TSYW through get2.
        params.put("serviceType", "TSYW");
        HttpRequestDao.get2(context, ApiUrls.CAR_MSG_INSTALL_WAY, params, callback);
    }



    // 订单详情 页面 api -------------------
    /**
     * 订单详情数据查询
     */
    public static void getOrderDetailInfo(Context context, String orderNo, final ResponseObjectCallback<OrderInfo> callback) {
        // The key comes from native code, and the order number is DES-encrypted with it so the
        // plain number does not appear in the URL.
        String key = NativeUtils.getSecretKey();
        String encryptOrderNo = DesCipher.encryptUrlSafe(key, orderNo); // 对 orderNo 订单编号 进行加密
        // URLEncoder.encode("+") yields %2B. Replacing each plus keeps it from being read as a
        // space when the server decodes the path segment.
        String encodeStr = URLEncoder.encode("+");
        encryptOrderNo = encryptOrderNo.replace("+", encodeStr);
        String path = ApiUrls.ORDER_DETAIL + File.separator + encryptOrderNo;
        HttpRequestDao.getWithoutParams(context, path, callback);
    }


    /**
     * 确认已收妥
     */
    public static void confirmReceived(Context context, OrderInfo orderInfo, String gid, ResponseObjectCallback<Boolean> callback) {
        RequestParams params = new RequestParams();
        // orderInfo must be non-null; only its orderNo is read, and gid is supplied separately by
        // the caller.
        params.put("orderNo", orderInfo.orderNo);
        params.put("gid", gid);

        HttpRequestDao.get2(context, ApiUrls.CAR_MSG_CONFIRM_RECEIVED, params, callback);
    }


}
