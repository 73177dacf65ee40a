package app.contract3;

import android.content.Context;
import android.content.Intent;

import presenter.MvpPresenter;

/**
 * Holder photos of the RFID application: pick or take a photo, then upload it.
 * The option texts double as the choice handed to launchCameraOrPick: index 0 picks from the
 * gallery, index 1 opens the camera.
 */
public interface ApplyRfidAccountContract extends MvpPresenter {
    String[] PHOTO_OPTIONS_EMPTY = {"照片", "拍摄"};
    String[] PHOTO_OPTIONS_FILLED = {"更换照片", "重新拍摄"};
    String[] PERMISSIONS_A = PHOTO_OPTIONS_EMPTY;
    String[] PERMISSIONS_B = PHOTO_OPTIONS_FILLED;

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data, String orderId);

    void showTips();

    void launchCameraOrPick(Context context, String permission, int requestType);

    void onPhotoOptionSelected(String option, int requestType);
}
