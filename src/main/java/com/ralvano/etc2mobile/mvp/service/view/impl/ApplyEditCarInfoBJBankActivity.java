/*
 * Collects a vehicle's details for a card application: plate colour, plate number, owner name, a
 * vehicle photo and both sides of the vehicle licence. initViews loads the shared order from
 * OrderInfoCache and prefills the form from an optional VehicleInfo extra. Each photo or colour
 * tap opens an ActionSheet tagged with a request code (1001 vehicle photo, 1003 colour, 1004
 * licence front, 1005 licence back). The presenter picks and uploads the image, then calls back
 * showPhoto and getPhotoUrl. The "carLicensePhoto" preference is set before each sheet opens, and
 * later decides whether sheet picks and activity results go to the licence handlers or the
 * vehicle-photo handlers. Next validates the plate, asks the presenter to check the vehicle when
 * needed, then saves into the order and opens ApplyCardAccountActivity.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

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
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import app.presenter3.ApplyCardPresenter2;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyEditCarInfoPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyEditCarInfoPresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyEditCarInfoView;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telnero.VL.VLCardAPI;

import java.util.List;

/**
 * View side of the vehicle-info step; ApplyEditCarInfoPresenter does picking, uploading,
 * recognition and checks, and reports back through the ApplyEditCarInfoView callbacks below.
 */
