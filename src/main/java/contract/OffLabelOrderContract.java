package contract;

import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;

import presenter.MvpPresenter;

/**
 * What the order screens (OrderActivity, RechargeOrderActivity) ask of their presenter: submit a
 * remembered off-label order for confirmation.
 */
public interface OffLabelOrderContract extends MvpPresenter {

    /** OffLabelConfirmPresenter (OrderActivity) does the work; OffLabelOrderPresenter has none. */
    default void showOffLabelConfirm(OffLabelOrderInfo offLabelOrderInfo) {
    }

    /** Only OffLabelOrderPresenter names this; the screens never call it. */
    default void showOffLabelOrder(OffLabelOrderInfo offLabelOrder) {
    }
}
