package app.view3;

import android.net.Uri;

import app.ui.base.BaseView;

public interface ImagePickView extends BaseView {
    void showImage(Uri path);

    void clearImage();

    void showImageName(String message);

    /**
     * Progress is reported as raw total and progress counts keyed by a tag string.
     */
    void showUploadProgress(String tag, int total, int progress);
}
