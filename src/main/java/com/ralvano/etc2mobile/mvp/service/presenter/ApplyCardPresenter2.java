package com.ralvano.etc2mobile.mvp.service.presenter;

import android.app.Activity;
import android.content.Intent;

import presenter.MvpPresenter;

/**
 * Vehicle step of the older split apply flow (ApplyCardVehicleActivity): vehicle type and plate
 * colour sheets and the vehicle photo.
 */
public interface ApplyCardPresenter2 extends MvpPresenter {
    String[] photoOptionsWithoutPhoto = app.presenter3.ApplyCardPresenter2.PHOTO_ITEMS;
    String[] photoOptionsWithPhoto = app.presenter3.ApplyCardPresenter2.PHOTO_ITEMS_UPLOADED;
    String[] vehicleTypes = {"客车", "货车"};
    /** Plate colours, index-aligned with vehicleColorImages. */
    String[] vehicleColors = app.presenter3.ApplyCardPresenter2.COLOR_NAMES;
    int[] vehicleColorImages = app.presenter3.ApplyCardPresenter2.COLOR_ICONS;

    /** Shows the step's help overlay (on entry and from the action bar). */
    void loadData();

    void onOptionSelected(String item, int position, int type);

    /** The vehicle photo: item index 0 picks from the gallery, index 1 opens the camera. */
    void choosePhoto(Activity activity, String item);

    void handleActivityResult(int requestCode, int resultCode, Intent data, String orderNo);
}
