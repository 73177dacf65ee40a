/*
 * Handles vehicle license and other vehicle photos: it gets an image from the gallery or a camera,
 * can run on-device recognition with VLCardAPI, and uploads the image through
 * ExchangeCardOrderUtils.uploadOrderImage. The server's stored path and the local uri then go to
 * the FileView. requestCameraPermission and openGallery start pickers or camera activities with
 * request codes, and onPhotoResult and onCameraResult route the returned Intent by those codes to
 * recognition or upload. Recognition runs on a worker thread and posts a Message to resultHandler
 * on the main looper. The handler then uploads the image with code 1004, whether recognition
 * succeeded or not.
 */
package app.presenter3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.mvp.service.model.ExchangeCardOrderUtils;
import com.valnofen.landscapevideocapture.BoxCameraActivity;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import app.base.BasePresenter2;
import apply.ApplyVehiclePresenter;
import app.contract.VehiclePermissions;
import app.contract.VehiclePhotoContract;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.view3.FileView;
import app.util.PermissionUtils;
import scan.ScanResultKeys;
import app.util.BitmapUtil;
import app.util.FileHelper;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import app.util.PhotoHelper;
import app.util.StorageUtils;
import app.util.ToastUtil;

/*
 * 车辆类型照片上传（OCR识别）Presenter
 * */
public class VehiclePhotoPresenter extends BasePresenter2<FileView> implements VehiclePhotoContract {

