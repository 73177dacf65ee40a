/*
 * Callbacks the vehicle info edit screen receives: a chosen colour, photos as a path or Uri tagged
 * with a requestId, recognition results, a check result and back navigation.
 */
package app.ui.page;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * 车辆信息变更-编辑车辆信息页
 */
public interface CarMsgUploadView extends BaseView {
    void onColorSelected(String photoPath, int which, int requestId);

    void showShadeDialog();

    void onVehicleImageSet(String photoPath);

    void onVehiclePhotoSet(Uri photoUri);

    void onPhotoPathSet(String photoPath, int requestId);

    void onPhotoSelected(Uri photoUri, int requestId);

    void onPhotoUploadRequested(String photoPath, int requestId);

    void onRecognitionSuccess(List<String> codeList);

    void onCheckResult(boolean checkOnline);

    void onBackPressed();
}
