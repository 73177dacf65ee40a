/*
 * Serves two kinds of screen with one presenter: holder screens, seen through the service
 * ApplyCardView, and the Tianjin vehicle screen, seen through the tjapplycard ApplyCardView. Most
 * calls check which one is attached and do nothing for the other. Photos from the gallery, the
 * camera, the licence scanner or the box camera are turned into files, previewed at once and then
 * uploaded. The id from the upload reply goes back through a view method chosen by each caller.
 * The ID, face and vehicle checks, recognition and order submission all go through
 * ApplyCardService, showing a loading dialog before the call and hiding it in the callbacks while
 * a view is attached. photoSide is the only state of its own, and it links takePhoto to a later
 * uploadIdCardImage.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.IdentityInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView;
import com.ralvano.etc2mobile.mvp.tjapplycard.presenter.ApplyCardPresenter;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;
import com.valnofen.landscapevideocapture.BoxCameraActivity;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.base.BasePresenter2;
import app.http.ResponseObjectCallback;
import app.ui.base.BaseView;
import app.util.FileHelper;
import app.util.PhotoHelper;
import constant.IntentExtras;

/**
 * Holder screens (ApplyCardAccountActivity, ApplyCardAccountTJActivity) and the Tianjin vehicle
 * screen (ApplyEditCarInfoTJActivity). Photos are uploaded to UPLOAD_FILE under the order number;
 * the returned id goes back to the screen, which keeps it in the order.
 */
public class ApplyCardPresenterImpl extends BasePresenter2<Object> implements ApplyCardPresenter {

    /** Side of the ID card the next captured or picked photo is for: 1005 front, 1004 back. */
    private int photoSide = 1005;

    /**
     * An unchecked cast, so every screen attached here must also be a BaseView, or the first
     * dialog or message call throws ClassCastException.
     */
    private BaseView screen() {
        return (BaseView) view;
    }

    /**
     * Returns null when a vehicle screen is attached, or no screen at all, which is how the holder
     * methods below turn into no-ops.
     */
    private ApplyCardView accountView() {
        return view instanceof ApplyCardView ? (ApplyCardView) view : null;
    }

    /**
     * The fully qualified name separates this view type from the imported service ApplyCardView;
     * it returns null on the holder screens.
     */
    private com.ralvano.etc2mobile.mvp.tjapplycard.view.ApplyCardView vehicleView() {
        return view instanceof com.ralvano.etc2mobile.mvp.tjapplycard.view.ApplyCardView
                ? (com.ralvano.etc2mobile.mvp.tjapplycard.view.ApplyCardView) view : null;
    }

    /**
     * Index 0 of both the first-time and the already-uploaded sheets means the gallery. Any other
     * text, null included, is treated as the camera by the callers.
     */
    private static boolean isGalleryItem(String item) {
        return PHOTO_ITEMS[0].equals(item) || PHOTO_ITEMS_UPLOADED[0].equals(item);
    }

    /**
     * With no stored draft the order number is empty, and the upload is still sent with that empty
     * number.
     */
    private static String orderNo() {
        BatchApplyCardOrderInfo order = ApplyCardService.getOrderInfo();
        return order == null ? "" : order.orderNo;
    }

    @Override
    public void showHelp() {
        // If the attached screen were both kinds, the holder view would win; with no screen
        // attached nothing happens.
        if (accountView() != null) {
            accountView().showHelpView();
        } else if (vehicleView() != null) {
            vehicleView().showHelpView();
        }
    }

    // ---- holder ----

    @Override
    public void onSheetItemClick(String item, int requestCode) {
        // The item and request code pass through unchanged, so the screen decides what the sheet
        // choice means.
        if (accountView() != null) {
            accountView().showSheetResult(item, requestCode);
        }
    }

    @Override
    public void takePhoto(Activity activity, String item, int requestCode) {
        // Set even for gallery picks. uploadIdCardImage gets only bytes from the camera and reads
        // the side from here; for example, takePhoto with the camera item and 1004, followed by
        // uploadIdCardImage, shows and uploads the bytes as the back.
        photoSide = requestCode;
        if (isGalleryItem(item)) {
            // The gallery result comes back through handleActivityResult under the same request
            // code, and that code decides the side there.
            PhotoHelper.selectImage(activity, requestCode);
        } else if (accountView() != null) {
            // The camera side is chosen by the request code: 1005 the front, 1004 the back.
            if (requestCode == 1005) {
                accountView().doCameraCardP();
            } else {
                accountView().doCameraCardR();
            }
        }
    }

