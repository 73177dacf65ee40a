/*
 * Declares the calls the card swap vehicle screen makes into its presenter for licence photos:
 * tips, camera permission, option choice, opening the gallery, and photo and camera results tied
 * to an order number. The camera result also takes the screen's VLCardAPI instance.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import com.telnero.VL.VLCardAPI;

import presenter.MvpPresenter;

/**
 * Licence photos and scan of the card swap vehicle screen.
 */
public interface VehiclePhotoContract extends MvpPresenter {
    void showTips();

    void requestCameraPermission(Context context, String permission, int requestCode);

    void onOptionSelected(String option, int position, int requestCode);

    void onPhotoResult(int requestCode, int resultCode, Intent data, String orderNo);

    void onLicensePhotoOptionSelected(String option, int requestCode);

    void openGallery(Context context, String permission);

    void onCameraResult(Context context, int requestCode, int resultCode, Intent data, String orderNo,
                        VLCardAPI vlCardAPI);
}
