/*
 * Edits the vehicle details of a car-info change order and submits them. fillFormFromIntent loads
 * a CarMsgInfo from the intent into the form. Taps open an ActionSheet whose choices go to the
 * presenter, which reports back through the CarMsgUploadView callbacks that store photo paths,
 * URIs, the plate colour and the recognition and check flags. The "carLicensePhoto" preference,
 * set on each tap, decides how picks and activity results are routed. On Next, collectCarInfo
 * rebuilds carMsgInfo from the form, then either an online check (fillCarInfo, answered in
 * onCheckResult) or showCarMsg follows.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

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
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.GbossCheckStatus;
import com.ralvano.etc2mobile.data.entity.GbossInfo;
import com.ralvano.etc2mobile.data.entity.GbossSwitchStatus;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import app.carinfo.presenter.CarLicensePresenter;
import app.ui.page.CarMsgUploadView;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.PopupHelper;
import app.util.SharedPrefsUtils;
import app.util.SoftKeyboardResizer;
import app.util.ToastUtil;

import app.util.PermissionUtils;

import apply.ApplyVehiclePresenter;

import java.util.List;

/**
 * 说明：编辑车辆信息界面
 */

@SuppressLint("NonConstantResourceId")
public class CarMsgChangeEditCarInfoActivity extends BaseMvpActivity<CarLicensePresenter> implements CarMsgUploadView {
	/**
	 * Vehicle photo path reported by the presenter; blank means no photo yet. It is one of the six
	 * inputs refreshNextButton requires, and it decides between PHOTO_CHOICES and RETAKE_CHOICES.
	 */
	private String vehicleImagePath = "";
	/**
	 * One watcher is shared by the plate, owner and VIN fields, so a change in any of them
	 * re-evaluates the Next button.
	 */
	private final InputWatcher inputWatcher = new InputWatcher();
	/**
	 * Licence side paths: request 1004 writes sideAPath and 1005 writes sideBPath. Both must be
	 * non-blank for Next to enable.
	 */
	private String sideAPath = "";
	private String sideBPath = "";
	/**
	 * These values are loaded from the intent and copied back by collectCarInfo, and the screen
	 * has no inputs for them. The one exception is registerDate, which the Next handler fills with
	 * a fixed default when it is blank.
	 */
	private String typeOfVehicle = "";
	private String addressOfOwner = "";
	private String brandCode = "";
	private String engineNo = "";
	private String registerDate = "";
	private String issueDate = "";
	private String useType = "";
	/**
	 * Only fillFormFromIntent assigns this, so text typed into mCarVin never reaches it.
	 * collectCarInfo writes back the value that was loaded.
	 */
	private String vin = "";
	/**
	 * These URIs are kept so that onResume can redisplay the images that onStop clears.
	 */
	private Uri positivePhotoUri;
	private Uri reversePhotoUri;
	/**
	 * Set true in onCheckResult only while the check switch is on. While it is false and the
	 * switch is on, Next asks for an online check instead of going straight on.
	 */
	private boolean licenseCheckStatus = false;
	/**
	 * Set true by onRecognitionSuccess. It is reset to false when a new side A photo arrives while
	 * recognition is switched on.
	 */
	private boolean recognitionStatus = false;
	private Uri vehicleImageUri;
	/**
	 * Created fresh in fillFormFromIntent rather than taken from carMsgInfo. collectCarInfo fills
	 * it and attaches it to carMsgInfo.
	 */
	private VehicleInfo vehicleInfo;
	/**
	 * Enabled and disabled only by refreshNextButton.
	 */
	@BindView(R.id.next)
	Button mNext;

	@BindView(R.id.rlayout_uploadimage)
	RelativeLayout mLayout;
	@BindView(R.id.imageview_uploadimage_photo)
	SimpleDraweeView mPhoto;
	@BindView(R.id.textview_uploadimage_title)
	TextView mHint;
	@BindView(R.id.edit_car_no)
	EditText mCarNo;
	@BindView(R.id.car_color)
	LinearLayout mLayoutCarColor;
	@BindView(R.id.rlayout_uploadimage_cardpositive)
	RelativeLayout mLayoutPositive;
	@BindView(R.id.iiv_uploadimage_photopositive)
	SimpleDraweeView mPhotoPositive;
	@BindView(R.id.iv_uploadimage_photoreverse)
	SimpleDraweeView mPhotoReverse;
	@BindView(R.id.edit_car_user)
	EditText mCarUser;
	@BindView(R.id.text_user_type)
	TextView mUserType;
	@BindView(R.id.iv_silence_color)
	ImageView mCarSilence;
	@BindView(R.id.text_car_color)
	TextView mCarColor;
	@BindView(R.id.edit_car_data)
	EditText mCarVin;
	@BindView(R.id.text_car_name)
	TextView text_car_name;

