/*
 * Each method passes its arguments unchanged to one inherited ApplyCarPresenterImpl method.
 * Behaviour, request codes and view callbacks are therefore those of the base class.
 */
package com.ralvano.etc2mobile.mvp.volvo.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCarPresenterImpl;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoEditCarPresenter;
import com.telnero.VL.VLCardAPI;

/**
 * The vehicle step of the Volvo / China Mobile batch application (VolvoEditCarActivity,
 * ChinaMobileEditCarActivity): the generic vehicle step (ApplyCarPresenterImpl: photos uploaded
 * under the order, licence recognition, the vehicle check) under the names these screens call.
 */
public class VolvoEditCarPresenterImpl extends ApplyCarPresenterImpl implements VolvoEditCarPresenter {

    @Override
    public void showHelp() {
        // Help is the base class's action-bar item handler.
        onActionBarItemClick();
    }

    @Override
    public void handleSheetItem(String item, int position, int type) {
        // The interface's "which" argument arrives here as position.
        chooseSheetItem(item, position, type);
    }

    @Override
    public void handleLicenseSheetItem(String item, int type) {
        choosePhotoSource(item, type);
    }

    @Override
    public void onVehiclePhotoItemSelected(Activity activity, String item) {
        onItemSelected(activity, item);
    }

    @Override
    public void onLicensePhotoItemSelected(Activity activity, String item, int type) {
        onPhotoItemSelected(activity, item, type);
    }

    @Override
    public void handleLicenseActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                            String orderNo, VLCardAPI ocrApi) {
        // Licence results, together with the OCR API, go to the base class's recognition handler.
        handleRecognitionResult(activity, requestCode, resultCode, data, orderNo, ocrApi);
    }

    @Override
    public void checkVehicleInfo(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                                 String vehicleNumber, String registerDate, String vin) {
        // The vehicle check is the base class's plate check, with the arguments in the same order.
        checkPlate(carOwner, orderInfo, vehicleColor, vehicleNumber, registerDate, vin);
    }
}
