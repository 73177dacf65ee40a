/*
 * Lets the user attach two kinds of photo, each taken with the camera or picked from the gallery,
 * and also submits the order to the server. Each chosen photo is compressed to 1080 and uploaded,
 * and the server's returned value and a local file URI go back to the view. openPhotoPicker turns
 * a menu choice and a photo type (885 or 248) into one of four activity request codes.
 * onPhotoResult maps each of those codes back to the same photo type. The camera branches share
 * lastPhotoName across the two calls, so the name set before launch is the one read after return.
 * Each network callback checks for a detached view before touching it.
 */
package app.carinfo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.special.model.CleanAccountApi;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

import app.ui.page.CleanAccountUploadView;
import app.config.AppConfig;
import app.http.ResponseObjectCallback;
import app.ui.view.CleanAccountEditView;
import app.util.ChineseTextUtils;
import app.util.FileHelper;
import app.util.ImageUtils;
import app.util.StorageUtils;
import app.util.ToastUtil;
import app.base.BasePresenter2;

public class InvoiceCapturePresenter extends BasePresenter2<CleanAccountUploadView> implements CleanAccountEditView {

    /**
     * Name of the file the camera was told to write into. It is set in openPhotoPicker and read in
     * onPhotoResult for codes 2004 and 2006, and each new camera request overwrites it, so only
     * the latest capture can be matched to its result.
     */
    private String  lastPhotoName = "";

    /**
     * A back press is passed to the view as onUploadSuccess and not handled here.
     */
    @Override
    public void onBackPressed() {
        getView().onUploadSuccess();
    }

