/*
 * Drives the vehicle-details step of a card application: the user picks a plate colour, supplies a
 * vehicle photo and both sides of the driving licence, and types plate number, owner and VIN.
 * Photo choice, upload, licence recognition and the remote vehicle check are delegated to the
 * presenter, which reports back through the ApplyCardView callbacks that update the URL, Uri and
 * pass-flag fields here. The order being built lives in OrderInfoCache and is shared with other
 * screens, while PreferenceUtil flags ("carLicensePhoto", "carType", "accountHolderType") carry
 * state between a tap, the presenter and the activity result. Pressing next validates the inputs,
 * runs or reuses the vehicle check, then saveVehicleInfo writes everything into the order before
 * ApplyCardAccountTJActivity is opened.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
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
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.tjapplycard.presenter.ApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.tjapplycard.presenter.impl.ApplyCardPresenterImpl;
import com.ralvano.etc2mobile.mvp.tjapplycard.view.ApplyCardView;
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
 * 办证填写车辆信息 tjgh
 */
@SuppressLint("NonConstantResourceId")
public class ApplyEditCarInfoTJActivity extends BaseMvpActivity<ApplyCardPresenter> implements ApplyCardView {

    /**
     * 车辆照片
     */
    private String photoUrl = "";

    /**
     * 车辆照片
     */
    private Uri photoUri;

    /**
     * 主表单
     */
    @BindView(R.id.content_view)
    ViewGroup mViewGroup;

    /**
     * 下一步按钮
     */
    @BindView(R.id.next)
    Button mNext;

    /**
     * 输入框监听
     */
    private final InputWatcher textWatcher = new InputWatcher();

    /**
     * 上传车辆照片提示
     */
    @BindView(R.id.textview_uploadimage_title)
    TextView mHint;

    /**
     * 上传车辆照片图片布局
     */
    @BindView(R.id.rlayout_uploadimage)
    RelativeLayout mLayout;

    /**
     * 上传车辆照片图片
     */
    @BindView(R.id.imageview_uploadimage_photo)
    SimpleDraweeView mPhoto;

    /**
     * 车辆颜色布局
     */
    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;

    /**
     * 车辆颜色颜色标识
     */
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;

    /**
     * 车辆颜色
     */
    @BindView(R.id.text_car_color)
    TextView mCarColor;

    /**
     * 车辆行驶证正面
     */
    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;

    /**
     * 车辆行驶证正面图片
     */
    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;

    /**
     * 车辆行驶证反面图片
     */
    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;

    /**
     * 车辆行驶证正面照片
     */
    private String positivePhotoUrl = "";

    /**
     * 车辆行驶证正面照片
     */
    private Uri positivePhotoUri;

    /**
     * 车辆行驶证反面照片
     */
    private String reversePhotoUrl = "";

    /**
     * 车辆行驶证反面照片
     */
    private Uri reversePhotoUri;

    /**
     * 车牌号
     */
    @BindView(R.id.edit_car_no)
    EditText mCarNo;

    /**
     * 车主姓名
     */
    @BindView(R.id.edit_car_user)
    EditText mCarUser;

    /**
     * 车辆识别代码
     */
    @BindView(R.id.edit_car_data)
    EditText mCarVin;

    /**
     * 标题栏
     */
    @BindView(R.id.action_bar)
    MyActionBar actionBar;

    /**
     * Order under construction; initView takes it from OrderInfoCache, and saveVehicleInfo fills
     * its applyCardInfo before the next screen is started.
     */
    private BatchApplyCardOrderInfo orderInfo;

    /**
     * Rebuilt by every showPhotoSheet call, so it only refers to the most recently shown menu.
     */
    private ActionSheet actionSheet;

    @BindView(R.id.text_user_type)
    TextView mUserType;

    /**
     * Vehicle passed in through the "applyVehicleInfo" extra when an existing entry is being
     * edited; null for a new entry, which makes updateCarColorView fall back to the first colour
     * and skips the field restore in initView.
     */
    private VehicleInfo vehicleInfo;
    /**
     * Index from the "applyVehiclePosition" extra, -1 when absent; any other value makes
     * saveVehicleInfo put vehicleInfo back into the order before writing the form into it.
     */
    private int vehiclePosition;

    /**
     * 车辆类型
     */
    private String typeOfVehicle = "";

