/*
 * Drives vehicle-license photo capture for an ImageUploadView screen: launching a gallery, a
 * recognition scanner or a box camera; optionally reading license fields on the device; uploading
 * the image; and running server-side checks and order submission. The launch methods start
 * activities under request codes 2003–2007 or 1004/1005. The result methods route each code either
 * into recognition or straight to an upload. Recognition ends in a message to uiHandler, which
 * uploads the image under slot 1004 whether or not recognition succeeded. The vlCardApi field must
 * be created in showPhotoSourceDialog before a 2005 result can be recognized, and resultBundle
 * carries data from each path into uiHandler.
 */
package app.vehicle.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateConfigInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.mvp.chinamobile.model.ChinaMobileReActivateApi;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;
import com.valnofen.landscapevideocapture.BoxCameraActivity;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;

import app.base.BasePresenter2;
import constant.IntentExtras;
import app.http.ResponseObjectCallback;
import ui.photo.ImageUploadView;
import permission.PermissionRequester;
import app.session.ApiUrls;
import app.util.BitmapUtil;
import app.util.ChineseTextUtils;
import app.util.FileHelper;
import app.util.PermissionUtils;
import app.util.PhotoHelper;
import app.util.StorageUtils;
import app.util.ToastUtil;
import vehiclelicense.LicensePhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class VehicleLicensePresenter extends BasePresenter2<ImageUploadView> implements LicensePhotoView {

    /**
     * Recognition engine handle. It is null until the gallery option of slot 1004 is picked in
     * showPhotoSourceDialog, and while it is null, recognizeImageAsync returns without doing
     * anything.
     */
    private VLCardAPI vlCardApi = null;
    /**
     * Filled on the background thread by runRecognition with the results read at indices 0–9. It
     * is cleared at the start of every run, so the view is handed a copy rather than this list.
     */
    private final ArrayList<String> recognizedFields = new ArrayList<>();
    /**
     * Rebuilt for every message sent to uiHandler. It holds the image Uri under "imagePath_into"
     * and the flow id under "orderNo", the two keys handleMessage reads back.
     */
    private Bundle resultBundle;

    /**
     * Shows a progress indicator, then starts a new thread per call so that bitmap decoding and
     * recognition stay off the main thread. A null Uri or a missing engine returns silently, with
     * no progress shown and no upload.
     */
    private void recognizeImageAsync(Uri localUri, String flowId) {
        if (localUri == null || vlCardApi == null) return;
        getView().showProgress("正在识别...", true);
        new Thread(() -> runRecognition(localUri, flowId)).start();
    }

    private void runRecognition(Uri localUri, String flowId) {
        // Runs on the worker thread. Clearing first keeps fields from a previous image out of this
        // run's results.
        recognizedFields.clear();

        Bitmap bitmap = BitmapUtil.decodeUri(localUri, context);
        // A return of 0 is treated as success; any other value takes the failure branch below.
        int code = vlCardApi.VLRecognizeBitmapImage(bitmap);
        Message msg = uiHandler.obtainMessage();

        if (code == 0) {
            // Reads a fixed ten results by index, so a successful run always leaves exactly ten
            // entries in recognizedFields.
            for (int i = 0; i < 10; i++) {
                recognizedFields.add(vlCardApi.VLGetResult(i));
            }
            if (recognizedFields.size() != 1) {
                // The snapshot is posted to the main thread, so the view keeps these values even
                // after a later run clears recognizedFields.
                ArrayList<String> fields = new ArrayList<>(recognizedFields);
                uiHandler.post(() -> getView().onRecognized(fields));
            }
            // Both branches package the same Uri and flow id, and only arg1 differs. This lets
            // handleMessage upload the image regardless of the recognition outcome.
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", localUri);
            resultBundle.putString("orderNo", flowId);
            msg.setData(resultBundle);
            msg.arg1 = 0;
            uiHandler.sendMessage(msg);
        } else {
            // On failure, only the progress indicator is hidden here. handleMessage then shows the
            // failure text and a fresh loading indicator before uploading.
            uiHandler.post(() -> getView().hideLoading());
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", localUri);
            resultBundle.putString("orderNo", flowId);
            msg.setData(resultBundle);
            msg.arg1 = 1;
            uiHandler.sendMessage(msg);
        }
        // Called after either branch, once the message for uiHandler has been queued.
        vlCardApi.d();
    }

    // arg1 is 0 when recognition succeeded and 1 when it failed; the image is uploaded either way
    final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main looper. View calls here
        // are therefore made on the UI thread even when the message was sent from runRecognition's
        // worker thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Bundle b = msg.getData();
                Uri uri = b.getParcelable("imagePath_into");
                String flowId = b.getString("orderNo");
                // A null Uri, for example a scanner result without IMAGE_URI in case 2003, ends
                // processing here with no upload and no message.
                if (uri != null) {
                    VehicleLicensePresenter.this.getView().showLoading();
                    // The Uri must resolve to a local file before the upload starts. If it does
                    // not, loading is hidden and the local-image error is shown instead.
                    File file = FileHelper.getFileFromUri(uri, context);
                    if (file == null) {
                        if (VehicleLicensePresenter.this.getView() != null) {
                            VehicleLicensePresenter.this.getView().hideLoading();
                            VehicleLicensePresenter.this.getView().showErrorMessage("获取本地图片失败！");
                        }
                        return;
                    }
                    if (ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseRecognition) {
                        VehicleLicensePresenter.this.uploadImage(file, 1004, flowId);
                    } else {
                        VehicleLicensePresenter.this.uploadImage(file, 1004, flowId);
                    }
                }

            } else if (msg.arg1 == 1) {
                // The failure text is shown first. The image is then still uploaded exactly as in
                // the success branch, so the user can fill in the fields by hand.
                VehicleLicensePresenter.this.getView().showErrorMessage("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                Bundle b = msg.getData();
                Uri uri = b.getParcelable("imagePath_into");
                String flowId = b.getString("orderNo");
                if (uri != null) {
                    VehicleLicensePresenter.this.getView().showLoading();
                    File file = FileHelper.getFileFromUri(uri, context);
                    if (file == null) {
                        if (VehicleLicensePresenter.this.getView() != null) {
                            VehicleLicensePresenter.this.getView().hideLoading();
                            VehicleLicensePresenter.this.getView().showErrorMessage("获取本地图片失败！");
                        }
                        return;
                    }
                    if (ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseRecognition) {
                        VehicleLicensePresenter.this.uploadImage(file, 1004, flowId);
                    } else {
                        VehicleLicensePresenter.this.uploadImage(file, 1004, flowId);
                    }
                }
            }
        }
    };

    @Override
    public void showPhotoSourceDialog(Context context, String name, int requestCode) {
        // The request code picks the photo slot. Slot 1004 choices lead to recognition-capable
        // paths (gallery → 2005, scanner → 2003). Slot 1005 choices lead to a plain gallery pick
        // (2007) or the box camera (2006).
        if (requestCode == 1004) {
            if (name.equals(LicensePhotoView.photoChoicesA[0])
                    || name.equals(LicensePhotoView.retakeChoicesA[0])) {
                // The engine is created and initialized with the context before the gallery opens,
                // so that the 2005 result can be recognized. A nonzero init code leads to d(), but
                // the field keeps the instance.
                vlCardApi = VLCardAPI.b();
                int vlCode = vlCardApi.c(context);
                if (vlCode != 0) {
                    vlCardApi.d();
                }
                PhotoHelper.pickImageWithPermission((Activity) context, 2005);
            } else if (name.equals(LicensePhotoView.photoChoicesA[1])
                    || name.equals(LicensePhotoView.retakeChoicesA[1])) {
                Activity activity = (Activity) context;
                // A false result from requestIfNeeded stops the camera path here. The request is
                // made under code 2003, the same code the scanner result later returns with.
                if (!PermissionRequester.requestIfNeeded(activity, 2003, ApiUrls.PermissionType.CAMERA_PERMISSIONS))
                    return;

                if (StorageUtils.checkSdCardAvailable(this.context)) {
                    return;
                }

                // Camera permission is checked again before launching. Without it, the user only
                // sees a toast asking them to enable the camera.
                if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(context, VehicleScanActivity.class);
                    // The scanner returns its findings in recognizeLicense case 2003, as a field
                    // map, a result code and an image Uri.
                    intent.putExtra("recogMode", 1);
                    activity.startActivityForResult(intent, 2003);
                } else {
                    ToastUtil.showLong(context, "请打开相机权限后重试！");
                }
            }
        } else if (requestCode == 1005) {
            if (name.equals(LicensePhotoView.photoChoicesB[0])
                    || name.equals(LicensePhotoView.retakeChoicesB[0])) {
                // Gallery pick for slot 1005. Its result arrives as case 2007 and is uploaded
                // without recognition.
                PhotoHelper.selectImage(((Activity) context), 2007);
            } else if (name.equals(LicensePhotoView.photoChoicesB[1])
                    || name.equals(LicensePhotoView.retakeChoicesB[1])) {
                Activity activity = (Activity) context;
                if (!PermissionRequester.requestIfNeeded(activity, 2006, ApiUrls.PermissionType.CAMERA_PERMISSIONS))
                    return;

                if (StorageUtils.checkSdCardAvailable(this.context)) {
                    return;
                }

                if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                    // The box camera result arrives as case 2006 and is uploaded into slot 1005
                    // without recognition.
                    activity.startActivityForResult(new Intent(context, BoxCameraActivity.class), 2006);
                } else {
                    ToastUtil.showLong(context, "请打开相机权限后重试！");
                }

            }
        }
    }

    @Override
    public void onOptionSelected(String option, int position, int requestCode) {
        getView().handleOption(option, position, requestCode);
    }

    @Override
    public void onPhotoResult(int requestCode, int resultCode, Intent data, String flowId) {
        // Cancelled or failed activities are dropped without feedback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Gallery result launched by openPhotoPicker. The picked Uri is resolved to a file and
        // sent through uploadVehicleImage, not uploadImage.
        if (requestCode == 1005) {// 相册
            if (data != null) {
                File file = FileHelper.getFileFromUri(data.getData(), context);
                if (file == null) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showErrorMessage("获取本地图片失败！");
                    }
                    return;
                }
                uploadVehicleImage(file, flowId);
            }
        } else if (requestCode == 1004) {// 相机
            // Camera result launched by openPhotoPicker. The box camera returns the file Uri in
            // its extras under "mFileUri", and nothing happens if the extras are missing.
            if (data != null) {
                if (data.getExtras() != null) {
                    getView().showLoading();
                    File file = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"), context);
                    if (file != null) {
                        uploadVehicleImage(file, flowId);
                    } else {
                        getView().hideLoading();
                        getView().showErrorMessage("获取本地图片失败！");
                    }
                }
            }
        }
    }

    @Override
    public void showOrderInfo(ChinaMobileReActivateOrderInfo chinaMobileReActivateOrderInfo) {
        submitReleaseOrder(chinaMobileReActivateOrderInfo);
    }

    @Override
    public void openPhotoPicker(Context context, String choice) {
        // Index 0 of the C choice arrays opens the gallery under 1005 and index 1 opens the box
        // camera under 1004. Those are the two codes onPhotoResult handles.
        if (choice.equals(LicensePhotoView.photoChoicesC[0])
                || choice.equals(LicensePhotoView.retakeChoicesC[0])) {
            PhotoHelper.pickImageWithPermission((Activity) context, 1005);
        } else if (choice.equals(LicensePhotoView.photoChoicesC[1])
                || choice.equals(LicensePhotoView.retakeChoicesC[1])) {
            Activity activity = (Activity) context;
            if (!PermissionRequester.requestIfNeeded(activity, 1004, ApiUrls.PermissionType.CAMERA_PERMISSIONS))
                return;

            if (StorageUtils.checkSdCardAvailable(this.context)) {
                return;
            }

            if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                Intent cameraIn = new Intent(context, BoxCameraActivity.class);
                // The CAMERA_TYPE extra is passed to the box camera only on this path, not on the
                // 2006 launch.
                cameraIn.putExtra("CAMERA_TYPE", 1101);
                activity.startActivityForResult(cameraIn, 1004);
            } else {
                ToastUtil.showLong(context, "请打开相机权限后重试！");
            }
        }
    }

    @Override
    public void recognizeLicense(Context context, int requestCode, int resultCode, Intent data, String flowId, VLCardAPI vlCardApi) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2003:
                if (data != null) {
                    HashMap<String, String> vlCardResultMap = (HashMap<String, String>) data.getSerializableExtra(IntentExtras.RESULT_MAP);
                    int resultCorrect = data.getIntExtra(IntentExtras.RESULT_CODE, -1);
                    Uri localUri = (Uri) data.getParcelableExtra(IntentExtras.IMAGE_URI);
                    ArrayList<String> vehicleInfoList = new ArrayList<>();
                    if (vlCardResultMap != null) {
                        // Example: with result code 0 and a map of 8 entries, the loop reads
                        // RESULT_KEYS[0..7] in order and the list ends with 8 values. Any nonzero
                        // result code instead adds one "识别失败" marker and breaks, leaving size 1.
                        for (int i = 0; i < vlCardResultMap.size(); i++) {
                            if (resultCorrect != 0) {
                                vehicleInfoList.add("识别失败");
                                break;
                            } else {
                                String info = vlCardResultMap.get(IntentExtras.RESULT_KEYS[i]);
                                vehicleInfoList.add(info);
                            }
                        }
                    } else {
                        vehicleInfoList.add("识别失败");
                    }

                    // Loading is shown here and left up. The upload triggered through uiHandler
                    // hides it when its callback runs.
                    getView().showLoading();
                    // The threshold of 3 separates real readings from the one-entry failure
                    // marker. A non-null but empty map also gives size 0 and takes the error path.
                    if (vehicleInfoList.size() >= 3) {
                        this.getView().onRecognized(vehicleInfoList);
                    } else {
                        getView().showErrorMessage("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                    }
                    Message msg = uiHandler.obtainMessage();
                    resultBundle = new Bundle();
                    resultBundle.putParcelable("imagePath_into", localUri);
                    resultBundle.putString("orderNo", flowId);
                    msg.setData(resultBundle);
                    // For scan results arg1 is 0 when at least three fields were read and 1
                    // otherwise. Either handler branch then uploads the image under slot 1004.
                    msg.arg1 = vehicleInfoList.size() >= 3 ? 0 : 1;
                    uiHandler.sendMessage(msg);
                }
                break;
            // A camera file returned in extras under "mFileUri" is uploaded into slot 1004 without
            // any recognition.
            case 2004:
                if (data != null) {
                    if (data.getExtras() != null) {
                        getView().showLoading();
                        File file = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"), this.context);
                        if (file != null) {
                            uploadImage(file, 1004, flowId);
                        } else {
                            getView().hideLoading();
                            getView().showErrorMessage("获取本地图片失败！");
                        }
                    }
                }
                break;
            case 2005:
                if (data == null) {
                    return;
                }
                // A gallery image for slot 1004 goes through on-device recognition first. Its
                // upload then follows from uiHandler on either outcome.
                recognizeImageAsync(data.getData(), flowId);
                break;

            case 2006:
                if (data != null) {
                    if (data.getExtras() != null) {
                        getView().showLoading();
                        File file = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"), this.context);
                        if (file != null) {
                            // The box camera image from showPhotoSourceDialog lands in slot 1005.
                            uploadImage(file, 1005, flowId);
                        } else {
                            getView().hideLoading();
                            getView().showErrorMessage("获取本地图片失败！");
                        }
                    }
                }
                break;
            case 2007:
                if (data == null) {
                    return;
                }
                // No loading indicator is shown on this path, so hiding it on failure is only a
                // safeguard.
                File file = FileHelper.getFileFromUri(data.getData(), this.context);
                if (file == null) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showErrorMessage("获取本地图片失败！");
                    }
                    return;
                }
                uploadImage(file, 1005, flowId);
                break;
            default:

                break;

        }
    }

    @Override
    public void onLicensePhotoOptionSelected(String option, int requestCode) {
        getView().handleLicensePhotoOption(option, requestCode);
    }

    @Override
    public void checkVehicleLicense(String orderNo, String vehicleColor, String vehicleNumber, String registerDate, String vin) {
        getView().showLoading();
        ChinaMobileReActivateApi.checkVehicleLicenseNew(context, orderNo, vehicleColor, vehicleNumber, registerDate, vin,
                new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        getView().showErrorMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, NewCarCheckVehicle object) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        // An errorCode of 0 alone is not a pass. The body must also carry success
                        // equal to the string "true". Any other string gives the check-failed
                        // message, and a missing body or field gives the generic fetch error.
                        if (errorInfo.errorCode == 0) {
                            if (object != null && object.getSuccess() != null) {
                                if (object.getSuccess().equals("true")) {
                                    getView().onLicenseChecked(true);
                                } else {
                                    getView().showErrorMessage("行驶证校验失败！");
                                }
                            } else {
                                getView().showErrorMessage("获取数据失败，请稍后重试！");
                            }
                        }else if(errorInfo.errorCode==4002||errorInfo.errorCode==4003){
                            if (ChineseTextUtils.isBlank(errorInfo.errorInfo)){
                                if (errorInfo.errorCode==4002){
                                    errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“易行宝”，与客服联系。";
                                }
                                if (errorInfo.errorCode==4003){
                                    errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“易行宝”，与客服联系。";
                                }
                            }
                            getView().showError(errorInfo.errorInfo);
                        }else if(errorInfo.errorCode==5001||errorInfo.errorCode==5002|| errorInfo.errorCode==5003){
                            if (ChineseTextUtils.isBlank(errorInfo.errorInfo)){
                                errorInfo.errorInfo = "验证失败，您的操作次数已经超过限定次数，请关注微信公众号“易行宝”，与客服联系，感谢您的使用。";
                            }
                            getView().showError(errorInfo.errorInfo);
                        }
                        else {
                            // Any other nonzero code shows the server's text exactly as received.
                            getView().showErrorMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }

    @Override
    public void dismissLoading() {
        ChinaMobileReActivateApi.initConfigInfo(context,
                new ResponseObjectCallback<ChinaMobileReActivateConfigInfo>(ChinaMobileReActivateConfigInfo.class) {

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        getView().hideLoading();
                        ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ChinaMobileReActivateConfigInfo object) {
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Starts the success activity only when errorCode is 0, the body is present and its "success"
     * entry is true. A false success only hides loading and shows no message.
     */
    public void submitReleaseOrder(ChinaMobileReActivateOrderInfo chinaMobileReActivateOrderInfo) {
        getView().showLoading();
        ChinaMobileReActivateApi.submitTwoReleaseOrderIssue(context, chinaMobileReActivateOrderInfo,
                new ResponseObjectCallback<HashMap>(HashMap.class) {

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (getView() != null) {
                            getView().hideLoading();
                            ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap object) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0 && object != null) {
                            if ((Boolean) object.get("success")) {
                                getView().startActivity(new Intent(context, VolvoSubmitSuccessActivity.class));
                            }
                        } else {
                            getView().hideLoading();
                            getView().showErrorMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }

    /**
     * The upload response is a map keyed by the uploaded file's name. For example, uploading a.jpg
     * expects an entry "a.jpg". Its value is stored through setPhotoPath for the given slot (1004
     * or 1005), and the local file is then displayed through a FileHelper content Uri.
     */
    public void uploadImage(File file, final int requestCode, String flowId) {
        ChinaMobileReActivateApi.uploadImageFile(context, file, flowId,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (VehicleLicensePresenter.this.getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage("获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap object) {
                        if (VehicleLicensePresenter.this.getView() == null) return;
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            if (object != null) {
                                // A response without an entry for this file name is treated like a
                                // failed fetch, even when errorCode is 0.
                                if (object.get(file.getName()) != null) {
                                    getView().setPhotoPath(object.get(file.getName()).toString(), requestCode);
                                    getView().showPhoto(FileHelper.getUriForFile(context, file), requestCode);
                                } else {
                                    getView().showErrorMessage("获取数据失败，请稍后重试！");
                                }

                            } else {
                                getView().showErrorMessage("获取数据失败，请稍后重试！");
                            }
                        } else {
                            getView().showErrorMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }

    public void uploadVehicleImage(File file, String orderNo) {
        ChinaMobileReActivateApi.uploadImageFile(this.context, file, orderNo,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (VehicleLicensePresenter.this.getView() != null) {
                            getView().hideLoading();
                            getView().showErrorMessage("获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap object) {
                        if (VehicleLicensePresenter.this.getView() == null) return;
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            if (object != null) {
                                if (object.get(file.getName()) != null) {
                                    getView().showToast(object.get(file.getName()).toString());
                                    // Built from the absolute path rather than from
                                    // FileHelper.getUriForFile, unlike uploadImage.
                                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                                    getView().showUri(uri);
                                } else {
                                    getView().showErrorMessage("获取数据失败，请稍后重试！");
                                }
                            } else {
                                getView().showErrorMessage("获取数据失败，请稍后重试！");
                            }
                        } else {
                            getView().showErrorMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }
}
