/*
 * Calls a promotion-choice screen makes: seed the order and offered promotions, open or toggle one
 * by list position, then finish with the choice.
 */
package presenter;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;

import java.util.ArrayList;

/**
 * Promotion choice of an apply order.
 */
public interface ApplyCardPromotionPresenter extends MvpPresenter {
    void initPromotions(BatchApplyCardOrderInfo order, ArrayList<PromotionInfo> promotions);

    void openPromotionDetail(int position);

    void togglePromotion(int position);

    void finishWithPromotions();
}
