/*
 * Handles the vehicle license step of a card application. It captures or picks a license photo
 * (type 1004) and a second photo (type 1005), runs on-device license recognition, uploads the
 * images against an order, and runs server checks on install ways, OBU card numbers, coupons and
 * license fields. A gallery pick for 1004 is recognized by VLCardAPI on a worker thread, and the
 * outcome is sent to resultHandler on the main looper. A scanner result (request 2003) skips that
 * thread but also ends in resultHandler. In both cases resultHandler turns the image Uri into a
 * File and uploads it. cardApi is assigned in launchCameraOrPick and read in onActivityResult for
 * request 2005, so that launch must come first. resultBundle and ocrResults are written from the
 * worker thread as well as from main-thread calls.
 */
package app.presenter3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ApplyRfidInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CheckCouponByAppointFreeInfo;
import com.ralvano.etc2mobile.data.entity.CheckCoupunBean;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.valnofen.landscapevideocapture.BoxCameraActivity;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import app.base.BasePresenter2;
import presenter.ApplyRfidPresenter;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import constant.IntentExtras;
import permission.PermissionRequester;
import app.session.ApiUrls;
import app.util.BitmapUtil;
import app.util.ChineseTextUtils;
import app.util.FileHelper;
import app.util.PermissionUtils;
import app.util.PhotoHelper;
import app.util.StorageUtils;
import app.util.ToastUtil;
import app.view3.RfidView;