	/**
	 * Read from the intent extra. collectCarInfo later overwrites its gbossInfo, plateCheckResult,
	 * vehicleInfo and, for holder types 0 and 1, its type.
	 */
	private CarMsgInfo carMsgInfo;

	@BindView(R.id.content_view)
	ViewGroup mViewGroup;


	/**
	 * The key must match the one fillFormFromIntent reads.
	 */
	public static Intent createIntent(Context context, OrderInfo car)
	{
		Intent intent = new Intent(context, CarMsgChangeEditCarInfoActivity.class);
		intent.putExtra("CarMsgOrderInfo", car);
		return intent;
	}
	/**
	 * Maps a request id to the labels shown in the sheet. Photo ids get first-time or retake
	 * labels depending on whether a path is stored. For example, 1004 with sideAPath "" gives
	 * PHOTO_OPTIONS, and once a path is set it gives RETAKE_OPTIONS.
	 */
	private String[] getPhotoOptions(int requestId) {
		if (requestId != 1001) {
			if (requestId != 1003) {
				if (requestId == 1004) {
					if (ChineseTextUtils.isBlank(sideAPath)) {
						return CarLicensePresenter.PHOTO_OPTIONS;
					}

					return CarLicensePresenter.RETAKE_OPTIONS;
				}

				if (requestId == 1005) {
					if (ChineseTextUtils.isBlank(sideBPath)) {
						return CarLicensePresenter.PHOTO_ACTION_OPTIONS;
					}

					return CarLicensePresenter.RETAKE_ACTION_OPTIONS;
				}

				// Any other id gives null. Callers pass only 1001, 1003, 1004 and 1005.
				return null;
			}

			return CarLicensePresenter.PLATE_COLOR_LABELS;
		}

		if (ChineseTextUtils.isBlank(vehicleImagePath)) {
			return CarLicensePresenter.PHOTO_CHOICES;
		}

		return CarLicensePresenter.RETAKE_CHOICES;
	}


	/**
	 * which indexes the same array that showPhotoSheet displayed, so the label matches the row
	 * tapped. The preference is true only after a licence side tap (1004 or 1005), which routes to
	 * setPhotoPath. Otherwise showPhotoDialog also receives the index.
	 */
	private void onPhotoOptionPicked(int requestId, int which) {
		if (SharedPrefsUtils.getBoolean2(LeSuTongApplication.d(), "carLicensePhoto")) {
			presenter.setPhotoPath(getPhotoOptions(requestId)[which], requestId);
		} else {
			presenter.showPhotoDialog(getPhotoOptions(requestId)[which], which, requestId);
		}
	}

	/**
	 * Builds gbossInfo and plateCheckResult fresh from the current screen state, replacing what
	 * fillFormFromIntent loaded. vehicleLicense is also replaced on every call, so a field skipped because
	 * its input is blank ends up null, not the old value. vehicleInfo itself is reused, so an
	 * unmatched colour label keeps the previous vehicleColor.
	 */
	private void collectCarInfo() {
		// The check flags come from this screen's fields, while the switch flags are read from the
		// current config each time.
		GbossCheckStatus gbossCheckStatus = new GbossCheckStatus();
		gbossCheckStatus.vehicleLicenseRecognitionCheckStatus = recognitionStatus;
		gbossCheckStatus.vehicleLicenseCheckCheckStatus = licenseCheckStatus;

		GbossSwitchStatus gbossSwitchStatus = new GbossSwitchStatus();
		gbossSwitchStatus.vehicleLicenseRecognitionSwitchStatus = CarMsgChangeApi.getConfigInfo().vehicleLicenseRecognition;
		gbossSwitchStatus.vehicleLicenseCheckSwitchStatus = CarMsgChangeApi.getConfigInfo().vehicleLicenseCheck;

		GbossInfo gbossInfo = new GbossInfo();
		gbossInfo.gbossCheckStatus = gbossCheckStatus;
		gbossInfo.gbossSwitchStatus = gbossSwitchStatus;

		carMsgInfo.gbossInfo = gbossInfo;

		PlateCheckResult plateCheckResult = new PlateCheckResult();
		// The plate is upper-cased here, so a typed "abc" is stored as "ABC".
		plateCheckResult.plateNumber = mCarNo.getText().toString().toUpperCase();
		// Example: "黄色" becomes "YELLOW"; a label with no mapping becomes "".
		plateCheckResult.plateColor = toPlateColorCode(mCarColor.getText().toString());

		carMsgInfo.plateCheckResult = plateCheckResult;

		// A blank path leaves any image already on vehicleInfo in place.
		if (ChineseTextUtils.isNotBlank(vehicleImagePath)) {
			vehicleInfo.vehicleImage = vehicleImagePath;
		}

		// A carType preference of 1 gives TRUCK, and any other value gives PASSENGER_CAR.
		if (1 == SharedPrefsUtils.getInt2(LeSuTongApplication.d(), "carType")) {
			vehicleInfo.vehicleType=(VehicleInfo.VehicleType.TRUCK);
		} else {
			vehicleInfo.vehicleType=(VehicleInfo.VehicleType.PASSENGER_CAR);
		}

		String vehicleColor = mCarColor.getText().toString();

		if (ChineseTextUtils.isNotBlank(vehicleColor)) {
			// Six labels map to enum values. "绿色" has no case here even though toPlateColorCode
			// maps it.
			switch (vehicleColor) {
				case "蓝色":
					vehicleInfo.vehicleColor=(VehicleInfo.VehicleColor.BLUE);
					break;
				case "黄色":
					vehicleInfo.vehicleColor = (VehicleInfo.VehicleColor.YELLOW);
					break;
				case "黑色":
					vehicleInfo.vehicleColor = (VehicleInfo.VehicleColor.BLACK);
					break;
				case "白色":
					vehicleInfo.vehicleColor = (VehicleInfo.VehicleColor.WHITE);
					break;
				case "绿白":
					vehicleInfo.vehicleColor = (VehicleInfo.VehicleColor.GREENWHITE);
					break;
				case "绿黄":
					vehicleInfo.vehicleColor = (VehicleInfo.VehicleColor.GREENYELLOW);
					break;
			}
		}

		vehicleInfo.vehicleLicense=(new VehicleLicenseInfo());

		if (ChineseTextUtils.isNotBlank(sideAPath)) {
			vehicleInfo.vehicleLicense.vehicleLicenseSideA=(sideAPath);
		}

		if (ChineseTextUtils.isNotBlank(sideBPath)) {
			vehicleInfo.vehicleLicense.vehicleLicenseSideB=(sideBPath);
		}

		if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
			vehicleInfo.vehicleLicense.licensePlateNumber=(mCarNo.getText().toString().toUpperCase());
		}

