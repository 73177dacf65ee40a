package com.ralvano.etc2mobile.mvp.volvo.view;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * 沃尔沃办卡-填写车辆信息页
 */
public interface VolvoEditCarView extends BaseView {
    void showHelpView();

    void getSheetItem(String item, int which, int requestCode);

    void getSheetItem(String item, int requestCode);

    /** The vehicle photo. */
    void showPhoto(Uri uri);

    void getPhotoUrl(String url);

    /** A licence photo: 1004 front, 1005 back. */
    void showPhoto(Uri uri, int requestCode);

    void getPhotoUrl(String url, int requestCode);

    void showNewOcrResult(List<String> result);

    /** isOwner: the owner named on the form is the licence's owner. */
    void showCheckResult(boolean isPass, boolean isOwner);

    void doInCheck(boolean isSuccess, String vin);

    void showHintDialog(String message);
}
