/*
 * Callbacks for the order payment screen, built on the form view. They cover loading and busy
 * states, vehicle and address display, install ways, coupons, price detail and plans, plus step,
 * verification, submit and pay results. The view also supplies the current pay type, and messages,
 * errors and confirm dialogs go through it.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.CheckCoupunBean;
import com.ralvano.etc2mobile.data.entity.CouponActiveBean;
import com.ralvano.etc2mobile.data.entity.LocalPriceInfo;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PaymentCoupon;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import com.ralvano.etc2mobile.mvp.service.model.ChannelCode;

import java.util.ArrayList;
import java.util.List;

import base.FormView;

public interface PaymentView extends FormView {
    void showBusy(boolean busy);

    void setLoading(boolean loading);

    void showVehicleInfo(String provinceCode, String carNumber);

    void showOrderAddress(boolean needAddress, String address, String name, boolean isShowAddPerson, PostAddressInfo addressInfo);

    void showInstallWays(ArrayList<BatchApplyCardOrderInfo.InstallWay> installWays);

    void showCoupons(List<PaymentCoupon> paymentCouponList);

    void showCouponCheck(CheckCoupunBean checkCoupunBean);

    void showCouponActive(CouponActiveBean bean);

    void showPriceDetail(LocalPriceInfo localPriceInfo, PayItemInfo payItemInfo);

    void showPlanList(List<ChannelCode> channelCodeList);

    /**
     * The only member that returns a value; it lets the caller read the pay type the user chose.
     */
    int getPayType();

    void showStep(int step);

    /**
     * Mirrors ExchangePayView's verification callback: a tag plus whether it ran during payment
     * submission.
     */
    void onVerifyResult(boolean success, String tag, boolean onSubmitPay);

    void onSubmitSuccess();

    void onPayResult(boolean success, String remark);

    void showEmpty();

    void setSubmitEnabled(boolean enabled);

    void showMessage(String message);

    void showError(String message);

    void showConfirm(String title, boolean cancelable, String message);
}
