/*
 * Presenter contract bound to a CarMsgUploadView for uploading vehicle data. Photos flow from the
 * picker or dialog through onPhotoResult into setPhotoPath. Card recognition receives the
 * activity-result triple with a VLCardAPI instance, and showCarMsg and fillCarInfo push data into
 * the form. It also holds option, label and plate-color tables.
 */
package app.ui.view;

import android.content.Context;

import app.ui.base2.BaseView;

import app.ui.page.CarMsgUploadView;

import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.telnero.VL.VLCardAPI;

public interface CarLicenseView extends BaseView<CarMsgUploadView> {
    // 选项常量
    String[] OWNER_TYPE_LABELS = {"个人", "单位"};
    /**
     * PHOTO_OPTIONS, PHOTO_ACTION_OPTIONS and PHOTO_CHOICES hold identical entries, as do the
     * three retake arrays below, so any of them gives the same dialog.
     */
    String[] PHOTO_OPTIONS = {"照片", "拍摄"};
    String[] RETAKE_OPTIONS = {"更换照片", "重新拍摄"};
    String[] PHOTO_ACTION_OPTIONS = {"照片", "拍摄"};
    String[] RETAKE_ACTION_OPTIONS = {"更换照片", "重新拍摄"};
    String[] PHOTO_CHOICES = {"照片", "拍摄"};
    String[] RETAKE_CHOICES = {"更换照片", "重新拍摄"};

    // 车牌颜色
    int[] PLATE_COLOR_ICONS = {
            com.ixvedor.mobile.R.drawable.icon_carlicense_blue,
            com.ixvedor.mobile.R.drawable.icon_carlicense_yellow,
            com.ixvedor.mobile.R.drawable.icon_carlicense_black,
            com.ixvedor.mobile.R.drawable.icon_carlicense_white,
            com.ixvedor.mobile.R.drawable.icon_carlicense_greenwhite,
            com.ixvedor.mobile.R.drawable.icon_carlicense_greenyellow
    };
    /**
     * Parallel to PLATE_COLOR_ICONS: six labels in the same order, so label i belongs with icon i.
     */
    String[] PLATE_COLOR_LABELS = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄"};

    // === 扩展回调 ===
    void onBackPressed();

    void openPhotoPicker(android.content.Context context, String actionLabel, int requestCode);

    void showPhotoDialog(String title, int requestCode, int photoType);

    /**
     * Takes the same request code, result code and Intent as onActivityResult, plus a photo type
     * given as a String, while showPhotoDialog and setPhotoPath take the type as an int.
     */
    void onPhotoResult(int requestCode, int resultCode, android.content.Intent data, String photoType);

    void setPhotoPath(String path, int photoType);

    void openPlateChooser(Context context, String plateNo);

    /**
     * Receives the activity-result triple and the photo type string together with the VLCardAPI
     * instance that does the recognition.
     */
    void onCardRecognized(Context context, int requestCode, int resultCode,
                                            android.content.Intent data, String photoType,
                                            VLCardAPI vlCardAPI);

    void showCarMsg(CarMsgInfo carMsgInfo);

    /**
     * The parameters here differ from the five-String fillCarInfo in CarLicenseEditView, so values
     * cannot be passed across positionally.
     */
    void fillCarInfo(String orderNo, String vehicleColor, String vehicleNo, String registerDate, String vin);

    void clearForm();
}
