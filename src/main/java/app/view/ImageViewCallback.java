/*
 * Callbacks for an image screen: recognized items, previews, image display and path storage keyed
 * by request code, option handling, progress, tips and the submit-button state.
 */
package app.view;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * <p>图片页面View回调接口
 */
public interface ImageViewCallback extends BaseView {

    void onRecognized(List<String> items);
    void showPreview(Uri uri);
    void showImage(Uri uri, int requestCode);
    void setPhotoPath(String path, int requestCode);
    void showTitle(String title);
    void handleOption(String option, int position, int requestCode);
    void showProgress();
    void showTipsShade();
    void handleLicensePhotoOption(String option, int requestCode);
    void setSubmitEnabled(boolean enabled);
    void setVehicleImagePath(String path);

}
