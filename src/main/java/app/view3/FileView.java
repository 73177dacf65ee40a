package app.view3;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

public interface FileView extends BaseView {
    void showTipsShade();

    /**
     * Per-file calls take an index. showFileUri and showFileList take none.
     */
    void showFileName(String name, int index);

    void showFile(Uri path, int index);

    void showFileUri(Uri uri);

    void showFileProgress(String tag, int total, int progress);

    void showFileList(List<String> imageNameList);

    void showFileStatus(String message, int status);

    void showFileError(String error);
}
