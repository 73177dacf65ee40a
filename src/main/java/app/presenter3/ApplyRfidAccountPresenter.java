/*
 * Lets the user supply two photos for an account application, each from the camera or the gallery,
 * then compresses and uploads them against an order. launchCameraOrPick maps an image type and a
 * chosen permission string to an activity launch: 1005 uses request codes 2004 (camera) and 2005
 * (gallery), and 1004 uses 2006 and 2007. onActivityResult reverses that mapping, compresses the
 * returned image into AppConfig.imageDir and passes it to uploadImage with the matching type.
 * uploadImage reports the server URL and a local preview Uri to the UploadView. The host context
 * must be an Activity for launches, and an ApplyRfidAccountActivity for gallery results.
 */
package app.presenter3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyRfidAccountActivity;
import com.valnofen.landscapevideocapture.BoxRfidCameraActivity;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

import app.base.BasePresenter2;
import app.config.AppConfig;
import app.contract3.ApplyRfidAccountContract;
import app.http.ResponseObjectCallback;
import app.util.ChineseTextUtils;
import app.util.ImageUtils;
import app.util.PermissionUtils;
import app.util.StorageUtils;
import app.util.ToastUtil;
import app.view3.UploadView;

public class ApplyRfidAccountPresenter extends BasePresenter2<UploadView> implements ApplyRfidAccountContract {

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data, String orderId) {
        // Any result other than RESULT_OK, including a cancelled pick, returns at once; no loading
        // indicator has been shown yet.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 2004: // 相机拍摄，图片类型 1005
                        if (data != null && data.getExtras() != null) {
                            getView().showLoading();
                            // The camera activity returns only a file name under the extra
                            // "mFileName"; getFileStreamPath resolves it to the app's private file
                            // directory.
                            String imageName = data.getExtras().getString("mFileName");
                            if (ChineseTextUtils.isNotBlank(imageName)) {
                                // Ensures the target directory exists before compressImage writes
                                // into it.
                                AppConfig.ensureDirs();
                                int quality = 1080;
                                // The output file name is the current millisecond count followed
                                // by "userp.jpg" for type 1005 or "userr.jpg" for type 1004. For
                                // example, a capture at 1234 ms is written to AppConfig.imageDir +
                                // "1234userp.jpg".
                                String imagePath = ImageUtils.compressImage(
                                        context.getFileStreamPath(imageName).getAbsolutePath(),
                                        quality, AppConfig.imageDir + System.currentTimeMillis()
                                                + "userp.jpg");
                                // The compressed copy is uploaded, not the original, and its file
                                // name is what the response map is looked up by.
                                uploadImage(new File(imagePath), 1005, orderId);
                            }

                        }
                        break;
                    case 2005: // 相册选择，图片类型 1005
                        // A null result returns before showLoading, so the view is left unchanged.
                        if (data == null) {
                            return;
                        }
                        // The cast requires context to be an ApplyRfidAccountActivity; any
                        // other host throws here.
                        String path = ImageUtils.getFilePath((ApplyRfidAccountActivity) context, data.getData());
                        // A blank path, meaning the picked Uri could not be resolved to a file,
                        // skips the upload without any message.
                        if (ChineseTextUtils.isNotBlank(path)) {
                            getView().showLoading();
                            AppConfig.ensureDirs();
                            int quality = 1080;
                            String imagePath = ImageUtils.compressImage(path, quality,
                                    AppConfig.imageDir + System.currentTimeMillis() + "userp.jpg");
                            uploadImage(new File(imagePath), 1005, orderId);
                        }
                        break;
                    case 2006: // 相机拍摄，图片类型 1004
                        if (data != null && data.getExtras() != null) {
                            getView().showLoading();
                            String imageName = data.getExtras().getString("mFileName");
                            if (ChineseTextUtils.isNotBlank(imageName)) {
                                AppConfig.ensureDirs();
                                int quality = 1080;
                                String imagePath = ImageUtils.compressImage(
                                        context.getFileStreamPath(imageName).getAbsolutePath(),
                                        quality, AppConfig.imageDir + System.currentTimeMillis()
                                                + "userr.jpg");
                                // Same flow as request 2004, but the upload is tagged with type
                                // 1004.
                                uploadImage(new File(imagePath), 1004, orderId);
                            }
                        }
                        break;
                    case 2007: // 相册选择，图片类型 1004
                        if (data == null) {
                            return;
                        }
                        String path2 = ImageUtils.getFilePath((ApplyRfidAccountActivity) context, data.getData());
                        if (ChineseTextUtils.isNotBlank(path2)) {
                            getView().showLoading();
                            AppConfig.ensureDirs();
                            int quality = 1080;
                            String imagePath = ImageUtils.compressImage(path2, quality,
                                    AppConfig.imageDir + System.currentTimeMillis() + "userr.jpg");
                            // Same flow as request 2005, but the upload is tagged with type 1004.
                            uploadImage(new File(imagePath), 1004, orderId);
                        }
                        break;
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void showTips() {
        getView().showTipsShade();
    }

    @Override
    public void launchCameraOrPick(final Context context, String permission, int requestType) {
        // requestType selects which pair of request codes is used. In either PERMISSIONS_A or
        // PERMISSIONS_B, index 0 means the gallery and index 1 means the camera. Any other
        // permission string, or any other requestType, launches nothing.
        switch (requestType) {
            case 1005:
                if (permission.equals(PERMISSIONS_A[0]) || permission.equals(PERMISSIONS_B[0])) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    ((Activity) context).startActivityForResult(intent, 2005);
                } else if (permission.equals(PERMISSIONS_A[1])
                        || permission.equals(PERMISSIONS_B[1])) {
                    // When checkSdCardAvailable returns true, the method returns before the camera
                    // permission is even checked.
                    if (StorageUtils.checkSdCardAvailable(context)) {
                        return;
                    }
                    // A missing camera permission only produces a toast; no permission request is
                    // made here.
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                        ToastUtil.showLong(context, "请打开相机权限后重试！");
                        return;
                    } else {
                        Intent intent = new Intent(context, BoxRfidCameraActivity.class);
                        // BoxRfidCameraActivity receives CAMERA_TYPE 3001 for image type 1005; the
                        // 1004 branch passes 3002.
                        intent.putExtra("CAMERA_TYPE", 3001);
                        AppConfig.ensureDirs();

                        ((Activity) context).startActivityForResult(intent, 2004);
                    }
                }
                break;
            case 1004:
                if (permission.equals(PERMISSIONS_A[0]) || permission.equals(PERMISSIONS_B[0])) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    ((Activity) context).startActivityForResult(intent, 2007);
                } else if (permission.equals(PERMISSIONS_A[1])
                        || permission.equals(PERMISSIONS_B[1])) {
                    if (StorageUtils.checkSdCardAvailable(context)) {
                        return;
                    }
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                        ToastUtil.showLong(context, "请打开相机权限后重试！");
                        return;
                    } else {
                        Intent intent = new Intent(context, BoxRfidCameraActivity.class);
                        intent.putExtra("CAMERA_TYPE", 3002);
                        AppConfig.ensureDirs();
                        ((Activity) context).startActivityForResult(intent, 2006);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhotoOptionSelected(String option, int requestType) {
        // Only forwards the choice to the view.
        getView().handlePhotoOption(option, requestType);
    }

    /**
     * 上传图片
     */
    public void uploadImage(final File file, final int type, String orderNum) {
        // The upload callback may fire after the view has detached, which is why each handler
        // checks getView() first.
        ApplyCardService.uploadImageFile(context, file, orderNum, new ResponseObjectCallback<HashMap>(
                        HashMap.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showError("获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                               ErrorInfo errorInfo, HashMap data) {
                        if (null == getView()) {
                            return;
                        }
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            // The response map is keyed by the uploaded file's name. For example,
                            // uploading "1234userp.jpg" requires a non-null value under that key,
                            // and that value's toString() becomes the URL. A null map or a missing
                            // key shows the generic error.
                            if (data != null&&data.get(file.getName())!=null) {
                                String url = data.get(file.getName()).toString();
                                getView().setPhotoPath(url, type);
                                getView().showUploadImage(Uri.parse("file://" + file.getAbsolutePath()), type);

                            } else {
                                getView().showError("获取数据失败，请稍后重试！");
                            }
                        } else {
                            // When the code is non-zero, the server's own message is shown.
                            getView().showError(errorInfo.errorInfo);
                        }
                    }

                }
        );
    }
}
