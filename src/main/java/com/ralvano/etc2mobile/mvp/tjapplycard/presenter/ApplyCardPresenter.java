package com.ralvano.etc2mobile.mvp.tjapplycard.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.telnero.VL.VLCardAPI;

import presenter.MvpPresenter;

/**
 * Presenter of the apply screens for the holder (ID card photos, recognition, ID / face checks,
 * order submission) and, on the Tianjin vehicle screen, for the vehicle and licence photos and the
 * vehicle check.
 */
public interface ApplyCardPresenter extends MvpPresenter {
    /** Sheet item texts: index 0 picks from the gallery, index 1 opens the camera. */
    String[] PHOTO_ITEMS = {"照片", "拍摄"};
    String[] PHOTO_ITEMS_UPLOADED = {"更换照片", "重新拍摄"};
    String[] TAKE_PHOTO_ITEMS = PHOTO_ITEMS;
    String[] RETAKE_PHOTO_ITEMS = PHOTO_ITEMS_UPLOADED;

    void showHelp();

    // ---- holder ----

    void onSheetItemClick(String item, int requestCode);

    /** requestCode 1005: ID card front, 1004: back. */
    void takePhoto(Activity activity, String item, int requestCode);

    void choosePhoto(Activity activity, String item, int requestCode);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void uploadIdCardImage(byte[] image);

    void recognizeIdCard(String orderNo, String imageId);

    void checkIdentityCard(String orderNo, String name, String identityCardNo, String transactionId);

    void checkFace(String orderNo, String name, String identityCardNo, String faceImage);

    void submitOrder();

    // ---- vehicle (Tianjin) ----

    void selectSheetItem(String item, int position, int sheetType);

    void selectLicenseSheetItem(String item, int sheetType);

    void handleVehiclePhotoItem(Activity activity, String item);

    /** sheetType 1004: licence front (scanner), 1005: licence back (camera). */
    void handleLicensePhotoItem(Activity activity, String item, int sheetType);

    void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo);

    void handleLicenseActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                     String orderNo, VLCardAPI ocrApi);

    void checkVehicle(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                      String vehicleNumber, String registerDate, String vin);
}
