package com.ralvano.etc2mobile.mvp.tjapplycard.view;

import android.net.Uri;

import java.util.List;

import app.ui.base.BaseView;

/**
 * The Tianjin vehicle screen as its presenter sees it: sheet choices, photos and their uploaded
 * ids, the licence recognition result and the vehicle check.
 */
public interface ApplyCardView extends BaseView {
    void showHelpView();

    void getSheetItem(String extraText, int position, int sheetType);

    void getSheetItem(String extraText, int sheetType);

    /** The vehicle photo. */
    void showPhoto(Uri uri);

    void getPhotoUrl(String url);

    /** A licence photo: sheetType 1004 front, 1005 back. */
    void showPhoto(Uri uri, int sheetType);

    void getPhotoUrl(String url, int sheetType);

    void showNewOcrResult(List<String> plateInfo);

    void showCheckResult(boolean result);

    void doInCheck(boolean flag, String vin);

    void showHintDialog(String message);
}
