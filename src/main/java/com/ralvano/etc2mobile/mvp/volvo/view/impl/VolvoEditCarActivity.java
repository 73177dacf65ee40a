/*
 * Screen for entering one vehicle's plate colour, plate number, owner name, vehicle photo and both
 * sides of its vehicle licence while filling in a card-application order, then checking the data
 * and moving on to the account-holder page. The order is the one held by OrderInfoCache.
 * initScreenData copies saved values into the views and fields, and the presenter's view callbacks
 * update those fields as photos upload, recognition finishes or the vehicle check answers.
 * saveVehicleInfo then writes everything back into the order and saves it. Menus and their
 * callbacks are keyed by request codes: 1001 vehicle photo, 1003 plate colour, 1004 licence front,
 * 1005 licence back. The stored boolean preference "carLicensePhoto", written in onClick before
 * each menu opens, decides whether a menu pick and a later activity result go to the presenter's
 * licence handlers or its general ones.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import app.presenter3.ApplyCardPresenter2;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccount2Activity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoEditCarPresenter;
import com.ralvano.etc2mobile.mvp.volvo.presenter.impl.VolvoEditCarPresenterImpl;
import com.ralvano.etc2mobile.mvp.volvo.view.VolvoEditCarView;
import com.ralvano.etc2mobile.util.PlateValidator;
import app.util.DebugLog;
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
 * Activity half of the pair with VolvoEditCarPresenterImpl. The Next button is enabled only while
 * the colour label, plate, owner and both licence-side URLs are non-empty, and that rule is
 * re-evaluated after uploads, colour picks and edits of the two text fields.
 */
@SuppressLint("NonConstantResourceId")
public class VolvoEditCarActivity extends BaseMvpActivity<VolvoEditCarPresenter> implements VolvoEditCarView {

