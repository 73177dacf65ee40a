/*
 * Lets the user edit the vehicle on a batch card-application order: plate number, owner name,
 * plate colour and both vehicle-licence photos. When the checks pass, it hands the order on to the
 * next step. The order arrives as an intent extra, and its first listed vehicle seeds the form.
 * The presenter does the photo picking, upload, recognition and plate check, and reports back
 * through showPhoto, getPhotoUrl, showOcrResult, showCheckResult and doInCheck. Shared state lives
 * in fields: the uploaded photo URLs gate the Next button, two flags record whether recognition
 * and the plate check have passed, and a stored preference flag decides whether picker results go
 * to recognition or to the plain sheet handler. Pressing Next runs local plate checks, then either
 * asks the presenter to verify the plate or, when a matching earlier check exists, writes the form
 * back into the order and moves on.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.module.card.ActivityApplyEditCard_Hebei;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCarPresenter;
import app.presenter3.ApplyCardPresenter2;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCarPresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCarView;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telnero.VL.VLCardAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 修改车辆信息
 */
@SuppressLint("NonConstantResourceId")
public class ApplyEditCarInfoActivity extends BaseMvpActivity<ApplyCarPresenter> implements ApplyCarView {
    /**
     * Root container, used only to post recognition follow-up work onto the UI thread.
     */
    @BindView(R.id.content_view)
    ViewGroup mViewGroup;
    @BindView(R.id.next)
    Button mNext;

    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;
    /**
     * Icon of the chosen plate colour; it uses the same index into COLOR_ICONS as the displayed
     * name uses in COLOR_NAMES.
     */
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;
    /**
     * The displayed colour name is the only source of the plate colour for validation, the colour
     * code and the saved enum.
     */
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
    @BindView(R.id.text_user_type)
    TextView mUserType;

    /**
     * One watcher is shared by the plate and owner fields, so any edit to either re-evaluates the
     * Next button.
     */
    private final InputTextWatcher textWatcher = new InputTextWatcher();
    /**
     * Read from the launch intent in loadOrderInfo and mutated in place; saveVehicleInfo persists
     * it through OrderInfoCache.
     */
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * First vehicle of the order's list, or null when the list is null or empty; null makes
     * saveVehicleInfo build a fresh VehicleInfo.
     */
    private VehicleInfo selectedVehicle;
    /**
     * Images currently shown in the two photo views, kept so onResume can restore what onStop
     * clears.
     */
    private Uri positivePhotoUri;
    private Uri reversePhotoUri;
    /**
     * Uploaded URLs of the two licence sides. Both must be non-empty to enable Next, and an empty
     * value selects the first-photo menu instead of the retake menu.
     */
    private String positivePhotoUrl = "";
    private String reversePhotoUrl = "";
    /**
     * Licence fields with no input on this screen. They are seeded from the order's vehicle,
     * replaced by showOcrResult, and copied into the vehicle on save.
     */
    private String vehicleTypeText = "";//行驶证车类
    private String ownerAddress = "";//所有人地址
    private String brandCode = "";//厂牌型号
    private String engineNo = "";//发动机号码
    private String issueDate = "";//发证日期
    private String useType = "";//使用性质
    /**
     * Set only by doInCheck, and saved only when non-empty.
     */
    private String vin = "";//车辆识别代号
    /**
     * Both flags start from the order's stored check status and are written back into it by
     * saveVehicleInfo.
     */
    private boolean plateCheckPassed = false;//车牌号码核查状态：false未通过
    private boolean recognitionPassed = false;//车辆信息识别核查状态：false未通过
    /**
     * Recognition engine handle: created in onCreate, passed to the presenter with activity
     * results, and released in onDestroy.
     */
    private VLCardAPI ocrApi = null;

