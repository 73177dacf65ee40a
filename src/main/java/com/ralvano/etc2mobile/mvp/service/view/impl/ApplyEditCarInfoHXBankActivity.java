/*
 * Collects a vehicle's details for an online card application (plate colour, plate number, owner
 * name, a vehicle photo and both sides of the vehicle licence) and writes them into the cached
 * order before opening the account step. The presenter picks and uploads photos, runs OCR and
 * checks the vehicle, then reports back through showPhoto, getPhotoUrl, showNewOcrResult,
 * showCheckResult and doInCheck. The "carLicensePhoto" preference decides which presenter path
 * handles a chosen sheet item or an activity result, and onClick sets it just before each sheet
 * opens. Next is enabled only while colour, plate, owner and both licence-side URLs are non-empty.
 * On Next the plate is validated, then either passed straight on (when it matches an earlier
 * passed check) or sent to presenter.checkVehicle, whose positive doInCheck saves the order and
 * opens the account screen.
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
import com.ralvano.etc2mobile.mvp.service.presenter.EditCarInfoPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.EditCarInfoPresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView5;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telnero.VL.VLCardAPI;

import java.util.List;

/**
 * 在线申办-> 信息采集 ->填写车辆信息
 */
@SuppressLint("NonConstantResourceId")
public class ApplyEditCarInfoHXBankActivity extends BaseMvpActivity<EditCarInfoPresenter> implements ApplyCardView5 {
    /**
     * Vehicle passed in the "applyVehicleInfo" extra; when present it replaces the order's vehicle
     * and prefills the form, and saveVehicleInfo resets it to a blank VehicleInfo.
     */
    private VehicleInfo vehicleInfo;
    /**
     * Index from the "applyVehiclePosition" extra, -1 when absent; saveVehicleInfo puts
     * vehicleInfo back into the order only when this is not -1.
     */
    private int vehiclePosition;
    /**
     * Uploaded URL of the vehicle photo; empty means none yet, which also makes getSheetItems
     * offer PHOTO_ITEMS instead of PHOTO_ITEMS_UPLOADED.
     */
    private String vehicleImageUrl = "";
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
    /**
     * Local URI of the vehicle photo preview, kept so onResume can show it again after onStop
     * cleared the view.
     */
    private Uri photoUri;
    /**
     * The order being edited; initPage takes it from OrderInfoCache and sets it back, and
     * saveVehicleInfo fills it before OrderInfoCache.saveOrderInfo.
     */
    private BatchApplyCardOrderInfo orderInfo;

    /**
     * One watcher is shared by the plate and owner fields, so every edit in either field
     * recomputes the Next button.
     */
    private final InputWatcher textWatcher = new InputWatcher();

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
    /**
     * Preview URIs of the licence front (1004) and back (1005), restored in onResume like
     * photoUri.
     */
    private Uri positivePhotoUri;
    private Uri reversePhotoUri;
    /**
     * Uploaded URLs of the licence front and back; both must be non-empty before Next is enabled,
     * and each also picks the upload or re-upload item list.
     */
    private String sideAUrl = "";
    private String sideBUrl = "";

    /**
     * These licence fields start from the order in initPage and may be replaced by showOcrResult.
     * saveVehicleInfo writes them back with no emptiness check, so an empty value here clears the
     * order's value.
     */
    private String typeOfVehicle = "";//车辆类型
    private String ownerAddress = "";
    private String brandCode = "";//品牌型号
    private String engineNo = "";//发动机号
    private String issueDate = "";//发证日期
    private String useType = "";//使用性质
    /**
     * Set only from doInCheck's vinNo, and written to the order only when non-empty.
     */
    private String vin = "";//车辆识别代码

    @BindView(R.id.edit_car_no)
    EditText mCarNo;
    @BindView(R.id.edit_car_user)
    EditText mCarUser;
    @BindView(R.id.edit_car_data)
    EditText mCarVin;

    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    /**
     * Starts from the order's saved check status and is set true by showCheckResult(true); nothing
     * in this class sets it false. When true, Next may skip presenter.checkVehicle if plate and
     * colour equal the stored plateCheckResult.
     */
    private boolean licenseCheckPassed = false;
    /**
     * Set true by either OCR callback and cleared when a new front photo arrives while recognition
     * is switched on; saveVehicleInfo stores it in the order's check status.
     */
    private boolean recognitionPassed = false;