    @BindView(R.id.content_view)
    ViewGroup mViewGroup;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.textview_uploadimage_title)
    TextView mHint;
    @BindView(R.id.rlayout_uploadimage)
    RelativeLayout mLayout;
    @BindView(R.id.imageview_uploadimage_photo)
    SimpleDraweeView mPhoto;
    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;
    @BindView(R.id.text_car_color)
    TextView mCarColor;
    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;
    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;
    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;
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
     * Server URL of the uploaded vehicle photo. Empty means none yet, which makes getPhotoOptions
     * offer the not-uploaded item set for code 1001.
     */
    private String vehicleImageUrl = "";
    /**
     * Local images are kept as Uris so onResume can show them again after onStop has cleared the
     * views.
     */
    private Uri photoUri;
    /**
     * The order being edited; after initScreenData it is the object returned by
     * OrderInfoCache.getOrderInfo.
     */
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * Vehicle passed in under "applyVehicleInfo". When it is null, the colour shows index 0, no
     * fields are pre-filled and no focus listener is attached to the plate field.
     */
    private VehicleInfo vehicleInfo;
    private final ButtonStateWatcher textWatcher = new ButtonStateWatcher();
    /**
     * Uploaded URLs of the licence front (1004) and back (1005); both must be non-empty for Next
     * to be enabled.
     */
    private String licenseSideAUrl = "";
    private String licenseSideBUrl = "";
    private Uri positivePhotoUri;
    private Uri reversePhotoUri;
    /**
     * Licence fields that are not on screen. They are filled from the existing order in
     * initScreenData or from showOcrResult, and saveVehicleInfo writes them into the order
     * unconditionally.
     */
    private String typeOfVehicle = "";
    private String addressOfOwner = "";
    private String brandCode = "";
    private String engineNo = "";
    private String issueDate = "";
    private String useType = "";
    /**
     * Set only by a successful doInCheck, and written to the order only when non-empty.
     */
    private String vin = "";

    /**
     * Index received under "applyVehiclePosition". -1 means none was passed; any other value makes
     * saveVehicleInfo write into the passed vehicle object.
     */
    private int vehiclePosition;
    /**
     * Whether the vehicle check has passed. Once true, Next skips the server check as long as the
     * plate number and colour code still equal those stored in plateCheckResult.
     */
    private boolean licenseCheckPassed = false;
    /**
     * Whether licence recognition has passed. A new licence-front photo resets it while the
     * recognition switch is on.
     */
    private boolean recognitionPassed = false;
    /**
     * Created once in onCreate and released in onDestroy; handed to the presenter together with
     * licence activity results.
     */
    private VLCardAPI ocrApi = null;

    @Override
    protected VolvoEditCarPresenter createPresenter() {
        return new VolvoEditCarPresenterImpl();
    }

    /**
     * The order goes under the key that initScreenData reads, though that method then takes the
     * cached order instead.
     */
    public static Intent getLaunchIntent(Context context, BatchApplyCardOrderInfo orderInfo) {
        return new Intent(context, VolvoEditCarActivity.class)
                .putExtra("batchApplyCardOrderInfo", orderInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any state code other than 0 leads to an immediate c() call and a log line. The reference
        // stays set, so onDestroy still reaches it.
        if (ocrApi == null) {
            ocrApi = VLCardAPI.a();
            int stateCode = ocrApi.a(this);
            if (stateCode != 0) {
                ocrApi.c();
                DebugLog.log("stateCode:======" + stateCode);
            }
        }

        //大于等于Android 4.4 透明手机状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatus(this);
        }

        // initScreenData reads the bound views, so it must run after super.onCreate has set the content
        // view.
        initScreenData();
    }

    /**
     * Resets the "applyType" and "carType" preferences to 0, loads the cached order, merges the
     * passed vehicle into it, fills views and fields, then attaches the text watcher and sets the
     * first button state. The order must already hold applyCardInfo with gbossInfo and a
     * vehicleInfo that carries a vehicleLicense, because these are read without null checks.
     */
    private void initScreenData() {
        actionBar.setTitleText("填写车辆信息");
        mNext.setText("下一步");

        //申请类型
        PreferenceUtil.putInt(LeSuTongApplication.getAppContext(), "applyType", 0);
        // With carType 0, saveVehicleInfo marks the vehicle as a passenger car unless the
        // preference holds 1 by the time Next is pressed.
        PreferenceUtil.putInt(LeSuTongApplication.getAppContext(), "carType", 0);
        //获取intent传递的信息
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
        // This replaces the value read from the intent, so the cached order is what the rest of
        // the screen edits.
        orderInfo = OrderInfoCache.getOrderInfo();

        vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("applyVehicleInfo");
        vehiclePosition = getIntent().getIntExtra("applyVehiclePosition", -1);
        // A passed vehicle becomes the order's current vehicle, so the licence values copied
        // further down come from it.
        if (vehicleInfo != null) orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;

        // Next compares against plateCheckResult, so it must exist before the first click.
        if (orderInfo.applyCardInfo.plateCheckResult == null) {
            orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();
        }
        // Writes the merged order back to the cache.
        OrderInfoCache.setOrderInfo(orderInfo);

        mHint.setText(getResources().getText(R.string.online_apply_card_car_title));

        updateCarColor();

        // Both check flags are restored from the order so checks passed on an earlier visit carry
        // over; saveVehicleInfo writes them back.
        recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
        licenseCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

        if (vehicleInfo != null) {
            vehicleImageUrl = vehicleInfo.vehicleImage;
            if (StringUtil.isNotEmpty(vehicleImageUrl)) {
                // A non-empty saved URL shows an image from the app's resources, not the uploaded
                // picture. The URL itself is kept, so the button rule and the menus treat the
                // photo as uploaded.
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
            // The plate is kept upper-case in the field and in every comparison and save.
            if (StringUtil.isNotEmpty(carNo.toUpperCase())) {
                mCarNo.setText(carNo.toUpperCase());
            }
            // 失去焦点时把车牌号转为大写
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

        // 保留订单中已有的行驶证信息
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

        // Watchers are added after the fields were filled, so filling them does not trigger
        // updates; updateNextButton is then called directly to set the first state.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);

        updateNextButton();
    }

    /**
     * The vehicle photo URL is not part of this rule. Example: colour shown, plate and owner
     * typed, front uploaded but back URL still empty gives a disabled button.
     */
    private void updateNextButton() {
        if (StringUtil.isNotEmpty(mCarColor.getText().toString())
                && StringUtil.isNotEmpty(mCarNo.getText().toString())
                && StringUtil.isNotEmpty(mCarUser.getText().toString())
                && StringUtil.isNotEmpty(licenseSideAUrl)
                && StringUtil.isNotEmpty(licenseSideBUrl)
        ) {
            mNext.setEnabled(true);
            Drawable drw = getResources().getDrawable(R.drawable.selector_button_green_gray);
            mNext.setBackground(drw);
        } else {
            mNext.setEnabled(false);
            Drawable drw = getResources().getDrawable(R.drawable.selector_button_green_gray);
            mNext.setBackground(drw);
        }
    }

    /**
     * Maps the vehicle colour to an index into COLOR_ICONS and COLOR_NAMES: BLUE 0, YELLOW 1,
     * BLACK 2, WHITE 3, GREENWHITE 4, GREENYELLOW 5. With no vehicle, index 0 is shown; any other
     * colour leaves both views untouched.
     */
    private void updateCarColor() {
        if (vehicleInfo == null) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
            return;
        }
        if (VehicleInfo.VehicleColor.BLUE == (vehicleInfo.vehicleColor)) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.YELLOW == (vehicleInfo.vehicleColor)) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[1]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[1]);
        } else if (VehicleInfo.VehicleColor.WHITE == (vehicleInfo.vehicleColor)) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[3]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[3]);
        } else if (VehicleInfo.VehicleColor.BLACK == (vehicleInfo.vehicleColor)) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[2]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[2]);
        } else if (VehicleInfo.VehicleColor.GREENWHITE == (vehicleInfo.vehicleColor)) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[4]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[4]);
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == (vehicleInfo.vehicleColor)) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[5]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[5]);
        }
    }

    @Override
    public void showHelpView() {
        // The help overlay is anchored at the vehicle-photo layout.
        PopupUtil.createPopup(app, R.layout.shade_apply_card_car).showAtLocation(mLayout, Gravity.LEFT, 0, 0);
    }

    @Override
    public void showPhoto(Uri uri) {
        // Kept so onResume can restore the image after onStop cleared it.
        photoUri = uri;
        mPhoto.setImageURI(uri);
    }

    @Override
    public void getPhotoUrl(String url) {
        // Once a URL is stored, the next menu for code 1001 offers the uploaded item set.
        vehicleImageUrl = url;
        updateNextButton();
    }

    @Override
    public void getSheetItem(String sheetItem, int which, int requestCode) {
        switch (requestCode) {
            case 1001:
                presenter.onVehiclePhotoItemSelected(VolvoEditCarActivity.this, sheetItem);
                break;
            case 1003:
                // The two rejected entries are the ones updateCarColor pairs with WHITE (3) and
                // BLACK (2). Returning here keeps the previous colour on screen and the button
                // state unchanged.
                if (sheetItem.equals(ApplyCardPresenter2.COLOR_NAMES[3])) {
                    ToastUtil.showToast(VolvoEditCarActivity.this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                } else if (sheetItem.equals(ApplyCardPresenter2.COLOR_NAMES[2])) {
                    ToastUtil.showToast(VolvoEditCarActivity.this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                }
                mCarColor.setText(sheetItem);
                // Relies on COLOR_ICONS following the same order as COLOR_NAMES, as showPhotoSheet
                // lists them side by side.
                mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[which]);
                updateNextButton();
                break;
        }
    }

    @Override
    public void showCheckResult(boolean isPass, boolean isOwner) {
        // carOwner is stored on every result, while licenseCheckPassed can only be raised here, so
        // a failed check keeps an earlier pass.
        orderInfo.applyCardInfo.vehicleInfo.carOwner = isOwner;
        if (isPass) {
            licenseCheckPassed = true;
        }
    }

    @Override
    public void showHintDialog(String message) {
        showHintAlert(message);
    }

    @Override
    public void showPhoto(Uri uri, int requestCode) {
        // Only codes 1004 and 1005 change a photo, but the button is re-evaluated for any code.
        switch (requestCode) {
            case 1004:
                this.positivePhotoUri = uri;
                mPhotoPositive.setImageURI(uri);
                // 重新上传正面后需要重新识别
                if (OrderInfoCache.getConfigInfo().vehicleLicenseRecognition) {
                    recognitionPassed = false;
                }
                break;
            case 1005:
                reversePhotoUri = uri;
                mPhotoReverse.setImageURI(uri);
                break;
        }
        updateNextButton();
    }

    @Override
    public void getSheetItem(String sheetItem, int requestCode) {
        switch (requestCode) {
            case 1004:
                presenter.onLicensePhotoItemSelected(VolvoEditCarActivity.this, sheetItem, requestCode);
                break;
            case 1005:
                presenter.onLicensePhotoItemSelected(VolvoEditCarActivity.this, sheetItem, requestCode);
                break;
        }
    }

    @Override
    public void getPhotoUrl(String url, int requestCode) {
        // URLs are stored for codes 1004 and 1005 only; the button is re-checked in every case.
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
     * Expects at least ten entries. Indices 1, 3, 4, 6, 8 and 9 fill the hidden licence fields
     * that saveVehicleInfo later writes to the order.
     */
    public void showOcrResult(String[] scanResult) {
        recognitionPassed = true;
        typeOfVehicle = scanResult[1];
        addressOfOwner = scanResult[3];
        brandCode = scanResult[4];
        engineNo = scanResult[6];
        issueDate = scanResult[8];
        useType = scanResult[9];
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void showNewOcrResult(List<String> result) {
        recognitionPassed = true;
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                showRecognitionDialog(result);
            }
        });
    }

    @Override
    public void doInCheck(boolean isSucess, String vins) {
        if (isSucess) {
            vin = vins;
            saveVehicleInfo();
            gotoAccountPage();
        }
    }

    /**
     * Entry 0 of the list is read as the plate and entry 2 as the owner. Only the second button
     * copies them into the fields, which fires the text watcher and re-evaluates Next. Neither
     * back nor an outside touch closes this dialog.
     */
    private void showRecognitionDialog(List<String> scanResult) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView carNo = view.findViewById(R.id.tv_code);
        carNo.setText("车牌号：" + scanResult.get(0) + "\n" + "机动车所有人：" + scanResult.get(2));
        Button buttonOne = (Button) view.findViewById(R.id.button_c);
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buttonTwo = (Button) view.findViewById(R.id.button_p);
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mCarNo.setText(scanResult.get(0));
                mCarUser.setText(scanResult.get(2));
            }
        });
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reuses the recognition layout with a new title and button labels. Only outside touches are
     * disabled, so back can still close it.
     */
    private void showHintAlert(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText("提示信息");
        TextView hint = view.findViewById(R.id.tv_code);
        hint.setText(message);
        Button buttonOne = view.findViewById(R.id.button_c);
        buttonOne.setText("关闭");
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buttonTwo = view.findViewById(R.id.button_p);
        buttonTwo.setText("查看订单");
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the order list with argument 0.
                launch(MainActivity.orderListIntent(VolvoEditCarActivity.this, 0));
            }
        });
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onActionBarClick(View actionbar, int flag) {
        super.onActionBarClick(actionbar, flag);
        // Flag 5 opens the help overlay after the base class has handled the click.
        if (flag == 5) {
            presenter.showHelp();
        }
    }

    @OnClick({R.id.rlayout_uploadimage, R.id.car_color, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_color:
                // The flag must be stored before the menu opens, because uploadPhoto and
                // onActivityResult read it later to choose licence or general handling.
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", false);
                showPhotoSheet(1003);
                break;
            case R.id.rlayout_uploadimage:
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", false);
                showPhotoSheet(1001);
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showPhotoSheet(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showPhotoSheet(1005);
                break;
            case R.id.next:
                // The plate is upper-cased in the field first, so validation, colour matching and
                // the check all see the same text.
                if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }
                if (!PlateValidator.isValidPlateNumber(mCarNo.getText().toString())) {
                    if (!PlateValidator.isValidPlateNumber(mCarNo.getText().toString())) {
                        ToastUtil.showToast(this, "车牌号填写有误，请重新填写！");
                    }
                    return;
                }
                // The colour is compared here by its display label, while the check and
                // plateCheckResult use colorToCode.
                if (!PlateValidator.isPlateMatchColor(mCarNo.getText().toString(), mCarColor.getText().toString())) {
                    Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 已鉴权且车牌未改动时直接跳转，否则调用车辆信息鉴权接口
                if (licenseCheckPassed) {
                    // Example: typed 京a12345 with 蓝色 shown becomes 京A12345 and "BLUE". If
                    // plateCheckResult holds exactly those, the order is saved and the account
                    // page opens without a new check.
                    boolean isSame = (StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateNumber, mCarNo.getText().toString().toUpperCase())
                            && StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateColor, colorToCode(mCarColor.getText().toString())));
                    if (!isSame) {
                        presenter.checkVehicleInfo(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString()),
                                mCarNo.getText().toString().toUpperCase(), "", "");
                    } else {
                        saveVehicleInfo();
                        gotoAccountPage();
                    }
                } else {
                    presenter.checkVehicleInfo(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString()),
                            mCarNo.getText().toString().toUpperCase(), "", "");
                }
                break;
        }

    }

    /**
     * Copies every edited value into orderInfo.applyCardInfo.vehicleInfo, replaces vehicleInfoList
     * with that single vehicle and saves through OrderInfoCache. It then gives the order a fresh
     * empty vehicle, so it must run before gotoAccountPage.
     */
    private void saveVehicleInfo() {

        // With a passed position, the intent's vehicle object becomes the target, so the writes
        // below land on it.
        if (vehiclePosition != -1) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }

        //车辆图片
        if (StringUtil.isNotEmpty(vehicleImageUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleImage = vehicleImageUrl;
        }

        //车辆类型（小车、大车）
        if (PreferenceUtil.getInt(LeSuTongApplication.getAppContext(), "carType") == 1) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        } else {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        }

        //车辆颜色
        String carColor = mCarColor.getText().toString();
        // Only the labels listed here change the colour. White and black set no carType code, and
        // a label without a branch leaves the previous colour and carType as they were.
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

        // Both check flags and both config switches are copied every time, whatever their values.
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = licenseCheckPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseRecognition;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseCheck;

        //行驶证照片上传后的Url
        if (StringUtil.isNotEmpty(licenseSideAUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = licenseSideAUrl;
        }
        if (StringUtil.isNotEmpty(licenseSideBUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = licenseSideBUrl;
        }

        //保存车牌号
        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString().toUpperCase();
        }

        //保存车主姓名
        if (StringUtil.isNotEmpty(mCarUser.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();
            // The first entry of an existing list also gets the owner name.
            if (orderInfo.applyCardInfo.vehicleInfoList != null && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
                orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner = mCarUser.getText().toString();
            }
        }

        if (StringUtil.isNotEmpty(vin)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin = vin;
        }
        // Written even when empty, so the order ends up with empty strings wherever no value was
        // known.
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner = addressOfOwner;
        orderInfo.applyCardInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType = useType;

        //车主类型（企业、个人）
        int ACCOUNT_HOLDER_TYPE = PreferenceUtil.getInt(LeSuTongApplication.getAppContext(), "accountHolderType");
        if (ACCOUNT_HOLDER_TYPE == 0) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
            orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
        } else if (1 == ACCOUNT_HOLDER_TYPE) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.ENTERPRISE;
            orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.ENTERPRISE;
        }

        // These two values are what the Next shortcut compares against later.
        orderInfo.applyCardInfo.plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();
        orderInfo.applyCardInfo.plateCheckResult.plateColor = colorToCode(mCarColor.getText().toString());

        //保存此次编辑的车辆信息
        orderInfo.applyCardInfo.vehicleInfoList.clear();
        orderInfo.applyCardInfo.vehicleInfoList.add(orderInfo.applyCardInfo.vehicleInfo);
        OrderInfoCache.saveOrderInfo(this);

        //清空当前车辆信息
        orderInfo.applyCardInfo.vehicleInfo = new VehicleInfo();
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        vehicleInfo = new VehicleInfo();
    }

    /**
     * Turns a colour label into the code kept in plateCheckResult. Example: 绿白 gives "GREENWHITE",
     * and an unknown or empty label gives an empty string.
     */
    private String colorToCode(String desc) {
        if ("蓝色".equals(desc)) {
            return "BLUE";
        } else if ("黄色".equals(desc)) {
            return "YELLOW";
        } else if ("绿色".equals(desc)) {
            return "GREEN";
        } else if ("白色".equals(desc)) {
            return "WHITE";
        } else if ("黑色".equals(desc)) {
            return "BLACK";
        } else if ("绿白".equals(desc)) {
            return "GREENWHITE";
        } else if ("绿黄".equals(desc)) {
            return "GREENYELLOW";
        }
        return "";
    }

    private void gotoAccountPage() {
        // 0 opens ApplyCardAccountActivity and every other value opens ApplyCardAccount2Activity.
        // Both receive the order under the same key, with isBJBank false.
        int ACCOUNT_HOLDER_TYPE = PreferenceUtil.getInt(LeSuTongApplication.getAppContext(), "accountHolderType");

        if (ACCOUNT_HOLDER_TYPE == 0) {
            Intent intent = new Intent(VolvoEditCarActivity.this, ApplyCardAccountActivity.class);
            intent.putExtra("batchApplyCardOrderInfo", orderInfo);
            intent.putExtra("isBJBank", false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(VolvoEditCarActivity.this, ApplyCardAccount2Activity.class);
            intent.putExtra("batchApplyCardOrderInfo", orderInfo);
            intent.putExtra("isBJBank", false);
            startActivity(intent);
        }
    }

    /**
     * 显示选择菜单（车牌颜色或照片来源）
     */
    private void showPhotoSheet(int requestCode) {
        // Touching outside the menu closes it.
        ActionSheet actionSheet = new ActionSheet(VolvoEditCarActivity.this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        // Only the colour menu shows icons beside its labels.
        if (requestCode == 1003) {
            actionSheet.addItems(ApplyCardPresenter2.COLOR_ICONS, getPhotoOptions(requestCode));
        } else {
            actionSheet.addItems(getPhotoOptions(requestCode));
        }
        // The clicked index is resolved again through getPhotoOptions when the click happens.
        actionSheet.setItemClickListener(which -> uploadPhoto(requestCode, which));
        actionSheet.showMenu();
    }

    private void uploadPhoto(int requestCode, int which) {
        // The licence path passes the chosen label and request code; the general path also passes
        // the index.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.handleLicenseSheetItem(getPhotoOptions(requestCode)[which], requestCode);
        } else {
            presenter.handleSheetItem(getPhotoOptions(requestCode)[which], which, requestCode);
        }
    }

    /**
     * Each photo code offers a not-uploaded or uploaded item set, depending on whether its URL is
     * still empty. Unknown codes give null.
     */
    private String[] getPhotoOptions(int requestCode) {
        switch (requestCode) {
            case 1001:
                if (StringUtil.isEmpty(vehicleImageUrl)) {
                    return ApplyCardPresenter2.PHOTO_ITEMS;
                } else {
                    return ApplyCardPresenter2.PHOTO_ITEMS_UPLOADED;
                }
            case 1003:
                return ApplyCardPresenter2.COLOR_NAMES;
            case 1004:
                if (StringUtil.isEmpty(licenseSideAUrl)) {
                    return PhotoSheetItems.LICENSE_FRONT_ITEMS;
                } else {
                    return PhotoSheetItems.LICENSE_FRONT_ITEMS_UPLOADED;
                }
            case 1005:
                if (StringUtil.isEmpty(licenseSideBUrl)) {
                    return PhotoSheetItems.LICENSE_BACK_ITEMS;
                } else {
                    return PhotoSheetItems.LICENSE_BACK_ITEMS_UPLOADED;
                }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the images that onStop cleared, using the Uris stored by the photo callbacks.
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
        // Clearing the views here pairs with onResume, which shows them again from the stored
        // Uris.
        mPhoto.setImageURI((Uri) null);
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Nothing resumes unless PermissionHelper reports the request as granted.
        if (!PermissionHelper.isGranted(VolvoEditCarActivity.this, requestCode, permissions, grantResults)) {
            return;
        }
        // 授权后继续执行之前的拍照/选图操作
        switch (requestCode) {
            // 2003 and 2005 resume the licence front with items 1 and 0, and 2006 and 2007 resume
            // the back with items 1 and 0. Here 1004 and 1005 resume the vehicle photo with
            // PHOTO_ITEMS 1 and 0.
            case 2003:
                presenter.onLicensePhotoItemSelected(VolvoEditCarActivity.this, PhotoSheetItems.LICENSE_FRONT_ITEMS[1], 1004);
                break;
            case 1004:
                presenter.onVehiclePhotoItemSelected(VolvoEditCarActivity.this, ApplyCardPresenter2.PHOTO_ITEMS[1]);
                break;
            case 1005:
                presenter.onVehiclePhotoItemSelected(VolvoEditCarActivity.this, ApplyCardPresenter2.PHOTO_ITEMS[0]);
                break;
            case 2005:
                presenter.onLicensePhotoItemSelected(VolvoEditCarActivity.this, PhotoSheetItems.LICENSE_FRONT_ITEMS[0], 1004);
                break;
            case 2006:
                presenter.onLicensePhotoItemSelected(VolvoEditCarActivity.this, PhotoSheetItems.LICENSE_BACK_ITEMS[1], 1005);
                break;
            case 2007:
                presenter.onLicensePhotoItemSelected(VolvoEditCarActivity.this, PhotoSheetItems.LICENSE_BACK_ITEMS[0], 1005);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the flag stored by onClick. Only the licence path receives this activity and the
        // OCR object.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.handleLicenseActivityResult(this, requestCode, resultCode, data, orderInfo.orderNo, ocrApi);
        } else {
            presenter.handleActivityResult(requestCode, resultCode, data, orderInfo.orderNo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OCR object and clears the reference, so a repeated call does nothing.
        if (ocrApi != null) {
            ocrApi.c();
            ocrApi = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_edit_car_info;
    }

    /**
     * Shared by the plate and owner fields. Only afterTextChanged acts, re-evaluating Next after
     * each edit.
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
}
