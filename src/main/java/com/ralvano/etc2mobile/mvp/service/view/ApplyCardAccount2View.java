package com.ralvano.etc2mobile.mvp.service.view;

import android.net.Uri;

import app.ui.base.BaseView;

/**
 * The document photo screens as their presenter sees them.
 */
public interface ApplyCardAccount2View extends BaseView {
    void showSheetResult(String item, int type);

    void showPhoto(Uri uri, int type);

    void getPhotoUrl(String url, int type);
}