    @BindView(R.id.text_user_type)
    TextView mUserType;

    /**
     * Handed to presenter.handleOcrResult for licence photo results; it is created in onCreate,
     * and onDestroy calls c() on it and clears the field.
     */
    private VLCardAPI cardApi = null;

    @Override
    protected EditCarInfoPresenter createPresenter() {
        return new EditCarInfoPresenterImpl();
    }

    /**
     * Builds an intent carrying the order under the same "batchApplyCardOrderInfo" key that
     * initPage reads.
     */
    public static Intent getLaunchIntent(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, ApplyEditCarInfoHXBankActivity.class);
        intent.putExtra("batchApplyCardOrderInfo", orderInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card API is set up once, before initPage, so it exists by the time any licence photo
        // result reaches onActivityResult.
        if (cardApi == null) {
            cardApi = VLCardAPI.a();
            int ret = cardApi.a(this);
            if (ret != 0) {
                cardApi.c();
            }
        }
        // The status bar helper is applied only on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBar(this);
        }
        initPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_edit_car_info;
    }

    /**
     * Step order matters: the preferences are reset, the cached order is loaded and merged with
     * any passed vehicle, plateCheckResult is ensured, the order is cached again, and only then
     * are the views filled and the watchers attached.
     */
    private void initPage() {
        actionBar.setTitleText("填写车辆信息");
        mNext.setText("下一步");
        // Reset to 0 on every entry. saveVehicleInfo reads carType and treats anything other than
        // 1 as a passenger car, so the vehicle is saved as PASSENGER_CAR unless carType becomes 1
        // before saving.
        PreferenceUtil.putInt(LeSuTongApplication.getAppContext(),
                "applyType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getAppContext(),
                "carType", 0);
        PreferenceUtil.putInt(LeSuTongApplication.getAppContext(),
                "accountHolderType", 0);

        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra(
                "batchApplyCardOrderInfo");

        // From here on the cached order is used; it must already be set, because its applyCardInfo
        // is dereferenced below with no null check.
        orderInfo = OrderInfoCache.getOrderInfo();

        vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra(
                "applyVehicleInfo");
        vehiclePosition = getIntent().getIntExtra(
                "applyVehiclePosition", -1);

        // A passed vehicle replaces the order's vehicle, so the licence field reads further down
        // come from it.
        if (vehicleInfo != null) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }

        // Ensures a PlateCheckResult exists, because the Next comparison and saveVehicleInfo both
        // read and write its fields.
        if (orderInfo.applyCardInfo.plateCheckResult == null)
            orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();
        OrderInfoCache.setOrderInfo(orderInfo);
        mHint.setText(getResources().getText(
                R.string.online_apply_card_car_title));
        // With no passed vehicle this shows colour index 0; with one it shows that vehicle's
        // colour.
        updateCarColorView();//填写车辆信息 界面 车牌颜色
        //行驶证识别状态
        recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
        //车牌号与颜色校验状态(true:校验通过)
        licenseCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

        if (vehicleInfo != null) {
            vehicleImageUrl = vehicleInfo.vehicleImage;
            if (StringUtil.isNotEmpty(vehicleImageUrl)) {
                photoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
                mPhoto.setImageURI(photoUri);
            }
            sideAUrl = vehicleInfo.vehicleLicense.vehicleLicenseSideA;
            if (StringUtil.isNotEmpty(sideAUrl)) {
                positivePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
                mPhotoPositive.setImageURI(positivePhotoUri);
            }
            sideBUrl = vehicleInfo.vehicleLicense.vehicleLicenseSideB;
            if (StringUtil.isNotEmpty(sideBUrl)) {
                reversePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
                mPhotoReverse.setImageURI(reversePhotoUri);
            }
            String carNo = vehicleInfo.vehicleLicense.licensePlateNumber;
            // carNo must be non-null whenever a vehicle is passed, since toUpperCase is called on
            // it before the emptiness check.
            if (StringUtil.isNotEmpty(carNo.toUpperCase())) {
                mCarNo.setText(carNo.toUpperCase());
            }
            // The upper-casing focus listener is attached only when a vehicle was passed; Next
            // upper-cases the plate in every case anyway.
            mCarNo.setOnFocusChangeListener((v, hasFocus) -> ApplyEditCarInfoHXBankActivity.this.onCarNoFocusChanged(v, hasFocus));
            String carUser = vehicleInfo.vehicleLicense.vehicleOwner;
            if (StringUtil.isNotEmpty(carUser)) {
                mCarUser.setText(carUser);
            }

        }
        //车辆类型
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
            typeOfVehicle = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
        }
        //地址
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
            ownerAddress = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner;
        }
        // Each of these replaces the empty default only when the order already holds a value, so
        // existing data reaches saveVehicleInfo unchanged unless OCR replaced it.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.brandCode)) {
            brandCode = orderInfo.applyCardInfo.vehicleInfo.brandCode;
        }
        //引擎号
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo)) {
            engineNo = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo;
        }
        //发证日期
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate)) {
            issueDate = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate;
        }
        //使用性质
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType)) {
            useType = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType;
        }



        // The watchers are attached after the prefill, so the prefill's setText calls do not
        // trigger them; the single call below sets the button's first state.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);

        updateNextButton();

    }

    /**
     * On losing focus the plate is upper-cased in place; for example "abc" becomes "ABC". This
     * setText also fires InputWatcher.
     */
    private void onCarNoFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (StringUtil.isNotEmpty(mCarNo.getText().toString().toUpperCase())) {
                mCarNo.setText(mCarNo.getText().toString().toUpperCase());
            }
        }
    }

    /**
     * Combines five non-empty checks. For example, with colour, plate and owner filled but only
     * the front URL uploaded, Next stays disabled until getPhotoUrl(url, 1005) sets sideBUrl. The
     * vehicle photo URL is not part of the condition. The background is set again on each call.
     */
    private void updateNextButton() {
        mNext.setEnabled(StringUtil.isNotEmpty(mCarColor.getText().toString())
                && StringUtil.isNotEmpty(mCarNo.getText().toString())
                && StringUtil.isNotEmpty(mCarUser.getText().toString())
                && StringUtil.isNotEmpty(sideAUrl) && StringUtil.isNotEmpty(sideBUrl));

        mNext.setBackground(getResources().getDrawable(
                R.drawable.selector_button_green_gray));
    }

    /**
     * Maps the stored colour to a position in COLOR_ICONS and COLOR_NAMES: BLUE 0, YELLOW 1, BLACK
     * 2, WHITE 3, GREENWHITE 4, GREENYELLOW 5. Both arrays must keep this order. A colour matching
     * none of these leaves the views as they were.
     */
    private void updateCarColorView() {
        if (vehicleInfo == null) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
        } else {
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
    }

    /**
     * Shows the help overlay anchored on the vehicle photo layout; it is reached from action bar
     * position 5 through presenter.showHelp.
     */
    @Override
    public void showHelpView() {
        PopupUtil.createPopup(app,
                R.layout.shade_apply_card_car).showAtLocation(mLayout, Gravity.LEFT, 0, 0);
    }

    /**
     * Handles an item chosen from the vehicle photo sheet (1001) or the colour sheet (1003).
     */
    @Override
    public void getSheetItem(String item, int index, int requestCode) {
        switch (requestCode) {
            case 1001:
                presenter.selectCarPhoto(this, item);
                break;
            case 1003:
                // The colour names at positions 3 and 2 are refused with a toast, and the break
                // leaves the previous colour and the Next state unchanged.
                if (item.equals(ApplyCardPresenter2.COLOR_NAMES[3])) {
                    ToastUtil.show(
                            this,
                            "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    break;
                }
                if (item.equals(ApplyCardPresenter2.COLOR_NAMES[2])) {
                    ToastUtil.show(
                            this,
                            "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    break;
                }
                mCarColor.setText(item);

                // index must be the item's position in COLOR_NAMES, because it selects the
                // matching icon.
                mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[index]);
                updateNextButton();
                break;

        }
    }

    /**
     * Keeps the URI so onResume can show the vehicle photo again.
     */
    @Override
    public void showPhoto(Uri uri) {
        photoUri = uri;
        mPhoto.setImageURI(uri);
    }

    /**
     * Stores the uploaded vehicle photo URL, which later switches the 1001 sheet to its uploaded
     * items and is saved into the order.
     */
    @Override
    public void getPhotoUrl(String url) {
        vehicleImageUrl = url;
        updateNextButton();
    }

    @Override
    public void showCheckResult(boolean isSuccess) {
        if (isSuccess) {
            licenseCheckPassed = true;
        }
    }

    @Override
    public void showHintDialog(String hint) {
        showHintAlert(hint);
    }

    /**
     * Shows a picked licence image by side: 1004 front, 1005 back; other codes only recompute
     * Next.
     */
    @Override
    public void showPhoto(Uri uri, int requestCode) {
        switch (requestCode) {
            case 1004:
                positivePhotoUri = uri;
                mPhotoPositive.setImageURI(uri);
                // A new front image clears recognitionPassed while recognition is switched on, so
                // it stays false until an OCR result for this image arrives.
                if (OrderInfoCache.getConfigInfo().vehicleLicenseRecognition == true){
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
        updateNextButton();
    }

    /**
     * Both licence sides go to the same presenter call, and requestCode carries which side it is.
     */
    @Override
    public void getSheetItem(String item, int requestCode) {
        switch (requestCode) {
            case 1004:
                presenter.selectLicensePhoto(this, item, requestCode);//行驶证主页
                break;
            case 1005:
                presenter.selectLicensePhoto(this, item, requestCode);//行驶证副页
                break;
            default:
                break;
        }
    }

    /**
     * Stores the uploaded URL for the side given by requestCode. Both URLs being non-empty is what
     * finally lets updateNextButton enable Next.
     */
    @Override
    public void getPhotoUrl(String url, int requestCode) {
        switch (requestCode) {
            case 1004:
                sideAUrl = url;
                break;
            case 1005:
                sideBUrl = url;
                break;
            default:
                break;
        }
        updateNextButton();
    }

    /**
     * Reads positions 1, 3, 4, 6, 8 and 9, so data needs at least ten elements. The fields set
     * here overwrite the order's values in saveVehicleInfo.
     */
    public void showOcrResult(String[] data) {
        recognitionPassed = true;
        typeOfVehicle = data[1];//类型
        ownerAddress = data[3];//地址
        brandCode = data[4];//品牌型号
        engineNo = data[6];//发动机号码
        issueDate = data[8];//发证日期
        useType = data[9];//使用性质
        mViewGroup.post(ApplyEditCarInfoHXBankActivity::noOp);
    }

    /**
     * Posting to the view runs the confirmation dialog on the main thread after the current work,
     * whatever thread the presenter calls back on.
     */
    @Override
    public void showNewOcrResult(List<String> result) {
        recognitionPassed = true;
        mViewGroup.post(() -> ApplyEditCarInfoHXBankActivity.this.onNewOcrResult(result));
    }

    private void onNewOcrResult(List list) {
        //显示OCR识别结果对话框
        showOcrConfirmDialog(list);
    }

    /**
     * Positive outcome of presenter.checkVehicle: keeps the returned VIN, opens the account step
     * and saves the vehicle. A false result does nothing here.
     */
    @Override
    public void doInCheck(boolean isNext, String vinNo) {
        if (isNext) {
            vin = vinNo;
            Intent intent = new Intent(ApplyEditCarInfoHXBankActivity.this, ApplyCardAccountActivity.class);
            intent.putExtra("batchApplyCardOrderInfo", orderInfo);
            intent.putExtra("isBJBank", false);
            startActivity(intent);
            saveVehicleInfo();
        }
    }

    /**
     * Shows list positions 0 and 2 as plate and owner, so the list needs at least three elements.
     * The dialog cannot be cancelled, so only its two buttons close it.
     */
    private void showOcrConfirmDialog(List<String> data) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView code = (TextView) view.findViewById(R.id.tv_code);
        code.setText(String.format("车牌号：%s\n机动车所有人：%s", data.get(0), data.get(2)));
        Button cancel = (Button) view.findViewById(R.id.button_c);
        cancel.setOnClickListener(v -> ApplyEditCarInfoHXBankActivity.dismissDialog(alertDialog, v));
        Button ok = (Button) view.findViewById(R.id.button_p);
        ok.setOnClickListener(v -> ApplyEditCarInfoHXBankActivity.this.fillOcrResult(alertDialog, data, v));
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();

    }

    /**
     * Copies plate and owner into the fields; each setText fires InputWatcher and so recomputes
     * Next.
     */
    private void fillOcrResult(AlertDialog alertDialog, List data, View v) {
        alertDialog.dismiss();
        mCarNo.setText((CharSequence) data.get(0));
        mCarUser.setText((CharSequence) data.get(2));
    }

    /**
     * Reuses the recognition layout with new labels. Unlike the OCR dialog it stays cancellable by
     * back, but not by touching outside.
     */
    private void showHintAlert(String hint) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("提示信息");
        TextView code = (TextView) view.findViewById(R.id.tv_code);
        code.setText(hint);
        Button cancel = (Button) view.findViewById(R.id.button_c);
        cancel.setText("关闭");
        cancel.setOnClickListener(v -> ApplyEditCarInfoHXBankActivity.dismissAlert(alertDialog, v));
        Button ok = (Button) view.findViewById(R.id.button_p);
        ok.setText("查看订单");
        ok.setOnClickListener(v -> ApplyEditCarInfoHXBankActivity.this.openOrderList(alertDialog, v));
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private static void dismissAlert(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();

    }

    /**
     * Dismisses the hint and opens the main screen's order list at position 0.
     */
    private void openOrderList(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        startActivity(MainActivity.orderListIntent(ApplyEditCarInfoHXBankActivity.this, 0));
    }

    /**
     * Position 5 of the action bar opens help through the presenter; other positions are left to
     * the base class.
     */
    @Override
    public void onActionBarClick(View v, int position) {
        super.onActionBarClick(v, position);
        switch (position) {
            case 5:
                presenter.showHelp();
                break;
            default:
                break;
        }
    }


    /**
     * Each branch stores "carLicensePhoto" before its sheet opens. It is true for the two licence
     * sides and false for the vehicle photo and colour, and uploadSelectedItem and
     * onActivityResult read this flag later.
     */
    @OnClick({R.id.car_color, R.id.rlayout_uploadimage_cardpositive,
            R.id.rlayout_uploadimage_cardreverse, R.id.rlayout_uploadimage,
            R.id.next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_uploadimage:
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", false);
                showPhotoSheet(1001);
                break;
            case R.id.car_color:
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", false);
                showPhotoSheet(1003);
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showPhotoSheet(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                PreferenceUtil.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showPhotoSheet(1005);
                break;
            // Next is enabled only when updateNextButton allows it. The plate is upper-cased
            // first, so validation and all comparisons see the stored form.
            case R.id.next:
                if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());


                }
                // A valid plate must also fit the chosen colour, and an invalid one is refused;
                // either failure breaks out with a toast before any check or save.
                if (PlateValidator.isPlateNumber(mCarNo.getText().toString())) {
                    if (!PlateValidator.isPlateColorMatch(mCarNo.getText().toString(),
                            mCarColor.getText().toString())) {
                        Toast.makeText(ApplyEditCarInfoHXBankActivity.this,
                                "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    }
                } else {
                    if (!PlateValidator.isPlateNumber(mCarNo.getText().toString())) {
                        ToastUtil.show(ApplyEditCarInfoHXBankActivity.this, "车牌号填写有误，请重新填写！");
                        break;
                    }
                }

                // When the check passed before and both plate and colour code equal the stored
                // plateCheckResult, the backend check is skipped and the vehicle is saved at once.
                // For example, a stored plate with colour "BLUE", left unchanged, goes straight
                // on.
                if (licenseCheckPassed) {
                    //比较手动添加的车牌号与从后台获取的订单信息是否一致
                    boolean isEquals = StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateNumber, mCarNo.getText().toString().toUpperCase()) &&
                            StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateColor, colorToCode(mCarColor.getText().toString()));

                    if (isEquals) {
                        saveVehicleInfo();
                        Intent intent = new Intent(ApplyEditCarInfoHXBankActivity.this, ApplyCardAccountActivity.class);
                        intent.putExtra("batchApplyCardOrderInfo", orderInfo);
                        intent.putExtra("isBJBank", false);
                        startActivity(intent);
                    } else {
                        // Any change from the checked values asks the backend again; its answer
                        // arrives through showCheckResult and doInCheck.
                        presenter.checkVehicle(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString())
                                , mCarNo.getText().toString().toUpperCase()
                                , "", "");
                    }
                } else {
                    presenter.checkVehicle(mCarUser.getText().toString(), orderInfo, colorToCode(mCarColor.getText().toString())
                            , mCarNo.getText().toString().toUpperCase()
                            , "", "");
                }


                break;
            default:
                break;
        }
    }

    /**
     * Writes the form into the order and persists it with OrderInfoCache.saveOrderInfo, then
     * clears the working vehicle.
     */
    private void saveVehicleInfo() {
        // A vehicle opened from a list position is put back as the order's vehicle before the form
        // values are written into it.
        if (vehiclePosition != -1) {
            orderInfo.applyCardInfo.vehicleInfo = vehicleInfo;
        }
        //车辆图片
        if (StringUtil.isNotEmpty(vehicleImageUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleImage = vehicleImageUrl;
        }
        //车辆类型
        if (PreferenceUtil.getInt(LeSuTongApplication.getAppContext(),
                "carType") == 1) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        } else {
            orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        }
        //车辆颜色
        String color = mCarColor.getText().toString();
        if (StringUtil.isNotEmpty(color)) {
            if ("黄色".equals(color)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "01"; //车辆类型
            }
            if ("蓝色".equals(color)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "02"; //车辆类型
            }
            if ("白色".equals(color)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
            }
            if ("黑色".equals(color)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
            }
            if ("绿白".equals(color)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "52"; //车辆类型
            }
            if ("绿黄".equals(color)) {
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
                orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "51"; //车辆类型
            }
        }
        //行驶证识别状态
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;

        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = licenseCheckPassed;

        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus =
                OrderInfoCache.getConfigInfo().vehicleLicenseRecognition;

        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus =
                OrderInfoCache.getConfigInfo().vehicleLicenseCheck;

        // Uploaded image URLs, plate and owner are written only when non-empty, so blanks keep the
        // order's earlier values.
        if (StringUtil.isNotEmpty(sideAUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = sideAUrl;
        }
        if (StringUtil.isNotEmpty(sideBUrl)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = sideBUrl;
        }
        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo
                    .getText().toString().toUpperCase();
        }
        if (StringUtil.isNotEmpty(mCarUser.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser
                    .getText().toString();

            if (orderInfo.applyCardInfo.vehicleInfoList != null
                    && orderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
                orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner = mCarUser
                        .getText().toString();
            }
        }
        if (StringUtil.isNotEmpty(vin)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin = vin;
        }
        // Written with no emptiness check, so these carry initPage or OCR values, including empty
        // ones.
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner = ownerAddress;
        orderInfo.applyCardInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType = useType;

        // The owner and account holder are always recorded as personal here.
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
        orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;

        // Updating plateCheckResult means a later Next compares against these values when
        // licenseCheckPassed is true.
        orderInfo.applyCardInfo.plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();

        orderInfo.applyCardInfo.plateCheckResult.plateColor = colorToCode(mCarColor.getText().toString());

        // vehicleInfoList must be non-null; it is reduced to the single current vehicle.
        orderInfo.applyCardInfo.vehicleInfoList.clear();
        orderInfo.applyCardInfo.vehicleInfoList
                .add(orderInfo.applyCardInfo.vehicleInfo);


        OrderInfoCache.saveOrderInfo(this);

        // After persisting, the order's working vehicle and vehicleInfo become new blank objects,
        // while the list still refers to the vehicle just saved.
        orderInfo.applyCardInfo.vehicleInfo = new VehicleInfo();
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();

        vehicleInfo = new VehicleInfo();
    }

    /**
     * The colour sheet (1003) shows icons beside the names; the other sheets show text only. A tap
     * goes to uploadSelectedItem with the same requestCode.
     */
    private void showPhotoSheet(int requestCode) {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setCancelableOnTouchMenuOutside(true);
        sheet.setCancelButtonTitle("取消");
        if (requestCode == 1003) {
            sheet.addItems(ApplyCardPresenter2.COLOR_ICONS, getSheetItems(requestCode));
        } else {
            sheet.addItems(getSheetItems(requestCode));
        }
        sheet.setItemClickListener(index -> ApplyEditCarInfoHXBankActivity.this.uploadSelectedItem(requestCode, index));
        sheet.showMenu();
    }

    /**
     * Rebuilds the item list to turn the tapped index into its text. Because the URL fields choose
     * the list, it must be called before those fields change.
     */
    private void uploadSelectedItem(int requestCode, int index) {
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.selectLicenseSheetItem(getSheetItems(requestCode)[index], requestCode);
        } else {
            presenter.selectSheetItem(getSheetItems(requestCode)[index], index, requestCode);
        }
    }

    /**
     * Returns the item list for a request code. The photo sheets switch to their uploaded variants
     * once a URL exists, and unknown codes give null.
     */
    private String[] getSheetItems(int requestCode) {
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
                if (StringUtil.isEmpty(sideAUrl)) {
                    return PhotoSheetItems.FRONT_ITEMS;
                } else {
                    return PhotoSheetItems.FRONT_ITEMS_UPLOADED;
                }
            case 1005:
                if (StringUtil.isEmpty(sideBUrl)) {
                    return PhotoSheetItems.BACK_ITEMS;
                } else {
                    return PhotoSheetItems.BACK_ITEMS_UPLOADED;
                }
        }
        return null;
    }

    /**
     * Images cleared in onStop are shown again from the saved URIs.
     */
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

    /**
     * All three previews are cleared while the screen is not visible, and onResume restores them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPhoto.setImageURI((Uri) null);
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    /**
     * After a granted permission the picked action is retried. 2003 and 2005 retry the front
     * licence with FRONT_ITEMS 1 and 0, 2006 and 2007 retry the back with the same items, and 1004
     * and 1005 retry the vehicle photo with PHOTO_ITEMS 1 and 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionHelper.isGranted(this, requestCode, permissions, grantResults)) {
            switch (requestCode) {
                case 2003:
                    presenter.selectLicensePhoto(this, PhotoSheetItems.FRONT_ITEMS[1],
                            1004);
                    break;
                case 1004:
                    presenter.selectCarPhoto(this, ApplyCardPresenter2.PHOTO_ITEMS[1]);
                    break;
                case 1005:
                    presenter.selectCarPhoto(this, ApplyCardPresenter2.PHOTO_ITEMS[0]);
                    break;
                case 2005:
                    presenter.selectLicensePhoto(this, PhotoSheetItems.FRONT_ITEMS[0],
                            1004);
                    break;
                case 2006:
                    presenter.selectLicensePhoto(this, PhotoSheetItems.FRONT_ITEMS[1],
                            1005);
                    break;
                case 2007:
                    presenter.selectLicensePhoto(this, PhotoSheetItems.FRONT_ITEMS[0],
                            1005);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The flag set in onClick chooses the path: licence images go to OCR handling together with
     * cardApi, anything else goes to the general handler. Both get the order number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PreferenceUtil.getBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.handleOcrResult(this, requestCode, resultCode, data, orderInfo.orderNo, cardApi);
        } else {
            presenter.handleActivityResult(requestCode, resultCode, data, orderInfo.orderNo);
        }
    }

    /**
     * Turns the colour text into the code used in plateCheckResult and checkVehicle; for example
     * "蓝色" becomes "BLUE". Unknown text gives "", which never equals a stored non-empty code.
     */
    private String colorToCode(String color) {
        if ("蓝色".equals(color)) {
            return "BLUE";
        } else if ("黄色".equals(color)) {
            return "YELLOW";
        } else if ("绿色".equals(color)) {
            return "GREEN";
        } else if ("白色".equals(color)) {
            return "WHITE";
        } else if ("黑色".equals(color)) {
            return "BLACK";
        } else if ("绿白".equals(color)) {
            return "GREENWHITE";
        } else if ("绿黄".equals(color)) {
            return "GREENYELLOW";
        }
        return "";
    }

    /**
     * cardApi is cleared after calling c(), so a second onDestroy does nothing with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardApi != null) {
            cardApi.c();
            cardApi = null;
        }
    }

    private static void noOp() {
    }

    /**
     * Only afterTextChanged acts: any edit in the plate or owner field recomputes the Next button.
     */
    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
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
