package view;

import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.VehicleInfo;

import java.util.List;

import app.ui.base.BaseView;

/**
 * 车辆接口，定义车辆操作的 UI 交互规范
 */
public interface VehicleView extends BaseView {
    /**
     * 显示车辆头像
     * @param uri 图像地址
     */
    void showImage(Uri uri);

    /**
     * 车辆绑定
     * @param vehicles 车辆列表
     */
    void showVehicles(List<VehicleInfo> vehicles);
    /**
     * Shows the vehicle's stage together with a numeric status and a count.
     */
    void showVehicleStatus(String stage, int status, int count);
    void showPlateNumber(String plate);
    void setLoading(boolean loading);
}
