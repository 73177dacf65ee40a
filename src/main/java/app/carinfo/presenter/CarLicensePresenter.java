/*
 * Runs the vehicle-license step of a car-information change: the user picks or shoots a photo, the
 * photo may be recognized into text fields, and the image is uploaded so the view can show it and
 * keep the server's value. The chooser methods openPhotoPicker and openPlateChooser launch gallery
 * or camera activities under request codes, and onCardRecognized and onPhotoResult take those
 * codes back and route them to recognition or upload. Gallery recognition runs VLCardAPI on a
 * worker thread and hands its outcome to resultHandler on the main looper, which then uploads the
 * image through uploadAndShow. fillCarInfo checks entered vehicle data with the server, and
 * showCarMsg submits the finished order.
 */
package app.carinfo.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvano.etc2mobile.data.entity.CarMsgChangeConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.CarMsgChangeResultActivity;
import com.valnofen.landscapevideocapture.BoxCameraActivity;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.ui.page.CarMsgUploadView;
import app.http.ResponseObjectCallback;
import permission.PermissionRequester;
import constant.IntentExtras;
import app.session.ApiUrls;
import app.util.BitmapUtil;
import app.util.ChineseTextUtils;
import app.util.FileHelper;
import app.util.PermissionUtils;
import app.util.PhotoHelper;
import app.util.StorageUtils;
import app.util.ToastUtil;
import app.ui.view.CarLicenseView;

/**
 * Presents to a CarMsgUploadView while implementing CarLicenseView itself, so callers drive it
 * through the CarLicenseView methods and every outcome goes back through getView().
 */
