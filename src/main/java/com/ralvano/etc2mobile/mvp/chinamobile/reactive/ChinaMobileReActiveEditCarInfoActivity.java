/*
 * Lets the user review and complete the vehicle details of a China Mobile reactivation order
 * before it moves on. initView prefills the plate, owner, VIN, plate colour, photo paths and
 * hidden licence fields from the order in the intent, and a scanned plate can override the plate
 * and its colour. Photo taps open an action sheet, and the persisted "carLicensePhoto" preference
 * sends the choice and the later activity result either to licence recognition or to plain photo
 * upload on VehicleLicensePresenter. The presenter calls back into the ImageUploadView overrides,
 * which update the fields, the previews and the Next button. Next validates the plate and its
 * colour, writes everything into the order through saveVehicleInfo, and then runs the licence
 * check or shows the order.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.reactive;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ChinaMobileReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.ChinaMobileSpecialCarAndObuInfoBean;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.chinamobile.model.ChinaMobileReActivateApi;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import app.util.PermissionUtils;

import app.vehicle.scan.VehicleLicensePresenter;


import ui.photo.ImageUploadView;

import java.util.List;

import apply.ApplyVehiclePresenter;

import app.util.SharedPrefsUtils;
import app.util.CardUtils;
import app.util.ToastUtil;
import app.util.ChineseTextUtils;
import app.util.SoftKeyboardResizer;

/**
 * Acts as the ImageUploadView of VehicleLicensePresenter. The presenter reports photos, paths,
 * recognition and check results through the overrides below. The lint suppression covers onClick,
 * whose switch labels are resource ids.
 */
@SuppressLint("NonConstantResourceId")
public class ChinaMobileReActiveEditCarInfoActivity extends BaseMvpActivity<VehicleLicensePresenter> implements ImageUploadView {

    /**
     * Root content view; onRecognized posts its dialog through this view.
     */
    @BindView(R.id.content_view)
    ViewGroup mViewGroup;

    /**
     * Title text; initView sets it from a string resource.
     */
    @BindView(R.id.textview_uploadimage_title)
    TextView mHint;

    // 车辆照片（车辆行驶证照片）
    @BindView(R.id.imageview_uploadimage_photo)
    SimpleDraweeView mPhoto;

    // 车辆照片布局（车辆行驶证照片）
    @BindView(R.id.rlayout_uploadimage)
    RelativeLayout mLayout;

    // 车辆证件照片--正面
    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;

    // 车辆证件照片--正面布局
    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;

    // 车辆证件照片--反面
    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;

    // 车牌号码
    @BindView(R.id.edit_car_no)
    EditText mCarNo;

    // 车辆所有人
    @BindView(R.id.edit_car_user)
    EditText mCarUser;

    // 车辆所有人类型
    @BindView(R.id.text_user_type)
    TextView mUserType;

    // 车牌颜色
    @BindView(R.id.text_car_color)
    TextView mCarColor;

    // 车牌颜色布局
    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;

    // 车辆数据
    @BindView(R.id.edit_car_data)
    EditText mCarVin;

    // 车牌颜色图标
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;

    // 下一步
    @BindView(R.id.next)
    Button mNext;

    /**
     * Order read from the intent under "ChinaMobileReActivateOrderInfo". Each save writes into its
     * chinaMobileTwoReleaseInfo. saveVehicleInfo, onClick and onActivityResult read it directly,
     * so they expect the extra to be present.
     */
    private ChinaMobileReActivateOrderInfo orderInfo;

    /**
     * Path of the vehicle photo, or empty while none exists. It is filled from the order in
     * initView or by showToast. It decides between first-upload and retake choices for request
     * 1001, and saveVehicleInfo copies it only when it is not blank.
     */
    private String vehicleImage = "";

    // 上传车辆照片(大图）
    private Uri vehicleImageUri;

    /**
     * One watcher is shared by the plate, owner and VIN fields, so an edit in any of them
     * re-evaluates the Next button.
     */
    private final ActivityFormTextWatcher textWatcher = new ActivityFormTextWatcher();

    /**
     * Current preview URIs of the licence sides. onResume puts them back on the views after onStop
     * clears those views.
     */
    private Uri licenseFrontUri;
    private Uri licenseBackUri;

