package ui.photo;

import app.ui.base.BaseView;

import android.net.Uri;

import java.util.List;

/**
 * View contract for image upload screens; methods taking an index update the entry at that
 * position.
 */
public interface ImageUploadView extends BaseView {

    void showFileName(String fn, int index);

    void showPhoto(Uri uri, int index);

    void showUri(Uri uri);

    void showToast(String message);

    void showRange(String carNo, int carColor, int category);

    void setLoading(boolean active);

    void showError(String msg);

    /** The name the licence presenter uses for showError. */
    default void showErrorMessage(String msg) {
        showError(msg);
    }

    void showList(List<String> images);

    void showMessage(String message, int idx);
}
