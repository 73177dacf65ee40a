/*
 * Static service layer for the card-application flow. It builds RequestParams and posts them
 * through HttpRequestDao for identity, face, vehicle-license, upload, install-way, order
 * submission, refund and deletion calls, and hands the server reply to the caller's callback. It
 * also keeps the current draft order and the application config in static caches. Each cache is
 * mirrored as JSON in PrefsHelper under "applyCardInfo" and "applyCardConfig", so getOrderInfo and
 * getConfigInfo can rebuild it lazily after a restart, while local draft orders per account are
 * also stored in the ApplyCardOrderInfo SQLite table. getInstallWay reads cachedOrderInfo
 * directly, so a draft must be loaded or set first, and checkVehicleLicenseNewTJ stores the car
 * type and VIN that submitApplyCardOrderTJGH later appends to its URL.
 */
package com.ralvano.etc2mobile.mvp.service.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.AgentAddressData;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardRefundOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.IdentityCardInfo;
import com.ralvano.etc2mobile.data.entity.IdentityInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceAndPostInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import app.database.DatabaseHelper;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import app.util.DesCipher;
import util.JsonUtils;
import app.util.LxLog;
import app.util.Md5Util;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;

/**
 * All members are static, so callers use it without an instance and every caller shares the same
 * caches and database helper.
 */
public class ApplyCardService implements Serializable {

  /**
   * Created on the first getDbHelper call and reused by every later database method in this class.
   */
  private static DatabaseHelper dbHelper;

  /**
   * Current draft order in memory; its persisted copy under prefs key "applyCardInfo" is written
   * by setOrderInfo and saveOrderInfo and read back by getOrderInfo while this is null.
   */
  private static BatchApplyCardOrderInfo cachedOrderInfo;

  /**
   * Parsed application config; both initConfigInfo overloads clear it before the request, and it
   * is refilled from the response or, through getConfigInfo, from prefs key "applyCardConfig".
   */
  private static ApplyCardConfigInfo cachedConfigInfo;

  private static boolean configInitializing = false;