    /**
     * Stored paths of the licence front and back. initView or setPhotoPath fills them. Both must
     * be non-blank to enable Next, and each decides whether its action sheet offers first-upload
     * or retake choices.
     */
    private String licenseSideA = "";
    private String licenseSideB = "";

    /**
     * These values come only from the prefilled order. No view edits them, and saveVehicleInfo
     * writes them back unchanged into the rebuilt licence record.
     */
    private String typeOfVehicle = ""; // 车型
    private String addressOfOwner = ""; // 住址
    private String brandCode = ""; // 品牌型号
    private String engineNo = ""; // 发动机型号
    private String registerDate = ""; // 注册日期
    private String issueDate = ""; // 发证日期
    private String useType = ""; // 使用性质

    private String vin = ""; // vin

    /**
     * True once the licence check has passed. It is restored from the saved gbossCheckStatus, set
     * by onLicenseChecked when the config enables checking, and read in onClick to decide whether
     * checkVehicleLicense runs again.
     */
    private boolean licenseChecked = false;
    /**
     * True once recognition results have arrived. A new front photo resets it when the config
     * enables recognition, and saveVehicleInfo stores it in gbossCheckStatus.
     */
    private boolean licenseRecognized = false;

    /**
     * A fresh object built in initView. saveVehicleInfo fills it and attaches it to the order,
     * replacing the order's previous vehicleInfo.
     */
    private VehicleInfo vehicleInfo;

    /**
     * Optional extra. When it is non-null, initView skips the whole prefill block, including the
     * colour display and the uppercase focus listeners.
     */
    private String chinaMobileType;

    /**
     * Optional scan result. When it is present together with an order, its plate number and plate
     * colour replace what the prefill displayed.
     */
    private ChinaMobileSpecialCarAndObuInfoBean scanResult;

    //文通车证识别SDK
    private VLCardAPI vlCardApi;