    @Override
    public void choosePhoto(Activity activity, String item, int requestCode) {
        // Delegates fully to takePhoto, so a choice made here also updates photoSide.
        takePhoto(activity, item, requestCode);
    }

    @Override
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancelled picks, and results that carry no Uri, end here without a message.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Only the two ID-card sides are handled by this overload; any other request code is
        // ignored.
        if (requestCode != 1004 && requestCode != 1005) {
            return;
        }
        // upload sends a File, so the Uri is resolved to one; null means it could not be resolved.
        File file = FileHelper.getFileFromUri(data.getData(), activity);
        if (file == null) {
            screen().showMessage("获取图片失败，请重新选择！");
            return;
        }
        // The preview uses the Uri at once, before the upload has finished.
        accountView().showPhoto(data.getData(), requestCode);
        uploadIdCardFile(file, requestCode);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        handleActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void uploadIdCardImage(byte[] image) {
        // The name is built from the current milliseconds, so each capture gets its own cache
        // file; upload then looks up the reply by this name.
        File file = new File(FileHelper.getCacheDir(context), System.currentTimeMillis() + "_idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            screen().showMessage("获取图片失败，请重新拍摄！");
            // After a failed write nothing is shown or uploaded.
            return;
        }
        if (accountView() != null) {
            accountView().showPhoto(Uri.fromFile(file), photoSide);
        }
        uploadIdCardFile(file, photoSide);
    }

    /**
     * side is captured for each call, so a later takePhoto that changes photoSide cannot redirect
     * this upload's id to the other side.
     */
    private void uploadIdCardFile(final File file, final int side) {
        upload(file, new UploadListener() {
            @Override
            public void onUploaded(String url) {
                if (accountView() != null) {
                    accountView().getPhotoUrl(url, side);
                }
            }
        });
    }

