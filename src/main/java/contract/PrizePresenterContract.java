/*
 * Calls the prize claim screen makes on its presenter: loading prizes and their stock, choosing
 * self pickup or postal delivery with a region and address, and submitting the order.
 */
package contract;

import android.content.Intent;

import app.http.RequestParams;
import presenter.MvpPresenter;

/**
 * What the prize claim screen asks of its presenter.
 */
public interface PrizePresenterContract extends MvpPresenter {

    void loadPrizes(String key, String value);

    void loadPrizeStock(RequestParams params);

    void selectSelfPickup();

    void selectPostDelivery();

    void onSelectorClick();

    void showRegionPicker();

    void onRegionSelected(int option1, int option2, int option3);

    void openAddressList();

    void submitOrder(RequestParams requestParams);
}
