package com.ralvano.etc2mobile.mvp.volvo.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;

import presenter.MvpPresenter;

/**
 * 沃尔沃换卡-账户持有人页的 presenter: ID card photos (1005 front, 1004 back), recognition, the
 * identity and face checks of the change-card order.
 */
public interface VolvoChangeCardPresenter extends MvpPresenter {
    void setOrderInfo(VolvoChangeCardOrderInfo orderInfo);

    void selectPhotoSource(String item, int type);

    void handlePhotoSource(Activity activity, String item, int type);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** Uploads an ID card capture for the side chosen last. */
    void recognizeIdCard(byte[] image);

    void recognizeIdCardByUrl(String orderNo, String imageId);

    /** The identity check (name, ID number, recognition transaction); a pass answers dialog 1. */
    void submitOrder(String orderNo, String name, String identityCardNo, String transactionId);

    void verifyFace(String orderNo, String name, String identityCardNo, byte[] faceImage, String captureType);
}
