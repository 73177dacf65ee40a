/*
 * The contract a presenter uses to update the vehicle-info change install-method page: the fee and
 * total price, the booked appointment, the post or service address, the offered install ways, and
 * a reset of the chosen way.
 */
package view;

import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

/**
 * 车辆信息变更-安装方式页
 */
public interface CarMsgChangeInstallWayView extends BaseView {
    void showPricing(int homeServiceFee, int totalPrice, boolean needInvoice);

    void showAppointInfo(BookResultInfoNew resultInfo);

    void showAddress(boolean isPostAddress, String addressTitle, String addressInfo, boolean isLightCar,
                     PostAddressInfo postAddressInfo);

    void showInstallWays(ArrayList<CarMsgInfo.InstallWay> installWays);

    void resetInstallWay();
}
