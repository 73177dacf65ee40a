package app.view3;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

public interface FileView extends BaseView {
    void showTipsShade();

    /**
     * Per-file calls take an index. showFileUri and onRecognized take none.
     */
    void setPhotoPath(String name, int index);

    void showFile(Uri path, int index);

    void showFileUri(Uri uri);

    void handleOption(String tag, int total, int progress);

    void onRecognized(List<String> imageNameList);

    void handleLicensePhotoOption(String message, int status);

    void setVehicleImagePath(String error);
}
