package com.ralvano.etc2mobile.mvp.volvo.presenter.impl;

import android.app.Activity;
import android.util.Base64;

import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.presenter.impl.ChangeCarMsgPresenterImpl;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoChangeCardPresenter;

/**
 * Holder step of a Volvo change-card order (VolvoChangeCardAccountActivity): the same steps as the
 * vehicle-info change, with the photos uploaded under the change-card order.
 */
public class VolvoChangeCardPresenterImpl extends ChangeCarMsgPresenterImpl implements VolvoChangeCardPresenter {

    private VolvoChangeCardOrderInfo orderInfo;

    @Override
    protected String orderNo() {
        return orderInfo == null ? "" : orderInfo.orderNo;
    }

    @Override
    public void setOrderInfo(VolvoChangeCardOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void selectPhotoSource(String item, int type) {
        selectSheetItem(item, type);
    }

    @Override
    public void handlePhotoSource(Activity activity, String item, int type) {
        takePhoto(activity, item, type);
    }

    @Override
    public void recognizeIdCardByUrl(String orderNo, String imageId) {
        recognizeIdentity(orderNo, imageId);
    }

    @Override
    public void submitOrder(String orderNo, String name, String identityCardNo, String transactionId) {
        checkIdentity(orderNo, name, identityCardNo, transactionId);
    }

    /** The captured face goes to the check as Base64 (captureType is the face SDK's mode). */
    @Override
    public void verifyFace(String orderNo, String name, String identityCardNo, byte[] faceImage, String captureType) {
        checkFaceMatch(orderNo, name, identityCardNo, Base64.encodeToString(faceImage, Base64.NO_WRAP));
    }
}