    /**
     * Order of steps: read the extras, prepare the recognition SDK object, attach the keyboard
     * resizer, dismiss the presenter's loading state, then build the form in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chinaMobileType = getIntent().getStringExtra("chinaMobileType");

        scanResult = (ChinaMobileSpecialCarAndObuInfoBean) getIntent().getSerializableExtra("scanResult");

        // The SDK object is obtained once per activity instance. It is handed to the presenter in
        // onActivityResult and cleared in onDestroy.
        if (vlCardApi == null) {
            vlCardApi = VLCardAPI.b();
            int result = vlCardApi.c(context);
            if (result != 0) {
                vlCardApi.d();
            }
        }

        // The keyboard resizer is attached only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.assistActivity(this);
        }

        presenter.dismissLoading();
        initView();
    }

    private void initView() {
        // The order is read here, not in onCreate, so every prefill step below and the later saves
        // see the same object.
        this.orderInfo = (ChinaMobileReActivateOrderInfo) getIntent().getSerializableExtra("ChinaMobileReActivateOrderInfo");
        mHint.setText(getResources().getText(R.string.online_apply_card_car_title));
        vehicleInfo = new VehicleInfo();
        // Prefill runs only for an order that arrived without a chinaMobileType extra.
        if (this.orderInfo != null && chinaMobileType == null) {
            // Missing nested objects are replaced with empty ones, so the flag reads below and the
            // later comparison in onClick do not meet null.
            if (this.orderInfo.chinaMobileTwoReleaseInfo.plateCheckResult == null) {
                this.orderInfo.chinaMobileTwoReleaseInfo.plateCheckResult = new PlateCheckResult();
            }
            if (this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo == null) {
                this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo = new GbossInfo();
            }
            if (this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossCheckStatus == null){
                this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
            }
            if (this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossSwitchStatus == null){
                this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
            }
            // Restoring both flags lets a check that already passed count again. In onClick, a
            // true licenseChecked avoids calling checkVehicleLicense a second time.
            licenseRecognized = this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
            licenseChecked = this.orderInfo.chinaMobileTwoReleaseInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

            if (orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo != null) {
                // 车辆照片 （小图）
                vehicleImage = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleImage;
                if (ChineseTextUtils.isNotBlank(vehicleImage)) {
                    // The preview shows a fixed local resource URI, not the stored image path; the
                    // path itself stays in vehicleImage. The two licence sides below follow the
                    // same pattern.
                    vehicleImageUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
                    mPhoto.setImageURI(vehicleImageUri);
                }

                //车证正面
                licenseSideA = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;
                if (ChineseTextUtils.isNotBlank(licenseSideA)) {
                    licenseFrontUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
                    mPhotoPositive.setImageURI(licenseFrontUri);
                }

                //车证反面
                licenseSideB = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;
                if (ChineseTextUtils.isNotBlank(licenseSideB)) {
                    licenseBackUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
                    mPhotoReverse.setImageURI(licenseBackUri);
                }

                // The plate is uppercased both for the blank test and for display. For example, a
                // stored "粤b12345" appears as "粤B12345".
                String plateNumber = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber;
                if (ChineseTextUtils.isNotBlank(plateNumber.toUpperCase())) {
                    mCarNo.setText(plateNumber.toUpperCase());
                }

                String owner = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleOwner;
                if (ChineseTextUtils.isNotBlank(owner)) {
                    mCarUser.setText(owner);
                }

                String vin = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.vin;
                if (ChineseTextUtils.isNotBlank(vin)) {
                    this.vin = vin;
                    mCarVin.setText(vin);
                }

                if (ChineseTextUtils.isNotBlank(this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
                    typeOfVehicle = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
                }

                //住址
                if (ChineseTextUtils.isNotBlank(this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
                    addressOfOwner = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.addressOfOwner;
                }

                //品牌型号
                if (ChineseTextUtils.isNotBlank(this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.brandCode)) {
                    brandCode = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.brandCode;
                }

                //发动机型号
                if (ChineseTextUtils.isNotBlank(this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.engineNo)) {
                    engineNo = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.engineNo;
                }

                // 注册日期
                if (ChineseTextUtils.isNotBlank(this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.registerDate)) {
                    registerDate = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.registerDate;
                }

                //发证日期
                if (ChineseTextUtils.isNotBlank(this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.issueDate)) {
                    issueDate = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.issueDate;
                }

                //使用性质
                if (ChineseTextUtils.isNotBlank(this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.useType)) {
                    useType = this.orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo.vehicleLicense.useType;
                }

            }
            // When focus leaves the plate field, its text is uppercased. The resulting setText
            // fires the shared watcher, so the Next button is re-evaluated afterwards.
            mCarNo.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
                        mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                    }
                }
            });

            // The VIN field gets the same uppercase-on-blur treatment as the plate.
            mCarVin.setOnFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    if (ChineseTextUtils.isNotBlank(mCarVin.getText().toString())) {
                        mCarVin.setText(mCarVin.getText().toString().toUpperCase());
                    }
                }
            });

            // Shows the plate colour saved in the order; with no vehicleInfo it defaults to the
            // first colour entry.
            showVehicleColor();
        }

        // A scan result overrides both the plate text and the plate colour set by the prefill
        // above.
        if (this.orderInfo != null && scanResult != null) {
            mCarNo.setText(scanResult.getVehplateNo());
            showScannedPlateColor();
        }

        // The plate and colour views are disabled, so their text comes only from the order or the
        // scan.
        mCarNo.setEnabled(false);
        mCarColor.setEnabled(false);
        // The watchers are attached after the prefill, so the setText calls above do not trigger
        // them. updateNextButton is therefore called once explicitly to set the initial state.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);
        mCarVin.addTextChangedListener(textWatcher);
        updateNextButton();
    }

    @Override
    protected VehicleLicensePresenter createPresenter() {
        return new VehicleLicensePresenter();
    }

    /**
     * Next is enabled only when the colour, plate and owner texts and both licence paths are all
     * non-blank; the VIN is not required. Both branches set the same drawable, so only the enabled
     * state differs.
     */
    private void updateNextButton() {
        if (ChineseTextUtils.isNotBlank(mCarColor.getText().toString()) && ChineseTextUtils.isNotBlank(mCarNo.getText().toString()) && ChineseTextUtils.isNotBlank(mCarUser.getText().toString()) && ChineseTextUtils.isNotBlank(licenseSideA) && ChineseTextUtils.isNotBlank(licenseSideB)) {
            mNext.setEnabled(true);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mNext.setEnabled(false);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    /**
     * Only afterTextChanged reacts, re-checking the Next button after each edit.
     */
    class ActivityFormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButton();
        }
    }

