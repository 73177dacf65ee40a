/*
 * Handles the photo, recognition and check flows of the vehicle step for an ApplyCarView. Pickers
 * are started with request codes: 3001/3002 for the vehicle photo, 2003/2005 for the licence front
 * and 2006/2007 for the back. The matching handleActivityResult or handleRecognitionResult turns
 * the returned image into a File, shows it and passes it to upload. upload hands the stored id
 * back through a one-shot UploadListener, so each caller decides which view method gets it.
 * checkPlate runs the server check, and toNextStep stores the order before opening the holder
 * step.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCarPresenter;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCarView;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;
import com.valnofen.landscapevideocapture.BoxCameraActivity;

import org.apache.http.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.http.ResponseObjectCallback;
import app.mvp2.BasePresenter;
import app.util.FileHelper;
import app.util.PhotoHelper;
import constant.IntentExtras;

/**
 * The generic vehicle step (ApplyEditCarInfoActivity): vehicle and licence photos uploaded to
 * UPLOAD_FILE, licence recognition by the scanner, the plate check (VEHICLE_LICENSE_CHECK_NEW) and
 * the way on to the holder step. The bank (BJ, HX) and Volvo vehicle steps run it under their own
 * method names (ApplyEditCarInfoPresenterImpl, EditCarInfoPresenterImpl, VolvoEditCarPresenterImpl).
 */
public class ApplyCarPresenterImpl extends BasePresenter<ApplyCarView> implements ApplyCarPresenter {

    /**
     * Both the empty-state item and the uploaded-state replace item pick from the gallery; any
     * other text, including null, counts as the camera choice.
     */
    private static boolean isGalleryItem(String item) {
        return "照片".equals(item) || "更换照片".equals(item);
    }

    @Override
    public void onActionBarItemClick() {
        if (getView() != null) {
            getView().showHelpView();
        }
    }

    /**
     * This and choosePhotoSource only hand the choice back to the view's matching getSheetItem
     * overload, and do nothing once the view is gone.
     */
    @Override
    public void chooseSheetItem(String item, int position, int type) {
        if (getView() != null) {
            getView().getSheetItem(item, position, type);
        }
    }

    @Override
    public void choosePhotoSource(String item, int type) {
        if (getView() != null) {
            getView().getSheetItem(item, type);
        }
    }

    @Override
    public void onItemSelected(Activity activity, String item) {
        // The request codes here must match the ones handleActivityResult checks: 3001 for the
        // gallery and 3002 for the camera.
        if (isGalleryItem(item)) {
            PhotoHelper.selectImage(activity, 3001);
        } else {
            PhotoHelper.takePhoto(activity, 3002);
        }
    }

