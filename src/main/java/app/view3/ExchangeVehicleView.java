/*
 * Callbacks that show vehicle details for a card exchange, or the error that stopped loading them.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleInfo;

import app.ui.base.BaseView;

/**
 * 换卡车辆页面
 */
public interface ExchangeVehicleView extends BaseView {
    void showVehicleInfo(ExchangeCardVehicleInfo data);
    void showVehicleError(ErrorInfo err);
}
