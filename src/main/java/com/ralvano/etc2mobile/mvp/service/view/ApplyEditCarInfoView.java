package com.ralvano.etc2mobile.mvp.service.view;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * The Beijing bank vehicle step as its presenter sees it.
 */
public interface ApplyEditCarInfoView extends BaseView {
    void showHelpView();

    void getSheetItem(String item, int position, int type);

    void getSheetItem(String item, int type);

    /** The vehicle photo. */
    void showPhoto(Uri uri);

    void getPhotoUrl(String url);

    /** A licence photo: type 1004 front, 1005 back. */
    void showPhoto(Uri uri, int type);

    void getPhotoUrl(String url, int type);

    void showNewOcrResult(List<String> plateInfo);

    void showCheckResult(boolean passed);

    void doInCheck(boolean passed, String vin);

    void showHintDialog(String hint);
}
