/*
 * Callbacks a photo upload screen implements: photos or file paths by slot index, messages and
 * loading state.
 */
package app.obu;

import android.net.Uri;

import app.ui.base.BaseView;

public interface PhotoUploadView extends BaseView {
    void showPhoto(Uri imageUri, int index);

    void showMessage(String msg);

    void showPhotoPath(String filePath, int index);

    void setLoadingVisible(boolean b);
}
