package com.ralvano.etc2mobile.mvp.service.view;

import android.net.Uri;

import app.ui.base.BaseView;

/**
 * The account-holder screen of an apply or change order: photo menus, the ID card capture and
 * the recognition result.
 */
public interface ApplyCardView extends BaseView {
    void showHelpView();

    void showSheetResult(String selected, int requestCode);

    void showPhoto(Uri photoUri, int requestCode);

    void doCameraCardP();

    void doCameraCardR();

    void showHintDialog(int requestCode, String message);

    void getPhotoUrl(String photoUrl, int takeType);

    void showRecognResilt(String name, String idNo, String transactionId);
}
