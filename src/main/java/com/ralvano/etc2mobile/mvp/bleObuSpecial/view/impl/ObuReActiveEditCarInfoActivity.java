/*
 * Lets the user check and edit the plate colour, plate number, owner and VIN of an OBU
 * reactivation order, upload both sides of the driving licence, and submit the order. onCreate
 * loads the config and then fillFormFromIntent copies the serialized order into the form and into
 * hidden licence fields. A photo tap opens the OCR camera with request code 104 (front) or 105
 * (back); the result goes through the presenter's upload, which reports back via showPhoto and
 * showPhotoPath. Next validates the plate, rebuilds the order with buildVehicleInfo, and either
 * submits it or first asks for a licence check, based on the config switch and the stored check
 * state.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.etc.card.VolvoReactivatePresenter;
import app.obu.PhotoUploadView;
import app.util.ChineseTextUtils;
import app.util.CardUtils;
import app.util.FileHelper;
import app.util.LxLog;
import app.util.SharedPrefsUtils;
import app.util.SoftKeyboardResizer;
import util.ToastHelper;
import app.session.ApiUrls;
import permission.AppLog;
import app.util.PermissionUtils;
import app.util.ToastUtil;
import ui.order.VehicleInfoView;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.core.json.JsonArray;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.module.common.OCRCameraActivity;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoOrderModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import java.io.File;

/**
 * 手动车辆信息编辑页面(OBU重激活)
 */
@SuppressLint("NonConstantResourceId")
public class ObuReActiveEditCarInfoActivity extends BaseMvpActivity<VehicleInfoView> implements PhotoUploadView {

    /**
     * Colour row; fillFormFromIntent disables it, so the colour shown comes from the stored order
     * and is not picked here.
     */
    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;

    /**
     * Its Chinese text is the single source for the plate colour: convertColorName and
     * buildVehicleInfo both read it.
     */
    @BindView(R.id.text_car_color)
    TextView mCarColor;

    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;

    /**
     * Plate number; upper-cased when it loses focus and again when Next is tapped, before any
     * validation.
     */
    @BindView(R.id.edit_car_no)
    EditText mCarNo;

    /**
     * Owner name; typed by hand or filled from the front-side OCR result when the user accepts it
     * in the recognition dialog.
     */
    @BindView(R.id.edit_car_user)
    EditText mCarUser;

    /**
     * VIN; watched by the shared text watcher, but its content is not required by
     * updateNextButtonState.
     */
    @BindView(R.id.edit_car_data)
    EditText mCarVin;

    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;

    /**
     * Front licence preview; cleared in onStop and restored from photoPositiveUri in onResume.
     */
    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;

    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;

    @BindView(R.id.next)
    Button mNext;

    @BindView(R.id.content_view)
    ViewGroup mViewGroup;

    @BindView(R.id.text_user_type)
    TextView mUserType;

    /**
     * One watcher instance shared by the plate, owner and VIN fields, so an edit in any of them
     * re-evaluates the Next button.
     */
    private final CarInfoTextWatcher carInfoTextWatcher = new CarInfoTextWatcher();

    /**
     * Kept so onResume can re-show the previews after onStop has cleared them.
     */
    private Uri photoPositiveUri, photoReverseUri;
    private VehicleInfo vehicleInfo;
    /**
     * Order read from the launching intent; buildVehicleInfo mutates it in place and the same
     * object is passed to the presenter on submit.
     */
    private VolvoReActivateOrderInfo orderInfo;

    /**
     * Server-side path of the uploaded front image, set by showPhotoPath for request code 104 or
     * seeded from the stored order; a blank value keeps Next disabled.
     */
    private String sideAPath = "";
    /**
     * Same as sideAPath for the back image, request code 105.
     */
    private String sideBPath = "";

    /**
     * Licence details with no input field: fillFormFromIntent copies them from the stored order
     * when non-blank, and buildVehicleInfo writes them back unchanged; they stay empty when the
     * order has none.
     */
    private String typeOfVehicle = "";
    private String addressOfOwner = "";
    private String brandCode = "";
    private String engineNo = "";
    private String registerDate = "";
    private String issueDate = "";