    //根据车牌颜色获取code
    private String getPlateColorCode(String text) {
        // Maps the displayed Chinese colour name to the code stored in PlateCheckResult and sent
        // to checkVehicleLicense. For example, "绿白" gives "GREENWHITE". Any other text, including
        // an empty string, returns "".
        if ("蓝色".equals(text)) {
            return "BLUE";
        } else if ("黄色".equals(text)) {
            return "YELLOW";
        } else if ("白色".equals(text)) {
            return "WHITE";
        } else if ("黑色".equals(text)) {
            return "BLACK";
        } else if ("绿白".equals(text)) {
            return "GREENWHITE";
        } else if ("绿黄".equals(text)) {
            return "GREENYELLOW";
        } else if ("绿色".equals(text)) {
            return "GREEN";
        }
        return "";
    }

    /**
     * 获取Action dialog类型列表
     *
     * @param methodId 拍照获取方式
     * @return string[] : dialog类型列表
     */
    private String[] getActionItems(int methodId) {
        // Request ids: 1001 is the vehicle photo, 1003 the plate colour, 1004 the licence front
        // and 1005 the licence back. Any other id returns null, and onActionItemClick indexes the
        // result directly.
        switch (methodId) {
            case 1001: {
                if (ChineseTextUtils.isBlank(vehicleImage)) {
                    //车辆照片第一次上传
                    return VehicleLicensePresenter.photoChoicesC;
                } else {
                    //车辆照片第二次上传
                    return VehicleLicensePresenter.retakeChoicesC;
                }
            }
            case 1003: {
                return VehicleLicensePresenter.licensePlateColorNames;
            }
            case 1004: {
                if (ChineseTextUtils.isBlank(licenseSideA)) {
                    //车辆证件照片正面第一次上传
                    return VehicleLicensePresenter.photoChoicesA;
                } else {
                    //车辆证件照片正面第二次上传
                    return VehicleLicensePresenter.retakeChoicesA;
                }
            }
            case 1005: {
                if (ChineseTextUtils.isBlank(licenseSideB)) {
                    //车辆证件照片反面第一次上传
                    return VehicleLicensePresenter.photoChoicesB;
                } else {
                    //车辆证件照片反面第二次上传
                    return VehicleLicensePresenter.retakeChoicesB;
                }
            }
            default:
                return null;
        }
    }

    /**
     * Stores the order under the same key that initView reads. initView then casts it to
     * ChinaMobileReActivateOrderInfo, so the object passed in must be of that type.
     */
    public static Intent newIntent(@NonNull Context context, OrderInfo info) {
        final Intent intent = new Intent(context, ChinaMobileReActiveEditCarInfoActivity.class);
        intent.putExtra("ChinaMobileReActivateOrderInfo", info);
        return intent;
    }

