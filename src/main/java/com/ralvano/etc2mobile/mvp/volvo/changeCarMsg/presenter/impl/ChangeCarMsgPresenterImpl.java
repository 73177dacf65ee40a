/*
 * Runs the holder step of a change order: choosing a photo source, uploading an ID card image,
 * recognition, the identity and face checks, and the final submission. takePhoto stores photoSide
 * and opens the gallery or the camera. Gallery picks come back through handleActivityResult with
 * the side as the request code, and camera captures come back through recognizeIdCard, which reads
 * photoSide. Both paths end in upload, which reports the photo URL for that side through
 * getPhotoUrl. Every network callback returns early when the view is detached, and otherwise hides
 * the loading dialog before reporting.
 */
package com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.IdentityInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgSubmitOrderInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.model.ChangeCarMsgModel;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.presenter.ChangeCarMsgPresenter;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.base.BasePresenter2;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.util.FileHelper;
import app.util.PhotoHelper;

/**
 * Holder step of a Volvo vehicle-info change order (ChangeCarMsgPersonalAccountActivity): ID card
 * photos uploaded under the order (ChangeCarMsgModel), recognition, identity and face checks, and
 * the submission to SUBMIT_CAR_MSG_ORDER. Dialog codes of showHintDialog: 1 identity check passed,
 * 2 face mismatch, 3 face check passed, 4 recognition failed, 5 submitted.
 */
public class ChangeCarMsgPresenterImpl extends BasePresenter2<ApplyCardView> implements ChangeCarMsgPresenter {

    /**
     * Labels that mean "pick from the gallery"; any other item passed to takePhoto opens the
     * camera for that side.
     */
    private static final String[] GALLERY_ITEMS = {"照片", "更换照片"};

    /** Side of the ID card the next captured or picked photo is for: 1005 front, 1004 back. */
    private int photoSide = 1005;

    /**
     * Nothing is fetched here; the method only shows the help view while a view is attached.
     */
    @Override
    public void loadOrder() {
        if (getView() != null) {
            getView().showHelpView();
        }
    }

    /**
     * The chosen item goes back tagged with sheetType, so the view can tell which sheet answered.
     */
    @Override
    public void selectSheetItem(String item, int sheetType) {
        if (getView() != null) {
            getView().showSheetResult(item, sheetType);
        }
    }

    @Override
    public void takePhoto(Activity activity, String item, int sheetType) {
        // Stored before branching because a camera capture later arrives at recognizeIdCard
        // without a side. The gallery path carries the side as its request code instead.
        photoSide = sheetType;
        if (GALLERY_ITEMS[0].equals(item) || GALLERY_ITEMS[1].equals(item)) {
            // sheetType doubles as the picker's request code, so the result returns to
            // handleActivityResult as 1004 or 1005.
            PhotoHelper.selectImage(activity, sheetType);
        } else if (sheetType == 1005) {
            getView().doCameraCardP();
        } else {
            getView().doCameraCardR();
        }
    }

