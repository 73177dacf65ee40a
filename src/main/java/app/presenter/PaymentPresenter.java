package app.presenter;

import com.ralvano.etc2mobile.data.entity.PayWay;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;

import app.base.BasePresenter2;
import view.PayWayView;

/**
 * What the payment screen asks of its presenter: the order to pay, the ways to pay, the chosen way,
 * paying, the provider's results and going back.
 */
public abstract class PaymentPresenter extends BasePresenter2<PayWayView> {

    public abstract void setRechargeInfo(RechargeInfo rechargeInfo, int tag);

    public abstract void loadPaymentTypes();

    public abstract void selectPayWay(PayWay payWay);

    public abstract void pay();

    public abstract void onWeChatResultShow(String msg);

    public abstract void onAliResultShow(String msg);

    public abstract void goBack();
}
