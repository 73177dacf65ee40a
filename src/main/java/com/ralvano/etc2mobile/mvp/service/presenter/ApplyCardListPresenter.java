package com.ralvano.etc2mobile.mvp.service.presenter;

import android.app.Activity;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;

import presenter.MvpPresenter;

/**
 * The vehicle list of a batch application: add a vehicle, then go on to the holder step.
 */
public interface ApplyCardListPresenter extends MvpPresenter {
    void addCar(BatchApplyCardOrderInfo orderInfo);

    void goNextStep(Activity activity, BatchApplyCardOrderInfo orderInfo);
}
