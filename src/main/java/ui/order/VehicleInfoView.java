package ui.order;

import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;

import java.io.File;

import presenter.MvpPresenter;

/**
 * Presenter of the vehicle-info edit screens (OBU re-activation, card exchange).
 */
public interface VehicleInfoView extends MvpPresenter {
    String[] plateColorNames = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄"};

    /** Index-aligned with plateColorNames. */
    int[] plateColorIcons = {
            com.ixvedor.mobile.R.drawable.icon_carlicense_blue,
            com.ixvedor.mobile.R.drawable.icon_carlicense_yellow,
            com.ixvedor.mobile.R.drawable.icon_carlicense_black,
            com.ixvedor.mobile.R.drawable.icon_carlicense_white,
            com.ixvedor.mobile.R.drawable.icon_carlicense_greenwhite,
            com.ixvedor.mobile.R.drawable.icon_carlicense_greenyellow
    };

    void showVehicleInfo(String plateNumber, String plateColor, String companyId, String checkCode, String city);

    void onNoData();

    void showImageFile(File file, int type, String imgType);

    void showReactivateInfo(VolvoReActivateOrderInfo orderInfo);
}
