/*
 * Declares the callbacks a photo upload screen offers its presenter: showing photos and URIs,
 * handling chosen options, and reporting licence checks and recognized fields. showErrorMessage
 * simply forwards to showError.
 */
package ui.photo;

import app.ui.base.BaseView;

import android.net.Uri;

import java.util.List;

public interface ImageUploadView extends BaseView {

    void setPhotoPath(String path, int requestCode);

    void showPhoto(Uri uri, int index);

    void showUri(Uri uri);

    void showToast(String message);

    void handleOption(String option, int position, int requestCode);

    void onLicenseChecked(boolean passed);

    void showError(String msg);

    /** The name the licence presenter uses for showError. */
    default void showErrorMessage(String msg) {
        showError(msg);
    }

    void onRecognized(List<String> fields);

    void handleLicensePhotoOption(String option, int requestCode);
}
