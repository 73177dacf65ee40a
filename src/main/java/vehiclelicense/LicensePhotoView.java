/*
 * Declares the view contract for a screen that collects a vehicle license photo: asking where a
 * photo comes from, opening a picker, taking the picker result, running recognition through
 * VLCardAPI, showing order details and checking license fields. The constant arrays are implicitly
 * public static final labels shared by every implementer.
 */
package vehiclelicense;

import android.content.Context;
import android.content.Intent;

import app.ui.base2.BaseView;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;
import ui.photo.ImageUploadView;

public interface LicensePhotoView extends BaseView<ImageUploadView> {

    // 车主类型
    String[] ownerTypes = { "个人", "单位" };

    /**
     * The A, B and C pairs hold identical choice labels and identical retake labels.
     */
    String[] photoChoicesA = { "照片", "拍摄" };
    String[] retakeChoicesA = { "更换照片", "重新拍摄" };

    String[] photoChoicesB = { "照片", "拍摄" };
    String[] retakeChoicesB = { "更换照片", "重新拍摄" };

    String[] photoChoicesC = { "照片", "拍摄" };
    String[] retakeChoicesC = { "更换照片", "重新拍摄" };

    // 颜色图片
    int[] licensePlateColorIcons = {
            R.drawable.icon_carlicense_blue,
            R.drawable.icon_carlicense_yellow,
            R.drawable.icon_carlicense_black,
            R.drawable.icon_carlicense_white,
            R.drawable.icon_carlicense_greenwhite,
            R.drawable.icon_carlicense_greenyellow
    };

    /**
     * Six names in the same order as the icon array, so one index selects both a plate color's
     * icon and its label.
     */
    String[] licensePlateColorNames = { "蓝色", "黄色", "黑色", "白色", "绿白", "绿黄" };

    void showPhotoSourceDialog(
            Context context,
            String message,
            int requestCodeChoice);

    void openPhotoPicker(
            Context context,
            String title);

    void onPhotoResult(
            int requestCodePicker,
            int resultCode,
            Intent data,
            String imageId);

    void recognizeLicense(
            Context context,
            int requestCodeRecogize,
            int typeId,
            Intent data,
            String imageId,
            VLCardAPI api);

    void onLicensePhotoOptionSelected(
            String option,
            int requestCode);

    void onOptionSelected(
            String option,
            int position,
            int requestCode);

    void showOrderInfo(
            ChinaMobileReActivateOrderInfo orderInfo);

    void checkVehicleLicense(
            String orderNo,
            String vehicleColor,
            String vehicleNumber,
            String registerDate,
            String vin);

    void dismissLoading();
}
