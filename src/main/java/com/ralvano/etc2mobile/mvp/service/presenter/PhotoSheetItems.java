package com.ralvano.etc2mobile.mvp.service.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;

import presenter.MvpPresenter;

/**
 * Item lists of the photo and choice sheets of the apply screens. Photo lists: index 0 picks from
 * the gallery, index 1 opens the camera; the "uploaded" lists offer a replacement instead. It is
 * also the presenter type of ApplyCardLicenseActivity.
 */
public interface PhotoSheetItems extends MvpPresenter {
    String[] PHOTO_ITEMS = {"照片", "拍摄"};
    String[] RETAKE_ITEMS = {"更换照片", "重新拍摄"};

    String[] POSITIVE_ITEMS = PHOTO_ITEMS;
    String[] positiveItems = PHOTO_ITEMS;
    String[] uploadedPositiveItems = RETAKE_ITEMS;
    String[] reverseItems = PHOTO_ITEMS;
    String[] uploadedReverseItems = RETAKE_ITEMS;
    String[] POSITIVE_ITEMS_UPLOADED = RETAKE_ITEMS;
    String[] POSITIVE_RETAKE_ITEMS = RETAKE_ITEMS;
    String[] REVERSE_ITEMS = PHOTO_ITEMS;
    String[] REVERSE_PHOTO_ITEMS = PHOTO_ITEMS;
    String[] REVERSE_ITEMS_UPLOADED = RETAKE_ITEMS;
    String[] REVERSE_RETAKE_ITEMS = RETAKE_ITEMS;

    String[] FRONT_ITEMS = PHOTO_ITEMS;
    String[] FRONT_EMPTY_ITEMS = PHOTO_ITEMS;
    String[] FRONT_ITEMS_UPLOADED = RETAKE_ITEMS;
    String[] FRONT_FILLED_ITEMS = RETAKE_ITEMS;
    String[] BACK_ITEMS = PHOTO_ITEMS;
    String[] BACK_EMPTY_ITEMS = PHOTO_ITEMS;
    String[] BACK_ITEMS_UPLOADED = RETAKE_ITEMS;
    String[] BACK_FILLED_ITEMS = RETAKE_ITEMS;

    String[] LICENSE_FRONT_ITEMS = PHOTO_ITEMS;
    String[] LICENSE_FRONT_ITEMS_UPLOADED = RETAKE_ITEMS;
    String[] LICENSE_BACK_ITEMS = PHOTO_ITEMS;
    String[] LICENSE_BACK_ITEMS_UPLOADED = RETAKE_ITEMS;

    /** Holder type choices. */
    String[] USER_TYPE_ITEMS = {"个人", "单位"};
    String[] ACCOUNT_TYPE_ITEMS = USER_TYPE_ITEMS;
    String[] OWNER_TYPE_ITEMS = USER_TYPE_ITEMS;
    String[] DEFAULT = USER_TYPE_ITEMS;

    // ---- as the licence step's presenter (ApplyCardLicenseActivity) ----

    void requestHelpView();

    void selectSheetItem(String item, int type);

    /** type 1004: licence front (scanner), 1005: licence back (camera). */
    void choosePhoto(Activity activity, String item, int type);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String orderNo);

    void checkVehicleLicense(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                             String vehicleNumber, String registerDate, String vin);
}
