/*
 * Screen callbacks for showing a card's info or error, reporting a bind result with plate and
 * color, and refreshing.
 */
package app.view;

import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;

import app.ui.base.BaseView;

public interface CardViewCallback extends BaseView {

    void showCardInfo(SuTongCardInfo cardInfo);
    void showCardError(String message);
    void showBindResult(OBUBaseInfo obuInfo, SuTongCardInfo cardInfo, String carPlate, String carColor);
    void onRefresh();

}