  /**
   * Turns config JSON text into an ApplyCardConfigInfo; returns null for null or empty text and
   * for any parse failure, which both initConfigInfo overloads report as a failed response.
   */
  private static ApplyCardConfigInfo parseConfigInfo(String data) {
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    try {
      JSONObject jo = new JSONObject(data);
      ApplyCardConfigInfo configInfo = new ApplyCardConfigInfo();
      // 默认开启车辆图片识别
      configInfo.vehicleLicenseRecognition = true;
      // getBoolean throws JSONException when a key is missing or is not a boolean, so one bad
      // field makes the catch return null instead of a partly filled object.
      configInfo.vehicleLicenseRecognition = jo.getBoolean("vehicleLicenseRecognition");
      configInfo.vehicleLicenseCheck = jo.getBoolean("vehicleLicenseCheck");
      configInfo.identityCardRecognition = jo.getBoolean("identityCardRecognition");
      configInfo.identityCardCheck = jo.getBoolean("identityCardCheck");
      configInfo.faceMobileCheck = jo.getBoolean("faceMobileCheck");
      configInfo.bankCardCheck = jo.getBoolean("bankCardCheck");
      return configInfo;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Sends name and ID number for server-side identity verification under the given order; the
   * reply comes back as a raw HashMap.
   */
  public static void checkIdCard(Context context, String orderNo, String name,
                                 String identityCardNo, String transactionId, ResponseObjectCallback<HashMap> callback) {
    RequestParams params = new RequestParams();
    params.put("orderNo", orderNo);
    params.put("name", name);
    params.put("identityCardNo", identityCardNo);
    params.put("transactionId", transactionId);
    HttpRequestDao.post(context, ApiUrls.ID_CARD_CHECK, params, callback);
  }

  /**
   * Only an image id travels in this request, sent as identityCardSideA, not the image bytes; the
   * current city type from CityConfig is added alongside it.
   */
  public static void recognIdCard(Context context, String orderNo, String imageId,
                                  ResponseObjectCallback<IdentityInfo> callback) {
    RequestParams params = new RequestParams();
    params.put("orderNo", orderNo);
    params.put("identityCardSideA", imageId);
    params.put("city_type", CityConfig.INSTANCE.getCityType());
    HttpRequestDao.post(context, ApiUrls.RECOGNIZE_ID_CARD, params, callback);
  }

  /**
   * The imageId argument is sent as dataPackage and isNew is always true; the result comes back as
   * a raw HashMap.
   */
  public static void cheakFace(Context context, String orderNo, String name,
                               String identityCardNo, String imageId, ResponseObjectCallback<HashMap> callback) {
    RequestParams params = new RequestParams();
    params.put("orderNo", orderNo);
    params.put("name", name);
    params.put("identityCardNo", identityCardNo);
    params.put("dataPackage", imageId);
    params.put("isNew", Boolean.TRUE);
    HttpRequestDao.post(context, ApiUrls.FACE_CHECK, params, callback);
  }

  /**
   * License check keyed by order number that sends registerDate; the three variants below post to
   * VEHICLE_LICENSE_CHECK_NEW instead and add carType and carOwner.
   */
  public static void checkVehicleLicense(Context context, String orderNo, String vehicleColor,
                                         String vehicleNumber, String registerDate, String vin, ResponseObjectCallback<HashMap> callback) {
    RequestParams params = new RequestParams();
    params.put("orderNo", orderNo);
    params.put("vehicleColor", vehicleColor);
    params.put("vehicleNumber", vehicleNumber);
    params.put("registerDate", registerDate);
    params.put("vin", vin);
    HttpRequestDao.post(context, ApiUrls.VEHICLE_LICENSE_CHECK, params, callback);
  }

  /**
   * Maps the plate color to a carType code before posting; info must be non-null because its
   * orderNo is read.
   */
  public static void checkVehicleLicenseNew(Context context, String carOwner, BatchApplyCardOrderInfo info, String vehicleColor,
                                            String vehicleNumber, String registerDate, String vin, ResponseObjectCallback<NewCarCheckVehicle> callback) {
    RequestParams params = new RequestParams();
    params.put("orderNo", info.orderNo);
    params.put("vehicleColor", vehicleColor);
    params.put("vehicleNumber", vehicleNumber);
    // vehicleColor must be non-null since equals is called on it; a color outside these four
    // strings sends no carType at all, e.g. "BLACK" posts only orderNo, color, plate, owner and
    // VIN.
    if (vehicleColor.equals("BLUE")) {
      params.put("carType", "02");
    } else if (vehicleColor.equals("YELLOW")) {
      params.put("carType", "01");
    } else if (vehicleColor.equals("GREENWHITE")) {
      params.put("carType", "52");
    } else if (vehicleColor.equals("GREENYELLOW")) {
      params.put("carType", "51");
    }
    params.put("carOwner", carOwner);
    params.put("vin", vin);
    HttpRequestDao.post(context, ApiUrls.VEHICLE_LICENSE_CHECK_NEW, params, callback);
  }

  /**
   * City-aware variant: it adds city_type and also records the chosen carType code and the VIN in
   * shared prefs, where submitApplyCardOrderTJGH picks them up for its query string.
   */
  public static void checkVehicleLicenseNewTJ(Context context, String carOwner, BatchApplyCardOrderInfo info, String vehicleColor,
                                              String vehicleNumber, String registerDate, String vin, ResponseObjectCallback<NewCarCheckVehicle> callback) {
    RequestParams params = new RequestParams();
    params.put("orderNo", info.orderNo);
    params.put("vehicleColor", vehicleColor);
    params.put("vehicleNumber", vehicleNumber);
    params.put("city_type", CityConfig.INSTANCE.getCityType());
    // Stays empty for an unmatched color, so prefs then hold an empty "cartype" and the later
    // submit URL carries carType= with no value.
    String strType = "";
    if (vehicleColor.equals("BLUE")) {
      params.put("carType", "02");
      strType = "02";
    } else if (vehicleColor.equals("YELLOW")) {
      params.put("carType", "01");
      strType = "01";
    } else if (vehicleColor.equals("GREENWHITE")) {
      params.put("carType", "52");
      strType = "52";
    } else if (vehicleColor.equals("GREENYELLOW")) {
      params.put("carType", "51");
      strType = "51";
    }
    params.put("carOwner", carOwner);
    params.put("vin", vin);
    // Written before the request is sent, so the stored values change even when the check later
    // fails.
    SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "cartype", strType);
    SharedPrefsUtils.putString(LeSuTongApplication.getAppContext(), "vincode", vin);
    HttpRequestDao.post(context, ApiUrls.VEHICLE_LICENSE_CHECK_NEW, params, callback);
  }

  /**
   * Same request as checkVehicleLicenseNew except that the carOwner argument is not used and the
   * literal "1" is sent in its place.
   */
  public static void checkVehicleLicenseWithoutOwner(Context context, String carOwner, BatchApplyCardOrderInfo info, String vehicleColor,
                                                     String vehicleNumber, String registerDate, String vin, ResponseObjectCallback<NewCarCheckVehicle> callback) {
    RequestParams params = new RequestParams();
    params.put("orderNo", info.orderNo);
    params.put("vehicleColor", vehicleColor);
    params.put("vehicleNumber", vehicleNumber);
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
    params.put("carOwner", "1");
    HttpRequestDao.post(context, ApiUrls.VEHICLE_LICENSE_CHECK_NEW, params, callback);
  }

  /**
   * Lazily builds the shared helper; only the Context of the first call is used for construction,
   * and later Contexts are not passed on.
   */
  private static DatabaseHelper getDbHelper(Context context) {
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper(context);
    }
    return dbHelper;
  }

