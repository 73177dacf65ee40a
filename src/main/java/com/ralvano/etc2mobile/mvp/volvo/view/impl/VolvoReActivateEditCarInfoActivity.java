/*
 * Drives the screen where a user reviews and edits the vehicle and vehicle-license details of a
 * reactivation order before sending it on. The order arrives in the launching intent, and
 * initOrderInfo copies its plate, owner, VIN, photo paths, plate color and check flags into the
 * form and fields. Taps open action sheets for photos and plate color. Each tap first stores a
 * shared-preference flag, "carLicensePhoto", which later routes the sheet choice and the activity
 * result to either license-photo handling or general handling in the presenter. Presenter
 * callbacks such as showImage, setPhotoPath, onRecognized and setSubmitEnabled write back into the
 * fields and re-evaluate the Next button. Next validates the plate, rebuilds the order through
 * fillVehicleInfo, and then either submits it or asks the presenter to check the license first.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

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
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoOrderModel;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import app.view.ImageViewCallback;
import app.volvo.obu.VolvoReactivatePresenter;
import apply.ApplyVehiclePresenter;
import contract.CarInfoPresenterContract;
import app.util.PermissionUtils;

import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.PopupHelper;
import app.util.SharedPrefsUtils;
import app.util.SoftKeyboardResizer;
import app.util.ToastUtil;

import java.util.List;

/**
 * 二标重新激活编辑车辆信息
 */