    /**
     * 所有人地址
     */
    private String addressOfOwner = "";

    /**
     * 车辆型号
     */
    private String brandCode = "";

    /**
     * 发动机号
     */
    private String engineNo = "";

    private String extraText = "";

    /**
     * 车辆注册时间
     */
    private String issueDate = "";

    private String useType = "";

    /**
     * 车辆VIN码
     */
    private String vin = "";

    @BindView(R.id.ll_car_vin)
    LinearLayout carVinLL;

    @BindView(R.id.view_car_vin_line)
    View carVinLine;
    /**
     * True once the presenter reports a passing vehicle check (or the order already recorded one);
     * lets the next button skip a new check when plate, colour and VIN still match the checked
     * values.
     */
    private boolean vehicleCheckPassed = false;
    /**
     * Set by either recognition callback, cleared when a new front licence photo arrives while
     * recognition is switched on; saved into the order's check status.
     */
    private boolean recognitionPassed = false;
    /**
     * 行驶证识别api接口
     */
    private VLCardAPI ocrApi = null;

    /**
     * The activity only talks to the presenter through the ApplyCardPresenter interface; this is
     * the implementation it gets.
     */
    @Override
    protected ApplyCardPresenter createPresenter() {
        return new ApplyCardPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_edit_car_info_with_car_image;
    }

