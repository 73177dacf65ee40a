/*
 * Runs the identity-card step of a card application: it shows the order's holder and vehicle data,
 * lets the user photograph and upload both sides of an ID card, and checks the form before moving
 * on. Each photo goes from the camera screen through upload; the returned link is kept as a view
 * tag, and a front-side upload also starts card recognition. The recognition outcome is held in
 * gbossData until the next button copies the form, the tags and those statuses into orderInfo. The
 * order is then saved in ApplyCardService and handed to step 4.
 */
package com.ralvano.etc2mobile.module.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvano.etc2mobile.core.MultiFragment;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.IdentityCardInfo;
import com.ralvano.etc2mobile.data.entity.IdentityInfo;
import com.ralvano.etc2mobile.module.common.BoxCameraActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.config.AppConfig;
import app.session.ApiUrls;

import app.util.PermissionUtils;
import app.util.ToastUtil;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import java.io.File;
import java.util.HashMap;

import app.util.ChineseTextUtils;
import app.util.FileHelper;
import app.util.PopupHelper;
import util.StringHelper;

/**
 * 证件信息
 */
public class FragApplyEditCard_Hebei_Step3 extends MultiFragment implements View.OnClickListener {

    /**
     * Keys for gbossData; each constant name matches the GbossInfo or GbossCheckStatus field it is
     * copied into on submit. Only the recognition status and transactionId are written to
     * gbossData in this class; the other two keys are only read.
     */
    private enum GbossKey {
        identitycardRecognitioinCheckStatus,
        identitycardCheckCheckStatus,
        faceMobileCheckCheckStatus,
        transactionId
    }

    /**
     * Holds results from recognizeIdCard for the fragment's lifetime and is read only when the
     * next button is pressed, so a recognition done earlier carries into that submit.
     */
    private final JsonObject gbossData = new JsonObject();
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * Under tag key 0x7f000001 each view stores the link of its uploaded image. The next button
     * checks this tag, not the picture shown, to decide whether that side has been provided.
     */
    private SimpleDraweeView positiveImage, reverseImage;

    /**
     * Anchors the popup to positiveImage, so it needs the views from onViewReady to exist.
     */
    private void showTipPopup() {
        PopupHelper.createPopupWindow(getActivity(), R.layout.shade_apply_card_user).showAtLocation(positiveImage, Gravity.LEFT, 0, 0);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_frag_hebei_new_apply_card_step3, null);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onViewReady(View container, Bundle savedInstanceState) {
        super.onViewReady(container, savedInstanceState);
        // The fragment is both the action bar listener and the click listener for next and both
        // card images; onActionBarClick and onClick dispatch on the source.
        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);
        contentView.findView(R.id.next).setOnClickListener(this);

        positiveImage = (SimpleDraweeView) contentView.findView(R.id.view_idcard_positive);
        reverseImage = (SimpleDraweeView) contentView.findView(R.id.view_idcard_reverse);

        positiveImage.setOnClickListener(this);
        reverseImage.setOnClickListener(this);

        // The order arrives in the fragment arguments under "batchApplyCardOrderInfo", the same
        // key used when passing it on to step 4.
        orderInfo = (BatchApplyCardOrderInfo) getArguments().getSerializable("batchApplyCardOrderInfo");

        orderInfo = (BatchApplyCardOrderInfo) getArguments().getSerializable("batchApplyCardOrderInfo");
        // Without an order the method returns after the toast, leaving the fields empty; the image
        // listeners are already set.
        if (orderInfo == null) {
            ToastUtil.showToast(getActivity(), "参数错误！");
            return;
        }
        // Runs before the nested applyCardInfo, accountHolderInfo and vehicleInfo chains below are
        // read.
        orderInfo.initializeAll();

        IdentityCardInfo identityCard = orderInfo.applyCardInfo.accountHolderInfo.identityCard;

