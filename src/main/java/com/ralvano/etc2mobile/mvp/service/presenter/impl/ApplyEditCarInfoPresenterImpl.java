/*
 * Maps each method this vehicle screen calls onto one ApplyCarPresenterImpl method, with the same
 * arguments in the same order, and adds no state or checks of its own.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyEditCarInfoPresenter;
import com.telnero.VL.VLCardAPI;

/**
 * The vehicle step of the Beijing bank (BJ) application (ApplyEditCarInfoBJBankActivity): the generic
 * vehicle step (ApplyCarPresenterImpl) under the names this screen calls.
 */
public class ApplyEditCarInfoPresenterImpl extends ApplyCarPresenterImpl implements ApplyEditCarInfoPresenter {

    @Override
    public void showHelp() {
        onActionBarItemClick();
    }

    @Override
    public void onSheetItemClick(String item, int position, int type) {
        chooseSheetItem(item, position, type);
    }

    @Override
    public void onLicenseSheetItemClick(String item, int type) {
        // Licence sheet choices go to choosePhotoSource, not chooseSheetItem, which takes the
        // extra position argument.
        choosePhotoSource(item, type);
    }

    @Override
    public void pickCarPhoto(Activity activity, String item) {
        onItemSelected(activity, item);
    }

    @Override
    public void pickLicensePhoto(Activity activity, String item, int type) {
        onPhotoItemSelected(activity, item, type);
    }

    @Override
    public void handleLicenseActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                            String orderNo, VLCardAPI ocrApi) {
        // The recognition engine object is passed through unchanged; this class keeps no reference
        // to it.
        handleRecognitionResult(activity, requestCode, resultCode, data, orderNo, ocrApi);
    }

    @Override
    public void checkVehicle(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                             String vehicleNumber, String registerDate, String vin) {
        // The check arguments keep their order, so a change to checkPlate's parameter order must
        // be mirrored here.
        checkPlate(carOwner, orderInfo, vehicleColor, vehicleNumber, registerDate, vin);
    }
}
