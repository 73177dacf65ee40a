/*
 * A callback that shows two promotion lists, general promotions and sign entries, in a single
 * call.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.PromotionInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

public interface PromotionView extends BaseView {
    void showPromotions(ArrayList<PromotionInfo> promotionList, ArrayList<PromotionInfo> signList);
}
