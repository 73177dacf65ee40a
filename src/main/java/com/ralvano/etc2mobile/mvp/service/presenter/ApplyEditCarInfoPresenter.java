package com.ralvano.etc2mobile.mvp.service.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.telnero.VL.VLCardAPI;

import presenter.MvpPresenter;

/**
 * The vehicle step of the Beijing bank (BJ) application (ApplyEditCarInfoBJBankActivity): vehicle and
 * licence photos uploaded to UPLOAD_FILE, licence recognition by the scanner and the vehicle check.
 */
public interface ApplyEditCarInfoPresenter extends MvpPresenter {
    void showHelp();

    void onSheetItemClick(String item, int position, int type);

    void onLicenseSheetItemClick(String item, int type);

    void pickCarPhoto(Activity activity, String item);

    void pickLicensePhoto(Activity activity, String item, int type);

    void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo);

    void handleLicenseActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String orderNo, VLCardAPI ocrApi);

    void checkVehicle(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor, String vehicleNumber, String registerDate, String vin);
}
