/*
 * Drives the identification-video step of a card application and the steps that follow it.
 * initialize reads the order from ApplyCardService, picks truck or passenger wording from the
 * "carType" preference, and shows any existing video thumbnail. Recording starts the capture
 * activity with request code 101, and onActivityResult stores the returned local path.
 * handleVideoStep then goes one of three ways. A video that already has a server name goes
 * straight to loading install ways. A local file is uploaded first, and the order is then either
 * resubmitted or saved before install ways load. Nothing else is possible yet, so a new video is
 * recorded. initialize must run before any other method, because they all read applyCard, order or
 * the tip it sets.
 */
package app.presenter3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import presenter.ApplyCardContract;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.base.BasePresenter2;
import app.priority.Priority;
import app.priority.VideoResolution;
import app.session.AppSession;
import app.util.DeviceUtils;
import app.util.LxLog;
import app.util.SharedPrefsUtils;
import app.util.StatisticsReporter;
import app.view3.QrView;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ApplyCardInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.StatisticsParamsEntity;
import com.ralvano.etc2mobile.data.entity.StatisticsType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardInstallWayActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardProtocolActivity;
import com.ixvedor.mobile.R;
import com.valnofen.landscapevideocapture.VideoCaptureActivity;
import com.valnofen.landscapevideocapture.configuration.CaptureConfiguration;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

public class ApplyCardPresenter2 extends BasePresenter2<QrView> implements ApplyCardContract {

    /** Photo sheet items: index 0 picks from the gallery, index 1 opens the camera. */
    public static final String[] PHOTO_ITEMS = {"照片", "拍摄"};
    public static final String[] PHOTO_ITEMS_UPLOADED = {"更换照片", "重新拍摄"};
    /** Plate colours, index-aligned with COLOR_ICONS. */
    public static final String[] COLOR_NAMES = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄"};
    public static final int[] COLOR_ICONS = {
            R.drawable.icon_carlicense_blue,
            R.drawable.icon_carlicense_yellow,
            R.drawable.icon_carlicense_black,
            R.drawable.icon_carlicense_white,
            R.drawable.icon_carlicense_greenwhite,
            R.drawable.icon_carlicense_greenyellow
    };

    /**
     * Used for the order's status, type and number when resubmitting and reporting statistics;
     * recordVideo names its file from a fresh getOrderInfo call instead.
     */
    private BatchApplyCardOrderInfo order;
    private ApplyCardInfo applyCard;
    /**
     * An opening quote mark, then linkMan, then the truck or passenger sentence; shown on this
     * screen and passed to the capture activity as its tip.
     */
    private String videoTip;
    /**
     * String resource ids chosen in initialize and handed to the protocol screen; they stay 0
     * until initialize runs.
     */
    private int protocolSubjectRes;
    private int protocolContentRes;
    /**
     * Path of the newest local video. It is loaded from applyCard in initialize, replaced by a
     * capture result and cleared on delete; the play action opens it.
     */
    private String videoPath;

    @Override
    public void initialize() {
        order = ApplyCardService.getOrderInfo();
        applyCard = ApplyCardService.getOrderInfo().applyCardInfo;
        // Any nonzero "carType" counts as a truck; for example 1 selects the truck texts and
        // writes TRUCK into vehicleType, overwriting the value already in applyCard.
        if (SharedPrefsUtils.getInt2(LeSuTongApplication.getInstance(), "carType") != 0) {
            videoTip = "\"" + applyCard.accountHolderInfo.linkMan + "，" + context
                    .getString(R.string.apply_card_video_truck_content);
            protocolSubjectRes = R.string.apply_card_protocol_truck_subject;
            protocolContentRes = R.string.apply_card_protocol_truck_content;
            applyCard.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        } else {
            videoTip = "\"" + applyCard.accountHolderInfo.linkMan + "，" + context
                    .getString(R.string.apply_card_video_coach_content);
            protocolSubjectRes = R.string.apply_card_protocol_coach_subject;
            protocolContentRes = R.string.apply_card_protocol_coach_content;
            applyCard.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        }
        getView().showQrError(protocolSubjectRes, videoTip);
        videoPath = applyCard.localIdentificationVideo;
        // The check accepts either a local path or a server name, but the thumbnail is always
        // built from the local path.
        if (!TextUtils.isEmpty(videoPath) || !TextUtils.isEmpty(applyCard.identificationVideo)) {
            getView().showQrResult(true, ThumbnailUtils
                    .createVideoThumbnail(applyCard.localIdentificationVideo,
                            MediaStore.Images.Thumbnails.MINI_KIND), "");
        }

    }

