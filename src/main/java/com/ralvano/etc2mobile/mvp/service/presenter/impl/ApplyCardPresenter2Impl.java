/*
 * Runs the vehicle-photo part of a step: it shows the help view and echoes sheet choices to the
 * screen. It gets one photo from the gallery (request 3001) or the camera (request 3002), previews
 * it and uploads it for an id. The upload's order number comes from ApplyCardService's cached
 * order. Results reach the screen only while getView() is non-null.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardPresenter2;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView3;

import org.apache.http.Header;

import java.io.File;
import java.util.HashMap;

import app.http.ResponseObjectCallback;
import app.base.BasePresenter2;
import app.util.FileHelper;
import app.util.PhotoHelper;

/**
 * Vehicle step of the older split apply flow (ApplyCardVehicleActivity): sheet choices go back to
 * the screen, the vehicle photo is uploaded to UPLOAD_FILE.
 */
public class ApplyCardPresenter2Impl extends BasePresenter2<ApplyCardView3> implements ApplyCardPresenter2 {

    private static boolean isGalleryItem(String item) {
        return "照片".equals(item) || "更换照片".equals(item);
    }

    /**
     * Returns an empty string when no order is cached, so the upload still runs with a blank order
     * number.
     */
    private static String orderNo() {
        BatchApplyCardOrderInfo order = ApplyCardService.getOrderInfo();
        return order == null ? "" : order.orderNo;
    }

    @Override
    public void loadData() {
        if (getView() != null) {
            getView().showHelpView();
        }
    }

    @Override
    public void onOptionSelected(String item, int position, int type) {
        if (getView() != null) {
            getView().getSheetItem(item, position, type);
        }
    }


    @Override
    public void choosePhoto(Activity activity, String item) {
        if (isGalleryItem(item)) {
            // 3001 and 3002 must match the checks in handleActivityResult: the gallery result
            // carries its uri in the intent, and the camera result does not.
            PhotoHelper.selectImage(activity, 3001);
        } else {
            PhotoHelper.takePhoto(activity, 3002);
        }
    }


    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo) {
        // A cancelled result, or no attached view, ends here before any file is read.
        if (resultCode != Activity.RESULT_OK || getView() == null) {
            return;
        }
        Uri uri = null;
        if (requestCode == 3001 && data != null) {
            uri = data.getData();
        } else if (requestCode == 3002) {
            // The camera wrote to PhotoHelper's pending uri, so the intent is not consulted and
            // may be null.
            uri = PhotoHelper.pendingImageUri;
        }
        if (uri == null) {
            // Any other request code leaves uri null and is ignored, as is a gallery result that
            // has no data.
            return;
        }
        File file = FileHelper.getFileFromUri(uri, context);
        if (file == null) {
            getView().showMessage("获取图片失败，请重新选择！");
            return;
        }
        getView().showPhoto(uri);
        upload(file, new UploadListener() {
            @Override
            public void onUploaded(String url) {
                if (getView() != null) {
                    getView().getPhotoUrl(url);
                }
            }
        });
    }




    /**
     * Lets upload stay the same for every caller, while each caller passes the id on in its own
     * way.
     */
    private interface UploadListener {
        void onUploaded(String url);
    }

    /** Uploads to UPLOAD_FILE; the reply maps the file name to the stored image id. */
    private void upload(final File file, final UploadListener listener) {
        // The dialog is hidden in both callbacks, but only while a view is attached.
        getView().showLoadingDialog();
        ApplyCardService.uploadImageFile(context, file, orderNo(), new ResponseObjectCallback<HashMap>(HashMap.class) {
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
                // With errorCode 0 but no entry for the file name, the generic message is shown; a
                // non-zero code shows the server's own text.
                if (errorInfo.errorCode == 0 && data != null && data.get(file.getName()) != null) {
                    listener.onUploaded(data.get(file.getName()).toString());
                } else {
                    getView().showMessage(errorInfo.errorCode == 0 ? "获取数据失败，请稍后重试！" : errorInfo.errorInfo);
                }
            }
        });
    }
}