  /**
   * Reads every stored order row for the signed-in account, newest lastUpdatetime first, and
   * returns an empty list when no account is signed in.
   */
  public static ArrayList<OrderInfo> getAllOrderInfos(Context context) {
    ArrayList<OrderInfo> orderInfos = new ArrayList<>();
    if(AppSession.accountInfo == null){
      return orderInfos;
    }
    SQLiteDatabase db = getDbHelper(context).getReadableDatabase();
    Cursor cursor = db.rawQuery(
            "select * from ApplyCardOrderInfo where gid=? order by lastUpdatetime DESC",
            new String[]{AppSession.accountInfo.gid});
    // Rows whose JSON does not map to OrderInfo (readObject yielding null) are skipped rather than
    // ending the whole list.
    while (cursor.moveToNext()) {
      String jsonText = cursor.getString(cursor.getColumnIndex("jsonText"));
      OrderInfo orderInfo = JsonUtils.readObject(jsonText, OrderInfo.class);
      if (orderInfo != null) {
        orderInfos.add(orderInfo);
      }
    }
    // Each method opens and closes its own database handle instead of holding one open between
    // calls.
    cursor.close();
    db.close();
    return orderInfos;
  }

  /**
   * Removes the local row by order number alone, without a gid filter, and leaves the prefs draft
   * untouched; the no-argument overload clears that instead.
   */
  public static void deleteOrderInfo(Context context, OrderInfo orderInfo) {
    SQLiteDatabase db = getDbHelper(context).getWritableDatabase();
    db.execSQL("delete from ApplyCardOrderInfo where orderNo=?", new String[]{orderInfo.orderNo});
    db.close();
  }

  /**
   * Persists the cached draft: always to prefs, and for a LOCAL order with a signed-in account
   * also to SQLite with a fresh timestamp; does nothing when no draft is cached.
   */
  public static void saveOrderInfo(Context context) {
    if (cachedOrderInfo == null) {
      return;
    }
    String jsonText = JsonUtils.toJson(cachedOrderInfo);
    PrefsHelper.putString("applyCardInfo", jsonText);
    if (cachedOrderInfo.orderStatus == OrderStatus.LOCAL && AppSession.accountInfo != null) {
      // Milliseconds since the epoch, stored as text, which getAllOrderInfos sorts on; the JSON is
      // rebuilt afterwards so the prefs copy and the row both carry the new time.
      cachedOrderInfo.lastUpdTime = String.valueOf(new Date().getTime());
      jsonText = JsonUtils.toJson(cachedOrderInfo);
      PrefsHelper.putString("applyCardInfo", jsonText);
      SQLiteDatabase db = getDbHelper(context).getWritableDatabase();
      // Delete followed by insert acts as an upsert keyed by orderNo, so saving the same draft
      // twice leaves a single row.
      db.execSQL("delete from ApplyCardOrderInfo where orderNo=?",
              new String[]{cachedOrderInfo.orderNo});
      db.execSQL(
              "insert into ApplyCardOrderInfo(gid, orderNo, jsonText, lastUpdatetime) values(?, ?, ?, ?)",
              new Object[]{AppSession.accountInfo.gid, cachedOrderInfo.orderNo, jsonText,
                      cachedOrderInfo.lastUpdTime});
      db.close();
      // 已经保存本地待完成的未提交订单
      PrefsHelper.putBoolean(PrefsHelper.getAccountTag(), true);
    }
  }

