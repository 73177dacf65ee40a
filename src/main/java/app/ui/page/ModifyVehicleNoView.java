/*
 * Callbacks of the plate-change upload screen: photos as Uri or path tagged by action, a chosen
 * colour, recognition results, a check result and back.
 */
package app.ui.page;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * 修改车牌号-上传资料页
 */
public interface ModifyVehicleNoView extends BaseView {
    void showCardShade();

    void onPhotoSelected(Uri uri, int action);

    void onPhotoPathSelected(String path, int action);

    void onColorSelected(String colorName, int color, int action);

    void onRecognized(List<String> results);

    void onCheckResult(boolean success);

    void onBackPressed();
}
