/*
 * Lets a document-photo screen take or pick a photo for each type, preview it and upload it for a
 * stored id. A sheet choice is echoed to the view. The view then calls handleSheetResult, which
 * starts the gallery or the camera with the type as the request code. handleActivityResult maps
 * that request code back to the same slot for showPhoto and getPhotoUrl. The uploaded file's name
 * is the key read from the reply map.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardAccount2Presenter;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardAccount2View;

import org.apache.http.Header;

import java.io.File;
import java.util.HashMap;

import app.base.BasePresenter2;
import app.http.ResponseObjectCallback;
import app.util.FileHelper;
import app.util.PhotoHelper;

/**
 * The photo of each type is taken with the camera or picked from the gallery under the type as
 * request code, shown, and uploaded to UPLOAD_FILE; the returned id goes back to the screen.
 */
public class ApplyCardAccount2PresenterImpl extends BasePresenter2<ApplyCardAccount2View>
        implements ApplyCardAccount2Presenter {

    /**
     * True only for the two exact gallery labels; any other text, null included, leads to the
     * camera.
     */
    private static boolean isGalleryItem(String item) {
        return "照片".equals(item) || "更换照片".equals(item);
    }

    @Override
    public void onSheetItemClick(String item, int type) {
        getView().showSheetResult(item, type);
    }

    @Override
    public void uploadPhoto(String item, int type) {
        // A second entry point for the same sheet step; it only echoes the choice back to the
        // view.
        onSheetItemClick(item, type);
    }

    @Override
    public void handleSheetResult(Activity activity, String item, int type) {
        if (isGalleryItem(item)) {
            // The type doubles as the request code, so a type passed as 5 comes back as
            // requestCode 5 in handleActivityResult and fills the same photo slot.
            PhotoHelper.selectImage(activity, type);
        } else {
            PhotoHelper.takePhoto(activity, type);
        }
    }

    @Override
    public void uploadPhoto(Activity activity, String item, int type) {
        handleSheetResult(activity, item, type);
    }

    @Override
    public void handleActivityResult(Activity activity, final int requestCode, int resultCode, Intent data,
                                     String orderNo) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A camera result carries no data: the photo is at the uri handed to the camera.
        Uri uri = data != null && data.getData() != null ? data.getData() : PhotoHelper.pendingImageUri;
        // With neither an intent uri nor a pending camera uri, there is nothing to show or upload.
        if (uri == null) {
            return;
        }
        final File file = FileHelper.getFileFromUri(uri, activity);
        if (file == null) {
            getView().showMessage("获取图片失败，请重新选择！");
            return;
        }
        // The preview is shown before the upload starts, so it stays on screen even if the upload
        // fails.
        getView().showPhoto(uri, requestCode);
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
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap map) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                // An errorCode of 0 without an entry for the file's name still counts as a failure
                // and shows the generic message; a non-zero code shows the server's own text.
                if (errorInfo.errorCode == 0 && map != null && map.get(file.getName()) != null) {
                    getView().getPhotoUrl(map.get(file.getName()).toString(), requestCode);
                } else {
                    getView().showMessage(errorInfo.errorCode == 0 ? "获取数据失败，请稍后重试！" : errorInfo.errorInfo);
                }
            }
        });
    }
}
