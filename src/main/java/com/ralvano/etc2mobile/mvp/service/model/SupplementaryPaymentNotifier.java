/*
 * Tells the server that a supplementary order was paid: the order number is wrapped in
 * SupplementaryInfo and SvipParams and sent asynchronously through the default Retrofit API. Both
 * callbacks are empty, so the caller gets no confirmation and no error.
 */
package com.ralvano.etc2mobile.mvp.service.model;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;

import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;

import java.io.Serializable;

public class SupplementaryPaymentNotifier implements Serializable {
    public static void paySuccessNotify(String supplementaryOrderNo){
        SupplementaryInfo supplementaryInfo = new SupplementaryInfo();
        supplementaryInfo.supplementaryOrderNo = supplementaryOrderNo;
        SvipParams<SupplementaryInfo> svipParams = new SvipParams<>(supplementaryInfo);
        RetrofitFactory.defaultApi.paySuccessNotify(svipParams).enqueue(new OkCallback<Object>() {

            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