    @Override
    public void onPhotoItemSelected(Activity activity, String item, int type) {
        // A type other than 1004 or 1005 starts nothing, so no result will arrive.
        if (type == 1004) {
            if (isGalleryItem(item)) {
                PhotoHelper.selectImage(activity, 2005);
            } else {
                // The scanner recognises the licence front and returns its fields.
                activity.startActivityForResult(new Intent(activity, VehicleScanActivity.class)
                        .putExtra("recogMode", 1), 2003);
            }
        } else if (type == 1005) {
            if (isGalleryItem(item)) {
                PhotoHelper.selectImage(activity, 2007);
            } else {
                // BoxCameraActivity returns its file under the "mFileUri" extra, which is read
                // under request code 2006.
                activity.startActivityForResult(new Intent(activity, BoxCameraActivity.class), 2006);
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo) {
        // Cancelled picks are ignored silently, as are results that arrive after the view has
        // detached.
        if (resultCode != Activity.RESULT_OK || getView() == null) {
            return;
        }
        Uri uri = null;
        // A gallery result carries its uri in data. A camera result uses
        // PhotoHelper.pendingImageUri, set when takePhoto started, so data may be null for 3002.
        // Any other request code leaves uri null and returns.
        if (requestCode == 3001 && data != null) {
            uri = data.getData();
        } else if (requestCode == 3002) {
            uri = PhotoHelper.pendingImageUri;
        }
        if (uri == null) {
            return;
        }
        // A uri that cannot be resolved to a file shows a message, and nothing is previewed or
        // uploaded.
        File file = FileHelper.getFileFromUri(uri, context);
        if (file == null) {
            getView().showMessage("获取图片失败，请重新选择！");
            return;
        }
        // The preview is shown before the upload finishes, so a failed upload leaves the preview
        // on screen with no URL reported.
        getView().showPhoto(uri);
        upload(file, orderNo, new UploadListener() {
            @Override
            public void onUploaded(String url) {
                if (getView() != null) {
                    getView().getPhotoUrl(url);
                }
            }
        });
    }

    @Override
    public void handleRecognitionResult(Activity activity, int requestCode, int resultCode, Intent data,
                                            String orderNo, VLCardAPI ocrApi) {
        if (resultCode != Activity.RESULT_OK || data == null || getView() == null) {
            return;
        }
        // side defaults to 1004 (front); only 2006 and 2007 switch it to 1005. The value tags both
        // the preview and the uploaded URL.
        File file = null;
        int side = 1004;
        switch (requestCode) {
            case 2003: {
                // Scanner result: the ten front fields in IntentExtras.RESULT_KEYS order, or a
                // failure when the code is not 0.
                HashMap resultMap = (HashMap) data.getSerializableExtra(IntentExtras.RESULT_MAP);
                int code = data.getIntExtra(IntentExtras.RESULT_CODE, -1);
                ArrayList<String> fields = new ArrayList<>();
                if (code == 0 && resultMap != null) {
                    for (String key : IntentExtras.RESULT_KEYS) {
                        Object value = resultMap.get(key);
                        fields.add(value == null ? "" : value.toString());
                    }
                }
                // A successful scan yields one string per key, with missing values as empty
                // strings. A failure leaves the list empty; for example, a missing result code
                // reads as -1, gives size 0 and shows the hint dialog.
                if (fields.size() == IntentExtras.RESULT_KEYS.length) {
                    getView().showNewOcrResult(fields);
                } else {
                    getView().showHintDialog("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                }
                // The cropped image is still uploaded when recognition failed, as long as a
                // non-empty path came back.
                String path = data.getStringExtra(IntentExtras.CROP_IMAGE_PATH);
                if (path != null && path.length() > 0) {
                    file = new File(path);
                }
                break;
            }
            case 2005:
                file = data.getData() == null ? null : FileHelper.getFileFromUri(data.getData(), activity);
                break;
            case 2006:
                side = 1005;
                Uri captured = data.getParcelableExtra("mFileUri");
                file = captured == null ? null : FileHelper.getFileFromUri(captured, activity);
                break;
            case 2007:
                side = 1005;
                file = data.getData() == null ? null : FileHelper.getFileFromUri(data.getData(), activity);
                break;
            default:
                return;
        }
        // A missing or nonexistent file ends here with no message, unlike the missing-file case in
        // handleActivityResult.
        if (file == null || !file.exists()) {
            return;
        }
        // Copied into a final local so the anonymous listener can tag the URL with the same side.
        final int photoType = side;
        getView().showPhoto(FileHelper.getUriForFile(activity, file), photoType);
        upload(file, orderNo, new UploadListener() {
            @Override
            public void onUploaded(String url) {
                if (getView() != null) {
                    getView().getPhotoUrl(url, photoType);
                }
            }
        });
    }

    @Override
    public void checkPlate(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                           String vehicleNumber, String registerDate, final String vin) {
        getView().showLoadingDialog();
        // The screen values go straight to checkVehicleLicenseNew, and both callbacks hide the
        // loading dialog before reporting.
        ApplyCardService.checkVehicleLicenseNew(context, carOwner, orderInfo, vehicleColor, vehicleNumber,
                registerDate, vin, new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                               NewCarCheckVehicle result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // Passes only when errorCode is 0, a result exists and its success value
                        // is exactly the string "true"; "TRUE" or null fails.
                        boolean passed = errorInfo.errorCode == 0 && result != null && "true".equals(result.getSuccess());
                        // The owner given on the screen was part of the check, so a pass confirms it.
                        getView().showCheckResult(passed, passed);
                        if (passed) {
                            // The VIN returned by the server is preferred, with a fallback to the
                            // one entered on the screen.
                            getView().doInCheck(true, result.getVin() != null ? result.getVin() : vin);
                        } else {
                            // Shows the server's error text when the call reported an error;
                            // otherwise shows a fixed hint asking the user to recheck the plate,
                            // owner and VIN.
                            getView().showHintDialog(errorInfo.errorCode != 0 ? errorInfo.errorInfo
                                    : "车辆信息校验未通过，请核对车牌号、车主和车辆识别代号");
                        }
                    }
                });
    }

    @Override
    public void toNextStep(Activity activity, BatchApplyCardOrderInfo orderInfo) {
        // The order is set and saved in ApplyCardService before the holder step opens, and is also
        // passed along as the "batchApplyCardOrderInfo" extra.
        ApplyCardService.setOrderInfo(orderInfo);
        ApplyCardService.saveOrderInfo(activity);
        activity.startActivity(new Intent(activity, ApplyCardAccountActivity.class)
                .putExtra("batchApplyCardOrderInfo", orderInfo));
    }

    /**
     * Called only after a successful upload, and only with a non-null id.
     */
    private interface UploadListener {
        void onUploaded(String url);
    }

    /** Uploads to UPLOAD_FILE under the order; the reply maps the file name to the stored image id. */
    private void upload(final File file, String orderNo, final UploadListener listener) {
        getView().showLoadingDialog();
        ApplyCardService.uploadImageFile(context, file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                getView().showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                // The reply is keyed by the uploaded file's name; for example, a file named a.jpg
                // needs a non-null data.get("a.jpg"), otherwise the upload counts as failed.
                if (errorInfo.errorCode == 0 && data != null && data.get(file.getName()) != null) {
                    listener.onUploaded(data.get(file.getName()).toString());
                } else {
                    // A zero error code with no entry for the file gets the generic retry text;
                    // any other failure gets the server's own text.
                    getView().showMessage(errorInfo.errorCode == 0 ? "获取数据失败，请稍后重试！" : errorInfo.errorInfo);
                }
            }
        });
    }
}
