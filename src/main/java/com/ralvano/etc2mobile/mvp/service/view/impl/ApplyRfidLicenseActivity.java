/*
 * Collects a vehicle license for an RFID tag order and submits the order. The form covers the
 * plate number, the owner and photos of the license's front and back. onCreate loads the order
 * from ApplyRfidApi into orderInfo and into plain field copies. The user edits the form, and
 * saveVehicleLicenseInfo writes everything back before the next server step. Photo choices go from
 * an action sheet to the presenter, which answers through handlePhotoOption, showRfidImage and
 * showRfidMessage with the same 1004 or 1005 code. Next runs local plate checks, then a coupon or
 * license check. Success leads through loadInstallWay and showRfidConfig to submitOrder.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyRfidInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.CheckCoupunBean;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import app.http.ResponseObjectCallback;
import app.presenter3.VehicleLicensePresenter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.PopupHelper;
import app.util.SoftKeyboardResizer;
import app.util.ToastUtil;
import app.view3.RfidView;

import app.util.PermissionUtils;

import presenter.ApplyRfidPresenter;

import java.util.List;

import org.apache.http.Header;

/**
 * 车辆信息
 */

@SuppressLint("NonConstantResourceId")
public class ApplyRfidLicenseActivity extends BaseMvpActivity<ApplyRfidPresenter> implements RfidView {


    @BindView(R.id.content_view)
    ViewGroup mContentView;
    @BindView(R.id.edit_car_no)
    EditText mCarNo;
    @BindView(R.id.edit_car_user)
    EditText mCarUser;
    @BindView(R.id.edit_car_data)
    EditText mCarVin;
    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;

    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;
    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;
    @BindView(R.id.next)
    Button mNext;


    /**
     * URIs of the photos now shown; onResume puts them back into the views after onStop clears
     * those views.
     */
    private Uri reversePhotoUri, positivePhotoUri;
    /**
     * An empty string means that side has no image yet. That keeps Next disabled and makes
     * getOptionItems offer the EMPTY option list.
     */
    private String positiveImagePath = "", reverseImagePath = "";

    /**
     * Copied from the order only when the order value is non-empty. saveVehicleLicenseInfo always
     * writes them back, so an empty order value is rewritten as "".
     */
    private String vehicleType = "", ownerAddress = "";
    private String brandCode = "", engineNo = "", issueDate = "";
    /**
     * vin stays "" until showRfidResult reports a successful check, and saveVehicleLicenseInfo
     * only stores it when non-empty.
     */
    private String useType = "", vin = "";

    /**
     * Seeded from the order's gboss check status. showRfidList sets recognized, and a new front
     * photo clears it when recognition is configured. showRfidResult sets passed when the check is
     * configured.
     */
    private boolean vehicleLicenseRecognized = false, vehicleLicenseCheckPassed = false;

    /**
     * Fields are set on this object and then ApplyRfidApi.saveOrderInfo is called. loadOrderInfo
     * expects applyRfidInfo, gztCheckResult, gbossCheckStatus, vehicleInfo and vehicleLicense all
     * to be non-null.
     */
    private ApplyRfidOrderInfo orderInfo;

    /**
     * One watcher is shared by the plate and owner fields, so an edit to either re-evaluates Next.
     */
    private final FormTextWatcher textWatcher = new FormTextWatcher();
    /**
     * Created once in onCreate, handed to the presenter with every activity result, and released
     * and nulled in onDestroy.
     */
    private VLCardAPI cardApi = null;

