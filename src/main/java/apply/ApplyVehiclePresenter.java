package apply;

import android.content.Context;
import android.content.Intent;

import com.ixvedor.mobile.R;

import presenter.MvpPresenter;

/**
 * Presenter of the vehicle and photo steps. The constants are the menus those screens show; the
 * aliases name the same arrays. In both photo menus index 0 picks from the gallery and index 1
 * opens the camera.
 */
public interface ApplyVehiclePresenter extends MvpPresenter {
    String[] PLATE_COLOR_NAMES = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄"};
    String[] PLATE_COLORS = PLATE_COLOR_NAMES;
    String[] plateColors = PLATE_COLOR_NAMES;
    String[] plateColorNames = PLATE_COLOR_NAMES;
    String[] COLOR_NAMES = PLATE_COLOR_NAMES;

    /** Index-aligned with PLATE_COLOR_NAMES. */
    int[] PLATE_COLOR_ICONS = {
            R.drawable.icon_carlicense_blue,
            R.drawable.icon_carlicense_yellow,
            R.drawable.icon_carlicense_black,
            R.drawable.icon_carlicense_white,
            R.drawable.icon_carlicense_greenwhite,
            R.drawable.icon_carlicense_greenyellow
    };
    int[] COLOR_ICONS = PLATE_COLOR_ICONS;
    int[] MENU_HEADER = PLATE_COLOR_ICONS;
    int[] MENU_TITLE = PLATE_COLOR_ICONS;

    /** Photo menu while no photo is set. */
    String[] NO_IMAGE_OPTIONS = {"照片", "拍摄"};
    String[] OPTIONS_NO_IMAGE = NO_IMAGE_OPTIONS;
    String[] CARD_TYPE_EMPTY_ITEMS = NO_IMAGE_OPTIONS;
    String[] PHOTO_MENU_ITEMS = NO_IMAGE_OPTIONS;
    String[] UNSELECTED_ITEMS = NO_IMAGE_OPTIONS;
    String[] permissionsPrimary = NO_IMAGE_OPTIONS;
    String[] galleryPermissions = NO_IMAGE_OPTIONS;
    String[] pickTags = NO_IMAGE_OPTIONS;

    /** Photo menu once a photo is set. */
    String[] WITH_IMAGE_OPTIONS = {"更换照片", "重新拍摄"};
    String[] OPTIONS_WITH_IMAGE = WITH_IMAGE_OPTIONS;
    String[] CARD_TYPE_ITEMS = WITH_IMAGE_OPTIONS;
    String[] PHOTO_MENU_ITEMS_SELECTED = WITH_IMAGE_OPTIONS;
    String[] SELECTED_ITEMS = WITH_IMAGE_OPTIONS;
    String[] permissionsSecondary = WITH_IMAGE_OPTIONS;
    String[] galleryPermissionsAlt = WITH_IMAGE_OPTIONS;
    String[] pickTagsAlt = WITH_IMAGE_OPTIONS;

    void pickImage(Context context, String tag);

    void onImagePicked(int requestCode, int resultCode, Intent intent, String tag);

    void onProgressUpdate(String fileName, int progressBits, int progressTotal);

    void showProgress();
}