    /**
     * Carried through like the fields above; registerDate alone is replaced with a default when
     * blank during Next.
     */
    private String useType = "";
    //是否通过车辆信息认证
    private boolean vehicleLicenseCheckPassed = false;

    //是否通过行驶证识别
    private boolean recognitionPassed = false;

    /**
     * 行驶证OCR识别
     */
    private VLCardAPI vlCardApi = null;

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
     * nothing.
     */
    class CarInfoTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    }

    /**
     * Next is enabled only when colour, plate, owner and both uploaded image paths are non-blank;
     * for example, a filled form with no back-side upload leaves it disabled.
     */
    private void updateNextButtonState() {
        if (ChineseTextUtils.isNotBlank(mCarColor.getText().toString()) && ChineseTextUtils.isNotBlank(mCarNo.getText().toString()) && ChineseTextUtils.isNotBlank(mCarUser.getText().toString()) && ChineseTextUtils.isNotBlank(sideAPath) && ChineseTextUtils.isNotBlank(sideBPath)) {
            mNext.setEnabled(true);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mNext.setEnabled(false);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    /**
     * UI显示的颜色转化成后台接口需要的颜色字段
     */
    private String convertColorName(String color) {
        // Maps the Chinese colour label to the backend name, e.g. "蓝色" becomes "BLUE"; any other
        // label gives an empty string, which never matches "WHITE" or "BLACK" in onClick and so
        // takes the licence-check path when that switch is on.
        if ("蓝色".equals(color)) {
            return "BLUE";
        } else if ("黄色".equals(color)) {
            return "YELLOW";
        } else if ("白色".equals(color)) {
            return "WHITE";
        } else if ("黑色".equals(color)) {
            return "BLACK";
        } else if ("绿白".equals(color)) {
            return "GREENWHITE";
        } else if ("绿黄".equals(color)) {
            return "GREENYELLOW";
        } else if ("绿色".equals(color)) {
            return "GREEN";
        } else {
            return "";
        }
    }

    /**
     * 车辆颜色控件信息更新
     */
    private void refreshCarColorView() {
        // Must run only after orderInfo is set; fillFormFromIntent calls it inside its non-null
        // branch. With no stored vehicle info the first icon and name (index 0) are shown.
        VehicleInfo vehicleInfo1 = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo;
        if (vehicleInfo1 == null) {
            mCarSilence.setImageResource(VehicleInfoView.plateColorIcons[0]);
            mCarColor.setText(VehicleInfoView.plateColorNames[0]);
        } else {
            VehicleInfo.VehicleColor vehicleColor = vehicleInfo1.vehicleColor;
            if (VehicleInfo.VehicleColor.BLUE == vehicleColor) {

                mCarSilence.setImageResource(VehicleInfoView.plateColorIcons[0]);
                mCarColor.setText(VehicleInfoView.plateColorNames[0]);
            } else if (VehicleInfo.VehicleColor.YELLOW == vehicleColor) {

                mCarSilence.setImageResource(VehicleInfoView.plateColorIcons[1]);
                mCarColor.setText(VehicleInfoView.plateColorNames[1]);
            } else if (VehicleInfo.VehicleColor.WHITE == vehicleColor) {

                // Note the index swap: WHITE uses index 3 and BLACK uses index 2 of the icon and
                // name arrays.
                mCarSilence.setImageResource(VehicleInfoView.plateColorIcons[3]);
                mCarColor.setText(VehicleInfoView.plateColorNames[3]);
            } else if (VehicleInfo.VehicleColor.BLACK == vehicleColor) {

                mCarSilence.setImageResource(VehicleInfoView.plateColorIcons[2]);
                mCarColor.setText(VehicleInfoView.plateColorNames[2]);
            } else if (VehicleInfo.VehicleColor.GREENWHITE == vehicleColor) {
                mCarSilence.setImageResource(VehicleInfoView.plateColorIcons[4]);
                mCarColor.setText(VehicleInfoView.plateColorNames[4]);
            } else if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleColor) {
                // A colour matching none of these branches, or a null colour, leaves the icon and
                // text unchanged.
                mCarSilence.setImageResource(VehicleInfoView.plateColorIcons[5]);
                mCarColor.setText(VehicleInfoView.plateColorNames[5]);
            }
        }
    }

    /**
     * Upper-cases the plate when focus leaves the field; setText fires the shared watcher, so the
     * Next state is re-evaluated.
     */
    private void onCarNoFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            // 失去焦点
            if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
                mCarNo.setText(mCarNo.getText().toString().toUpperCase());
            }

        }
    }

    private void onCarVinFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            // 失去焦点
            if (ChineseTextUtils.isNotBlank(mCarVin.getText().toString())) {
                mCarVin.setText(mCarVin.getText().toString().toUpperCase());
            }
        }
    }

    /**
     * 识别结果对话框按钮点击,不填入所有人
     */
    private void onRetakeClicked(AlertDialog dialog, File image, int requestCode, View v) {
        // Dismisses without filling the owner, but the image is still uploaded, so the side-A path
        // is set either way.
        dialog.dismiss();
        presenter.uploadImageFile(image, requestCode, orderInfo.orderNo);
    }

    /**
     * 使用所有人按钮点击
     */
    private void onUseOwnerClicked(AlertDialog dialog, String ownerName, File image, int requestCode, View v) {
        // Fills the owner with the OCR name before uploading; the setText fires the watcher, so
        // Next can become enabled once the upload path arrives.
        dialog.dismiss();
        mCarUser.setText(ownerName);
        presenter.uploadImageFile(image, requestCode, orderInfo.orderNo);
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 提示信息-查看订单按钮点击
     */
    private void onViewOrderClicked(AlertDialog dialog, View v) {
        // Opens the order list through MainActivity.orderListIntent with argument 0, using the
        // base class's launch.
        dialog.dismiss();
        Intent intent1 = MainActivity.orderListIntent(this, 0);
        launch(intent1);
    }

    /**
     * 根据控件信息构建车辆信息-OBU重激活(Gboss)
     */
    private void buildVehicleInfo() {

        // Rebuilds the check status from the two flags and the switch status from the current
        // config, and replaces any gbossInfo the order already held.
        GbossCheckStatus gbossCheckStatus = new GbossCheckStatus();
        gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;
        gbossCheckStatus.vehicleLicenseCheckCheckStatus = vehicleLicenseCheckPassed;

        GbossSwitchStatus gbossSwitchStatus = new GbossSwitchStatus();
        gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = VolvoOrderModel.getConfigInfo().vehicleLicenseRecognition;
        gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = VolvoOrderModel.getConfigInfo().vehicleLicenseCheck;
        GbossInfo gbossInfo = new GbossInfo();
        gbossInfo.gbossCheckStatus = gbossCheckStatus;
        gbossInfo.gbossSwitchStatus = gbossSwitchStatus;
        orderInfo.volvoLabelTwoReleaseInfo.gbossInfo = gbossInfo;

        // Overwrites the stored plate check result with the current upper-case plate and backend
        // colour name.
        PlateCheckResult plateCheckResult = new PlateCheckResult();
        plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();
        plateCheckResult.plateColor = convertColorName(mCarColor.getText().toString());
        orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult = plateCheckResult;

        String mobileNo = "";
        if (ChineseTextUtils.isNotBlank(mobileNo)) {
            vehicleInfo.vehicleImage = mobileNo;
        }

        // A stored "carType" preference of 1 selects TRUCK; any other value selects PASSENGER_CAR.
        if (SharedPrefsUtils.getInt2(LeSuTongApplication.getContext(), "carType") == 1) {
            vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        } else {
            vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        }

        // Sets the vehicle colour enum from the label; a label outside these six cases leaves
        // vehicleColor as it was.
        String color = mCarColor.getText().toString();
        if (ChineseTextUtils.isNotBlank(color)) {
            switch (color) {
                case "蓝色":
                    vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
                    break;
                case "黄色":
                    vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
                    break;
                case "白色":
                    vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
                    break;
                case "黑色":
                    vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
                    break;
                case "绿黄":
                    vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
                    break;
                case "绿白":
                    vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
                    break;
                default:
                    break;
            }
        }


        // Replaces any previous licence object with a new one, filled below; blank form values
        // leave the matching fields unset.
        vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        if (ChineseTextUtils.isNotBlank(sideAPath)) {
            vehicleInfo.vehicleLicense.vehicleLicenseSideA = sideAPath;
        }
        if (ChineseTextUtils.isNotBlank(sideBPath)) {
            vehicleInfo.vehicleLicense.vehicleLicenseSideB = sideBPath;
        }
        if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
            vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString().toUpperCase();
        }
        if (ChineseTextUtils.isNotBlank(mCarUser.getText().toString())) {
            vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();
        }

        // Sets the licence carType code from the colour label, e.g. "黄色" gives "01" and "绿白" gives
        // "52"; other labels leave it unset.
        if (ChineseTextUtils.isNotBlank(color)) {
            switch (color) {
                case "蓝色":
                    vehicleInfo.vehicleLicense.carType = "02";
                    break;
                case "黄色":
                    vehicleInfo.vehicleLicense.carType = "01";
                    break;
                case "白色":
                    vehicleInfo.vehicleLicense.carType = "03";
                    break;
                case "黑色":
                    vehicleInfo.vehicleLicense.carType = "04";
                    break;
                case "绿黄":
                    vehicleInfo.vehicleLicense.carType = "51";
                    break;
                case "绿白":
                    vehicleInfo.vehicleLicense.carType = "52";
                    break;
                default:
                    break;
            }
        }
        // Writes back the hidden licence fields loaded by fillFormFromIntent, so they reach the
        // server unchanged.
        vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;
        vehicleInfo.vehicleLicense.addressOfOwner = addressOfOwner;
        vehicleInfo.brandCode = brandCode;

        vehicleInfo.vehicleLicense.engineNo = engineNo;
        vehicleInfo.vehicleLicense.registerDate = registerDate;
        vehicleInfo.vehicleLicense.issueDate = issueDate;
        vehicleInfo.vehicleLicense.useType = useType;
        // Attaches the rebuilt vehicle info to the order; the caller then passes orderInfo to the
        // presenter.
        orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo = vehicleInfo;

    }

    /**
     * A null or empty owner name shows an error toast but still uploads the image. Otherwise a
     * dialog that cannot be cancelled by back or outside touch offers both choices, and both
     * buttons end in the same upload.
     */
    private void showRecognitionResult(int requestCode, File image, String ownerName) {
        if (TextUtils.isEmpty(ownerName)) {
            ToastUtil.showError(this, "识别失败！");
            presenter.uploadImageFile(image, requestCode, orderInfo.orderNo);
            return;
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
            ((TextView) view.findViewById(R.id.tv_code)).setText(String.format("机动车所有人：%s", ownerName));
            Button btnC = (Button) view.findViewById(R.id.button_c);
            btnC.setOnClickListener(v -> onRetakeClicked(dialog, image, requestCode, v));

            Button btnP = (Button) view.findViewById(R.id.button_p);
            btnP.setOnClickListener(v -> onUseOwnerClicked(dialog, ownerName, image, requestCode, v));
            dialog.setView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * If the camera permission check fails the method returns; onRequestPermissionsResult later
     * calls it again with the same request code, which doubles as the permission request code.
     */
    private void startOcrCamera(int requestCode) {
        if (!PermissionUtils.checkPermissions(this, requestCode, ApiUrls.PermissionType.CAMERA)) {
            return;
        }

        int ocrType;
        // Request code 104 (front side) uses OCR type 1; every other code, in practice 105, uses
        // type 2.
        if (requestCode == 104) {
            ocrType = 1;
        } else {
            ocrType = 2;
        }
        Intent intent = OCRCameraActivity.createIntent(this, ocrType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Reuses the recognition dialog layout with new texts: "关闭" only dismisses, "查看订单" opens the
     * order list. Unlike the recognition dialog, back can cancel it, but an outside touch cannot.
     */
    private void showHintDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("提示信息");
        ((TextView) view.findViewById(R.id.tv_code)).setText(message);
        Button btnC = (Button) view.findViewById(R.id.button_c);
        btnC.setText("关闭");
        btnC.setOnClickListener(v -> dismissDialog(dialog, v));
        Button btnP = (Button) view.findViewById(R.id.button_p);
        btnP.setText("查看订单");
        btnP.setOnClickListener(v -> onViewOrderClicked(dialog, v));
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 启动车辆编辑页面
     */
    public static void start(Context context, int bizType, OrderInfo orderInfo) {
        // The bizType extra is read back in fillFormFromIntent, where value 3 locks the plate
        // field.
        Intent intent = new Intent(context, ObuReActiveEditCarInfoActivity.class);
        intent.putExtra("biz_type", bizType);
        // The key must match getSerializableExtra in fillFormFromIntent.
        intent.putExtra("VolvoReActivateOrderInfo", orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_obu_re_active_car_info;
    }

    /**
     * Runs once from onCreate, after presenter.loadConfig.
     */
    private void fillFormFromIntent() {
        orderInfo = (VolvoReActivateOrderInfo)getIntent().getSerializableExtra("VolvoReActivateOrderInfo");
        mLayoutCarColor.setEnabled(false);
        // For bizType 3 the colour and plate are greyed with a translucent black and the plate is
        // made read-only.
        if (getIntent().getIntExtra("biz_type", -1) == 3) {
            mCarColor.setTextColor(Color.parseColor("#70000000"));
            mCarNo.setTextColor(Color.parseColor("#70000000"));
            mCarNo.setEnabled(false);
        }

        // A fresh VehicleInfo is always created here; buildVehicleInfo fills it and attaches it to
        // the order.
        vehicleInfo = new VehicleInfo();
        if (orderInfo != null) {
            // Creates any missing nested objects so that buildVehicleInfo and onClick can read
            // plateCheckResult and the status objects without null checks.
            if (orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult == null) {
                orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult = new PlateCheckResult();
            }
            if (orderInfo.volvoLabelTwoReleaseInfo.gbossInfo == null) {
                orderInfo.volvoLabelTwoReleaseInfo.gbossInfo = new GbossInfo();
            }
            if (orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus == null) {
                orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
            }
            if (orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossSwitchStatus == null) {
                orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
            }
            GbossCheckStatus gbossCheckStatus = orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus;
            // Restores both flags from the saved order, so a previously passed licence check skips
            // the check step on Next.
            recognitionPassed = gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
            vehicleLicenseCheckPassed = gbossCheckStatus.vehicleLicenseCheckCheckStatus;

            if (orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo != null) {
                sideAPath = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;

                // With a saved path, a fixed resource image is shown in place of the photo
                // preview; the URI is kept so onResume shows it again.
                if (ChineseTextUtils.isNotBlank(sideAPath)) {
                    photoPositiveUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
                    mPhotoPositive.setImageURI(photoPositiveUri);
                }
                sideBPath = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;

                if (ChineseTextUtils.isNotBlank(sideBPath)) {
                    photoReverseUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
                    mPhotoReverse.setImageURI(photoReverseUri);
                }

                String name = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber;

                // Upper-cases the stored plate before showing it.
                if (ChineseTextUtils.isNotBlank(name.toUpperCase())) {
                    mCarNo.setText(name.toUpperCase());
                }

                String oWer = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleOwner;
                if (ChineseTextUtils.isNotBlank(oWer)) {
                    mCarUser.setText(oWer);
                }

                String id = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vin;
                if (ChineseTextUtils.isNotBlank(id)) {
                    mCarVin.setText(id);
                }
                if (ChineseTextUtils.isNotBlank(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
                    typeOfVehicle = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
                }

                if (ChineseTextUtils.isNotBlank(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
                    addressOfOwner = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.addressOfOwner;
                }
                if (ChineseTextUtils.isNotBlank(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.brandCode)) {
                    brandCode = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.brandCode;
                }
                if (ChineseTextUtils.isNotBlank(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.engineNo)) {
                    engineNo = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.engineNo;
                }
                if (ChineseTextUtils.isNotBlank(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.registerDate)) {
                    registerDate = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.registerDate;
                }
                if (ChineseTextUtils.isNotBlank(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.issueDate)) {
                    issueDate = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.issueDate;
                }
                if (ChineseTextUtils.isNotBlank(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.useType)) {
                    useType = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.useType;
                }
            }
            // Focus listeners are attached only when an order was supplied.
            mCarNo.setOnFocusChangeListener(this::onCarNoFocusChanged);
            mCarVin.setOnFocusChangeListener(this::onCarVinFocusChanged);
            refreshCarColorView();
        }
        // Watchers are added after the fields are filled, and updateNextButtonState then sets the
        // initial state once.
        mCarNo.addTextChangedListener(carInfoTextWatcher);
        mCarUser.addTextChangedListener(carInfoTextWatcher);
        mCarVin.addTextChangedListener(carInfoTextWatcher);
        updateNextButtonState();
    }

    @Override
    protected VehicleInfoView createPresenter() {
        return new VolvoReactivatePresenter(smartCard);
    }

    @Override
    public void showPhoto(Uri photoUri, int requestCode) {
        // The request code routes the result to the front (104) or back (105) preview.
        switch (requestCode) {
            case 104:
                photoPositiveUri = photoUri;
                mPhotoPositive.setImageURI(photoUri);
                // When the recognition switch is on, a new front photo clears recognitionPassed.
                boolean ocrActiveOrderLicense = VolvoOrderModel.getConfigInfo().vehicleLicenseRecognition;
                if(ocrActiveOrderLicense){
                    recognitionPassed = false;
                }
                break;
            case 105:
                photoReverseUri = photoUri;
                mPhotoReverse.setImageURI(photoUri);
                break;
        }
        updateNextButtonState();
    }

    @Override
    public void showPhotoPath(String mobileNo, int requestCode) {
        // Stores the server path for the matching side; other request codes are ignored, but the
        // button state is still refreshed.
        switch (requestCode) {
            case 104:
                sideAPath = mobileNo;
                break;
            case 105:
                sideBPath = mobileNo;
                break;
        }
        updateNextButtonState();
    }

    @Override
    public void showMessage(String message) {
        // Every presenter message is shown in the hint dialog, which also offers a jump to the
        // order list.
        showHintDialog(message);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Only a true value acts. When the check switch is on, the check is marked passed before
        // the order is rebuilt, so submitReactivateOrder receives a passed check status.
        if (visible) {
            boolean vehicleLicenseCheckSwitch = VolvoOrderModel.getConfigInfo().vehicleLicenseCheck;
            if (vehicleLicenseCheckSwitch) {
                vehicleLicenseCheckPassed = true;
            }
            buildVehicleInfo();
            presenter.submitReactivateOrder(this.orderInfo);
        }
    }

    /**
     * OCR识别
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The OCR activity returns the image URI and a string list of recognised values, wrapped
        // in a JsonArray for indexed access.
        Uri imageUri = data.getParcelableExtra("RESULT_IMAGE");
        File mFile = FileHelper.getFileFromUri(imageUri, this);
        JsonArray mListResult = new JsonArray(data.getStringArrayListExtra("RESULT_VALUES"));
        AppLog.d(className, "mListResult=" + mListResult);
        if (mFile != null && mFile.exists()) {
            switch (requestCode) {
                case 104:
                    recognitionPassed = true;
                    // Index 2 of the OCR values is taken as the owner name; a missing entry gives
                    // null, which showRecognitionResult treats as a failed recognition.
                    String ownerName = mListResult.optString(2, null);
                    showRecognitionResult(requestCode, mFile, ownerName);
                    break;
                case 105:
                    // The back side needs no recognition dialog and is uploaded at once.
                    presenter.uploadImageFile(mFile, requestCode, orderInfo.orderNo);
                    break;
            }
        } else {
            // Shows the URI path when known, or an empty suffix when the URI is null.
            ToastUtil.showError(this, "文件不存在：" + (imageUri != null ? imageUri.getPath() : ""));
        }
    }

    @OnClick({R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_uploadimage_cardpositive:
                startOcrCamera(104);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                startOcrCamera(105);
                break;
            case R.id.next:
                // Upper-cases the plate first so both validation and the later comparisons see the
                // same form, e.g. "a12345" becomes "A12345".
                if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }
                // A plate that fails the strict check only shows a toast; the order is neither
                // rebuilt nor submitted.
                if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
                    if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
                        ToastHelper.showLong(this, "车牌号填写有误，请重新填写！");
                    }
                } else {
                    // 车牌号要和颜色匹配才能继续下一步
                    if (!CardUtils.isValidColorName(mCarNo.getText().toString(), mCarColor.getText().toString())) {
                        Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The order is rebuilt before the branch is chosen, so every path below
                    // submits or checks the current form values.
                    buildVehicleInfo();
                    boolean vehicleLicenseCheckSwitch = VolvoOrderModel.getConfigInfo().vehicleLicenseCheck;
                    boolean vehicleLicenseCheckPassed = this.vehicleLicenseCheckPassed;
                    // 行驶证认证(开关打开 && 没有通过车辆信息认证)
                    if (vehicleLicenseCheckSwitch && !vehicleLicenseCheckPassed) {
                        // buildVehicleInfo has already run, so this default date reaches the order
                        // only on a later rebuild, such as the one in setLoadingVisible.
                        if (registerDate == null || ChineseTextUtils.isBlank(registerDate)) {
                            registerDate = "1970-01-01";
                        }
                        // White and black plates go straight to submitReactivateOrder, without
                        // checkVehicleLicense; any other colour sends order number, backend colour
                        // name and upper-case plate, with the last two arguments empty.
                        if (convertColorName(mCarColor.getText().toString()).equals("WHITE") || convertColorName(mCarColor.getText().toString()).equals("BLACK")) {
                            presenter.submitReactivateOrder(orderInfo);
                        } else {
                            presenter.checkVehicleLicense(this.orderInfo.orderNo, convertColorName(mCarColor.getText().toString()), mCarNo.getText().toString().toUpperCase(), "", "");
                        }
                    } else if (ChineseTextUtils.isSameIgnoringSpaces(orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult.plateNumber, mCarNo.getText().toString().toUpperCase()) && ChineseTextUtils.isSameIgnoringSpaces(orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult.plateColor, convertColorName(mCarColor.getText().toString()))) { // 已经车牌校验通过
                        presenter.submitReactivateOrder(orderInfo);
                    } else { // 进行车牌校验
                        // Same default as the branch above, for the plate-check path.
                        if (registerDate == null || ChineseTextUtils.isBlank(registerDate)) {
                            registerDate = "1970-01-01";
                        }
                        // The switch is read again from the config; when on, white and black
                        // plates still submit directly and other colours go to
                        // checkVehicleLicense.
                        if (VolvoOrderModel.getConfigInfo().vehicleLicenseCheck) { // 行驶证认证
                            if (convertColorName(mCarColor.getText().toString()).equals("WHITE") || convertColorName(mCarColor.getText().toString()).equals("BLACK")) {
                                presenter.submitReactivateOrder(orderInfo);
                            } else {
                                presenter.checkVehicleLicense(this.orderInfo.orderNo, convertColorName(mCarColor.getText().toString()),
                                        mCarNo.getText().toString().toUpperCase(), "", "");
                            }
                        } else { // 不需要认证
                            // With the check switch off, the order is submitted without any
                            // licence check.
                            presenter.submitReactivateOrder(orderInfo);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The OCR API is set up only once per activity; a non-zero code from c is logged after
        // calling d.
        if (vlCardApi == null) {
            vlCardApi = VLCardAPI.b();
            int stateCode = vlCardApi.c(context);
            if (stateCode != 0) {
                vlCardApi.d();
                LxLog.debug("stateCode:======" + stateCode);
            }
        }
        // The keyboard resizer is attached only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.assistActivity(this);
        }
        // Runs before fillFormFromIntent, so the presenter is set up before the views are filled from the
        // order.
        presenter.loadConfig();
        fillFormFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls d and clears the field, so a repeated destroy does not call it twice.
        if (vlCardApi != null) {
            vlCardApi.d();
            vlCardApi = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When every permission is granted the camera is started again with the same request code
        // (104 or 105); if any is denied nothing happens.
        if (PermissionUtils.isAllGranted(this, permissions, grantResults)) {
            startOcrCamera(requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the previews from the kept URIs, including the fixed resource image set for
        // saved paths.
        if (photoPositiveUri != null)
            mPhotoPositive.setImageURI(photoPositiveUri);
        if (photoReverseUri != null)
            mPhotoReverse.setImageURI(photoReverseUri);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears both previews while the activity is not visible; onResume sets them again.
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

}