  /**
   * Clears only the prefs copy by writing an empty string; cachedOrderInfo and any SQLite row
   * remain, so getOrderInfo keeps returning the in-memory draft until the cache is replaced.
   */
  public static void deleteOrderInfo() {
    PrefsHelper.putString("applyCardInfo", "");
  }

  /**
   * Double-checked lazy load from prefs; when readObject yields null the cache stays null and the
   * next call reads prefs again.
   */
  public static BatchApplyCardOrderInfo getOrderInfo() {
    if (cachedOrderInfo == null) {
      synchronized (ApplyCardService.class) {
        if (cachedOrderInfo == null) {
          String jsonText = PrefsHelper.getString("applyCardInfo");
          cachedOrderInfo = JsonUtils.readObject(jsonText, BatchApplyCardOrderInfo.class);
        }
      }
    }
    return cachedOrderInfo;
  }

  /**
   * Rejects null with a RuntimeException, then replaces the cache and overwrites the prefs copy;
   * the SQLite row is only written by saveOrderInfo.
   */
  public static void setOrderInfo(BatchApplyCardOrderInfo orderInfo) {
    if (orderInfo == null) {
      throw new RuntimeException("orderInfo is null.");
    }
    cachedOrderInfo = orderInfo;
    PrefsHelper.putString("applyCardInfo", JsonUtils.toJson(orderInfo));
  }