public class CarLicensePresenter extends BasePresenter2<CarMsgUploadView> implements
        CarLicenseView {


    /**
     * Payload of the last message built for resultHandler, holding the image Uri under
     * "imagePath_into" and the order number; recognition and scan results each replace it.
     */
    private Bundle bundle;
    /**
     * Created in openPhotoPicker when the gallery option of request 1004 is chosen, and read when
     * the 2005 result arrives; it stays null until then, and startRecognize returns early on null.
     */
    private VLCardAPI cardApi = null;
    /**
     * Filled on the worker thread and handed to the view by reference; it is cleared at the start
     * of each recognition run.
     */
    private final ArrayList<String> recognizedItems = new ArrayList<>();

    /**
     * Recognition runs off the main thread so that decoding and recognizing the bitmap cannot
     * block the UI. A null Uri or recognizer returns before the progress indicator is shown, e.g.
     * when the 2005 result arrives before openPhotoPicker created cardApi.
     */
    private void startRecognize(Uri imageUri, VLCardAPI qVcardapi, String orderNo) {
        if (imageUri == null || qVcardapi == null)
            return;
        getView().showProgress("正在识别...", true);
        new Thread(() -> {
            recognizeInBackground(imageUri, qVcardapi, orderNo);
        }).start();

    }

    /**
     * Runs on the worker thread, so every view call is posted to resultHandler's main looper
     * instead of being made here.
     */
    private void recognizeInBackground(Uri imageUri, VLCardAPI qVcardapi, String orderNo) {
        recognizedItems.clear();

        // A return value of 0 takes the success branch; any other value takes the failure branch.
        int ret = qVcardapi.VLRecognizeBitmapImage(BitmapUtil.loadBitmap(imageUri, context));

        // Obtained before the branch so both outcomes send the same message object, differing only
        // in arg1.
        Message msg = resultHandler.obtainMessage();
        if (ret == 0) {
            // Reads result slots 0 through 9 in order, so after a success the list holds ten
            // entries.
            for (int j = 0; j < 10; ++j) {
                final String item = qVcardapi.VLGetResult(j);
                recognizedItems.add(item);
            }

            if (recognizedItems.size() != 1) {
                resultHandler.post(() -> getView().onRecognitionSuccess(recognizedItems));
            }
            // With arg1 0, resultHandler uploads the image without first showing the recognition
            // error.
            bundle = new Bundle();
            bundle.putParcelable("imagePath_into", imageUri);
            bundle.putString("orderNo", orderNo);
            msg.setData(bundle);
            msg.arg1 = 0;
            resultHandler.sendMessage(msg);
        } else {
            // Loading is hidden here; the arg1 1 message then shows the recognition error and
            // still uploads the photo.
            resultHandler.post(() -> getView().hideLoading());
            bundle = new Bundle();
            bundle.putParcelable("imagePath_into", imageUri);
            bundle.putString("orderNo", orderNo);
            msg.setData(bundle);
            msg.arg1 = 1;
            resultHandler.sendMessage(msg);
            qVcardapi.d();
            return;
        }
        qVcardapi.d();
    }

    /**
     * Runs on the main thread. Both arg1 values end in the same upload through uploadAndShow with
     * request code 1004, and arg1 1 first shows the recognition-failed error. A null Uri skips the
     * upload, and a Uri that cannot be turned into a File hides loading and shows the local-image
     * error instead.
     */
    final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.arg1 == 0) {
                Bundle bundle = msg.getData();
                Uri imagePath_into = bundle.getParcelable("imagePath_into");

                String orderNo = bundle.getString("orderNo");
                if (imagePath_into != null) {
                    // Loading is shown again because the upload's callbacks are what hide it when
                    // the request finishes.
                    getView().showLoading();

                    File mPhotoFile = FileHelper.getFileFromUri(imagePath_into, context);
                    if (mPhotoFile == null) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError("获取本地图片失败！");
                        }
                        return;
                    } else {
                        if (CarMsgChangeApi.getConfigInfo().vehicleLicenseRecognition) {
                            uploadAndShow(mPhotoFile, 1004, orderNo);
                        } else {
                            uploadAndShow(mPhotoFile, 1004, orderNo);
                        }
                    }
                }

            } else if (msg.arg1 == 1) {
                // The error comes before the upload starts, so the user sees it while the photo is
                // still sent.
                getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                Bundle bundle = msg.getData();
                Uri imagePath_into = bundle.getParcelable("imagePath_into");
                String orderNo = bundle.getString("orderNo");
                if (imagePath_into != null) {
                    getView().showLoading();
                    File mPhotoFile = FileHelper.getFileFromUri(imagePath_into, context);
                    if (mPhotoFile == null) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError("获取本地图片失败！");
                        }
                        return;
                    } else {
                        if (CarMsgChangeApi.getConfigInfo().vehicleLicenseRecognition) {
                            uploadAndShow(mPhotoFile, 1004, orderNo);
                        } else {
                            uploadAndShow(mPhotoFile, 1004, orderNo);
                        }
                    }
                }

            }
        }
    };


    /**
     * Submits the collected vehicle info as an order. Both callbacks leave the view alone once it
     * is detached (getView() null).
     */
    @Override
    public void showCarMsg(CarMsgInfo carMsgInfo) {
        getView().showLoading();

        CarMsgChangeApi.submitCarMsgOrder(context, carMsgInfo, new ResponseObjectCallback<CarMsgInfo>(CarMsgInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CarMsgInfo carMsgInfo) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A success code with a null body is treated as a failure and shows the server's
                // errorInfo text.
                if (errorInfo.errorCode == 0 && carMsgInfo != null) {
                    getView().startActivity(new Intent(context, CarMsgChangeResultActivity.class));
                } else {
                    getView().hideLoading();
                    getView().showError(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * Reports through onVehicleImageSet and onVehiclePhotoSet, while uploadAndShow reports with a
     * request code. The response map is keyed by the uploaded file's name: uploading "abc.jpg"
     * reads hashMap.get("abc.jpg"), and that value's string becomes the stored image value.
     */
    public void uploadImage(File file, final String orderNo) {
        // 上传图片并显示
        CarMsgChangeApi.uploadImageFile(context, file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap hashMap) {

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // A success response with no entry for this file name is reported as the
                    // generic retry error.
                    if (hashMap != null && hashMap.get(file.getName()) != null) {
                        getView().onVehicleImageSet(hashMap.get(file.getName()).toString());
                        // The view gets a Uri for the local file, not the server value, to display
                        // the photo.
                        getView().onVehiclePhotoSet(FileHelper.getUriForFile(context, file));
                    } else {
                        getView().showError("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showError(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        getView().showShadeDialog();
    }

    /**
     * Request 1004 is the recognition flow and 1005 a plain photo flow. choices is matched against
     * index 0 (gallery) or index 1 (camera) of the option arrays, and any other value does
     * nothing. Each branch starts an activity whose result reaches onCardRecognized under its own
     * code: 2005, 2003, 2007 or 2006. choices must not be null, since equals is called on it.
     */
    @Override
    public void openPhotoPicker(Context context, String choices, final int requestCode) {
        if (requestCode == 1004) {

            if (choices.equals(CarLicenseView.PHOTO_OPTIONS[0]) || choices.equals(CarLicenseView.RETAKE_OPTIONS[0])) {

                // The recognizer is prepared before the gallery opens so it is ready when the 2005
                // result reaches startRecognize; if c(context) returns non-zero, d() is called,
                // and the gallery opens either way.
                cardApi = VLCardAPI.b();
                int ret = cardApi.c(context);
                if (ret != 0) {
                    cardApi.d();
                }
                PhotoHelper.pickImageWithPermission((Activity) context, 2005);

            } else if (choices.equals(CarLicenseView.PHOTO_OPTIONS[1]) || choices.equals(CarLicenseView.RETAKE_OPTIONS[1])) {

                // Camera paths pass three gates in order: checkAndRequest, the StorageUtils check
                // and a direct CAMERA permission check with a toast. Any gate that fails returns
                // without starting the camera.
                if (!PermissionRequester.checkAndRequest((Activity) context, 2003, ApiUrls.PermissionType.CAMERA))
                    return;
                if (StorageUtils.checkSdCardAvailable(this.context)) {
                    return;
                }
                if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                    ToastUtil.showLong(context, "请打开相机权限后重试！");
                    return;
                }

                Intent intent = new Intent(context, VehicleScanActivity.class);
                intent.putExtra("recogMode", 1);
                ((Activity) context).startActivityForResult(intent, 2003);
            }

        } else if (requestCode == 1005) {

            if (choices.equals(CarLicenseView.PHOTO_ACTION_OPTIONS[0]) || choices.equals(CarLicenseView.RETAKE_ACTION_OPTIONS[0])) {

                // Gallery images under 1005 skip recognition; their result at 2007 goes straight
                // to uploadAndShow.
                PhotoHelper.selectImage((Activity) context, 2007);

            } else if (choices.equals(CarLicenseView.PHOTO_ACTION_OPTIONS[1]) || choices.equals(CarLicenseView.RETAKE_ACTION_OPTIONS[1])) {

                if (!PermissionRequester.checkAndRequest((Activity) context, 2006, ApiUrls.PermissionType.CAMERA))
                    return;
                if (StorageUtils.checkSdCardAvailable(this.context)) {
                    return;
                }
                if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                    ToastUtil.showLong(context, "请打开相机权限后重试！");
                    return;
                }
                Intent intent = new Intent(context, BoxCameraActivity.class);
                ((Activity) context).startActivityForResult(intent, 2006);

            }

        }

    }

    /**
     * Passes the same three arguments to the view's onColorSelected and keeps no state.
     */
    @Override
    public void showPhotoDialog(String title, int requestCode, int dialogType) {
        getView().onColorSelected(title, requestCode, dialogType);
    }

    /**
     * Handles results for the plate-chooser codes and ignores any result that is not OK. Under
     * 1004 (camera) the file Uri comes from the "mFileUri" extra; under 1005 (gallery) it comes
     * from data.getData(). Both go to uploadImage, not uploadAndShow.
     */
    @Override
    public void onPhotoResult(int requestCode, int resultCode, Intent data, final String orderNo) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1004) {
            if (data != null && data.getExtras() != null) {
                getView().showLoading();

                // 上传到图片服务器并显示
                File mPhotoFile = FileHelper.getFileFromUri(data.getExtras().getParcelable("mFileUri"), context);
                if (mPhotoFile != null) {
                    uploadImage(mPhotoFile, orderNo);
                } else {
                    getView().hideLoading();
                    getView().showError("获取本地图片失败！");
                }
            }
        } else if (requestCode == 1005) {
            // Unlike the 1004 branch, this path does not show loading before uploading, though
            // uploadImage's callbacks still hide it.
            if (data != null) {
                File mPhotoFile = FileHelper.getFileFromUri(data.getData(), context);
                if (mPhotoFile == null) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showError("获取本地图片失败！");
                    }
                    return;
                } else {
                    uploadImage(mPhotoFile, orderNo);
                }
            }
        }
    }

    @Override
    public void setPhotoPath(String oldPath, int requestCode) {
        // The old path and request code go to the view unchanged.
        getView().onPhotoUploadRequested(oldPath, requestCode);
    }

    /**
     * Index 0 opens the gallery under 1005 and index 1 the camera under 1004, with the same three
     * camera gates as openPhotoPicker; the results come back through onPhotoResult, not
     * onCardRecognized. A choices value matching neither index does nothing.
     */
    @Override
    public void openPlateChooser(Context context, String choices) {
        if (choices.equals(CarLicenseView.PHOTO_CHOICES[0]) || choices.equals(CarLicenseView.RETAKE_CHOICES[0])) {

            PhotoHelper.selectImage((Activity) context, 1005);

        } else if (choices.equals(CarLicenseView.PHOTO_CHOICES[1]) || choices.equals(CarLicenseView.RETAKE_CHOICES[1])) {

            if (!PermissionRequester.checkAndRequest((Activity) context, 1004, ApiUrls.PermissionType.CAMERA))
                return;
            if (StorageUtils.checkSdCardAvailable(this.context)) {
                return;
            }
            if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                ToastUtil.showLong(context, "请打开相机权限后重试！");
                return;
            }

            Intent intent = new Intent(context, BoxCameraActivity.class);
            intent.putExtra("CAMERA_TYPE", 1101);
            ((Activity) context).startActivityForResult(intent, 1004);
        }
    }

    /**
     * Routes the results of openPhotoPicker's activities: 2003 from the scanner, 2005 for gallery
     * recognition, 2004 and 2006 with a file in the "mFileUri" extra, and 2007 with a gallery Uri.
     * Results that are not OK and unknown codes are ignored. The gallery recognition path reads
     * the cardApi field.
     */
    @Override
    public void onCardRecognized(Context context, int requestCode, int resultCode, Intent data, final String orderNo, VLCardAPI
            cardapi) {
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 2003:
                if (data == null) {
                    break;
                }

                // 获取扫描结果
                HashMap<String, String> resultMap = (HashMap<String, String>)
                        data.getSerializableExtra(IntentExtras.KEY_RESULT_MAP);
                // 获取识别返回码
                int nCode = data.getIntExtra(IntentExtras.KEY_RESULT_CODE, -1);
                // Number of fields read from the scanner map; it stays 0 when the map is null.
                int len = 0;
                Uri imageUri = (Uri) data.getParcelableExtra(IntentExtras.KEY_IMAGE_URI);
                ArrayList<String> recognizedItems = new ArrayList<>();
                if (resultMap != null) {
                    len = resultMap.size();

                    // Fields are read in KEY_FIELD_NAMES order, one per map entry. A non-zero
                    // nCode replaces everything with the single failure string: a 5-entry map with
                    // nCode 2 adds that string at j 0 and stops. An empty map leaves the list
                    // empty.
                    for (int j = 0; j < len; ++j) {
                        if (nCode != 0) {
                            recognizedItems.add("识别失败");
                            break;
                        }
                        recognizedItems.add(resultMap.get(IntentExtras.KEY_FIELD_NAMES[j]));
                    }
                } else {
                    recognizedItems.add("识别失败");
                }
                getView().showLoading();
                // Fewer than three items, which covers the single failure string and an empty map,
                // counts as a failed scan; the image is still sent below.
                if (recognizedItems.size() >= 3) {
                    getView().onRecognitionSuccess(recognizedItems);
                } else {
                    getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                }

                // Sent with arg1 0 whatever the scan outcome, so resultHandler uploads the scanned
                // image without adding its own recognition error; a null image Uri leads to no
                // upload.
                Message msg = resultHandler.obtainMessage();
                bundle = new Bundle();
                bundle.putParcelable("imagePath_into", imageUri);

                bundle.putString("orderNo", orderNo);
                msg.setData(bundle);
                msg.arg1 = 0;
                resultHandler.sendMessage(msg);
                break;
            case 2005:
                if (data == null) {
                    break;
                }
                // Recognition goes ahead only if cardApi is set; otherwise startRecognize returns
                // without any view change.
                startRecognize(data.getData(), cardApi, orderNo);
                break;
            case 2004:
                if (data != null && data.getExtras() != null) {
                    getView().showLoading();

                    // 上传到图片服务器并显示
                    File mPhotoFile = FileHelper.getFileFromUri(data.getExtras().getParcelable("mFileUri"), this.context);
                    if (mPhotoFile != null) {
                        uploadAndShow(mPhotoFile, 1004, orderNo);
                    }
                }
                break;
            case 2007:
                if (data == null) {
                    break;
                }
                // A null file returns from the method rather than breaking, which ends the same
                // way because nothing follows the switch.
                File mPhotoFile = FileHelper.getFileFromUri(data.getData(), this.context);
                if (mPhotoFile == null) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showError("获取本地图片失败！");
                    }
                    return;
                } else {
                    // Gallery and camera results of the 1005 flow upload under request code 1005,
                    // which keeps them apart in the view from the 1004 uploads.
                    uploadAndShow(mPhotoFile, 1005, orderNo);
                }
                break;
            case 2006:

                if (data != null && data.getExtras() != null) {
                    getView().showLoading();

                    // 上传到图片服务器并显示
                    File mPhotoFile1 = FileHelper.getFileFromUri(data.getExtras().getParcelable("mFileUri"), this.context);
                    if (mPhotoFile1 != null) {
                        uploadAndShow(mPhotoFile1, 1005, orderNo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the entered vehicle data with the server. errorCode 0 reports onCheckResult(true)
     * only when the body's success string equals "true". Codes 4002, 4003 and 5001 to 5003 go
     * through showMessage, with built-in text when the server text is blank, and any other code
     * goes through showError.
     */
    @Override
    public void fillCarInfo(String orderNo, String vehicleColor, String vehicleNo, String registerDate,
                            String vin) {

        getView().showLoading();

        CarMsgChangeApi.checkVehicleLicenseNew(context, orderNo, vehicleColor, vehicleNo, registerDate, vin, new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, NewCarCheckVehicle newCarCheckVehicle) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                switch (errorInfo.errorCode) {
                    case 0:
                        // A null body or null flag gets the generic retry message; any flag other
                        // than "true" is a failed check.
                        if (newCarCheckVehicle != null && newCarCheckVehicle.getSuccess() != null) {
                            if (newCarCheckVehicle.getSuccess().equals("true")) {
                                getView().onCheckResult(true);
                            } else {
                                getView().showError("行驶证校验失败！");
                            }
                        } else {
                            getView().showError("获取数据失败，请稍后重试！");
                        }
                        break;

                    case 4002:
                    case 4003:
                        // Server text takes precedence; the built-in text is written into
                        // errorInfo only when it is blank.
                        if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
                            if (errorInfo.errorCode == 4002) {
                                errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“畅行宝”，与客服联系。";

                            }
                            if (errorInfo.errorCode == 4003) {
                                errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“畅行宝”，与客服联系。";

                            }
                        }
                        getView().showMessage(errorInfo.errorInfo);

                        break;

                    case 5001:
                    case 5002:
                    case 5003:
                        // All three codes share one built-in text, again used only when the
                        // server's text is blank.
                        if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {

                            errorInfo.errorInfo = "验证失败，您的操作次数已经超过限定次数，请关注微信公众号“畅行宝”，与客服联系，感谢您的使用。";

                        }
                        getView().showMessage(errorInfo.errorInfo);
                        break;

                    default:
                        // Other codes show the server text as is, even when it is blank.
                        getView().showError(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * Despite its name, this only requests the change configuration. The response body is not used
     * here, only a non-zero error code is reported, and both callbacks skip the view once it is
     * detached.
     */
    @Override
    public void clearForm() {
        CarMsgChangeApi.initConfigInfo(context, new ResponseObjectCallback<CarMsgChangeConfigInfo>(CarMsgChangeConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CarMsgChangeConfigInfo carMsgChangeConfigInfo) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A zero error code ends silently once loading is hidden.
                if (errorInfo.errorCode != 0) {
                    ToastUtil.showLong(context, errorInfo.errorInfo);
                }

            }
        });
    }

    /**
     * Same upload as uploadImage, but it reports through onPhotoPathSet and onPhotoSelected with
     * the caller's requestCode, which is 1004 or 1005 in this class. The server value is found
     * under the file's name, so a file "x.jpg" needs an "x.jpg" key in the response.
     */
    public void uploadAndShow(File mPhotoFile, final int requestCode, final String
            orderNo) {
        // 上传图片并显示
        CarMsgChangeApi.uploadImageFile(context, mPhotoFile, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                                  Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo
                    errorInfo, HashMap hashMap) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {

                    // A success response without this file's key is reported as the generic retry
                    // error.
                    if (hashMap != null && hashMap.get(mPhotoFile.getName()) != null) {

                        getView().onPhotoPathSet(hashMap.get(mPhotoFile.getName
                                ()).toString(), requestCode);
                        getView().onPhotoSelected(FileHelper.getUriForFile(context,
                                mPhotoFile), requestCode);
                    } else {
                        getView().showError("获取数据失败，请稍后重试！");
                    }

                } else {

                    // A non-zero error code shows the server's own text.
                    getView().showError(errorInfo.errorInfo);
                }
            }
        });
    }
}
