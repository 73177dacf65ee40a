/*
 * Exposes the inherited Volvo vehicle-step methods under the names this screen's interface uses.
 * Each method forwards its arguments unchanged to one superclass call, and the class keeps no
 * state of its own.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.chinamobile.presenter.ChinaMobileEditCarPresenter;
import com.ralvano.etc2mobile.mvp.volvo.presenter.impl.VolvoEditCarPresenterImpl;
import com.telnero.VL.VLCardAPI;

/**
 * The China Mobile channel (channelType "14") runs the Volvo channel's vehicle step.
 */
public class ChinaMobileEditCarPresenterImpl extends VolvoEditCarPresenterImpl implements ChinaMobileEditCarPresenter {

    /**
     * loadData fetches nothing; it only runs the inherited showHelp.
     */
    @Override
    public void loadData() {
        showHelp();
    }

    @Override
    public void onSheetItemClick(String item, int index, int requestCode) {
        handleSheetItem(item, index, requestCode);
    }

    @Override
    public void onLicenseSheetItemClick(String item, int requestCode) {
        handleLicenseSheetItem(item, requestCode);
    }

    @Override
    public void handleCarPhotoItem(Activity activity, String item) {
        onVehiclePhotoItemSelected(activity, item);
    }

    @Override
    public void handleLicensePhotoItem(Activity activity, String item, int requestCode) {
        onLicensePhotoItemSelected(activity, item, requestCode);
    }

    /**
     * The vehicle photo result needs only the order number, while the licence result below also
     * needs the activity and the OCR api passed through.
     */
    @Override
    public void handlePhotoResult(int requestCode, int resultCode, Intent data, String orderNo) {
        handleActivityResult(requestCode, resultCode, data, orderNo);
    }

    @Override
    public void handleLicensePhotoResult(Activity activity, int requestCode, int resultCode, Intent data,
                                         String orderNo, VLCardAPI ocrApi) {
        handleLicenseActivityResult(activity, requestCode, resultCode, data, orderNo, ocrApi);
    }

    /**
     * No field is checked here; all six values go unchanged to checkVehicleInfo.
     */
    @Override
    public void checkVehicle(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                             String vehicleNumber, String registerDate, String vin) {
        checkVehicleInfo(carOwner, orderInfo, vehicleColor, vehicleNumber, registerDate, vin);
    }
}