  /**
   * Builds an empty LOCAL batch order with its nested objects pre-created, so later steps can
   * assign fields such as vehicleInfo.vehicleLicense or identityCard without null checks; the
   * default plate color is BLUE.
   */
  public static BatchApplyCardOrderInfo createNewOrder(String orderNo, String createTime) {
    BatchApplyCardOrderInfo orderInfo = new BatchApplyCardOrderInfo();
    orderInfo.orderNo = orderNo;
    orderInfo.createTime = createTime;
    orderInfo.orderStatus = OrderStatus.LOCAL;
    orderInfo.orderType = OrderType.BATCH_APPLY_CARD;

    orderInfo.applyCardInfo = new ApplyCardInfo();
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
   * Fetches config without a city parameter; on errorCode 0 the body is parsed, cached and saved
   * to prefs, while an empty or unparseable body is reported through onFailure instead of
   * handleResponse.
   */
  public static void initConfigInfo(final Context context, OrderInfo orderInfo,
                                    final ResponseObjectCallback<ApplyCardConfigInfo> callback) {
    // Clearing first means a non-zero error code leaves cachedConfigInfo null, so the callback
    // receives null and getConfigInfo later falls back to the last copy saved in prefs.
    cachedConfigInfo = null;
    configInitializing = false;
    String url = ApiUrls.APPLY_CARD_CONFIG + "";
    HttpRequestDao.getWithoutParams(context, url, new ResponseObjectCallback<Object>(Object.class) {

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable throwable) {
        callback.onFailure(statusCode, headers, data, throwable);
      }

      @Override
      public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object obj) {
        if (error.errorCode == 0) {
          // The assignment inside the condition fills the cache as a side effect; a null obj
          // short-circuits before parsing.
          if (obj == null || (cachedConfigInfo = parseConfigInfo(obj.toString())) == null) {
            callback.onFailure(statusCode, headers, null,
                    new RuntimeException("deserialize ApplyCardConfigInfo failed."));
            return;
          }
          PrefsHelper.putString("applyCardConfig", obj.toString());
        }
        // Non-zero error codes also reach here with the cache still null, leaving the caller to
        // inspect error.
        callback.handleResponse(statusCode, headers, error, cachedConfigInfo);
      }

    });
  }

  /**
   * Same flow as the overload above, but city_code is sent as the city_type query parameter
   * through HttpRequestDao.get.
   */
  public static void initConfigInfo(final Context context, String city_code, OrderInfo orderInfo,
                                    final ResponseObjectCallback<ApplyCardConfigInfo> callback) {
    cachedConfigInfo = null;
    configInitializing = false;
    RequestParams params = new RequestParams();
    params.put("city_type", city_code);
    String url = ApiUrls.APPLY_CARD_CONFIG;
    HttpRequestDao.get(context, url, params, new ResponseObjectCallback<Object>(Object.class) {

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable throwable) {
        callback.onFailure(statusCode, headers, data, throwable);
      }

      @Override
      public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, Object obj) {
        if (error.errorCode == 0) {
          if (obj == null || (cachedConfigInfo = parseConfigInfo(obj.toString())) == null) {
            callback.onFailure(statusCode, headers, null,
                    new RuntimeException("deserialize ApplyCardConfigInfo failed."));
            return;
          }
          PrefsHelper.putString("applyCardConfig", obj.toString());
        }
        callback.handleResponse(statusCode, headers, error, cachedConfigInfo);
      }

    });
  }

  /**
   * Lazily restores the config from prefs, then on every return sets identityCardCheck and
   * vehicleLicenseRecognition to false on the shared object, whatever the server sent.
   */
  public static ApplyCardConfigInfo getConfigInfo() {
    if (cachedConfigInfo == null) {
      synchronized (ApplyCardService.class) {
        if (cachedConfigInfo == null) {
          String data = PrefsHelper.getString("applyCardConfig");
          cachedConfigInfo = parseConfigInfo(data);
        }
      }
    }
    cachedConfigInfo.identityCardCheck = false;
    cachedConfigInfo.vehicleLicenseRecognition = false;
    return cachedConfigInfo;
  }

  /**
   * Asks the server to create an APPLY_CARD order by appending orderType to the URL; the
   * two-argument overload above only builds a local object with no network call.
   */
  public static void createNewOrder(Context context,
                                    ResponseObjectCallback<HashMap> callback) {
    HttpRequestDao.getWithoutParams(context,
            ApiUrls.CREATE_ORDER + "?orderType=" + OrderType.APPLY_CARD, callback);
  }

  public static void getDefaultPostAddress(Context context,
                                           ResponseObjectCallback<InvoiceAndPostInfo> callback) {
    String url = ApiUrls.DEFAULT_POST_ADDRESS + "/" + "1" + "/" + "10";
    HttpRequestDao.getWithoutParams(context, url, callback);
  }

  public static void getServerAgentAddresses(Context context,
                                             ResponseObjectCallback<AgentAddressData> callback) {
    HttpRequestDao.getWithoutParams(context, ApiUrls.AGENT_ADDRESSES, callback);
  }

  /**
   * Sends the file, its MD5 from Md5Util, the order number and fileType "image"; uploadVideoFile
   * differs only by fileType "media".
   */
  public static void uploadImageFile(Context context, File file, String orderNo,
                                     ResponseObjectCallback<HashMap> callback) {
    RequestParams params = new RequestParams();
    params.put("file", file);
    params.put("orderNo", orderNo);
    params.put("md5", Md5Util.fileMd5(file));
    params.put("fileType", "image");
    HttpRequestDao.post(context, ApiUrls.UPLOAD_FILE, params, callback);
  }

  public static void uploadVideoFile(Context context, File file, String orderNo,
                                     ResponseObjectCallback<HashMap> callback) {
    RequestParams params = new RequestParams();
    params.put("file", file);
    params.put("orderNo", orderNo);
    params.put("md5", Md5Util.fileMd5(file));
    params.put("fileType", "media");
    HttpRequestDao.post(context, ApiUrls.UPLOAD_FILE, params, callback);
  }

  /**
   * Reads the cached draft directly, so cachedOrderInfo must be set with a non-empty
   * vehicleInfoList before this call; the vehicle type is taken from the first vehicle only.
   */
  public static void getInstallWay(Context context,
                                   ResponseObjectCallback<ApplyCardInstallWayConfigInfo> callback) {
    RequestParams params = new RequestParams();
    params.put("vehicleType", cachedOrderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType);
    params.put("serviceType", SharedPrefsUtils.getString(context, "serviceType"));

    // Chosen from cardTypeNew: "1" gives HC for a TRUCK or KC otherwise, "2" BJYH, "3" HXYH, "9"
    // XBZZXBKC, and any other value sends an empty string; e.g. "1" with a non-truck first vehicle
    // sends KC.
    String feeOption = "";
    if ("1".equals(cachedOrderInfo.cardTypeNew)) {
      List<VehicleInfo> list = cachedOrderInfo.applyCardInfo.vehicleInfoList;
      if (list != null && list.size() > 0) {
        if (VehicleInfo.VehicleType.TRUCK == cachedOrderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
          feeOption = "HC";
        } else {
          feeOption = "KC";
        }
      }
    } else if ("2".equals(cachedOrderInfo.cardTypeNew)) {
      feeOption = "BJYH";
    } else if ("3".equals(cachedOrderInfo.cardTypeNew)) {
      feeOption = "HXYH";
    } else if ("9".equals(cachedOrderInfo.cardTypeNew)) {
      feeOption = "XBZZXBKC";
    }
    params.put("feeOption", feeOption);
    params.put("city_type", CityConfig.INSTANCE.getCityType());

    HttpRequestDao.get(context, ApiUrls.INSTALL_WAY, params, callback);
  }

  /**
   * Modifies the passed order in place: LOCAL status is cleared so it is not serialized, and flag
   * comes from prefs "flagName" (default "0") for card types "2" and "3", or is "1" otherwise.
   */
  public static void submitApplyCardOrder(Context context, BatchApplyCardOrderInfo orderInfo,
                                          ResponseObjectCallback<BatchApplyCardOrderInfo> callback) {
    RequestParams params = new RequestParams();
    if (orderInfo.orderStatus == OrderStatus.LOCAL) {
      orderInfo.orderStatus = null;
    }

    if ("2".equals(orderInfo.cardTypeNew) || "3".equals(orderInfo.cardTypeNew)) {
      orderInfo.flag =
              SharedPrefsUtils.getStringWithDefault(LeSuTongApplication.getAppContext(), "flagName", "0");
    } else {
      orderInfo.flag = "1";
    }
    params.setJsonBody(orderInfo, "application/json");
    // city_type and the app version code travel in the query string while the whole order goes as
    // the JSON body.
    HttpRequestDao.post(context, ApiUrls.SUBMIT_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType() + "&versionNo=" + AppSession.versionCode, params,
            callback);
  }

  /**
   * 提交订单，支付项清空且金额置零
   */
  public static void submitApplyCardOrderForVolvo(Context context,
                                                  BatchApplyCardOrderInfo orderInfo,
                                                  ResponseObjectCallback<BatchApplyCardOrderInfo> callback) {
    RequestParams params = new RequestParams();
    if (orderInfo.orderStatus == OrderStatus.LOCAL) {
      orderInfo.orderStatus = null;
    }
    // Replacing payItem with an empty PayItemInfo and zeroing totalMoney changes the caller's
    // object, so any cache holding that same object also shows a zero total afterwards.
    orderInfo.payItem = new PayItemInfo();
    orderInfo.totalMoney = 0;
    params.setJsonBody(orderInfo, "application/json");
    HttpRequestDao.post(context, ApiUrls.SUBMIT_ORDER_VOLVO + "?city_type=" + CityConfig.INSTANCE.getCityType(), params, callback);

  }

  /**
   * 删除订单
   */
  public static void deleteOrderForVolvoAndChinaMobile(Context context, OrderInfo orderInfo,
                                                       ResponseObjectCallback<HashMap> callback) {
    RequestParams params = new RequestParams();
    // The order number is sent encrypted by DesCipher.encryptUrlSafe with the key from
    // NativeUtils.getSecretKey, and status "4" is sent as a literal.
    params.put("orderNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), orderInfo.orderNo));
    params.put("status", "4");
    HttpRequestDao.post(context, ApiUrls.DELETE_ORDER, params, callback);
  }

  /**
   * Variant whose flag comes from prefs "tjghFlagName" for card types "2", "3" and "9"; carType
   * and vin are read back from prefs and appended to the URL.
   */
  public static void submitApplyCardOrderTJGH(Context context, BatchApplyCardOrderInfo orderInfo,
                                              ResponseObjectCallback<BatchApplyCardOrderInfo> callback) {
    LxLog.debug("submitApplyCardOrderTJGH");
    RequestParams params = new RequestParams();
    if (orderInfo.orderStatus == OrderStatus.LOCAL) {
      orderInfo.orderStatus = null;
    }
    OrderStatus toPay = OrderStatus.TO_PAY;
    if ("2".equals(orderInfo.cardTypeNew) || "3".equals(orderInfo.cardTypeNew) || "9".equals(orderInfo.cardTypeNew)) {
      orderInfo.flag =
              SharedPrefsUtils.getStringWithDefault(LeSuTongApplication.getAppContext(), "tjghFlagName", "0");
    } else {
      orderInfo.flag = "1";
    }
    params.setJsonBody(orderInfo, "application/json");
    // These hold the values stored by the last checkVehicleLicenseNewTJ call, so that check must
    // run for the same vehicle before this submit.
    String cartype = SharedPrefsUtils.getString(LeSuTongApplication.getAppContext(), "cartype");
    String vincode = SharedPrefsUtils.getString(LeSuTongApplication.getAppContext(), "vincode");
    HttpRequestDao.post(context, ApiUrls.SUBMIT_ORDER + "?city_type=" + CityConfig.INSTANCE.getCityType() + "&carType=" + cartype + "&vin=" + vincode, params,
            callback);
  }

  /**
   * Checks only the delivery fields: install way must be set, HOME_SERVICE and POST need address,
   * AGENT_POS needs agentAddress; the first missing item's message is appended and false returned.
   */
  public static boolean verifyOrderInfo(BatchApplyCardOrderInfo orderInfo, StringBuilder cannotVerifyReason) {
    if (orderInfo.installWay == null) {
      cannotVerifyReason.append("办理方式未填写，请您填写完整信息！");
      return false;
    }

    if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE && orderInfo.address == null) {
      cannotVerifyReason.append("安装地址未填写，请您填写完整信息！");
      return false;
    }

    if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.POST && orderInfo.address == null) {
      cannotVerifyReason.append("邮寄地址未填写，请您填写完整信息！");
      return false;
    }

    if (orderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS && orderInfo.agentAddress == null) {
      cannotVerifyReason.append("邮寄地址未填写，请您填写完整信息！");
      return false;
    }

    return true;
  }

  /**
   * Overload that discards the reason text; orderInfo.applyCardInfo.vehicleInfo must be non-null
   * because its vehicleType is read.
   */
  public static boolean verifyPromotionInfo(BatchApplyCardOrderInfo orderInfo, PromotionInfo promotionInfo) {
    return verifyPromotionInfo(orderInfo.installWay, orderInfo.applyCardInfo.vehicleInfo.vehicleType, promotionInfo, new StringBuilder());
  }

  public static boolean verifyPromotionInfo(BatchApplyCardOrderInfo orderInfo, PromotionInfo promotionInfo, StringBuilder cannotVerifyReason) {
    return verifyPromotionInfo(orderInfo.installWay, orderInfo.applyCardInfo.vehicleInfo.vehicleType, promotionInfo, cannotVerifyReason);
  }

  /**
   * Checks run in order and stop at the first failure: BUSINESS_HALL rejects HOME_SERVICE and
   * COURIE promotions, HOME_SERVICE rejects COURIE, AGENT_POS and POST reject every promotion, and
   * install ways not named here pass.
   */
  public static boolean verifyPromotionInfo(BatchApplyCardOrderInfo.InstallWay installWay, VehicleInfo.VehicleType vehicleType,
                                            PromotionInfo promotionInfo, StringBuilder cannotVerifyReason) {
    if (installWay == null) {
      cannotVerifyReason.append("办理方式为空，请先选择办理方式！");
      return false;
    }

    if (vehicleType == null) {
      cannotVerifyReason.append("车辆类型为空，请先选择车辆类型！");
      return false;
    }

    // promotionInfo is dereferenced from here on, so it must be non-null once install way and
    // vehicle type are present; e.g. a TRUCK with an OBU promotion fails here before install way
    // is examined.
    if (vehicleType == VehicleInfo.VehicleType.TRUCK && promotionInfo.promotionType == PromotionInfo.PromotionType.OBU) {
      cannotVerifyReason.append("车辆类型不符合优惠条件！");
      return false;
    }

    if (installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL) {
      if (promotionInfo.promotionType == PromotionInfo.PromotionType.HOME_SERVICE) {
        cannotVerifyReason.append("办理方式不符合优惠条件！");
        return false;
      } else if (promotionInfo.promotionType == PromotionInfo.PromotionType.COURIE) {
        cannotVerifyReason.append("办理方式不符合优惠条件！");
        return false;
      }
    }

    if (installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
      if (promotionInfo.promotionType == PromotionInfo.PromotionType.COURIE) {
        cannotVerifyReason.append("办理方式不符合优惠条件！");
        return false;
      }
    }

    if (installWay == BatchApplyCardOrderInfo.InstallWay.AGENT_POS) {

      cannotVerifyReason.append("办理方式不符合优惠条件！");
      return false;
    }

    if (installWay == BatchApplyCardOrderInfo.InstallWay.POST) {

      // POST picks a truck-specific message but returns false either way.
      if (vehicleType == VehicleInfo.VehicleType.TRUCK) {
        cannotVerifyReason.append("货车邮寄方式不支持此优惠券！");
      } else {
        cannotVerifyReason.append("办理方式不符合优惠条件！");
      }
      return false;
    }
    return true;
  }

  // 获取退款原因
  public static void getRefundType(final Context context, final OrderInfo orderInfo,
                                   ResponseListCallback<RefundAuditOrder> callback) {
    // Only CHANGE_FIRST_TO_SECOND_CARD orders use their own reason list; every other order type
    // uses the default endpoint.
    String url;
    if (orderInfo.orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD) {
      url = ApiUrls.REFUND_FIRST_TO_SECOND;
    } else {
      url = ApiUrls.REFUND_DEFAULT;
    }
    HttpRequestDao.getWithoutParams(context, url, callback);
  }

  // 退款
  public static void submitRefundApply(final Context context, String orderNo,
                                       String refundTypeCode, String refundTypeValue, ResponseObjectCallback<ApplyCardRefundOrderInfo> callback) {
    // Posts the chosen reason's code and value with the order number; the reply is parsed as
    // ApplyCardRefundOrderInfo.
    RequestParams params = new RequestParams();
    params.put("orderNo", orderNo);
    params.put("refundTypeCode", refundTypeCode);
    params.put("refundTypeValue", refundTypeValue);
    HttpRequestDao.post(context, ApiUrls.SUBMIT_REFUND, params, callback);
  }

  // 退款详情
  public static void getRefundOrderDetail(final Context context, String orderNo,
                                          ResponseObjectCallback<ApplyCardRefundOrderInfo> callback) {
    // The encrypted order number becomes a path segment after File.separator, which is "/" on
    // Android, and each "+" is percent-encoded so it is not read as a space, e.g. "a+b" becomes
    // "a%2Bb".
    String url = ApiUrls.REFUND_ORDER_DETAIL + File.separator + DesCipher
            .encryptUrlSafe(NativeUtils.getSecretKey(), orderNo)
            .replace("+", URLEncoder.encode("+"));
    HttpRequestDao.getWithoutParams(context, url, callback);
  }

  // 获取咨询内容
  public static void getCueInformation(Context context, ResponseObjectCallback<HashMap> callback) {
    // Plain GET with no parameters; the reply is handed back as a raw HashMap.
    HttpRequestDao.getWithoutParams(context, ApiUrls.CUE_INFORMATION, callback);
  }

}
