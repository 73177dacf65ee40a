/*
 * Covers the label-replacement order flow: installation-way config, order submission, logistics,
 * detail lookup and receipt confirmation. Each is a static call into HttpRequestDao whose result
 * comes back through the caller's callback. The class holds no fields, so each call stands alone.
 */
package com.ralvano.etc2mobile.mvp.special.model;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.util.DesCipher;
import app.session.CityConfig;

public class LabelReplaceApi {
    public static void confirmReceived(Context context, OrderInfo orderInfo, String gid, final ResponseObjectCallback<Boolean> callback) {
        RequestParams params = new RequestParams();
        // Only orderNo is read from orderInfo, so orderInfo must be non-null.
        params.put("orderNo", orderInfo.orderNo);
        params.put("gid", gid);//gid 为个人 为 用户id,集团为 单位id

        HttpRequestDao.get2(context, ApiUrls.LABEL_REPLACE_CONFIRM_RECEIVED, params, callback);
    }

    public static void getInstallWayConfig(Context context, VehicleInfo.VehicleType vehicleType,
                                           final ResponseObjectCallback<SpecialInstallWayConfigInfo> callback) {
        RequestParams params = new RequestParams();
        // Only the fixed service type TSYW is sent.
        params.put("serviceType", "TSYW");

        HttpRequestDao.get2(context, ApiUrls.LABEL_REPLACE_INSTALL_WAY, params, callback);
    }

    public static void getOrderDetailInfo(Context context, String orderNo, final ResponseObjectCallback<OrderInfo> callback) {
        // The order number is DES-encrypted with the key from native code. Each plus is then
        // percent-encoded as %2B so it stays a literal plus in the path segment instead of being
        // decoded as a space.
        String key = NativeUtils.getSecretKey();
        String encryptOrderNo = DesCipher.encryptUrlSafe(key, orderNo); // 对 orderNo 订单编号 进行加密
        String encodeStr = URLEncoder.encode("+");
        encryptOrderNo = encryptOrderNo.replace("+", encodeStr);
        String path = ApiUrls.ORDER_DETAIL + File.separator + encryptOrderNo;
        HttpRequestDao.getWithoutParams(context, path, callback);
    }

    public static void submitLabelReplaceOrder(Context context, LabelReplaceOrderInfo orderInfo, final ResponseObjectCallback<LabelReplaceOrderInfo> callback) {
        RequestParams params = new RequestParams();
        // The whole order object becomes the JSON body, and the current city type is added as a
        // query parameter.
        params.setJsonBody(orderInfo, "application/json");
        String path = ApiUrls.SUBMIT_LABEL_REPLACE_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType();
        HttpRequestDao.post(context, path, params, callback);
    }

    // 物流配送接口
    public static void submitLabelReplaceLogistics(Context context, String orderNo, String expressCompany, String expressNo, final ResponseObjectCallback<LabelReplaceOrderInfo> callback) {
        RequestParams params = new RequestParams();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("expressCompany", expressCompany);
        map.put("expressNo", expressNo);
        // Courier fields go as a JSON object body built from the map.
        params.setJsonBody(map, "application/json");
        HttpRequestDao.post(context, ApiUrls.LABEL_REPLACE_LOGISTICS, params, callback);
    }
}
