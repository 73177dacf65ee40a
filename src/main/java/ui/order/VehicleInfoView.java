package ui.order;

import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;

import java.io.File;

import presenter.MvpPresenter;

/**
 * Presenter of the vehicle-info edit screens (OBU re-activation, card exchange).
 */
public interface VehicleInfoView extends MvpPresenter {
    /** Plate colours, index-aligned with plateColorIcons. */
    String[] plateColorNames = app.presenter3.ApplyCardPresenter2.COLOR_NAMES;
    int[] plateColorIcons = app.presenter3.ApplyCardPresenter2.COLOR_ICONS;

    void checkVehicleLicense(String orderNo, String vehicleColor, String vehicleNo, String registerDate, String vin);

    void loadConfig();

    void uploadImageFile(File file, int requestCode, String orderNo);

    void submitReactivateOrder(VolvoReActivateOrderInfo orderInfo);
}
