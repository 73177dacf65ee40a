package app.view3;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

public interface FileView extends BaseView {
    void showTipsShade();

    /**
     * Per-file calls take the photo's request code. showFileUri, onRecognized and setVehicleImagePath take none.
     */
    void setPhotoPath(String path, int requestCode);

    void showFile(Uri path, int requestCode);

    void showFileUri(Uri uri);

    void handleOption(String option, int position, int requestCode);

    void onRecognized(List<String> fields);

    void handleLicensePhotoOption(String option, int requestCode);

    void setVehicleImagePath(String path);
}
