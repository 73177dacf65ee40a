package ui.photo;

import app.ui.base.BaseView;

import android.net.Uri;

import java.util.List;

/**
 * View contract for image upload screens; methods taking an index update the entry at that
 * position.
 */
public interface ImageUploadView extends BaseView {

    void setPhotoPath(String fn, int index);

    void showPhoto(Uri uri, int index);

    void showUri(Uri uri);

    void showToast(String message);

    void handleOption(String carNo, int carColor, int category);

    void onLicenseChecked(boolean active);

    void showError(String msg);

    /** The name the licence presenter uses for showError. */
    default void showErrorMessage(String msg) {
        showError(msg);
    }

    void onRecognized(List<String> images);

    void handleLicensePhotoOption(String message, int idx);
}
