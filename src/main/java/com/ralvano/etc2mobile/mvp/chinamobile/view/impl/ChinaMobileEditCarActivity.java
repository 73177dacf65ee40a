/*
 * Collects one vehicle's details for a card application order: a vehicle photo, the plate color,
 * both sides of the driving license, the plate number and the owner name. Photo picks, uploads,
 * recognition and plate checks go to the presenter, which reports back through the view callbacks
 * here (showPhoto, getPhotoUrl, showCheckResult, showNewOcrResult, doInCheck); each callback
 * updates a field and re-evaluates the next button. The order object from OrderInfoCache is the
 * shared state: initScreenData seeds the screen fields from it, and saveVehicleInfo writes them
 * back, saves the cache and resets the current vehicle. A "carLicensePhoto" preference, written on
 * every tap, decides whether sheet picks and activity results go to the license handlers or to the
 * general photo handlers.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.view.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.chinamobile.presenter.ChinaMobileEditCarPresenter;
import com.ralvano.etc2mobile.mvp.chinamobile.presenter.impl.ChinaMobileEditCarPresenterImpl;
import com.ralvano.etc2mobile.mvp.chinamobile.view.ChinaMobileEditCarView;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import app.presenter3.ApplyCardPresenter2;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telnero.VL.VLCardAPI;

import java.util.List;

/**
 * onClick switches on R.id values as case labels, which this lint check flags.
 */
@SuppressLint("NonConstantResourceId")
public class ChinaMobileEditCarActivity extends BaseMvpActivity<ChinaMobileEditCarPresenter> implements ChinaMobileEditCarView {

    /*上传车辆信息页面*/
    @BindView(R.id.content_view)
    ViewGroup mViewGroup;
    @BindView(R.id.next)
    Button mNext;
    //车辆照片
    @BindView(R.id.textview_uploadimage_title)
    TextView mHint;
    @BindView(R.id.rlayout_uploadimage)
    RelativeLayout mLayout;
    @BindView(R.id.imageview_uploadimage_photo)
    SimpleDraweeView mPhoto;
    //车辆颜色
    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;
    @BindView(R.id.text_car_color)
    TextView mCarColor;
    //车辆行驶证
    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;
    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;
    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;
    //车辆号码/用户
    @BindView(R.id.edit_car_no)
    EditText mCarNo;
    @BindView(R.id.edit_car_user)
    EditText mCarUser;
    @BindView(R.id.edit_car_data)
    EditText mCarVin;

    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    @BindView(R.id.text_user_type)
    TextView mUserType;


    /**
     * Shared order taken from OrderInfoCache; every callback mutates it in place, and
     * saveVehicleInfo persists it.
     */
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * Local preview URI of the vehicle photo. onResume reapplies it and onStop clears the view, so
     * it must survive while the view is cleared.
     */
    private Uri photoUri;
    private ActionSheet actionSheet;
    /**
     * Vehicle photo URL, set only by getPhotoUrl or by the incoming vehicle. Empty means not set;
     * it gates the next button and picks the sheet items.
     */
    private String vehicleImageUrl = "";

    /**
     * Vehicle passed in for editing; null when a new vehicle is being entered, in which case the
     * color defaults to the first entry.
     */
    private VehicleInfo vehicleInfo;
    /**
     * Position extra, -1 when absent; saveVehicleInfo copies vehicleInfo back into the order only
     * when it is not -1.
     */
    private int vehiclePosition;

    private Uri positivePhotoUri;
    private Uri reversePhotoUri;
    /**
     * One watcher shared by the plate and owner fields so any edit re-evaluates the next button.
     */
    private final CarInfoTextWatcher carInfoWatcher = new CarInfoTextWatcher();
    /**
     * URLs of the license sides for request codes 1004 and 1005. Empty until set, and both must be
     * non-empty to enable the next button.
     */
    private String licenseSideAUrl = "";
    private String licenseSideBUrl = "";


    /**
     * License details not shown on screen. They are seeded from the order or overwritten by
     * showOcrResult, and saveVehicleInfo writes them back as they are, so empty strings overwrite
     * too.
     */
    private String typeOfVehicle = "";
    private String ownerAddress = "";
    private String brandCode = "";
    private String engineNo = "";
    private String issueDate = "";
    private String useType = "";
    /**
     * Set only by doInCheck when the check lets the user go on; saveVehicleInfo stores it only
     * when non-empty.
     */
    private String vin = "";


