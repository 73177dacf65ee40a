/*
 * Collects the new plate number, owner name, plate colour and both sides of the vehicle licence
 * photo for a modify-plate order, then hands them to the presenter. fillFormFromIntent reads the
 * order from the launching intent, creates its missing sub-objects, publishes it through
 * ModifyVehicleNoApi.setOrderInfo and seeds both the visible form and the hidden licence fields.
 * Presenter callbacks for photo choice, recognition and licence checks update the form and the two
 * flags recognitionPassed and licenseCheckPassed. Text edits, photo paths and colour choices each
 * re-run refreshSubmitState. On submit the plate is validated and buildOrderInfo copies the form
 * back into the shared order. The presenter then either clears the form or runs fillCarInfo,
 * depending on the licence-check config, the check flag and whether the plate changed.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import app.ui.page.ModifyVehicleNoView;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.special.model.ModifyVehicleNoApi;
import apply.ApplyVehiclePresenter;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import app.carinfo.presenter.VehicleInfoPresenter;
import app.ui.view.CarLicenseEditView;

import app.util.PermissionUtils;

import app.util.PopupHelper;
import app.util.SoftKeyboardResizer;
import app.util.CardUtils;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.util.StringUtil;

import java.util.List;

import static com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleColor.BLACK;
import static com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleColor.BLUE;
import static com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleColor.GREENWHITE;
import static com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleColor.GREENYELLOW;
import static com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleColor.WHITE;
import static com.ralvano.etc2mobile.data.entity.VehicleInfo.VehicleColor.YELLOW;

/**
 * The suppression covers the switch on R.id values in onClick, which lint flags when resource ids
 * are not compile-time constants.
 */
@SuppressLint("NonConstantResourceId")
public class ModifyVehicleNoUploadActivity extends BaseMvpActivity<CarLicenseEditView> implements ModifyVehicleNoView {

    @BindView(R.id.content_view)
    ViewGroup mContentView;

    @BindView(R.id.edit_car_no)
    EditText mCarNo;

    @BindView(R.id.edit_car_user)
    EditText mCarUser;

    @BindView(R.id.edit_car_data)
    EditText mCarVin;

    @BindView(R.id.text_car_color)
    TextView mCarColor;

    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;

    @BindView(R.id.rlayout_uploadimage_cardpositive)
    RelativeLayout mLayoutPositive;

    @BindView(R.id.iiv_uploadimage_photopositive)
    SimpleDraweeView mPhotoPositive;

    @BindView(R.id.iv_uploadimage_photoreverse)
    SimpleDraweeView mPhotoReverse;

    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * The URIs are kept apart from the views because onStop clears both images and onResume
     * reapplies them from these fields.
     */
    private Uri positivePhotoUri;
    private Uri reversePhotoUri;
    /**
     * photoPathA and photoPathB are what the order stores for the front and back sides. Both must
     * be non-blank before submit is enabled, and buildOrderInfo copies each one only when it is
     * non-blank.
     */
    private String photoPathA = "", photoPathB = "";
    /**
     * These licence fields have no input in the form. fillFormFromIntent seeds each from the order
     * when the order's value is non-blank, and otherwise it stays "".
     */
    private String typeOfVehicle = "", addressOfOwner = "", brandCode = "", engineNo = "";
    /**
     * On submit a blank registerDate is replaced with "1970-01-01" before buildOrderInfo writes it
     * back.
     */
    private String registerDate = "", issueDate = "", useType = "";
    /**
     * Both flags start from the order's gbossCheckStatus and are written back into it by
     * buildOrderInfo.
     */
    private boolean licenseCheckPassed = false, recognitionPassed = false;
    /**
     * The order read from the intent. It is edited in place and passed to
     * ModifyVehicleNoApi.setOrderInfo again on each buildOrderInfo.
     */
    private ModifyVehicleNoOrderInfo orderInfo;
    /**
     * Created in onCreate, passed to the presenter with every activity result, and set back to
     * null in onDestroy.
     */
    private VLCardAPI cardApi = null;
    /**
     * A single watcher instance is shared by the plate, owner and VIN fields.
     */
    private final TextChangeWatcher textWatcher = new TextChangeWatcher();