    @Override
    public void openPhotoPicker(Context context, String option, int requestType) {
        // The photo type picks the request codes: 885 uses 2005 for gallery and 2004 for camera,
        // 248 uses 2007 and 2006, and any other value starts nothing. Option must equal the first
        // (gallery) or second (camera) entry of PHOTO_OPTIONS or RETAKE_OPTIONS, or nothing
        // starts. Context is cast to Activity, so it must be one.
        switch (requestType) {
            case 885:
                //发票
                if (option.equals(PHOTO_OPTIONS[0]) || option.equals(RETAKE_OPTIONS[0])) {
                    //系统相册
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    ((Activity) context).startActivityForResult(pickIntent, 2005);
                } else if (option.equals(PHOTO_OPTIONS[1]) || option.equals(RETAKE_OPTIONS[1])) {
                    //系统拍照
                    if (StorageUtils.checkSdCardAvailable(context))
                        return;
                    AppConfig.ensureDirs();
                    // The current milliseconds prefix keeps capture names apart, for example
                    // 1234invoice.jpg when the clock reads 1234.
                    lastPhotoName = System.currentTimeMillis() + "invoice.jpg";
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera writes the full image to this URI and does not
                    // return it in the result Intent, which is why the camera cases in
                    // onPhotoResult never read data.
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileHelper.getUriForFile(context, new File(AppConfig.imageDirPath, lastPhotoName)));
                    ((Activity) context).startActivityForResult(captureIntent, 2004);
                }
                break;
            case 248:
                if (option.equals(PHOTO_OPTIONS[0]) || option.equals(RETAKE_OPTIONS[0])) {
                    //系统相册
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    ((Activity) context).startActivityForResult(pickIntent, 2007);
                } else if (option.equals(PHOTO_OPTIONS[1]) || option.equals(RETAKE_OPTIONS[1])) {
                    //系统拍照
                    AppConfig.ensureDirs();
                    lastPhotoName = System.currentTimeMillis() + "card.jpg";
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileHelper.getUriForFile(context, new File(AppConfig.imageDirPath, lastPhotoName)));
                    ((Activity) context).startActivityForResult(captureIntent, 2006);
                }
                break;
        }
    }

    @Override
    public void showCleanAccount(CleanAccountOrderInfo mOrderInfo) {
        // Loading is cleared in both callbacks. An errorCode of 0 moves the view on to
        // navigateToResult, and any other code shows the server's errorInfo text.
        getView().showLoading();
        CleanAccountApi.submitCleanAccountOrder(context, mOrderInfo, new ResponseObjectCallback<Boolean>(Boolean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // The request can finish after the view has detached, so the callback returns
                // early when getView() is null.
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo response, Boolean aBoolean) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (response.errorCode == 0) {
                    getView().navigateToResult();
                } else {
                    ToastUtil.showLong(context, response.errorInfo);
                }
            }
        });
    }

    @Override
    public void onPhotoResult(int requestCode, int resultCode, Intent data, String tagName) {
        // Cancelled activities are dropped before loading is shown. Codes 2004 and 2005 upload as
        // photo type 885, and 2006 and 2007 upload as 248.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            //发票
            case 2004:
                getView().showLoading();
                AppConfig.ensureDirs();
                // This rebuilds the path the camera was given from lastPhotoName. If another
                // camera request ran in between, the newer file is read.
                File lastPhotoFile = new File(AppConfig.imageDirPath, lastPhotoName);
                String invoiceImagePath = AppConfig.imageDir + System.currentTimeMillis() + "invoice.jpg";
                // Compression gets a second, freshly timestamped target name, so the uploaded file
                // is separate from the raw capture. The returned path is what is uploaded, and its
                // file name later keys the upload response.
                String mInvoiceImagePath = ImageUtils.compressImage(lastPhotoFile.getAbsolutePath(), 1080, invoiceImagePath);
                File file = new File(mInvoiceImagePath);
                uploadImage(file, 885, tagName);
                break;
            case 2005:
                // Gallery results carry the picked image URI in data. A null Intent, or a URI
                // whose resolved path is blank, ends the flow before showLoading, so no
                // hideLoading is owed.
                if (data == null)
                    return;
                String imagePath = ImageUtils.getFilePath((Activity) context, data.getData());
                if (!ChineseTextUtils.isNotBlank(imagePath)) {
                    return;
                }
                getView().showLoading();
                AppConfig.ensureDirs();
                String pcInvoiceImagePath = ImageUtils.compressImage(imagePath, 1080, AppConfig.imageDir + System.currentTimeMillis() + "invoice.jpg");
                File fileImg = new File(pcInvoiceImagePath);
                uploadImage(fileImg, 885, tagName);
                break;
            case 2006:
                getView().showLoading();
                AppConfig.ensureDirs();
                File lastPhotoFile2 = new File(AppConfig.imageDirPath, lastPhotoName);
                String carImagePath = AppConfig.imageDir + System.currentTimeMillis() + "card.jpg";
                String mCarImagePath = ImageUtils.compressImage(lastPhotoFile2.getAbsolutePath(), 1080, carImagePath);
                File file2 = new File(mCarImagePath);
                uploadImage(file2, 248, tagName);
                break;
            case 2007:
                if (data == null)
                    return;
                String imagePath2 = ImageUtils.getFilePath((Activity) context, data.getData());
                if (!ChineseTextUtils.isNotBlank(imagePath2)) {
                    return;
                }
                getView().showLoading();
                AppConfig.ensureDirs();
                String pcCarImagePath = ImageUtils.compressImage(imagePath2, 1080, AppConfig.imageDir + System.currentTimeMillis() + "card.jpg");
                File fileImg2 = new File(pcCarImagePath);
                uploadImage(fileImg2, 248, tagName);
                break;
        }
    }

    public void uploadImage(File fileImg, int photoType, String tagName) {
        ApplyCardService.uploadImageFile(context, fileImg, tagName, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo response, HashMap data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (response.errorCode == 0) {
                    if (data != null && data.get(fileImg.getName()) != null) {
                        getView().onImagePathSelected(data.get(fileImg.getName()).toString(), photoType);
                        getView().onImageUriSelected(Uri.parse("file://" + fileImg.getAbsolutePath()), photoType);
                    } else {
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }
                } else {
                    getView().showMessage(response.errorInfo);
                }
            }
        });
    }

}