    @Override
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Ignores cancelled picks, intents without a Uri, request codes other than the two card
        // sides, and results that arrive after the view has gone.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || (requestCode != 1004 && requestCode != 1005) || getView() == null) {
            return;
        }
        // upload sends a File, so the picked Uri must resolve to one; null means it could not be
        // resolved, and nothing is uploaded.
        File file = FileHelper.getFileFromUri(data.getData(), activity);
        if (file == null) {
            getView().showMessage("获取图片失败，请重新选择！");
            return;
        }
        // The preview comes from the picked Uri before the upload finishes, and requestCode serves
        // as the side.
        getView().showPhoto(data.getData(), requestCode);
        upload(file, requestCode);
    }

    @Override
    public void recognizeIdCard(byte[] image) {
        // A millisecond-based name keeps captures apart in the cache dir. upload later looks up
        // its response by this same name.
        File file = new File(FileHelper.getCacheDir(context), System.currentTimeMillis() + "_idcard.jpg");
        // try-with-resources closes the stream even when the write fails; on failure the message
        // is shown and no upload starts.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            getView().showMessage("获取图片失败，请重新拍摄！");
            return;
        }
        // The side comes from the photoSide stored by the last takePhoto call.
        getView().showPhoto(Uri.fromFile(file), photoSide);
        upload(file, photoSide);
    }

    /** Number of the order the photos are uploaded under. */
    protected String orderNo() {
        // VolvoChangeCardPresenterImpl overrides this method so the same upload runs under its
        // change-card order.
        return ChangeCarMsgModel.getOrderNo();
    }

    private void upload(final File file, final int side) {
        // The loading dialog is hidden in both callbacks below, but only while the view is still
        // attached.
        getView().showLoadingDialog();
        ChangeCarMsgModel.uploadImageFile(context, file, orderNo(),
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // The response is a map keyed by uploaded file name. Success needs code 0
                        // and an entry under this file's name, whose value goes to the view as the
                        // URL for the side.
                        if (errorInfo.errorCode == 0 && data != null && data.get(file.getName()) != null) {
                            getView().getPhotoUrl(data.get(file.getName()).toString(), side);
                        } else {
                            // Code 0 without an entry for this file still counts as a failure and
                            // shows the generic retry text; a non-zero code shows the server's own
                            // text.
                            getView().showMessage(errorInfo.errorCode == 0 ? "获取数据失败，请稍后重试！" : errorInfo.errorInfo);
                        }
                    }
                });
    }

    @Override
    public void recognizeIdentity(String orderNo, final String imageId) {
        getView().showLoadingDialog();
        ChangeCarMsgModel.recognIdCard(context, orderNo, imageId,
                new ResponseObjectCallback<IdentityInfo>(IdentityInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        getView().showHintDialog(4, imageId);
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, IdentityInfo info) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // Success needs parsed identityCardInfo. The name, ID number and
                        // transactionId go to the view and are the same three values checkIdentity
                        // takes.
                        if (errorInfo.errorCode == 0 && info != null && info.identityCardInfo != null) {
                            getView().showRecognResilt(info.identityCardInfo.name,
                                    info.identityCardInfo.identityCardNo, info.transactionId);
                        } else {
                            getView().showHintDialog(4, imageId);
                        }
                    }
                });
    }

    @Override
    public void checkIdentity(String orderNo, String name, String identityCardNo, String transactionId) {
        getView().showLoadingDialog();
        ChangeCarMsgModel.checkIdCard(context, orderNo, name, identityCardNo, transactionId,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // Only the error code decides the result; the response body is never read.
                        if (errorInfo.errorCode == 0) {
                            getView().showHintDialog(1, "");
                        } else {
                            getView().showMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }

    @Override
    public void checkFaceMatch(String orderNo, String name, String identityCardNo, String faceImage) {
        getView().showLoadingDialog();
        // The face check goes through ApplyCardService rather than the order model.
        ApplyCardService.cheakFace(context, orderNo, name, identityCardNo, faceImage,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // A network failure also ends in dialog 2 (mismatch), here with the
                        // generic retry text.
                        getView().showHintDialog(2, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        // Code 0 gives dialog 3 and any other code gives dialog 2; both pass the
                        // server's errorInfo as the dialog text.
                        getView().showHintDialog(errorInfo.errorCode == 0 ? 3 : 2, errorInfo.errorInfo);
                    }
                });
    }

    @Override
    public void submitOrder(VolvoChangeCarMsgOrderInfo orderInfo) {
        // Only the ten fields copied below reach the server. A field added to the order info is
        // not submitted unless it is also copied here.
        VolvoChangeCarMsgSubmitOrderInfo submit = new VolvoChangeCarMsgSubmitOrderInfo();
        submit.orderCategory = orderInfo.orderCategory;
        submit.orderStatus = orderInfo.orderStatus;
        submit.gid = orderInfo.gid;
        submit.orderNo = orderInfo.orderNo;
        submit.createTime = orderInfo.createTime;
        submit.orderType = orderInfo.orderType;
        submit.applyCardInfo = orderInfo.applyCardInfo;
        submit.cardNo = orderInfo.cardNo;
        submit.obuNo = orderInfo.obuNo;
        submit.channelType = orderInfo.channelType;
        RequestParams params = new RequestParams();
        // The submit entity is sent as a JSON request body.
        params.setJsonBody(submit, "application/json");
        getView().showLoadingDialog();
        HttpRequestDao.post(context, ApiUrls.SUBMIT_CAR_MSG_ORDER, params,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        if (errorInfo.errorCode == 0) {
                            getView().showHintDialog(5, "变更申请已提交，请在订单中查看办理进度。");
                        } else {
                            getView().showMessage(errorInfo.errorInfo);
                        }
                    }
                });
    }
}
