/*
 * Issues the three calls of the account-clearing flow: look up a card, submit the clearing order,
 * then report the courier details. Each is a static method that fills RequestParams and passes
 * them to HttpRequestDao with the caller's callback. queryCardInfo and submitCleanAccountOrder
 * read the phone number or gid from AppSession.accountInfo, which must be set first.
 */
package com.ralvano.etc2mobile.mvp.special.model;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;
import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;

public class CleanAccountApi {
    public static void queryCardInfo(Context context, String cardNo, final ResponseListCallback<CleanAccountCardInfo> callback) {
        RequestParams params = new RequestParams();
        // The lookup is keyed by both the session's mobile number and the card number; results
        // arrive as a list of CleanAccountCardInfo.
        params.put("telNo", AppSession.accountInfo.mobile);
        params.put("cardNo", cardNo);
        String path = ApiUrls.CLEAN_ACCOUNT_CARD_INFO;
        HttpRequestDao.get2(context, path, params, callback);
    }

    public static void submitCleanAccountOrder(Context context, CleanAccountOrderInfo orderInfo, final ResponseObjectCallback<Boolean> callback) {
        RequestParams params = new RequestParams();
        params.put("id", orderInfo.getId());
        // Identity fields come from the session rather than from orderInfo, so the order is filed
        // under the logged-in account.
        params.put("gid", AppSession.accountInfo.gid);
        params.put("orderNo", orderInfo.getOrderNo());
        params.put("cardNum", orderInfo.getCardNum());
        params.put("phoneNo", AppSession.accountInfo.mobile);
        params.put("card", orderInfo.getCard());
        params.put("holdCard", orderInfo.getHoldCard());
        params.put("cardNo", orderInfo.getCardNo());
        params.put("writeOffType", orderInfo.getWriteOffType());
        params.put("invoicePhoto", orderInfo.getInvoicePhoto());
        params.put("cardPhoto", orderInfo.getCardPhoto());
        params.put("RefundPath", orderInfo.getRefundPath());
        // The account way (RefundPath 2) holds the whole card number; it is sent without its
        // first four characters.
        params.put("RefundAccountNo", orderInfo.getRefundPath() == 2 ? orderInfo.getRefundAccountNo().substring(4) : orderInfo.getRefundAccountNo());
        params.put("RefundBankName", orderInfo.getRefundBankName());
        params.put("RefundHolder", orderInfo.getRefundHolder());
        params.put("userType", 1);
        String path = ApiUrls.SUBMIT_CLEAN_ACCOUNT_ORDER;
        HttpRequestDao.post(context, path, params, callback);
    }

    public static void submitExpressInfo(Context context, String orderNo, String expressCompany, String expressNo,
                                         final ResponseObjectCallback<Boolean> callback) {
        RequestParams params = new RequestParams();
        // Courier details go as plain request parameters, not as a JSON body like the logistics
        // calls of the other flows.
        params.put("orderNo", orderNo);
        params.put("expressCompany", expressCompany);
        params.put("expressNo", expressNo);
        String path = ApiUrls.CLEAN_ACCOUNT_EXPRESS;
        HttpRequestDao.post(context, path, params, callback);
    }
}