    @Override
    public void recognizeIdCard(String orderNo, final String imageId) {
        // Both callbacks hide the dialog, unless the holder screen is gone by the time the reply
        // arrives.
        screen().showLoadingDialog();
        ApplyCardService.recognIdCard(context, orderNo, imageId,
                new ResponseObjectCallback<IdentityInfo>(IdentityInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (accountView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        // A transport failure gets code 4 and the same image id, just like a
                        // failed recognition below.
                        accountView().showHintDialog(4, imageId);
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, IdentityInfo info) {
                        if (accountView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        // Success needs error code 0, a body and its identityCardInfo; a success
                        // code without card data still takes the code-4 path. transactionId is
                        // passed on for checkIdentityCard.
                        if (errorInfo.errorCode == 0 && info != null && info.identityCardInfo != null) {
                            accountView().showRecognResilt(info.identityCardInfo.name,
                                    info.identityCardInfo.identityCardNo, info.transactionId);
                        } else {
                            // 4: recognition failed; the screen offers a retake or a retry with the
                            // same image.
                            accountView().showHintDialog(4, imageId);
                        }
                    }
                });
    }

    @Override
    public void checkIdentityCard(String orderNo, String name, String identityCardNo, String transactionId) {
        screen().showLoadingDialog();
        ApplyCardService.checkIdCard(context, orderNo, name, identityCardNo, transactionId,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // This tests view rather than accountView, so the message also appears if
                        // a vehicle screen is attached.
                        if (view == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        screen().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (accountView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        // Error code 0 leads to hint dialog 1 with no text; any other code shows
                        // the server's errorInfo text as a message.
                        if (errorInfo.errorCode == 0) {
                            accountView().showHintDialog(1, "");
                        } else {
                            screen().showMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }

    @Override
    public void checkFace(String orderNo, String name, String identityCardNo, String faceImage) {
        screen().showLoadingDialog();
        ApplyCardService.cheakFace(context, orderNo, name, identityCardNo, faceImage,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (accountView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        accountView().showHintDialog(2, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (accountView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        // Dialog 3 on error code 0 and dialog 2 otherwise, both carrying the
                        // server text; a transport failure also uses dialog 2, with a fixed text.
                        accountView().showHintDialog(errorInfo.errorCode == 0 ? 3 : 2, errorInfo.errorInfo);
                    }
                });
    }

    @Override
    public void submitOrder() {
        // Whatever the stored draft holds at this moment is what gets submitted; the screen passes
        // nothing in.
        final BatchApplyCardOrderInfo order = ApplyCardService.getOrderInfo();
        screen().showLoadingDialog();
        ApplyCardService.submitApplyCardOrder(context, order,
                new ResponseObjectCallback<BatchApplyCardOrderInfo>(BatchApplyCardOrderInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (view == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        screen().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                               BatchApplyCardOrderInfo submitted) {
                        if (accountView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        if (errorInfo.errorCode == 0) {
                            // The draft is done with once the server holds the order.
                            ApplyCardService.deleteOrderInfo();
                            accountView().showHintDialog(5, "申请已提交，请在订单中查看审核进度。");
                        } else {
                            screen().showMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }

    // ---- vehicle (Tianjin) ----

    @Override
    public void selectSheetItem(String item, int position, int sheetType) {
        // position and sheetType are forwarded unchanged, and the vehicle screen decides the
        // follow-up.
        if (vehicleView() != null) {
            vehicleView().getSheetItem(item, position, sheetType);
        }
    }

    @Override
    public void selectLicenseSheetItem(String item, int sheetType) {
        if (vehicleView() != null) {
            vehicleView().getSheetItem(item, sheetType);
        }
    }

    /**
     * Request code 3001 is used for the gallery and 3002 for the camera; the results are read by
     * handleActivityResult(requestCode, resultCode, data, orderNo).
     */
    @Override
    public void handleVehiclePhotoItem(Activity activity, String item) {
        if (isGalleryItem(item)) {
            PhotoHelper.selectImage(activity, 3001);
        } else {
            PhotoHelper.takePhoto(activity, 3002);
        }
    }

    @Override
    public void handleLicensePhotoItem(Activity activity, String item, int sheetType) {
        // Sheet 1004 uses the gallery (2005) or the scanner (2003), and sheet 1005 uses the
        // gallery (2007) or the box camera (2006); any other sheetType does nothing.
        if (sheetType == 1004) {
            if (isGalleryItem(item)) {
                PhotoHelper.selectImage(activity, 2005);
            } else {
                // The scanner recognises the licence front and returns its fields.
                activity.startActivityForResult(new Intent(activity, VehicleScanActivity.class)
                        .putExtra("recogMode", 1), 2003);
            }
        } else if (sheetType == 1005) {
            if (isGalleryItem(item)) {
                PhotoHelper.selectImage(activity, 2007);
            } else {
                activity.startActivityForResult(new Intent(activity, BoxCameraActivity.class), 2006);
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo) {
        // This overload needs the vehicle screen; on a holder screen it returns without reading
        // data.
        if (resultCode != Activity.RESULT_OK || vehicleView() == null) {
            return;
        }
        Uri uri = null;
        // For 3001 the picked Uri comes in data; for 3002 the Uri is read from
        // PhotoHelper.pendingImageUri rather than from data.
        if (requestCode == 3001 && data != null) {
            uri = data.getData();
        } else if (requestCode == 3002) {
            uri = PhotoHelper.pendingImageUri;
        }
        // Any other request code leaves uri null and ends here.
        if (uri == null) {
            return;
        }
        File file = FileHelper.getFileFromUri(uri, context);
        if (file == null) {
            screen().showMessage("获取图片失败，请重新选择！");
            return;
        }
        vehicleView().showPhoto(uri);
        // This upload passes only the id to the screen, with no side; the licence photos use the
        // overload below.
        upload(file, new UploadListener() {
            @Override
            public void onUploaded(String url) {
                if (vehicleView() != null) {
                    vehicleView().getPhotoUrl(url);
                }
            }
        });
    }

    @Override
    public void handleLicenseActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                            String orderNo, VLCardAPI ocrApi) {
        // Unlike the overload above, data must be present for all four codes, the box camera
        // included.
        if (resultCode != Activity.RESULT_OK || data == null || vehicleView() == null) {
            return;
        }
        File file = null;
        // Defaults to the front (1004). Only cases 2006 and 2007 switch it to the back, and
        // photoType then carries it into the upload callback.
        int side = 1004;
        switch (requestCode) {
            case 2003: {
                // Scanner result: the ten front fields in IntentExtras.RESULT_KEYS order, or a
                // failure when the code is not 0.
                HashMap resultMap = (HashMap) data.getSerializableExtra(IntentExtras.RESULT_MAP);
                int code = data.getIntExtra(IntentExtras.RESULT_CODE, -1);
                ArrayList<String> fields = new ArrayList<>();
                // A non-zero code or a missing map leaves fields empty, so its size cannot match
                // RESULT_KEYS and the failure hint is shown. An absent key becomes "", so ten keys
                // with two absent still gives ten entries and counts as recognised.
                if (code == 0 && resultMap != null) {
                    for (String key : IntentExtras.RESULT_KEYS) {
                        Object value = resultMap.get(key);
                        fields.add(value == null ? "" : value.toString());
                    }
                }
                if (fields.size() == IntentExtras.RESULT_KEYS.length) {
                    vehicleView().showNewOcrResult(fields);
                } else {
                    vehicleView().showHintDialog("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
                }
                // If the scanner gives a cropped image path, that image is uploaded as the front
                // photo even when recognition failed.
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
                // The box camera returns its file Uri in the "mFileUri" extra, not through
                // getData.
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
        // A path that could not be resolved, or a file that no longer exists, ends here without a
        // message.
        if (file == null || !file.exists()) {
            return;
        }
        final int photoType = side;
        // The preview is built from the resolved file, whichever of the four sources it came from.
        vehicleView().showPhoto(FileHelper.getUriForFile(activity, file), photoType);
        upload(file, new UploadListener() {
            @Override
            public void onUploaded(String url) {
                if (vehicleView() != null) {
                    vehicleView().getPhotoUrl(url, photoType);
                }
            }
        });
    }

    @Override
    public void checkVehicle(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                             String vehicleNumber, String registerDate, final String vin) {
        screen().showLoadingDialog();
        ApplyCardService.checkVehicleLicenseNewTJ(context, carOwner, orderInfo, vehicleColor, vehicleNumber,
                registerDate, vin, new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (vehicleView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        screen().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                               NewCarCheckVehicle result) {
                        if (vehicleView() == null) {
                            return;
                        }
                        screen().hideLoadingDialog();
                        // To pass, the reply needs error code 0, a body and a success field equal
                        // to the exact string "true"; "TRUE" or null fails.
                        boolean passed = errorInfo.errorCode == 0 && result != null && "true".equals(result.getSuccess());
                        vehicleView().showCheckResult(passed);
                        if (passed) {
                            // The server's VIN wins; the vin passed in is used only when the reply
                            // carries none.
                            vehicleView().doInCheck(true, result.getVin() != null ? result.getVin() : vin);
                        } else {
                            // A server error shows its own text, while a clean reply that failed
                            // the check shows the fixed hint.
                            vehicleView().showHintDialog(errorInfo.errorCode != 0 ? errorInfo.errorInfo
                                    : "车辆信息校验未通过，请核对车牌号、车主和车辆识别代号");
                        }
                    }
                });
    }

    /**
     * Lets each caller of upload choose which view method receives the stored id, and with which
     * side.
     */
    private interface UploadListener {
        void onUploaded(String url);
    }

    /** Uploads to UPLOAD_FILE; the reply maps the file name to the stored image id. */
    private void upload(final File file, final UploadListener listener) {
        // Shows one dialog per upload; callers have already shown the preview, so the photo is
        // visible while the upload runs.
        screen().showLoadingDialog();
        ApplyCardService.uploadImageFile(context, file, orderNo(), new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (view == null) {
                    return;
                }
                screen().hideLoadingDialog();
                screen().showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                if (view == null) {
                    return;
                }
                screen().hideLoadingDialog();
                // The reply is keyed by the uploaded file's name, for example "123_idcard.jpg"; a
                // reply without that key counts as a failure.
                if (errorInfo.errorCode == 0 && data != null && data.get(file.getName()) != null) {
                    listener.onUploaded(data.get(file.getName()).toString());
                } else {
                    // Error code 0 without the entry shows the generic text; otherwise the
                    // server's own text is shown.
                    screen().showMessage(errorInfo.errorCode == 0 ? "获取数据失败，请稍后重试！" : errorInfo.errorInfo);
                }
            }
        });
    }
}
