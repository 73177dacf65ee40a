/*
 * Callbacks that show credit-card application offers and card-type choices; each call also says
 * whether a list footer is needed.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.ApplyCardTypeInfoBean;
import com.ralvano.etc2mobile.data.entity.OnLineApplyCreditCardBean;

import java.util.List;

import app.ui.base.BaseView;

public interface CreditCardView extends BaseView {
    void showCreditCards(boolean needFooter, List<OnLineApplyCreditCardBean> onLineApplyCreditCardBeans);

    void showApplyCardTypes(boolean needFooter, List<ApplyCardTypeInfoBean> cardTypeInfoList);

}