    /**
     * Plate numbers of the order's other vehicles; a plate found here blocks submission as a
     * duplicate.
     */
    private final HashSet<String> existingPlates = new HashSet<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_edit_car_info;
    }

    @Override
    public void showHelpView() {
    }

    @Override
    protected ApplyCarPresenter createPresenter() {
        return new ApplyCarPresenterImpl();
    }

    /**
     * Picks the screen for an order. A BatchApplyCardOrderInfo whose cardTypeNew is "17" opens
     * ActivityApplyEditCard_Hebei; anything else opens this activity. Both intents carry the order
     * under the key loadOrderInfo reads.
     */
    public static Intent getLaunchIntent(Context context, OrderInfo orderInfo) {
        boolean isNewRegionCard = false;

        if (orderInfo instanceof BatchApplyCardOrderInfo) {
            BatchApplyCardOrderInfo info = (BatchApplyCardOrderInfo) orderInfo;

            // TextUtils.equals treats a null cardTypeNew as not equal, so such orders stay on this
            // screen.
            isNewRegionCard = TextUtils.equals(info.cardTypeNew, "17");
        }

        if (isNewRegionCard) {
            return new Intent(context, ActivityApplyEditCard_Hebei.class)
                    .putExtra("batchApplyCardOrderInfo", orderInfo);
        } else {
            return new Intent(context, ApplyEditCarInfoActivity.class)
                    .putExtra("batchApplyCardOrderInfo", orderInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The engine is set up once per instance. When a(this) returns a non-zero code, c() is
        // called, and the handle is still kept in the field.
        if (ocrApi == null) {
            ocrApi = VLCardAPI.a();
            int errCode = ocrApi.a(this);
            if (errCode != 0) {
                ocrApi.c();
            }
        }

        // The status bar styling is applied only from KitKat upwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBar(this);
        }

        loadOrderInfo();
    }

    /**
     * Reads the order from the intent and seeds the form from it. The cast and the chained
     * accesses assume the extra is a BatchApplyCardOrderInfo with non-null applyCardInfo,
     * gbossInfo and check status.
     */
    private void loadOrderInfo() {
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");

        // Only the first vehicle is edited here; any further vehicles only add their plates to the
        // duplicate set.
        if (orderInfo.applyCardInfo.vehicleInfoList != null && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
            selectedVehicle = orderInfo.applyCardInfo.vehicleInfoList.get(0);
        }

        existingPlates.clear();
        // The null test sits in the loop condition, so a null list leaves the set empty.
        for (int i = 0; orderInfo.applyCardInfo.vehicleInfoList != null && i < orderInfo.applyCardInfo.vehicleInfoList.size(); i++) {
            existingPlates.add(orderInfo.applyCardInfo.vehicleInfoList.get(i).vehicleLicense.licensePlateNumber);
        }

        // The selected vehicle's own plate is taken out so it can be resubmitted unchanged. For
        // example, with plates A1 and B2 and A1 selected, only B2 counts as a duplicate.
        if (selectedVehicle != null) {
            orderInfo.applyCardInfo.vehicleInfo = selectedVehicle;
            existingPlates.remove(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        }

        // Guarantees a result object, because checkAndSubmit and saveVehicleInfo read and write
        // its plateNumber and plateColor without null checks.
        if (orderInfo.applyCardInfo.plateCheckResult == null) {
            orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();
        }

        OrderInfoCache.setOrderInfo(orderInfo);
        updateCarColorView();
        // Restoring both statuses lets a plate that was verified earlier skip the check on Next.
        recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
        plateCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

        if (selectedVehicle != null) {
            // An existing side URL counts as already uploaded and helps enable Next. The view
            // shows a fixed camera_bg5 drawable instead of loading the remote image.
            positivePhotoUrl = selectedVehicle.vehicleLicense.vehicleLicenseSideA;

            if (StringUtil.isNotEmpty(positivePhotoUrl)) {
                positivePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/" + R.drawable.camera_bg5);
                mPhotoPositive.setImageURI(positivePhotoUri);
            }

            reversePhotoUrl = selectedVehicle.vehicleLicense.vehicleLicenseSideB;

            if (StringUtil.isNotEmpty(reversePhotoUrl)) {
                reversePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/" + R.drawable.camera_bg5);
                mPhotoReverse.setImageURI(reversePhotoUri);
            }

            String licensePlateNumber = selectedVehicle.vehicleLicense.licensePlateNumber;

            // Assumes the stored plate is non-null; it is shown upper-cased.
            if (StringUtil.isNotEmpty(licensePlateNumber.toUpperCase())) {
                mCarNo.setText(licensePlateNumber.toUpperCase());
            }

            // The upper-casing focus listener is attached only when a vehicle was preselected.
            mCarNo.setOnFocusChangeListener((v, hasFocus) -> uppercasePlateOnFocusLost(v, hasFocus));

            String vehicleOwner = selectedVehicle.vehicleLicense.vehicleOwner;

            if (StringUtil.isNotEmpty(vehicleOwner)) {
                mCarUser.setText(vehicleOwner);
            }
        }

        // Only non-empty stored values replace the empty-string defaults, so these fields never
        // become null here.
        if (orderInfo.applyCardInfo.vehicleInfo != null) {
            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
                this.vehicleTypeText = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
            }

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
                this.ownerAddress = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner;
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
        } else if (orderInfo.applyCardInfo.vehicleInfoList != null && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.typeOfVehicle)) {
                this.vehicleTypeText = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.typeOfVehicle;
            }

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.addressOfOwner)) {
                this.ownerAddress = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.addressOfOwner;
            }

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfoList.get(0).brandCode)) {
                this.brandCode = orderInfo.applyCardInfo.vehicleInfoList.get(0).brandCode;
            }

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.engineNo)) {
                this.engineNo = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.engineNo;
            }

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.issueDate)) {
                this.issueDate = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.issueDate;
            }

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.useType)) {
                this.useType = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.useType;
            }
        }

        // Stores the holder type as 0 for personal and 1 for enterprise; saveVehicleInfo reads it
        // back when no vehicle was preselected. Any other type leaves the stored value as it was.
        if (orderInfo != null && orderInfo.applyCardInfo.vehicleInfoList != null && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
            AccountHolderInfo.AccountHolderType holderType = orderInfo.applyCardInfo.accountHolderInfo.type;

            if (AccountHolderInfo.AccountHolderType.PERSONAL == holderType) {
                PreferenceUtil.putInt(LeSuTongApplication.getAppContext(), "accountHolderType", 0);
            } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE == holderType) {
                PreferenceUtil.putInt(LeSuTongApplication.getAppContext(), "accountHolderType", 1);
            }
        }

        // The watchers are attached after the fields are prefilled, so the setText calls above
        // trigger nothing; the button state is then computed once explicitly.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);
        updateNextButton();
    }

    /**
     * Upper-cases the plate when the field loses focus. The setText call fires the watcher, which
     * refreshes the Next button.
     */
    private void uppercasePlateOnFocusLost(View view, boolean hasFocus) {
        if (!hasFocus && StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            mCarNo.setText(mCarNo.getText().toString().toUpperCase());
        }
    }

    /**
     * Forwards only afterTextChanged, so the button state reflects the finished edit.
     */
    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //no action
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //no action
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButton();
        }
    }

    /**
     * Next is enabled only when plate, owner and both photo URLs are non-empty. Plate colour is
     * not part of this test.
     */
    private void updateNextButton() {
        if (StringUtil.isNotEmpty(mCarNo.getText().toString())
                && StringUtil.isNotEmpty(mCarUser.getText().toString())
                && StringUtil.isNotEmpty(positivePhotoUrl)
                && StringUtil.isNotEmpty(reversePhotoUrl)) {
            mNext.setEnabled(true);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mNext.setEnabled(false);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    /**
     * Maps the vehicle's colour enum onto the shared COLOR_ICONS and COLOR_NAMES arrays. The
     * indices don't follow declaration order: white uses 3 and black uses 2. With no vehicle,
     * index 0 is shown; a colour outside these six leaves the views as laid out.
     */
    private void updateCarColorView() {
        if (selectedVehicle == null) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
            return;
        }

        VehicleInfo.VehicleColor color = selectedVehicle.vehicleColor;

        if (VehicleInfo.VehicleColor.BLUE == color) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.YELLOW == color) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[1]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[1]);
        } else if (VehicleInfo.VehicleColor.WHITE == color) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[3]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[3]);
        } else if (VehicleInfo.VehicleColor.BLACK == color) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[2]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[2]);
        } else if (VehicleInfo.VehicleColor.GREENWHITE == color) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[4]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[4]);
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == color) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[5]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[5]);
        }
    }

    @Override
    public void showPhoto(Uri uri) {
        // no action
    }

    @Override
    public void showPhoto(Uri uri, int type) {
        // Type 1004 is side A and 1005 is side B, matching the values passed in onClick.
        switch (type) {
            case 1004://行驶证A面
                positivePhotoUri = uri;
                mPhotoPositive.setImageURI(uri);
                // A new side-A image clears recognitionPassed when recognition is switched on in
                // config, so the new image must be recognised before a save records it as passed.
                if (OrderInfoCache.getConfigInfo().vehicleLicenseRecognition) {
                    recognitionPassed = false;
                }
                break;
            case 1005://行驶证B面
                reversePhotoUri = uri;
                Glide.with(this)
                        .load(reversePhotoUri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mPhotoReverse);
                break;
            default:
                break;
        }

        // Only the shown image changes here; Next stays off until getPhotoUrl reports the uploaded
        // URL.
        updateNextButton();
    }

    /**
     * Handles picks from the plate-colour sheet (1003) and the 1001 sheet. The colour names at
     * indices 3 and 2 are refused with a toast and leave the colour unchanged. Any other pick sets
     * both the text and the icon at the same position.
     */
    @Override
    public void getSheetItem(String action, int position, int type) {
        if (type == 1003) {
            if (action.equals(ApplyCardPresenter2.COLOR_NAMES[3])) {
                ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                return;
            }

            if (action.equals(ApplyCardPresenter2.COLOR_NAMES[2])) {
                ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                return;
            }

            mCarColor.setText(action);
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[position]);
            updateNextButton();
        } else if (type == 1001) {
            // For 1001, the chosen label goes to the presenter with no local state change.
            presenter.onItemSelected(this, action);
        }
    }

    @Override
    public void getSheetItem(String action, int type) {// type == 1004 || 1005
        // Both licence sides go to the same presenter call, which tells them apart by type.
        switch (type) {
            case 1004:
                presenter.onPhotoItemSelected(this, action, type);
                break;
            case 1005:
                presenter.onPhotoItemSelected(this, action, type);
                break;
            default:
                break;
        }
    }

    /**
     * The URL is ignored here; only the button state is refreshed.
     */
    @Override
    public void getPhotoUrl(String url) {
        updateNextButton();
    }

    /**
     * Upload callback. It stores the URL for the side named by type, which gates Next and is later
     * written into the licence by saveVehicleInfo.
     */
    @Override
    public void getPhotoUrl(String url, int type) {
        switch (type) {
            case 1004: //行驶证A面
                positivePhotoUrl = url;
                break;
            case 1005: //行驶证B面
                reversePhotoUrl = url;
                break;
            default:
                break;
        }

        updateNextButton();
    }

    /**
     * Takes recognition output by fixed positions: 1 vehicle type, 3 owner address, 4 brand and
     * model, 6 engine number, 8 issue date and 9 use nature, so the array needs at least ten
     * entries. Plate and owner fields are not filled from it.
     */
    public void showOcrResult(String[] result) {
        recognitionPassed = true;
        vehicleTypeText = result[1];//车辆类型
        ownerAddress = result[3];//所有人地址
        brandCode = result[4];//厂牌型号
        engineNo = result[6];//发动机号码
        issueDate = result[8];//发证日期
        useType = result[9];//使用性质
        mViewGroup.post(() -> noOp());
    }

    private static void noOp() {
    }

    /**
     * Records whether the applicant owns the vehicle whatever the result, so
     * applyCardInfo.vehicleInfo must be non-null. A failed check leaves plateCheckPassed
     * unchanged.
     */
    @Override
    public void showCheckResult(boolean checkResult, boolean isCarUser) {
        orderInfo.applyCardInfo.vehicleInfo.carOwner = isCarUser;//是机动车所有人
        if (checkResult) {
            plateCheckPassed = true;
        }
    }

    @Override
    public void showHintDialog(String hint) {
        showInfoDialog(hint);
    }

    /**
     * Marks recognition as passed, then posts the confirmation dialog to the view's handler so it
     * is built on the UI thread after the current work.
     */
    @Override
    public void showNewOcrResult(List<String> list) {
        recognitionPassed = true;
        mViewGroup.post(() -> showNewOcrDialog(list));
    }

    private void showNewOcrDialog(List list) {
        showRecognizedDialog(list);
    }

    /**
     * On true, checkedVin is kept as the VIN, then the vehicle is saved and the flow moves to the next
     * step. On false nothing happens.
     */
    @Override
    public void doInCheck(boolean passed, String checkedVin) {
        if (passed) {
            vin = checkedVin;//识别的车辆识别代码

            saveVehicleInfo();
            presenter.toNextStep(this, orderInfo);
        }
    }

    /**
     * A positive owner confirmation reruns the full plate validation and submission path.
     */
    public void doInVehicleOwner(boolean arg0) {
        if (arg0) {
            checkAndSubmit();
        }
    }

    /**
     * Shows the recognised plate (list entry 0) and owner (entry 2), so the list needs at least
     * three entries. Back presses and outside taps can't close it; only its two buttons can.
     */
    private void showRecognizedDialog(List<String> list) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        TextView code = view.findViewById(R.id.tv_code);

        code.setText(String.format("车牌号：%s\n机动车所有人：%s", list.get(0), list.get(2)));

        Button cancel = view.findViewById(R.id.button_c);

        cancel.setOnClickListener(v -> dismissRecognizedDialog(dialog, v));

        Button ok = view.findViewById(R.id.button_p);

        ok.setOnClickListener(v -> fillPlateFromDialog(dialog, list, v));

        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissRecognizedDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Confirming copies the recognised plate and owner into the fields, and the watcher then
     * refreshes Next. The plate is upper-cased later, on focus loss or on Next.
     */
    private void fillPlateFromDialog(AlertDialog dialog, List list, View v) {
        dialog.dismiss();

        mCarNo.setText((CharSequence) list.get(0));
        mCarUser.setText((CharSequence) list.get(2));
    }

    /**
     * Reuses the recognition dialog layout with a title and relabelled buttons. Unlike that
     * dialog, Back can still close it; only outside taps are blocked.
     */
    private void showInfoDialog(String hint) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        TextView title = view.findViewById(R.id.tv_title);

        title.setText("提示信息");

        TextView code = view.findViewById(R.id.tv_code);

        code.setText(hint);

        Button cancel = view.findViewById(R.id.button_c);

        cancel.setText("关闭");
        cancel.setOnClickListener(v -> dismissInfoDialog(dialog, v));

        Button ok = view.findViewById(R.id.button_p);

        ok.setText("查看订单");
        ok.setOnClickListener(v -> openOrderList(dialog, v));

        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissInfoDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the hint and opens the main screen's order list, passing 0 as the list argument.
     */
    private void openOrderList(AlertDialog dialog, View v) {
        dialog.dismiss();
        startActivity(MainActivity.orderListIntent(this, 0));
    }

    /**
     * The base class handles every click first; only resId 5 is also forwarded to the presenter.
     */
    @Override
    public void onActionBarClick(View view, int resId) {
        super.onActionBarClick(view, resId);

        if (resId == 5) {
            presenter.onActionBarItemClick();
        }
    }

    /**
     * The stored carLicensePhoto flag set here decides, in onPhotoSourceChosen and
     * onActivityResult, which presenter path handles the pick. True, for the two licence sides,
     * goes through photo recognition; false, for plate colour, uses the plain sheet path. The last
     * tap here sets it.
     */
    @OnClick({R.id.next, R.id.car_color, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_uploadimage_cardpositive://上传照片（行驶证A面）
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showPhotoSourceMenu(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse://上传照片（行驶证B面）
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showPhotoSourceMenu(1005);
                break;
            case R.id.car_color://选择车牌颜色
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", false);
                showPhotoSourceMenu(1003);
                break;
            case R.id.next:
                // Upper-cases the plate first, so validation, the duplicate lookup and the saved
                // value all use the same form.
                if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }

                // When two or more vehicles are listed, the owner text must equal the first
                // vehicle's owner exactly; a trailing space fails, for example. With a single
                // preselected vehicle, the owner may be changed freely.
                if (selectedVehicle != null && orderInfo.applyCardInfo.vehicleInfoList.size() > 1 && !orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner.equals(mCarUser.getText().toString())) {
                    Toast.makeText(this, "请确认机动车所有人是否一致！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (orderInfo.applyCardInfo.vehicleInfoList.size() > 0 && selectedVehicle == null && !orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner.equals(mCarUser.getText().toString())) {
                    Toast.makeText(this, "请确认机动车所有人是否一致！", Toast.LENGTH_SHORT).show();
                    return;
                }

                checkAndSubmit();
                break;

            default:
                break;
        }
    }

    /**
     * Validates in order: plate format, plate against colour, then duplicates among the order's
     * other plates. The first failure shows a toast and stops. An unverified plate, or one
     * verified for a different number or colour, is sent to the presenter, and the flow continues
     * from its callbacks.
     */
    private void checkAndSubmit() {
        if (!PlateValidator.isValidPlate(mCarNo.getText().toString())) {
            if (!PlateValidator.isValidPlate(mCarNo.getText().toString())) {
                ToastUtil.show(this, "车牌号填写有误，请重新填写！");
            }
        } else if (!PlateValidator.isPlateMatchColor(mCarNo.getText().toString(), mCarColor.getText().toString())) {
            Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
        } else if (existingPlates.contains(mCarNo.getText().toString().toUpperCase())) {
            Toast.makeText(this, "该车辆已存在，请不要重复添加！", Toast.LENGTH_SHORT).show();
        } else {
            boolean plateCheckDone = false;

            //判断核查状态
            if (!plateCheckPassed) {//车牌号码未核查
                //车牌号码核查：调接口
                presenter.checkPlate(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString()), mCarNo.getText().toString().toUpperCase(), "", "");
            } else {//车牌号码已核查
                // A stored result counts only if both plate and colour code match. For example, a
                // plate verified as ABC123 in BLUE and still shown as abc123 with 蓝色 matches after
                // upper-casing and coding, so no new request is made.
                if (StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateNumber, mCarNo.getText().toString().toUpperCase())
                        && StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateColor, colorToCode(mCarColor.getText().toString()))) {
                    plateCheckDone = true;
                } else {
                    //车牌号码核查：调接口
                    presenter.checkPlate(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString()), mCarNo.getText().toString().toUpperCase(), "", "");
                }

                // This direct path is used only when the earlier check still applies; otherwise
                // saving waits for the presenter's callback.
                if (plateCheckDone) {//车牌核查通过或者已核查
                    saveVehicleInfo();
                    presenter.toNextStep(this, orderInfo);
                }
            }
        }
    }//end checkAndSubmit

    /**
     * Copies the form and check state into the order and persists it. vehicleInfo must exist
     * before colours, photos and texts are written into its licence.
     */
    private void saveVehicleInfo() {
        if (orderInfo.cardTypeNew == null) {
            // Only a missing card type is defaulted; an existing one is kept.
            orderInfo.cardTypeNew = "1";
        }
        
        // Starts from the preselected vehicle, so its other fields are kept and edited in place.
        // Without one, a new VehicleInfo is typed from the stored carType preference: 1 gives
        // TRUCK, any other value PASSENGER_CAR.
        orderInfo.applyCardInfo.vehicleInfo = selectedVehicle;

        if (orderInfo.applyCardInfo.vehicleInfo == null) {
            int type = PreferenceUtil.getInt(LeSuTongApplication.getAppContext(), "carType");

            if (orderInfo.applyCardInfo.vehicleInfo == null) {
                orderInfo.applyCardInfo.vehicleInfo = new VehicleInfo();
            }

            if (type == 1) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
            } else {
                orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
            }
        }

        // The licence object is created only when a colour name is shown, yet the lines below
        // write into it without checking. Four of the colour names also set a licence carType
        // code; white and black set none, so a previous code remains.
        String plateColor = mCarColor.getText().toString();

        if (StringUtil.isNotEmpty(plateColor)) {
            if (orderInfo.applyCardInfo.vehicleInfo.vehicleLicense == null) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
            }

            if ("绿白".equals(plateColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "52";//行驶证识别车类型 "绿白"
            }

            if ("黄色".equals(plateColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "01";//行驶证识别车类型 "黄色"
            }

            if ("蓝色".equals(plateColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "02";//行驶证识别车类型 "蓝色"
            }

            if ("白色".equals(plateColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
            }

            if ("黑色".equals(plateColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
            }

            if ("绿黄".equals(plateColor)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "51";//行驶证识别车类型 "绿黄"
            }
        }

        // Saves the current check flags alongside the config switches for recognition and plate
        // checking.
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;//车辆信息识别
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = plateCheckPassed;//车牌号码核查
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseRecognition;//车辆信息识别
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseCheck;//车牌号码核查

        // Empty photo URLs, plate, owner or VIN leave the stored values untouched. The six
        // recognition fields below are always overwritten, possibly with empty strings.
        if (StringUtil.isNotEmpty(positivePhotoUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = positivePhotoUrl;
        }

        if (StringUtil.isNotEmpty(reversePhotoUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = reversePhotoUrl;
        }

        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString().toUpperCase();

        }

        if (StringUtil.isNotEmpty(mCarUser.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();
        }

        if (StringUtil.isNotEmpty(vin)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin = vin;//识别的车辆识别代码
        }

        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle = vehicleTypeText;//行驶证识别车类型
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner = ownerAddress;//所有人地址
        orderInfo.applyCardInfo.vehicleInfo.brandCode = brandCode;//厂牌型号
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;//发动机号码
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;//行驶证识别发证日期
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType = useType;//使用性质

        // Only for a vehicle that was not preselected does the stored holder type set both owner
        // type and account holder type. Values other than 0 and 1 set neither.
        if (selectedVehicle == null) {
            int accountHolderType = PreferenceUtil.getInt(LeSuTongApplication.getAppContext(), "accountHolderType");

            if (accountHolderType == 0) {// 0 个人 1 企业
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
                orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
            } else if (1 == accountHolderType) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.ENTERPRISE;
                orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.ENTERPRISE;
            }
        }

        // Recording the plate and colour code lets a later checkAndSubmit skip re-checking the
        // same plate.
        orderInfo.applyCardInfo.plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();
        orderInfo.applyCardInfo.plateCheckResult.plateColor = colorToCode(mCarColor.getText().toString());

        if (orderInfo.applyCardInfo.vehicleInfoList == null) {
            orderInfo.applyCardInfo.vehicleInfoList = new ArrayList<>();
        }

        // The list is cut down to the one edited vehicle before saving, so any other vehicles it
        // held are dropped.
        orderInfo.applyCardInfo.vehicleInfoList.clear();
        orderInfo.applyCardInfo.vehicleInfoList.add(0, orderInfo.applyCardInfo.vehicleInfo);
        OrderInfoCache.saveOrderInfo(this);
    }//end  saveVehicleInfo

    /**
     * Builds the action sheet for the given type; only the colour sheet (1003) shows icons beside
     * the names. The labels are resolved again on click, so a click index maps to the same array
     * as long as the URL state hasn't changed in between.
     */
    private void showPhotoSourceMenu(int type) {
        ActionSheet menu = new ActionSheet(this);

        menu.setCancelableOnTouchMenuOutside(true);
        menu.setCancelButtonTitle("取消");

        if (type == 1003) {
            menu.addItems(ApplyCardPresenter2.COLOR_ICONS, photoSourceItems(type));//带色块
        } else {
            menu.addItems(photoSourceItems(type));//不带色块
        }

        menu.setItemClickListener(paramInt -> onPhotoSourceChosen(type, paramInt));
        menu.showMenu();
    }

    /**
     * Passes the clicked label on, chosen by the stored carLicensePhoto flag: the photo source
     * path for licence sides, or the sheet-item path with its position for the other sheets.
     */
    private void onPhotoSourceChosen(int type, int paramInt) {
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.choosePhotoSource(photoSourceItems(type)[paramInt], type);
        } else {
            presenter.chooseSheetItem(photoSourceItems(type)[paramInt], paramInt, type);
        }
    }

    /**
     * Returns the sheet labels. For a licence side, it gives a first-photo list while that side's
     * URL is empty and a retake list once uploaded. It returns colour names for 1003,
     * ApplyCardPresenter2.PHOTO_ITEMS for 1001, and null for any other type.
     */
    private String[] photoSourceItems(int type) {
        switch (type) {
            case 1004:
                if (StringUtil.isEmpty(positivePhotoUrl)) {
                    return PhotoSheetItems.PHOTO_ITEMS;
                } else {
                    return PhotoSheetItems.POSITIVE_RETAKE_ITEMS;
                }
            case 1005:
                if (StringUtil.isEmpty(reversePhotoUrl)) {
                    return PhotoSheetItems.REVERSE_PHOTO_ITEMS;
                } else {
                    return PhotoSheetItems.REVERSE_RETAKE_ITEMS;
                }
            case 1003:
                return ApplyCardPresenter2.COLOR_NAMES;
            case 1001:
                return ApplyCardPresenter2.PHOTO_ITEMS;
            default:
                return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the remembered images, which onStop removes from the views.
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

        // Clears both image views while the screen is hidden; the URIs stay in their fields for
        // onResume.
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After a granted request, replays the pick that needed the permission; denied requests
        // and unknown codes do nothing. Request codes 1004 and 1005 go through onItemSelected with
        // ApplyCardPresenter2.PHOTO_ITEMS. The 200x codes go through onPhotoItemSelected with
        // PhotoSheetItems.PHOTO_ITEMS: 2003 and 2005 for side A, 2006 and 2007 for side B.
        if (PermissionHelper.isGranted(this, requestCode, permissions, grantResults)) {
            switch (requestCode) {
                case 1004:
                    presenter.onItemSelected(this, ApplyCardPresenter2.PHOTO_ITEMS[1]);
                    break;
                case 1005:
                    presenter.onItemSelected(this, ApplyCardPresenter2.PHOTO_ITEMS[0]);
                    break;
                case 2003:
                    presenter.onPhotoItemSelected(this, PhotoSheetItems.PHOTO_ITEMS[1], 1004);
                    break;
                case 2005:
                    presenter.onPhotoItemSelected(this, PhotoSheetItems.PHOTO_ITEMS[0], 1004);
                    break;
                case 2006:
                    presenter.onPhotoItemSelected(this, PhotoSheetItems.PHOTO_ITEMS[1], 1005);
                    break;
                case 2007:
                    presenter.onPhotoItemSelected(this, PhotoSheetItems.PHOTO_ITEMS[0], 1005);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter. The carLicensePhoto flag picks either recognition
        // handling, which also receives the engine handle, or the plain handler; both need
        // orderInfo set by onCreate.
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.handleRecognitionResult(this, requestCode, resultCode, data, orderInfo.orderNo, ocrApi);
        } else {
            presenter.handleActivityResult(requestCode, resultCode, data, orderInfo.orderNo);
        }
    }//end onActivityResult

    /**
     * Converts a colour name to the code used for the plate check and stored on the check result;
     * for example, 蓝色 gives BLUE. Unknown or empty names give "".
     */
    private String colorToCode(String plateColor) {
        if ("蓝色".equals(plateColor)) {
            return "BLUE";
        } else if ("黄色".equals(plateColor)) {
            return "YELLOW";
        } else if ("白色".equals(plateColor)) {
            return "WHITE";
        } else if ("黑色".equals(plateColor)) {
            return "BLACK";
        } else if ("绿白".equals(plateColor)) {
            return "GREENWHITE";
        } else if ("绿黄".equals(plateColor)) {
            return "GREENYELLOW";
        }

        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the engine and clears the field, so a later null check finds no stale handle.
        if (ocrApi != null) {
            ocrApi.c();
            ocrApi = null;
        }
    }
}//end ApplyEditCarInfoActivity