    /**
     * Seeded from the order's check status. While false, tapping next runs presenter.checkVehicle
     * instead of moving on; showCheckResult can only turn it true.
     */
    private boolean licenseCheckPassed = false;
    /**
     * Seeded from the order's recognition status, set by either OCR callback, and cleared by a new
     * front license photo when recognition is enabled in config.
     */
    private boolean recognitionPassed = false;

    /**
     * Created once in onCreate, handed to the presenter with every license photo result, and
     * released in onDestroy.
     */
    private VLCardAPI ocrApi = null;

    @Override
    protected ChinaMobileEditCarPresenter createPresenter() {
        return new ChinaMobileEditCarPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null check keeps a single instance for the life of the activity.
        if (ocrApi == null) {
            ocrApi = VLCardAPI.a();
        }
        // The status bar style is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarStyle(this);
        }

        // loadData is posted to the view's queue, so it runs only after initScreenData below has set
        // orderInfo and the fields that the presenter's callbacks update.
        mViewGroup.post(this::reloadOrderInfo);
        initScreenData();
    }

    /**
     * Also reached from the action bar button with id 5, so the presenter's loadData can run more
     * than once per screen.
     */
    private void reloadOrderInfo() {
        presenter.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_edit_car_info_with_car_image;
    }

    /**
     * Resets three preference flags to 0 before anything reads them. With 0, saveVehicleInfo later
     * maps carType to passenger car and accountHolderType to personal.
     */
    private void initScreenData() {
        actionBar.setTitleText("填写车辆信息");
        mNext.setText("添加");


        PreferenceUtil.putInt(LeSuTongApplication.getContext(), "applyType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getContext(), "carType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getContext(), "accountHolderType", 0);
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");

        orderInfo = OrderInfoCache.getOrderInfo();

        vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("applyVehicleInfo");

        // -1 marks a launch without a position, which saveVehicleInfo treats as not editing a
        // listed vehicle.
        vehiclePosition = getIntent().getIntExtra("applyVehiclePosition", -1);

        // When editing, the incoming vehicle becomes the order's current vehicle, so the field
        // reads below see its data.
        if (vehicleInfo != null) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }

        // onClick and saveVehicleInfo read and write plateCheckResult fields directly, so it must
        // not be null.
        if (orderInfo.applyCardInfo.plateCheckResult == null) {
            orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();
        }

        // Puts the adjusted order back so other screens reading the cache see the same object.
        OrderInfoCache.setOrderInfo(orderInfo);

        mHint.setText(getResources().getText(R.string.online_apply_card_car_title));

        updateCarColorView();
        // Both flags carry over from the order, so a vehicle that already passed keeps its status
        // and can skip re-checking on next.
        recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;

        licenseCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;
        if (vehicleInfo != null) {
            // For each image URL the vehicle already has, a fixed app resource is shown as the
            // preview instead of loading that URL; the URL itself is kept for gating and saving.
            vehicleImageUrl = vehicleInfo.vehicleImage;
            if (StringUtil.isNotEmpty(vehicleImageUrl)) {
                photoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
                mPhoto.setImageURI(photoUri);
            }
            licenseSideAUrl = vehicleInfo.vehicleLicense.vehicleLicenseSideA;
            if (StringUtil.isNotEmpty(licenseSideAUrl)) {
                positivePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
                mPhotoPositive.setImageURI(positivePhotoUri);
            }
            licenseSideBUrl = vehicleInfo.vehicleLicense.vehicleLicenseSideB;
            if (StringUtil.isNotEmpty(licenseSideBUrl)) {
               reversePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
                mPhotoReverse.setImageURI(reversePhotoUri);
            }

            // The plate is shown upper-cased. The focus listener below is attached only when a
            // vehicle was passed in.
            String carNum = vehicleInfo.vehicleLicense.licensePlateNumber;
            if (StringUtil.isNotEmpty(carNum.toUpperCase())) {
                mCarNo.setText(carNum.toUpperCase());
            }
            mCarNo.setOnFocusChangeListener((v, hasFocus) -> onCarNoFocusChanged(v, hasFocus));

            String carUser = vehicleInfo.vehicleLicense.vehicleOwner;
            if (StringUtil.isNotEmpty(carUser)) {
                mCarUser.setText(carUser);
            }
        }

        // Each license detail is copied only when non-empty; otherwise the field keeps its empty
        // default, and saveVehicleInfo writes that back.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
            typeOfVehicle = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
            ownerAddress = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.brandCode)) {
            brandCode = orderInfo.applyCardInfo.vehicleInfo.brandCode;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo)) {
            engineNo = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate)) {
            issueDate = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType)) {
            useType = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType;
        }


        // The watchers are attached after the fields are pre-filled, so the setText calls above do
        // not trigger them; updateNextButton is called once explicitly instead.
        mCarNo.addTextChangedListener(carInfoWatcher);
        mCarUser.addTextChangedListener(carInfoWatcher);

        updateNextButton();
    }

    /**
     * When focus leaves a non-empty plate field, the text is upper-cased. setText fires the
     * watcher, so the button state is rechecked.
     */
    private void onCarNoFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            if (StringUtil.isNotEmpty(mCarNo.getText().toString().toUpperCase())) {
                mCarNo.setText(mCarNo.getText().toString().toUpperCase());
            }
        }
    }

    /**
     * The button is enabled only when all six values are non-empty: color text, vehicle image URL,
     * plate, owner, and both license URLs. For example, a missing back-side URL keeps it disabled
     * even if every other value is filled.
     */
    private void updateNextButton() {
        if (StringUtil.isNotEmpty(mCarColor.getText().toString()) && StringUtil.isNotEmpty(vehicleImageUrl)
                && StringUtil.isNotEmpty(mCarNo.getText().toString()) && StringUtil.isNotEmpty(mCarUser.getText().toString())
                && StringUtil.isNotEmpty(licenseSideAUrl) && StringUtil.isNotEmpty(licenseSideBUrl)) {
            mNext.setEnabled(true);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mNext.setEnabled(false);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    /**
     * Maps the vehicle's color enum to a shared index into COLOR_ICONS and COLOR_NAMES: BLUE 0,
     * YELLOW 1, BLACK 2, WHITE 3, GREENWHITE 4, GREENYELLOW 5. A null vehicle uses index 0, and an
     * unmatched color leaves the view as it is.
     */
    private void updateCarColorView() {
        if (vehicleInfo == null) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
            return;
        }
        if (VehicleInfo.VehicleColor.BLUE == vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.YELLOW == vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[1]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[1]);
        } else if (VehicleInfo.VehicleColor.WHITE == vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[3]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[3]);
        } else if (VehicleInfo.VehicleColor.BLACK == vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[2]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[2]);
        } else if (VehicleInfo.VehicleColor.GREENWHITE == vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[4]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[4]);
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[5]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[5]);
        }
    }

    @Override
    public void showHelpView() {
        // Shows a help overlay anchored at the vehicle photo layout, at offset 0,0 from the left.
        PopupUtil.createPopup(app, R.layout.shade_apply_card_car).showAtLocation(mLayout, Gravity.LEFT, 0, 0);
    }

    /**
     * Handles picks from the sheet with index. Code 1001 passes the photo choice to the presenter,
     * and 1003 is the color sheet, whose index lines up with COLOR_ICONS because both arrays are
     * shown together. Any other code is ignored.
     */
    @Override
    public void getSheetItem(String item, int index, int requestCode) {
        switch (requestCode) {
            case 1001:
                presenter.handleCarPhotoItem(this, item);
                break;
            case 1003:
                if (item.equals(ApplyCardPresenter2.COLOR_NAMES[3])) { // 白色暂不支持
                    ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                } else if (item.equals(ApplyCardPresenter2.COLOR_NAMES[2])) { // 黑色暂不支持
                    ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                } else {
                    // A supported color updates the text and icon, then rechecks the button,
                    // because color text is one of its conditions.
                    mCarColor.setText(item);
                    mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[index]);
                    updateNextButton();
                }
                break;
        }
    }

    /**
     * Only updates the preview. The button stays gated on vehicleImageUrl, which only getPhotoUrl
     * sets.
     */
    @Override
    public void showPhoto(Uri uri) {
        photoUri = uri;
        mPhoto.setImageURI(photoUri);
    }

    @Override
    public void getPhotoUrl(String url) {
        vehicleImageUrl = url;
        updateNextButton();
    }

    /**
     * Stores isValid on the order as carOwner. isPass can only raise licenseCheckPassed, so a
     * later failing result does not undo an earlier pass.
     */
    @Override
    public void showCheckResult(boolean isPass, boolean isValid) {
        orderInfo.applyCardInfo.vehicleInfo.carOwner = isValid;
        if (isPass) {
            licenseCheckPassed = true;
        }
    }

    @Override
    public void showHintDialog(String errorMessage) {
        showAlertDialog(errorMessage);
    }

    @Override
    public void showPhoto(Uri uri, int requestCode) {
        switch (requestCode) {
            // Request code 1004 is the front license side and 1005 the back. The same codes appear
            // in getSheetItems and getPhotoUrl.
            case 1004:
                positivePhotoUri = uri;
                mPhotoPositive.setImageURI(positivePhotoUri);

                // 新的正面照片需重新识别
                if(OrderInfoCache.getConfigInfo().vehicleLicenseRecognition) {
                    // A new front image invalidates an earlier recognition, so the saved status
                    // reflects the current photo. OrderInfoCache.getConfigInfo() must not be null
                    // here.
                    recognitionPassed = false;
                }
                break;

            case 1005:
                reversePhotoUri = uri;
                mPhotoReverse.setImageURI(reversePhotoUri);
                break;
        }
        updateNextButton();
    }

    @Override
    public void getSheetItem(String item, int requestCode) {
        switch (requestCode) {
            case 1004:
            case 1005:
                presenter.handleLicensePhotoItem(this, item, requestCode);
                break;
        }
    }

    @Override
    public void getPhotoUrl(String url, int requestCode) {
        // Stores the URL for the matching side, then rechecks the button; an unknown code changes
        // nothing but still rechecks.
        switch (requestCode) {
            case 1004:
                licenseSideAUrl = url;
                break;

            case 1005:

                licenseSideBUrl = url;
                break;
        }
        updateNextButton();
    }

    /**
     * Marks recognition passed and copies fixed positions from the result: 1 vehicle type, 3
     * address, 4 brand code, 6 engine number, 8 issue date, 9 use type. The array needs at least
     * 10 entries.
     */
    public void showOcrResult(String[] result) {
        recognitionPassed = true;


        typeOfVehicle = result[1];
        ownerAddress = result[3];
        brandCode = result[4];
        engineNo = result[6];
        issueDate = result[8];
        useType = result[9];
    }

    @Override
    public void showNewOcrResult(List<String> result) {
        recognitionPassed = true;
        mViewGroup.post(() -> showOcrDialogOnUi(result));

    }

    /**
     * Forwards a raw List; the dialog reads entries 0 and 2 as strings.
     */
    private void showOcrDialogOnUi(List result) {
        showOcrResultDialog(result);
    }

    @Override
    public void doInCheck(boolean canGoNext, String vin) {
        if (canGoNext) {
            this.vin = vin;
            Intent i = new Intent(ChinaMobileEditCarActivity.this, ApplyCardAccountActivity.class);
            i.putExtra("batchApplyCardOrderInfo", orderInfo);
            // Orders whose cardTypeNew is "2" also get the "isBJBank" flag set to true for the
            // next screen.
            if ("2".equals(orderInfo.cardTypeNew)) {
                i.putExtra("isBJBank", true);
            }
            startActivity(i);
            saveVehicleInfo();
        }
    }


    /**
     * Shows the recognized plate (entry 0) and owner (entry 2) for confirmation. The dialog can be
     * closed only with its buttons, because back and outside touches are disabled.
     */
    private void showOcrResultDialog(List<String> result) {
        final AlertDialog dialog = new AlertDialog.Builder(ChinaMobileEditCarActivity.this).create();

        View view = LayoutInflater.from(ChinaMobileEditCarActivity.this).inflate(R.layout.view_alert_recogn, null);

        TextView code = (TextView) view.findViewById(R.id.tv_code);
        code.setText(String.format("车牌号：%s\n机动车所有人：%s", result.get(0), result.get(2)));

        Button cancel = (Button) view.findViewById(R.id.button_c);
        cancel.setOnClickListener(event -> dismissOcrDialog(dialog, event));
        Button confirm = (Button) view.findViewById(R.id.button_p);
        confirm.setOnClickListener(event -> onPlateConfirmClick(dialog, result, event));

        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissOcrDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @SuppressWarnings("unused")
    private void onPlateConfirmClick(AlertDialog dialog, List result, View view) {
        dialog.dismiss();
        mCarNo.setText((CharSequence) result.get(0));
        mCarUser.setText((CharSequence) result.get(2));
    }

    /**
     * Reuses the recognition layout as a message dialog with a close button and a view-orders
     * button. Back still dismisses it, because only outside touches are disabled.
     */
    private void showAlertDialog(String temp) {
        final AlertDialog dialog = new AlertDialog.Builder(ChinaMobileEditCarActivity.this).create();

        View view = LayoutInflater.from(ChinaMobileEditCarActivity.this).inflate(R.layout.view_alert_recogn, null);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("提示信息");

        TextView code = (TextView) view.findViewById(R.id.tv_code);
        code.setText(temp);

        Button cancel = (Button) view.findViewById(R.id.button_c);
        cancel.setText("关闭");
        cancel.setOnClickListener(event -> dismissAlertDialog(dialog, event));

        Button confirm = (Button) view.findViewById(R.id.button_p);
        confirm.setText("查看订单");
        confirm.setOnClickListener(event -> onViewOrderClick(dialog, event));

        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissAlertDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onViewOrderClick(AlertDialog dialog, View view) {
        // Dismisses first, then opens the order list through MainActivity with argument 0.
        dialog.dismiss();
        launch(MainActivity.orderListIntent(ChinaMobileEditCarActivity.this, 0));
    }

    @Override
    public void onActionBarClick(View v, int id) {
        super.onActionBarClick(v, id);
        if(id == 5) {
            presenter.loadData();
        }
    }

    @OnClick({R.id.rlayout_uploadimage, R.id.car_color, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_uploadimage:
                PreferenceUtil.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", false);
                showPhotoSheet(1001);
                break;

            case R.id.car_color:
                PreferenceUtil.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", false);
                showPhotoSheet(1003);
                break;

            case R.id.rlayout_uploadimage_cardpositive:
                PreferenceUtil.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", true);
                showPhotoSheet(1004);
                break;

            case R.id.rlayout_uploadimage_cardreverse:
                PreferenceUtil.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", true);
                showPhotoSheet(1005);
                break;

            // Validation order: upper-case the plate, check its format, check it matches the
            // chosen color, then either run the check or go on.
            case R.id.next:
                if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }

                if (!PlateValidator.isValidPlateNumber(mCarNo.getText().toString())) {
                    if (!PlateValidator.isValidPlateNumber(mCarNo.getText().toString())) {
                        ToastUtil.show(this, "车牌号填写有误，请重新填写！");
                    }
                    return;
                }
                if (!PlateValidator.isColorMatched(mCarNo.getText().toString(), mCarColor.getText().toString())) {
                    Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An unchecked license is sent to the presenter with the color code, the
                // upper-cased plate and two empty strings; moving on then happens only through
                // doInCheck.
                if (!licenseCheckPassed) {
                    presenter.checkVehicle(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString())
                            , mCarNo.getText().toString().toUpperCase(), "", "");
                    return;
                }

                // 已校验过的车牌号和颜色未改动时直接进入下一步
                boolean licenseSame = StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateNumber
                        , mCarNo.getText().toString().toUpperCase())
                        && StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateColor
                        , colorToCode(mCarColor.getText().toString()));

                if (licenseSame) {
                    saveVehicleInfo();
                    Intent j = new Intent(this, ApplyCardAccountActivity.class);
                    j.putExtra("batchApplyCardOrderInfo", orderInfo);
                    if ("2".equals(orderInfo.cardTypeNew)) {
                        j.putExtra("isBJBank", true);
                    }
                    startActivity(j);
                } else {
                    presenter.checkVehicle(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString())
                            , mCarNo.getText().toString().toUpperCase(), "", "");
                }
                break;
        }
    }


    private void saveVehicleInfo() {
        // Only a launch with a position copies the passed vehicle back into the order before the
        // other fields are written.
        if (vehiclePosition != -1) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }

        if (StringUtil.isNotEmpty(vehicleImageUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleImage = vehicleImageUrl;
        }
        // carType 1 means truck; any other value, including the 0 set in initScreenData, means
        // passenger car.
        if (PreferenceUtil.getInt(LeSuTongApplication.getContext(), "carType") == 1) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        } else {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        }
        // Each color name sets the enum and, for yellow, blue, green-white and green-yellow, a
        // license car type code ("01", "02", "52", "51"). White and black set only the enum,
        // leaving carType as it was.
        String carColor = mCarColor.getText().toString();
        if (StringUtil.isNotEmpty(carColor)) {
            if ("黄色".equals(carColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "01";
            }
            if ("蓝色".equals(carColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "02";
            }
            if ("白色".equals(carColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
            }
            if ("黑色".equals(carColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
            }
            if ("绿白".equals(carColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "52";
            }
            if ("绿黄".equals(carColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "51";
            }
        }

        // Stores the current check flags together with the config switches, so the next screen
        // knows both whether each step ran and whether it was enabled.
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = licenseCheckPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseRecognition;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseCheck;

        // URLs, plate and owner are written only when non-empty, so an earlier value is kept
        // instead of being blanked.
        if (StringUtil.isNotEmpty(licenseSideAUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = licenseSideAUrl;
        }
        if (StringUtil.isNotEmpty(licenseSideBUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = licenseSideBUrl;
        }
        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString().toUpperCase();
        }
        if (StringUtil.isNotEmpty(mCarUser.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();
            if(orderInfo.applyCardInfo.vehicleInfoList != null && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
                orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner = mCarUser.getText().toString();
            }
        }

        if (StringUtil.isNotEmpty(vin)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin = vin;
        }
        // These details are written unconditionally, so a value never filled in overwrites the
        // order's field with "".
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;

        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner = ownerAddress;
        orderInfo.applyCardInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType = useType;

        // 0 maps owner and account holder to personal, 1 to enterprise; any other value leaves
        // both unchanged.
        int personType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "accountHolderType");
        if (personType == 0) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
            orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
        } else if (1 == personType) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.ENTERPRISE;
            orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.ENTERPRISE;
        }
        // These two values are what the licenseSame comparison in onClick checks on the next tap.
        orderInfo.applyCardInfo.plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();
        orderInfo.applyCardInfo.plateCheckResult.plateColor = colorToCode(mCarColor.getText().toString());

        // Afterwards the list holds exactly the current vehicle. It is cleared without a null
        // check, so it must exist here.
        orderInfo.applyCardInfo.vehicleInfoList.clear();
        orderInfo.applyCardInfo.vehicleInfoList.add(orderInfo.applyCardInfo.vehicleInfo);

        // The cache is saved before the reset below, so the stored order still holds the filled-in
        // vehicle.
        OrderInfoCache.saveOrderInfo(this);

        // 每次输入完之后清空订单车辆缓存信息
        orderInfo.applyCardInfo.vehicleInfo = new VehicleInfo();
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        // The saved vehicle object stays referenced from vehicleInfoList, while the order's
        // current vehicle and the field get fresh empty objects.
        vehicleInfo = new VehicleInfo();
    }

    /**
     * A new sheet is built on each call. The color sheet (1003) also shows icons, and every pick
     * goes to uploadPhoto with the same request code.
     */
    private void showPhotoSheet(final int requestCode) {
        actionSheet = new ActionSheet(ChinaMobileEditCarActivity.this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        if (requestCode == 1003) {
            actionSheet.addItems(ApplyCardPresenter2.COLOR_ICONS, getSheetItems(requestCode));
        } else {
            actionSheet.addItems(getSheetItems(requestCode));
        }
        actionSheet.setItemClickListener(index -> uploadPhoto(requestCode, index));
        actionSheet.showMenu();
    }

    private void uploadPhoto(int requestCode, int index) {
        // Rebuilds the item array so that index points into the same list the sheet showed; the
        // flag chooses the license or the general presenter handler.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getContext(), "carLicensePhoto")) {
            presenter.onLicenseSheetItemClick(getSheetItems(requestCode)[index], requestCode);
        } else {
            presenter.onSheetItemClick(getSheetItems(requestCode)[index], index, requestCode);
        }
    }

    /**
     * Returns the items for a request code, switching to the uploaded variants once the matching
     * URL is non-empty; an unknown code returns null.
     */
    private String[] getSheetItems(int requestCode) {
        switch (requestCode) {
            case 1001:
                return StringUtil.isEmpty(vehicleImageUrl) ? ApplyCardPresenter2.PHOTO_ITEMS : ApplyCardPresenter2.PHOTO_ITEMS_UPLOADED;

            case 1003:
                return ApplyCardPresenter2.COLOR_NAMES;

            case 1004:
                return StringUtil.isEmpty(licenseSideAUrl) ? PhotoSheetItems.FRONT_ITEMS : PhotoSheetItems.FRONT_ITEMS_UPLOADED;

            case 1005:
                return StringUtil.isEmpty(licenseSideBUrl) ? PhotoSheetItems.BACK_ITEMS : PhotoSheetItems.BACK_ITEMS_UPLOADED;

            default:
                break;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (photoUri != null) {
            mPhoto.setImageURI(photoUri);
        }

        if (positivePhotoUri != null) {
            mPhotoPositive.setImageURI(positivePhotoUri);
        }

        if (reversePhotoUri != null) {
            mPhotoReverse.setImageURI(reversePhotoUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPhoto.setImageURI((Uri) null);
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Once granted, the photo action that needed the permission is run again. Codes 2003 and
        // 2005 replay items 1 and 0 for the front side, 2006 and 2007 do the same for the back
        // side, and 1004 and 1005 replay vehicle photo items 1 and 0.
        boolean granted = PermissionHelper.checkGranted(this, requestCode, permissions, grantResults);
        if (granted) {
            // 权限获取后继续执行之前选中的拍照/相册操作
            switch (requestCode) {
                case 2003:
                    presenter.handleLicensePhotoItem(this, ChinaMobileEditCarPresenter.LICENSE_PHOTO_ITEMS[1], 1004);
                    break;

                case 1004:
                    presenter.handleCarPhotoItem(this, ApplyCardPresenter2.PHOTO_ITEMS[1]);
                    break;

                case 1005:
                    presenter.handleCarPhotoItem(this, ApplyCardPresenter2.PHOTO_ITEMS[0]);
                    break;

                case 2005:
                    presenter.handleLicensePhotoItem(this, ChinaMobileEditCarPresenter.LICENSE_PHOTO_ITEMS[0], 1004);
                    break;

                case 2006:
                    presenter.handleLicensePhotoItem(this, ChinaMobileEditCarPresenter.LICENSE_PHOTO_ITEMS[1], 1005);
                    break;

                case 2007:
                    presenter.handleLicensePhotoItem(this, ChinaMobileEditCarPresenter.LICENSE_PHOTO_ITEMS[0], 1005);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by the flag written on the last tap; the license handler also receives the order
        // number and ocrApi.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getContext(), "carLicensePhoto")) {
            presenter.handleLicensePhotoResult(this, requestCode, resultCode, data, orderInfo.orderNo, ocrApi);
        } else {
            presenter.handlePhotoResult(requestCode, resultCode, data, orderInfo.orderNo);
        }
    }

    /**
     * Converts a displayed color name to the code stored in plateCheckResult and sent with
     * checkVehicle. An unknown or empty name gives "", which then never matches a stored color.
     */
    private String colorToCode(String colorStr) {
        if ("蓝色".equals(colorStr)) {
            return "BLUE";
        } else if ("黄色".equals(colorStr)) {
            return "YELLOW";
        } else if ("绿色".equals(colorStr)) {
            return "GREEN";
        } else if ("白色".equals(colorStr)) {
            return "WHITE";
        } else if ("黑色".equals(colorStr)) {
            return "BLACK";
        } else if ("绿白".equals(colorStr)) {
            return "GREENWHITE";
        } else if ("绿黄".equals(colorStr)) {
            return "GREENYELLOW";
        }
        return "";
    }

    /**
     * Only afterTextChanged acts, rechecking the next button after each edit of the plate or
     * owner.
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
            updateNextButton();
        }

    }

    /**
     * Puts the order under the same key that initScreenData reads from the intent.
     */
    public static Intent getLaunchIntent(Context context, BatchApplyCardOrderInfo orderInfo) {
        return new Intent(context, ChinaMobileEditCarActivity.class)
                .putExtra("batchApplyCardOrderInfo", orderInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Calls c() on the instance and drops the reference, so it is handled at most once per
        // instance.
        if(ocrApi != null) {
            ocrApi.c();
            ocrApi = null;
        }
    }
}
