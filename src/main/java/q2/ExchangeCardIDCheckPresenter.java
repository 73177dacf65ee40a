package q2;

import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;

import presenter.MvpPresenter;

/**
 * Loads the vehicle (and holder) info of a card swap order.
 */
public interface ExchangeCardIDCheckPresenter extends MvpPresenter {
    void loadVehicleInfo(ExchangeCardOrderInfo orderInfo, boolean showVehicleOnly);
}
