/*
 * Gathers the vehicle-license part of a card application order. bindOrderInfo loads the cached
 * order and fills fields and views from it. The user then edits the plate and owner, picks an
 * owner type, and picks license photos through action sheets. Presenter callbacks (getSheetItem,
 * showPhoto, getPhotoUrl, showNewOcrResult, showCheckResult) update the same fields. checkNext
 * re-decides whether Next is enabled after each change. On Next, saveToOrder writes the fields
 * back into the cached order and ApplyCardAccountActivity starts. Codes 1003, 1004 and 1005 stand
 * for owner type, front photo and back photo, and are shared by the sheets, the presenter and the
 * callbacks.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleColor;
import com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleType;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardPresenterImpl2;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView2;
import app.util.DebugLog;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telnero.VL.VLCardAPI;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ApplyCardLicenseActivity extends BaseMvpActivity<PhotoSheetItems> implements ApplyCardView2
{
    /**
     * Read once in onCreate into cardMethodValue; when the stored value equals fixedMethodValue,
     * the owner-type row is locked.
     */
    private final String cardMethodKey = "cardMethod";//识别方式的存储键
    /**
     * Compared in onCreate, to preselect the first owner type and hide the arrow, and in onClick,
     * to stop the owner-type sheet from opening.
     */
    private final String fixedMethodValue = "huaXiaMethod"; //该识别方式下所有人类别固定，不可选择

    /**
     * Every presenter result comes back through the ApplyCardView2 methods further down, such as
     * getSheetItem, showPhoto and showCheckResult.
     */
    @Override
    protected PhotoSheetItems createPresenter()
    {
        return new ApplyCardPresenterImpl2();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_apply_card_license_batch;
    }

    @BindView(R.id.content_view)
    ViewGroup mContentView;
    @BindView(R.id.next)
    Button mNext;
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
    /**
     * Owner-type row; bindOrderInfo shows it only for passenger cars.
     */
    @BindView(R.id.layout_bus)
    LinearLayout mLayout_bus;
    @BindView(R.id.text_user_type)
    TextView mUserType;
    /**
     * Arrow beside the owner type; hidden when the owner type is locked by the stored card method.
     */
    @BindView(R.id.arrgon)
    ImageView iv;

    /**
     * Kept so onResume can reload both images after onStop has cleared them.
     */
    private Uri photoPositiveUri;
    private Uri photoReverseUri;
    private BatchApplyCardOrderInfo orderInfo;

    private final CheckNextWatcher checkNextWatcher = new CheckNextWatcher();
    private String cardMethodValue;
    /**
     * Remote photo paths; an empty string means no upload yet. checkNext needs both to be
     * non-empty, and getOptions uses them to choose between the empty and filled item lists.
     */
    private String photoUrlPositive = "";
    private String photoUrlReverse = "";
    /**
     * License details from the cached order or from OCR. saveToOrder writes them back even when
     * they are empty.
     */
    private String vehicleType = "";
    private String ownerAddress = "";
    private String brandCode = "";
    private String engineNo = "";
    private String issueDate = "";
    private String useType = "";
    /**
     * Set only by a successful license check in showCheckResult; saveToOrder writes it only when
     * it is non-empty.
     */
    private String vin = "";
    /**
     * When true and the cached plate check matches the current plate and color, Next skips the
     * remote check.
     */
    private boolean licenseCheckPassed = false;
    /**
     * Set by either OCR callback and cleared when a new front photo arrives while recognition is
     * switched on; saved into the order's check status.
     */
    private boolean recognitionPassed = false;

    /**
     * Created once per activity instance in onCreate and released in onDestroy.
     */
    private VLCardAPI vlCardApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the call below returns nonzero, c() is invoked and the code is logged, but the
        // activity still carries on.
        if (vlCardApi == null) {
            vlCardApi = VLCardAPI.a();

            int res = vlCardApi.a(context);
            if (res != 0) {
                vlCardApi.c();
                DebugLog.log("stateCode:======" + res);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatus(this);
        }

        // Must run first: it sets orderInfo, which requestData, checkNext and every later handler
        // read.
        bindOrderInfo();
        // Posting delays the help request until the content view is attached, so showHelpView has
        // an anchor for its popup.
        mContentView.post(this::requestData);

        cardMethodValue = PreferenceUtil.getString(this, cardMethodKey);

        if (!TextUtils.isEmpty(cardMethodValue)) {
            if (fixedMethodValue.equals(cardMethodValue)) {
                // Runs after bindOrderInfo, so any owner type delivered back through getSheetItem
                // replaces the one pre-filled from the order.
                presenter.selectSheetItem(PhotoSheetItems.OWNER_TYPE_ITEMS[0], 1003);
                iv.setVisibility(View.GONE);
            }
        }
    }

    private void requestData()
    {
        presenter.requestHelpView();
    }

    /**
     * Expects OrderInfoCache to hold an order with applyCardInfo, gbossInfo, vehicleInfo and
     * vehicleLicense all present; each is dereferenced without a check.
     */
    private void bindOrderInfo()
    {
        orderInfo = OrderInfoCache.getOrderInfo();

        recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
        licenseCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

        photoUrlPositive = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;
        // When a remote path already exists, the drawee shows a fixed bundled resource URI rather
        // than the stored path.
        if (StringUtil.isNotEmpty(photoUrlPositive)) {
            photoPositiveUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoPositive.setImageURI(photoPositiveUri);
        }

        photoUrlReverse = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;
        if (StringUtil.isNotEmpty(photoUrlReverse)) {
            photoReverseUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoReverse.setImageURI(photoReverseUri);
        }

        // Only non-empty stored values overwrite the view; an empty value leaves the field as laid
        // out.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
            mCarNo.setText(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        }
        mCarNo.setOnFocusChangeListener((v, hasFocus) -> onCarNoFocusChanged(v, hasFocus));

        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
            mCarUser.setText(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner);
        }

        // Each optional field keeps its "" default when the order has no value for it.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
            vehicleType = orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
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

        // Trucks and other types keep the row hidden. An owner type that is neither PERSONAL nor
        // ENTERPRISE leaves the text empty, so a passenger car cannot go on until one is picked.
        if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleType.PASSENGER_CAR) {
            mLayout_bus.setVisibility(View.VISIBLE);
            if (VehicleLicenseInfo.OwnerType.PERSONAL == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
                mUserType.setText(PhotoSheetItems.OWNER_TYPE_ITEMS[0]);
            } else if (VehicleLicenseInfo.OwnerType.ENTERPRISE == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
                mUserType.setText(PhotoSheetItems.OWNER_TYPE_ITEMS[1]);
            }
        }

        // The watchers are added only after pre-filling, so the setText calls above do not fire
        // them; checkNext is then called once by hand to set the starting state.
        mCarNo.addTextChangedListener(checkNextWatcher);
        mCarUser.addTextChangedListener(checkNextWatcher);
        PlateValidator.limitInput(mCarUser);
        checkNext();
    }

    /**
     * On focus loss, upper-cases the plate text; for example "a12345" becomes "A12345". The new
     * text also fires the watcher and so checkNext.
     */
    private void onCarNoFocusChanged(View v, boolean hasFocus)
    {
        if (!hasFocus && StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            mCarNo.setText(mCarNo.getText().toString().toUpperCase());
        }
    }

    @OnClick({R.id.next, R.id.layout_user_type, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse})
    public void onClick(View view)
    {
        // Clearing focus first makes the focus listener upper-case the plate before it is
        // validated and compared below.
        mCarNo.clearFocus();
        switch (view.getId()) {
            case R.id.next:  //下一步
                // With a valid plate and owner: if an earlier check passed and the stored check
                // result still has the same plate and color, the order is saved and the next
                // screen opens at once. Otherwise the presenter re-checks and answers through
                // showCheckResult. For example, editing the plate after a passed check forces a
                // new check.
                if (PlateValidator.isPlateNumber(mCarNo.getText().toString()) && PlateValidator.isOwnerName(mCarUser.getText().toString())) {
                    if (licenseCheckPassed) {
                        if (StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateNumber, mCarNo.getText().toString())
                                && StringUtil.isEqual(orderInfo.applyCardInfo.plateCheckResult.plateColor, colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor))) {

                            saveToOrder();
                            startActivity(new Intent(this, ApplyCardAccountActivity.class));
                        } else {
                            presenter.checkVehicleLicense(mCarUser.getText().toString(), orderInfo, colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor), mCarNo.getText().toString(), "", "");
                        }
                    } else {
                        presenter.checkVehicleLicense(mCarUser.getText().toString(), orderInfo, colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor), mCarNo.getText().toString(), "", "");
                    }
                } else if (!PlateValidator.isPlateNumber(mCarNo.getText().toString())) {
                    ToastUtil.show(this, "\u8f66\u724c\u53f7\u586b\u5199\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u586b\u5199\uff01");
                } else if (!PlateValidator.isOwnerName(mCarUser.getText().toString())) {
                    ToastUtil.show(this, "\u673a\u52a8\u8f66\u6240\u6709\u4eba\u586b\u5199\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u586b\u5199\uff01");
                }
                break;
            case R.id.layout_user_type:
                // With the locked card method the tap is ignored, so the owner type cannot be
                // changed.
                if (!TextUtils.isEmpty(cardMethodValue)) {
                    if (fixedMethodValue.equals(cardMethodValue)) {
                        return;
                    }
                }
                showSelectSheet(1003);
                break;
            case R.id.rlayout_uploadimage_cardpositive:   //行驶证主页
                showSelectSheet(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse:  //行驶证副页
                showSelectSheet(1005);
                break;
            default:
                break;
        }
    }

    /**
     * Photo paths, plate, owner and vin are written only when non-empty, which keeps older values.
     * The other license fields and the check and switch flags are always overwritten. The order is
     * saved to the cache and persisted at the end.
     */
    private void saveToOrder()
    {
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = licenseCheckPassed;
        // Switch states come from the current config, not from what the order held when it was
        // loaded.
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseRecognition;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = OrderInfoCache.getConfigInfo().vehicleLicenseCheck;

        if (StringUtil.isNotEmpty(photoUrlPositive)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = photoUrlPositive;
        }
        if (StringUtil.isNotEmpty(photoUrlReverse)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = photoUrlReverse;
        }
        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString();
        }
        if (StringUtil.isNotEmpty(mCarUser.getText().toString())) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();
        }
        if (StringUtil.isNotEmpty(vin)) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vin = vin;
        }

        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.typeOfVehicle = vehicleType;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.addressOfOwner = ownerAddress;
        orderInfo.applyCardInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.useType = useType;

        if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleType.PASSENGER_CAR) {
            //所有人类别
            String ownerType = mUserType.getText().toString();
            if (StringUtil.isNotEmpty(ownerType)) {
                // Text equal to neither literal leaves vehicleOwnerType unchanged.
                if ("\u4e2a\u4eba".equals(ownerType)) {
                    orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
                } else if ("\u5355\u4f4d".equals(ownerType)) {
                    orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.ENTERPRISE;
                }
            }
        }
        // Stored so that a later Next with the same plate and color can skip the remote check in
        // onClick.
        orderInfo.applyCardInfo.plateCheckResult.plateNumber = mCarNo.getText().toString();
        orderInfo.applyCardInfo.plateCheckResult.plateColor = colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor);

        // Only four colors set carType: BLUE gives "02", YELLOW "01", GREENWHITE "52" and
        // GREENYELLOW "51". WHITE, BLACK and unknown colors leave the existing carType.
        if (colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor).equals("BLUE")) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "02";
        }

        if (colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor).equals("YELLOW")) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "01";
        }

        if (colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor).equals("GREENWHITE")) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "52";
        }

        if (colorName(orderInfo.applyCardInfo.vehicleInfo.vehicleColor).equals("GREENYELLOW")) {
            orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.carType = "51";
        }
        // The cache is updated in memory first, then persisted with this activity as context.
        OrderInfoCache.setOrderInfo(orderInfo);
        OrderInfoCache.saveOrderInfo(this);
    }

    /**
     * Maps the color enum to its upper-case name. Null or an unlisted value yields "", which then
     * takes part in the plate-check comparison and in saveToOrder as an empty color.
     */
    private String colorName(VehicleColor color)
    {
        String colorName = "";

        if (VehicleColor.BLUE == color) {
            colorName = "BLUE";
        } else if (VehicleColor.YELLOW == color) {
            colorName = "YELLOW";
        } else if (VehicleColor.WHITE == color) {
            colorName = "WHITE";
        } else if (VehicleColor.BLACK == color) {
            colorName = "BLACK";
        } else if (VehicleColor.GREENWHITE == color) {
            colorName = "GREENWHITE";
        } else if (VehicleColor.GREENYELLOW == color) {
            colorName = "GREENYELLOW";
        }

        return colorName;
    }

    /**
     * The click listener calls getOptions(code) again to turn the index into an item; it reads the
     * same photo-path state that chose the list shown.
     */
    private void showSelectSheet(int code)
    {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("\u53d6\u6d88");
        actionSheet.addItems(getOptions(code));
        actionSheet.setItemClickListener(index -> onSheetItemSelected(code, index));

        actionSheet.showMenu();
    }

    private void onSheetItemSelected(int code, int index)
    {
        presenter.selectSheetItem(getOptions(code)[index], code);
    }

    /**
     * Front and back photos offer different lists depending on whether a remote path already
     * exists. Any code other than 1003 to 1005 returns null.
     */
    private String[] getOptions(int code)
    {
        switch (code) {
            case 1003:
                return PhotoSheetItems.OWNER_TYPE_ITEMS;
            case 1004:
                if (StringUtil.isEmpty(photoUrlPositive)) {
                    return PhotoSheetItems.FRONT_EMPTY_ITEMS;
                } else {
                    return PhotoSheetItems.FRONT_FILLED_ITEMS;
                }
            case 1005:
                if (StringUtil.isEmpty(photoUrlReverse)) {
                    return PhotoSheetItems.BACK_EMPTY_ITEMS;
                } else {
                    return PhotoSheetItems.BACK_FILLED_ITEMS;
                }
            default:
                return null;
        }
    }

    @Override
    public void onActionBarClick(View view, int index)
    {
        super.onActionBarClick(view, index);
        // Action-bar index 5 reopens the help overlay.
        if (index == 5) {
            presenter.requestHelpView();
        }
    }

    /**
     * Maps permission request codes to photo requests: 2003 and 2005 go to the front (1004), and
     * 2006 and 2007 to the back (1005). Each passes item 1 or item 0 of FRONT_EMPTY_ITEMS. A
     * denied permission or any other code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (PermissionHelper.isPermissionGranted(this, requestCode, permissions, grantResults)) {
            switch (requestCode) {
                case 2003:
                    presenter.choosePhoto(this, PhotoSheetItems.FRONT_EMPTY_ITEMS[1], 1004);
                    break;
                case 2005:
                    presenter.choosePhoto(this, PhotoSheetItems.FRONT_EMPTY_ITEMS[0], 1004);
                    break;
                case 2006:
                    presenter.choosePhoto(this, PhotoSheetItems.FRONT_EMPTY_ITEMS[1], 1005);
                    break;
                case 2007:
                    presenter.choosePhoto(this, PhotoSheetItems.FRONT_EMPTY_ITEMS[0], 1005);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the presenter together with the order number; the photo
        // callbacks below are what the presenter uses to answer.
        presenter.handleActivityResult(this, requestCode, resultCode, data, orderInfo.orderNo);
    }

    /**
     * The overlay is built with the application context and shown at the left edge, anchored on
     * the front-photo layout.
     */
    @Override
    public void showHelpView()
    {
        PopupWindow popupWindow = PopupUtil.createPopup(app, R.layout.shade_apply_card_vehicle);
        popupWindow.showAtLocation(mLayoutPositive, Gravity.LEFT, 0, 0);
    }

    /**
     * Owner-type choices are applied here and re-checked at once. Photo choices go back to the
     * presenter, which answers through showPhoto and then getPhotoUrl.
     */
    @Override
    public void getSheetItem(String item, int code)
    {
        switch (code) {
            case 1003:
                mUserType.setText(item);
                checkNext();
                break;
            case 1004:
                presenter.choosePhoto(this, item, code);
                break;
            case 1005:
                presenter.choosePhoto(this, item, code);
                break;
            default:
                break;
        }
    }

    /**
     * Only the local preview changes here. checkNext still sees the old path until getPhotoUrl
     * arrives. A new front photo clears recognitionPassed while recognition is switched on, so an
     * earlier recognition is not saved against the new image.
     */
    @Override
    public void showPhoto(Uri uri, int code)
    {
        switch (code) {
            case 1004:
                photoPositiveUri = uri;
                mPhotoPositive.setImageURI(uri);
                if (OrderInfoCache.getConfigInfo().vehicleLicenseRecognition) {
                    recognitionPassed = false;
                }
                break;
            case 1005:
                photoReverseUri = uri;
                mPhotoReverse.setImageURI(uri);
                break;
            default:
                break;
        }
        checkNext();
    }

    /**
     * Once a path is stored, the matching sheet switches to its filled item list and checkNext can
     * enable Next.
     */
    @Override
    public void getPhotoUrl(String path, int code)
    {
        switch (code) {
            case 1004:
                photoUrlPositive = path;
                break;
            case 1005:
                photoUrlReverse = path;
                break;
            default:
                break;
        }
        checkNext();
    }

    /**
     * carOwner is stored whatever the result is. Only a passing result records the vin, marks the
     * check as passed, saves and moves on; a failing one leaves the screen as it is.
     */
    @Override
    public void showCheckResult(boolean result, String vinNo, boolean carOwner)
    {
        orderInfo.applyCardInfo.vehicleInfo.carOwner = carOwner;
        if (result) {
            vin = vinNo;
            licenseCheckPassed = true;
            saveToOrder();
            startActivity(new Intent(this, ApplyCardAccountActivity.class));
        }
    }

    @Override
    public void showHintDialog(String message)
    {
        showHintMessage(message);
    }

    /**
     * Reads indices 1, 3, 4, 6, 8 and 9, so the array must hold at least ten entries. The other
     * indices are ignored, and no field is shown on screen.
     */
    public void showOcrResult(String[] result)
    {
        recognitionPassed = true;
        vehicleType = result[1];
        ownerAddress = result[3];
        brandCode = result[4];
        engineNo = result[6];
        issueDate = result[8];
        useType = result[9];
        mContentView.post(ApplyCardLicenseActivity::doNothing);
    }

    @Override
    public void showNewOcrResult(List<String> plateList)
    {
        recognitionPassed = true;
        // Posted onto the content view's queue, so the dialog is built on the UI thread.
        mContentView.post(() -> onRecognResult(plateList));
    }

    private void onRecognResult(List plateList)
    {
        showRecognDialog(plateList);
    }

    /**
     * Needs at least three entries: index 0 is the plate and index 2 the owner, while index 1 is
     * not used. Only the two buttons close the dialog, because back and outside touches are
     * disabled.
     */
    private void showRecognDialog(List<String> plateList)
    {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        TextView tvCode = view.findViewById(R.id.tv_code);
        tvCode.setText(String.format("\u8f66\u724c\u53f7\uff1a%s\n\u673a\u52a8\u8f66\u6240\u6709\u4eba\uff1a%s", plateList.get(0), plateList.get(2)));

        Button button1 = view.findViewById(R.id.button_c);
        button1.setOnClickListener(v -> dismissRecognDialog(dialog, v));

        Button button2 = view.findViewById(R.id.button_p);
        button2.setOnClickListener(v -> fillRecognResult(dialog, plateList, v));

        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissRecognDialog(AlertDialog dialog, View v)
    {
        dialog.dismiss();
    }

    /**
     * Setting the texts fires the watchers, so checkNext runs. The plate is not upper-cased here
     * because no focus change happens.
     */
    private void fillRecognResult(AlertDialog dialog, List plateList, View v)
    {
        dialog.dismiss();
        mCarNo.setText((CharSequence) plateList.get(0));
        mCarUser.setText((CharSequence) plateList.get(2));
    }

    /**
     * Reuses the recognition layout with a new title and new button texts. Outside touches are
     * ignored, but the back key can still close it, since setCancelable is left as is.
     */
    private void showHintMessage(String message)
    {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("\u63d0\u793a\u4fe1\u606f");

        TextView tvCode = view.findViewById(R.id.tv_code);
        tvCode.setText(message);

        Button button1 = view.findViewById(R.id.button_c);
        button1.setText("\u5173\u95ed");
        button1.setOnClickListener(v -> dismissHintDialog(dialog, v));

        Button button2 = view.findViewById(R.id.button_p);
        button2.setText("\u67e5\u770b\u8ba2\u5355");
        button2.setOnClickListener(v -> openOrderList(dialog, v));

        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissHintDialog(AlertDialog dialog, View v)
    {
        dialog.dismiss();
    }

    private void openOrderList(AlertDialog dialog, View v)
    {
        dialog.dismiss();
        // Closes the dialog and opens the main screen's order list with argument 0.
        startActivity(MainActivity.orderListIntent(this, 0));
    }

    /**
     * A passenger car needs the plate, owner, owner type and both photo paths. A truck needs the
     * same minus the owner type. Any other vehicle type leaves the button's state as it was.
     */
    public void checkNext()
    {
        if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleType.PASSENGER_CAR) {
            if (StringUtil.isNotEmpty(mCarNo.getText().toString()) &&
                    StringUtil.isNotEmpty(mCarUser.getText().toString()) &&
                    StringUtil.isNotEmpty(mUserType.getText().toString()) &&
                    StringUtil.isNotEmpty(photoUrlPositive) &&
                    StringUtil.isNotEmpty(photoUrlReverse)) {
                mNext.setEnabled(true);
                mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
            } else {
                mNext.setEnabled(false);
                mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
            }
        } else if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleType.TRUCK) {
            if (StringUtil.isNotEmpty(mCarNo.getText().toString()) &&
                    StringUtil.isNotEmpty(mCarUser.getText().toString()) &&
                    StringUtil.isNotEmpty(photoUrlPositive) &&
                    StringUtil.isNotEmpty(photoUrlReverse)) {
                mNext.setEnabled(true);
                mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
            } else {
                mNext.setEnabled(false);
                mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
            }
        }
    }

    /**
     * Only afterTextChanged acts, re-running checkNext on every edit of the plate or owner field.
     */
    class CheckNextWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            checkNext();
        }
    }

    @Override
    protected void onResume()
    {
        // Restores the previews that onStop cleared, using the URIs kept in the fields.
        super.onResume();
        if (photoPositiveUri != null) {
            mPhotoPositive.setImageURI(photoPositiveUri);
        }
        if (photoReverseUri != null) {
            mPhotoReverse.setImageURI(photoReverseUri);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Both drawees are emptied while the screen is stopped; the URIs in the fields stay, so
        // onResume can show them again.
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the instance made in onCreate and nulls the field so the release happens only
        // once.
        if (vlCardApi != null) {
            vlCardApi.c();
            vlCardApi = null;
        }
    }

    /**
     * Empty body for the runnable that showOcrResult posts.
     */
    private static void doNothing()
    {
    }
}