public class VehicleLicensePresenter extends BasePresenter2<RfidView> implements
        ApplyRfidPresenter {

    /**
     * Assigned only when the gallery option for type 1004 is chosen. For request 2005,
     * onActivityResult reads this field, not its own cardAPI parameter.
     */
    private VLCardAPI cardApi = null;
    /**
     * Cleared at the start of each recognition and filled on the worker thread; the view is handed
     * a copy, never this list.
     */
    private final ArrayList<String> ocrResults = new ArrayList<String>();

    /**
     * 异步识别行驶证
     *
     * @param bitmapPath 待识别图片地址
     * @param cardApi    卡识别接口
     */
    private void recognizeAsync(final Uri bitmapPath, final VLCardAPI cardApi, final String orderId) {

        // With a null Uri or a null cardApi, nothing happens and no progress is shown.
        if (bitmapPath != null && cardApi != null) {
            getView().showProgress("正在识别...", true);
            // Recognition runs off the main thread; every view call it triggers goes through
            // resultHandler.
            new Thread(() -> VehicleLicensePresenter.this.recognizeImage(bitmapPath, cardApi, orderId)).start();
        }

    }


    /**
     * 识别行驶证。
     */
    private void recognizeImage(Uri imagePath, VLCardAPI cardAPI, String orderId) {
        ocrResults.clear();
        // The picture bytes are read from the Uri. A status of 0 sends message arg1 0; any other
        // status sends arg1 1.
        int status = cardAPI.VLRecognizeBitmapImage(BitmapUtil.readUriBytes(imagePath, context));


        // The message is obtained once up front so that whichever branch runs sends this same
        // message.
        final Message msg = resultHandler.obtainMessage();


        if (status == 0) {


            // Reads exactly ten result slots, indices 0 to 9, and adds every returned value,
            // including nulls.
            for (int i = 0; i < 10; i++) {
                String id = cardAPI.VLGetResult(i);
                ocrResults.add(id);
            }

            //成功返回
            if (ocrResults.size() != 1) {
                // The copy is posted, so a later clear() on the next recognition cannot alter the
                // list the view is showing.
                final ArrayList<String> results = new ArrayList<String>(ocrResults);
                resultHandler.post(() -> getView().showRfidList(results));
            }

            // The bundle carries the image Uri and order id to handleMessage, which performs the
            // upload on the main thread.
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", imagePath);
            resultBundle.putString("orderNo", orderId);
            msg.setData(resultBundle);
            msg.arg1 = 0;
            resultHandler.sendMessage(msg);

        } else {
            //结束识别

            resultHandler.post(() -> getView().hideLoading());
            //返回失败
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", imagePath);
            resultBundle.putString("orderNo", orderId);
            msg.setData(resultBundle);
            msg.arg1 = 1;
            resultHandler.sendMessage(msg);
        }
        cardAPI.d();
    }


    /**
     * 扫描成功后，最终结果
     */
    private Bundle resultBundle;
    /**
     * Bound to the main looper, so handleMessage may touch the view. For arg1 0 it uploads the
     * image as type 1004. For arg1 1 it first shows the recognition-failure message and then
     * uploads the same way. Any other arg1 is ignored.
     */
    final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case 0://成功
                {
                    Bundle bundle = msg.getData();
                    Uri photoFileName_into = bundle.getParcelable("imagePath_into");
                    String orderId = bundle.getString("orderNo");
                    if (photoFileName_into != null) {
                        getView().showLoading();
                        // Converts the Uri to a local File. A null result hides loading, reports
                        // the failure and skips the upload.
                        File Images = FileHelper.getFileFromUri(photoFileName_into, context);
                        if (Images == null) {
                            if (null != getView()) {
                                getView().hideLoading();
                                getView().showError("获取本地图片失败！");
                            }
                            return;
                        }
                        if (ApplyRfidApi.getConfigInfo().vehicleLicenseRecognition) {
                            uploadImage(Images, 1004, orderId);
                        } else {
                            uploadImage(Images, 1004, orderId);
                        }

                    }

                    break;
                }

                case 1://失败
                {
                    // The error is shown, but the photo is still uploaded below.
                    getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                    Bundle bundle = msg.getData();
                    Uri photoFileName_into = bundle.getParcelable("imagePath_into");
                    String orderId = bundle.getString("orderNo");
                    if (photoFileName_into != null) {
                        getView().showLoading();
                        File Images = FileHelper.getFileFromUri(photoFileName_into, context);
                        if (Images == null) {
                            if (null != getView()) {
                                getView().hideLoading();
                                getView().showError("获取本地图片失败！");
                            }
                            return;
                        }
                        if (ApplyRfidApi.getConfigInfo().vehicleLicenseRecognition) {
                            uploadImage(Images, 1004, orderId);
                        } else {
                            uploadImage(Images, 1004, orderId);
                        }

                    }

                    break;
                }

                default: {
                    break;
                }
            }
        }
    };


    @Override
    public void loadInstallWay() {
        getView().showLoading();
        // The install-way query is always made for the passenger-car vehicle type.
        ApplyRfidApi.getInstallWay(context, VehicleInfo.VehicleType.PASSENGER_CAR,
                new ResponseObjectCallback<ApplyRfidInstallWayConfigInfo>(
                        ApplyRfidInstallWayConfigInfo.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showError("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo,
                                               ApplyRfidInstallWayConfigInfo data) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        // Config is shown only when the code is 0 and data is non-null. A code of
                        // 0 with null data falls to the else branch and shows whatever errorInfo
                        // holds.
                        if (errorInfo.errorCode == 0 && null != data) {
                            getView().showRfidConfig(data);
                        } else {
                            getView().showError(errorInfo.errorInfo);
                        }
                    }

                }
        );
    }


    @Override
    public void verifyObuCard(String cardNo) {
        getView().showLoading();
        ApplyRfidApi.verifyCardForObu(context, cardNo,
                new ResponseObjectCallback<String>(
                        String.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showError("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo,
                                               String data) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        // The result only toggles the view's enabled state; the returned data is
                        // not used and no message is shown.
                        getView().setRfidEnabled(errorInfo.errorCode == 0);
                    }

                }
        );
    }

    @Override
    public void showTips() {
        getView().showTipsShade();
    }

    @Override
    public void launchCameraOrPick(final Context context, String permission, int requestType) {
        switch (requestType) {

            case 1004:

                // Type 1004 matches against the SCAN arrays and type 1005 against the CAPTURE
                // arrays; in both, index 0 means the gallery and index 1 means the camera.
                if (permission.equals(SCAN_PERMISSIONS_A[0]) || permission.equals(SCAN_PERMISSIONS_B[0])) {

                    /**
                     * 加载图片
                     */
                    cardApi = VLCardAPI.b();
                    // Even when c returns a non-zero status, the gallery still opens and cardApi
                    // stays non-null, so recognizeAsync will still run on the 2005 result.
                    int status = cardApi.c(context);
                    if (status != 0) {
                        cardApi.d();
                    }


                    // Request 2005 brings the picked image back to onActivityResult, which routes
                    // it to recognizeAsync.
                    PhotoHelper.selectImage((Activity) context, 2005);


                } else if (permission.equals(SCAN_PERMISSIONS_A[1]) || permission.equals(SCAN_PERMISSIONS_B[1])) {
                    Activity activity = (Activity) context;
                    // If the requester returns false, the method returns before the storage and
                    // camera checks.
                    if (!PermissionRequester.requestPermission(activity, 2003, ApiUrls.PermissionType.CAMERA)) {
                        return;
                    }
                    if (StorageUtils.checkSdCardAvailable(context)) {
                        return;
                    }
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                        ToastUtil.showLong(context, "请打开相机权限后重试！");
                    } else {
                        Intent intent = new Intent(context, VehicleScanActivity.class);
                        // The scanner is started with recogMode 1. Its result comes back as
                        // request 2003, carrying a field map, a parse status and the image Uri.
                        intent.putExtra("recogMode", 1);
                        activity.startActivityForResult(intent, 2003);
                    }

                }
                break;

            case 1005:

                if (permission.equals(CAPTURE_PERMISSIONS_A[0]) || permission.equals(CAPTURE_PERMISSIONS_B[0])) {


                    // A gallery pick for type 1005 comes back as request 2007 and is uploaded
                    // directly, without recognition.
                    PhotoHelper.pickImageWithPermission((Activity) context, 2007);


                } else if (permission.equals(CAPTURE_PERMISSIONS_A[1]) || permission.equals(CAPTURE_PERMISSIONS_B[1])) {
                    Activity activity = (Activity) context;
                    if (!PermissionRequester.requestPermission(activity, 2006, ApiUrls.PermissionType.CAMERA)) {
                        return;
                    }
                    if (StorageUtils.checkSdCardAvailable(context)) {
                        return;
                    }
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                        ToastUtil.showLong(context, "请打开相机权限后重试！");
                    } else {
                        Intent intent = new Intent(context, BoxCameraActivity.class);
                        // The capture comes back as request 2006 with the extra "mFileUri" and is
                        // uploaded as type 1005.
                        activity.startActivityForResult(intent, 2006);
                    }

                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onPhotoOptionSelected(String option, int requestType) {
        getView().handlePhotoOption(option, requestType);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data,
                                 String orderId, VLCardAPI cardAPI) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {

                    case 2003: // 行驶证扫描
                        if (data == null) {
                            return;
                        }

                        //获得解析结果
                        HashMap<String, String> jsonData = (HashMap<String, String>) data.getSerializableExtra(IntentExtras.RESULT_DATA);
                        //解析状态
                        int parseStatus = data.getIntExtra(IntentExtras.RESULT_STATUS, -1);
                        Uri imagePath = data.getParcelableExtra(IntentExtras.RESULT_IMAGE_URI);

                        ArrayList<String> resultArray = new ArrayList<>();
                        // Runs jsonData.size() times, reading the value for RESULT_FIELD_KEYS[i]
                        // each time. If the status is non-zero, one "识别失败" entry is added and the
                        // loop stops. For example, status 0 with 5 entries yields 5 values, while
                        // a failed status yields at most 1 entry.
                        for (int i = 0; i < jsonData.size(); i++) {
                            //如果识别失败,直接结束
                            if (parseStatus != 0) {
                                resultArray.add("识别失败");
                                break;
                            } else {
                                // 识别成功
                                resultArray.add(jsonData.get(IntentExtras.RESULT_FIELD_KEYS[i]));
                            }

                        }

                        getView().showLoading();
                        // At least three entries count as a usable result, so a failed scan, which
                        // yields at most one entry, always shows the error.
                        if (resultArray.size() >= 3) {
                            getView().showRfidList(resultArray);
                        } else {
                            //返回失败
                            getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                        }

                        // Whether or not recognition succeeded, the scanned image is sent with
                        // arg1 0 and uploaded as type 1004.
                        resultBundle = new Bundle();
                        final Message msg = resultHandler.obtainMessage();
                        resultBundle.putParcelable("imagePath_into", imagePath);
                        resultBundle.putString("orderNo", orderId);
                        msg.setData(resultBundle);
                        msg.arg1 = 0;
                        resultHandler.sendMessage(msg);


                        break;
                    case 2004:
                        if (data != null && data.getExtras() != null) {
                            getView().showLoading();
                            // Reads the image's Uri from the extra "mFileUri" and uploads the
                            // resulting File as type 1004.
                            Uri imageName = (Uri) data.getExtras().getParcelable("mFileUri");
                            File file = FileHelper.getFileFromUri(imageName, context);
                            if (file != null) {
                                uploadImage(file, 1004, orderId);
                            }

                        }
                        break;
                    case 2006: // 相机拍摄
                        if (data != null && data.getExtras() != null) {
                            getView().showLoading();
                            Uri imageName = (Uri) data.getExtras().getParcelable("mFileUri");
                            // Unlike request 2004, a null File here also hides loading and reports
                            // the failure.
                            File file = FileHelper.getFileFromUri(imageName, context);
                            if (file != null) {
                                uploadImage(file, 1005, orderId);
                            } else {
                                getView().hideLoading();
                                getView().showError("获取本地图片失败！");
                            }
                        }
                        break;
                    case 2005: // 相册选择后识别
                        if (data == null) {
                            return;
                        }

                        // Uses the cardApi field set during launchCameraOrPick. If that field is
                        // null, recognizeAsync does nothing.
                        recognizeAsync(data.getData(), cardApi, orderId);
                        break;
                    case 2007: // 相册选择
                        if (data == null) {
                            return;
                        }
                        File Images = FileHelper.getFileFromUri(data.getData(), context);
                        if (Images == null) {
                            if (null != getView()) {
                                getView().hideLoading();
                                getView().showError("获取本地图片失败！");
                            }
                            return;
                        }
                        uploadImage(Images, 1005, orderId);
                        break;
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void checkCoupon(String couponCode, String appointmentId) {
        // Returns before any request is made when no view is attached.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        RequestParams params = new RequestParams();
        params.setJsonBody(new CheckCouponByAppointFreeInfo(couponCode, appointmentId), "application/json");
        // The coupon code and appointment id go as a JSON body, posted with the application
        // context rather than the screen.
        HttpRequestDao.post(LeSuTongApplication.getContext(), ApiUrls.CHECK_COUPON_BY_APPOINT_FREE, params, new ResponseObjectCallback<CheckCoupunBean>(CheckCoupunBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CheckCoupunBean data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // With a non-zero code or null data, loading is hidden and nothing else is shown.
                if (errorInfo.errorCode == 0) {
                    if (data != null) {
                        getView().showRfidCheck(data);
                    }
                }
            }
        });
    }

    @Override
    public void checkVehicleLicense(String plateNo, String plateType, String vin, String engineNo, String brand, String registerDate) {
        getView().showLoading();
        ApplyRfidApi.checkVehicleLicense(context, plateNo, plateType, vin, engineNo, brand, registerDate,
                new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showError("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo,
                                               NewCarCheckVehicle data) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        // Code 0 checks the success flag. Codes 4002–4003 and 5001–5003 go to
                        // showRfidError, with a default text if the server sent none. Every other
                        // code goes to showError with the server's text.
                        switch (errorInfo.errorCode) {
                            case 0:
                                if (data != null && data.getSuccess() != null) {
                                    // The comparison is case-sensitive, so any value other than
                                    // exactly "true", such as "TRUE", counts as a failed check.
                                    if (data.getSuccess().equals("true")) {
                                        getView().showRfidResult(true, data.getVin());
                                    } else {
                                        getView().showError("行驶证校验失败！");
                                    }
                                } else {
                                    getView().showError("获取数据失败，请稍后重试！");
                                }
                                break;
                            case 4002:
                            case 4003:
                                // The built-in texts are used only when the server left errorInfo
                                // blank; a non-blank server message is shown as sent.
                                if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
                                    if (errorInfo.errorCode == 4002) {
                                        errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“快易行”，与客服联系。";
                                    }
                                    if (errorInfo.errorCode == 4003) {
                                        errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“快易行”，与客服联系。";
                                    }
                                }
                                getView().showRfidError(errorInfo.errorInfo);
                                break;
                            case 5001:
                            case 5002:
                            case 5003:
                                // All three codes, 5001 to 5003, share one default message about
                                // exceeding the allowed number of attempts.
                                if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
                                    errorInfo.errorInfo = "验证失败，您的操作次数已经超过限定次数，请关注微信公众号“快易行”，与客服联系，感谢您的使用。";
                                }
                                getView().showRfidError(errorInfo.errorInfo);
                                break;
                            default:
                                getView().showError(errorInfo.errorInfo);
                                break;
                        }
                    }

                }
        );
    }

    /**
     * 上传图片
     */
    public void uploadImage(final File file, final int type, String orderNum) {
        // Sends the file with the order number. The response map is keyed by file name, as the
        // lookup below shows.
        ApplyCardService.uploadImageFile(context, file, orderNum, new ResponseObjectCallback<HashMap>(
                        HashMap.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showError("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo, HashMap data) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            // Requires a non-null map holding a non-null value under the file's
                            // name. For example, a file named "a.jpg" needs data.get("a.jpg") to
                            // be non-null.
                            if (data != null && data.get(file.getName()) != null) {
                                String url = data.get(file.getName()).toString();
                                getView().showRfidMessage(url, type);
                                getView().showRfidImage(FileHelper.getUriForFile(context, file), type);
                            } else {
                                getView().showError("获取数据失败，请稍后重试！");
                            }
                        } else {
                            getView().showError(errorInfo.errorInfo);
                        }
                    }

                }
        );
    }


}
