package app.view3;

import android.net.Uri;

import app.ui.base.BaseView;

public interface UploadView extends BaseView {
    void showTipsShade();

    /**
     * Every callback except showTipsShade carries the photo's request code.
     */
    void showUploadImage(Uri path, int requestCode);

    void handlePhotoOption(String option, int requestCode);

    void setPhotoPath(String path, int requestCode);
}
