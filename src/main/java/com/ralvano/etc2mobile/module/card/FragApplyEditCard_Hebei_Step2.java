/*
 * A two-sided vehicle-licence step of a card application: it loads a serialized order from the
 * fragment arguments, shows the stored vehicle data, captures each licence side through an OCR
 * camera activity and uploads each photo. Each upload returns an image id, which is kept as a tag
 * on that side's image view. On "next" it validates the form locally, posts a licence check to the
 * server, and only on a successful response copies form values and response fields into the order,
 * saves it and opens Step3. batchOrder, resultJson and vehicleDimensions are shared across these
 * callbacks. showVehicleLicense must run before any other method reads batchOrder.
 */
package com.ralvano.etc2mobile.module.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvano.etc2mobile.core.MultiFragment;
import com.ralvano.etc2mobile.core.bean.OptionMap;
import com.ralvano.etc2mobile.core.json.JsonArray;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VehicleSize;
import com.ralvano.etc2mobile.module.common.OCRCameraActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.util.PermissionUtils;
import app.util.ToastUtil;
import app.picker2.ActionSheetHelper;
import app.net.request.AuthorizedRequest;
import app.net.request.ErrorCodeResponseHandler;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.CommonUtils;
import app.util.FileHelper;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Serves as the click listener for the action bar, the next button, both licence images and both
 * colour pickers, and dispatches them in onClick.
 */
public class FragApplyEditCard_Hebei_Step2 extends MultiFragment implements View.OnClickListener {

    /**
     * Maps the plate colour enum to the carType code sent to the server and stored on the licence,
     * e.g. BLUE → "02", GREENWHITE → "52".
     */
    public static final OptionMap colorToCode = new OptionMap(
            new Enum[]{VehicleInfo.VehicleColor.YELLOW, VehicleInfo.VehicleColor.BLUE,
                    VehicleInfo.VehicleColor.GREENYELLOW, VehicleInfo.VehicleColor.GREENWHITE},
            new String[]{"01", "02", "51", "52"});

    /**
     * Maps the body colour names offered by the colour picker to codes "1" to "10", e.g. "蓝" →
     * "4". Its keys become the picker items.
     */
    public static final OptionMap bodyColorToCode = new OptionMap(
            new String[]{"白", "黑", "灰", "蓝", "棕", "青", "绿", "红", "黄", "紫"},
            new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
    /**
     * Reverse of bodyColorToCode, used to show a stored colour code as its name, e.g. "2" → "黑".
     */
    public static final OptionMap codeToBodyColor = new OptionMap(
            new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"},
            new String[]{"白", "黑", "灰", "蓝", "棕", "青", "绿", "红", "黄", "紫"}
    );

    /**
     * Turns the plate colour label shown on screen back into the enum in submitVehicleCheck. Its
     * keys are also the plate colour picker items.
     */
    public static final OptionMap plateColorToEnum = new OptionMap(
            new String[]{"蓝色", "渐变绿"},
            new Object[]{VehicleInfo.VehicleColor.BLUE, VehicleInfo.VehicleColor.GREENWHITE}
    );

    /**
     * The picker pairs these icons by position with the keys of plateColorToEnum, so both maps
     * list their labels in the same order.
     */
    public static final OptionMap plateColorToIcon = new OptionMap(
            new String[]{"蓝色", "渐变绿"},
            new Object[]{R.drawable.ic_carlicense_hebei_blue, R.drawable.ic_carlicense_hebei_greenwhite}
    );

    /**
     * Expected plate length per colour label: a blue plate has 7 characters, a gradient-green
     * plate has 8. An unknown label yields -1, which skips the length check.
     */
    public static final OptionMap plateColorToLength = new OptionMap(
            new String[]{"蓝色", "渐变绿"},
            new Integer[]{7, 8}
    );

    /**
     * Enum-to-label direction, used when filling the form from a stored order.
     */
    public static final OptionMap plateColorToName = new OptionMap(
            new Enum[]{VehicleInfo.VehicleColor.BLUE, VehicleInfo.VehicleColor.GREENWHITE},
            new String[]{"蓝色", "渐变绿"}
    );

    /**
     * Besides showing the photo, each view carries the uploaded image id as a tag.
     * submitVehicleCheck reads that tag to decide whether the side was uploaded.
     */
    private SimpleDraweeView positiveImage;
    private SimpleDraweeView reverseImage;

    private final ActionSheetHelper optionPicker = new ActionSheetHelper();
    /**
     * Holds the data object of the last successful check response, which saveAndGoNext reads. It
     * starts empty, so every lookup falls back to its default.
     */
    private JsonObject resultJson = new JsonObject();


    /**
     * Assigned in showVehicleLicense, mutated in saveAndGoNext and handed on to Step3 in the
     * bundle.
     */
    private BatchApplyCardOrderInfo batchOrder;

    /**
     * Names the string fields that saveAndGoNext reads from resultJson through optStringEnum.
     */
    private enum VehicleLicenseKey {
        vehicleLicenseRecognitionCheckStatus,
        typeOfVehicle,
        addressOfOwner,
        brandCode,
        engineNo,
        regiDate,
        issueDate,
        useType
    }

    /**
     * Names the two boolean flags that saveAndGoNext reads from resultJson into the check status.
     */
    private enum CheckStatusKey {
        vehicleLicenseRecognitionCheckStatus,
        vehicleLicenseCheckCheckStatus
    }


    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Listeners are attached before the form is filled. The image fields are assigned before
        // showVehicleLicense because it sets tags on them.
        super.onViewReady(view, savedInstanceState);
        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);
        contentView.findView(R.id.next).setOnClickListener(this);
        contentView.findView(R.id.view_vehicle_travel_license_positive).setOnClickListener(this);

