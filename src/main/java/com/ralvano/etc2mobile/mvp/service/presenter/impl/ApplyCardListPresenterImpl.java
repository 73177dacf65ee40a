/*
 * Moves a batch order from the vehicle list to the vehicle step or the holder step.
 * ApplyCardService's cached order is the shared state the next screen works from.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardListPresenter;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardListView;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyEditCarInfoActivity;

import app.base.BasePresenter2;

/**
 * A vehicle is added on the vehicle step of the same cached order; the list goes on to the holder
 * step with the whole order.
 */
public class ApplyCardListPresenterImpl extends BasePresenter2<ApplyCardListView> implements ApplyCardListPresenter {

    @Override
    public void addCar(BatchApplyCardOrderInfo orderInfo) {
        // A null order keeps whatever order is already cached, while the launch intent still
        // receives the null.
        if (orderInfo != null) {
            ApplyCardService.setOrderInfo(orderInfo);
        }
        getView().launch(ApplyEditCarInfoActivity.getLaunchIntent(context, orderInfo));
    }

    @Override
    public void goNextStep(Activity activity, BatchApplyCardOrderInfo orderInfo) {
        ApplyCardService.setOrderInfo(orderInfo);
        // The order is cached and then saved before the holder step starts, so the saved copy
        // matches the order passed in the extra.
        ApplyCardService.saveOrderInfo(activity);
        activity.startActivity(new Intent(activity, ApplyCardAccountActivity.class)
                .putExtra("batchApplyCardOrderInfo", orderInfo));
    }
}