    /**
     * The extra key must match the one fillFormFromIntent reads. The passed order must be a
     * ModifyVehicleNoOrderInfo for the cast there to succeed.
     */
    public static Intent newIntent(Context context, OrderInfo orderInfo) {
        return new Intent(context, ModifyVehicleNoUploadActivity.class).putExtra("modifyVehicleNoInfo", orderInfo);
    }

    /**
     * Maps the colour to its constant name, for example GREENWHITE gives "GREENWHITE". A null or
     * unlisted colour gives "". The result feeds plateCheckResult.plateColor and the colour
     * argument of fillCarInfo.
     */
    private String colorToString(VehicleInfo.VehicleColor color) {
        if (BLUE == color) return "BLUE";
        if (YELLOW == color) return "YELLOW";
        if (WHITE == color) return "WHITE";
        if (BLACK == color) return "BLACK";
        if (GREENWHITE == color) return "GREENWHITE";
        if (GREENYELLOW == color) return "GREENYELLOW";
        return "";
    }

    /**
     * The label and icon arrays are not in enum order: WHITE reads index 3 and BLACK index 2. Any
     * other colour, including null, leaves both views as they are. orderInfo.vehicleInfo must be
     * non-null.
     */
    private void updateColorView() {
        if (BLUE == orderInfo.vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(CarLicenseEditView.PLATE_COLOR_ICONS[0]);
            mCarColor.setText(CarLicenseEditView.PLATE_COLOR_LABELS[0]);
        } else if (YELLOW == orderInfo.vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(CarLicenseEditView.PLATE_COLOR_ICONS[1]);
            mCarColor.setText(CarLicenseEditView.PLATE_COLOR_LABELS[1]);
        } else if (WHITE == orderInfo.vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(CarLicenseEditView.PLATE_COLOR_ICONS[3]);
            mCarColor.setText(CarLicenseEditView.PLATE_COLOR_LABELS[3]);
        } else if (BLACK == orderInfo.vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(CarLicenseEditView.PLATE_COLOR_ICONS[2]);
            mCarColor.setText(CarLicenseEditView.PLATE_COLOR_LABELS[2]);
        } else if (GREENWHITE == orderInfo.vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(CarLicenseEditView.PLATE_COLOR_ICONS[4]);
            mCarColor.setText(CarLicenseEditView.PLATE_COLOR_LABELS[4]);
        } else if (GREENYELLOW == orderInfo.vehicleInfo.vehicleColor) {
            mCarSilence.setImageResource(CarLicenseEditView.PLATE_COLOR_ICONS[5]);
            mCarColor.setText(CarLicenseEditView.PLATE_COLOR_LABELS[5]);
        }
    }

    @Override
    public void showCardShade() {
        // Shows the card overlay popup, anchored to the front-photo layout at its left edge.
        PopupHelper.createPopupWindow(app, R.layout.shade_apply_card_vehicle).showAtLocation(mLayoutPositive, Gravity.LEFT, 0, 0);
    }

    /**
     * Action 1004 is the front side and 1005 the back. When recognition is enabled, a new front
     * photo clears recognitionPassed, so only a later onRecognized sets it again.
     */
    @Override
    public void onPhotoSelected(Uri uri, int action) {
        switch (action) {
            case 1004:
                this.positivePhotoUri = uri;
                mPhotoPositive.setImageURI(uri);
                if (ModifyVehicleNoApi.getConfigInfo().vehicleLicenseRecognition) {
                    recognitionPassed = false;
                }
                break;
            case 1005:
                this.reversePhotoUri = uri;
                mPhotoReverse.setImageURI(uri);
                break;
            default:
                break;
        }
        refreshSubmitState();
    }

    /**
     * The path, not the URI, is what goes into the order and what refreshSubmitState checks.
     */
    @Override
    public void onPhotoPathSelected(String path, int action) {
        switch (action) {
            case 1004:
                photoPathA = path;
                break;
            case 1005:
                photoPathB = path;
                break;
            default:
                break;
        }
        refreshSubmitState();
    }

    @Override
    public void showMessage(String msg) {
        showMessageDialog(msg);
    }

    /**
     * When the plate field loses focus with non-blank text, the text is upper-cased, for example
     * "ab123" becomes "AB123". This setText also fires the text watcher.
     */
    private void onPlateFocusChange(View view, boolean b) {
        if (!b && StringUtil.isNotBlank(mCarNo.getText().toString())) {
            mCarNo.setText(mCarNo.getText().toString().toUpperCase());
        }
    }

