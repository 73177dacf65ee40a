package com.ralvano.etc2mobile.mvp.service.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.telnero.VL.VLCardAPI;

import presenter.MvpPresenter;

/**
 * The generic vehicle step of an application (ApplyEditCarInfoActivity): vehicle photo, licence
 * photos with recognition, the plate check and the way on to the holder step.
 */
public interface ApplyCarPresenter extends MvpPresenter {
    void onActionBarItemClick();

    void chooseSheetItem(String item, int position, int type);

    void choosePhotoSource(String item, int type);

    /** The vehicle photo: index 0 of the items picks from the gallery, index 1 opens the camera. */
    void onItemSelected(Activity activity, String item);

    /** type 1004: licence front (scanner), 1005: licence back (camera). */
    void onPhotoItemSelected(Activity activity, String item, int type);

    void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo);

    void handleRecognitionResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 String orderNo, VLCardAPI ocrApi);

    void checkPlate(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                    String vehicleNumber, String registerDate, String vin);

    void toNextStep(Activity activity, BatchApplyCardOrderInfo orderInfo);
}
