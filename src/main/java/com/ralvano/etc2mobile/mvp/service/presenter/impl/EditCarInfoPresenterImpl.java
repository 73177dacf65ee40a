/*
 * Adds a second set of names for the vehicle-screen actions. Each one forwards to the matching
 * ApplyEditCarInfoPresenterImpl method, which in turn forwards to ApplyCarPresenterImpl.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.mvp.service.presenter.EditCarInfoPresenter;
import com.telnero.VL.VLCardAPI;

/**
 * The vehicle step of the HuaXia bank (HX) application (ApplyEditCarInfoHXBankActivity): the same
 * work as the Beijing bank step, under the names this screen calls.
 */
public class EditCarInfoPresenterImpl extends ApplyEditCarInfoPresenterImpl implements EditCarInfoPresenter {

    @Override
    public void selectSheetItem(String item, int position, int type) {
        // Each call passes through two layers of forwarding, so an override in
        // ApplyEditCarInfoPresenterImpl also changes these methods.
        onSheetItemClick(item, position, type);
    }

    @Override
    public void selectLicenseSheetItem(String item, int type) {
        onLicenseSheetItemClick(item, type);
    }

    @Override
    public void selectCarPhoto(Activity activity, String item) {
        pickCarPhoto(activity, item);
    }

    @Override
    public void selectLicensePhoto(Activity activity, String item, int type) {
        pickLicensePhoto(activity, item, type);
    }

    @Override
    public void handleOcrResult(Activity activity, int requestCode, int resultCode, Intent data,
                                String orderNo, VLCardAPI ocrApi) {
        // The arguments keep their order through both layers down to handleRecognitionResult.
        handleLicenseActivityResult(activity, requestCode, resultCode, data, orderNo, ocrApi);
    }
}
