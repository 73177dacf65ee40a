/*
 * Handles vehicle data and photo uploads for orders: it picks an image from the camera or gallery
 * behind runtime permission checks, uploads the file and posts vehicle data for single or batch
 * orders. openCamera and openGallery stop when the permission call returns false, and
 * onRequestPermissionsResult calls them again on a grant for request codes 2 and 1. Picks come
 * back through handleImagePickResult with request codes 1004 (camera) and 1005 (gallery), which
 * resolves a File and calls uploadImage. Its response maps the file name to a plate number that is
 * shown with the image, while loadVehicles flattens the different order types into one vehicle
 * list.
 */
package app.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.UploadVehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.valnofen.landscapevideocapture.BoxCameraActivity;

import app.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.util.DebugLog;
import app.util.FileHelper;
import app.util.PhotoHelper;
import presenter.UploadCarPhotoPresenter;
import apply.ApplyVehiclePresenter;
import view.VehicleView;
import app.base.BasePresenter2;

import org.apache.http.Header;

public class OrderUploadPresenter extends BasePresenter2<VehicleView> implements UploadCarPhotoPresenter {
    /**
     * Used to start the camera and gallery and to request permissions; HTTP calls and file lookup
     * use the inherited context instead.
     */
    private final Activity activity;

    public OrderUploadPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uploadBatchVehicleInfo(Context context, OrderInfo orderInfo, Map<String, String> dataMap) {
        getView().showLoading();

        RequestParams params = new RequestParams();
        UploadVehicleInfo uploadVehicleInfo = new UploadVehicleInfo();
        uploadVehicleInfo.orderNo = orderInfo.orderNo;
        uploadVehicleInfo.dataMap = dataMap;
        uploadVehicleInfo.dataMap.put("mobileNo", orderInfo.mobile);
        // Precondition: orderInfo must be a BatchApplyCardOrderInfo with at least one vehicle,
        // because the plate number is taken from the first vehicle only.
        uploadVehicleInfo.dataMap.put("vehPlateNo", ((BatchApplyCardOrderInfo)orderInfo).applyCardInfo.vehicleInfoList.get(0).vehicleLicense.licensePlateNumber);
        params.setJsonBody(uploadVehicleInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_BATCH_VEHICLE_INFO, params, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Boolean response) {
                if (getView() == null) return;

                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // A success code with a false body is reported as the same generic failure as
                    // a network error; only true switches the view into its loading state.
                    if (response) {
                        DebugLog.error("====================> response = " + response);

                        getView().setLoading(true);
                    } else {
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void forwardImageSelected(String plateNumber, int position, int color) {
        // Passes the selection straight to the view without any checks.
        getView().showVehicleStatus(plateNumber, position, color);
    }

    @Override
    public void handleImagePickResult(int requestCode, int resultCode, Intent data, String uploadImageType) {
        // A cancelled or failed pick is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera screen returns its file Uri in the "mFileUri" extra; loading is shown before
        // the lookup and hidden again if no File can be resolved.
        if (requestCode == 1004) {
            if (data != null && data.getExtras() != null) {
                getView().showLoading();
                Uri fileUri = data.getExtras().getParcelable("mFileUri");
                File file = FileHelper.getFileFromUri(fileUri, context);

                if (file != null) {
                    uploadImage(file, uploadImageType);
                } else {
                    getView().hideLoading();
                }
            }
        } else if (requestCode == 1005) {
            // The gallery path gives its Uri through getData and shows no loading first, although
            // uploadImage's callbacks still call hideLoading.
            if (data != null) {
                File file = FileHelper.getFileFromUri(data.getData(), context);

                if (file != null) {
                    uploadImage(file, uploadImageType);
                }
            }
        }
    }

    @Override
    public void onPermissionAction(Context context, String action) {
        // In both option arrays, index 0 means gallery and index 1 means camera.
        if(action.equals(ApplyVehiclePresenter.NO_IMAGE_OPTIONS[0]) || action.equals(ApplyVehiclePresenter.WITH_IMAGE_OPTIONS[0])) {
            openGallery();
        } else if(action.equals(ApplyVehiclePresenter.NO_IMAGE_OPTIONS[1]) || action.equals(ApplyVehiclePresenter.WITH_IMAGE_OPTIONS[1])) {
            openCamera();
        }
    }

    @Override
    public void loadVehicles(OrderInfo orderInfo) {
        List<VehicleInfo> vehicleInfos = new ArrayList<>();
        // Batch orders contribute every vehicle; each other matched type contributes its one
        // vehicle, and an unmatched type ends with an empty list.
        if (orderInfo instanceof BatchApplyCardOrderInfo) {
            for (VehicleInfo vehicleInfo : ((BatchApplyCardOrderInfo) orderInfo).applyCardInfo.vehicleInfoList) {
                vehicleInfos.add(vehicleInfo);
            }
        } else if (orderInfo instanceof ExchangeCardOrderInfo) {
            vehicleInfos.add(((ExchangeCardOrderInfo) orderInfo).vehicleInfo);
        } else if (orderInfo instanceof VolvoReActivateOrderInfo) {
            // The release info is cast to VolvoReActivateInfo before its vehicle is read.
            vehicleInfos.add(((VolvoReActivateInfo) ((VolvoReActivateOrderInfo) orderInfo).volvoLabelTwoReleaseInfo).vehicleInfo);
        } else if (orderInfo instanceof VolvoRfidReplaceOrderInfo) {
            vehicleInfos.add(((VolvoRfidReplaceOrderInfo) orderInfo).volvoLabelReplaceInfo.vehicleInfo);
        } else if (orderInfo instanceof VolvoChangeCarMsgOrderInfo) {
            vehicleInfos.add(((VolvoChangeCarMsgOrderInfo) orderInfo).applyCardInfo.vehicleInfo);
        } else if (orderInfo instanceof ApplyRfidOrderInfo) {
            vehicleInfos.add(((ApplyRfidOrderInfo) orderInfo).applyRfidInfo.vehicleInfo);
        } else if (orderInfo instanceof ChinaMobileReActivateOrderInfo) {
            vehicleInfos.add(((ChinaMobileReActivateOrderInfo) orderInfo).chinaMobileTwoReleaseInfo.vehicleInfo);
        }
        getView().showVehicles(vehicleInfos);
    }

    @Override
    public void uploadVehicleInfo(Context context, String orderNo, Map<String, String> dataMap) {
        getView().showLoading();

        RequestParams params = new RequestParams();
        UploadVehicleInfo uploadVehicleInfo = new UploadVehicleInfo();
        uploadVehicleInfo.orderNo = orderNo;
        uploadVehicleInfo.dataMap = dataMap;
        params.setJsonBody(uploadVehicleInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.UPLOAD_VEHICLE_INFO, params, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Boolean response) {
                if (getView() == null) return;

                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    if (response) {
                        DebugLog.error("====================> response = " + response);

                        getView().setLoading(true);
                    } else {
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches openGallery and 2 matches openCamera, so a grant resumes the
        // action that asked for it; the parent handler runs in every case.
        if (PermissionUtils.isGranted(context, permissions, grantResults) && requestCode == 1) {
            openGallery();
        } else if (requestCode == 2
                && PermissionUtils.isGranted(context, permissions, grantResults)) {
            openCamera();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openCamera() {
        // When the permission call returns false, nothing opens here; a granted result for code 2
        // calls this method again.
        if (!PermissionUtils.requestPermission(activity, 2, ApiUrls.PermissionType.CAMERA)) {
            return;
        }
        Intent intent = new Intent(this.activity, BoxCameraActivity.class);
        intent.putExtra("CAMERA_TYPE", 1101);
        // Code 1004 is the branch in handleImagePickResult that reads the "mFileUri" extra.
        this.activity.startActivityForResult(intent, 1004);
    }

    public void openGallery() {
        if (!PermissionUtils.requestPermission(activity, 1, ApiUrls.PermissionType.STORAGE)) {
            return;
        }
        // Code 1005 is the branch in handleImagePickResult that reads the Uri from getData.
        PhotoHelper.selectImage(this.activity, 1005);
    }

    public void uploadImage(final File file, String uploadImageType) {
        // The response is read as a map keyed by the uploaded file's name, so the lookup depends
        // on the name the server echoes back.
        ApplyCardService.uploadImageFile(context, file, uploadImageType, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                if (getView() == null) return;

                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // A success code without an entry for this file name is shown as a generic
                    // failure, and no image is displayed.
                    if (response == null || response.get(file.getName()) == null) {
                        getView().showMessage("获取数据失败，请稍后重试！");
                        return;
                    }

                    getView().showPlateNumber(response.get(file.getName()).toString());
                    getView().showImage(Uri.parse("file://" + file.getAbsolutePath()));
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }
}
