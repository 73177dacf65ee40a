/*
 * Declares the vehicle-photo upload screens' presenter calls: load an order's vehicles, take image
 * picks and their results, handle permission actions, then upload one order's or a batch's data
 * map.
 */
package presenter;

import android.content.Context;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.OrderInfo;

import java.util.Map;

/**
 * Presenter of the vehicle-photo upload screens.
 */
public interface UploadCarPhotoPresenter extends MvpPresenter {
    void loadVehicles(OrderInfo orderInfo);

    void forwardImageSelected(String plateNumber, int position, int color);

    void handleImagePickResult(int requestCode, int resultCode, Intent data, String uploadImageType);

    void onPermissionAction(Context context, String action);

    void uploadVehicleInfo(Context context, String orderNo, Map<String, String> dataMap);

    void uploadBatchVehicleInfo(Context context, OrderInfo orderInfo, Map<String, String> dataMap);
}