    /**
     * Puts the order under the same extra key that initView reads, although initView then replaces
     * it with the order held by OrderInfoCache.
     */
    public static Intent getLaunchIntent(final Context context, final OrderInfo orderInfo) {
        return new Intent(context, ApplyEditCarInfoTJActivity.class)
                .putExtra("batchApplyCardOrderInfo", orderInfo);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recognition API instance is made once per activity; it is handed to the presenter in
        // onActivityResult for licence photos and dropped in onDestroy.
        if (ocrApi == null) {
            ocrApi = VLCardAPI.a();
            if (ocrApi.a(this) != 0) {
                ocrApi.c();
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBar(this);
        }
        // Posting defers showHelp until the view hierarchy is attached, since showHelpView shows a
        // popup positioned against mLayout, which needs an attached window.
        mViewGroup.post(new Runnable() {

            @Override
            public void run() {
                presenter.showHelp();
            }
        });
        initView();
    }

    private void initView() {
        carVinLL.setVisibility(View.VISIBLE);
        carVinLine.setVisibility(View.VISIBLE);
        actionBar.setTitleText("填写车辆信息");
        mNext.setText("下一步");
        // These three preferences start at 0 for each visit; saveVehicleInfo later reads carType
        // and accountHolderType, and no code in this class writes them to any other value, so a
        // passenger car and a personal holder result unless another screen changes them.
        PreferenceUtil.putInt(LeSuTongApplication.getInstance(), "applyType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getInstance(), "carType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getInstance(), "accountHolderType", 0);
        orderInfo = (BatchApplyCardOrderInfo) this.getIntent()
                .getSerializableExtra("batchApplyCardOrderInfo");
        // The order actually used is the cached one, so changes made here are visible to other
        // screens through OrderInfoCache.setOrderInfo below.
        orderInfo = OrderInfoCache.getOrderInfo();
        vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("applyVehicleInfo");
        vehiclePosition = getIntent().getIntExtra("applyVehiclePosition", -1);
        // An edited vehicle becomes the order's current vehicleInfo, so the field copies further
        // down read from it.
        if (vehicleInfo != null) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }
        // Created up front because the next button and saveVehicleInfo read and write plateNumber
        // and plateColor on it without a null check.
        if (orderInfo.applyCardInfo.plateCheckResult == null) {
            orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();
        }

        OrderInfoCache.setOrderInfo(orderInfo);

        mHint.setText(getResources().getText(R.string.online_apply_card_car_title));
        updateCarColorView();
        // Restores both pass flags from the order, so a check passed on an earlier visit is not
        // repeated unless the form values change.
        recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus
                .vehicleLicenseRecognitionCheckStatus;
        vehicleCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus
                .vehicleLicenseCheckCheckStatus;
        // Restore branch for editing an existing vehicle: each stored photo URL is kept and its
        // view shows a fixed local resource rather than the remote image; a filled URL is what
        // refreshNextButton counts as a supplied photo.
        if (vehicleInfo != null) {
            photoUrl = vehicleInfo.vehicleImage;
            if (StringUtil.isNotEmpty(photoUrl)) {
                photoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
                mPhoto.setImageURI(photoUri);
            }
            positivePhotoUrl = vehicleInfo.vehicleLicense.vehicleLicenseSideA;
            if (StringUtil.isNotEmpty(positivePhotoUrl)) {
                positivePhotoUri = Uri
                        .parse("res://com.ralvano.etc2mobile/2131231573");
                mPhotoPositive.setImageURI(positivePhotoUri);
            }
            reversePhotoUrl = vehicleInfo.vehicleLicense.vehicleLicenseSideB;
            if (StringUtil.isNotEmpty(reversePhotoUrl)) {
                reversePhotoUri = Uri
                        .parse("res://com.ralvano.etc2mobile/2131231573");
                mPhotoReverse.setImageURI(reversePhotoUri);
            }
            String carNo = vehicleInfo.vehicleLicense.licensePlateNumber;
            if (StringUtil.isNotEmpty(carNo.toUpperCase())) {
                mCarNo.setText(carNo.toUpperCase());
            }
            // Upper-cases the plate when the field loses focus; the empty check stops an empty
            // field from being rewritten.
            mCarNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && StringUtil
                            .isNotEmpty(mCarNo.getText().toString().toUpperCase())) {
                        mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                    }
                }
            });
            String carUser = vehicleInfo.vehicleLicense.vehicleOwner;
            if (StringUtil.isNotEmpty(carUser)) {
                mCarUser.setText(carUser);
            }
            String carVin = vehicleInfo.vehicleLicense.vin;
            if (StringUtil.isNotEmpty(carVin)) {
                vin = carVin;
                mCarVin.setText(vin);
            }
            // Same focus-loss upper-casing for the VIN field; both listeners are registered only
            // inside this restore branch.
            mCarVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && StringUtil.isNotEmpty(mCarVin.getText().toString())) {
                        mCarVin.setText(mCarVin.getText().toString().toUpperCase());
                    }
                }
            });
        }
        // Extra licence fields without inputs are copied from the order so saveVehicleInfo writes
        // them back unchanged, unless showOcrResult replaces them with recognised values first.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
            typeOfVehicle = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
        }
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
            addressOfOwner = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner;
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
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin)) {
            vin = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin;
        }
        // Listeners are added after the fields are prefilled, and refreshNextButton is called once
        // directly so the button state matches the restored values.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);
        mCarVin.addTextChangedListener(textWatcher);
        refreshNextButton();
    }

    @TargetApi(16)
    private void refreshNextButton() {
        if (StringUtil.isNotEmpty(mCarColor.getText().toString()) &&
                StringUtil.isNotEmpty(photoUrl) &&
                StringUtil.isNotEmpty(mCarNo.getText().toString()) &&
                StringUtil.isNotEmpty(mCarUser.getText().toString()) &&
                StringUtil.isNotEmpty(mCarVin.getText().toString()) &&
                StringUtil.isNotEmpty(positivePhotoUrl) && StringUtil.isNotEmpty(reversePhotoUrl)) {
            mNext.setEnabled(true);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mNext.setEnabled(false);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    /**
     * Shows the icon and name for the vehicle's colour using index pairs BLUE 0, YELLOW 1, BLACK
     * 2, WHITE 3, GREENWHITE 4, GREENYELLOW 5; with no vehicle, index 0 is shown, and an unmatched
     * colour leaves the views unchanged.
     */
    private void updateCarColorView() {
        if (null == vehicleInfo) {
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
        // Help overlay started from onCreate and from the action bar item with id 5 (both through
        // presenter.showHelp).
        PopupUtil.createPopup(app, R.layout.shade_apply_card_car)
                .showAtLocation(mLayout, Gravity.LEFT, 0, 0);
    }

    @Override
    public void getSheetItem(final String extraText, final int position, final int sheetType) {
        switch (sheetType) {
            // 车牌颜色
            case 1003:
                // The colour entries at index 3 and 2, which updateCarColorView pairs with WHITE
                // and BLACK, are refused with a toast and the shown colour is kept.
                if (extraText.equals(ApplyCardPresenter2.COLOR_NAMES[3])) {
                    ToastUtil.showToast(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                } else if (extraText.equals(ApplyCardPresenter2.COLOR_NAMES[2])) {
                    ToastUtil.showToast(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                } else {
                    mCarColor.setText(extraText);
                    // position is the menu index, valid here because the colour menu is built from
                    // COLOR_ICONS and COLOR_NAMES in the same order.
                    mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[position]);
                    refreshNextButton();
                }
                break;
            // 车辆照片
            case 1001:
                // The presenter decides what the chosen label means, such as camera or gallery,
                // and later answers with showPhoto and getPhotoUrl.
                presenter.handleVehiclePhotoItem(this, extraText);
                break;
            default:
                break;
        }
    }

    @Override
    public void getPhotoUrl(final String url) {
        photoUrl = url;
        refreshNextButton();
    }

    @Override
    public void showPhoto(final Uri uri) {
        photoUri = uri;
        mPhoto.setImageURI(uri);
    }

    @Override
    public void showCheckResult(final boolean result) {
        if (result) {
            vehicleCheckPassed = true;
        }
    }

    @Override
    public void showHintDialog(final String message) {
        showHintAlert(message);
    }

    @Override
    public void showPhoto(final Uri uri, final int sheetType) {
        switch (sheetType) {
            case 1004:
                positivePhotoUri = uri;
                mPhotoPositive.setImageURI(uri);
                if (OrderInfoCache.getConfigInfo().vehicleLicenseRecognition) {
                    recognitionPassed = false;
                }
                break;
            case 1005:
                reversePhotoUri = uri;
                mPhotoReverse.setImageURI(uri);
                break;
            default:
                break;
        }
        refreshNextButton();
    }

    @Override
    public void getSheetItem(final String extraText, final int sheetType) {
        switch (sheetType) {
            case 1004:
                presenter.handleLicensePhotoItem(this, extraText, sheetType);
                break;
            case 1005:
                presenter.handleLicensePhotoItem(this, extraText, sheetType);
                break;
            default:
                break;
        }
    }

    @Override
    public void getPhotoUrl(final String url, final int sheetType) {
        switch (sheetType) {
            case 1004:
                positivePhotoUrl = url;
                break;
            case 1005:
                reversePhotoUrl = url;
                break;
            default:
                break;
        }
        refreshNextButton();
    }

    /**
     * Copies recognised values by fixed array positions 1, 3, 4, 6, 8 and 9 into the fields
     * saveVehicleInfo writes to the licence; the array must have at least ten entries.
     */
    public void showOcrResult(final String[] result) {
        recognitionPassed = true;
        typeOfVehicle = result[1];
        addressOfOwner = result[3];
        brandCode = result[4];
        engineNo = result[6];
        issueDate = result[8];
        useType = result[9];

        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void showNewOcrResult(final List<String> plateinfo) {
        recognitionPassed = true;
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                showPlateConfirmDialog(plateinfo);
            }
        });
    }

    @Override
    public void doInCheck(final boolean flag, final String vin) {
        if (flag) {
            this.vin = vin;
            Intent intent = new Intent(this
                    , ApplyCardAccountTJActivity.class);
            intent.putExtra("batchApplyCardOrderInfo", orderInfo);
            intent.putExtra("isTJGH",true);
            startActivity(intent);
            saveVehicleInfo();
        }
    }

    /**
     * Offers recognised values: positions 0 and 2 are shown as plate and owner, position 6 is
     * taken as the VIN. Cancel discards them; confirm fills the fields, which fires InputWatcher
     * and refreshes next. The dialog cannot be dismissed any other way.
     */
    private void showPlateConfirmDialog(final List<String> plateInfo) {
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        View vv = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) vv.findViewById(R.id.tv_code))
                .setText("车牌号：" + plateInfo.get(0) + "\n机动车所有人："
                        + plateInfo.get(2));
        vv.findViewById(R.id.button_c).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                ad.dismiss();
            }
        });
        vv.findViewById(R.id.button_p).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                ad.dismiss();
                mCarNo.setText(plateInfo.get(0));
                mCarUser.setText(plateInfo.get(2));
                vin = plateInfo.get(6);
                // An empty or null recognised VIN leaves the VIN field as typed and sets the
                // compared vin to an empty string.
                if (vin != null && !vin.isEmpty()) {
                    mCarVin.setText(vin);
                } else {
                    vin = "";
                }
            }
        });
        ad.setView(vv);
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    private void showHintAlert(final String message) {
        // Reuses the recognition alert layout for a message with two buttons: close, or dismiss
        // and open MainActivity's order list with argument 0.
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        View vv = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) vv.findViewById(R.id.tv_title)).setText("提示信息");
        ((TextView) vv.findViewById(R.id.tv_code)).setText(message);
        Button cancle = (Button) vv.findViewById(R.id.button_c);
        cancle.setText("关闭");
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                ad.dismiss();
            }
        });
        Button pass = (Button) vv.findViewById(R.id.button_p);
        pass.setText("查看订单");
        pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                ad.dismiss();
                startActivity(MainActivity.orderListIntent(ApplyEditCarInfoTJActivity.this, 0));
            }
        });
        ad.setView(vv);
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    @Override
    public void onActionBarClick(final View view, final int id) {
        super.onActionBarClick(view, id);
        // Action bar item 5 reopens the help overlay; other ids are handled only by the base
        // class.
        if (id == 5) {
            presenter.showHelp();
        }
    }

    @OnClick({R.id.car_color, R.id.next, R.id.rlayout_uploadimage, R.id.rlayout_uploadimage_cardpositive,
            R.id.rlayout_uploadimage_cardreverse})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.car_color:
                // The "carLicensePhoto" flag is written before each menu is shown because the item
                // click handler and onActivityResult read it to choose between the vehicle
                // handlers (false) and the licence handlers (true).
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", false);
                showPhotoSheet(1003);
                break;
            case R.id.next: {
                if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                    // Upper-cases the plate in place before validation, so the validators and the
                    // check see the same text that is saved later.
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }
                if (PlateValidator.isPlateNumber(mCarNo.getText().toString())
                        && PlateValidator.isVin(mCarVin.getText().toString())) {
                    if (!PlateValidator.isPlateColorMatched(mCarNo.getText().toString(), mCarColor.getText().toString())) {
                        Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Without an earlier pass, a remote check is started and doInCheck
                        // continues the flow when it succeeds. The empty string is passed in the
                        // same slot in both calls.
                        if (!vehicleCheckPassed) {
                            presenter.checkVehicle(mCarUser.getText().toString(), orderInfo,
                                    colorToCode(mCarColor.getText().toString()), mCarNo.getText()
                                            .toString().toUpperCase(), "", mCarVin.getText()
                                            .toString().toUpperCase());
                        } else {
                            // A pass is reused only if plate, colour code and VIN all equal what
                            // was last checked; for example, after a check for a BLUE plate,
                            // switching the colour to 黄色 gives "YELLOW", which differs from the
                            // stored "BLUE", so the check runs again.
                            boolean flag = StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateNumber,
                                    mCarNo.getText().toString().toUpperCase())
                                    && StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateColor,
                                    colorToCode(mCarColor.getText().toString()))
                                    && StringUtil.isEqual(vin, mCarVin.getText().toString().toUpperCase());
                            if (flag) {
                                saveVehicleInfo();
                                Intent intent = new Intent(this, ApplyCardAccountTJActivity
                                        .class);
                                intent.putExtra("batchApplyCardOrderInfo", orderInfo);
                                intent.putExtra("isTJGH",true);
                                startActivity(intent);
                            } else {
                                presenter.checkVehicle(mCarUser.getText().toString(), orderInfo,
                                        colorToCode(mCarColor.getText().toString()), mCarNo
                                                .getText().toString().toUpperCase(), ""
                                        , mCarVin.getText().toString().toUpperCase());
                            }
                        }
                    }
                } else {

                    // Both tests run separately so that a bad plate and a bad VIN each get their
                    // own toast.
                    if (!PlateValidator.isPlateNumber(mCarNo.getText().toString())) {
                        ToastUtil.showToast(this, "车牌号填写有误，请重新填写！");
                    }
                    if (!PlateValidator.isVin(mCarVin.getText().toString())) {
                        ToastUtil.showToast(this, "车辆识别代号填写有误，请重新填写！");
                    }
                }
                break;
            }
            case R.id.rlayout_uploadimage:
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", false);
                showPhotoSheet(1001);
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", true);
                showPhotoSheet(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                PreferenceUtil.putBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto", true);
                showPhotoSheet(1005);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the form into the order's current vehicleInfo, makes that the only entry in
     * vehicleInfoList, saves the cache, then gives the order and this screen fresh empty vehicle
     * objects. Later writes to vehicleInfo therefore no longer reach the saved entry.
     */
    private void saveVehicleInfo() {
        if (vehiclePosition != -1) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }
        if (StringUtil.isNotEmpty(photoUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleImage = photoUrl;
        }
        // carType 1 means truck; every other value, including the 0 set in initView, gives a
        // passenger car.
        if (PreferenceUtil.getInt(LeSuTongApplication.getInstance(), "carType") == 1) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        } else {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        }
        String carColor = mCarColor.getText().toString();
        // Colour text maps to the enum; yellow, blue, green-white and green-yellow also set
        // licence carType to "01", "02", "52" and "51", while white and black leave carType
        // unchanged, and unmatched text changes nothing.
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
        // Check results and the current config switches are stored together, so later steps can
        // see both whether a check ran and whether it was required.
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus =
                recognitionPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus =
                vehicleCheckPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus =
                OrderInfoCache.getConfigInfo().vehicleLicenseRecognition;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus =
                OrderInfoCache.getConfigInfo().vehicleLicenseCheck;
        if (StringUtil.isNotEmpty(positivePhotoUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA =
                    positivePhotoUrl;
        }
        if (StringUtil.isNotEmpty(reversePhotoUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = reversePhotoUrl;
        }
        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber =
                    mCarNo.getText().toString().toUpperCase();
        }
        if (StringUtil.isNotEmpty(mCarUser.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser
                    .getText()
                    .toString();
            // The owner is also copied into the first list entry, although the list is cleared and
            // refilled at the end of this method.
            if (orderInfo.applyCardInfo.vehicleInfoList != null
                    && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
                orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner =
                        mCarUser.getText().toString();
            }
        }
        if (StringUtil.isNotEmpty(mCarVin.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin = mCarVin
                    .getText()
                    .toString()
                    .toUpperCase();
            vin = mCarVin.getText().toString().toUpperCase();
        }
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner = addressOfOwner;
        orderInfo.applyCardInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType = useType;
        // accountHolderType 0 makes both licence owner and account holder personal, 1 makes both
        // enterprise; any other value leaves both as they were.
        int type = PreferenceUtil.getInt(LeSuTongApplication.getInstance(), "accountHolderType");
        if (type == 0) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType =
                    VehicleLicenseInfo.OwnerType.PERSONAL;
            orderInfo.applyCardInfo.accountHolderInfo.type =
                    AccountHolderInfo.AccountHolderType.PERSONAL;
        } else if (1 == type) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType =
                    VehicleLicenseInfo.OwnerType.ENTERPRISE;
            orderInfo.applyCardInfo.accountHolderInfo.type =
                    AccountHolderInfo.AccountHolderType.ENTERPRISE;
        }

        // Stored plate and colour code are what the next button compares against to decide whether
        // a passed check still applies.
        orderInfo.applyCardInfo.plateCheckResult.plateNumber =
                mCarNo.getText().toString().toUpperCase();
        orderInfo.applyCardInfo.plateCheckResult.plateColor =
                colorToCode(mCarColor.getText().toString());

        orderInfo.applyCardInfo.vehicleInfoList.clear();
        orderInfo.applyCardInfo.vehicleInfoList.add(orderInfo.applyCardInfo.vehicleInfo);
        OrderInfoCache.saveOrderInfo(this);
        orderInfo.applyCardInfo.vehicleInfo = new VehicleInfo();
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        vehicleInfo = new VehicleInfo();
    }

    private void showPhotoSheet(final int sheetType) {
        // Colour menus show icons next to the names; other menus are text only. A click looks up
        // the label again through getSheetItems and routes it by the "carLicensePhoto" flag.
        actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        if (sheetType == 1003) {
            actionSheet.addItems(ApplyCardPresenter2.COLOR_ICONS,
                    getSheetItems(sheetType));
        } else {
            actionSheet.addItems(getSheetItems(sheetType));
        }
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {

            @Override
            public void onItemClick(final int itemPosition) {
                if (PreferenceUtil.getBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto")) {
                    presenter.selectLicenseSheetItem(getSheetItems(sheetType)[itemPosition], sheetType);
                } else {
                    presenter.selectSheetItem(getSheetItems(sheetType)[itemPosition], itemPosition, sheetType);
                }
            }
        });
        actionSheet.showMenu();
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
        // Blanks all three previews while the screen is hidden; onResume puts them back from the
        // Uri fields.
        mPhoto.setImageURI((Uri) null);
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // After every requested permission is granted, the request code selects which menu label
        // to replay: 2003 and 2005 for the front licence (sheet 1004), 2006 and 2007 for the back
        // (1005), and 1004 and 1005 for the vehicle photo items at positions 1 and 0. A denied
        // request does nothing.
        if (PermissionHelper.isAllGranted(this, requestCode, permissions, grantResults)) {
            switch (requestCode) {
                case 2003:
                    presenter.handleLicensePhotoItem(this, PhotoSheetItems.POSITIVE_ITEMS[1],
                            1004);
                    break;
                case 1004: {
                    presenter.handleVehiclePhotoItem(this, ApplyCardPresenter2.PHOTO_ITEMS[1]);
                    break;
                }
                case 1005: {
                    presenter.handleVehiclePhotoItem(this, ApplyCardPresenter2.PHOTO_ITEMS[0]);
                    break;
                }
                case 2005:
                    presenter.handleLicensePhotoItem(this, PhotoSheetItems.POSITIVE_ITEMS[0],
                            1004);
                    break;
                case 2006:
                    presenter.handleLicensePhotoItem(this, PhotoSheetItems.REVERSE_ITEMS[1],
                            1005);
                    break;
                case 2007:
                    presenter.handleLicensePhotoItem(this, PhotoSheetItems.REVERSE_ITEMS[0],
                            1005);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The flag written on the last tap decides whether this result is a licence photo, which
        // also gets the order number and the recognition API, or a vehicle photo.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getInstance(), "carLicensePhoto")) {
            presenter
                    .handleLicenseActivityResult(this, requestCode, resultCode, data, orderInfo.orderNo, ocrApi);
        } else {
            presenter.handleActivityResult(requestCode, resultCode, data, orderInfo.orderNo);
        }
    }

    /**
     * Shared by the plate, owner and VIN fields so any edit re-evaluates the next button.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(final Editable text) {
            refreshNextButton();
        }

        @Override
        public void beforeTextChanged(final CharSequence text, final int start, final int count,
                                      final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence text, final int start, final int before,
                                  final int count) {

        }
    }

    /**
     * Label sets per sheet type; photo menus switch to their "uploaded" variant once a URL is
     * stored. Unknown types give null, which the callers here never pass.
     */
    private String[] getSheetItems(final int sheetType) {
        switch (sheetType) {
            // 车牌颜色
            case 1003: {
                return ApplyCardPresenter2.COLOR_NAMES;
            }
            // 车辆照片
            case 1001: {
                if (StringUtil.isEmpty(photoUrl)) {
                    return ApplyCardPresenter2.PHOTO_ITEMS;
                } else {
                    return ApplyCardPresenter2.PHOTO_ITEMS_UPLOADED;
                }
            }
            // 行驶证正面
            case 1004: {
                if (StringUtil.isEmpty(positivePhotoUrl)) {
                    return PhotoSheetItems.POSITIVE_ITEMS;
                } else {
                    return PhotoSheetItems.POSITIVE_ITEMS_UPLOADED;
                }
            }
            // 行驶证反面
            case 1005: {
                if (StringUtil.isEmpty(reversePhotoUrl)) {
                    return PhotoSheetItems.REVERSE_ITEMS;
                } else {
                    return PhotoSheetItems.REVERSE_ITEMS_UPLOADED;
                }
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Turns the displayed colour name into the code used for the vehicle check and
     * plateCheckResult; unmatched text gives "", which cannot equal a stored code unless that code
     * is empty too.
     */
    private String colorToCode(final String color) {
        if ("蓝色".equals(color)) {
            return "BLUE";
        }
        if ("黄色".equals(color)) {
            return "YELLOW";
        }
        if ("绿色".equals(color)) {
            return "GREEN";
        }
        if ("白色".equals(color)) {
            return "WHITE";
        }
        if ("黑色".equals(color)) {
            return "BLACK";
        }
        if ("绿白".equals(color)) {
            return "GREENWHITE";
        }
        if ("绿黄".equals(color)) {
            return "GREENYELLOW";
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls c() on the instance and clears the field so it is not used after the activity
        // ends.
        if (ocrApi != null) {
            ocrApi.c();
            ocrApi = null;
        }
    }
}
