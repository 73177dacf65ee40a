package com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;

import presenter.MvpPresenter;

/**
 * 沃尔沃变更车辆信息-账户持有人页的 presenter: ID card photos (1005 front, 1004 back), their
 * recognition, the identity check and the order submission. 1003 is the holder type sheet.
 */
public interface ChangeCarMsgPresenter extends MvpPresenter {
    /** Shows the help overlay. */
    void loadOrder();

    void selectSheetItem(String item, int sheetType);

    void takePhoto(Activity activity, String item, int sheetType);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** Uploads an ID card capture for the side chosen last. */
    void recognizeIdCard(byte[] image);

    void recognizeIdentity(String orderNo, String imageId);

    void checkIdentity(String orderNo, String name, String identityCardNo, String transactionId);

    void checkFaceMatch(String orderNo, String name, String identityCardNo, String faceImage);

    void submitOrder(VolvoChangeCarMsgOrderInfo orderInfo);
}