        // If the order already has a side-A link, the tag is filled so submit passes without a new
        // upload; the view shows a fixed bundled resource instead of loading the stored link.
        if (!TextUtils.isEmpty(identityCard.identityCardSideA)) {
            positiveImage.setTag(0x7f000001, identityCard.identityCardSideA);
            positiveImage.setImageURI(Uri.parse("res://com.ixvedor.mobile/2131231579"));
        }
        if (!TextUtils.isEmpty(identityCard.identityCardSideB)) {
            reverseImage.setTag(0x7f000001, identityCard.identityCardSideB);
            reverseImage.setImageURI(Uri.parse("res://com.ixvedor.mobile/2131231579"));
        }
        contentView.findViewOfType(R.id.view_user_id_num, TextView.class).setText(TextUtils.isEmpty(identityCard.identityNo) ? "" : identityCard.identityNo);

        // 车辆信息
        String vehicleOwner = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner;

        contentView.findViewOfType(R.id.view_car_owner_1, TextView.class).setText(TextUtils.isEmpty(vehicleOwner) ? "" : vehicleOwner);
        contentView.findViewOfType(R.id.view_car_owner_2, TextView.class).setText(TextUtils.isEmpty(vehicleOwner) ? "" : vehicleOwner);

        // 开户人信息
        AccountHolderInfo accountHolderInfo = orderInfo.applyCardInfo.accountHolderInfo;
        // Defaults the holder name to the vehicle owner. Submit requires the two to match, so this
        // prefill passes that check unless the user edits the name.
        if (TextUtils.isEmpty(accountHolderInfo.name)) {
            accountHolderInfo.name = vehicleOwner;
        }
        contentView.findViewOfType(R.id.view_user_name, TextView.class).setText(TextUtils.isEmpty(accountHolderInfo.name) ? "" : accountHolderInfo.name);
        contentView.findViewOfType(R.id.view_user_address, TextView.class).setText(TextUtils.isEmpty(accountHolderInfo.linkAddress) ? "" : accountHolderInfo.linkAddress);
        contentView.findViewOfType(R.id.view_user_mobile, TextView.class).setText(TextUtils.isEmpty(accountHolderInfo.mobileNo) ? "" : accountHolderInfo.mobileNo);

        // 发票
        contentView.findViewOfType(R.id.view_invoice_title, TextView.class).setText(TextUtils.isEmpty(accountHolderInfo.invoiceTitle) ? "" : accountHolderInfo.invoiceTitle);