    /**
     * Maps the stored colour enum to an index shared by the icon and name arrays: blue 0, yellow
     * 1, black 2, white 3, green-white 4, green-yellow 5. Any other value leaves both views
     * unchanged.
     */
    private void showVehicleColor() {
        VehicleInfo vehicleInfo = orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo;
        if (vehicleInfo == null) {
            //车辆颜色默认为蓝色
            mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[0]);
            mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[0]);
        } else {
            if (VehicleInfo.VehicleColor.BLUE == vehicleInfo.vehicleColor) {
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[0]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[0]);
            } else if (VehicleInfo.VehicleColor.YELLOW == vehicleInfo.vehicleColor) {
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[1]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[1]);
            } else if (VehicleInfo.VehicleColor.WHITE == vehicleInfo.vehicleColor) {
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[3]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[3]);
            } else if (VehicleInfo.VehicleColor.BLACK == vehicleInfo.vehicleColor) {
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[2]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[2]);
            } else if (VehicleInfo.VehicleColor.GREENWHITE == vehicleInfo.vehicleColor) {
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[4]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[4]);
            } else if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleInfo.vehicleColor) {
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[5]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[5]);
            }
        }
    }

    /**
     * Recognition results are handled only by asking the user to confirm the recognised owner.
     */
    private void onRecognizeResult(List<String> recognInfo) {
        showOwnerDialog(recognInfo);
    }

    @Override
    public void onRecognized(List<String> fields) {
        // The flag is set at once. The dialog is posted through the content view so that it is
        // built on the UI thread, whichever thread delivered the callback.
        licenseRecognized = true;
        mViewGroup.post(() -> onRecognizeResult(fields));
    }

    @Override
    public void showUri(Uri uri) {
        // Keeps the URI so that onResume can restore the vehicle photo preview after onStop clears
        // it.
        vehicleImageUri = uri;
        mPhoto.setImageURI(vehicleImageUri);
    }

    @Override
    public void showError(String msg) {
        // Errors are shown in the hint dialog, which also offers a way to the order list.
        showHintDialog(msg);
    }

    private void applyRecognizedOwner(AlertDialog dialog, List recognInfo, View v) {
        // Entry 2 of the recognised fields is the owner, the same entry shown in showOwnerDialog,
        // so the list needs at least three entries. Setting the text fires the watcher.
        dialog.dismiss();
        mCarUser.setText((CharSequence) recognInfo.get(2));
    }

    @Override
    public void onLicenseChecked(boolean passed) {
        // Only a passed check acts here. The flag is recorded only when the config enables
        // checking, then the form is saved again so the order carries the new flag before it is
        // shown.
        if (passed) {
            if (ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseCheck) {
                licenseChecked = true;
            }
            saveVehicleInfo();
            presenter.showOrderInfo(orderInfo);
        }
    }

    /**
     * Builds new gbossInfo and plateCheckResult objects on every call, replacing those in the
     * order. The check flags come from the fields, while the switch flags are read from the
     * current config.
     */
    private void saveVehicleInfo() {
        GbossCheckStatus g = new GbossCheckStatus();
        g.vehicleLicenseRecognitionCheckStatus = licenseRecognized;
        g.vehicleLicenseCheckCheckStatus = licenseChecked;

        GbossSwitchStatus gss = new GbossSwitchStatus();
        gss.vehicleLicenseRecognitionSwitchStatus = ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseRecognition;
        gss.vehicleLicenseCheckSwitchStatus = ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseCheck;

        GbossInfo gbossInfo = new GbossInfo();
        gbossInfo.gbossCheckStatus = g;
        gbossInfo.gbossSwitchStatus = gss;
        orderInfo.chinaMobileTwoReleaseInfo.gbossInfo = gbossInfo;

        PlateCheckResult plateCheckResult = new PlateCheckResult();
        // Records the plate and colour code as they are at save time.
        plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();
        plateCheckResult.plateColor = getPlateColorCode(mCarColor.getText().toString());
        orderInfo.chinaMobileTwoReleaseInfo.plateCheckResult = plateCheckResult;
        if (ChineseTextUtils.isNotBlank(vehicleImage)) {
            vehicleInfo.vehicleImage = vehicleImage;
        }
        //车辆类型
        if (SharedPrefsUtils.getInt2(LeSuTongApplication.getAppContext(), "carType") == 1) {
            vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;	//货车
        } else {
            vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR; //客车
        }
        //车辆颜色
        String color = mCarColor.getText().toString();
        if (ChineseTextUtils.isNotBlank(color)) {
            if ("黄色".equals(color)) {
                vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
            } else if ("蓝色".equals(color)) {
                vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
            } else if ("白色".equals(color)) {
                vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
            } else if ("黑色".equals(color)) {
                vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
            } else if ("绿白".equals(color)) {
                vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
            } else if ("绿黄".equals(color)) {
                vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
            }
        }
        // 行驶证信息
        vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        //车辆照片（车辆证件照正面）
        if (ChineseTextUtils.isNotBlank(licenseSideA)) {
            vehicleInfo.vehicleLicense.vehicleLicenseSideA = licenseSideA;
        }
        //车辆照片（车辆证件照反面）
        if (ChineseTextUtils.isNotBlank(licenseSideB)) {
            vehicleInfo.vehicleLicense.vehicleLicenseSideB = licenseSideB;
        }
        //车牌
        if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
            vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString().toUpperCase();
        }
        //车主
        if (ChineseTextUtils.isNotBlank(mCarUser.getText().toString())) {
            vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();
        }
        //根据车牌颜色设置车辆类型代码
        if (ChineseTextUtils.isNotBlank(color)) {
            if ("黄色".equals(color)) {
                vehicleInfo.vehicleLicense.carType = "01";
            } else if ("蓝色".equals(color)) {
                vehicleInfo.vehicleLicense.carType = "02";
            } else if ("绿白".equals(color)) {
                vehicleInfo.vehicleLicense.carType = "52";
            } else if ("绿黄".equals(color)) {
                vehicleInfo.vehicleLicense.carType = "51";
            }
        }
        //车型
        vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;

        //住址
        vehicleInfo.vehicleLicense.addressOfOwner = addressOfOwner;

        //品牌型号
        vehicleInfo.brandCode = brandCode;

        //发动机型号
        vehicleInfo.vehicleLicense.engineNo = engineNo;

        //注册日期
        vehicleInfo.vehicleLicense.registerDate = registerDate;

        //发证日期
        vehicleInfo.vehicleLicense.issueDate = issueDate;

        //使用性质
        vehicleInfo.vehicleLicense.useType = useType;

        // Attaches the filled vehicleInfo, replacing any earlier one in the order.
        orderInfo.chinaMobileTwoReleaseInfo.vehicleInfo = vehicleInfo;
    }

    /**
     * Despite its name, this callback receives the uploaded vehicle photo path. It stores the
     * path, which switches request 1001 to retake choices, and refreshes Next.
     */
    @Override
    public void showToast(String path) {
        vehicleImage = path;
        updateNextButton();
    }

    @Override
    public void handleLicensePhotoOption(String option, int requestCode) {
        // 1004 is the front and 1005 the back. Any other request code is ignored.
        switch (requestCode) {
            case 1004: {
                // Both licence sides open the photo source dialog with the given option. The 1004
                // case breaks after its block.
                presenter.showPhotoSourceDialog(this, option, requestCode);
            }
            break;
            case 1005: {
                presenter.showPhotoSourceDialog(this, option, requestCode);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The stored path is what saveVehicleInfo writes and what decides the retake choices.
     * Refreshing Next here lets both licence sides unlock the button.
     */
    @Override
    public void setPhotoPath(String path, int requestCode) {
        switch (requestCode) {
            case 1004: {
                //车辆证件照片正面
                licenseSideA = path;
                break;
            }
            case 1005: {
                //车辆证件照片反面
                licenseSideB = path;
                break;
            }
            default:
                break;
        }
        updateNextButton();
    }

    /**
     * Shows the recognised owner, entry 2 of the list, for confirmation. Confirm copies it into
     * the owner field, and cancel keeps the current text. The dialog cannot be dismissed by the
     * back key or an outside touch, so one of the buttons must be pressed.
     */
    private void showOwnerDialog(List<String> recognInfo) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView mCode = view.findViewById(R.id.tv_code);
        mCode.setText(String.format("机动车所有人：%s", recognInfo.get(2)));

        Button cancel = view.findViewById(R.id.button_c);
        Button ok = view.findViewById(R.id.button_p);

        cancel.setOnClickListener(v -> dismissOwnerDialog(alertDialog, v));

        ok.setOnClickListener(v -> applyRecognizedOwner(alertDialog, recognInfo, v));

        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private static void dismissOwnerDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void showPhoto(Uri uri, int methodId) {
        switch (methodId) {
            case 1004: {
                //车辆证件照片正面
                licenseFrontUri = uri;
                mPhotoPositive.setImageURI(licenseFrontUri);
                if (ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseRecognition) {
                    licenseRecognized = false;
                }
                break;
            }
            case 1005: {
                licenseBackUri = uri;
                mPhotoReverse.setImageURI(licenseBackUri);
                break;
            }
            default:
                break;
        }
        updateNextButton();
    }

    /**
     * Reuses the recognition dialog layout with a fixed title. "关闭" closes it and "查看订单" opens the
     * order list. setCancelable is not called, so the back key can still dismiss it, while outside
     * touches cannot.
     */
    private void showHintDialog(final String reasonStr) {
        final AlertDialog hintDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        TextView mTitle = view.findViewById(R.id.tv_title);
        mTitle.setText("提示信息");

        TextView mCode = view.findViewById(R.id.tv_code);
        mCode.setText(reasonStr);

        Button cancel = view.findViewById(R.id.button_c);
        cancel.setText("关闭");
        cancel.setOnClickListener(v -> dismissHintDialog(hintDialog, v));

        Button ok = view.findViewById(R.id.button_p);
        ok.setText("查看订单");
        ok.setOnClickListener(v -> goToMain(hintDialog, v));

        hintDialog.setView(view);
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.show();
    }

    private static void dismissHintDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Dismisses the dialog before launching MainActivity's order list intent.
     */
    private void goToMain(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        launch(MainActivity.orderListIntent(ChinaMobileReActiveEditCarInfoActivity.this, 0));
    }

    /**
     * Before each photo action sheet, the persisted "carLicensePhoto" flag is set: false for the
     * vehicle photo, true for either licence side. onActionItemClick and onActivityResult read it
     * back later to choose between the recognition path and the plain upload path.
     */
    @OnClick({R.id.rlayout_uploadimage_cardpositive, R.id.next, R.id.rlayout_uploadimage, R.id.rlayout_uploadimage_cardreverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_uploadimage:
                SharedPrefsUtils.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", false);
                showActionSheet(1001);
                break;
            case R.id.rlayout_uploadimage_cardpositive: {
                SharedPrefsUtils.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showActionSheet(1004);
                break;
            }
            case R.id.rlayout_uploadimage_cardreverse: {
                SharedPrefsUtils.putBoolean(LeSuTongApplication.getAppContext(), "carLicensePhoto", true);
                showActionSheet(1005);
                break;
            }
            // Flow of Next: uppercase the plate, validate its format, check that the colour fits
            // the plate, save into the order, then either start the licence check or show the
            // order.
            case R.id.next: {
                if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
                    mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                }
                if (CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
                    if (CardUtils.isValidColorName(mCarNo.getText().toString(), mCarColor.getText().toString())) {

                    /* 将编辑车辆页面信息暂存到订单信息中 */
                        saveVehicleInfo();

                        boolean ps = licenseChecked;

                        // When checking is enabled and has not yet passed, the plate and colour
                        // code are sent for checking. The presenter answers through
                        // onLicenseChecked, which saves again and shows the order.
                        if (ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseCheck && !ps) {
                            if (registerDate == null || ChineseTextUtils.isBlank(registerDate)) {
                                registerDate = "1970-01-01";
                            }

                            presenter.checkVehicleLicense(orderInfo.orderNo,getPlateColorCode(mCarColor.getText().toString()),mCarNo.getText().toString().toUpperCase(),
                                    "","");
                        }else{
                            //本次跟上次填写的是否一致只校验最基本的车牌，车牌颜色
                            boolean isSame = ChineseTextUtils.isSameIgnoringSpaces(orderInfo.chinaMobileTwoReleaseInfo.plateCheckResult.plateNumber,mCarNo.getText().toString().toUpperCase()) &&
                                    ChineseTextUtils.isSameIgnoringSpaces(orderInfo.chinaMobileTwoReleaseInfo.plateCheckResult.plateColor,getPlateColorCode(mCarColor.getText().toString()));

                            if (isSame){
                                presenter.showOrderInfo(orderInfo);
                            }else{
                                if (registerDate == null || ChineseTextUtils.isBlank(registerDate)) {
                                    registerDate = "1970-01-01";
                                }
                                if (ChinaMobileReActivateApi.getConfigInfo().vehicleLicenseCheck){
                                    presenter.checkVehicleLicense(orderInfo.orderNo,getPlateColorCode(mCarColor.getText().toString()),mCarNo.getText().toString().toUpperCase(),
                                            "","");
                                }else{
                                    presenter.showOrderInfo(orderInfo);
                                }
                            }
                        }

                    } else {
                        // Shown when CardUtils rejects the pairing of plate and colour name, for
                        // example a plate whose format does not match the chosen colour.
                        Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
                        ToastUtil.showLong(this, "车牌号填写有误，请重新填写！");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 展示含照相和选择照片的Action dialog
     *
     * @param methodId 拍照获取方式
     */
    private void showActionSheet(int methodId) {
        // The colour sheet, request 1003, shows icons next to the names; the photo sheets show
        // text only. The click listener captures methodId, so each tap is routed to the matching
        // request.
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        if (methodId == 1003) {
            actionSheet.addItems(VehicleLicensePresenter.licensePlateColorIcons, getActionItems(methodId));
        } else {
            actionSheet.addItems(getActionItems(methodId));
        }
        actionSheet.setItemClickListener(itemPosition -> onActionItemClick(methodId, itemPosition));
        actionSheet.showMenu();
    }


    /**
     * Re-reads the items for methodId to turn the tapped position into option text. On the licence
     * path only the text is passed; the plain path also passes the position. For example, a first
     * tap for 1004 while licenseSideA is blank passes photoChoicesA[0].
     */
    private void onActionItemClick(int methodId, int itemPosition) {
        if (SharedPrefsUtils.getBoolean2(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.onLicensePhotoOptionSelected(getActionItems(methodId)[itemPosition], methodId);
        } else {
            presenter.onOptionSelected(getActionItems(methodId)[itemPosition], itemPosition, methodId);
        }
    }

    /**
     * The same preference flag decides whether the result goes to licence recognition, with the
     * SDK object, or to plain photo handling. Both paths use the order number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SharedPrefsUtils.getBoolean2(LeSuTongApplication.getAppContext(), "carLicensePhoto")) {
            presenter.recognizeLicense(this, requestCode, resultCode, data, orderInfo.orderNo,vlCardApi);
        } else {
            presenter.onPhotoResult(requestCode, resultCode, data, orderInfo.orderNo);
        }
    }

    /**
     * Handles granted permissions only. 1004 and 1005 open the picker, while 2003 and 2005 reopen
     * the source dialog for the front and 2006 and 2007 for the back, using entry 1 or 0 of
     * photoChoicesA. A denied request does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (PermissionUtils.isGranted(this, requestCode, permissions, grantResults)) {
            if (requestCode == 1004) {
                presenter.openPhotoPicker(this, VehicleLicensePresenter.photoChoicesC[1]);
            } else if (requestCode == 1005) {
                presenter.openPhotoPicker(this, VehicleLicensePresenter.photoChoicesC[0]);
            } else if (requestCode == 2003) {
                presenter.showPhotoSourceDialog(this, VehicleLicensePresenter.photoChoicesA[1], 1004);
            } else if (requestCode == 2005) {
                presenter.showPhotoSourceDialog(this, VehicleLicensePresenter.photoChoicesA[0], 1004);
            } else if (requestCode == 2006) {
                presenter.showPhotoSourceDialog(this, VehicleLicensePresenter.photoChoicesA[1], 1005);
            } else if (requestCode == 2007) {
                presenter.showPhotoSourceDialog(this, VehicleLicensePresenter.photoChoicesA[0], 1005);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_activate_edit_car_info;
    }

    /**
     * onStop clears the three previews, so each stored URI is put back on its view here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (vehicleImageUri != null) {
            mPhoto.setImageURI(vehicleImageUri);
        }
        if (licenseFrontUri != null) {
            mPhotoPositive.setImageURI(licenseFrontUri);
        }
        if (licenseBackUri != null) {
            mPhotoReverse.setImageURI(licenseBackUri);
        }
    }

    /**
     * 销毁SDK对象
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null test lets onDestroy run safely when the SDK object was never set, and clearing
        // the field drops the reference.
        if (vlCardApi != null) {
            vlCardApi.d();
            vlCardApi = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // All three previews are cleared while the screen is hidden; the URI fields stay as they
        // are for onResume.
        mPhoto.setImageURI((Uri) null);
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    @Override
    public void onActionBarClick(View v, int which) {
        super.onActionBarClick(v, which);
        // Action bar button 1 opens the order list activity.
        if (which == 1) {
            launch(new Intent(this, OrderActivity.class));
        }
    }

    private void showScannedPlateColor() {
        // The scanned colour string is used directly as an index into the icon and name arrays.
        // For example, "1" selects entry 1, the same entry as yellow in showVehicleColor. A
        // non-numeric value or an index outside the arrays throws, and both views fall back to
        // entry 0, as they do when no colour was scanned.
        if (scanResult != null && scanResult.getVehplateColor() != null) {
            try {
                int color = Integer.parseInt(scanResult.getVehplateColor());
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[color]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[color]);
            } catch (Exception e) {
                mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[0]);
                mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[0]);
            }
        } else {
            mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[0]);
            mCarColor.setText(VehicleLicensePresenter.licensePlateColorNames[0]);
        }
    }

    @Override
    public void handleOption(String option, int position, int requestCode) {
        switch (requestCode) {
            case 1003: {
                if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3])) {
                    ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                } else if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2])) {
                    ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                } else {
                    mCarColor.setText(option);
                    // position must be a valid index into licensePlateColorIcons, and it is also the
                    // position the colour was picked from.
                    mCarSilence.setImageResource(VehicleLicensePresenter.licensePlateColorIcons[position]);
                    updateNextButton();
                }
                break;
            }
            case 1001: {
                presenter.openPhotoPicker(this, option);
                break;
            }
            default:
                break;
        }
    }
}
