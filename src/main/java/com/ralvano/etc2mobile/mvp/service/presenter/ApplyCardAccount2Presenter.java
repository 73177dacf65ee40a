package com.ralvano.etc2mobile.mvp.service.presenter;

import android.app.Activity;
import android.content.Intent;

import presenter.MvpPresenter;

/**
 * Document photos of an enterprise holder (business licence, introduction letter) and of the RFID
 * certificate step: choose the source, take or pick the photo, upload it.
 */
public interface ApplyCardAccount2Presenter extends MvpPresenter {
    /** Sheet items: index 0 picks from the gallery, index 1 opens the camera. */
    String[] PICK_ITEMS = {"照片", "拍摄"};
    String[] PICK_OR_DELETE_ITEMS = {"更换照片", "重新拍摄"};
    String[] ITEMS_WHEN_EMPTY = PICK_ITEMS;
    String[] ITEMS_WHEN_FILLED = PICK_OR_DELETE_ITEMS;

    /** A sheet item was chosen for the photo of the given type. */
    void onSheetItemClick(String item, int type);

    void uploadPhoto(String item, int type);

    /** Opens the gallery (item index 0) or the camera (index 1) for the photo of the given type. */
    void handleSheetResult(Activity activity, String item, int type);

    void uploadPhoto(Activity activity, String item, int type);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String orderNo);
}
