/*
 * Lets the user attach an image either by picking from the gallery (request 1005) or by taking a
 * box-camera photo (request 1004), then uploads the file under a caller-supplied tag. pickImage
 * maps an option string to one of the two launches. onImagePicked receives the result, resolves
 * the Uri to a File with FileHelper and passes it to uploadImage. uploadImage shows the
 * server-returned name and the local image. The tag given to onImagePicked is passed through
 * unchanged to the upload.
 */
package app.presenter3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import apply.ApplyVehiclePresenter;
import app.http.ResponseObjectCallback;
import app.base.BasePresenter2;
import app.util.FileHelper;
import app.util.PermissionUtils;
import app.util.StorageUtils;
import app.util.ToastUtil;
import app.view3.ImagePickView;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.valnofen.landscapevideocapture.BoxCameraActivity;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

public class PhotoUploadPresenter extends BasePresenter2<ImagePickView> implements
        ApplyVehiclePresenter {
    private String imageTag = "";

    @Override
    public void pickImage(final Context context, String tag) {
        if (tag.equals(NO_IMAGE_OPTIONS[0]) || tag.equals(WITH_IMAGE_OPTIONS[0])) {
            // 本地图片
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, 1005);

        } else if (tag.equals(NO_IMAGE_OPTIONS[1]) || tag.equals(WITH_IMAGE_OPTIONS[1])) {
            // 照相机
            if (StorageUtils.checkSdCardAvailable(this.context)) {
                return;
            }
            // Without CAMERA permission only a toast is shown; no permission request is made here.
            if (!PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
                ToastUtil.showLong(context, "请打开相机权限后重试！");
                return;
            }
            Intent intent = new Intent(context,
                    BoxCameraActivity.class);
            intent.putExtra("CAMERA_TYPE", 1101);
            ((Activity) context).startActivityForResult(intent,
                    1004);
        }
    }


    /**
     * The server replies with a map keyed by the uploaded file's name whose value is the name to
     * display. The callbacks call hideLoading although this method never shows it: the camera path
     * shows it before calling here, the gallery path does not.
     */
    public void uploadImage(final File image, String tag) {
        ApplyCardService.uploadImageFile(context, image, tag,
                new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                          Throwable e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showToast("获取数据失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers,
                                          ErrorInfo errorInfo,
                                          HashMap map) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();

                        if (errorInfo.errorCode == 0) {
                            // A missing map or a missing entry for this file's name is reported as
                            // a generic failure, even when errorCode is 0.
                            if (map != null && map.get(image.getName()) != null) {
                                // 将服务器返回来的名字给显示
                                getView().showImageName(map.get(image.getName()).toString());
                                // 显示图片
                                getView().showImage(
                                        Uri.parse("file://" + image.getAbsolutePath()));
                            } else {
                                getView().showToast("获取数据失败，请稍后重试！");
                            }
                        } else {
                            getView().showToast(errorInfo.errorInfo);
                        }
                    }
                });
    }

    @Override
    public void onOptionSelected(String option, int position, int menuType) {
        getView().handleOption(option, position, menuType);
    }

    @Override
    public void showTips() {
        // Only shows the tips shade.
        getView().showTipsShade();
    }

    @Override
    public void onImagePicked(int requestCode,
                              int resultCode,
                              Intent intent,
                              String tag) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // 相机拍照返回
        if (1004 == requestCode) {
            if (intent != null && intent.getExtras() != null) {
                getView().showLoading();
                // The camera activity returns the photo's Uri under the "mFileUri" extra, not as
                // the intent's data.
                Uri uri = intent.getExtras().getParcelable("mFileUri");
                // 进行文件的获取
                File file = FileHelper.getFileFromUri(uri, context);
                if (file != null) {
                    uploadImage(file, tag);
                } else {
                    // Loading was shown just above, so it is hidden here when the Uri cannot be
                    // turned into a file; the gallery branch below shows none and has none to
                    // hide.
                    getView().hideLoading();
                }
            }

        } else if (1005 == requestCode) {
            // 访问手机的相册
            if (intent != null) {
                // 获取uri
                Uri uri = intent.getData();
                // 进行文件的获取
                File file = FileHelper.getFileFromUri(uri, context);
                if (file != null) {
                    uploadImage(file, tag);
                }

            }
        }
    }
}
