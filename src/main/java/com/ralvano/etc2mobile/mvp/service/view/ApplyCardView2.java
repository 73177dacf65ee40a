package com.ralvano.etc2mobile.mvp.service.view;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * The licence step of the older split apply flow as its presenter sees it.
 */
public interface ApplyCardView2 extends BaseView {
    void showHelpView();

    void getSheetItem(String item, int type);

    /** type 1004: licence front, 1005: back. */
    void showPhoto(Uri uri, int type);

    void getPhotoUrl(String url, int type);

    void showNewOcrResult(List<String> plateInfo);

    void showCheckResult(boolean passed, String vin, boolean carOwner);

    void showHintDialog(String message);
}
