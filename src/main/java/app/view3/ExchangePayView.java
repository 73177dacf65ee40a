/*
 * Callbacks for the card-exchange payment screen. It extends the form view with updates for price,
 * install ways, delivery address, errors, verification and success.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.LocalPriceInfo;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import java.util.ArrayList;

import base.FormView;

/**
 * 换卡支付页面
 */
public interface ExchangePayView extends FormView{
    void showExchangePrice(LocalPriceInfo brandPayItemInfo, PayItemInfo payItemInfo);
    void showExchangeWays(ArrayList<ExchangeCardOrderInfo.InstallWay> payItemInfo);
    void showExchangeAddress(boolean isAdd, String tag, String pgoneTag, boolean isModify, PostAddressInfo addressInfo);
    void showExchangeError(String error);
    /**
     * A verification result carries a tag and says whether the check ran as part of submitting
     * payment.
     */
    void onExchangeVerify(boolean success, String tag, boolean onSubmitPay);
    void onExchangeSuccess();
}
