/*
 * Lets the user pick at most one promotion for a batch order. The list of offered promotions is
 * shown alongside the order's own promotionInfos, which this class edits in place. Selecting a
 * promotion needs ApplyCardService.verifyPromotionInfo to pass; it then replaces any earlier
 * choice and finishes at once. The selection is returned under "selectPromotions", either from
 * here or after the detail screen (request 101) confirms one.
 */
package app.presenter3;

import android.app.Activity;
import android.content.Intent;

import presenter.ApplyCardPromotionPresenter;
import app.base.BasePresenter2;
import app.view3.PromotionView;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardPromotionDetailsActivity;

import java.util.ArrayList;

public class PromotionPresenter extends BasePresenter2<PromotionView> implements
        ApplyCardPromotionPresenter {

    private BatchApplyCardOrderInfo batchOrder;
    private ArrayList<PromotionInfo> promotions;

    /**
     * 0 until togglePromotion runs, then -1 (Activity.RESULT_OK); finishWithPromotions sends
     * whichever it holds.
     */
    private int resultCode = 0;

    @Override
    public void initPromotions(BatchApplyCardOrderInfo order, ArrayList<PromotionInfo> ps) {
        this.batchOrder = order;
        this.promotions = ps;
        if (ps != null && ps.size() > 0) {
            if (batchOrder.promotionInfos == null) {
                batchOrder.promotionInfos = new ArrayList<>();
            }
            getView().showPromotions(promotions, batchOrder.promotionInfos);
        }
    }

    @Override
    public void openPromotionDetail(int pos) {
        getView().launchActivityForResult(
                ApplyCardPromotionDetailsActivity.newIntent(context, batchOrder, promotions.get(pos)),
                101);
    }

    @Override
    public void togglePromotion(int pos) {
        resultCode = -1;
        PromotionInfo promotionInfo = promotions.get(pos);
        if (batchOrder.promotionInfos.contains(promotionInfo)) {
            batchOrder.promotionInfos.remove(promotionInfo);
            getView().showPromotions(promotions, batchOrder.promotionInfos);
        } else {
            StringBuilder errorInfo = new StringBuilder();
            // The verifier writes its rejection reason into errorInfo, and that text becomes the
            // toast.
            if (ApplyCardService.verifyPromotionInfo(batchOrder, promotionInfo, errorInfo)) {
                batchOrder.promotionInfos.clear();
                batchOrder.promotionInfos.add(promotionInfo);
                getView().showPromotions(promotions, batchOrder.promotionInfos);
                finishWithPromotions();
            } else {
                getView().showToast(errorInfo.toString());
            }
        }
    }

    @Override
    public void finishWithPromotions() {
        getView().setResultAndFinish(resultCode, new Intent().putExtra("selectPromotions", batchOrder.promotionInfos));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A promotion confirmed on the detail screen replaces the selection and finishes with -1
        // without using resultCode.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            PromotionInfo promotionInfo = (PromotionInfo) data.getSerializableExtra("promotionInfo");
            batchOrder.promotionInfos.clear();
            batchOrder.promotionInfos.add(promotionInfo);
            getView().setResultAndFinish(-1, new Intent().putExtra("selectPromotions", batchOrder.promotionInfos));
        }
    }
}
