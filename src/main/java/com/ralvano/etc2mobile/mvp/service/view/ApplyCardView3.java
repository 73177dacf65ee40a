package com.ralvano.etc2mobile.mvp.service.view;

import android.net.Uri;

import app.ui.base.BaseView;

/**
 * The vehicle step of the older split apply flow as its presenter sees it.
 */
public interface ApplyCardView3 extends BaseView {
    void showHelpView();

    void getSheetItem(String item, int position, int type);

    void showPhoto(Uri uri);

    void getPhotoUrl(String url);
}