    @OnClick(value = {R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse, R.id.next})
    public void onClick(View view) {
        // If the plate field had focus, clearing it fires onCarNoFocusChange first. That
        // upper-cases the plate before the checks below read it.
        mCarNo.clearFocus();
        switch (view.getId()) {
            case R.id.layout_user_type:
                showOptionSheet(1003);
                break;
            // Codes 1004 and 1005 pick the front or back photo options; getOptionItems maps each
            // code to its list.
            case R.id.rlayout_uploadimage_cardpositive:
                showOptionSheet(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                showOptionSheet(1005);
                break;
            case R.id.next:

                // A plate that fails strict validation gets a toast, and break leaves the switch,
                // so the presenter is never called.
                if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) { //strict validation
                    if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString()))
                        ToastUtil.showLong(this, "车牌号填写有误，请重新填写！");
                    break;
                }
                // The plate must agree with the order's vehicle color. On a mismatch, a short
                // toast is shown and the flow stops here.
                if (!CardUtils.isValidPlateColor(mCarNo.getText().toString(), orderInfo.applyRfidInfo.vehicleInfo.vehicleColor)) {
                    Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                    break;
                }
                boolean hasPassed = vehicleLicenseCheckPassed;

                // An earlier pass is reused only while the stored plateCheckResult still matches
                // the form. For example, if "粤B12345" passed as BLUE and the user edits it to
                // "粤B12346", the plate differs and a fresh checkVehicleLicense is sent. When the
                // plate matches, the order is saved and the coupon check runs, and its answer is
                // handled by showRfidCheck.
                if (ApplyRfidApi.getConfigInfo().vehicleLicenseCheck && hasPassed) {
                    //config vehicle license validation is enable and already passed
                    if (ChineseTextUtils.isEqual(orderInfo.applyRfidInfo.plateCheckResult.plateNumber, mCarNo.getText().toString()) && ChineseTextUtils.isEqual(orderInfo.applyRfidInfo.plateCheckResult.plateColor, vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor))) {
                        saveVehicleLicenseInfo();
                        presenter.checkCoupon(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.licensePlateNumber, orderInfo.applyRfidInfo.accountHolderInfo.identityCard.identityNo);
                    } else {
                        presenter.checkVehicleLicense(mCarUser.getText().toString(), orderInfo.orderNo, vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor), mCarNo.getText().toString(), "", "");
                    }
                } else {
                    //config vehicle license validation is disable or not passed yet
                    presenter.checkVehicleLicense(mCarUser.getText().toString(), orderInfo.orderNo, vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor), mCarNo.getText().toString(), "", "");
                }

                break;
        }
    }

    @Override
    protected ApplyRfidPresenter createPresenter() {
        // Every presenter call in this class goes through the ApplyRfidPresenter type, whatever
        // the concrete presenter is.
        return new VehicleLicensePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_license;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cardApi == null) {
            cardApi = VLCardAPI.b();
            if (cardApi.c(this) != 0) {
                cardApi.d();
            }
        }

        // The keyboard resizer is only attached on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.assistActivity(this);
        }
        // The order is loaded after super.onCreate, because loadOrderInfo writes into the bound
        // views.
        loadOrderInfo();
        // Posting to the content view runs showTips after the first layout pass. A popup anchored
        // on mLayoutPositive, as in showTipsShade, needs that view attached.
        mContentView.post(() -> showGuideAfterLayout());
    }

    private void loadOrderInfo() {
        orderInfo = ApplyRfidApi.getOrderInfo();
        vehicleLicenseRecognized = orderInfo.applyRfidInfo.gztCheckResult.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
        vehicleLicenseCheckPassed = orderInfo.applyRfidInfo.gztCheckResult.gbossCheckStatus.vehicleLicenseCheckCheckStatus;
        positiveImagePath = orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;
        // A stored path only puts a fixed app resource image in the view, not the stored photo
        // itself. The path is still kept, so Next and the FILLED option lists treat that side as
        // present.
        if (ChineseTextUtils.isNotEmpty(positiveImagePath)) {
            positivePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            mPhotoPositive.setImageURI(positivePhotoUri);
        }
        reverseImagePath = orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;
        if (ChineseTextUtils.isNotEmpty(reverseImagePath)) {
            reversePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            mPhotoReverse.setImageURI(reversePhotoUri);
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
            mCarNo.setText(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        }
        mCarNo.setOnFocusChangeListener((v, hasFocus) -> onCarNoFocusChange(v, hasFocus));
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
            mCarUser.setText(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleOwner);
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
            vehicleType = orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
            ownerAddress = orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.addressOfOwner;
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.brandCode)) {
            brandCode = orderInfo.applyRfidInfo.vehicleInfo.brandCode;
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.engineNo)) {
            engineNo = orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.engineNo;
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.issueDate)) {
            issueDate = orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.issueDate;
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.useType)) {
            useType = orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.useType;
        }
        // The watchers are added after the prefilling setText calls. updateNextButton is then
        // called once to set Next's initial state.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);
        updateNextButton();
    }

    /**
     * Upper-cases a non-empty plate when the field loses focus, for example "粤b12345" becomes
     * "粤B12345". The setText call fires the watcher again.
     */
    private void onCarNoFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && ChineseTextUtils.isNotEmpty(mCarNo.getText().toString())) {
            mCarNo.setText(mCarNo.getText().toString().toUpperCase());
        }
    }

    private void showRecognizedPlate(List<String> result) {
        showRecognizeDialog(result);
    }

    private static void dismissRecognizeDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The recognition result is read by position: index 0 is the plate and index 2 is the owner. A
     * list shorter than three entries throws here and in showRecognizeDialog.
     */
    private void applyRecognizedPlate(AlertDialog dialog, List<String> result, View view) {
        dialog.dismiss();

        mCarNo.setText(result.get(0));
        mCarUser.setText(result.get(2));
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must press button_c
     * to discard the result or button_p to copy it into the form.
     */
    private void showRecognizeDialog(List<String> result) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View alertView = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView info = alertView.findViewById(R.id.tv_code);
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(String.format("车牌号：%s", result.get(0)));
        infoBuilder.append("\n");
        infoBuilder.append(String.format("机动车所有人：%s", result.get(2)));
        info.setText(infoBuilder.toString());
        alertView.findViewById(R.id.button_c).setOnClickListener(view -> dismissRecognizeDialog(dialog, view));
        alertView.findViewById(R.id.button_p).setOnClickListener(view -> applyRecognizedPlate(dialog, result, view));
        dialog.setView(alertView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The option code, 1003 to 1005, is passed to the presenter as the action and comes back
     * unchanged in handlePhotoOption, showRfidImage and showRfidMessage.
     */
    private void showOptionSheet(int option) {
        ActionSheet optionSheet = new ActionSheet(this);
        optionSheet.setCancelableOnTouchMenuOutside(true);
        optionSheet.setCancelButtonTitle("取消");
        optionSheet.addItems(getOptionItems(option));
        optionSheet.setItemClickListener(index -> onOptionSelected(option, index));
        optionSheet.showMenu();
    }

    /**
     * The option's text, not its index, goes to the presenter along with the option code. The list
     * is rebuilt from the current image path, so it matches the sheet as long as that path has not
     * changed while the sheet was open.
     */
    private void onOptionSelected(int option, int index) {
        String code = getOptionItems(option)[index];
        presenter.onPhotoOptionSelected(code, option);
    }

    /**
     * For 1004 and 1005 the list depends on whether that side already has an image path; any other
     * code returns null.
     */
    private String[] getOptionItems(int option) {
        switch (option) {
            case 1003:
                return ApplyRfidPresenter.USER_TYPE_OPTIONS;
            case 1004:
                if (ChineseTextUtils.isEmpty(positiveImagePath))
                    return ApplyRfidPresenter.POSITIVE_PHOTO_EMPTY_OPTIONS;
                return ApplyRfidPresenter.POSITIVE_PHOTO_FILLED_OPTIONS;
            case 1005:
                if (ChineseTextUtils.isEmpty(reverseImagePath))
                    return ApplyRfidPresenter.REVERSE_PHOTO_EMPTY_OPTIONS;
                return ApplyRfidPresenter.REVERSE_PHOTO_FILLED_OPTIONS;
        }
        return null;
    }

    private void showGuideAfterLayout() {
        presenter.showTips();
    }

    /**
     * Reuses the recognition layout with a new title. Unlike the recognition dialog, it can be
     * closed with back but not by touching outside. Close just dismisses it, and the second button
     * opens the order list.
     */
    private void showNoticeDialog(String hint) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View alertView = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) alertView.findViewById(R.id.tv_title)).setText("提示信息");
        TextView info = alertView.findViewById(R.id.tv_code);
        info.setText(hint);
        Button cancelButton = alertView.findViewById(R.id.button_c);
        cancelButton.setText("关闭");
        cancelButton.setOnClickListener(view -> dismissNoticeDialog(dialog, view));
        Button confirmButton = alertView.findViewById(R.id.button_p);
        confirmButton.setText("查看订单");
        confirmButton.setOnClickListener(view -> openOrderList(dialog, view));
        dialog.setView(alertView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissNoticeDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void openOrderList(AlertDialog dialog, View view) {
        dialog.dismiss();
        launch(MainActivity.orderListIntent(this, 0));
    }

    /**
     * Copies the current check flags and the configured switch states into the gboss status.
     * Images, plate, owner and vin overwrite the order only when non-empty, so clearing a field
     * keeps the old stored value. The other details are written unconditionally. plateCheckResult
     * records the plate and color that onClick later compares against.
     */
    private void saveVehicleLicenseInfo() {
        orderInfo.applyRfidInfo.gztCheckResult.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = vehicleLicenseRecognized;
        orderInfo.applyRfidInfo.gztCheckResult.gbossCheckStatus.vehicleLicenseCheckCheckStatus = vehicleLicenseCheckPassed;
        orderInfo.applyRfidInfo.gztCheckResult.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = ApplyRfidApi.getConfigInfo().vehicleLicenseRecognition;
        orderInfo.applyRfidInfo.gztCheckResult.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = ApplyRfidApi.getConfigInfo().vehicleLicenseCheck;

        if (ChineseTextUtils.isNotEmpty(positiveImagePath))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = positiveImagePath;
        if (ChineseTextUtils.isNotEmpty(reverseImagePath))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = reverseImagePath;
        if (ChineseTextUtils.isNotEmpty(mCarNo.getText().toString()))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString();

        if (ChineseTextUtils.isNotEmpty(mCarUser.getText().toString()))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();

        if (ChineseTextUtils.isNotEmpty(vin))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vin = vin;

        orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.typeOfVehicle = vehicleType;
        orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.addressOfOwner = ownerAddress;
        orderInfo.applyRfidInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.useType = useType;
        orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
        orderInfo.applyRfidInfo.plateCheckResult.plateNumber = mCarNo.getText().toString();
        orderInfo.applyRfidInfo.plateCheckResult.plateColor = vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor);
        // Maps the color name to carType. For example, YELLOW gives "YELLOW" and then "01"; BLUE
        // gives "02", GREENWHITE gives "52" and GREENYELLOW gives "51". WHITE, BLACK and unknown
        // colors leave carType as it was.
        if (vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor).equals("BLUE"))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.carType = "02";
        if (vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor).equals("YELLOW"))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.carType = "01";
        if (vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor).equals("GREENWHITE"))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.carType = "52";
        if (vehicleColorName(orderInfo.applyRfidInfo.vehicleInfo.vehicleColor).equals("GREENYELLOW"))
            orderInfo.applyRfidInfo.vehicleInfo.vehicleLicense.carType = "51";
        // Persists the order after every field is set; ApplyRfidApi.saveOrderInfo is passed this
        // activity.
        ApplyRfidApi.saveOrderInfo(this);
    }

    /**
     * A null or unlisted color returns "". In that case plateColor is stored as "" and none of the
     * carType branches match.
     */
    private String vehicleColorName(VehicleInfo.VehicleColor vehicleColor) {
        if (VehicleInfo.VehicleColor.BLUE == vehicleColor)
            return "BLUE";
        if (VehicleInfo.VehicleColor.YELLOW == vehicleColor)
            return "YELLOW";
        if (VehicleInfo.VehicleColor.WHITE == vehicleColor)
            return "WHITE";
        if (VehicleInfo.VehicleColor.BLACK == vehicleColor)
            return "BLACK";
        if (VehicleInfo.VehicleColor.GREENWHITE == vehicleColor)
            return "GREENWHITE";
        if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleColor)
            return "GREENYELLOW";
        return "";
    }

    /**
     * Offers the loaded install ways; the chosen one is set on the order, which is then submitted.
     */
    @Override
    public void showRfidConfig(ApplyRfidInstallWayConfigInfo config) {
        // Labels come from each entry's value. The clicked index maps back to the key in the same
        // list order, so both must come from config.installWay unchanged.
        String[] ways = new String[config.installWay.size()];
        for (int i = 0; i < ways.length; i++) {
            ways[i] = config.installWay.get(i).value;
        }
        ActionSheet waySheet = new ActionSheet(this);
        waySheet.setCancelableOnTouchMenuOutside(true);
        waySheet.setCancelButtonTitle("取消");
        waySheet.addItems(ways);
        waySheet.setItemClickListener(index -> submitOrder(config.installWay.get(index).key));
        waySheet.showMenu();
    }

    private void submitOrder(ApplyRfidOrderInfo.InstallWay installWay) {
        // The install way is saved before the request, so it stays on the stored order even if
        // submission fails.
        orderInfo.installWay = installWay;
        ApplyRfidApi.saveOrderInfo(this);
        showLoading();
        ApplyRfidApi.submitApplyCardOrder(this, orderInfo, new ResponseObjectCallback<ApplyRfidOrderInfo>(ApplyRfidOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyRfidOrderInfo submitted) {
                hideLoading();
                // Expects a non-null errorInfo. Code 0 opens the order list; any other code shows
                // the server's errorInfo text in the notice dialog.
                if (errorInfo.errorCode == 0) {
                    launch(MainActivity.orderListIntent(ApplyRfidLicenseActivity.this, 0));
                } else {
                    showNoticeDialog(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * The card's check for a tag: a card that can take one goes on to the install ways, else Next
     * stays off.
     */
    @Override
    public void setRfidEnabled(boolean enable) {
        // Enabling here does not change Next's background color; updateNextButton is the method
        // that sets it.
        mNext.setEnabled(enable);
        if (enable) {
            presenter.loadInstallWay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the card API once and nulls it, so a second destroy path cannot call d() again.
        if (cardApi != null) {
            cardApi.d();
            cardApi = null;
        }

    }

    @Override
    public void showRfidCheck(CheckCoupunBean bean) {
        // A null bean ends the flow here. A non-zero getNotNewETCCardUserVehicleNum verifies the
        // OBU card using the order's cardNo; zero does nothing further.
        if (bean == null)
            return;
        if (bean.getNotNewETCCardUserVehicleNum() != 0) {
            presenter.verifyObuCard(orderInfo.applyRfidInfo.cardNo);
        }

    }

    @Override
    public void handlePhotoOption(String option, int requestCode) {
        // Both photo sides go to the same presenter call, keeping their request code; other codes
        // are ignored.
        if (1004 == requestCode) {
            presenter.launchCameraOrPick(this, option, requestCode);
        } else if (1005 == requestCode) {
            presenter.launchCameraOrPick(this, option, requestCode);
        }
    }

    @Override
    public void showRfidImage(Uri imageUri, int action) {
        if (1004 == action) {
            positivePhotoUri = imageUri;
            mPhotoPositive.setImageURI(positivePhotoUri);
            // A new front photo marks the license as not recognized when recognition is
            // configured. The back photo does not affect this flag.
            if (ApplyRfidApi.getConfigInfo().vehicleLicenseRecognition)
                vehicleLicenseRecognized = false;
        } else if (1005 == action) {
            reversePhotoUri = imageUri;
            mPhotoReverse.setImageURI(reversePhotoUri);
        }
        updateNextButton();
    }

    @Override
    public void showRfidMessage(String imagePath, int action) {
        if (1004 == action) {
            // A null or empty path leaves that side missing, so updateNextButton disables Next.
            positiveImagePath = imagePath;
        } else if (1005 == action) {
            reverseImagePath = imagePath;
        }
        updateNextButton();
    }

    @Override
    public void showRfidError(String message) {
        showNoticeDialog(message);
    }

    @Override
    public void showRfidList(List<String> result) {
        //已完成识别ocr
        vehicleLicenseRecognized = true;
        mContentView.post(() -> showRecognizedPlate(result));
    }

    @Override
    public void showRfidResult(boolean success, String vin) {
        // A failed check changes nothing here. On success, the returned vin is stored, passed is
        // set only when the check is configured, and the order is saved before install ways load.
        if (success) {
            this.vin = vin;
            if (ApplyRfidApi.getConfigInfo().vehicleLicenseCheck)
                vehicleLicenseCheckPassed = true;
            saveVehicleLicenseInfo();
            presenter.loadInstallWay();
        }
    }

    @Override
    public void showTipsShade() {
        // Shows the tips shade at the left edge, relative to the front-photo layout.
        PopupHelper.createPopupWindow(app, R.layout.shade_apply_card_vehicle).showAtLocation(mLayoutPositive, Gravity.LEFT, 0, 0);
    }

    @Override
    public void onActionBarClick(View view, int index) {
        super.onActionBarClick(view, index);
        // Only action bar index 5 calls showTips.
        if (index == 5) {
            presenter.showTips();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter with the order number and card API; the presenter
        // decides what to do from requestCode.
        presenter.onActivityResult(this, requestCode, resultCode, data, orderInfo.orderNo, cardApi);
    }

    /**
     * Only afterTextChanged acts, re-evaluating Next after each edit to either field.
     */
    class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    }

    /**
     * Next is enabled with the green01 background only when the plate, owner, front path and back
     * path are all non-empty. Otherwise it is disabled with the black20 background.
     */
    public void updateNextButton() {
        if (ChineseTextUtils.isNotEmpty(mCarNo.getText().toString()) && ChineseTextUtils.isNotEmpty(mCarUser.getText().toString()) && ChineseTextUtils.isNotEmpty(positiveImagePath) && ChineseTextUtils.isNotEmpty(reverseImagePath)) {
            mNext.setEnabled(true);
            mNext.setBackgroundColor(getResources().getColor(R.color.green01));
        } else {
            mNext.setEnabled(false);
            mNext.setBackgroundColor(getResources().getColor(R.color.black20));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Stops when PermissionUtils.onPermissionResult returns false. Otherwise the request code
        // picks which photo action to repeat.
        if (!PermissionUtils.onPermissionResult(this, requestCode, permissions, grantResults)) {
            return;
        }
        switch (requestCode) {
            case 2003:
                // Codes 2003 and 2005 use EMPTY option entries 1 and 0 for the front side; 2006
                // and 2007 do the same for the back. The EMPTY lists are used even when that side
                // already has an image.
                presenter.launchCameraOrPick(this, ApplyRfidPresenter.POSITIVE_PHOTO_EMPTY_OPTIONS[1], 1004);
                break;
            case 2005:
                presenter.launchCameraOrPick(this, ApplyRfidPresenter.POSITIVE_PHOTO_EMPTY_OPTIONS[0], 1004);
                break;
            case 2006:
                presenter.launchCameraOrPick(this, ApplyRfidPresenter.REVERSE_PHOTO_EMPTY_OPTIONS[1], 1005);
                break;
            case 2007:
                presenter.launchCameraOrPick(this, ApplyRfidPresenter.REVERSE_PHOTO_EMPTY_OPTIONS[0], 1005);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the remembered photos back into the views that onStop cleared.
        if (positivePhotoUri != null)
            mPhotoPositive.setImageURI(positivePhotoUri);
        if (reversePhotoUri != null)
            mPhotoReverse.setImageURI(reversePhotoUri);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears both views while the activity is stopped. The URIs are kept in fields so onResume
        // can restore them.
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }
}
