package com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;

import presenter.MvpPresenter;

/**
 * 中国移动渠道变更车辆信息-账户持有人页的 presenter: the Volvo channel's steps under the names
 * this screen calls, plus the ID card capture upload and the face check.
 */
public interface ChinaMobileChangeCarMsgPresenter extends MvpPresenter {
    /** Shows the help overlay. */
    void requestHelp();

    void onSheetItemSelected(String item, int requestCode);

    void pickPhoto(Activity activity, String item, int requestCode);

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void uploadIdCardImage(byte[] image);

    void recognizeIdCard(String orderNo, String imageId);

    void verifyIdentityCard(String orderNo, String name, String identityCardNo, String transactionId);

    void verifyFace(String orderNo, String name, String identityCardNo, String faceImage);

    void submitOrder(VolvoChangeCarMsgOrderInfo orderInfo);
}
