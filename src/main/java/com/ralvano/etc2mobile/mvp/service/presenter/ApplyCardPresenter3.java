package com.ralvano.etc2mobile.mvp.service.presenter;

import presenter.MvpPresenter;

/**
 * Verification step of an application (ApplyCardVerificationModeActivity): the face check and the
 * order submission.
 */
public interface ApplyCardPresenter3 extends MvpPresenter {
    /** imagePath: the captured face image file. */
    void verifyFace(String orderNo, String name, String identityCardNo, String imagePath);

    void submitOrder();
}
