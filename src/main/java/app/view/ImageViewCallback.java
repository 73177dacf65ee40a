package app.view;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * <p>图片页面View回调接口
 */
public interface ImageViewCallback extends BaseView {

    /**
     * Inherits the shared callbacks of BaseView; the methods below are specific to the image page.
     */
    void onRecognized(List<String> list);
    void showPreview(Uri uri);
    void showImage(Uri uri, int position);
    void setPhotoPath(String prefix, int index);
    void showTitle(String title);
    void handleOption(String type, int current, int total);
    void showProgress();
    void showTipsShade();
    void handleLicensePhotoOption(String message, int resId);
    void setSubmitEnabled(boolean enabled);
    void setVehicleImagePath(String message);

}