@SuppressLint("NonConstantResourceId")
public class ApplyEditCarInfoBJBankActivity extends BaseMvpActivity<ApplyEditCarInfoPresenter> implements
    ApplyEditCarInfoView {

    @BindView(R.id.content_view)
    ViewGroup mViewGroup;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.textview_uploadimage_title)
    TextView mHint;
    @BindView(R.id.rlayout_uploadimage)
    RelativeLayout mLayout;    // 车辆照片
    @BindView(R.id.imageview_uploadimage_photo)
    SimpleDraweeView mPhoto;
    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;
    @BindView(R.id.text_car_color)
    TextView mCarColor;
    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;    // 行驶证正面
    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;
    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;    // 行驶证反面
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
     * Last shown image URIs, kept so onResume can show them again after onStop has cleared the
     * image views.
     */
    private Uri photoUri;
    private Uri positivePhotoUri;
    private Uri reversePhotoUri;
    /**
     * Uploaded vehicle photo URL; empty means nothing uploaded yet. getPhotoOptions uses it to
     * choose the sheet items, and saveVehicleInfo copies it into the order only when it is
     * non-empty.
     */
    private String vehicleImageUrl = "";
    /**
     * One watcher shared by the plate and owner fields, so that any edit re-evaluates whether Next
     * is enabled.
     */
    private final ButtonStateWatcher textWatcher = new ButtonStateWatcher();
    // 行驶证正面图片路径
    private String licenseSideAUrl = "";
    // 行驶证反面图片路径
    private String licenseSideBUrl = "";
    // 车辆类型
    private String typeOfVehicle = "";
    // 住址
    private String addressOfOwner = "";
    // 厂牌型号
    private String brandCode = "";
    // 发动机号
    private String engineNo = "";
    // 注册日期
    private String issueDate = "";
    // 使用性质
    private String useType = "";

    /**
     * Order being built, the same object held by OrderInfoCache; every step here mutates it in
     * place, and saveVehicleInfo persists it.
     */
    private BatchApplyCardOrderInfo orderInfo;
    // 车架号
    private String vin = "";

    /**
     * Index from the "applyVehiclePosition" extra, -1 when absent; saveVehicleInfo tests it
     * against -1.
     */
    private int vehiclePosition;

    /**
     * Vehicle passed in through the "applyVehicleInfo" extra; null means a fresh entry, which
     * leaves the prefill steps skipped and the colour at its default.
     */
    private VehicleInfo vehicleInfo;
    // 接口返回 行驶证资料识别接口和行驶证真伪查验接口是否成功，传递给后台开通业务用
    private boolean licenseCheckPassed = false;
    /**
     * Both flags start from the order's saved gboss check status and are written back to it in
     * saveVehicleInfo.
     */
    private boolean recognitionPassed = false;
    /**
     * Created in onCreate, handed to the presenter for licence activity results, and released and
     * nulled in onDestroy.
     */
    private VLCardAPI vlCardApi = null;

    @Override
    protected ApplyEditCarInfoPresenter createPresenter() {
        // Called by BaseMvpActivity to obtain the presenter behind the presenter field used
        // throughout.
        return new ApplyEditCarInfoPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_edit_car_info;
    }

    /**
     * Builds an intent that carries the order under "batchApplyCardOrderInfo"; initViews reads
     * that extra but then takes the order from OrderInfoCache, so the cached order is the one the
     * screen edits.
     */
    public static Intent getLaunchIntent(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, ApplyEditCarInfoBJBankActivity.class);
        intent.putExtra("batchApplyCardOrderInfo", orderInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets up the VLCardAPI instance through a(this); a nonzero return leads straight to c().
        if (vlCardApi == null) {
            vlCardApi = VLCardAPI.a();
            int res = vlCardApi.a(this);
            if (res != 0) {
                vlCardApi.c();   // 识别实例销毁,识别已经销毁,如需再次识别,需要重新创建
            }
        }
        // Status bar styling is applied only from KitKat upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBar(this);
        }
        // Runs after super.onCreate because it reads the bound views and the presenter-backed
        // state.
        initViews();
    }

    private void initViews() {
        actionBar.setTitleText("填写车辆信息");
        mNext.setText("下一步");
        // Resets the three flow preferences to 0. Unless another screen changes them,
        // saveVehicleInfo will then record a passenger car and a personal owner.
        PreferenceUtil.putInt(LeSuTongApplication.getInstance(), "applyType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getInstance(), "carType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getInstance(), "accountHolderType", 0);
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
        // The cached order replaces the value read from the intent just above.
        orderInfo = OrderInfoCache.getOrderInfo();
        vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("applyVehicleInfo");
        vehiclePosition = getIntent().getIntExtra("applyVehiclePosition", -1);
        // A vehicle passed in replaces the vehicle held by the cached order, so the order and the
        // form start from the same data.
        if (vehicleInfo != null) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }

        // The Next click and saveVehicleInfo read and write plateCheckResult fields, so a blank
        // one is created before the order is written back to the cache.
        if (orderInfo.applyCardInfo.plateCheckResult == null) {
            orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();
        }
        OrderInfoCache.setOrderInfo(orderInfo);

        mHint.setText(getResources().getText(R.string.online_apply_card_car_title));
        updateCarColorViews();
        // Restoring the earlier results means that a user who comes back to this screen is not
        // forced through recognition or the check again.
        recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
        licenseCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;
        if (vehicleInfo != null) {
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
            String carNo = vehicleInfo.vehicleLicense.licensePlateNumber;
            if (StringUtil.isNotEmpty(carNo.toUpperCase())) {
                mCarNo.setText(carNo.toUpperCase());
            }
            // Upper-cases the plate when the field loses focus, matching the upper-casing done on
            // Next and on save.
            mCarNo.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus && StringUtil.isNotEmpty(mCarNo.getText().toString().toUpperCase())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }
            });
            String carUser = vehicleInfo.vehicleLicense.vehicleOwner;
            if (StringUtil.isNotEmpty(carUser)) {
                mCarUser.setText(carUser);
            }
        }

        // Copies the licence details already in the order into the fields, so saveVehicleInfo
        // writes them back unchanged when no new recognition result arrives. This requires the
        // order's vehicleInfo and its vehicleLicense to be non-null.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
            this.typeOfVehicle = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
            this.addressOfOwner = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.brandCode)) {
            this.brandCode = orderInfo.applyCardInfo.vehicleInfo.brandCode;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo)) {
            this.engineNo = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate)) {
            this.issueDate = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType)) {
            this.useType = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType;
        }
        // Listeners are attached after the prefill, so the prefill setText calls do not fire them;
        // updateNextButton is then called once explicitly.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);

        updateNextButton();
    }

    /**
     * Only afterTextChanged acts. It runs once per edit of either field, after the text has
     * changed.
     */
    class ButtonStateWatcher implements TextWatcher {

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
     * Next is enabled only when the colour text, plate, owner and both licence-side URLs are all
     * non-empty; the vehicle photo is not required. For example, a typed plate and owner with only
     * the front licence uploaded leave licenseSideBUrl empty, so the button stays disabled.
     */
    private void updateNextButton() {
        if (StringUtil.isNotEmpty(mCarColor.getText().toString()) && StringUtil.isNotEmpty(mCarNo.getText().toString())
            && StringUtil.isNotEmpty(mCarUser.getText().toString()) && StringUtil.isNotEmpty(licenseSideAUrl)
            && StringUtil.isNotEmpty(licenseSideBUrl))
        {
            mNext.setEnabled(true);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mNext.setEnabled(false);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    /**
     * Maps the vehicle colour onto matching positions in the parallel COLOR_ICONS and COLOR_NAMES
     * arrays: BLUE 0, YELLOW 1, BLACK 2, WHITE 3, GREENWHITE 4, GREENYELLOW 5. With no vehicle the
     * first entry is used. Any other colour value, null included, leaves the views as they are.
     */
    private void updateCarColorViews() {
        if (vehicleInfo == null) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
            return;
        }

        VehicleInfo.VehicleColor vehicleColor = vehicleInfo.vehicleColor;
        if (VehicleInfo.VehicleColor.BLUE == vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.YELLOW == vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[1]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[1]);
        } else if (VehicleInfo.VehicleColor.WHITE == vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[3]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[3]);
        } else if (VehicleInfo.VehicleColor.BLACK == vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[2]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[2]);
        } else if (VehicleInfo.VehicleColor.GREENWHITE == vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[4]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[4]);
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[5]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[5]);
        }
    }

    @Override
    public void showHelpView() {
        // Reached through presenter.showHelp from the action bar. The popup is anchored at the
        // vehicle-photo layout.
        PopupUtil.createPopup(app, R.layout.shade_apply_card_car).showAtLocation(mLayout, Gravity.LEFT, 0, 0);
    }

    @Override
    public void getSheetItem(String selectedText, int position, int requestCode) {
        // Request code 1001 (vehicle photo) goes to the presenter's photo picker, 1003 (colour) is
        // handled here, and any other code is ignored.
        if (requestCode != 1001) {
            if (requestCode == 1003) {
                // 白色、黑色车牌不支持线上办理
                if (selectedText.equals(ApplyCardPresenter2.COLOR_NAMES[3])) {
                    ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                }
                if (selectedText.equals(ApplyCardPresenter2.COLOR_NAMES[2])) {
                    ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                }
                // The icon is looked up with the same position as the picked name, which holds
                // only while COLOR_NAMES and COLOR_ICONS stay aligned.
                mCarColor.setText(selectedText);
                mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[position]);
                updateNextButton();
            }
        } else {
            presenter.pickCarPhoto(this, selectedText);
        }
    }

    @Override
    public void getSheetItem(String selectedText, int requestCode) {
        // Front (1004) and back (1005) picks are forwarded with their request code, so the
        // presenter can report back to the matching side.
        switch (requestCode) {
            case 1004:
                presenter.pickLicensePhoto(this, selectedText, requestCode);
                break;
            case 1005:
                presenter.pickLicensePhoto(this, selectedText, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPhoto(Uri photoUri) {
        // Stored as well as shown, so onResume can restore the image.
        this.photoUri = photoUri;
        mPhoto.setImageURI(photoUri);
    }

    @Override
    public void showPhoto(Uri photoUri, int requestCode) {
        // Routes the picked image to the front or back view by request code; other codes only
        // refresh the button.
        switch (requestCode) {
            case 1004:
                this.positivePhotoUri = photoUri;
                mPhotoPositive.setImageURI(photoUri);
                // 如果开关关了就直接显示过了
                if (OrderInfoCache.getConfigInfo().vehicleLicenseRecognition) {
                    // A new front image clears an earlier recognition pass while the recognition
                    // switch is on, so recognition has to succeed again before the flag is saved
                    // as true.
                    recognitionPassed = false;
                }
                break;
            case 1005:
                this.reversePhotoUri = photoUri;
                mPhotoReverse.setImageURI(photoUri);
                break;
            default:
                break;
        }
        updateNextButton();
    }

    @Override
    public void getPhotoUrl(String url) {
        // The vehicle photo does not gate Next, but it is refreshed here the same way as for the
        // licence sides.
        this.vehicleImageUrl = url;
        updateNextButton();
    }

    @Override
    public void getPhotoUrl(String url, int requestCode) {
        // These two URLs are the licence-side conditions in updateNextButton, and saveVehicleInfo
        // copies them into the order.
        switch (requestCode) {
            case 1004:
                this.licenseSideAUrl = url;
                break;
            case 1005:
                this.licenseSideBUrl = url;
                break;
            default:
                break;
        }
        updateNextButton();
    }

    @Override
    public void showCheckResult(boolean isChecked) {
        // Only a passing result changes the flag; a failed check leaves any earlier value in
        // place.
        if (isChecked) {
            licenseCheckPassed = true;
        }
    }

    @Override
    public void showHintDialog(String hint) {
        showHintAlert(hint);
    }

    /**
     * Reads fixed positions 1, 3, 4, 6, 8 and 9 of the result, so the array needs at least ten
     * entries.
     */
    public void showOcrResult(String[] result) {
        recognitionPassed = true;
        typeOfVehicle = result[1];
        addressOfOwner = result[3];
        brandCode = result[4];
        engineNo = result[6];
        issueDate = result[8];
        useType = result[9];

        mViewGroup.post(() ->
        {
        });
    }

    // 显示行驶证样式识别和核对
    @Override
    public void showNewOcrResult(List<String> results) {
        // The dialog is posted through the view so that it is built on the main thread whichever
        // thread delivers the result.
        recognitionPassed = true;

        mViewGroup.post(() -> showRecognitionDialog(results));
    }

    @Override
    public void doInCheck(boolean isChecked, String vin) {
        // Only a passing check continues; the vin from the check is kept so saveVehicleInfo can
        // write it into the licence.
        if (isChecked) {
            // 把验证通过的车架号传递给后台
            this.vin = vin;
            Intent intent = new Intent(ApplyEditCarInfoBJBankActivity.this, ApplyCardAccountActivity.class);
            intent.putExtra("batchApplyCardOrderInfo", orderInfo);
            intent.putExtra("isBJBank", true);
            startActivity(intent);
            saveVehicleInfo();
        }
    }

    /**
     * 自定义 Dialog, 显示识别出的车牌号和车主, 确认后填入输入框
     */
    private void showRecognitionDialog(List<String> results) {
        // Shows list entries 0 and 2 as plate and owner, so the list needs at least three entries.
        // The dialog can be closed only through its two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertDialog = inflater.inflate(R.layout.view_alert_recogn, null);
        TextView tv_code = alertDialog.findViewById(R.id.tv_code);
        tv_code.setText(String.format("车牌号：%s\n机动车所有人：%s", results.get(0), results.get(2)));

        Button button1 = alertDialog.findViewById(R.id.button_c);
        Button button2 = alertDialog.findViewById(R.id.button_p);
        button1.setOnClickListener(v -> dismissDialog(dialog));
        button2.setOnClickListener(v -> fillPlateFromRecognition(dialog, results));
        dialog.setView(alertDialog);
        dialog.setCancelable(false);// 取消返回键和其他地方点击事件，只能点击alertDialog弹框上的按钮
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Setting the fields fires the shared text watcher, so Next is re-evaluated after the fill.
     */
    private void fillPlateFromRecognition(AlertDialog dialog, List results) {
        dialog.dismiss();
        mCarNo.setText((CharSequence) results.get(0));
        mCarUser.setText((CharSequence) results.get(2));
    }

    /**
     * 自定义 Dialog, 显示提示信息, 可跳转到订单列表
     */
    private void showHintAlert(String code) {
        // Reuses the recognition dialog layout with a new title and button labels. Unlike the
        // recognition dialog, it is left cancelable by the back key and only outside touches are
        // blocked.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertDialog = inflater.inflate(R.layout.view_alert_recogn, null);
        TextView tv_title = alertDialog.findViewById(R.id.tv_title);
        tv_title.setText("提示信息");
        TextView tv_code = alertDialog.findViewById(R.id.tv_code);
        tv_code.setText(code);
        Button button1 = (Button) alertDialog.findViewById(R.id.button_c);
        button1.setText("关闭");
        Button button2 = (Button) alertDialog.findViewById(R.id.button_p);
        button2.setText("查看订单");

        button1.setOnClickListener(v -> closeDialog(dialog));
        button2.setOnClickListener(v -> openOrderList(dialog));
        dialog.setView(alertDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void closeDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Dismisses first, then opens the order list through MainActivity.orderListIntent with 0 as
     * its second argument.
     */
    private void openOrderList(AlertDialog dialog) {
        dialog.dismiss();
        startActivity(MainActivity.orderListIntent(this, 0));
    }

    @Override
    public void onActionBarClick(View view, int position) {
        super.onActionBarClick(view, position);
        // Action bar position 5 goes through the presenter, which shows the help view through
        // showHelpView.
        if (position == 5) {
            presenter.showHelp();
        }
    }

    @OnClick({ R.id.next, R.id.rlayout_uploadimage, R.id.car_color, R.id.rlayout_uploadimage_cardpositive,
        R.id.rlayout_uploadimage_cardreverse })
    public void onClick(View view) {
        // Each image or colour tap writes the "carLicensePhoto" flag before the sheet opens;
        // onPhotoSourceSelected and onActivityResult read it later to pick the licence path or the
        // vehicle-photo path.
        switch (view.getId()) {
            case R.id.rlayout_uploadimage:
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", false);
                showPhotoSourceSheet(1001);
                break;
            case R.id.car_color:
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", false);
                showPhotoSourceSheet(1003);
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", true);
                showPhotoSourceSheet(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", true);
                showPhotoSourceSheet(1005);
                break;
            case R.id.next:
                // The plate is upper-cased in the field first, so validation, the colour match and
                // the check all see the same text.
                if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }
                if (!PlateValidator.isValidPlate(mCarNo.getText().toString())) {
                    if (!PlateValidator.isValidPlate(mCarNo.getText().toString())) {
                        ToastUtil.show(this, "车牌号填写有误，请重新填写！");
                    }
                } else if (!PlateValidator.isPlateMatchColor(mCarNo.getText().toString(),
                    mCarColor.getText().toString()))
                {
                    Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                } else {
                    // When the vehicle has not yet passed, the presenter checks owner, colour code
                    // and plate, with two empty trailing arguments. The result comes back through
                    // doInCheck, which continues to the next screen on success.
                    if (!licenseCheckPassed) {
                        presenter.checkVehicle(mCarUser.getText().toString(),
                            orderInfo, colorNameToCode(mCarColor.getText().toString()),
                            mCarNo.getText().toString().toUpperCase(), "", "");
                    } else {
                        // 这里验证过的也需要比较是否是同一辆车
                        // 记录的车牌或车牌颜色和当前输入的不符时重新检测
                        boolean isModify = false;
                        // Compares the plate and colour recorded by the last saveVehicleInfo with
                        // the current input. For example, a saved "BLUE" with 黄色 now selected
                        // gives "YELLOW", which differs, so the check runs again instead of
                        // reusing the earlier pass.
                        if (!StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateNumber,
                            mCarNo.getText().toString().toUpperCase()))
                        {
                            isModify = true;
                        }
                        if (!StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateColor,
                            colorNameToCode(mCarColor.getText().toString())))
                        {
                            isModify = true;
                        }
                        if (isModify) {
                            presenter.checkVehicle(mCarUser.getText().toString(),
                                orderInfo, colorNameToCode(mCarColor.getText().toString()),
                                mCarNo.getText().toString().toUpperCase(), "", "");
                            return;
                        }

                        // Here the order is saved before the next screen starts.
                        saveVehicleInfo();
                        Intent intent = new Intent(this, ApplyCardAccountActivity.class);
                        intent.putExtra("batchApplyCardOrderInfo", orderInfo);
                        intent.putExtra("isBJBank", true);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the form state into the order's current vehicle and persists the order through
     * OrderInfoCache.saveOrderInfo. It then replaces the vehicle objects with blank ones, so any
     * later save starts from an empty vehicle plus the values held by the form and the fields.
     */
    private void saveVehicleInfo() {
        // With a position from the intent, the vehicle passed in becomes the order's vehicle again
        // before the form values are applied.
        if (vehiclePosition != -1) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }
        if (StringUtil.isNotEmpty(vehicleImageUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleImage = vehicleImageUrl;
        }
        int carType = PreferenceUtil.getInt(LeSuTongApplication.getInstance(), "carType");
        // A stored carType of 1 gives TRUCK; any other value, including the 0 written by
        // initViews, gives PASSENGER_CAR.
        if (carType == 1) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;    // 货车
        } else {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;    // 客车
        }
        // Maps the colour name to the enum and, where set, a licence carType code: yellow "01",
        // blue "02", green-white "52", green-yellow "51". White and black set only the colour,
        // leaving any earlier carType in place, and an unknown name changes nothing.
        String color = mCarColor.getText().toString();
        if (StringUtil.isNotEmpty(color)) {
            if ("黄色".equals(color)) {
                VehicleInfo.VehicleColor vehicleColor = VehicleInfo.VehicleColor.YELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = vehicleColor;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "01";
            }
            if ("蓝色".equals(color)) {
                VehicleInfo.VehicleColor vehicleColor = VehicleInfo.VehicleColor.BLUE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = vehicleColor;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "02";
            }
            if ("白色".equals(color)) {
                VehicleInfo.VehicleColor vehicleColor = VehicleInfo.VehicleColor.WHITE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = vehicleColor;
            }
            if ("黑色".equals(color)) {
                VehicleInfo.VehicleColor vehicleColor = VehicleInfo.VehicleColor.BLACK;
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = vehicleColor;
            }
            if ("绿白".equals(color)) {
                VehicleInfo.VehicleColor vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = vehicleColor;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "52";
            }
            if ("绿黄".equals(color)) {
                VehicleInfo.VehicleColor vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = vehicleColor;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "51";
            }
        }
        // The pass flags and the current recognition and check switches from the config are
        // recorded together, so the status for each check is stored next to whether that check was
        // switched on.
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = licenseCheckPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseRecognition;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseCheck;

        // URLs and texts are copied only when non-empty, so values already in the order are not
        // wiped by an empty field.
        if (StringUtil.isNotEmpty(licenseSideAUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = licenseSideAUrl;
        }
        if (StringUtil.isNotEmpty(licenseSideBUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = licenseSideBUrl;
        }
        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText()
                .toString()
                .toUpperCase();
        }
        if (StringUtil.isNotEmpty(mCarUser.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText()
                .toString();
            // The first entry of the vehicle list, when present, also receives the owner name.
            if (orderInfo.applyCardInfo.vehicleInfoList != null
                && orderInfo.applyCardInfo.vehicleInfoList.size() > 0)
            {
                orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner = mCarUser.getText()
                    .toString();
            }
        }
        if (StringUtil.isNotEmpty(vin)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin = vin;
        }
        // These are copied unconditionally: either the values loaded in initViews or those from
        // the latest showOcrResult.
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner = addressOfOwner;
        orderInfo.applyCardInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType = useType;
        int accountHolderType = PreferenceUtil.getInt(LeSuTongApplication.getInstance(), "accountHolderType");
        // A holder type of 0 marks the licence owner and the account holder as personal, and 1
        // marks both as enterprise; any other value leaves both as they were.
        if (accountHolderType == 0) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
            orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
        } else if (1 == accountHolderType) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.ENTERPRISE;
            orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.ENTERPRISE;
        }
        // Records the plate and colour code that the Next handler compares against, to decide
        // whether the vehicle check must run again.
        orderInfo.applyCardInfo.plateCheckResult.plateNumber = mCarNo.getText()
            .toString()
            .toUpperCase();
        orderInfo.applyCardInfo.plateCheckResult.plateColor = colorNameToCode(mCarColor.getText()
            .toString());

        // 先清空再添加
        orderInfo.applyCardInfo.vehicleInfoList.clear();
        // After this step the list holds exactly one entry, the vehicle just filled in.
        orderInfo.applyCardInfo.vehicleInfoList.add(orderInfo.applyCardInfo.vehicleInfo);
        // Saving happens before the reset below, so the persisted order still contains the filled
        // vehicle.
        OrderInfoCache.saveOrderInfo(this);
        // Clearing the order's vehicle and the local copy means a later pass through this screen
        // cannot overwrite the saved list entry, which still refers to the old object.
        orderInfo.applyCardInfo.vehicleInfo = new VehicleInfo();
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        vehicleInfo = new VehicleInfo();
    }

    private void showPhotoSourceSheet(int requestCode) {
        // The colour sheet (1003) shows icons next to the names; the other sheets show text items
        // only. The click listener captures requestCode so that the selection can be routed back.
        ActionSheet photoSheet = new ActionSheet(this);
        photoSheet.setCancelableOnTouchMenuOutside(true);
        photoSheet.setCancelButtonTitle("取消");
        if (requestCode == 1003) {
            photoSheet.addItems(ApplyCardPresenter2.COLOR_ICONS, getPhotoOptions(requestCode));
        } else {
            photoSheet.addItems(getPhotoOptions(requestCode));
        }
        photoSheet.setItemClickListener(position -> onPhotoSourceSelected(requestCode,
            position));
        photoSheet.showMenu();
    }

    private void onPhotoSourceSelected(int requestCode, int position) {
        // The item text is taken again from getPhotoOptions by position, so the options must not
        // change between showing the sheet and the click. The licence flag chooses which presenter
        // handler receives it.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto")) {
            presenter.onLicenseSheetItemClick(getPhotoOptions(requestCode)[position], requestCode);
            return;
        }
        presenter.onSheetItemClick(getPhotoOptions(requestCode)[position], position, requestCode);
    }

    private String[] getPhotoOptions(int requestCode) {
        // The choice depends on whether an image has already been uploaded, which offers the
        // uploaded item set instead. An unrecognised request code returns null.
        String[] photoOptions = null;
        switch (requestCode) {
            case 1001:
                if (StringUtil.isEmpty(vehicleImageUrl)) {
                    photoOptions = ApplyCardPresenter2.PHOTO_ITEMS;
                } else {
                    photoOptions = ApplyCardPresenter2.PHOTO_ITEMS_UPLOADED;
                }
                break;
            case 1003:
                photoOptions = ApplyCardPresenter2.COLOR_NAMES;
                break;
            case 1004:
                if (StringUtil.isEmpty(licenseSideAUrl)) {
                    photoOptions = PhotoSheetItems.positiveItems;
                } else {
                    photoOptions = PhotoSheetItems.uploadedPositiveItems;
                }
                break;
            case 1005:
                if (StringUtil.isEmpty(licenseSideBUrl)) {
                    photoOptions = PhotoSheetItems.reverseItems;
                } else {
                    photoOptions = PhotoSheetItems.uploadedReverseItems;
                }
                break;
            default:
                break;
        }
        return photoOptions;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the images that onStop cleared, using the URIs kept by showPhoto and initViews.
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
        // Clears the image views when the screen is no longer visible; onResume shows them again.
        mPhoto.setImageURI((Uri) null);
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults)
    {
        // Nothing happens unless PermissionHelper reports the request as granted.
        if (!PermissionHelper.isGranted(this, requestCode, permissions, grantResults)) {
            return;
        }
        // Each granted request code maps to a fixed presenter pick call with a fixed item text
        // and, for licence picks, a side code (1004 front, 1005 back). Codes that are not listed
        // do nothing.
        if (requestCode != 2003) {
            if (requestCode == 1004) {
                presenter.pickCarPhoto(this, ApplyCardPresenter2.PHOTO_ITEMS[1]);
            } else if (requestCode == 1005) {
                presenter.pickCarPhoto(this, ApplyCardPresenter2.PHOTO_ITEMS[0]);
            } else if (requestCode == 2005) {
                presenter.pickLicensePhoto(this, PhotoSheetItems.positiveItems[0], 1004);
            } else if (requestCode == 2006) {
                presenter.pickLicensePhoto(this, PhotoSheetItems.positiveItems[1], 1005);
            } else if (requestCode == 2007) {
                presenter.pickLicensePhoto(this, PhotoSheetItems.positiveItems[0], 1005);
            }
        } else {
            presenter.pickLicensePhoto(this, PhotoSheetItems.positiveItems[1], 1004);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag written by the last tap routes the result. Licence results also receive the
        // recognition instance and the order number, while vehicle photos receive only the order
        // number.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto")) {
            presenter.handleLicenseActivityResult(this, requestCode, resultCode, data, orderInfo.orderNo, vlCardApi);
            return;
        }
        presenter.handleActivityResult(requestCode, resultCode, data, orderInfo.orderNo);
    }

    /**
     * Turns the displayed colour name into the code sent for the check and stored in
     * plateCheckResult; for example, 蓝色 gives "BLUE". An unknown or empty name gives "".
     */
    private String colorNameToCode(String name) {
        if ("蓝色".equals(name)) {
            return "BLUE";
        }
        if ("黄色".equals(name)) {
            return "YELLOW";
        }
        if ("绿色".equals(name)) {
            return "GREEN";
        }
        if ("白色".equals(name)) {
            return "WHITE";
        }
        if ("黑色".equals(name)) {
            return "BLACK";
        }
        if ("绿白".equals(name)) {
            return "GREENWHITE";
        }
        if ("绿黄".equals(name)) {
            return "GREENYELLOW";
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognition instance created in onCreate and nulls the field, so it is
        // released only once.
        if (vlCardApi != null) {
            vlCardApi.c(); // 识别实例销毁,识别已经销毁,如需再次识别,需要重新创建
            vlCardApi = null;
        }
    }
}
