/*
 * Callback reporting a ready File, a changed path string or cancellation.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import java.io.File;

public interface FileCallback extends BaseView {
    void onFileReady(File file);
    void onPathChanged(String path);
    void onCancelled();
}
