package app.presenter;

import android.os.Bundle;

import com.ralvano.etc2mobile.data.entity.RechargeInfo;

import presenter.MvpPresenter;

/**
 * What the payment result screen asks of its presenter: show the result of an order or of a card
 * load, then leave to the order list, the main screen or back.
 */
public interface ResultPresenter extends MvpPresenter {

    void showResult(RechargeInfo rechargeInfo, Bundle bundle);

    void returnToHome();

    void exitToMain();

    void goBack();
}
