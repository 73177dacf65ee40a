/*
 * Calls that the vehicle-step screens make on their presenter: help, the vehicle and licence photo
 * sheets, photo results, licence recognition and the vehicle check. VolvoEditCarPresenterImpl maps
 * each one onto the generic vehicle-step presenter.
 */
package com.ralvano.etc2mobile.mvp.volvo.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.telnero.VL.VLCardAPI;

import presenter.MvpPresenter;

/**
 * 沃尔沃办卡-填写车辆信息页的 presenter: photo sheets, photo upload, licence recognition and the
 * vehicle check. Request codes: 1001 vehicle photo, 1004 licence front, 1005 licence back.
 */
public interface VolvoEditCarPresenter extends MvpPresenter {
    void showHelp();

    void handleSheetItem(String item, int which, int requestCode);

    void handleLicenseSheetItem(String item, int requestCode);

    void onVehiclePhotoItemSelected(Activity activity, String item);

    void onLicensePhotoItemSelected(Activity activity, String item, int requestCode);

    /**
     * Handles vehicle photo results. The implementation inherits this method and does not override
     * it.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo);

    /**
     * The OCR API object passes through to licence recognition along with the order number.
     */
    void handleLicenseActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                     String orderNo, VLCardAPI ocrApi);

    void checkVehicleInfo(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                          String vehicleNumber, String registerDate, String vin);
}
