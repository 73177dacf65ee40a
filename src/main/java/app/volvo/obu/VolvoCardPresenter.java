/*
 * Carries out the confirm screen's contract by splitting the work between its inherited
 * re-activation logic and a held ObuActivatePresenter for batch apply-card orders. Both are built
 * on the same smart card reader and bound to the same view and context. bindView must run before
 * any order call, because the label-replace flow and the fee query use getView() and context. The
 * label-replace order is created over the network and, on success, handed to the vehicle-info
 * screen. The other contract methods forward to an inherited method or to the batch presenter.
 */
package app.volvo.obu;

import android.content.Context;

import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuReActiveEditCarInfoActivity;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoOrderModel;

import java.util.HashMap;

import org.apache.http.Header;

import app.etc.card.VolvoReActivatePresenter;
import app.http.ResponseObjectCallback;
import app.obu.presenter.ObuActivatePresenter;
import app.session.AppSession;
import app.util.ToastUtil;
import app.view.FeeViewCallback;
import contract.VolvoCardContract;

/**
 * Volvo variant of the confirm screen: re-activation orders run through VolvoReActivatePresenter
 * (the Bluetooth variant's presenter), batch apply-card orders through ObuActivatePresenter.
 */
public class VolvoCardPresenter extends VolvoReActivatePresenter implements VolvoCardContract {
    /**
     * Built on the same card reader as the superclass, so both presenters work with one device.
     */
    private final ObuActivatePresenter batchPresenter;

    public VolvoCardPresenter(SuTongSmart smartCard) {
        super(smartCard);
        batchPresenter = new ObuActivatePresenter(smartCard);
    }

    @Override
    public void bindView(FeeViewCallback view, Context context) {
        super.bindView(view, context);
        // The batch presenter is bound too, so its callbacks reach the same screen and context.
        batchPresenter.bindView(view, context);
    }

    @Override
    public void createReActivateOrder(String mobile, String cardNo, String labelNo, String vehicleNo, String plateColor) {
        // An empty string fills the sixth argument, which this flow does not collect.
        showOrderItem(mobile, cardNo, labelNo, vehicleNo, plateColor, "");
    }

    /**
     * 创建标签更换订单，再到车辆信息页补全
     */
    @Override
    public void createRfidReplaceOrder(final String mobile, final String cardNo, final String labelNo) {
        // Loading starts here, and both response paths below end it, unless the view was unbound
        // in the meantime.
        getView().showLoading();
        VolvoOrderModel.createVolvoRfidReplaceOrderNo(context, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                // The response can arrive after the screen is gone, and a null view ends the
                // callback without touching the UI.
                if (getView() == null)
                    return;
                getView().hideLoading();
                // Only errorCode 0 with a body counts as success. The body must then hold orderNo
                // and createTime, since toString on a missing entry would throw.
                if (errorInfo.errorCode == 0 && data != null) {
                    VolvoRfidReplaceOrderInfo orderInfo = VolvoOrderModel.createReplaceOrder(data.get("orderNo").toString(),
                            data.get("createTime").toString(), VolvoOrderModel.ORDER_CHANNEL_TYPE_VOLVO);
                    orderInfo.phone = mobile;
                    orderInfo.cardNo = cardNo;
                    orderInfo.labelNo = labelNo;
                    // The gid comes from the signed-in account in AppSession, so a session must
                    // exist by this point.
                    orderInfo.gid = AppSession.accountInfo.gid;
                    // The filled order goes to the vehicle-info screen with mode 3, and the user
                    // completes it there.
                    ObuReActiveEditCarInfoActivity.start(context, 3, orderInfo);
                } else {
                    ToastUtil.showLong(context, errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null)
                    return;
                getView().hideLoading();
                // A transport failure shows a fixed retry message instead of server text.
                ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
            }
        });
    }

    @Override
    public void startOrder(OrderInfo orderInfo, String cardNo, String labelNo, int simCardType) {
        showOrderInfo(orderInfo, cardNo, labelNo, simCardType);
    }

    @Override
    public void startActivation() {
        showNoOrders();
    }

    @Override
    public void submitActivationResult(boolean result) {
        setSubmitEnabled(result);
    }

    @Override
    public void startObuRead(BatchApplyCardOrderInfo orderInfo, String plateNumber, String labelNo) {
        // Batch reads and batch order selection both go to the held batch presenter, not to the
        // inherited logic.
        batchPresenter.readObuRandom(orderInfo, plateNumber, labelNo);
    }

    @Override
    public void setBatchOrder(BatchApplyCardOrderInfo orderInfo, String cardNo) {
        batchPresenter.onBatchOrderSelected(orderInfo, cardNo);
    }

    /**
     * No fee-inquiry endpoint exists in the code, so the written device is reported as done.
     */
    @Override
    public void queryFeeInquiries() {
        getView().showResult(1);
    }
}