		if (ChineseTextUtils.isNotBlank(mCarUser.getText().toString())) {
			vehicleInfo.vehicleLicense.vehicleOwner=(mCarUser.getText().toString());
		}

		if (ChineseTextUtils.isNotBlank(vin)) {
			vehicleInfo.vehicleLicense.vin=(vin);
		}

		// carType codes depend on the colour: blue "02", yellow "01", green-white "52",
		// green-yellow "51". Black and white set none, so carType stays unset on the fresh licence
		// object.
		if (ChineseTextUtils.isNotBlank(vehicleColor)) {
			switch (vehicleColor) {
				case "蓝色":
					vehicleInfo.vehicleLicense.carType=("02");
					break;
				case "黄色":
					vehicleInfo.vehicleLicense.carType=("01");
					break;
				case "绿白":
					vehicleInfo.vehicleLicense.carType=("52");
					break;
				case "绿黄":
					vehicleInfo.vehicleLicense.carType=("51");
					break;
			}
		}

		// The pass-through values from the intent are copied whether or not they are blank.
		vehicleInfo.vehicleLicense.typeOfVehicle=(typeOfVehicle);
		vehicleInfo.vehicleLicense.addressOfOwner=(addressOfOwner);
		vehicleInfo.brandCode=(brandCode);
		vehicleInfo.vehicleLicense.engineNo=(engineNo);
		vehicleInfo.vehicleLicense.registerDate=(registerDate);
		vehicleInfo.vehicleLicense.issueDate=(issueDate);
		vehicleInfo.vehicleLicense.useType=(useType);

		// Holder type 0 gives personal and 1 gives enterprise. Any other value leaves the owner
		// type unset and carMsgInfo.type unchanged.
		int accountHolderType = SharedPrefsUtils.getInt2(LeSuTongApplication.d(),
				"accountHolderType");

		if (0 == accountHolderType) {
			vehicleInfo.vehicleLicense.vehicleOwnerType=(VehicleLicenseInfo.OwnerType.PERSONAL);
			carMsgInfo.type=(CarMsgInfo.AccountHolderType.PERSONAL);
		} else if (1 == accountHolderType) {
			vehicleInfo.vehicleLicense.vehicleOwnerType=(VehicleLicenseInfo.OwnerType.ENTERPRISE);
			carMsgInfo.type=(CarMsgInfo.AccountHolderType.ENTERPRISE);
		}

