package app.view3;

import android.net.Uri;

import app.ui.base.BaseView;

public interface ImagePickView extends BaseView {
    void showImage(Uri path);

    void showTipsShade();

    void showImageName(String message);

    /**
     * Progress is reported as raw total and progress counts keyed by a tag string.
     */
    void handleOption(String tag, int total, int progress);
}
