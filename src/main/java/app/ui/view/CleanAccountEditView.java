/*
 * Presenter contract bound to a CleanAccountUploadView that picks photos, handles photo results
 * and shows a CleanAccountOrderInfo.
 */
package app.ui.view;

import android.content.Intent;

import app.ui.base2.BaseView;

import app.ui.page.CleanAccountUploadView;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;

/**
 * 清分编辑页视图接口
 */
public interface CleanAccountEditView extends BaseView<CleanAccountUploadView> {
    // === 常量 ===
    String    [] PHOTO_OPTIONS = {"照片", "拍摄"};
    /**
     * Pairs with PHOTO_OPTIONS above; each array has two entries.
     */
    String[] RETAKE_OPTIONS = {"更换照片", "重新拍摄"};

    void onBackPressed();

    void openPhotoPicker(android.content.Context context, String type, int requestCode);

    void onPhotoResult(int requestCode, int resultCode, Intent data, String photoPath);

    void showCleanAccount(CleanAccountOrderInfo orderInfo);
}