		carMsgInfo.vehicleInfo=(vehicleInfo);
	}

	private void fillFormFromIntent() {
		// The extra is read under the same key that createIntent writes. A missing extra gives
		// null, which skips all of the filling below.
		carMsgInfo = (CarMsgInfo) getIntent().getSerializableExtra("CarMsgOrderInfo");

		mHint.setText(getResources().getText(R.string.online_apply_card_car_title));

		// Starts empty; only the fields copied into the form and the pass-through strings carry
		// over from the intent's vehicleInfo.
		vehicleInfo = new VehicleInfo();
		if (null != carMsgInfo) {
			text_car_name.setText(carMsgInfo.name);

			// Missing sub-objects are replaced with empty ones so that the reads below and in
			// collectCarInfo find a non-null object.
			if (null == carMsgInfo.plateCheckResult) {
				carMsgInfo.plateCheckResult = new PlateCheckResult();
			}

			if (null == carMsgInfo.gbossInfo) {
				carMsgInfo.gbossInfo = new GbossInfo();
			}

			if (null == carMsgInfo.gbossInfo.gbossCheckStatus) {
				carMsgInfo.gbossInfo.gbossCheckStatus = new GbossCheckStatus();
			}

			if (null == carMsgInfo.gbossInfo.gbossSwitchStatus) {
				carMsgInfo.gbossInfo.gbossSwitchStatus = new GbossSwitchStatus();
			}

			recognitionStatus = carMsgInfo.gbossInfo.gbossCheckStatus.vehicleLicenseRecognitionCheckStatus;
			licenseCheckStatus = carMsgInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus;

			// When vehicleInfo is present, its vehicleLicense must be non-null, and so must
			// licensePlateNumber, because toUpperCase runs before the blank check.
			if (null != carMsgInfo.vehicleInfo) {
				vehicleImagePath = carMsgInfo.vehicleInfo.vehicleImage;
				if (ChineseTextUtils.isNotBlank(vehicleImagePath)) {
					// A stored path shows a fixed resource image rather than loading the stored
					// file; the same applies to both licence sides.
					vehicleImageUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
					mPhoto.setImageURI(vehicleImageUri);
				}

				sideAPath = carMsgInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;
				if (ChineseTextUtils.isNotBlank(sideAPath)) {
					positivePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
					mPhotoPositive.setImageURI(positivePhotoUri);
				}

				sideBPath = carMsgInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;
				if (ChineseTextUtils.isNotBlank(sideBPath)) {
					reversePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
					mPhotoReverse.setImageURI(reversePhotoUri);
				}

				String plateNumber = carMsgInfo.vehicleInfo.vehicleLicense.licensePlateNumber;

				if (ChineseTextUtils.isNotBlank(plateNumber.toUpperCase())) {
					mCarNo.setText(plateNumber.toUpperCase());
				}

				String owner = carMsgInfo.vehicleInfo.vehicleLicense.vehicleOwner;

				if (ChineseTextUtils.isNotBlank(owner)) {
					mCarUser.setText(owner);
				}

				// The local vin shadows the field, so the field is set through this.vin.
				String vin = carMsgInfo.vehicleInfo.vehicleLicense.vin;

				if (ChineseTextUtils.isNotBlank(vin)) {
					this.vin = vin;
					mCarVin.setText(vin);
				}

				// A blank incoming value leaves the field at its initial "".
				if (ChineseTextUtils.isNotBlank(carMsgInfo.vehicleInfo.vehicleLicense.typeOfVehicle)) {
					typeOfVehicle = carMsgInfo.vehicleInfo.vehicleLicense.typeOfVehicle;
				}

				if (ChineseTextUtils.isNotBlank(carMsgInfo.vehicleInfo.vehicleLicense.addressOfOwner)) {
					addressOfOwner = carMsgInfo.vehicleInfo.vehicleLicense.addressOfOwner;
				}

				if (ChineseTextUtils.isNotBlank(carMsgInfo.vehicleInfo.brandCode)) {
					brandCode = carMsgInfo.vehicleInfo.brandCode;
				}

				if (ChineseTextUtils.isNotBlank(carMsgInfo.vehicleInfo.vehicleLicense.engineNo)) {
					engineNo = carMsgInfo.vehicleInfo.vehicleLicense.engineNo;
				}

				if (ChineseTextUtils.isNotBlank(carMsgInfo.vehicleInfo.vehicleLicense.registerDate)) {
					registerDate = carMsgInfo.vehicleInfo.vehicleLicense.registerDate;
				}

				if (ChineseTextUtils.isNotBlank(carMsgInfo.vehicleInfo.vehicleLicense.issueDate)) {
					issueDate = carMsgInfo.vehicleInfo.vehicleLicense.issueDate;
				}

				if (ChineseTextUtils.isNotBlank(carMsgInfo.vehicleInfo.vehicleLicense.useType)) {
					useType = carMsgInfo.vehicleInfo.vehicleLicense.useType;
				}
			}

			// Upper-cases the plate and VIN when the user leaves those fields. These listeners are
			// attached only when an order was loaded.
			mCarNo.setOnFocusChangeListener((v, hasFocus) -> onPlateFocusChange(v, hasFocus));
			mCarVin.setOnFocusChangeListener((v, hasFocus) -> onVinFocusChange(v, hasFocus));

			showCarColor();
		}

		// The watchers are attached after the setText calls above, so filling the form does not
		// trigger refreshes. A single refresh then follows.
		mCarNo.addTextChangedListener(inputWatcher);
		mCarUser.addTextChangedListener(inputWatcher);
		mCarVin.addTextChangedListener(inputWatcher);

		refreshNextButton();
	}

	@Override
	protected int getLayoutId() {
		return (R.layout.activity_carmsg_change_edit_car_info);
	}

	@Override
	protected CarLicensePresenter createPresenter() {
		return new CarLicensePresenter();
	}

	/**
	 * Maps the enum to a shared index into icons and labels: BLUE 0, YELLOW 1, BLACK 2, WHITE 3,
	 * GREENWHITE 4, GREENYELLOW 5. With no vehicleInfo it shows index 0. A null or unmatched
	 * colour leaves the label unchanged.
	 */
	private void showCarColor() {
		if (null == carMsgInfo.vehicleInfo) {
			mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[0]);
			mCarColor.setText(CarLicensePresenter.PLATE_COLOR_LABELS[0]);
		} else {
			VehicleInfo.VehicleColor vehicleColor = carMsgInfo.vehicleInfo.vehicleColor;

			if (VehicleInfo.VehicleColor.BLUE == vehicleColor) {
				mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[0]);
				mCarColor.setText(CarLicensePresenter.PLATE_COLOR_LABELS[0]);
			} else if (VehicleInfo.VehicleColor.YELLOW == vehicleColor) {
				mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[1]);
				mCarColor.setText(CarLicensePresenter.PLATE_COLOR_LABELS[1]);
			} else if (VehicleInfo.VehicleColor.WHITE == vehicleColor) {
				mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[3]);
				mCarColor.setText(CarLicensePresenter.PLATE_COLOR_LABELS[3]);
			} else if (VehicleInfo.VehicleColor.BLACK == vehicleColor) {
				mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[2]);
				mCarColor.setText(CarLicensePresenter.PLATE_COLOR_LABELS[2]);
			} else if (VehicleInfo.VehicleColor.GREENWHITE == vehicleColor) {
				mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[4]);
				mCarColor.setText(CarLicensePresenter.PLATE_COLOR_LABELS[4]);
			} else if (VehicleInfo.VehicleColor.GREENYELLOW == vehicleColor) {
				mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[5]);
				mCarColor.setText(CarLicensePresenter.PLATE_COLOR_LABELS[5]);
			}
		}
	}

	@Override
	public void onColorSelected(String photoPath, int which, int requestId) {
		// photoPath carries the picked label. Request 1001 opens the plate chooser with it, 1003
		// applies it as the colour, and any other id is ignored.
		if (requestId != 1001) {
			if (requestId != 1003) {
				return;
			}

			// Colours at index 2 and 3 of ApplyVehiclePresenter.PLATE_COLOR_NAMES get a toast and leave
			// the current colour unchanged.
			if (photoPath.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3])) {
				ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
			} else if (photoPath.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2])) {
				ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
			} else {
				mCarColor.setText(photoPath);
				// which is the row index from the colour sheet, whose labels and icons share one
				// order.
				mCarSilence.setImageResource(CarLicensePresenter.PLATE_COLOR_ICONS[which]);
				refreshNextButton();
			}
		} else {
			presenter.openPlateChooser(this, photoPath);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Nothing happens when permission is denied. Codes 2005/2003 reopen the side A picker with
		// option 0/1, codes 2007/2006 do the same for side B, and codes 1005/1004 open the plate
		// chooser with choice 0/1.
		if (PermissionUtils.isGranted(this, requestCode, permissions, grantResults)) {
			switch (requestCode) {
				case 2005:
					presenter.openPhotoPicker(this, CarLicensePresenter.PHOTO_OPTIONS[0], 1004);
					break;
				case 2003:
					presenter.openPhotoPicker(this, CarLicensePresenter.PHOTO_OPTIONS[1], 1004);
					break;
				case 2007:
					presenter.openPhotoPicker(this, CarLicensePresenter.PHOTO_OPTIONS[0], 1005);
					break;
				case 2006:
					presenter.openPhotoPicker(this, CarLicensePresenter.PHOTO_OPTIONS[1], 1005);
					break;
				case 1005:
					presenter.openPlateChooser(this, CarLicensePresenter.PHOTO_CHOICES[0]);
					break;
				case 1004:
					presenter.openPlateChooser(this, CarLicensePresenter.PHOTO_CHOICES[1]);
					break;
			}
		}
	}

	@Override
	public void showShadeDialog() {
		PopupHelper.createPopupWindow(app, R.layout.shade_apply_card_car).showAtLocation(mLayout, Gravity.LEFT, 0, 0);
	}

	@OnClick({R.id.rlayout_uploadimage, R.id.car_color, R.id.next, R.id.rlayout_uploadimage_cardpositive,
			R.id.rlayout_uploadimage_cardreverse})
	public void onClick(View v) {
		// Each tap target stores the routing flag before opening its sheet. The flag is true only
		// for the licence sides, and onPhotoOptionPicked and onActivityResult read it later.
		switch (v.getId()) {
			case R.id.rlayout_uploadimage:
				SharedPrefsUtils.putBoolean(LeSuTongApplication.d(), "carLicensePhoto", false);
				showPhotoSheet(1001);
				break;
			case R.id.car_color:
				SharedPrefsUtils.putBoolean(LeSuTongApplication.d(), "carLicensePhoto", false);
				showPhotoSheet(1003);
				break;
			case R.id.rlayout_uploadimage_cardpositive:
				SharedPrefsUtils.putBoolean(LeSuTongApplication.d(), "carLicensePhoto", true);
				showPhotoSheet(1004);
				break;
			case R.id.rlayout_uploadimage_cardreverse:
				SharedPrefsUtils.putBoolean(LeSuTongApplication.d(), "carLicensePhoto", true);
				showPhotoSheet(1005);
				break;
			case R.id.next:
				// Upper-casing before validation means a lowercase plate is judged as upper case.
				if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
					mCarNo.setText(mCarNo.getText().toString().toUpperCase());
				}

				if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
					if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
						ToastUtil.showLong(this, "车牌号填写有误，请重新填写！");
						break;
					}
				} else {
					// The colour label must be consistent with the plate text, as judged by
					// CardUtils; otherwise a toast is shown and nothing is submitted.
					if (!CardUtils.isValidColorName(mCarNo.getText().toString(), mCarColor.getText().toString())) {
						Toast.makeText(CarMsgChangeEditCarInfoActivity.this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();

						return;
					}

					// Must run before the owner comparison, since the owner read next comes from
					// the licence object rebuilt here.
					collectCarInfo();

					// A blank owner field leaves vehicleOwner null, so equals returns false and
					// the toast is shown.
					if (!carMsgInfo.name.equals(carMsgInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
						ToastUtil.showLong(this, "变更车辆所有人须与原开户人一致");
						return;
					}


					boolean vehicleLicenseCheckStatus = licenseCheckStatus;

					// While the check switch is on and no check has passed, the plate is sent for
					// checking. onCheckResult then finishes the submission, so a later Next press
					// after a pass skips this branch.
					boolean isCheckSwitched = CarMsgChangeApi.getConfigInfo().vehicleLicenseCheck;
					if (isCheckSwitched && !vehicleLicenseCheckStatus) {
						if (registerDate == null || ChineseTextUtils.isBlank(registerDate)) {
							registerDate = "1970-01-01";
						}
						// The colour is sent as its code, for example "BLUE", and the last two
						// arguments are empty strings.
						presenter.fillCarInfo(carMsgInfo.orderNo, toPlateColorCode(mCarColor.getText().toString()),
								mCarNo.getText().toString().toUpperCase(), "", "");
						return;
					}
					if (ChineseTextUtils.isSameIgnoringSpaces(carMsgInfo.plateCheckResult.plateNumber, mCarNo.getText().toString().toUpperCase()) &&
							ChineseTextUtils.isSameIgnoringSpaces(carMsgInfo.plateCheckResult.plateColor, toPlateColorCode(mCarColor.getText().toString()))) {
						presenter.showCarMsg(carMsgInfo);
					} else {
						if (registerDate == null || ChineseTextUtils.isBlank(registerDate)) {
							registerDate = "1970-01-01";
						}
						if (CarMsgChangeApi.getConfigInfo().vehicleLicenseCheck) {
							String plateNumber = mCarNo.getText().toString().toUpperCase();
							presenter.fillCarInfo(carMsgInfo.orderNo, toPlateColorCode(mCarColor.getText().toString()),
									plateNumber, "", "");
						} else {
							presenter.showCarMsg(carMsgInfo);
						}
					}
				}

				break;
		}
	}

	/**
	 * The colour sheet (1003) pairs icons with labels; the photo sheets show text only. The tapped
	 * index goes to onPhotoOptionPicked with the same id.
	 */
	private void showPhotoSheet(final int which) {
		ActionSheet actionSheet = new ActionSheet(this);
		actionSheet.setCancelableOnTouchMenuOutside(true);
		actionSheet.setCancelButtonTitle("取消");

		if (which == 1003) {
			actionSheet.addItems(CarLicensePresenter.PLATE_COLOR_ICONS, getPhotoOptions(which));
		} else {
			actionSheet.addItems(getPhotoOptions(which));
		}

		actionSheet.setItemClickListener(index -> onPhotoOptionPicked(which, index));
		actionSheet.showMenu();
	}

	/**
	 * Example: "绿白" gives "GREENWHITE". An empty or unknown label gives "", and the caller still
	 * receives a non-null string.
	 */
	private String toPlateColorCode(String plateColorInfo) {
		String plateColorCode = "";

		if ("蓝色".equals(plateColorInfo)) {
			plateColorCode = "BLUE";
		} else if ("黄色".equals(plateColorInfo)) {
			plateColorCode = "YELLOW";
		} else if ("白色".equals(plateColorInfo)) {
			plateColorCode = "WHITE";
		} else if ("黑色".equals(plateColorInfo)) {
			plateColorCode = "BLACK";
		} else if ("绿白".equals(plateColorInfo)) {
			plateColorCode = "GREENWHITE";
		} else if ("绿黄".equals(plateColorInfo)) {
			plateColorCode = "GREENYELLOW";
		} else if ("绿色".equals(plateColorInfo)) {
			plateColorCode = "GREEN";
		}

		return (plateColorCode);
	}

	@Override
	public void onVehicleImageSet(String photoPath) {
		// A new vehicle photo path may complete the six inputs Next needs.
		vehicleImagePath = photoPath;
		refreshNextButton();
	}

	@Override
	public void onVehiclePhotoSet(Uri photoUri) {
		vehicleImageUri = photoUri;
		mPhoto.setImageURI(photoUri);
	}

	@Override
	public void onPhotoPathSet(String photoPath, int requestId) {
		// Only 1004 and 1005 store a path, but the button is refreshed for every id.
		if (requestId != 1004) {
			if (requestId == 1005) {
				sideBPath = photoPath;//反
			}
		} else {
			sideAPath = photoPath;//正
		}

		refreshNextButton();
	}

	@Override
	public void onPhotoSelected(Uri photoUri, int requestId) {
		if (requestId != 1004) {
			if (requestId == 1005) {
				reversePhotoUri = photoUri;//反
				mPhotoReverse.setImageURI(photoUri);
			}
		} else {
			positivePhotoUri = photoUri;//正
			mPhotoPositive.setImageURI(photoUri);

			// A new side A image makes any earlier recognition result stale while recognition is
			// switched on. Side B does not affect the flag.
			if (CarMsgChangeApi.getConfigInfo().vehicleLicenseRecognition) {
				recognitionStatus = false;
			}
		}

		refreshNextButton();
	}

	@Override
	public void onPhotoUploadRequested(String photoPath, int requestId) {
		// Only the two licence side ids reach the picker; any other id is ignored.
		if (requestId != 1004) {
			if (requestId == 1005) {
				presenter.openPhotoPicker(this, photoPath, requestId);
			}
		} else {
			presenter.openPhotoPicker(this, photoPath, requestId);
		}
	}

	@Override
	public void onRecognitionSuccess(List<String> codeList) {
		recognitionStatus = true;
		// The dialog is posted to the view's queue rather than shown inside the callback. codeList
		// needs at least three entries, since indexes 0 and 2 are read.
		mViewGroup.post(() -> onRecognitionPosted(codeList));
	}

	@Override
	public void showMessage(String photoPath) {
		showMessageDialog(photoPath);
	}

	/**
	 * Touching outside does not close this dialog, but it stays cancelable by Back. "查看订单"
	 * dismisses it and opens the order list.
	 */
	private void showMessageDialog(String message) {
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_alert_recogn, null);

		TextView title = view.findViewById(R.id.tv_title);
		title.setText("提示信息");

		TextView msg = view.findViewById(R.id.tv_code);
		msg.setText(message);

		Button cancel = view.findViewById(R.id.button_c);
		cancel.setText("关闭");
		cancel.setOnClickListener(v -> closeDialog(alert, v));

		Button ok = view.findViewById(R.id.button_p);
		ok.setText("查看订单");
		ok.setOnClickListener(v -> onViewOrderClick(alert, v));

		alert.setView(view);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	@Override
	public void onCheckResult(boolean checkOnline) {
		// A failed check does nothing, so the user stays on the form. A pass marks the check done
		// (when switched on), rebuilds carMsgInfo and continues.
		if (checkOnline) {
			if (CarMsgChangeApi.getConfigInfo().vehicleLicenseCheck) {
				licenseCheckStatus = true;
			}

			collectCarInfo();

			presenter.showCarMsg(carMsgInfo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The card API is initialised once per activity instance and released in onDestroy.
		if (cardApi == null) {
			cardApi = VLCardAPI.b();
			int result = cardApi.c(this);
			// 返回值非0时释放识别引擎占用的资源
			if (result != 0) {
				cardApi.d();
			}
		}


		// This version check only gates the keyboard resize helper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SoftKeyboardResizer.assistActivity(this);
		}

		// Posted so that it runs only after onCreate has returned, by which time fillFormFromIntent has
		// loaded the form.
		mViewGroup.post(this::showPhotoGuide);

		// The form is cleared before fillFormFromIntent fills it from the intent. Reversing this order
		// would wipe the loaded values.
		presenter.clearForm();

		fillFormFromIntent();
	}
	private VLCardAPI cardApi = null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the card API and drops the reference, so the release is not repeated.
		if (cardApi != null) {
			cardApi.d();
			cardApi = null;
		}

	}

	@Override
	protected void onActivityResult(int id, int result, Intent intent) {
		// Routes by the flag set in onClick. Licence side results go to card recognition with
		// cardApi and the order number; vehicle photo results go to onPhotoResult.
		if (SharedPrefsUtils.getBoolean2(LeSuTongApplication.d(), "carLicensePhoto")) {
			presenter.onCardRecognized(this, id, result, intent, carMsgInfo.orderNo, cardApi);
		} else {
			presenter.onPhotoResult(id, result, intent, carMsgInfo.orderNo);
		}
	}

	/**
	 * Delegates to presenter.onBackPressed, the same call that action-bar position 5 makes.
	 */
	private void showPhotoGuide() {
		presenter.onBackPressed();
	}

	/**
	 * Only afterTextChanged acts; it re-evaluates Next after each edit.
	 */
	class InputWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			refreshNextButton();
		}
	}

	private void refreshNextButton() {
		// All six inputs must be non-blank: colour label, vehicle photo, plate, owner and both
		// licence sides. The VIN is not required.
		if (ChineseTextUtils.isNotBlank(mCarColor.getText().toString()) &&
				ChineseTextUtils.isNotBlank(vehicleImagePath) &&
				ChineseTextUtils.isNotBlank(mCarNo.getText().toString()) &&
				ChineseTextUtils.isNotBlank(mCarUser.getText().toString()) &&
				ChineseTextUtils.isNotBlank(sideAPath) &&
				ChineseTextUtils.isNotBlank(sideBPath)) {
			mNext.setEnabled(true);
			// The same drawable is set in both branches, so only the enabled flag differs.
			mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
		} else {
			mNext.setEnabled(false);
			mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
		}
	}

	@Override
	public void onActionBarClick(View itemView, int position) {
		super.onActionBarClick(itemView, position);
		// The two position checks are independent. Position 5 goes back through the presenter and
		// position 1 opens the order list.
		if (position == 5) {
			presenter.onBackPressed();
		}
		if (position == 1) {
			launch(new Intent(this, OrderActivity.class));
		}
	}

	private void onPlateFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
				// setText here fires the shared watcher, which refreshes Next again.
				mCarNo.setText(mCarNo.getText().toString().toUpperCase());
			}
		}
	}

	private void onVinFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (ChineseTextUtils.isNotBlank(mCarVin.getText().toString())) {
				mCarVin.setText(mCarVin.getText().toString().toUpperCase());
			}
		}
	}

	private void onViewOrderClick(AlertDialog dlg, View v) {
		dlg.dismiss();

		// Opens the main screen's order list with argument 0.
		launch(MainActivity.orderListIntent(this, 0));
	}

	private static void closeDialog(AlertDialog d, View v) {
		d.dismiss();
	}
	/**
	 * Copies the plate (index 0) and the owner (index 2) into the form. Each setText triggers the
	 * watcher, so Next is re-evaluated.
	 */
	private void onRecognitionConfirmed(AlertDialog dlg, List<String> codeList, View v) {
		dlg.dismiss();
		mCarNo.setText(codeList.get(0));
		mCarUser.setText(codeList.get(2));
	}

	private static void dismissDialog(AlertDialog d, View v) {
		d.dismiss();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restores the images that onStop cleared, using the URIs kept in the fields.
		if (null != vehicleImageUri) {
			mPhoto.setImageURI(vehicleImageUri);
		}

		if (null != positivePhotoUri) {
			mPhotoPositive.setImageURI(positivePhotoUri);
		}

		if (null != reversePhotoUri) {
			mPhotoReverse.setImageURI(reversePhotoUri);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Clears all three images while stopped; onResume reloads them from the stored URIs.
		mPhoto.setImageURI((Uri) null);
		mPhotoPositive.setImageURI((Uri) null);
		mPhotoReverse.setImageURI((Uri) null);
	}

	private void onRecognitionPosted(List<String> codeList) {
		showRecognitionResult(codeList);
	}

	/**
	 * Shows the recognised plate and owner for confirmation. The confirm button fills the form,
	 * and the cancel button dismisses without changes.
	 */
	private void showRecognitionResult(List<String> codeList) {
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.view_alert_recogn, null);

		TextView msg = view.findViewById(R.id.tv_code);
		msg.setText(String.format("车牌号：%s\n机动车所有人：%s", codeList.get(0), codeList.get(2)));

		Button cancel = view.findViewById(R.id.button_c);
		cancel.setOnClickListener(v -> dismissDialog(alert, v));

		Button ok = view.findViewById(R.id.button_p);
		ok.setOnClickListener(v -> onRecognitionConfirmed(alert, codeList, v));

		alert.setView(view);
		// Unlike showMessageDialog, Back cannot close this dialog, so one of its two buttons must
		// be used.
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}
}