    /**
     * Stays null until requestCameraPermission handles code 1004 with the first scan option.
     * recognizeInBackground returns silently while it is null, so a 2005 result arriving before
     * that does nothing.
     */
    private VLCardAPI cardApi = null;
    /**
     * Replaced by each recognition or scan result; it only carries the image uri and orderNo into
     * the Message sent to resultHandler.
     */
    private Bundle resultBundle;
    /**
     * Cleared and refilled by each recognizeImage run on the worker thread. The view receives this
     * same list object every time.
     */
    private final ArrayList<String> recognizedItems = new ArrayList<>();
    /**
     * Bound to the main looper, so the upload it starts runs on the UI thread even when the
     * message comes from the recognition thread. arg1 is 0 after a successful recognition or scan
     * and 1 after a failed recognition.
     */
    @SuppressLint("HandlerLeak")
    final Handler resultHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Bundle bundle = msg.getData();
                Uri uri = bundle.getParcelable("imagePath_into");
                String orderNo = bundle.getString("orderNo");
                // A message without an image uri is dropped and nothing is shown or uploaded.
                if (null != uri) {
                    getView().showLoading();
                    // Turns the content uri into a local file for upload; a null file stops here
                    // with an error message.
                    File imagePathFile = FileHelper.getFileFromUri(uri, context);
                    if (null == imagePathFile) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showError("获取本地图片失败！");
                        return;
                    }
                    if (ExchangeCardOrderUtils.getConfigInfo().vehicleLicenseRecognition) {
                        uploadImage(imagePathFile, 1004, orderNo);
                    } else {
                        uploadImage(imagePathFile, 1004, orderNo);


                    }

                }
            } else if (msg.arg1 == 1) {
                // The failure message is shown first, then the image is uploaded exactly as on
                // success, so the photo is still stored and the vehicle fields can be entered by
                // hand.
                getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                Bundle bundle = msg.getData();
                Uri uri = bundle.getParcelable("imagePath_into");
                String orderNo = bundle.getString("orderNo");
                if (null != uri) {
                    getView().showLoading();
                    File imagePathFile = FileHelper.getFileFromUri(uri, context);
                    if (null == imagePathFile) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showError("获取本地图片失败！");
                        return;
                    }
                    if (ExchangeCardOrderUtils.getConfigInfo().vehicleLicenseRecognition) {
                        uploadImage(imagePathFile, 1004, orderNo);
                    } else {
                        uploadImage(imagePathFile, 1004, orderNo);


                    }

                }
            }
        }
    };

    /**
     * A null uri or a missing VLCardAPI instance returns before any progress is shown.
     */
    private void recognizeInBackground(final Uri uriImage, final VLCardAPI vlCardAPI, final String orderNo) {
        if (null == uriImage || null == vlCardAPI) {
            return;
        }
        getView().showProgress("正在识别...", true);
        // Recognition runs off the caller's thread, and its result comes back only through
        // resultHandler.
        Thread process = new Thread(() -> recognizeImage(uriImage, vlCardAPI, orderNo));
        process.start();
    }

    /**
     * Always posts exactly one message to resultHandler: arg1 is 0 when VLRecognizeBitmapImage
     * returns 0, otherwise 1.
     */
    private void recognizeImage(Uri imageUri, VLCardAPI vlCardAPI, String orderNo) {
        recognizedItems.clear();
        Bitmap bmp = BitmapUtil.loadBitmap(imageUri, context);
        int ret = vlCardAPI.VLRecognizeBitmapImage(bmp);

        Message msg = resultHandler.obtainMessage();
        if (0 == ret) {
            // Ten results are read by index 0 to 9, so recognizedItems holds exactly ten entries
            // after this loop. The following size check therefore passes whenever the view is
            // attached.
            for (int i = 0; i < 10; i++) {
                recognizedItems.add(vlCardAPI.VLGetResult(i));
            }


            if (recognizedItems.size() != 1 && null != getView()) {
                getView().onRecognized(recognizedItems);
            }

            // The uri and orderNo travel to the main thread in a Bundle, with arg1 0 marking
            // success.
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", imageUri);
            resultBundle.putString("orderNo", orderNo);
            msg.setData(resultBundle);
            msg.arg1 = 0;
            resultHandler.sendMessage(msg);

        } else {
            // recognize failed, return
            getView().hideLoading();
            // The same bundle is sent with arg1 1, so the handler shows the failure text and still
            // uploads the image.
            resultBundle = new Bundle();
            resultBundle.putParcelable("imagePath_into", imageUri);
            resultBundle.putString("orderNo", orderNo);
            msg.setData(resultBundle);
            msg.arg1 = 1;
            resultHandler.sendMessage(msg);
        }

        vlCardAPI.d();
    }

    /**
     * The server replies with a map keyed by file name. Success needs an entry under the uploaded
     * file's own name, and its value goes to setVehicleImagePath together with the local file's uri. A
     * missing entry is reported as a generic failure even when the code is 0.
     */
    public void uploadLicenseImage(final File imageFile, final String orderNo) {
        ExchangeCardOrderUtils.uploadOrderImage(context, imageFile, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap data) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                int code = error.errorCode;
                if (code == 0) {
                    // Example: uploading "a.jpg" with code 0 needs data.get("a.jpg") to be
                    // non-null. Its toString() becomes the vehicle image path.
                    if (data != null && data.get(imageFile.getName()) != null) {
                        getView().setVehicleImagePath(data.get(imageFile.getName()).toString());
                        getView().showFileUri(FileHelper.getUriForFile(context, imageFile));
                    } else {
                        getView().showError("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showError(error.errorInfo);
                }
            }
        });
    }


    @Override
    public void showTips() {
        getView().showTipsShade();
    }

    @Override
    public void requestCameraPermission(Context context, String permission, final int requestCode) {

        // Code 1004 is the license flow. The chosen string is compared with index 0 or 1 of
        // scanPermissions or scanPermissionsAlt. Index 0 picks an image with code 2005 for
        // recognition, index 1 opens VehicleScanActivity with 2003, and a string matching neither
        // does nothing.
        if (requestCode == 1004) {
            if (permission.equals(VehiclePermissions.scanPermissions[0])
                    || permission.equals(VehiclePermissions.scanPermissionsAlt[0])
            ) {
                // cardApi is created here so that the later 2005 result can run recognition. The
                // picker opens whatever c returns.
                cardApi = VLCardAPI.b();
                if (cardApi.c(context) != 0) {
                    cardApi.d();

                }
                PhotoHelper.pickImageWithPermission((Activity) context, 2005);
            } else if (permission.equals(VehiclePermissions.scanPermissions[1])
                    || permission.equals(VehiclePermissions.scanPermissionsAlt[1])) {
                // The scanner starts only if requestPermission returns true, checkSdCardAvailable
                // returns false and the camera permission is held. Otherwise the method returns or
                // shows a toast.
                boolean requestResult = PermissionUtils.requestPermission((Activity) context, 2003, ApiUrls.PermissionType.CAMERA);
                if (!requestResult) {
                    return;
                }
                if (StorageUtils.checkSdCardAvailable(context)) {
                    return;
                }

                if (PermissionHelper.hasPermission(context, Manifest.permission.CAMERA)) {
                    Intent mIntent = new Intent(context, VehicleScanActivity.class);
                    mIntent.putExtra("recogMode", 1);
                    ((Activity) context).startActivityForResult(mIntent, 2003);
                } else {
                    ToastUtil.showLong(context, "请打开相机权限后重试！");
                }
            }
        } else if (requestCode == 1005) {
            // Code 1005 is the second photo flow with no recognition. Index 0 selects an image
            // with 2007, and index 1 opens BoxCameraActivity with 2006; both results upload with
            // code 1005.
            if (permission.equals(VehiclePermissions.boxPermissions[0])
                    || permission.equals(VehiclePermissions.boxPermissionsAlt[0])) {
                PhotoHelper.selectImage((Activity) context, 2007);
            } else if (permission.equals(VehiclePermissions.boxPermissions[1])
                    || permission.equals(VehiclePermissions.boxPermissionsAlt[1])) {
                boolean requestResult = PermissionUtils.requestPermission((Activity) context, 2006, ApiUrls.PermissionType.CAMERA);
                if (!requestResult) {
                    return;
                }
                if (StorageUtils.checkSdCardAvailable(context)) {
                    return;
                }

                if (PermissionHelper.hasPermission(context, Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(context, BoxCameraActivity.class);
                    ((Activity) context).startActivityForResult(intent, 2006);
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
    public void onPhotoResult(int requestCode, int resultCode, Intent data, String orderNo) {
        // A cancelled or failed activity result is ignored, whatever its request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1004 comes from BoxCameraActivity started by openGallery, and the file uri is read from
        // the mFileUri extra.
        if (requestCode == 1004) {
            if (null != data && data.getExtras() != null) {
                getView().showLoading();
                File imageFile = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"), context);
                if (null != imageFile) {
                    uploadLicenseImage(imageFile, orderNo);
                }
            }

        } else if (requestCode == 1005) {
            // 1005 comes from the ACTION_PICK intent, and data.getData() holds the picked uri.
            if (null == data) {
                return;
            }

            File imageFile = FileHelper.getFileFromUri(data.getData(), context);
            if (null == imageFile) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                getView().showError("获取本地图片失败！");
                return;
            }
            uploadLicenseImage(imageFile, orderNo);
        }
    }

    @Override
    public void onLicensePhotoOptionSelected(String option, int requestCode) {
        getView().handleLicensePhotoOption(option, requestCode);

    }

    @Override
    public void openGallery(Context context, String permission) {
        // Index 0 of either option array opens the system image picker with code 1005. Index 1
        // opens BoxCameraActivity with CAMERA_TYPE 1101 and code 1004. onPhotoResult handles both
        // codes and sends the image to uploadLicenseImage.
        if (permission.equals(ApplyVehiclePresenter.NO_IMAGE_OPTIONS[0])
                || permission.equals(ApplyVehiclePresenter.WITH_IMAGE_OPTIONS[0])
        ) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, 1005);
        } else if (permission.equals(ApplyVehiclePresenter.NO_IMAGE_OPTIONS[1])
                || permission.equals(ApplyVehiclePresenter.WITH_IMAGE_OPTIONS[1])) {
            // Returns without opening the camera when checkSdCardAvailable returns true.
            if (StorageUtils.checkSdCardAvailable(context)) {
                return;
            }

            if (PermissionHelper.hasPermission(context, Manifest.permission.CAMERA)) {
                Intent intent = new Intent(context, BoxCameraActivity.class);
                intent.putExtra("CAMERA_TYPE", 1101);
                ((Activity) context).startActivityForResult(intent, 1004);
            } else {
                ToastUtil.showLong(context, "请打开相机权限后重试！");
            }
        }

    }

    @Override
    public void onCameraResult(Context context, int requestCode, int resultCode, Intent data, String orderNo, VLCardAPI vlCardAPI) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The codes match those started in requestCameraPermission: 2003 scanner, 2005 gallery
        // recognition, 2006 box camera and 2007 box selection. 2004 reads mFileUri like 2006 but
        // uploads with 1004.
        switch (requestCode) {
            case 2003: {
                if (null == data) {
                    break;
                }
                HashMap resultMap = (HashMap) data.getSerializableExtra(ScanResultKeys.RESULT_MAP);
                int resultStatus = data.getIntExtra(ScanResultKeys.RESULT_STATUS, -1);
                Uri imageUri = data.getParcelableExtra(ScanResultKeys.IMAGE_URI);
                ArrayList<String> results = new ArrayList<>();
                if (null != resultMap) {
                    // Fields are read in FIELD_KEYS order, one for each map entry. Example: status
                    // 0 with a ten-entry map gives ten results and onRecognized. A non-zero status
                    // adds a single failure entry, stops, and leads to the error message.
                    for (int i = 0; i < resultMap.size(); i++) {
                        if (resultStatus != 0) {
                            results.add("识别失败");
                            break;
                        }
                        results.add((String) resultMap.get(ScanResultKeys.FIELD_KEYS[i]));
                    }
                } else {
                    results.add("识别失败");
                }
                getView().showLoading();
                // Only exactly ten results count as a recognition; a shorter list shows the error
                // instead.
                if (results.size() == 10) {
                    getView().onRecognized(results);
                } else {
                    getView().showError("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                }
                // Either way the scanned image is uploaded through resultHandler with arg1 0, the
                // same path as a successful gallery recognition.
                Message msg = resultHandler.obtainMessage();
                resultBundle = new Bundle();
                resultBundle.putParcelable("imagePath_into", imageUri);
                resultBundle.putString("orderNo", orderNo);
                msg.setData(resultBundle);
                msg.arg1 = 0;
                resultHandler.sendMessage(msg);
                break;
            }
            case 2004:
                if (null != data && data.getExtras() != null) {
                    getView().showLoading();
                    File imageFile = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"), context);
                    if (null != imageFile) {
                        uploadImage(imageFile, 1004, orderNo);
                    }
                }
                break;
            case 2005:
                if (null == data) {
                    break;
                }
                // data.getData() is the picked uri, and cardApi must already have been set by
                // requestCameraPermission.
                recognizeInBackground(data.getData(), cardApi, orderNo);
                break;
            case 2006:
                if (null != data && data.getExtras() != null) {
                    getView().showLoading();
                    File imageFile = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"), context);
                    if (null != imageFile) {
                        // Code 1005 is passed through so that setPhotoPath and showFile receive it
                        // with the result.
                        uploadImage(imageFile, 1005, orderNo);
                    }
                }
                break;
            case 2007: {
                if (null == data) {
                    break;
                }
                File imageFile = FileHelper.getFileFromUri(data.getData(), context);
                if (null == imageFile) {
                    if (null != getView()) {
                        getView().hideLoading();
                        getView().showError("获取本地图片失败！");
                    }
                    return;
                }
                uploadImage(imageFile, 1005, orderNo);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Like uploadLicenseImage, but the request code is passed to setPhotoPath and showFile, so one
     * callback serves both the 1004 and 1005 uploads.
     */
    public void uploadImage(final File imageFile, final int requestCode, final String orderNo) {
        ExchangeCardOrderUtils.uploadOrderImage(context, imageFile, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap data) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                int code = error.errorCode;
                if (code == 0) {
                    // Success needs a map entry under the uploaded file's own name. Code 0 without
                    // it shows the generic failure text.
                    if (data != null && data.get(imageFile.getName()) != null) {
                        getView().setPhotoPath(data.get(imageFile.getName()).toString(), requestCode);
                        getView().showFile(FileHelper.getUriForFile(context, imageFile), requestCode);
                    } else {
                        getView().showError("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showError(error.errorInfo);
                }
            }
        });
    }

}