        contentView.findView(R.id.view_vehicle_travel_license_reverse).setOnClickListener(this);

        contentView.findView(R.id.ll_license_plate_color).setOnClickListener(this);
        contentView.findView(R.id.view_car_color).setOnClickListener(this);

        positiveImage = (SimpleDraweeView) contentView.findView(R.id.view_vehicle_travel_license_positive);
        reverseImage = (SimpleDraweeView) contentView.findView(R.id.view_vehicle_travel_license_reverse);

        showVehicleLicense();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_frag_hebei_new_apply_card_step2, null);
    }


    /**
     * Reads the order passed under "batchApplyCardOrderInfo". If it is absent, a "parameter error"
     * toast is shown and the form stays blank.
     */
    private void showVehicleLicense() {
        Bundle args = getArguments();
        batchOrder = (BatchApplyCardOrderInfo) args.getSerializable("batchApplyCardOrderInfo");
        if (batchOrder == null) {
            ToastUtil.showToast(getActivity(), "参数错误！");
            return;
        }
        batchOrder.initializeAll();
        VehicleLicenseInfo info = batchOrder.applyCardInfo.vehicleInfo.vehicleLicense;

        // A stored image id is put back into the tag so a resumed order counts as uploaded. A
        // fixed bundled resource URI is shown in place of the photo.
        if (!TextUtils.isEmpty(info.vehicleLicenseSideA)) {
            positiveImage.setTag(2130706433, info.vehicleLicenseSideA);
            positiveImage.setImageURI(Uri.parse("res://com.ixvedor.mobile/2131231579"));
        }

        if (!TextUtils.isEmpty(info.vehicleLicenseSideB)) {
            reverseImage.setTag(2130706433, info.vehicleLicenseSideB);
            reverseImage.setImageURI(Uri.parse("res://com.ixvedor.mobile/2131231579"));
        }


        // Null fields become empty text, so the required-field checks in submitVehicleCheck catch
        // them.
        contentView.findViewOfType(R.id.view_car_no, TextView.class).setText(
                info.licensePlateNumber == null ? "" : info.licensePlateNumber
        );
        contentView.findViewOfType(R.id.view_car_user, TextView.class).setText(
                info.vehicleOwner == null ? "" : info.vehicleOwner
        );

        contentView.findViewOfType(R.id.view_car_vin, TextView.class).setText(
                info.vin == null ? "" : info.vin
        );

        contentView.findViewOfType(R.id.view_car_length, TextView.class).setText(
                info.vehLength == null ? "" : info.vehLength
        );

        // Gives the stored order a SEAT7 capacity when it has none. The manned count is only shown
        // when one is stored.
        if (info.approvedCapacity == null) info.approvedCapacity = VehicleLicenseInfo.ApprovedCapacity.SEAT7;
        if (!TextUtils.isEmpty(info.vehLimitManned))
            contentView.findViewOfType(R.id.view_user_count, EditText.class).setText(info.vehLimitManned);

        VehicleInfo vInfo = batchOrder.applyCardInfo.vehicleInfo;
        // Stored colour code to name, e.g. "4" → "蓝". An unknown or null code shows empty text, so
        // the user must pick a colour before submitting.
        contentView.findViewOfType(R.id.view_car_color, TextView.class).setText(codeToBodyColor.optString(vInfo.color, ""));
        // 车牌颜色
        if (vInfo.vehicleColor == null) vInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        String plateColor = plateColorToName.optStringEnum(vInfo.vehicleColor, "");
        int iconResId = plateColorToIcon.optInt(plateColor, 0);
        contentView.findViewOfType(R.id.view_license_plate_color, TextView.class).setText(plateColor);
        contentView.findViewOfType(R.id.img_license_plate_color, ImageView.class).setImageResource(iconResId);


    }


    /**
     * Handler for the dialog button that keeps the form as it is: it only closes the dialog and
     * uploads the photo.
     */
    private void uploadAfterConfirm(AlertDialog dialog, Uri finalUri, int code, View view) {
        dialog.dismiss();
        uploadImage(finalUri, code, batchOrder.orderNo);
    }

    /**
     * Handler for the button that accepts the OCR values. Only non-empty values overwrite the
     * plate, owner and VIN fields, and the photo is uploaded afterwards either way.
     */
    private void fillAndUpload(AlertDialog dialog, String plateNumber, String owner, String vin, Uri finalUri, int code, View view) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(plateNumber)) contentView.findViewOfType(R.id.view_car_no, TextView.class).setText(plateNumber);
        if (!TextUtils.isEmpty(owner)) contentView.findViewOfType(R.id.view_car_user, TextView.class).setText(owner);
        if (!TextUtils.isEmpty(vin)) contentView.findViewOfType(R.id.view_car_vin, TextView.class).setText(vin);
        uploadImage(finalUri, code, batchOrder.orderNo);
    }

    /**
     * Length, width and height strings from the back-side OCR. The value stays null until a back
     * photo is recognized, and then saveAndGoNext leaves the new VehicleSize unfilled.
     */
    private String[] vehicleDimensions;

    /**
     * Runs only after the server check succeeds. It writes the validated form into the shared
     * order, then persists and navigates.
     */
    private void saveAndGoNext(String positiveLicense, String reverseLicense,
                               String carNoType, VehicleInfo.VehicleColor plateColor, String plateNumber, String vehicleOwner,
                               String vin, String length, String color, String mannedLimit) {
        VehicleInfo vehicleInfo = batchOrder.applyCardInfo.vehicleInfo;
        // A fresh VehicleSize is made on every pass, so values from an earlier attempt do not
        // survive unless vehicleDimensions is set.
        batchOrder.vehicleSize = new VehicleSize();

        // Empty image ids and plate numbers are stored as null, while owner, VIN and length become
        // "". The owner is also trimmed.
        vehicleInfo.vehicleLicense.vehicleLicenseSideA = TextUtils.isEmpty(positiveLicense) ? null : positiveLicense;
        vehicleInfo.vehicleLicense.vehicleLicenseSideB = TextUtils.isEmpty(reverseLicense) ? null : reverseLicense;
        vehicleInfo.vehicleColor = plateColor;
        vehicleInfo.vehicleLicense.carType = carNoType;
        // E.g. dimensions {"4750","1850","1480"} fill length, width and height in that order.
        if (vehicleDimensions != null) {
            batchOrder.vehicleSize.vehicleLength = vehicleDimensions[0];
            batchOrder.vehicleSize.vehicleWidth = vehicleDimensions[1];
            batchOrder.vehicleSize.vehicleHeight = vehicleDimensions[2];
        }
        vehicleInfo.vehicleLicense.licensePlateNumber = TextUtils.isEmpty(plateNumber) ? null : plateNumber;
        vehicleInfo.vehicleLicense.vehicleOwner = TextUtils.isEmpty(vehicleOwner) ? "" : vehicleOwner.trim();
        vehicleInfo.vehicleLicense.vin = TextUtils.isEmpty(vin) ? "" : vin;
        vehicleInfo.vehicleLicense.vehLength = TextUtils.isEmpty(length) ? "" : length;

        vehicleInfo.color = TextUtils.isEmpty(color) ? null : color;
        vehicleInfo.vehicleLicense.vehLimitManned = mannedLimit;
        vehicleInfo.vehicleLicense.approvedCapacity = VehicleLicenseInfo.ApprovedCapacity.SEAT7;
        // Each of these fields comes from the check response and is "" when the response lacks the
        // key.
        vehicleInfo.brandCode = resultJson.optStringEnum(VehicleLicenseKey.brandCode, "");
        vehicleInfo.vehicleLicense.typeOfVehicle = resultJson.optStringEnum(VehicleLicenseKey.typeOfVehicle, "");
        vehicleInfo.vehicleLicense.addressOfOwner = resultJson.optStringEnum(VehicleLicenseKey.addressOfOwner, "");
        vehicleInfo.vehicleLicense.engineNo = resultJson.optStringEnum(VehicleLicenseKey.engineNo, "");
        vehicleInfo.vehicleLicense.registerDate = resultJson.optStringEnum(VehicleLicenseKey.regiDate, "");
        vehicleInfo.vehicleLicense.issueDate = resultJson.optStringEnum(VehicleLicenseKey.issueDate, "");
        vehicleInfo.vehicleLicense.useType = resultJson.optStringEnum(VehicleLicenseKey.useType, "");
        vehicleInfo.vehicleLicense.useType = "3";
        vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;

        vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        GbossInfo gbossInfo = batchOrder.applyCardInfo.gbossInfo;

        // Check flags come from the response and default to false. The switch flags come from the
        // service's config info, not from this response.
        gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = resultJson.optBooleanEnum(CheckStatusKey.vehicleLicenseRecognitionCheckStatus, false);
        gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = resultJson.optBooleanEnum(CheckStatusKey.vehicleLicenseCheckCheckStatus, false);
        gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = ApplyCardService.getConfigInfo().vehicleLicenseRecognition;
        gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = ApplyCardService.getConfigInfo().vehicleLicenseCheck;

        PlateCheckResult plateCheckResult = batchOrder.applyCardInfo.plateCheckResult;
        // Holds the plate exactly as submitted, in upper case, and the enum name of the plate
        // colour, e.g. "BLUE".
        plateCheckResult.plateNumber = plateNumber;
        plateCheckResult.plateColor = vehicleInfo.vehicleColor == null ? null : vehicleInfo.vehicleColor.name();


        // Leaves the list holding only this vehicle.
        batchOrder.applyCardInfo.vehicleInfoList.clear();
        batchOrder.applyCardInfo.vehicleInfoList.add(0, vehicleInfo);


        // The order is stored in the service and saved before leaving. The same object also
        // travels to Step3 in the bundle.
        ApplyCardService.setOrderInfo(batchOrder);
        ApplyCardService.saveOrderInfo(getActivity());

        // 下一步

        Bundle nextBundle = new Bundle();
        nextBundle.putSerializable("batchApplyCardOrderInfo", batchOrder);
        navigate(new FragApplyEditCard_Hebei_Step3(), nextBundle, true);

    }


    /**
     * 显示识别结果
     */
    private void showRecognitionResult(int requestCode, Uri uri,
                                       String vehicleNo, String vehicleOwner, String vin, int seatNum, String vehicleSizeStr, boolean displayData) {
        // Lists only the non-empty recognized values, one per line. A non-positive seat count is
        // left out.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(vehicleNo)) {
            builder.append("车牌号：").append(vehicleNo).append("\n");
        }
        if (!TextUtils.isEmpty(vehicleOwner)) {
            builder.append("机动车所有人：").append(vehicleOwner).append("\n");
        }
        if (!TextUtils.isEmpty(vin)) {
            builder.append("车辆识别代号：").append(vin).append("\n");
        }
        if (seatNum > 0) {
            builder.append("核定载人数：").append(seatNum).append("\n");
        }

        // 设置载人
        if (CommonUtils.isNumeric(seatNum + ""))
            contentView.findViewOfType(R.id.view_user_count, EditText.class).setText(String.valueOf(seatNum));

        // A back-side result resets the dimensions to "0" before parsing. A front-side result
        // leaves the earlier ones in place.
        if (!displayData) {
            vehicleDimensions = new String[]{"0", "0", "0"};
        }
        // E.g. "4750x1850x1480" gives three 4-character parts, all kept. In "4750x185x1480" the
        // width part has 3 characters, so the width stays "0". Any split other than three parts
        // keeps all zeros.
        if (!TextUtils.isEmpty(vehicleSizeStr) && vehicleSizeStr.contains("x")) {
            String[] split = vehicleSizeStr.split("x");
            if (split.length == 3) {
                for (int i = 0; i < split.length; i++) {
                    if (i == 0 && split[0].length() == 4) vehicleDimensions[0] = split[0];
                    else if (i == 1 && split[1].length() == 4) vehicleDimensions[1] = split[1];
                    else if (i == 2 && split[2].length() == 4) vehicleDimensions[2] = split[2];
                }
            }
        }
        // A front-side photo with nothing recognized is still uploaded, after a "recognition
        // failed" toast.
        if (displayData && builder.length() < 1) {
            ToastUtil.showToast(getActivity(), "识别失败！");
            uploadImage(uri, requestCode, batchOrder.orderNo);
        } else {
            // The dialog cannot be cancelled, so the user must choose one of its two buttons, and
            // both of them upload.
            AlertDialog create = new AlertDialog.Builder(getActivity()).create();
            View alertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_recogn, null);
            TextView carNO = alertView.findViewById(R.id.tv_code);
            carNO.setText(builder.toString());
            Button btn_c = alertView.findViewById(R.id.button_c);
            btn_c.setOnClickListener(v -> uploadAfterConfirm(create, uri, requestCode, v));
            Button btn_p = alertView.findViewById(R.id.button_p);
            btn_p.setOnClickListener(v -> fillAndUpload(create, vehicleNo, vehicleOwner, vin, uri, requestCode, v));
            create.setView(alertView);
            create.setCancelable(false);
            create.setCanceledOnTouchOutside(false);
            // Back-side results fill the seat count and dimensions silently and upload at once.
            // The dialog is built but never shown for them.
            if (displayData) {
                create.show();
            } else {
                uploadImage(uri, requestCode, batchOrder.orderNo);
            }
        }

    }


    /**
     * 提交行驶证校验
     */
    public void submitVehicleCheck() {
        // 验证数据
        OrderInfo orderInfo = batchOrder;
        // An empty tag means that side was never uploaded in this session and was not restored
        // from the order.
        String positiveLicense = (String) positiveImage.getTag(2130706433);
        String reverseLicense = (String) reverseImage.getTag(2130706433);

        // The plate colour is read back from its label. An unknown label gives a null colour and a
        // length of -1.
        String plateColorName = contentView.findViewOfType(R.id.view_license_plate_color, TextView.class).getText().toString();
        VehicleInfo.VehicleColor plateColor = plateColorToEnum.optObject(plateColorName, null);
        int plateNoLength = plateColorToLength.optInt(plateColorName, -1);

        // Upper-casing lets the plate regex accept lowercase letters typed by the user. The VIN
        // field is not upper-cased.
        String plateNumber = contentView.findViewOfType(R.id.view_car_no, TextView.class).getText().toString().toUpperCase();
        String carNoType = colorToCode.optStringEnum(plateColor, "");

        String vehicleOwner = contentView.findViewOfType(R.id.view_car_user, TextView.class).getText().toString();
        String vin = contentView.findViewOfType(R.id.view_car_vin, TextView.class).getText().toString();
        String vlength = contentView.findViewOfType(R.id.view_car_length, TextView.class).getText().toString();
        // Reads the body colour label from view_car_color and maps it to its code, e.g. "黑" → "2".
        String plateColorCode = contentView.findViewOfType(R.id.view_car_color, TextView.class).getText().toString();
        String carColor = bodyColorToCode.optString(plateColorCode, "");
        String mannedLimit = contentView.findViewOfType(R.id.view_user_count, EditText.class).getText().toString();
        // SEAT7 is sent whatever count was entered.
        VehicleLicenseInfo.ApprovedCapacity approvedCapacity = VehicleLicenseInfo.ApprovedCapacity.SEAT7;
        // Checks run in this order, and the first failure shows its message and returns before any
        // request is sent.
        if (TextUtils.isEmpty(positiveLicense)) {
            ToastUtil.showToast(getActivity(), "请上传行驶证正面照片！");
            return;
        }
        if (TextUtils.isEmpty(reverseLicense)) {
            ToastUtil.showToast(getActivity(), "请上传行驶证反面照片！");
            return;
        }
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtil.showToast(getActivity(), "请输入车牌号！");
            return;
        }
        // One province character, one capital letter, then 5 or 6 capitals or digits, for 7 or 8
        // characters in all. "冀A12345" passes.
        if (!plateNumber.matches("[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{5,6}")) {
            ToastUtil.showToast(getActivity(), "请输入正确的车牌号！");
            return;
        }
        // E.g. "冀AD12345" has 8 characters, so it fails with a blue plate (7) and passes with
        // gradient green (8).
        if (plateNoLength > 0) {
            if (plateNumber.length() != plateNoLength) {
                ToastUtil.showToast(getActivity(), "您输入的车牌号位数与选择的车牌颜色不匹配！");
                return;
            }
        }
        if (TextUtils.isEmpty(vehicleOwner)) {
            ToastUtil.showToast(getActivity(), "请输入机动车所有人！");
            return;
        }
        if (TextUtils.isEmpty(vin)) {
            ToastUtil.showToast(getActivity(), "请输入机动车VIN！");
            return;
        }
        // Exactly 17 capital letters or digits. A lowercase VIN is rejected because this field is
        // not upper-cased.
        if (!vin.matches("[A-Z0-9]{17}")) {
            ToastUtil.showToast(getActivity(), "车辆识别代号错误，请输入17位大写字母、数字！");
            return;
        }
        // The length must lie above 0 and below 6000. The message treats that bound as 6 metres.
        if (TextUtils.isEmpty(vlength)) {
            ToastUtil.showToast(getActivity(), "请输入车辆长度！");
            return;
        } else {
            if (Double.parseDouble(vlength) <= 0) {
                ToastUtil.showToast(getActivity(), "输入的车辆长度有误，车辆长度必须大于0！");
                return;
            }
            if (Double.parseDouble(vlength) >= 6000) {
                ToastUtil.showToast(getActivity(), "输入的车辆长度只能在6米以下！");
                return;
            }
        }

        // The manned count must pass CommonUtils.isNumeric and must not exceed 9.
        if (TextUtils.isEmpty(mannedLimit)) {
            ToastUtil.showToast(getActivity(), "请输入核载人数！");
            return;
        }
        if (!CommonUtils.isNumeric(mannedLimit)) {
            ToastUtil.showToast(getActivity(), "核载人数必须是正整数！");
            return;
        } else {
            if (Integer.parseInt(mannedLimit) > 9) {
                ToastUtil.showToast(getActivity(), "目前仅支持9座及以下车型在线办理！");
                return;
            }
        }

        // The plate colour is checked last, even though a null colour already skipped the length
        // check above.
        if (TextUtils.isEmpty(carColor)) {
            ToastUtil.showToast(getActivity(), "请选择车身颜色！");
            return;
        }
        if (plateColor == null) {
            ToastUtil.showToast(getActivity(), "请选择车牌颜色！");
            return;
        }


        // Sends the order number, the plate and its colour enum name, the SEAT7 capacity, the
        // carType code, the owner, the VIN and the body colour code.
        HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.POST, "/v3/apply-card/cxy-vehicle-license-check-new");
        request.addParam("orderNo", orderInfo.orderNo);
        request.addParam("vehicleColor", plateColor.name());
        request.addParam("vehicleNumber", plateNumber);
        request.addParam("approvedCapacity", approvedCapacity.name());
        request.addParam("carType", carNoType);
        request.addParam("carOwner", vehicleOwner);
        request.addParam("vin", vin);
        request.addParam("color", carColor);

        // The loading indicator is hidden first in the callback, whatever the result code.
        ToastUtil.showLoading(getActivity(), "正在校验车辆信息，请稍候…");
        HttpClient2.send(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(int code, String errorInfo, JsonObject data) {
                ToastUtil.hideLoading();
                if (code == 0) {
                    // The response data is kept in the field resultJson. Only a "success" value equal to
                    // "true", ignoring case, counts as passing. Any other payload shows an alert
                    // and stays on this step.
                    resultJson = data.optJsonObjectEnum(ResponseKey.data, new JsonObject());
                    String result = resultJson.optString("success", "");
                    if (result.equalsIgnoreCase("true")) {
                        // 校验成功
                        saveAndGoNext(positiveLicense, reverseLicense, carNoType, plateColor, plateNumber, vehicleOwner, vin, vlength, carColor, mannedLimit);
                        return;
                    } else {
                        ToastUtil.showAlert(getActivity(), "行驶证校验失败！");
                    }
                } else if (code == 6002) {
                    ToastUtil.showToast(getActivity(), "登录状态失效，请重新登录！");
                    // 登录过期
                    AppSession.accountInfo = null;
                    getActivity().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                } else {
                    // A server message, when present, is shown ahead of the built-in texts: 4002
                    // means the plate is already being applied for, 4003 means it is already
                    // issued, and 5001 to 5003 mean the attempt limit is reached.
                    if (!TextUtils.isEmpty(errorInfo)) {
                        ToastUtil.showAlert(getActivity(), errorInfo);
                    } else if (code == 4002) {
                        ToastUtil.showAlert(getActivity(), "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“example_service”，与客服联系。");
                    } else if (code == 4003) {
                        ToastUtil.showAlert(getActivity(), "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“example_service”，与客服联系。");
                    } else if (code == 5001 || code == 5002 || code == 5003) {
                        ToastUtil.showAlert(getActivity(), "验证失败，您的操作次数已经超过限定次数，请关注微信公众号“example_service”，与客服联系，感谢您的使用。");
                    } else {
                        ToastUtil.showToast(getActivity(), "未知错误");
                    }
                }
            }
        });


    }

    /**
     * Uploads the photo under the order number. code 1 targets the front view and code 2 the back
     * view.
     */
    public void uploadImage(Uri finalUri, int code, String orderNo) {
        final File file = FileHelper.getFileFromUri(finalUri, getContext());
        // When the URI cannot be resolved to a file, nothing is uploaded and the old tag stays.
        if (file == null) {
            ToastUtil.showToast(getActivity(), "获取本地图片失败！");
            return;
        }
        ToastUtil.showLoading(getActivity(), "正在上传图片，请稍候…");
        ApplyCardService.uploadImageFile(getActivity(), file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.hideLoading();
                ToastUtil.showToast(getActivity(), "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap imageId) {
                ToastUtil.hideLoading();
                // The response map is keyed by the uploaded file's name, and its value is the
                // image id.
                if (errorInfo.errorCode == 0) {
                    Object i = imageId == null ? null : imageId.get(file.getName());
                    if (i == null) {
                        ToastUtil.showToast(getActivity(), "无法获取返回数据！");
                        return;
                    }
                    Uri tUri = Uri.fromFile(file);
                    // The front image is set directly and the back image is loaded through Glide.
                    // Any other code ignores the id.
                    if (code == 1) {
                        positiveImage.setImageURI(tUri);
                        positiveImage.setTag(2130706433, i);
                    } else if (code == 2) {
                        Glide.with(getActivity())
                                .load(tUri)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(reverseImage);
                        reverseImage.setTag(2130706433, i);
                    }
                } else {
                    // A non-zero error code shows the server's own text, and the tag stays
                    // unchanged.
                    ToastUtil.showToast(getActivity(), errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * When the permission is not yet granted, this returns, and onRequestPermissionsResult calls
     * it again with the same request code.
     */
    private void startOcrCamera(int requestCode) {
        if (!PermissionUtils.checkAndRequestPermissions(
                this, requestCode,
                ApiUrls.PermissionType.CAMERA)) return;

        // Request code 1 opens the camera in mode 1 and any other in mode 2. The same code comes
        // back in onActivityResult to tell which side was shot.
        Intent intent = OCRCameraActivity.createIntent(
                getActivity(), requestCode == 1 ? 1 : 2);
        startActivityForResult(intent, requestCode);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        String[] items;
        switch (v.getId()) {
            case R.id.view_vehicle_travel_license_positive:
                startOcrCamera(1);
                break;
            case R.id.view_vehicle_travel_license_reverse:
                startOcrCamera(2);
                break;
            case R.id.ll_license_plate_color:
                // Picker labels and icons line up by position. A choice sets the label, which
                // submitVehicleCheck later maps to the colour, carType and plate length.
                items = plateColorToEnum.keySet().toArray(new String[0]);
                Integer[] resource = plateColorToIcon.values().toArray(new Integer[0]);
                optionPicker.showSheet(getActivity(), resource, items, new ActionSheetHelper.SheetItemClickListener() {
                    @Override
                    public void onItemSelected(int index, int icon, String text) {
                        contentView.findViewOfType(R.id.view_license_plate_color, TextView.class).setText(text);
                        contentView.findViewOfType(R.id.img_license_plate_color, ImageView.class).setImageResource(icon);
                    }
                });
                break;
            case R.id.next:
                submitVehicleCheck();
                break;
            case R.id.view_car_color:
                // Offers the body colour names. The chosen name is mapped to its code on submit.
                items = bodyColorToCode.keySet().toArray(new String[0]);
                optionPicker.showSimpleSheet(getActivity(), items, new ActionSheetHelper.SheetItemClickListener() {
                    @Override
                    public void onItemSelected(int index, int tag, String text) {
                        contentView.findViewOfType(R.id.view_car_color, TextView.class).setText(text);
                    }
                });
                break;
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera is relaunched only when every requested permission was granted.
        if (PermissionUtils.isAllGranted(getActivity(), permissions, grantResults)) {
            startOcrCamera(requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The OCR activity returns a list of recognized strings and the URI of the captured image.
        // The image must resolve to an existing file before anything is shown or uploaded.
        JsonArray list = new JsonArray(data.getStringArrayListExtra("RESULT_VALUES"));
        Uri apiUri = data.getParcelableExtra("RESULT_IMAGE");
        File finalFile = FileHelper.getFileFromUri(apiUri, getContext());
        if (finalFile == null || !finalFile.exists()) {
            ToastUtil.showToast(getActivity(), "文件不存在：" + apiUri.getPath());
            return;
        }
        // For the front side, list items 0, 2 and 6 are passed as plate, owner and VIN. For the
        // back side, item 3 is passed as the seat count (-1 when missing) and item 7 as the size
        // string.
        if (requestCode == 1) {
            showRecognitionResult(requestCode, apiUri,
                    list.optString(0, null),
                    list.optString(2, null),
                    list.optString(6, null), -1, "", true);
        } else if (requestCode == 2) {
            showRecognitionResult(requestCode, apiUri,
                    null,
                    null,
                    null, +list.optInt(3, -1), list.optString(7, null), false);
        }
    }
}
