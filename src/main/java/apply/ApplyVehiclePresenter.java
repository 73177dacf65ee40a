package apply;

import android.content.Context;
import android.content.Intent;

import app.presenter3.ApplyCardPresenter2;

import presenter.MvpPresenter;

/**
 * Presenter of the vehicle and photo steps. The constants are the menus those screens show (the
 * tables of ApplyCardPresenter2). In both photo menus index 0 picks from the gallery and index 1
 * opens the camera.
 */
public interface ApplyVehiclePresenter extends MvpPresenter {
    /** Plate colours, index-aligned with PLATE_COLOR_ICONS. */
    String[] PLATE_COLOR_NAMES = ApplyCardPresenter2.COLOR_NAMES;
    int[] PLATE_COLOR_ICONS = ApplyCardPresenter2.COLOR_ICONS;

    /** Photo menu while no photo is set. */
    String[] NO_IMAGE_OPTIONS = ApplyCardPresenter2.PHOTO_ITEMS;

    /** Photo menu once a photo is set. */
    String[] WITH_IMAGE_OPTIONS = ApplyCardPresenter2.PHOTO_ITEMS_UPLOADED;

    void pickImage(Context context, String tag);

    void onImagePicked(int requestCode, int resultCode, Intent intent, String tag);

    void onOptionSelected(String option, int position, int menuType);

    void showTips();
}
