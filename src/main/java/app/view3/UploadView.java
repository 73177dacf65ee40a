package app.view3;

import android.net.Uri;

import app.ui.base.BaseView;

public interface UploadView extends BaseView {
    void showTipsShade();

    /**
     * Every callback except onUploadStart carries an int error code.
     */
    void showUploadImage(Uri path, int errorCode);

    void handlePhotoOption(String message, int errorCode);

    void setPhotoPath(String message, int errorCode);
}
