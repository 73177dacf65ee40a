/*
 * The contract for the tag-replacement install-method page: the presenter pushes the home fee and
 * price, the address to show, the offered install ways, the booked appointment, and a reset of the
 * chosen way.
 */
package views;

import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

/**
 * 标签更换-安装方式页
 */
public interface InstallWayView extends BaseView {
    void updatePriceAndService(int homeFee, int price, boolean needHomeFee);

    void showAddress(boolean isScAddress, String addressTitle, String address, boolean needPost,
                     PostAddressInfo postAddressInfo);

    void showInstallWays(ArrayList<LabelReplaceOrderInfo.InstallWay> installWays);

    void resetInstallWay();

    void showAppointInfo(BookResultInfoNew bookResultInfoNew);
}
