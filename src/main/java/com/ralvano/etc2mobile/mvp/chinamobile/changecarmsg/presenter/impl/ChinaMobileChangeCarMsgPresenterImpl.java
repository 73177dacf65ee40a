/*
 * Routes each call named by this screen's interface to the inherited ChangeCarMsgPresenterImpl
 * method that does the work. Each call passes its arguments on unchanged, and the class keeps no
 * state of its own.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.presenter.impl;

import android.app.Activity;

import com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.presenter.ChinaMobileChangeCarMsgPresenter;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.presenter.impl.ChangeCarMsgPresenterImpl;

/**
 * The China Mobile channel runs the Volvo channel's holder step of a vehicle-info change.
 */
public class ChinaMobileChangeCarMsgPresenterImpl extends ChangeCarMsgPresenterImpl implements ChinaMobileChangeCarMsgPresenter {

    /**
     * Runs the inherited loadOrder and nothing else.
     */
    @Override
    public void requestHelp() {
        loadOrder();
    }

    @Override
    public void onSheetItemSelected(String item, int requestCode) {
        selectSheetItem(item, requestCode);
    }

    @Override
    public void pickPhoto(Activity activity, String item, int requestCode) {
        takePhoto(activity, item, requestCode);
    }

    @Override
    public void recognizeIdCard(String orderNo, String imageId) {
        recognizeIdentity(orderNo, imageId);
    }

    @Override
    public void verifyIdentityCard(String orderNo, String name, String identityCardNo, String transactionId) {
        checkIdentity(orderNo, name, identityCardNo, transactionId);
    }

    @Override
    public void verifyFace(String orderNo, String name, String identityCardNo, String faceImage) {
        checkFaceMatch(orderNo, name, identityCardNo, faceImage);
    }

    /**
     * Goes to the inherited recognizeIdCard(byte[]) overload, not to recognizeIdCard(String,
     * String) above, which calls recognizeIdentity.
     */
    @Override
    public void uploadIdCardImage(byte[] image) {
        recognizeIdCard(image);
    }
}