    @Override
    public void onVideoAction(int pos) {
        if (pos == 0) {
            recordVideo();
        } else if (pos == 2) {
            // 删除视频
            applyCard.identificationVideo = null;
            applyCard.localIdentificationVideo = null;
            videoPath = null;

            getView().showQrResult(false, null, null);
        } else if (pos == 1) {
            if (TextUtils.isEmpty(videoPath)) {
                getView().showToast("");
                LxLog.info("videoPath is null");
                return;
            }

            // If no app can view video/mp4, the ActivityNotFoundException is only printed and the
            // screen stays as it is.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + videoPath), "video/mp4");
                getView().launch(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The file is named from the order number, so order "A123" records to "A123.mp4". Request code
     * 101 must match the check in onActivityResult, and the three extra keys are the ones the
     * capture activity reads.
     */
    private void recordVideo() {
        // Create an intent for video capture
        String videoFileName = ApplyCardService.getOrderInfo().orderNo + ".mp4";
        CaptureConfiguration configuration = new CaptureConfiguration(
                VideoResolution.RES_480P,
                Priority.MEDIUM,
                20,
                -1,
                true
        );
        Intent intent = new Intent(context, VideoCaptureActivity.class);
        intent.putExtra("com.valnofen.extraoutputtip", videoTip);
        intent.putExtra("com.valnofen.extraoutputfilename", videoFileName);
        intent.putExtra("com.valnofen.extracaptureconfiguration", configuration);
        getView().launchActivityForResult(intent, 101);
    }

    @Override
    public void showVideoThumbnail() {
        if (!TextUtils.isEmpty(applyCard.localIdentificationVideo)) {
            Bitmap bitmap = ThumbnailUtils
                    .createVideoThumbnail(applyCard.localIdentificationVideo,
                            MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                getView().showQrCode(bitmap);
                return;
            }
        }
        recordVideo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful capture with request code 101 is handled, so a cancelled recording
        // leaves the earlier video in place.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The extra stored under the output-filename key is used as the video's path.
            videoPath = intent.getStringExtra("com.valnofen.extraoutputfilename");
            Bitmap bitmap = ThumbnailUtils
                    .createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                getView().showQrResult(true, bitmap, "");
            }
            // Clearing the server name makes handleVideoStep upload this new file rather than skip
            // ahead with the old one. The path is stored even if no thumbnail could be made.
            applyCard.identificationVideo = null;
            applyCard.localIdentificationVideo = videoPath;
        }
    }

    @Override
    public void handleVideoStep() {
        if (!TextUtils.isEmpty(applyCard.identificationVideo)) {
            loadInstallWay();
        } else if (!TextUtils.isEmpty(applyCard.localIdentificationVideo)) {
            File file = new File(applyCard.localIdentificationVideo);
            if (file.exists()) {
                uploadVideo(file);
            } else {
                // The local path is dropped so the next call falls through to recording instead of
                // hitting the same missing file again.
                applyCard.localIdentificationVideo = null;
                getView().showToast("视频文件不存在，请重新录制！");
                getView().showQrResult(false, null, null);
            }
        } else {
            recordVideo();
        }
    }

    /**
     * The server replies with a map keyed by the uploaded file's name whose value is the stored
     * name. For "A123.mp4" the code reads map.get("A123.mp4"). Every callback checks getView() for
     * null because the view can be detached before the response arrives.
     */
    private void uploadVideo(final File video) {
        getView().showLoading();
        ApplyCardService.uploadVideoFile(context, video,
                ApplyCardService.getOrderInfo().orderNo, new ResponseObjectCallback<HashMap>(
                        HashMap.class) {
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
                            if (map != null && map.get(video.getName()) != null) {
                                // 保存服务器返回的视频名
                                applyCard.identificationVideo = map.get(
                                        video.getName()).toString();
                                // An unapproved order is resubmitted straight away. Any other
                                // status saves the order through ApplyCardService and moves on to
                                // choosing the install way.
                                if (order.orderStatus ==
                                        OrderStatus.APPLY_CARD_UNAPPROVED) {
                                    submitOrder();
                                } else {
                                    ApplyCardService.saveOrderInfo(context);
                                    loadInstallWay();
                                }
                            } else {
                                getView().showToast("获取数据失败，请稍后重试！");
                            }
                        } else {
                            getView().showToast(errorInfo.errorInfo);
                        }
                    }
                });
    }

    /**
     * On success the statistics are sent first, then the main order list opens. The tab index is 0
     * for APPLY_CARD orders and 1 for any other order type.
     */
    private void submitOrder() {
        getView().showLoading();
        ApplyCardService.submitApplyCardOrder(context, order,
                new ResponseObjectCallback<BatchApplyCardOrderInfo>(
                        BatchApplyCardOrderInfo.class) {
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
                                          BatchApplyCardOrderInfo orderInfo) {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                        if (errorInfo.errorCode == 0) {
                            sendApplyStatistics();
                            getView().launch(MainActivity.orderListIntent(context,
                                    order.orderType ==
                                            OrderType.APPLY_CARD ?
                                            0 :
                                            1));
                        } else {
                            getView().showToast(errorInfo.errorInfo);
                        }
                    }
                });
    }

    /**
     * On success the install-way screen receives true only when the "cardMethod" preference is
     * exactly "suTongMethod". A null or any other value gives false, and calling equals on the
     * literal keeps a null preference from throwing.
     */
    private void loadInstallWay() {
        getView().showLoading();
        ApplyCardService.getInstallWay(context, new ResponseObjectCallback<ApplyCardInstallWayConfigInfo>(
                ApplyCardInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                  Throwable e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode,
                                  Header[] headers,
                                  ErrorInfo errorInfo,
                                  ApplyCardInstallWayConfigInfo info) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();

                if (errorInfo.errorCode == 0) {
                    if("suTongMethod".equals(SharedPrefsUtils.getString2(context,"cardMethod"))){
                        getView().launch(ApplyCardInstallWayActivity.newIntent(context, info,true));
                    }else{
                        getView().launch(ApplyCardInstallWayActivity.newIntent(context, info,false));
                    }
                } else {
                    getView().showToast(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void openProtocol() {
        getView().launch(ApplyCardProtocolActivity.newIntent(context, protocolSubjectRes, protocolContentRes));
    }

    /**
     * Builds a JSON statistics body from AppSession's account and version, the device info and the
     * order number. AppSession.accountInfo must already be set, or the first setter call throws.
     */
    private void sendApplyStatistics() {
        RequestParams entity = new RequestParams();

        StatisticsParamsEntity statisticsParamsEntity = new StatisticsParamsEntity();
        statisticsParamsEntity.setStatisticsType(StatisticsType.APPLY_CARD_STATISTICS.toString());
        statisticsParamsEntity.setUserName(AppSession.accountInfo.userName);
        statisticsParamsEntity.setPhoneNo(AppSession.accountInfo.mobile);
        statisticsParamsEntity.setModelType(DeviceUtils.getDeviceInfo(context).device);
        statisticsParamsEntity.setSysVersion(DeviceUtils.getDeviceInfo(context).oSVersion);
        statisticsParamsEntity.setSoftVersion(AppSession.versionName);

        statisticsParamsEntity.setOrderNo(order.orderNo);
        statisticsParamsEntity.setGid(AppSession.accountInfo.gid);

        entity.setJsonBody(statisticsParamsEntity, "application/json");
        new StatisticsReporter();
        StatisticsReporter.sendStatistics(entity);
    }
}
