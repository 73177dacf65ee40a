/*
 * Drives a vehicle reactivation screen. It opens the gallery or a camera activity for license and
 * box photos, recognizes a license photo with VLCardAPI on a worker thread, uploads images and
 * records the returned server paths on the view, validates license fields, and submits the order.
 * Each picker or camera is launched with a request code, and handleActivityResult or
 * handleScanResult later routes that code to recognition or upload. The worker thread reports back
 * through resultHandler on the main looper, passing the image Uri and order number in a Bundle.
 * Submitting runs two requests in sequence: the order first, then, if it was accepted, the issue
 * step.
 */
package app.volvo.obu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateConfigInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoOrderModel;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;
import com.valnofen.landscapevideocapture.BoxCameraActivity;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;

import app.base.BasePresenter2;
import app.config.AppConfig;
import app.session.ApiUrls;
import contract.CarInfoPresenterContract;
import app.http.ResponseObjectCallback;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import constant.IntentExtras;
import app.util.BitmapUtil;
import app.util.ChineseTextUtils;
import app.util.DebugLog;
import app.util.FileHelper;
import app.util.ImageUtils;
import app.util.PermissionUtils;
import app.util.PhotoHelper;
import app.util.StorageUtils;
import app.util.LxLog;
import app.util.ToastUtil;
import app.view.ImageViewCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class VolvoReactivatePresenter extends BasePresenter2<ImageViewCallback> implements CarInfoPresenterContract {
    /**
     * 行驶证识别实例
     */
    private VLCardAPI cardApi = null;
    /**
     * 识别返回数据
     */
    private final ArrayList<String> recognizedResults = new ArrayList<>();

    /**
     * Held for the screen's lifetime; submitReactivateIssue disconnects it, and only after the
     * issue step succeeds.
     */
    private final SuTongSmart smartCard;

    public VolvoReactivatePresenter(SuTongSmart smartCard) {
        this.smartCard = smartCard;
    }

    /**
     * Does nothing when the picture or the recognizer is null, for example when code 2005 arrives
     * before the license gallery option has created cardApi. Otherwise it shows a loading dialog
     * and runs recognizeImage on a new thread, so the blocking recognition stays off the caller's
     * thread.
     */
    private void startRecognition(Uri pictureUri, VLCardAPI cardAPI, String orderNo) {
        if (pictureUri != null && cardAPI != null) {
            getView().showLoading("正在识别...", true);
            new Thread(() -> recognizeImage(pictureUri, cardAPI, orderNo)).start();
        }
    }

    private void recognizeImage(Uri uri, VLCardAPI cardAPI, String orderNo) {
        // Cleared on each run because this same list object is handed to the view through
        // onRecognized.
        this.recognizedResults.clear();

        // A return of 0 takes the success branch and sends arg1 0 to resultHandler; any other
        // value takes the failure branch, which sends arg1 1.
        int ret = cardAPI.VLRecognizeBitmapImage(BitmapUtil.readUriBytes(uri, context));
        Message msg = resultHandler.obtainMessage();
        if (ret == 0) {
            // Reads result slots 0 to 9. After the clear the list therefore always holds ten
            // entries, the size check below always passes, and the list is posted to the view on
            // the main looper.
            for (int index = 0; index < 10; ++index) {
                String result = cardAPI.VLGetResult(index);
                recognizedResults.add(result);
            }
            if (recognizedResults.size() != 1) {
                resultHandler.post(() -> getView().onRecognized(this.recognizedResults));
            }
            // Carries the image Uri and order number to resultHandler, which uploads the image
            // into photo slot 1004.
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", uri);
            resultBundle.putString("orderNo", orderNo);
            msg.setData(resultBundle);
            msg.arg1 = 0;
            this.resultHandler.sendMessage(msg);
        } else {
            getView().hideLoading();
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", uri);
            resultBundle.putString("orderNo", orderNo);
            msg.setData(resultBundle);
            // arg1 1 makes resultHandler show the recognition error instead of uploading.
            msg.arg1 = 1;
            this.resultHandler.sendMessage(msg);
        }

        // Called after both branches, once the message has been queued.
        cardAPI.d();
    }

    /**
     * Second submission step, started by submitReactivateOrder with the same order object once the
     * order itself was accepted. The step counts as done only when the error code is zero and the
     * response holds a true "success" entry. In that case the device is disconnected before the
     * success screen opens; any other reply shows a retry message and logs the server text.
     */
    public void submitReactivateIssue(VolvoReActivateOrderInfo vehicleInfo) {
        getView().showLoading();
        VolvoOrderModel.submitVolvoReActivateOrderIssue(context, vehicleInfo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && response != null && (boolean) response.get("success")) {
                    // 提交成功，断开设备并跳转至成功界面
                    smartCard.disconnectDevice();
                    Intent intent = new Intent(context, VolvoSubmitSuccessActivity.class);
                    getView().startActivity(intent);
                } else {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                    LxLog.debugWithTag("submitVolvoReActivateOrderIssue === ", errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }
        });
    }

    /**
     * Uploads the file behind a Uri. On success it gives the view the server path for the photo
     * slot named by requestCode (1004 or 1005 in this class) and then shows the local image. If
     * the Uri resolves to no file, the call ends at once with the loading dialog hidden, because
     * callers show that dialog before calling.
     */
    public void uploadImageUri(final Uri uri, final int requestCode, final String orderNo) {
        final File file = FileHelper.getFileFromUri(uri, context);
        if (file == null) {
            if (getView() != null) {
                getView().hideLoading();
                getView().showError("获取本地图片失败！");
            }
            return;
        }
        VolvoOrderModel.uploadImageFile(context, file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // The response map is keyed by the uploaded file's name; uploading car.jpg,
                    // for example, expects the stored path under the key "car.jpg".
                    if (response != null && response.get(file.getName()) != null) {
                        getView().setPhotoPath(response.get(file.getName()).toString(), requestCode);
                        getView().showImage(uri, requestCode);
                    } else {
                        getView().showError("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showError(errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }
        });
    }

    public void uploadImageFile(final File file, final String orderNo) {
        VolvoOrderModel.uploadImageFile(context, file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    if (response != null && response.get(file.getName()) != null) {
                        getView().setVehicleImagePath(response.get(file.getName()).toString());
                        // The preview Uri is built from the local file, not from the server path
                        // returned in the response.
                        getView().showPreview(Uri.parse("file://" + file.getAbsolutePath()));
                    } else {
                        getView().showError("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showError(errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }
        });
    }

    /**
     * Rebuilt for every message sent to resultHandler, both on the recognition thread and in
     * handleScanResult. The handler reads the Bundle attached to each message rather than this
     * field.
     */
    private Bundle resultBundle;
    /**
     * 识别在线程中进行，结果通过消息切换到主线程处理
     */
    final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // arg1 selects the outcome: 0 uploads the recognized image into slot 1004, 1 reports
            // failure, and any other value does nothing.
            switch (msg.arg1) {
                case 0:
                    // 获取消息中，识别的图片
                    Bundle data = msg.getData();
                    Uri imageUri = data.getParcelable("imagePath_into");
                    String orderNo = data.getString("orderNo");
                    // Only a non-null Uri is uploaded. showLoading comes first because
                    // uploadImageUri hides the dialog when its request finishes.
                    if (imageUri != null) {
                        getView().showLoading();
                        // 调用后台，进行图片的上传
                        uploadImageUri(imageUri, 1004, orderNo);
                    }
                    break;
                case 1:
                    getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片");
                    getView().showProgress();
                    break;
            }
        }
    };


    @Override
    public void showTips() {
        getView().showTipsShade();
    }

    /**
     * 根据弹出框的选项打开相册或相机
     *
     * @param context     当前 activity
     * @param permissions 选中的选项
     * @param dialogType  弹出框标识
     */
    @Override
    public void requestCameraPermission(Context context, String permissions, int dialogType) {
        // dialogType 1004 is the license photo and 1005 the box photo. In each case, the first
        // entry of the option arrays opens the gallery and the second opens a camera activity.
        // Each choice maps to the request code that later routes its result in handleScanResult:
        // 2005 and 2003 for the license, 2007 and 2006 for the box. An option matching neither
        // entry does nothing.
        switch (dialogType) {
            case 1004:
                if (permissions.equals(vehiclePermissions[0])
                        || permissions.equals(vehiclePermissionsAlt[0])) {
                    // The recognizer is created only on the license gallery path and kept in
                    // cardApi, so that code 2005 can use it when the pick returns. When c returns
                    // nonzero, d is called on the instance, and the gallery opens in either case.
                    cardApi = VLCardAPI.b();
                    int ret = cardApi.c(context);
                    if (ret != 0) {
                        cardApi.d();
                    }
                    PhotoHelper.pickImageWithPermission((Activity) context, 2005);
                    break;
                }
                if (permissions.equals(vehiclePermissions[1])
                        || permissions.equals(vehiclePermissionsAlt[1])) {
                    final Activity mActivity = (Activity) context;
                    // Any of the next three checks can end the case without opening the camera:
                    // the permission request result, the storage check, and the camera permission
                    // check. Only the last one shows a toast.
                    boolean hasSD = PermissionHelper
                            .requestPermission(mActivity, 2003,
                                    ApiUrls.PermissionType.CAMERA);
                    if (!hasSD) {
                        break;
                    }
                    if (StorageUtils.checkSdCardAvailable(this.context)) {
                        break;
                    }
                    boolean hasCAMERA = PermissionUtils.hasPermission(context, Manifest.permission.CAMERA);
                    if (hasCAMERA) {
                        Intent intent = new Intent(context, VehicleScanActivity.class);
                        // recogMode 1 is passed to the scan activity unchanged. Its result returns
                        // as code 2003, and handleScanResult reads the recognized fields from the
                        // extras.
                        intent.putExtra("recogMode", 1);
                        mActivity.startActivityForResult(intent, 2003);
                    } else {
                        ToastUtil.showLong(context, "请打开相机权限后重试！");
                    }
                }
                break;
            case 1005:
                if (permissions.equals(boxPermissions[0])
                        || permissions.equals(boxPermissionsAlt[0])) {
                    Activity mPickActivity = (Activity) context;
                    PhotoHelper.pickImageWithPermission(mPickActivity, 2007);
                    break;
                }
                if (permissions.equals(boxPermissions[1])
                        || permissions.equals(boxPermissionsAlt[1])) {
                    final Activity mActivity = (Activity) context;
                    boolean hasSD = PermissionHelper
                            .requestPermission(mActivity, 2006,
                                    ApiUrls.PermissionType.CAMERA);
                    if (!hasSD) {
                        break;
                    }
                    if (StorageUtils.checkSdCardAvailable(this.context)) {
                        break;
                    }
                    // Same sequence of checks as the license camera path, but it launches
                    // BoxCameraActivity under code 2006 with no extra.
                    boolean hasCAMERA = PermissionUtils.hasPermission(context, Manifest.permission.CAMERA);
                    if (hasCAMERA) {
                        Intent mIntent = new Intent(context, BoxCameraActivity.class);
                        mActivity.startActivityForResult(mIntent, 2006);
                    } else {
                        ToastUtil.showLong(context, "请打开相机权限后重试！");
                    }
                }
                break;
        }
    }

    @Override
    public void onOptionSelected(String option, int position, int requestCode) {
        getView().handleOption(option, position, requestCode);
    }

    /**
     * 图片拍照回调
     *
     * @param requestCode 请求码
     * @param resultCode  回调码
     * @param returnIntent 返回 {@link Intent}
     * @param orderNo 订单号
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent returnIntent, String orderNo) {
        // Handles the codes launched by requestBoxCamera: 1004 for the BoxCameraActivity photo and
        // 1005 for a gallery pick. Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1004:
                if (returnIntent == null || returnIntent.getExtras() == null) {
                    return;
                }
                getView().showLoading();
                // The camera activity returns its file Uri under the "mFileUri" extra. If that Uri
                // cannot be turned into a file, the dialog shown just above is hidden so it does
                // not stay open.
                File imageFile = FileHelper
                        .getFileFromUri(returnIntent.getExtras().getParcelable("mFileUri"), context);
                if (imageFile != null) {
                    // 执行相关图片的处理
                    uploadImageFile(imageFile, orderNo);
                } else {
                    getView().hideLoading();
                }
                break;

            case 1005: {
                if (returnIntent == null) {
                    return;
                }

                // The gallery pick is resolved to a file path; a blank path ends the case without
                // showing a dialog.
                String filePath = ImageUtils.getFilePath((Activity) context, returnIntent.getData());
                if (ChineseTextUtils.isNotBlank(filePath)) {
                    getView().showLoading();

                    // The directories are created first because the compressed copy is written
                    // into imageDir under a time-based name. A time of 123456 ms, for example,
                    // gives 123456car.jpg, so picks made at different milliseconds get different
                    // files.
                    AppConfig.ensureDirs();
                    String saveFile = AppConfig.imageDir + System.currentTimeMillis() + "car.jpg";
                    String compressFile = ImageUtils.compressImage(filePath, 1080, saveFile);
                    File compressImageFile = new File(compressFile);
                    uploadImageFile(compressImageFile, orderNo);
                }
            }
            break;
        }
    }

    @Override
    public void onLicensePhotoOptionSelected(String option, int requestCode) {
        getView().handleLicensePhotoOption(option, requestCode);
    }

    /**
     * Opens the gallery under code 1005 when the option equals the first entry of the card option
     * arrays, or BoxCameraActivity under 1004 when it equals the second. Both results come back
     * through handleActivityResult, and an option matching neither entry does nothing.
     */
    @Override
    public void requestBoxCamera(Context context, String permissions) {
        if (permissions.equals(cardPermissions[0])
                || permissions.equals(cardPermissionsAlt[0])) {
            final Activity mShowActivity = (Activity) context;
            PhotoHelper.pickImageWithPermission(mShowActivity, 1005);
            return;
        }
        if (permissions.equals(cardPermissions[1])
                || permissions.equals(cardPermissionsAlt[1])) {
            final Activity mActivity = (Activity) context;
            boolean hasSD = PermissionHelper
                    .requestPermission(mActivity, 1004,
                            ApiUrls.PermissionType.CAMERA);
            if (!hasSD) {
                return;
            }

            if (StorageUtils.checkSdCardAvailable(this.context)) {
                return;
            }
            boolean hasCAMERA = PermissionUtils.hasPermission(context, Manifest.permission.CAMERA);
            if (hasCAMERA) {
                Intent intent = new Intent(context, BoxCameraActivity.class);
                // CAMERA_TYPE 1101 is passed to the camera activity unchanged.
                intent.putExtra("CAMERA_TYPE", 1101);
                mActivity.startActivityForResult(intent, 1004);
            } else {
                ToastUtil.showLong(context, "请打开相机权限后重试！");
            }
        }
    }


    /**
     * 拍照回调
     *
     * @param context    context信息
     * @param requestCode   请求码
     * @param resultCode    回调码
     * @param data          返回数据
     * @param orderNo       订单号
     * @param cardApi       证件类实例
     */
    @Override
    public void handleScanResult(Context context, int requestCode, int resultCode, Intent data, String orderNo, VLCardAPI cardApi) {
        // Routes the results of the pickers and cameras opened by requestCameraPermission, plus
        // code 2004. Code 2005 sends the gallery license photo to recognition, 2003 reads fields
        // from the scan activity, 2004 and 2006 upload a camera file, and 2007 uploads a gallery
        // pick. The box codes 2006 and 2007 upload into slot 1005; the others use 1004.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String message = "";
        switch (requestCode) {
            case 2005:
                if (data == null) {
                    return;
                }
                // Recognition uses the cardApi field created on the license gallery path in
                // requestCameraPermission.
                startRecognition(data.getData(), this.cardApi, orderNo);
                break;
            case 2003:
                if (data == null) {
                    return;
                }
                // A RESULT_CODE value other than 0, including the default -1 when it is absent,
                // stops the field loop at its first step with a single failure entry.
                int orientation = data.getIntExtra(IntentExtras.RESULT_CODE, -1);
                Uri pictureUri = data.getParcelableExtra(IntentExtras.IMAGE_URI);
                HashMap<String, String> maps = (HashMap<String, String>) data.getSerializableExtra(IntentExtras.RESULT_MAP);
                ArrayList<String> messages = new ArrayList<>();
                if (maps != null) {
                    // Fields are read in FIELD_KEYS order, one per map entry, so FIELD_KEYS must
                    // hold at least maps.size() keys. A key missing from the map adds null.
                    for (int index = 0; index < maps.size(); ++index) {
                        if (orientation != 0) {
                            message = "识别失败";
                            messages.add(message);
                            break;
                        }
                        message = maps.get(IntentExtras.FIELD_KEYS[index]);
                        messages.add(message);
                    }
                } else {
                    message = "识别失败";
                    messages.add(message);
                }

                getView().showLoading();
                // Fewer than three entries means failure. For example, a null map or a nonzero
                // code yields one failure entry and the error path. A five-field map with code 0
                // yields five entries, which onRecognized shows before resultHandler uploads the
                // picture as the 1004 photo.
                if (messages.size() >= 3) {
                    getView().onRecognized(messages);
                    final Message msg = resultHandler.obtainMessage();
                    resultBundle = new Bundle();
                    resultBundle.putParcelable("imagePath_into", pictureUri);
                    resultBundle.putString("orderNo", orderNo);
                    msg.setData(resultBundle);
                    msg.arg1 = 0;
                    this.resultHandler.sendMessage(msg);

                } else {
                    getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                    getView().hideLoading();
                }
                break;
            case 2004:
                if (data == null || data.getExtras() == null) {
                    return;
                }
                getView().showLoading();
                // The camera file Uri comes from the "mFileUri" extra, as in the other camera
                // results.
                uploadImageUri(data.getExtras().getParcelable("mFileUri"),
                        1004, orderNo);
                break;
            case 2006:
                if (data == null || data.getExtras() == null) {
                    return;
                }
                getView().showLoading();
                uploadImageUri(data.getExtras().getParcelable("mFileUri"),
                        1005, orderNo);
                break;
            case 2007:
                if (data == null) {
                    return;
                }
                uploadImageUri(data.getData(),
                        1005, orderNo);
                break;
        }
    }

    /**
     * 行驶证校验
     */
    @Override
    public void checkVehicleLicense(String plateNum, String plateType, String serial, String vin, String engineNumber) {
        // Sends the entered license fields to the server. Only a success value equal to the string
        // "true" enables submission; every other outcome leaves the submit state unchanged and
        // shows a message or title.
        getView().showLoading();
        VolvoOrderModel
                .checkVehicleLicenseNew(context, plateNum, plateType, serial, vin, engineNumber,
                        new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {

                            @Override
                            public void handleResponse(int statusCode, Header[] headers,
                                                       ErrorInfo errorInfo, NewCarCheckVehicle response) {
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoading();

                                switch (errorInfo.errorCode) {
                                    case 0:
                                        if (response != null && response.getSuccess() != null) {
                                            if (response.getSuccess().equals("true")) {
                                                getView().setSubmitEnabled(true);
                                            } else {
                                                getView().showError("行驶证校验失败！");
                                            }
                                        } else {
                                            getView().showError("获取数据失败，请稍后重试！");
                                        }
                                        break;
                                    // For 4002 and 4003, the server's text is preferred, with a
                                    // fixed fallback per code. The fallback is written into
                                    // errorInfo before showTitle, so both paths display it the
                                    // same way.
                                    case 4002:
                                    case 4003:
                                        if (!ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
                                            getView().showTitle(errorInfo.errorInfo);
                                        } else {
                                            if (errorInfo.errorCode == 4002) {
                                                errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“示例服务”，与客服联系。";
                                            }

                                            if (errorInfo.errorCode == 4003) {
                                                errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“示例服务”，与客服联系。";
                                            }
                                            getView().showTitle(errorInfo.errorInfo);
                                        }
                                        break;
                                    // Codes 5001 to 5003 share one fallback about exceeding the
                                    // allowed number of attempts, used when the server sends no
                                    // text.
                                    case 5001:
                                    case 5002:
                                    case 5003:
                                        if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
                                            errorInfo.errorInfo = "验证失败，您的操作次数已经超过限定次数，请关注微信公众号“示例服务”，与客服联系，感谢您的使用。";
                                        }
                                        getView().showTitle(errorInfo.errorInfo);
                                        break;
                                    // Any other nonzero code shows the server text as a plain
                                    // error instead of a title.
                                    default:
                                        getView().showError(errorInfo.errorInfo);
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseString,
                                                  Throwable throwable) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showError("获取数据失败，请稍后重试！");
                                }
                            }
                        });
    }

    /**
     * 获取激活配置参数
     */
    @Override
    public void loadConfigInfo() {
        // Requests the activation configuration. The response body is not read here: success only
        // logs the server message, while an error code or a failed request shows a toast.
        VolvoOrderModel.initConfigInfo(context,
                new ResponseObjectCallback<VolvoReActivateConfigInfo>(VolvoReActivateConfigInfo.class) {
                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, VolvoReActivateConfigInfo response) {
                        if (VolvoReactivatePresenter.this.getView() == null) {
                            return;
                        }
                        VolvoReactivatePresenter.this.getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            DebugLog.info(errorInfo.errorInfo);
                        } else {
                            ToastUtil.showLong(context, errorInfo.errorInfo);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString,
                                          Throwable throwable) {
                        VolvoReactivatePresenter.this.getView().hideLoading();
                        ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                    }
                });
    }

    /**
     * 提交订单
     *
     * @param config 订单配置对象
     */
    @Override
    public void submitReactivateOrder(VolvoReActivateOrderInfo config) {
        // First submission step. A zero error code with a non-null response starts
        // submitReactivateIssue with the same config; that step hides the dialog and then shows it
        // again for its own request. Any other reply shows the server text.
        getView().showLoading();
        VolvoOrderModel.submitVolvoReActivateOrder(context, config,
                new ResponseObjectCallback<VolvoReActivateOrderInfo>(VolvoReActivateOrderInfo.class) {
                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, VolvoReActivateOrderInfo response) {
                        if (VolvoReactivatePresenter.this.getView() == null) {
                            return;
                        }
                        VolvoReactivatePresenter.this.getView().hideLoading();
                        if (errorInfo.errorCode == 0 && response != null) {
                            submitReactivateIssue(config);
                        } else {
                            VolvoReactivatePresenter.this.getView().hideLoading();
                            VolvoReactivatePresenter.this.getView().showError(errorInfo.errorInfo);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString,
                                          Throwable throwable) {
                        if (VolvoReactivatePresenter.this.getView() != null) {
                            VolvoReactivatePresenter.this.getView().hideLoading();
                            ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                        }
                    }
                });

    }


}