        // Shows the tip popup each time the view is built; the action bar code 5 shows it again.
        showTipPopupDelayed();
    }

    @Override
    public void onActionBarClick(View view, final int data) {
        // Code 5 shows the tip again and code 4 closes the hosting activity; every other code goes
        // to the base class.
        if (data == 5) {
            showTipPopupDelayed();
        } else if (data == 4) {
            getActivity().finish();
        } else {
            super.onActionBarClick(view, data);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_idcard_positive:
                // Request code 1 means the front side and 2 the back. It carries through the
                // permission request, the camera result and the upload, which uses it to choose
                // the target view.
                openCamera(1);
                break;
            case R.id.view_idcard_reverse:
                openCamera(2);
                break;

            case R.id.next:
                // Checks run in a fixed order and stop at the first failure with its own toast:
                // front image, back image, holder name, ID number, address, mobile. Nothing is
                // written to orderInfo until all pass.
                String imageTag1 = (String) positiveImage.getTag(0x7f000001);
                if (TextUtils.isEmpty(imageTag1)) {
                    ToastUtil.showToast(getActivity(), "请上传身份证正面图片！");
                    return;
                }
                String imageTag2 = (String) reverseImage.getTag(0x7f000001);
                if (TextUtils.isEmpty(imageTag2)) {
                    ToastUtil.showToast(getActivity(), "请上传身份证反面图片！");
                    return;
                }
                String accountHolderName = contentView.findViewOfType(R.id.view_user_name, TextView.class).getText().toString().trim();
                if (TextUtils.isEmpty(accountHolderName)) {
                    ToastUtil.showToast(getActivity(), "请输入开户人姓名");
                    return;
                } else {
                    // 车主作为开户人
                    String vehicleOwner = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner;
                    // Exact match after trimming only the entered name; e.g. owner "张三" and entry
                    // " 张三 " pass, but a differing character fails.
                    if (!TextUtils.equals(accountHolderName, vehicleOwner)) {
                        ToastUtil.showToast(getActivity(), "开户人必须是机动车所有人！");
                        return;
                    }
                }
                // Uppercased but not trimmed, so spaces count toward the 18 characters and a
                // trailing lowercase x is stored as X.
                String identityNo = contentView.findViewOfType(R.id.view_user_id_num, TextView.class).getText().toString().toUpperCase();
                if (TextUtils.isEmpty(identityNo)) {
                    ToastUtil.showToast(getActivity(), "请输入开户人身份证号");
                    return;
                } else {
                    // 身份证位数
                    if (identityNo.length() != 18) {
                        ToastUtil.showToast(getActivity(), "身份证号位数不正确，请输入18位身份证号");
                        return;
                    }
                }
                String customerAddress = contentView.findViewOfType(R.id.view_user_address, TextView.class).getText().toString();
                if (TextUtils.isEmpty(customerAddress)) {
                    ToastUtil.showToast(getActivity(), "请输入开户人地址");
                    return;
                } else if (ChineseTextUtils.containsSpecialChar(customerAddress)) {
                    ToastUtil.showToast(getActivity(), "开户人地址错误，请输入汉字、字母、-、#");
                    return;
                }
                String customerTel = contentView.findViewOfType(R.id.view_user_mobile, TextView.class).getText().toString().trim();
                if (TextUtils.isEmpty(customerTel)) {
                    ToastUtil.showToast(getActivity(), "请输入开户人手机号");
                    return;
                } else if (!customerTel.matches("^1[3456789][0-9]{9}$")) {
                    ToastUtil.showToast(getActivity(), "请输入正确的手机号");
                    return;
                }
                // The invoice title is optional and is not validated.
                String invoiceTitle = contentView.findViewOfType(R.id.view_invoice_title, TextView.class).getText().toString();

                orderInfo.cardFlag = false;

                AccountHolderInfo accountHolderInfo = orderInfo.applyCardInfo.accountHolderInfo;

                accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
                // Defaults the title to "个人". The block below replaces it only if the invoice
                // field is non-blank, so an empty field saves "个人".
                accountHolderInfo.invoiceTitle = "个人";

                // The isNotBlank guards keep existing order values when a field is blank; the
                // checks above already require every field except the invoice title.
                if (ChineseTextUtils.isNotBlank(imageTag1)) {
                    accountHolderInfo.identityCard.identityCardSideA = imageTag1;
                }
                if (ChineseTextUtils.isNotBlank(imageTag2)) {
                    accountHolderInfo.identityCard.identityCardSideB = imageTag2;
                }
                if (ChineseTextUtils.isNotBlank(identityNo)) {
                    accountHolderInfo.identityCard.identityNo = identityNo;
                }
                if (ChineseTextUtils.isNotBlank(accountHolderName)) {
                    accountHolderInfo.name = accountHolderName;
                    accountHolderInfo.linkMan = accountHolderName;
                }
                if (ChineseTextUtils.isNotBlank(customerAddress)) {
                    accountHolderInfo.linkAddress = StringHelper.removeQuotes(customerAddress);
                }
                if (ChineseTextUtils.isNotBlank(customerTel)) {
                    accountHolderInfo.mobileNo = customerTel;
                }
                if (ChineseTextUtils.isNotBlank(invoiceTitle)) {
                    accountHolderInfo.invoiceTitle = StringHelper.removeQuotes(invoiceTitle);
                }

                // --- 传递gboss信息 ---

                GbossInfo gbossInfo = orderInfo.applyCardInfo.gbossInfo;
                // Each value falls back to the order's current value when gbossData lacks the key,
                // so skipped or failed recognition leaves these fields unchanged.
                gbossInfo.transactionId = gbossData.optStringEnum(GbossKey.transactionId, gbossInfo.transactionId);
                GbossCheckStatus gbossCheckStatus = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus;
                gbossCheckStatus.identitycardRecognitioinCheckStatus = gbossData.optBooleanEnum(GbossKey.identitycardRecognitioinCheckStatus, gbossCheckStatus.identitycardRecognitioinCheckStatus);
                gbossCheckStatus.identitycardCheckCheckStatus = gbossData.optBooleanEnum(GbossKey.identitycardCheckCheckStatus, gbossCheckStatus.identitycardCheckCheckStatus);
                gbossCheckStatus.faceMobileCheckCheckStatus = gbossData.optBooleanEnum(GbossKey.faceMobileCheckCheckStatus, gbossCheckStatus.faceMobileCheckCheckStatus);
                GbossSwitchStatus gbossSwitchStatus = orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus;
                // Switch statuses come from the service config at submit time, not from anything
                // recorded during recognition.
                gbossSwitchStatus.identitycardRecognitioinSwitchStatus = ApplyCardService.getConfigInfo().identityCardRecognition;
                gbossSwitchStatus.identitycardCheckSwitchStatus = ApplyCardService.getConfigInfo().identityCardCheck;
                gbossSwitchStatus.faceMobileCheckSwitchStatus = ApplyCardService.getConfigInfo().faceMobileCheck;

                // --- 传递gboss信息 end ---

                ApplyCardService.setOrderInfo(orderInfo);
                // The order is stored in the service and saved before navigating, so step 4 gets
                // it both from the service and from the bundle.
                ApplyCardService.saveOrderInfo(getActivity());

                Bundle bundle = new Bundle();
                bundle.putSerializable("batchApplyCardOrderInfo", orderInfo);
                navigate(new FragApplyEditCard_Hebei_Step4(), bundle, true);

                break;
            default:
                break;
        }
    }

    public void showTipPopupDelayed() {
        // Guards calls from onActionBarClick made before onViewReady has set the image views.
        if (positiveImage == null) {
            return;
        }
        // Posting to the view's queue delays the popup until the current layout pass has finished,
        // so its anchor is attached when it shows.
        positiveImage.post(new Runnable() {
            @Override
            public void run() {
                showTipPopup();
            }
        });
    }

    // 识别身份证
    public void recognizeIdCard(final String orderNo, final String imageUrl) {
        // Recognition runs when AppConfig.debugEnabled is set or the config enables it. When it is skipped,
        // gbossData stays empty and the submit keeps the prior statuses.
        if (!AppConfig.debugEnabled && !ApplyCardService.getConfigInfo().identityCardRecognition) {
            return;
        }
        // The loading indicator is hidden in both callbacks, so every finished request clears it.
        ToastUtil.showLoading(getActivity(), "正在读取数据，请稍候…");
        ApplyCardService.recognIdCard(getActivity(), orderNo, imageUrl, new ResponseObjectCallback<IdentityInfo>(IdentityInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.hideLoading();
                ToastUtil.showToast(getActivity(), "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, final IdentityInfo response) {
                ToastUtil.hideLoading();
                // Success needs error code 0 and a non-null identityCardInfo; otherwise only a
                // toast appears and gbossData keeps its earlier values.
                if (errorInfo.errorCode == 0 && response != null && response.identityCardInfo != null) {
                    // Set before the user confirms the dialog, so the status reaches the submit
                    // even if the dialog is dismissed without filling the fields.
                    gbossData.putEnum(GbossKey.identitycardRecognitioinCheckStatus, true);
                    gbossData.putEnum(GbossKey.transactionId, response.transactionId);
                    showRecognizedDialog(response.identityCardInfo.name, response.identityCardInfo.identityCardNo);
                } else {
                    ToastUtil.showToast(getActivity(), "身份证识别失败！");
                }
            }
        });
    }

    // 显示识别到的人名、身份证号等
    private void showRecognizedDialog(final String name, final String identityNo) {
        // The dialog can't be cancelled by back or an outside touch, so it closes only through one
        // of its two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_recogn, null);
        ((TextView) contentView.findViewById(R.id.tv_code)).setText(String.format("姓名：%s\n身份号码：%s", name, identityNo));
        // button_c only closes the dialog; button_p also copies the recognized name and number
        // into the form.
        contentView.findViewById(R.id.button_c).setOnClickListener(view -> dismissDialog(dialog, view));
        contentView.findViewById(R.id.button_p).setOnClickListener(view -> fillRecognizedInfo(dialog, name, identityNo, view));
        dialog.setView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Only the on-screen fields change here; orderInfo gets these values when the next button
     * validates and copies them.
     */
    private void fillRecognizedInfo(AlertDialog dialog, final String name, final String identityNo, View view) {
        dialog.dismiss();
        // 姓名
        contentView.findViewOfType(R.id.view_user_name, TextView.class).setText(name);
        // 证件号码
        contentView.findViewOfType(R.id.view_user_id_num, TextView.class).setText(identityNo);
    }

    // 打开相机
    private void openCamera(int requestCode) {
        // If the permission isn't held yet, the request goes out with the same requestCode and the
        // method returns; onRequestPermissionsResult then calls it again, so the front or back
        // choice survives.
        if (!PermissionUtils.checkAndRequestPermissions(this, requestCode, ApiUrls.PermissionType.CAMERA)) {
            return;
        }
        // The hint text is chosen by request code: 1 gives the front-side prompt, any other value
        // the back-side prompt.
        Intent intent = BoxCameraActivity.createIntent(getActivity(), requestCode == 1 ? "请将身份证正面放入框内" : "请将身份证反面放入框内");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Retries opening the camera only when all permissions in the request were granted; a
        // denial stops silently.
        if (PermissionUtils.isAllGranted(getActivity(), permissions, grantResults)) {
            openCamera(requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled camera, are ignored and leave the images and tags as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            // The camera screen returns the captured image as a Uri in the "RESULT_IMAGE" extra.
            Uri imageUri = data.getParcelableExtra("RESULT_IMAGE");
            final File file = FileHelper.getFileFromUri(imageUri, getActivity());
            // If the Uri can't be resolved to a file, the toast shows its path, or "null" when the
            // extra was absent.
            if (file == null) {
                ToastUtil.showToast(getActivity(), "文件不存在：" + (imageUri == null ? "null" : imageUri.getPath()));
                return;
            }
            uploadPhoto(file, requestCode, orderInfo.orderNo);
        }
    }

    // 上传照片
    public void uploadPhoto(File file, int requestCode, String orderNo) {
        // The request goes out under the order's number; the reply maps uploaded file names to
        // their links.
        ToastUtil.showLoading(getActivity(), "正在上传图片，请稍候…");
        ApplyCardService.uploadImageFile(getActivity(), file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.hideLoading();
                ToastUtil.showToast(getActivity(), "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int responseCode, Header[] responseHeaders, ErrorInfo errorInfo, HashMap response) {
                ToastUtil.hideLoading();
                // A nonzero error code shows the server's message; a missing entry for this file's
                // name gets a generic message, and in both cases the image and tag stay as they
                // were.
                if (errorInfo.errorCode != 0) {
                    ToastUtil.showToast(getActivity(), errorInfo.errorInfo);
                    return;
                } else if (response == null || response.get(file.getName()) == null) {
                    ToastUtil.showToast(getActivity(), "无法获取返回数据！");
                    return;
                }
                // The map value under the uploaded file's name is the link later saved into
                // identityCard.
                String imageLink = response.get(file.getName()).toString();
                // The view shows the local file through Glide, while the tag holds the server
                // link, so what is shown and what is submitted come from different sources.
                Uri imageUri = Uri.fromFile(file);

                // 身份证正面
                if (requestCode == 1) {
                    Glide.with(getActivity()).
                            load(imageUri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(positiveImage);
                    positiveImage.setTag(0x7f000001, imageLink);
                    // 识别身份证
                    recognizeIdCard(orderNo, imageLink);
                }
                // 反面
                else if (requestCode == 2) {
                    Glide.with(getActivity()).
                            load(imageUri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(reverseImage);
                    reverseImage.setTag(0x7f000001, imageLink);
                }
            }
        });
    }
}
