/*
 * Callbacks of the account-closing upload screen: picked images and upload success.
 */
package app.ui.page;

import android.net.Uri;

import app.ui.base.BaseView;

/**
 * 注销账户-上传资料页
 */
public interface CleanAccountUploadView extends BaseView {
    void navigateToResult();

    void onImageUriSelected(Uri uri, int from);

    void onImagePathSelected(String path, int from);

    void onUploadSuccess();
}
