/*
 * Runs the last two network calls of an application. verifyFace turns the captured face into a
 * base64 string and sends it with the holder's name and ID number. submitOrder sends the order
 * cached in ApplyCardService. Outcomes reach the screen as showHintDialog steps (2 for a failed
 * check, 3 for a pass, 5 after submission) or through showMessage, and the cached draft is deleted
 * only after a successful submit.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.util.Base64;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardPresenter3;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView4;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import app.base.BasePresenter2;
import app.http.ResponseObjectCallback;

/**
 * Face check (FACE_CHECK with the captured image as base64) and order submission (SUBMIT_ORDER)
 * of the verification step (ApplyCardVerificationModeActivity) and of the audio step
 * (ApplyCardAudioActivity, through ApplyCardAudioPresenterImpl).
 */
public class ApplyCardPresenterImpl3 extends BasePresenter2<ApplyCardView4> implements ApplyCardPresenter3 {

    @Override
    public void verifyFace(String orderNo, String name, String identityCardNo, String imagePath) {
        // The face SDK hands over either the image file's path or the image data itself.
        String image = imagePath;
        // If imagePath names no existing regular file, the string itself is sent unchanged as the
        // image.
        File imageFile = new File(imagePath);
        if (imageFile.isFile()) {
            try {
                // NO_WRAP keeps the base64 text on one line, with no line breaks inside the value
                // sent.
                image = Base64.encodeToString(Files.readAllBytes(imageFile.toPath()), Base64.NO_WRAP);
            } catch (IOException e) {
                // A read failure is reported as a failed check (step 2) and nothing is sent.
                getView().showHintDialog(2, "人脸图片读取失败，请重试！");
                return;
            }
        }
        getView().showLoadingDialog();
        ApplyCardService.cheakFace(context, orderNo, name, identityCardNo, image,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        getView().showHintDialog(2, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // The server's message is shown for both outcomes; only errorCode 0
                        // chooses step 3 over step 2.
                        getView().showHintDialog(errorInfo.errorCode == 0 ? 3 : 2, errorInfo.errorInfo);
                    }
                });
    }

    @Override
    public void submitOrder() {
        // The order is read from the cache at call time, so it holds whatever the earlier steps
        // stored there.
        BatchApplyCardOrderInfo order = ApplyCardService.getOrderInfo();
        getView().showLoadingDialog();
        ApplyCardService.submitApplyCardOrder(context, order,
                new ResponseObjectCallback<BatchApplyCardOrderInfo>(BatchApplyCardOrderInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // A network failure leaves the cached draft in place, so submitting again
                        // resends the same order.
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                               BatchApplyCardOrderInfo submitted) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        if (errorInfo.errorCode == 0) {
                            // The draft is done with once the server holds the order.
                            ApplyCardService.deleteOrderInfo();
                            getView().showHintDialog(5, "申请已提交，请在订单中查看审核进度。");
                        } else {
                            // On a server error the draft also stays, and the server's text is
                            // shown.
                            getView().showMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }
}
