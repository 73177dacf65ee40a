/*
 * Starts a batch apply-card order in two chained requests. proceedApply first loads the apply
 * configuration through OrderInfoCache. Only on success does createOrder ask for an order number
 * for OrderType.BATCH_APPLY_CARD. It then builds the order with OrderInfoCache.createNewOrder,
 * sets the card type and channel, stores the order and launches the vehicle step. The loading
 * indicator shown at the start stays up across both requests. It is hidden in each final branch
 * while the view is attached.
 */
package com.ralvano.etc2mobile.mvp.volvo.presenter.impl;

import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.mvp.chinamobile.view.impl.ChinaMobileEditCarActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoEditCarActivity;

import java.util.HashMap;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;

/**
 * Loads the apply configuration, gets a new batch apply-card order number, keeps the new order in
 * OrderInfoCache and opens the vehicle step: China Mobile for channel "14", Volvo otherwise.
 */
public class VolvoApplyCardPresenterImpl extends VolvoApplyCardPresenter {

    @Override
    public void proceedApply(final boolean applyCard, final String cardType, final String channelType) {
        // Shown once here and hidden only where the chain ends: a configuration failure or
        // createOrder's response.
        getView().showLoading();
        // The vehicle and holder steps read the apply configuration, loaded first as the other apply entries do.
        OrderInfoCache.initConfigInfo(context, null, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyCardConfigInfo config) {
                if (getView() == null)
                    return;
                // A configuration error stops the chain before any order number is requested.
                if (errorInfo.errorCode != 0) {
                    getView().hideLoading();
                    getView().showError(errorInfo.errorInfo);
                    return;
                }
                // The loading indicator stays visible while the order number is fetched.
                createOrder(cardType, channelType);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null)
                    return;
                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");
            }
        });
    }

    private void createOrder(final String cardType, final String channelType) {
        // The order type goes in the query string of a parameterless GET.
        HttpRequestDao.getWithoutParams(context, ApiUrls.CREATE_ORDER_NO + "?orderType=" + OrderType.BATCH_APPLY_CARD,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (getView() == null)
                            return;
                        getView().hideLoading();
                        // Code 0 with no data is also treated as a failure and shows errorInfo's
                        // text.
                        if (errorInfo.errorCode != 0 || data == null) {
                            getView().showError(errorInfo.errorInfo);
                            return;
                        }
                        // String.valueOf turns a missing key into the text "null" rather than
                        // throwing.
                        BatchApplyCardOrderInfo order = OrderInfoCache.createNewOrder(String.valueOf(data.get("orderNo")),
                                String.valueOf(data.get("createTime")));
                        order.cardTypeNew = cardType;
                        order.channelType = channelType;
                        // Stored before launch, so the cache already holds the new order when the
                        // next screen opens.
                        OrderInfoCache.setOrderInfo(order);
                        // For example, channelType "14" opens ChinaMobileEditCarActivity, while an
                        // empty, null or any other value opens VolvoEditCarActivity. Both get the
                        // same order.
                        getView().launch("14".equals(channelType)
                                ? ChinaMobileEditCarActivity.getLaunchIntent(context, order)
                                : VolvoEditCarActivity.getLaunchIntent(context, order));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null)
                            return;
                        getView().hideLoading();
                        getView().showError("获取数据失败，请稍后重试！");
                    }
                });
    }
}
