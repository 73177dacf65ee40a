package app.view3;

import android.net.Uri;

import app.ui.base.BaseView;

public interface ImagePickView extends BaseView {
    void showImage(Uri path);

    void showTipsShade();

    void showImageName(String message);

    /**
     * option is the item picked at position in the menu of type menuType.
     */
    void handleOption(String option, int position, int menuType);
}
