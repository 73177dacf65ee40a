/*
 * Declares the licence step's presenter calls along with the option texts its sheets show; the
 * screen loads the install way, checks the OBU card, coupon and licence, and routes photo picks
 * and their results back here.
 */
package presenter;

import android.content.Context;
import android.content.Intent;

import com.telnero.VL.VLCardAPI;

/**
 * Vehicle licence step of the RFID application. The photo option texts double as the choice
 * handed to launchCameraOrPick: index 0 picks from the gallery, index 1 opens the camera.
 */
public interface ApplyRfidPresenter extends MvpPresenter {
    /**
     * Holder types for the user-type picker: individual first, then organisation.
     */
    String[] USER_TYPE_OPTIONS = {"个人", "单位"};
    String[] POSITIVE_PHOTO_EMPTY_OPTIONS = {"照片", "拍摄"};
    String[] POSITIVE_PHOTO_FILLED_OPTIONS = {"更换照片", "重新拍摄"};
    String[] REVERSE_PHOTO_EMPTY_OPTIONS = {"照片", "拍摄"};
    String[] REVERSE_PHOTO_FILLED_OPTIONS = {"更换照片", "重新拍摄"};
    /**
     * These four reuse the option arrays themselves, not copies, so editing an element through one
     * name changes the other too.
     */
    String[] SCAN_PERMISSIONS_A = POSITIVE_PHOTO_EMPTY_OPTIONS;
    String[] SCAN_PERMISSIONS_B = POSITIVE_PHOTO_FILLED_OPTIONS;
    String[] CAPTURE_PERMISSIONS_A = REVERSE_PHOTO_EMPTY_OPTIONS;
    String[] CAPTURE_PERMISSIONS_B = REVERSE_PHOTO_FILLED_OPTIONS;

    void loadInstallWay();

    void verifyObuCard(String cardNo);

    void showTips();

    void launchCameraOrPick(Context context, String permission, int requestType);

    void onPhotoOptionSelected(String option, int requestType);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data, String orderId,
                          VLCardAPI cardAPI);

    void checkCoupon(String couponCode, String appointmentId);

    void checkVehicleLicense(String plateNo, String plateType, String vin, String engineNo, String brand,
                             String registerDate);
}
