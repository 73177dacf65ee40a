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
    void showItems(List<String> list);
    void showPreview(Uri uri);
    void showImage(Uri uri, int position);
    void showPhotoAt(String prefix, int index);
    void showTitle(String title);
    void showRange(String type, int current, int total);
    void showProgress();
    void showSaved();
    void showStatus(String message, int resId);
    void setSubmitEnabled(boolean enabled);
    void showWarning(String message);

}
