/*
 * Declares what the vehicle-info edit screen asks of its presenter: permission and camera
 * requests, dispatch of a chosen photo option by request code, parsing of activity and scan
 * results, a vehicle licence check, config loading and order submission. The arrays are the labels
 * of the option dialogs, one pair per photo slot, and the plate colour table.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.telnero.VL.VLCardAPI;

import presenter.MvpPresenter;

/**
 * 沃尔沃标签重新激活-车辆信息编辑页的 presenter。照片选项：下标 0 取相册，下标 1 拍摄；
 * 已有照片时换成 "更换照片" / "重新拍摄"。
 */
public interface CarInfoPresenterContract extends MvpPresenter {
    /**
     * Interface fields are implicitly public static final; each slot has a before-upload and an
     * after-upload label pair.
     */
    String[] vehiclePermissions = {"照片", "拍摄"};
    String[] vehiclePermissionsAlt = {"更换照片", "重新拍摄"};
    String[] boxPermissions = {"照片", "拍摄"};
    String[] boxPermissionsAlt = {"更换照片", "重新拍摄"};
    String[] cardPermissions = {"照片", "拍摄"};
    String[] cardPermissionsAlt = {"更换照片", "重新拍摄"};

    /**
     * Aliases point at the same array objects, so writing an element through one name changes it
     * under the other too.
     */
    String[] POSITIVE_PHOTO_ITEMS = vehiclePermissions;
    String[] POSITIVE_PHOTO_ITEMS_UPLOADED = vehiclePermissionsAlt;
    String[] REVERSE_PHOTO_ITEMS = boxPermissions;
    String[] REVERSE_PHOTO_ITEMS_UPLOADED = boxPermissionsAlt;
    String[] VEHICLE_PHOTO_ITEMS = cardPermissions;
    String[] VEHICLE_PHOTO_ITEMS_UPLOADED = cardPermissionsAlt;

    // 车牌颜色：图标与名称下标一致
    int[] PLATE_COLOR_ICONS = {
            com.ixvedor.mobile.R.drawable.icon_carlicense_blue,
            com.ixvedor.mobile.R.drawable.icon_carlicense_yellow,
            com.ixvedor.mobile.R.drawable.icon_carlicense_black,
            com.ixvedor.mobile.R.drawable.icon_carlicense_white,
            com.ixvedor.mobile.R.drawable.icon_carlicense_greenwhite,
            com.ixvedor.mobile.R.drawable.icon_carlicense_greenyellow
    };
    /**
     * Parallel to PLATE_COLOR_ICONS: index 2 pairs the black icon with the black name.
     */
    String[] PLATE_COLOR_NAMES = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄"};

    void showTips();

    void requestCameraPermission(Context context, String permissions, int dialogType);

    /**
     * position is the index into the shown label array, 0 for album and 1 for shooting.
     */
    void onOptionSelected(String option, int position, int requestCode);

    void handleActivityResult(int requestCode, int resultCode, Intent returnIntent, String orderNo);

    void onLicensePhotoOptionSelected(String option, int requestCode);

    void requestBoxCamera(Context context, String permissions);

    /**
     * Also takes the order number and the card API instance the result is handled with.
     */
    void handleScanResult(Context context, int requestCode, int resultCode, Intent data, String orderNo, VLCardAPI cardApi);

    void checkVehicleLicense(String plateNum, String plateType, String serial, String vin, String engineNumber);

    void loadConfigInfo();

    void submitReactivateOrder(VolvoReActivateOrderInfo config);
}
