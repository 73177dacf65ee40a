/*
 * Presenter contract bound to a ModifyVehicleNoView for editing vehicle data. It adds photo
 * picking and a choice dialog, card recognition that receives the activity-result triple together
 * with a VLCardAPI instance, filling of vehicle fields, and form clearing. It also holds the label
 * and icon tables the screen reads.
 */
package app.ui.view;

import android.content.Context;
import android.content.Intent;

import app.ui.base2.BaseView;

import app.ui.page.ModifyVehicleNoView;

import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

public interface CarLicenseEditView extends BaseView<ModifyVehicleNoView> {
    // === UI 辅助方法 ===
    void clearForm();
    void onBackPressed();

    /** 拍照/选择照片 */
    void openPhotoPicker(android.content.Context context, String type, int requestCode);

    /** 显示操作选择弹窗 */
    void showPhotoDialog(String label, int requestCode, int type);

    /** 车卡识别回调 */
    void onCardRecognized(Context context, int requestCode, int resultCode,
                          Intent data, String carLicense, VLCardAPI vlCardAPI);

    /** 填充车辆信息 */
    void fillCarInfo(String carType, String carLength, String carWeight,
                     String vin, String carLicense);

    // === 常量 ===
    String   [] OWNER_TYPE_LABELS = {"个人", "单位"};
    /**
     * PHOTO_ACTION_OPTIONS holds the same two entries in the same order, just as
     * RETAKE_ACTION_OPTIONS mirrors RETAKE_OPTIONS, so a dialog shows the same choices whichever
     * array it reads.
     */
    String[] PHOTO_OPTIONS = {"照片", "拍摄"};
    String[] RETAKE_OPTIONS = {"更换照片", "重新拍摄"};
    String[] PHOTO_ACTION_OPTIONS = {"照片", "拍摄"};
    String[] RETAKE_ACTION_OPTIONS = {"更换照片", "重新拍摄"};
    String[] PLATE_COLOR_LABELS = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄"};
    /**
     * Runs parallel to PLATE_COLOR_LABELS: both have six entries in the same order. Index 0 pairs
     * the first label with the blue icon, and index 5 pairs the last label with the green-yellow
     * icon. A new color must go into both arrays at the same index.
     */
    int[] PLATE_COLOR_ICONS = {
            R.drawable.icon_carlicense_blue,
            R.drawable.icon_carlicense_yellow,
            R.drawable.icon_carlicense_black,
            R.drawable.icon_carlicense_white,
            R.drawable.icon_carlicense_greenwhite,
            R.drawable.icon_carlicense_greenyellow
    };
}
