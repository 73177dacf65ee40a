package com.ralvano.etc2mobile.mvp.chinamobile.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.telnero.VL.VLCardAPI;

import presenter.MvpPresenter;

/**
 * 中国移动渠道办卡-填写车辆信息页的 presenter (the Volvo channel's steps under the names this
 * screen calls). Request codes: 1001 vehicle photo, 1004 licence front, 1005 licence back.
 */
public interface ChinaMobileEditCarPresenter extends MvpPresenter {
    /** Licence photo sheet: index 0 gallery, 1 camera / scanner. */
    String[] LICENSE_PHOTO_ITEMS = PhotoSheetItems.LICENSE_FRONT_ITEMS;

    /** Shows the help overlay. */
    void loadData();

    void onSheetItemClick(String item, int index, int requestCode);

    void onLicenseSheetItemClick(String item, int requestCode);

    void handleCarPhotoItem(Activity activity, String item);

    void handleLicensePhotoItem(Activity activity, String item, int requestCode);

    void handlePhotoResult(int requestCode, int resultCode, Intent data, String orderNo);

    void handleLicensePhotoResult(Activity activity, int requestCode, int resultCode, Intent data,
                                  String orderNo, VLCardAPI ocrApi);

    void checkVehicle(String carOwner, BatchApplyCardOrderInfo orderInfo, String vehicleColor,
                      String vehicleNumber, String registerDate, String vin);
}