@SuppressLint("NonConstantResourceId")
public class VolvoReActivateEditCarInfoActivity extends BaseMvpActivity<CarInfoPresenterContract>
    implements ImageViewCallback {

  /**
   * Tapping this area opens the vehicle-photo sheet (request 1001). It is also the anchor view for
   * the tips popup in showTipsShade.
   */
  @BindView(R.id.rlayout_uploadimage)
  RelativeLayout mLayout;
  @BindView(R.id.imageview_uploadimage_photo)
  SimpleDraweeView mPhoto;
  @BindView(R.id.textview_uploadimage_title)
  TextView mHint;
  @BindView(R.id.rlayout_uploadimage_cardpositive)
  RelativeLayout mLayoutPositive;
  @BindView(R.id.iiv_uploadimage_photopositive)
  SimpleDraweeView mPhotoPositive;
  @BindView(R.id.iv_uploadimage_photoreverse)
  SimpleDraweeView mPhotoReverse;
  @BindView(R.id.text_user_type)
  TextView mUserType;
  @BindView(R.id.edit_car_user)
  EditText mCarUser;// 车主
  @BindView(R.id.text_car_color)
  TextView mCarColor;
  @BindView(R.id.edit_car_data)
  EditText mCarVin;// 车辆识别代码
  @BindView(R.id.edit_car_no)
  EditText mCarNo;
  @BindView(R.id.iv_silence_color)
  ImageView mCarSilence;
  @BindView(R.id.car_color)
  LinearLayout mLayoutCarColor;
  /**
   * Root content view, used only to post the owner-confirmation dialog from onRecognized onto the
   * UI queue.
   */
  @BindView(R.id.content_view)
  ViewGroup mViewGroup;
  @BindView(R.id.next)
  Button mNext;

  /**
   * Kept so onResume can reapply each image after onStop has cleared all three views.
   */
  private Uri vehiclePhotoUri, positivePhotoUri, reversePhotoUri;
  /**
   * Empty means no vehicle photo yet, which makes getPhotoOptions offer the not-uploaded menu for
   * request 1001.
   */
  private String vehicleImagePath = "";
  private final CarInfoTextWatcher textWatcher = new CarInfoTextWatcher();
  /**
   * Side A and side B license paths. Both must be non-empty before updateNextButtonState enables
   * Next.
   */
  private String positivePhotoPath = "";
  private String reversePhotoPath = "";
  /**
   * These license fields come from the incoming order only when non-empty and are written back
   * unchanged by fillVehicleInfo. The form never edits them.
   */
  private String typeOfVehicle = "";
  private String addressOfOwner = "";
  private String brandCode = "";
  private String engineNo = "";
  private String registerDate = "";
  private String issueDate = "";
  private String useType = "";
  /**
   * Whether the license check has passed. It is restored from the order, set true by
   * setSubmitEnabled when checking is switched on, and read by the Next handler to decide whether
   * to check again.
   */
  private boolean checkStatus = false;
  /**
   * Recognition result flag. It is restored from the order, cleared when a new side A photo is
   * shown while recognition is on, and set again by onRecognized.
   */
  private boolean recognitionStatus = false;

  /**
   * Created fresh in initOrderInfo and reused by every fillVehicleInfo call, so values set on it
   * in one call persist into the next.
   */
  private VehicleInfo vehicleInfo;

  private VolvoReActivateOrderInfo orderInfo;

  /**
   * Created in onCreate, passed to the presenter's scan-result handling, and released in
   * onDestroy.
   */
  private VLCardAPI cardApi = null;

  /**
   * Shared by the plate, owner and VIN fields so any edit re-evaluates the Next button.
   */
  class CarInfoTextWatcher implements TextWatcher {
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override public void afterTextChanged(Editable editable) {
      updateNextButtonState();
    }
  }

  /**
   * Next is enabled only when plate color, plate number, owner and both license photo paths are
   * non-empty. VIN edits trigger this method but do not enter the condition.
   */
  private void updateNextButtonState() {
    mNext.setEnabled(ChineseTextUtils.isNotEmpty(mCarColor.getText().toString())
        && ChineseTextUtils.isNotEmpty(mCarNo.getText().toString())
        && ChineseTextUtils.isNotEmpty(mCarUser.getText().toString())
        && ChineseTextUtils.isNotEmpty(positivePhotoPath) && ChineseTextUtils.isNotEmpty(reversePhotoPath));
    // The selector drawable is reapplied on every update, and its look follows the enabled state
    // just set.
    mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_volvo_activate_edit_car_info;
  }

  @Override protected CarInfoPresenterContract createPresenter() {
    // smartCard comes from the base activity. The presenter calls back into this activity through
    // the contract methods overridden below.
    return new VolvoReactivatePresenter(smartCard);
  }

  /**
   * Maps the displayed Chinese color name to the code used in plate checks and in the stored
   * plateCheckResult. For example, "蓝色" gives "BLUE", while unknown or empty text gives "". An
   * empty result makes the WHITE/BLACK tests and the last-check comparison fail.
   */
  private String toPlateColorCode(String plateColor) {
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
    } else if ("绿色".equals(plateColor)) {
      return "GREEN";
    }
    return "";
  }

  /**
   * Returns the menu entries for a request code: the vehicle photo (1001), plate colors (1003), or
   * license side A/B (1004/1005). For the photo codes, the uploaded variant is chosen once the
   * matching path is non-empty. Any other code yields null. Callers index into this array with the
   * position the user tapped in the sheet built from it.
   */
  private String[] getPhotoOptions(int requestCode) {
    String[] items = null;
    switch (requestCode) {
      case 1001:
        if (ChineseTextUtils.isEmpty(vehicleImagePath)) {
          items = CarInfoPresenterContract.VEHICLE_PHOTO_ITEMS;
        } else {
          items = CarInfoPresenterContract.VEHICLE_PHOTO_ITEMS_UPLOADED;
        }
        break;
      case 1003:
        items = CarInfoPresenterContract.PLATE_COLOR_NAMES;
        break;
      case 1004:
        if (ChineseTextUtils.isEmpty(positivePhotoPath)) {
          items = CarInfoPresenterContract.POSITIVE_PHOTO_ITEMS;
        } else {
          items = CarInfoPresenterContract.POSITIVE_PHOTO_ITEMS_UPLOADED;
        }
        break;
      case 1005:
        if (ChineseTextUtils.isEmpty(reversePhotoPath)) {
          items = CarInfoPresenterContract.REVERSE_PHOTO_ITEMS;
        } else {
          items = CarInfoPresenterContract.REVERSE_PHOTO_ITEMS_UPLOADED;
        }
        break;
      default:
        break;
    }
    return items;
  }

  /**
   * The extra key must match the one initOrderInfo reads. The receiver casts the extra to
   * VolvoReActivateOrderInfo.
   */
  public static Intent createIntent(Context context, OrderInfo orderInfo) {
    return new Intent(context, VolvoReActivateEditCarInfoActivity.class).putExtra(
        "VolvoReActivateOrderInfo", orderInfo);
  }

  /**
   * Fills the form from the intent's order. With no order, only the listeners and the initial
   * button state are set up, and the color text stays as laid out.
   */
  private void initOrderInfo() {

    orderInfo = (VolvoReActivateOrderInfo) getIntent().getSerializableExtra(
        "VolvoReActivateOrderInfo");

    // The plate color row is disabled, although the onClick binding for car_color is still
    // declared.
    mLayoutCarColor.setEnabled(false);
    mHint.setText(getResources().getText(R.string.online_apply_card_car_title));

    vehicleInfo = new VehicleInfo();
    if (null != orderInfo) {
      // Missing nested objects are created so that later reads, such as lastPlateCheck in the Next
      // handler and the check-status reads just below, find an object.
      if (orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult == null) {
        orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult = new PlateCheckResult();
      }
      if (orderInfo.volvoLabelTwoReleaseInfo.gbossInfo == null) {
        orderInfo.volvoLabelTwoReleaseInfo.gbossInfo = new GbossInfo();
      }
      if (orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus == null) {
        orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
      }
      if (orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossSwitchStatus == null) {
        orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
      }
      recognitionStatus =
          orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
      checkStatus =
          orderInfo.volvoLabelTwoReleaseInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

      if (orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo != null) {
        vehicleImagePath = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleImage;
        if (ChineseTextUtils.isNotEmpty(vehicleImagePath)) {
          // When a stored path exists, the view shows a fixed bundled resource URI instead of
          // loading the path. The path itself stays in the field and is what gets sent back.
          Uri uri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
          vehiclePhotoUri = uri;
          mPhoto.setImageURI(uri);
        }
        positivePhotoPath = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;
        if (ChineseTextUtils.isNotEmpty(positivePhotoPath)) {
          Uri uri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
          positivePhotoUri = uri;
          mPhotoPositive.setImageURI(uri);
        }
        reversePhotoPath = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;
        if (ChineseTextUtils.isNotEmpty(reversePhotoPath)) {
          Uri uri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
          reversePhotoUri = uri;
          mPhotoReverse.setImageURI(uri);
        }
        String no = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.licensePlateNumber;
        if (ChineseTextUtils.isNotEmpty(no)) {
          // The plate is shown uppercased. The same normalization runs on focus loss and again in
          // the Next handler.
          mCarNo.setText(no.toUpperCase());
        }
        String user = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vehicleOwner;
        if (ChineseTextUtils.isNotEmpty(user)) {
          mCarUser.setText(user);
        }
        String vin = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.vin;
        if (ChineseTextUtils.isNotEmpty(vin)) {
          mCarVin.setText(vin);
        }
        // Each field overwrites its "" default only when the order holds a non-empty value, so
        // these fields never become null here.
        if (ChineseTextUtils.isNotEmpty(
            orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
          typeOfVehicle = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
        }
        if (ChineseTextUtils.isNotEmpty(
            orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
          addressOfOwner = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.addressOfOwner;
        }
        if (ChineseTextUtils.isNotEmpty(orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.brandCode)) {
          brandCode = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.brandCode;
        }
        if (ChineseTextUtils.isNotEmpty(
            orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.engineNo)) {
          engineNo = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.engineNo;
        }
        if (ChineseTextUtils.isNotEmpty(
            orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.registerDate)) {
          registerDate =
              orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.registerDate;
        }
        if (ChineseTextUtils.isNotEmpty(
            orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.issueDate)) {
          issueDate = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.issueDate;
        }
        if (ChineseTextUtils.isNotEmpty(
            orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.useType)) {
          useType = orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleLicense.useType;
        }
      }

      // On focus loss, the plate and VIN are uppercased in place, which fires the text watcher.
      mCarNo.setOnFocusChangeListener((view, b) -> uppercaseCarNo(view, b));

      mCarVin.setOnFocusChangeListener((view, b) -> uppercaseVin(view, b));

      // Maps the stored enum to an index into the icon and name arrays. WHITE uses index 3 and
      // BLACK uses index 2. Any color not listed leaves the row unchanged, and an order with no
      // vehicleInfo gets index 0.
      if (orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo != null) {

        if (VehicleInfo.VehicleColor.BLUE
            == orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleColor) {
          mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[0]);
          mCarColor.setText(CarInfoPresenterContract.PLATE_COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.YELLOW
            == orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleColor) {
          mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[1]);
          mCarColor.setText(CarInfoPresenterContract.PLATE_COLOR_NAMES[1]);
        } else if (VehicleInfo.VehicleColor.WHITE
            == orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleColor) {
          mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[3]);
          mCarColor.setText(CarInfoPresenterContract.PLATE_COLOR_NAMES[3]);
        } else if (VehicleInfo.VehicleColor.BLACK
            == orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleColor) {
          mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[2]);
          mCarColor.setText(CarInfoPresenterContract.PLATE_COLOR_NAMES[2]);
        } else if (VehicleInfo.VehicleColor.GREENWHITE
            == orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleColor) {
          mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[4]);
          mCarColor.setText(CarInfoPresenterContract.PLATE_COLOR_NAMES[4]);
        } else if (VehicleInfo.VehicleColor.GREENYELLOW
            == orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo.vehicleColor) {
          mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[5]);
          mCarColor.setText(CarInfoPresenterContract.PLATE_COLOR_NAMES[5]);
        }
      } else {
        mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[0]);
        mCarColor.setText(CarInfoPresenterContract.PLATE_COLOR_NAMES[0]);
      }
    }

    // Listeners are added only after the fields have been set programmatically, so the initial
    // setText calls do not fire them. The explicit update then sets the starting state.
    mCarNo.addTextChangedListener(textWatcher);
    mCarUser.addTextChangedListener(textWatcher);
    mCarVin.addTextChangedListener(textWatcher);
    updateNextButtonState();
  }

  /**
   * Clears the side A path and image, so Next stays disabled until setPhotoPath supplies a new
   * side A path.
   */
  @Override public void showProgress() {
    positivePhotoPath = null;
    mPhotoPositive.setImageURI((Uri) null);
    updateNextButtonState();
  }

  /**
   * app is the application context from the base activity. The shade layout is shown at the left
   * edge, anchored on the vehicle photo area.
   */
  @Override public void showTipsShade() {
    PopupHelper.createPopupWindow(app, R.layout.shade_apply_card_car)
        .showAtLocation(mLayout, Gravity.LEFT, 0, 0);
  }

  /**
   * Shows the chosen photo for side A (1004) or side B (1005). Paths arrive separately through
   * setPhotoPath, so showing an image alone does not enable Next.
   */
  @Override public void showImage(Uri uri, int requestCode) {
    switch (requestCode) {
      case 1004:
        positivePhotoUri = uri;
        mPhotoPositive.setImageURI(uri);
        // A new side A photo clears the recognition flag while recognition is enabled. It stays
        // false until onRecognized sets it again.
        if (VolvoOrderModel.getConfigInfo().vehicleLicenseRecognition) {
          recognitionStatus = false;
        }
        break;
      case 1005:
        reversePhotoUri = uri;
        mPhotoReverse.setImageURI(uri);
        break;
      default:
    }
    updateNextButtonState();
  }

  /**
   * Stores the uploaded path for side A or B. This is what satisfies the photo part of the Next
   * condition.
   */
  @Override public void setPhotoPath(String path, int requestCode) {
    switch (requestCode) {
      case 1004:
        positivePhotoPath = path;
        break;
      case 1005:
        reversePhotoPath = path;
        break;
      default:
    }
    updateNextButtonState();
  }

  /**
   * Routes presenter messages to the hint dialog, whose positive button opens the order list.
   */
  @Override public void showTitle(String text) {
    showHintDialog(text);
  }

  /**
   * Only acts on losing focus. For example, "粤b12345" becomes "粤B12345", while Chinese characters
   * are unaffected by toUpperCase.
   */
  private void uppercaseCarNo(View v, boolean hasFocus) {
    if (!hasFocus) {
      if (ChineseTextUtils.isNotEmpty(mCarNo.getText().toString())) {
        mCarNo.setText(mCarNo.getText().toString().toUpperCase());
      }
    }
  }

  private void uppercaseVin(View v, boolean hasFocus) {
    if (!hasFocus) {
      if (ChineseTextUtils.isNotEmpty(mCarVin.getText().toString())) {
        mCarVin.setText(mCarVin.getText().toString().toUpperCase());
      }
    }
  }

  private void showOwnerDialog(List<String> items) {
    showOwnerRecognDialog(items);
  }

  /**
   * 1001 passes the chosen option to the box camera. For 1003, the entries equal to index 3 or 2
   * of ApplyVehiclePresenter.PLATE_COLOR_NAMES are rejected with a toast. Any other entry sets the
   * name and the icon at the same position, so the icon and name arrays must stay aligned.
   */
  @Override public void handleOption(String option, int position, int requestCode) {
    switch (requestCode) {
      case 1001:
        presenter.requestBoxCamera(this, option);
        break;
      case 1003:
        if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3])) {
          ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
        } else if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2])) {
          ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
        } else {
          mCarColor.setText(option);
          mCarSilence.setImageResource(CarInfoPresenterContract.PLATE_COLOR_ICONS[position]);
          updateNextButtonState();
        }
        break;
    }
  }

  private static void dismissDialog(AlertDialog dialog, View v) {
    dialog.dismiss();
  }

  /**
   * Copies recognized element 2, the value shown in the dialog, into the owner field, which also
   * re-evaluates Next through the watcher.
   */
  private void selectOwnerFromList(AlertDialog dialog, List<String> list, View v) {
    dialog.dismiss();
    mCarUser.setText(list.get(2));
  }

  /**
   * The dialog cannot be dismissed by back or an outside touch, so the user must accept or cancel
   * the recognized owner.
   */
  private void showOwnerRecognDialog(List<String> items) {
    final AlertDialog dlg = new AlertDialog.Builder(this).create();
    View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
    TextView textView = layout.findViewById(R.id.tv_code);
    textView.setText(String.format("机动车所有人：%s", items.get(2)));
    Button cancelButton = layout.findViewById(R.id.button_c);
    cancelButton.setOnClickListener(v -> {
      dismissDialog(dlg, v);
    });
    Button okButton = layout.findViewById(R.id.button_p);
    okButton.setOnClickListener(v -> {
      selectOwnerFromList(dlg, items, v);
    });

    dlg.setView(layout);
    dlg.setCancelable(false);
    dlg.setCanceledOnTouchOutside(false);
    dlg.show();
  }

  /**
   * Action bar id 5 shows the tips shade and id 1 goes back. Other ids are left to the base class.
   */
  @Override public void onActionBarClick(View v, int viewId) {
    super.onActionBarClick(v, viewId);
    if (viewId == 5) {
      presenter.showTips();
    }
    if (viewId == 1) {
      onBackPressed();
    }
  }

  /**
   * Each sheet-opening branch first stores the carLicensePhoto flag: true for the two license
   * sides and false for the vehicle photo and color. onPhotoOptionSelected and onActivityResult
   * read this flag to pick the presenter path.
   */
  @OnClick({ R.id.next, R.id.car_color, R.id.rlayout_uploadimage_cardpositive,
      R.id.rlayout_uploadimage_cardreverse, R.id.rlayout_uploadimage }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rlayout_uploadimage:
        SharedPrefsUtils.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", false);
        showPhotoSheet(1001);
        break;
      case R.id.car_color:
        SharedPrefsUtils.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", false);
        showPhotoSheet(1003);
        break;
      case R.id.rlayout_uploadimage_cardpositive:
        SharedPrefsUtils.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", true);
        showPhotoSheet(1004);
        break;
      case R.id.rlayout_uploadimage_cardreverse:
        SharedPrefsUtils.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", true);
        showPhotoSheet(1005);
        break;
      case R.id.next:
        // Uppercasing before validation means the plate and color checks and the stored values all
        // see the same text.
        if (ChineseTextUtils.isNotEmpty(mCarNo.getText().toString())) {
          mCarNo.setText(mCarNo.getText().toString().toUpperCase());
        }

        if (CardUtils.isValidPlateNumber(mCarNo.getText().toString())) {
          if (CardUtils.isPlateColorMatch(mCarNo.getText().toString(), mCarColor.getText().toString())) {
            // Captured before fillVehicleInfo replaces plateCheckResult with the current form
            // values. Reading it afterwards would always compare the form with itself.
            PlateCheckResult lastPlateCheck = orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult;
            fillVehicleInfo();

            boolean orderInfoCheckStatus = checkStatus;

            // When checking is switched on but has not passed yet, WHITE and BLACK plates are
            // submitted directly and other colors are sent to the license check. A successful
            // check comes back through setSubmitEnabled.
            if (VolvoOrderModel.getConfigInfo().vehicleLicenseCheck && !orderInfoCheckStatus) {
              // fillVehicleInfo has already copied registerDate above, so this default reaches the
              // order on a later fillVehicleInfo call, such as the one in setSubmitEnabled.
              if (null == registerDate || ChineseTextUtils.isEmpty(registerDate)) {
                registerDate = "1970-01-01";
              }
              if (toPlateColorCode(mCarColor.getText().toString()).equals("WHITE")
                  || toPlateColorCode(mCarColor.getText().toString()).equals("BLACK")) {
                // 提交到线上请求
                presenter.submitReactivateOrder(orderInfo);
              } else {
                // 查询
                presenter.checkVehicleLicense(orderInfo.orderNo,
                    toPlateColorCode(mCarColor.getText().toString()),
                    mCarNo.getText().toString().toUpperCase(), "", "");
              }
            } else if (ChineseTextUtils.isEqual(
                lastPlateCheck.plateNumber,
                mCarNo.getText().toString().toUpperCase()) && ChineseTextUtils.isEqual(
                lastPlateCheck.plateColor,
                toPlateColorCode(mCarColor.getText().toString()))) {
              // 车牌号和车牌颜色与上次校验结果一致时直接提交
              presenter.submitReactivateOrder(orderInfo);
            } else {
              // Reached when the check already passed or is switched off, and the plate or color
              // differs from the last stored check. It checks again when checking is on, except
              // for WHITE/BLACK, and otherwise submits.
              if (null == registerDate || ChineseTextUtils.isEmpty(registerDate)) {
                registerDate = "1970-01-01";
              }
              if (VolvoOrderModel.getConfigInfo().vehicleLicenseCheck) {
                if (toPlateColorCode(mCarColor.getText().toString()).equals("WHITE")
                    || toPlateColorCode(mCarColor.getText().toString()).equals("BLACK")) {
                  // 提交到线上请求
                  presenter.submitReactivateOrder(orderInfo);
                } else {
                  // 查询
                  presenter.checkVehicleLicense(orderInfo.orderNo,
                      toPlateColorCode(mCarColor.getText().toString()),
                      mCarNo.getText().toString().toUpperCase(), "", "");
                }
              } else {
                // 提交到线上请求
                presenter.submitReactivateOrder(orderInfo);
              }
            }
          } else {
            Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
          }
        } else {
          // Always true at this point, since this branch is only entered when the plate is
          // invalid.
          if (!CardUtils.isValidPlateNumber(mCarNo.getText().toString())) {
            ToastUtil.showLong(this, "车牌号填写有误，请重新填写！");
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Rebuilds the order's gboss status, plate check result and vehicle info from the current fields
   * and config switches. The gboss, plate-check and license objects are replaced on every call,
   * while vehicleInfo is the same instance each time.
   */
  private void fillVehicleInfo() {
    // 保存模块状态
    GbossCheckStatus gbossCheckStatus = new GbossCheckStatus();
    gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionStatus;
    gbossCheckStatus.vehicleLicenseCheckCheckStatus = checkStatus;
    GbossSwitchStatus gbossSwitchStatus = new GbossSwitchStatus();
    gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus =
        VolvoOrderModel.getConfigInfo().vehicleLicenseRecognition;
    gbossSwitchStatus.vehicleLicenseCheckSwitchStatus =
        VolvoOrderModel.getConfigInfo().vehicleLicenseCheck;

    GbossInfo gbossInfo = new GbossInfo();
    gbossInfo.gbossCheckStatus = gbossCheckStatus;
    gbossInfo.gbossSwitchStatus = gbossSwitchStatus;
    orderInfo.volvoLabelTwoReleaseInfo.gbossInfo = gbossInfo;

    // These values become lastPlateCheck for the next tap on Next.
    PlateCheckResult plateCheckResult = new PlateCheckResult();
    plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();
    plateCheckResult.plateColor = toPlateColorCode(mCarColor.getText().toString());
    orderInfo.volvoLabelTwoReleaseInfo.plateCheckResult = plateCheckResult;

    if (ChineseTextUtils.isNotEmpty(vehicleImagePath)) {
      vehicleInfo.vehicleImage = vehicleImagePath;
    }

    // A stored "carType" of 1 means TRUCK. Any other value, including an absent one, means
    // PASSENGER_CAR.
    if (SharedPrefsUtils.getInt(LeSuTongApplication.getContext(),"carType") == 1){
      vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
    }else{
      vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
    }
    // Colors not listed, such as "绿色", leave vehicleColor as it was from the previous call or the
    // constructor.
    String color = mCarColor.getText().toString();
    if (ChineseTextUtils.isNotEmpty(color)) {
      switch (color) {
        case "蓝色":
          vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
          break;
        case "黄色":
          vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
          break;
        case "白色":
          vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
          break;
        case "绿白":
          vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
          break;
        case "绿黄":
          vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
          break;
        case "黑色":
          vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
          break;
      }
    }
    // The license object is new on each call, so the photo paths, plate and owner are set only
    // when non-empty and otherwise keep the VehicleLicenseInfo defaults.
    VehicleLicenseInfo vehicleLicense = new VehicleLicenseInfo();
    if (ChineseTextUtils.isNotEmpty(positivePhotoPath)) {
      vehicleLicense.vehicleLicenseSideA = positivePhotoPath;
    }

    if (ChineseTextUtils.isNotEmpty(reversePhotoPath)) {
      vehicleLicense.vehicleLicenseSideB = reversePhotoPath;
    }
    if (ChineseTextUtils.isNotEmpty(mCarNo.getText().toString())) {
      vehicleLicense.licensePlateNumber = mCarNo.getText().toString().toUpperCase();
    }
    if (ChineseTextUtils.isNotEmpty(mCarUser.getText().toString())) {
      vehicleLicense.vehicleOwner = mCarUser.getText().toString();
    }
    // Only these four colors set carType. White, black and others keep the VehicleLicenseInfo
    // default.
    if (ChineseTextUtils.isNotEmpty(color)) {
      switch (color) {
        case "蓝色":
          vehicleLicense.carType = "02";
          break;
        case "黄色":
          vehicleLicense.carType = "01";
          break;
        case "绿白":
          vehicleLicense.carType = "52";
          break;
        case "绿黄":
          vehicleLicense.carType = "51";
          break;
      }
    }

    // These values are copied as loaded in initOrderInfo. Only registerDate may have been
    // defaulted by the Next handler.
    vehicleLicense.typeOfVehicle = typeOfVehicle;
    vehicleLicense.addressOfOwner = addressOfOwner;
    vehicleInfo.brandCode = brandCode;
    vehicleLicense.engineNo = engineNo;
    vehicleLicense.registerDate = registerDate;
    vehicleLicense.issueDate = issueDate;
    vehicleLicense.useType = useType;

    vehicleInfo.vehicleLicense = vehicleLicense;
    orderInfo.volvoLabelTwoReleaseInfo.vehicleInfo = vehicleInfo;
  }

  /**
   * Results from license-side captures go to scan handling together with the card API. All other
   * results go to general handling, both keyed by the order number.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (SharedPrefsUtils.getBoolean(LeSuTongApplication.getContext(), "carLicensePhoto")) {
      presenter.handleScanResult(this, requestCode, resultCode, intent, orderInfo.orderNo, cardApi);
    } else {
      presenter.handleActivityResult(requestCode, resultCode, intent, orderInfo.orderNo);
    }
  }

  /**
   * position indexes the same array getPhotoOptions built for the sheet. The carLicensePhoto flag
   * decides which presenter entry point receives the chosen text.
   */
  private void onPhotoOptionSelected(int requestCode, int position) {
    if (SharedPrefsUtils.getBoolean(LeSuTongApplication.getContext(), "carLicensePhoto")) {
      presenter.onLicensePhotoOptionSelected(getPhotoOptions(requestCode)[position], requestCode);
    } else {
      presenter.onOptionSelected(getPhotoOptions(requestCode)[position], position, requestCode);
    }
  }

  /**
   * The color sheet (1003) pairs each name with its icon. The other sheets show text only, and
   * choices return through onPhotoOptionSelected.
   */
  private void showPhotoSheet(final int requestCode) {
    ActionSheet menuView = new ActionSheet(this);
    menuView.setCancelableOnTouchMenuOutside(true);// 设置点击菜单外部取消
    menuView.setCancelButtonTitle("取消");
    if (requestCode == 1003){
      menuView.addItems(CarInfoPresenterContract.PLATE_COLOR_ICONS, getPhotoOptions(requestCode));
    }else{
      menuView.addItems(getPhotoOptions(requestCode));
    }

    // 根据item的position 业务处理
    menuView.setItemClickListener(position -> {
      onPhotoOptionSelected(requestCode, position);
    });

    menuView.showMenu(); // 显示ActionSheet
  }

  private static void dismissHintDialog(AlertDialog dialog, View v) {
    dialog.dismiss();
  }

  /**
   * The hint dialog reuses the recognition layout with new titles. Back still closes it because
   * only outside touches are blocked.
   */
  private void showHintDialog(String text) {
    final AlertDialog dlg = new AlertDialog.Builder(this).create();
    View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
    TextView titleView = layout.findViewById(R.id.tv_title);
    titleView.setText("提示信息");
    TextView textView = layout.findViewById(R.id.tv_code);
    textView.setText(text);
    Button cancelButton = layout.findViewById(R.id.button_c);
    cancelButton.setText("关闭");
    cancelButton.setOnClickListener(v -> {
      dismissHintDialog(dlg, v);
    });
    Button okButton = layout.findViewById(R.id.button_p);
    okButton.setText("查看订单");
    okButton.setOnClickListener(v -> {
      openOrderList(dlg, v);
    });

    dlg.setView(layout);
    dlg.setCanceledOnTouchOutside(false);
    dlg.show();
  }

  /**
   * Closes the hint and launches the main screen's order list with 0 as its argument.
   */
  private void openOrderList(AlertDialog dialog, View v) {
    dialog.dismiss();
    launch(MainActivity.orderListIntent(this, 0));
  }

  /**
   * The card API is obtained before the form is built. A nonzero result from c is followed by d,
   * the same call onDestroy makes. Config loading is requested before initOrderInfo fills the
   * form.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (cardApi == null) {
      cardApi = VLCardAPI.b();
      int ret = cardApi.c(this);
      if (ret != 0) {
        cardApi.d();
      }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      SoftKeyboardResizer.assistActivity(this);
    }
    presenter.loadConfigInfo();
    initOrderInfo();
  }

  /**
   * Called by the presenter after the license check. When true, and checking is switched on, it
   * records the pass, rebuilds the order so the pass is included, and submits. false does nothing.
   */
  @Override public void setSubmitEnabled(boolean enabled) {
    if (enabled) {
      // 直接提交到线上请求
      if (VolvoOrderModel.getConfigInfo().vehicleLicenseCheck) {
        checkStatus = true;
      }
      fillVehicleInfo();
      presenter.submitReactivateOrder(orderInfo);
    }
  }

  /**
   * Posting defers the owner dialog to the UI queue, so it runs after the current callback
   * returns. Element 2 of the items is the owner shown and copied.
   */
  @Override public void onRecognized(List<String> items) {
    recognitionStatus = true;
    mViewGroup.post(() -> showOwnerDialog(items));
  }

  /**
   * Once the permission handling reports a grant, the blocked action is retried. 1004/1005 open
   * the box camera with vehicle-photo options 1 and 0. 2003/2005 retry the camera permission for
   * side A, and 2006/2007 do the same for side B.
   */
  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    boolean grantedAction =
        PermissionUtils.handlePermissionsResult(this, requestCode, permissions, grantResults);
    if (!grantedAction) {
      return;
    }
    switch (requestCode) {
      case 1004:
        presenter.requestBoxCamera(this, CarInfoPresenterContract.VEHICLE_PHOTO_ITEMS[1]);
        break;
      case 1005:
        presenter.requestBoxCamera(this, CarInfoPresenterContract.VEHICLE_PHOTO_ITEMS[0]);
        break;
      case 2003:
        presenter.requestCameraPermission(this, CarInfoPresenterContract.POSITIVE_PHOTO_ITEMS[1], 1004);
        break;
      case 2005:
        presenter.requestCameraPermission(this, CarInfoPresenterContract.POSITIVE_PHOTO_ITEMS[0], 1004);
        break;
      case 2006:
        presenter.requestCameraPermission(this, CarInfoPresenterContract.POSITIVE_PHOTO_ITEMS[1], 1005);
        break;
      case 2007:
        presenter.requestCameraPermission(this, CarInfoPresenterContract.POSITIVE_PHOTO_ITEMS[0], 1005);
        break;
      default:
    }
  }

  /**
   * Releases the card API with d and drops the reference.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (cardApi != null) {
      cardApi.d();
      cardApi = null;
    }
  }

  /**
   * Restores the images that onStop cleared, using the URIs kept in the fields.
   */
  @Override protected void onResume() {
    super.onResume();
    if (vehiclePhotoUri != null) {
      mPhoto.setImageURI(vehiclePhotoUri);
    }
    if (positivePhotoUri != null) {
      mPhotoPositive.setImageURI(positivePhotoUri);
    }
    if (reversePhotoUri != null) {
      mPhotoReverse.setImageURI(reversePhotoUri);
    }
  }

  @Override protected void onStop() {
    super.onStop();
    mPhoto.setImageURI((Uri) null);
    mPhotoPositive.setImageURI((Uri) null);
    mPhotoReverse.setImageURI((Uri) null);
  }

  /**
   * Setting a path switches the 1001 sheet to its uploaded menu. The vehicle photo is not part of
   * the Next condition.
   */
  @Override public void setVehicleImagePath(String text) {
    vehicleImagePath = text;
    updateNextButtonState();
  }

  /**
   * Keeping the URI lets onResume restore the preview.
   */
  @Override public void showPreview(Uri uri) {
    vehiclePhotoUri = uri;
    mPhoto.setImageURI(uri);
  }

  /**
   * License-side choices go through the camera permission request for the same side. Other request
   * codes are ignored.
   */
  @Override public void handleLicensePhotoOption(String option, int requestCode) {
    switch (requestCode) {
      case 1004:
        presenter.requestCameraPermission(this, option, 1004);
        break;
      case 1005:
        presenter.requestCameraPermission(this, option, 1005);
        break;
    }
  }
}