    /**
     * One callback serves all three menus. For 1004 and 1005 the chosen label is a photo-source
     * option passed on to openPhotoPicker. For 1006 it is a plate colour name, and color is its
     * index into the icon array.
     */
    @Override
    public void onColorSelected(String ignored, int color, int action) {
        switch (action) {
            case 1004:
                presenter.openPhotoPicker(
                        ModifyVehicleNoUploadActivity.this,
                        ignored,
                        action
                );
                break;
            case 1005:
                presenter.openPhotoPicker(
                        ModifyVehicleNoUploadActivity.this,
                        ignored,
                        action
                );
                break;
            case 1006:
                // Colours at indices 3 and 2 of PLATE_COLOR_NAMES are refused with a long toast,
                // and the label, icon and order are left unchanged.
                if (ignored.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3])) {
                    ToastUtil.showLong(ModifyVehicleNoUploadActivity.this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                } else if (ignored.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2])) {
                    ToastUtil.showLong(ModifyVehicleNoUploadActivity.this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                }
                // The label text shown here is what buildOrderInfo later parses. A name outside
                // the six matched below updates the label but keeps the previous vehicleColor.
                mCarColor.setText(ignored);
                mCarSilence.setImageResource(CarLicenseEditView.PLATE_COLOR_ICONS[color]);
                if (StringUtil.isNotBlank(ignored)) {
                    if ("黄色".equals(ignored)) {
                        orderInfo.vehicleInfo.vehicleColor = YELLOW;
                    } else if ("蓝色".equals(ignored)) {
                        orderInfo.vehicleInfo.vehicleColor = BLUE;
                    } else if ("白色".equals(ignored)) {
                        orderInfo.vehicleInfo.vehicleColor = WHITE;
                    } else if ("黑色".equals(ignored)) {
                        orderInfo.vehicleInfo.vehicleColor = BLACK;
                    } else if ("绿白".equals(ignored)) {
                        orderInfo.vehicleInfo.vehicleColor = GREENWHITE;
                    } else if ("绿黄".equals(ignored)) {
                        orderInfo.vehicleInfo.vehicleColor = GREENYELLOW;
                    }
                }
                refreshSubmitState();
                break;
        }
    }

    private void onLayoutReady() {
        // Runs once, from the post queued in onCreate. It makes the same presenter call as
        // action-bar item 5.
        presenter.onBackPressed();
    }

    /**
     * Copies the form into orderInfo and publishes it through ModifyVehicleNoApi.setOrderInfo. It
     * needs orderInfo with non-null vehicleInfo, vehicleLicense, gbossInfo and plateCheckResult,
     * which fillFormFromIntent fills in where missing.
     */
    private void buildOrderInfo() {
        // Records whether recognition and the licence check have passed in this session, or were
        // restored from the order.
        orderInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionPassed;
        orderInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = licenseCheckPassed;

        // The switch states come from the config as read now, at build time, not from the time the
        // screen opened.
        orderInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = ModifyVehicleNoApi.getConfigInfo().vehicleLicenseRecognition;
        orderInfo.gbossInfo.gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = ModifyVehicleNoApi.getConfigInfo().vehicleLicenseCheck;

        // A blank path keeps whatever side path the order already had.
        if (StringUtil.isNotBlank(photoPathA)) orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = photoPathA;
        if (StringUtil.isNotBlank(photoPathB)) orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = photoPathB;

        if (StringUtil.isNotBlank(mCarNo.getText().toString()))
            orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString();
        if (StringUtil.isNotBlank(mCarUser.getText().toString()))
            orderInfo.vehicleInfo.vehicleLicense.vehicleOwner = mCarUser.getText().toString();

        // The colour is parsed from the label text. carType is set only for yellow "01", blue
        // "02", green-white "52" and green-yellow "51". White and black keep their previous
        // carType. For example, the label 蓝色 gives BLUE and carType "02".
        String ignored = mCarColor.getText().toString();
        if (StringUtil.isNotBlank(ignored)) {
            if ("黄色".equals(ignored)) {
                orderInfo.vehicleInfo.vehicleColor = YELLOW;
                orderInfo.vehicleInfo.vehicleLicense.carType = "01";
            } else if ("蓝色".equals(ignored)) {
                orderInfo.vehicleInfo.vehicleColor = BLUE;
                orderInfo.vehicleInfo.vehicleLicense.carType = "02";
            } else if ("白色".equals(ignored)) {
                orderInfo.vehicleInfo.vehicleColor = WHITE;
            } else if ("黑色".equals(ignored)) {
                orderInfo.vehicleInfo.vehicleColor = BLACK;
            } else if ("绿白".equals(ignored)) {
                orderInfo.vehicleInfo.vehicleColor = GREENWHITE;
                orderInfo.vehicleInfo.vehicleLicense.carType = "52";
            } else if ("绿黄".equals(ignored)) {
                orderInfo.vehicleInfo.vehicleColor = GREENYELLOW;
                orderInfo.vehicleInfo.vehicleLicense.carType = "51";
            }
        }

        // These always overwrite. fillFormFromIntent seeds them from the order, so they change only if
        // something else assigns the fields.
        orderInfo.vehicleInfo.vehicleLicense.typeOfVehicle = typeOfVehicle;
        orderInfo.vehicleInfo.vehicleLicense.addressOfOwner = addressOfOwner;
        orderInfo.vehicleInfo.brandCode = brandCode;
        orderInfo.vehicleInfo.vehicleLicense.engineNo = engineNo;
        orderInfo.vehicleInfo.vehicleLicense.registerDate = registerDate;
        orderInfo.vehicleInfo.vehicleLicense.issueDate = issueDate;
        orderInfo.vehicleInfo.vehicleLicense.useType = useType;

        // The stored plate is trimmed and upper-cased, so " ab123 " is stored as "AB123". The next
        // submit compares this value to detect a changed plate.
        orderInfo.plateCheckResult.plateNumber = mCarNo.getText().toString().trim().toUpperCase();
        orderInfo.plateCheckResult.plateColor = colorToString(orderInfo.vehicleInfo.vehicleColor);

        // Publishes the updated order so code that reads it through ModifyVehicleNoApi sees the
        // form's values.
        ModifyVehicleNoApi.setOrderInfo(orderInfo);
    }

    /**
     * results must hold at least three entries. Index 0 is shown and used as the plate, and index
     * 2 as the owner. The dialog cannot be dismissed with back or an outside touch, only with its
     * two buttons.
     */
    private void showRecognizedDialog(final List<String> results) {
        final AlertDialog loginDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) dialogView.findViewById(R.id.tv_code)).setText("车牌号：" + results.get(0) + "\n机动车所有人：" + results.get(2));
        Button cancel = dialogView.findViewById(R.id.button_c);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        Button positive = dialogView.findViewById(R.id.button_p);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                // Filling the fields fires the text watcher, which re-evaluates the submit button.
                mCarNo.setText(results.get(0));
                mCarUser.setText(results.get(2));
            }
        });
        loginDialog.setView(dialogView);
        loginDialog.setCancelable(false);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
    }

    /**
     * Photo menus switch to the retake options once a path exists for that side. Any action other
     * than 1004, 1005 and 1006 gives null.
     */
    private String[] getMenuItems(int action) {
        switch (action) {
            case 1006:
                return CarLicenseEditView.PLATE_COLOR_LABELS;
            case 1004:
                return StringUtil.isBlank(photoPathA) ? CarLicenseEditView.PHOTO_OPTIONS : CarLicenseEditView.RETAKE_OPTIONS;
            case 1005:
                return StringUtil.isBlank(photoPathB) ? CarLicenseEditView.PHOTO_OPTIONS : CarLicenseEditView.RETAKE_OPTIONS;
            default:
                return null;
        }
    }

    /**
     * Only the colour menu shows icons beside its labels. The cancel button title is 取消, and a
     * touch outside closes the menu.
     */
    private void showPickMenu(final int action) {
        ActionSheet menu = new ActionSheet(ModifyVehicleNoUploadActivity.this);
        menu.setCancelableOnTouchMenuOutside(true);
        menu.setCancelButtonTitle("取消");
        if (action == 1006) {
            menu.addItems(CarLicenseEditView.PLATE_COLOR_ICONS, getMenuItems(action));
        } else {
            menu.addItems(getMenuItems(action));
        }
        menu.setItemClickListener(
                new ActionSheet.MenuItemClickListener() {
                    @Override
                    public void onItemClick(int ignored) {
                        // getMenuItems is called again at click time, so the label matches the
                        // shown list only if the photo path did not change while the menu was
                        // open.
                        presenter.showPhotoDialog(getMenuItems(action)[ignored], ignored, action);
                    }
                });
        menu.showMenu();
    }

    @OnClick({R.id.car_color,
            R.id.rlayout_uploadimage_cardpositive,
            R.id.rlayout_uploadimage_cardreverse,
            R.id.submit})
    public void onClick(View v) {
        // Clearing focus first lets the focus listeners upper-case the plate and VIN before any
        // branch reads them.
        mCarNo.clearFocus();
        mCarVin.clearFocus();
        switch (v.getId()) {
            case R.id.car_color:
                showPickMenu(1006);
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                showPickMenu(1004);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                showPickMenu(1005);
                break;
            case R.id.submit:
                // Trims and upper-cases the plate so validation and the order see the normalised
                // text.
                if (StringUtil.isNotBlank(mCarNo.getText().toString().trim())) {
                    mCarNo.setText(mCarNo.getText().toString().trim().toUpperCase());
                }
                // An invalid plate shows a toast and stops the submit, leaving the order
                // unchanged.
                if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
                    if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
                        ToastUtil.showLong(ModifyVehicleNoUploadActivity.this, "车牌号填写有误，请重新填写！");
                    }
                    return;
                }
                // The plate number and the colour label must agree according to CardUtils,
                // otherwise a short toast is shown and the submit stops.
                if (!CardUtils.isValidColorName(mCarNo.getText().toString(), mCarColor.getText().toString())) {
                    Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean legal = licenseCheckPassed;
                // License check enabled and already passed: an unchanged plate skips the plate check
                if (ModifyVehicleNoApi.getConfigInfo().vehicleLicenseCheck && (!ModifyVehicleNoApi.getConfigInfo().vehicleLicenseCheck || legal)) {
                    // The comparison ignores spaces, for example "AB 123" matches a stored
                    // "AB123". With a matching plate the order is saved and the form cleared
                    // without a new check.
                    if (StringUtil.isSameIgnoringSpaces(orderInfo.plateCheckResult.plateNumber, mCarNo.getText().toString())) {
                        buildOrderInfo();
                        presenter.clearForm();
                        return;
                    }
                    // A missing register date is given a fixed default so the order never carries
                    // a blank date.
                    if (registerDate == null || StringUtil.isBlank(registerDate)) {
                        registerDate = "1970-01-01";
                    }
                    // The order is built before fillCarInfo so it already holds the form's values
                    // when the check runs. fillCarInfo receives the order number, the colour name,
                    // the plate and two empty strings.
                    buildOrderInfo();
                    presenter.fillCarInfo(
                            this.orderInfo.orderNo,
                            colorToString(this.orderInfo.vehicleInfo.vehicleColor),
                            mCarNo.getText().toString(),
                            "", ""
                    );
                } else {
                    // Taken when the licence check is disabled or has not passed yet. The plate is
                    // always sent to fillCarInfo, even if it is unchanged.
                    if (registerDate == null || StringUtil.isBlank(registerDate))
                        registerDate = "1970-01-01";
                    buildOrderInfo();
                    presenter.fillCarInfo(
                            this.orderInfo.orderNo, colorToString(this.orderInfo.vehicleInfo.vehicleColor),
                            mCarNo.getText().toString(),
                            "", ""
                    );
                }
                break;
        }
    }

    @Override
    protected CarLicenseEditView createPresenter() {
        return new VehicleInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_vehicle_no_upload;
    }

    @Override
    public void onRecognized(List<String> results) {
        // The flag is set at once, while the confirm dialog is posted to the content view's queue.
        // Declining the dialog therefore does not undo the flag.
        recognitionPassed = true;
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                showRecognizedDialog(results);
            }
        });
    }

    @Override
    public void onCheckResult(boolean success) {
        // A failed check does nothing. A successful one sets licenseCheckPassed only when the
        // check is enabled, then saves the order and clears the form.
        if (success) {
            if (ModifyVehicleNoApi.getConfigInfo().vehicleLicenseCheck) {
                licenseCheckPassed = true;
            }
            buildOrderInfo();
            presenter.clearForm();
        }
    }

    /**
     * Reuses the recognition dialog layout with the cancel button hidden. setCancelable is not
     * called, so the back key can still close this dialog.
     */
    private void showMessageDialog(final String msg) {
        final AlertDialog loginDialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText("提示信息");
        ((TextView) dialogView.findViewById(R.id.tv_code)).setText(msg);
        Button cancel = dialogView.findViewById(R.id.button_c);
        cancel.setVisibility(View.GONE);
        Button positive = dialogView.findViewById(R.id.button_p);
        positive.setText("确定");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        loginDialog.setView(dialogView);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
    }

    @Override
    public void onActionBarClick(View v, int which) {
        super.onActionBarClick(v, which);
        // Item 5 goes to the presenter and item 1 to the activity's own back handling. No call can
        // match both.
        if (which == 5) presenter.onBackPressed();
        if (which == 1) onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the presenter together with the
        // order number and the card API handle. orderInfo must be non-null here.
        presenter.onCardRecognized(ModifyVehicleNoUploadActivity.this, requestCode, resultCode, data, orderInfo.orderNo, cardApi);
    }

    @Override
    public void onBackPressed() {
        boolean isSubmitButtonEnabled = mSubmit.isEnabled();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card handle is created at most once per instance. A non-zero return from c is
        // followed by a call to d.
        if (cardApi == null) {
            cardApi = VLCardAPI.b();
            int ret = cardApi.c(this);
            if (ret != 0) {
                cardApi.d();
            }
        }
        // The soft-keyboard resizer is attached only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.assistActivity(this);
        }
        // Posted, so it runs after fillFormFromIntent and the first layout pass.
        mContentView.post(() -> onLayoutReady());
        fillFormFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is set back to null so it is not passed on after destruction.
        if (cardApi != null) {
            cardApi.d();
            cardApi = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Nothing happens unless every permission is granted. Codes 2003 and 2005 reopen the
        // picker for the front side, and 2006 and 2007 for the back, with option 1 or option 0
        // respectively.
        if (PermissionUtils.isAllGranted(this, requestCode, permissions, grantResults)) {
            switch (requestCode) {
                case 2003:
                    presenter.openPhotoPicker(this, CarLicenseEditView.PHOTO_OPTIONS[1], 1004);
                    break;
                case 2005:
                    presenter.openPhotoPicker(this, CarLicenseEditView.PHOTO_OPTIONS[0], 1004);
                    break;
                case 2006:
                    presenter.openPhotoPicker(this, CarLicenseEditView.PHOTO_OPTIONS[1], 1005);
                    break;
                case 2007:
                    presenter.openPhotoPicker(this, CarLicenseEditView.PHOTO_OPTIONS[0], 1005);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the images that onStop removed, including the placeholder set for
        // already-uploaded sides.
        if (this.positivePhotoUri != null) mPhotoPositive.setImageURI(this.positivePhotoUri);
        if (this.reversePhotoUri != null) mPhotoReverse.setImageURI(this.reversePhotoUri);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears both images while the screen is stopped. onResume puts them back from the stored
        // URIs.
        mPhotoPositive.setImageURI((Uri) null);
        mPhotoReverse.setImageURI((Uri) null);
    }

    private void fillFormFromIntent() {
        // The extra must be a ModifyVehicleNoOrderInfo, or the cast throws. If the extra is
        // absent, orderInfo stays null and the form is not seeded.
        orderInfo = (ModifyVehicleNoOrderInfo) getIntent().getSerializableExtra("modifyVehicleNoInfo");
        if (orderInfo != null) {
            // The check, switch and plate sub-objects are created here so buildOrderInfo can write
            // to them without null checks. vehicleInfo and vehicleLicense are not created, so they
            // must arrive with the order.
            if (orderInfo.plateCheckResult == null) orderInfo.plateCheckResult = new PlateCheckResult();
            if (orderInfo.gbossInfo == null) orderInfo.gbossInfo = new GbossInfo();
            if (orderInfo.gbossInfo.gbossCheckStatus == null) orderInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
            if (orderInfo.gbossInfo.gbossSwitchStatus == null) orderInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
            // The order is published before any form changes, so ModifyVehicleNoApi holds it from
            // the start.
            ModifyVehicleNoApi.setOrderInfo(orderInfo);

            recognitionPassed = orderInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
            licenseCheckPassed = orderInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

            // Already uploaded sides show a bundled placeholder image
            photoPathA = orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;
            if (StringUtil.isNotBlank(photoPathA)) {
                positivePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
                mPhotoPositive.setImageURI(positivePhotoUri);
            }
            photoPathB = orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;
            if (StringUtil.isNotBlank(photoPathB)) {
                reversePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
                mPhotoReverse.setImageURI(reversePhotoUri);
            }

            if (StringUtil.isNotBlank(orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber))
                mCarNo.setText(orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            // The upper-casing focus listeners are attached only when an order is present.
            mCarNo.setOnFocusChangeListener((view, b) -> onPlateFocusChange(view, b));
            if (StringUtil.isNotBlank(orderInfo.vehicleInfo.vehicleLicense.vehicleOwner))
                mCarUser.setText(orderInfo.vehicleInfo.vehicleLicense.vehicleOwner);
            if (StringUtil.isNotBlank(orderInfo.vehicleInfo.vehicleLicense.vin))
                mCarVin.setText(orderInfo.vehicleInfo.vehicleLicense.vin);
            mCarVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus && StringUtil.isNotBlank(mCarVin.getText().toString())) {
                        mCarVin.setText(mCarVin.getText().toString().toUpperCase());
                    }
                }
            });

            // Each hidden field keeps "" when the order's value is blank, and buildOrderInfo later
            // writes that "" back.
            if (StringUtil.isNotBlank(this.orderInfo.vehicleInfo.vehicleLicense.typeOfVehicle))
                typeOfVehicle = this.orderInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
            if (StringUtil.isNotBlank(this.orderInfo.vehicleInfo.vehicleLicense.addressOfOwner))
                addressOfOwner = this.orderInfo.vehicleInfo.vehicleLicense.addressOfOwner;
            if (StringUtil.isNotBlank(this.orderInfo.vehicleInfo.brandCode))
                brandCode = this.orderInfo.vehicleInfo.brandCode;
            if (StringUtil.isNotBlank(this.orderInfo.vehicleInfo.vehicleLicense.engineNo))
                engineNo = this.orderInfo.vehicleInfo.vehicleLicense.engineNo;
            if (StringUtil.isNotBlank(this.orderInfo.vehicleInfo.vehicleLicense.registerDate))
                registerDate = this.orderInfo.vehicleInfo.vehicleLicense.registerDate;
            if (StringUtil.isNotBlank(this.orderInfo.vehicleInfo.vehicleLicense.issueDate))
                issueDate = this.orderInfo.vehicleInfo.vehicleLicense.issueDate;
            if (StringUtil.isNotBlank(this.orderInfo.vehicleInfo.vehicleLicense.useType))
                useType = this.orderInfo.vehicleInfo.vehicleLicense.useType;

            // The colour view is drawn from the order before the submit state is evaluated.
            updateColorView();
            refreshSubmitState();
        }

        // Watchers are added after the fields are seeded, so the setText calls above do not
        // trigger them. That is why refreshSubmitState is called directly before this.
        mCarNo.addTextChangedListener(textWatcher);
        mCarUser.addTextChangedListener(textWatcher);
        mCarVin.addTextChangedListener(textWatcher);
    }

    /**
     * Submit is enabled only when plate, owner and colour label are non-blank, the label is not
     * the literal 请选择, and both photo paths are set. The VIN is not required. Both branches set
     * the same selector background.
     */
    public void refreshSubmitState() {
        if (StringUtil.isNotBlank(mCarNo.getText().toString())
                && StringUtil.isNotBlank(mCarUser.getText().toString())
                && StringUtil.isNotBlank(mCarColor.getText().toString())
                && !mCarColor.getText().toString().equals("请选择")
                && StringUtil.isNotBlank(photoPathA) && StringUtil.isNotBlank(photoPathB)) {
            mSubmit.setEnabled(true);
            mSubmit.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mSubmit.setEnabled(false);
            mSubmit.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    /**
     * Only afterTextChanged does work: it re-runs refreshSubmitState after every edit to the three
     * watched fields.
     */
    class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshSubmitState();
        }

    }

}
