package presenter;

import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;

import java.util.List;

import app.mvp2.BasePresenter;
import app.view3.PaymentView;

/**
 * The install-way / payment step of an apply order: install way, address, promotion, coupons,
 * channel code, recharge amount and the order submission. The install-way screens talk to it
 * only through these methods.
 */
public abstract class BaseApplyPresenter extends BasePresenter<PaymentView> {

    /** Takes the install-way config and fills the screen from the cached order. */
    public abstract void onConfigLoaded(ApplyCardInstallWayConfigInfo installWayConfig);

    public abstract BatchApplyCardOrderInfo.InstallWay getInstallWay();

    /** Offers the configured install ways. */
    public abstract void showInstallWays();

    public abstract void selectInstallWay(BatchApplyCardOrderInfo.InstallWay installWay);

    public abstract void selectAddress();

    public abstract void openPromotions();

    /** Shows the options of a picker field (type 2: recharge amount). */
    public abstract void onShowOptions(int type);

    public abstract void onRechargeMoneyChanged(double money);

    public abstract void loadActiveCoupon();

    public abstract void checkVehicleCoupon(List<VehicleInfo> vehicleList, String payType);

    public abstract void verifyCoupon(String discountType, List<VehicleInfo> vehicleList, String payType);

    public abstract void filterChannelNumbers(String channelNumber);

    public abstract void onChannelRecordSelected(int position);

    public abstract void removeChannelRecord(int position);

    /** Checks the order and the channel code, then submits. */
    public abstract void submitOrder(String channelNumber, String recommendCode, String couponCode,
                                     String discountType, int couponAmount);

    /** Submits the apply order once the checks have passed. */
    public abstract void submitApplyCard(String recommendCode, String couponCode, String discountType,
                                         int couponAmount);
}
