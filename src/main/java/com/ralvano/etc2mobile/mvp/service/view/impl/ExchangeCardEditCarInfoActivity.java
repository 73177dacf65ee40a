/*
 * Edits the plate color, plate number and both sides of the vehicle license for a card-exchange
 * order, then fetches install-way pricing and opens the next step. onCreate starts a VLCardAPI
 * instance and loads the order from the intent. Taps open action sheets keyed by request codes
 * 1003, 1004 and 1005. A shared-preference flag, "carLicensePhoto", set before each sheet opens,
 * decides whether a choice and the later activity result go to the presenter's license-photo path
 * or its plate-color path. The presenter calls back through showFile, setPhotoPath and
 * handleOption. Each callback re-checks whether Next may be enabled.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ExchangeCardOrderUtils;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.telnero.VL.VLCardAPI;

import app.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import presenter.PhotoOptionNames;
import app.contract.VehiclePhotoContract;

import app.presenter3.VehiclePhotoPresenter;

import app.view3.FileView;

import app.util.PopupHelper;
import app.util.SharedPrefsUtils;
import app.util.ChineseTextUtils;
import app.util.CardUtils;
import app.util.ToastUtil;
import app.util.SoftKeyboardResizer;

import apply.ApplyVehiclePresenter;

/**
 * 换卡：编辑车辆及行驶证信息
 */
@SuppressLint("NonConstantResourceId")
public class ExchangeCardEditCarInfoActivity extends BaseMvpActivity<VehiclePhotoContract> implements FileView {

	@BindView(R.id.edit_car_no)
	EditText mCarNo;
	@BindView(R.id.edit_car_data)
	EditText mCarVin;
	@BindView(R.id.text_car_color)
	TextView mCarColor;
	@BindView(R.id.text_user_type)
	TextView mUserType;
	@BindView(R.id.iv_silence_color)
	ImageView mCarSilence;
	@BindView(R.id.rlayout_uploadimage_cardpositive)
	RelativeLayout mLayoutPositive;
	@BindView(R.id.iiv_uploadimage_photopositive)
	SimpleDraweeView mPhotoPositive;
	@BindView(R.id.iv_uploadimage_photoreverse)
	SimpleDraweeView mPhotoReverse;
	@BindView(R.id.content_view)
	ViewGroup       mViewGroup;
	@BindView(R.id.car_color)
	LinearLayout    mLayoutCarColor;
	@BindView(R.id.next)
	Button          mNext;

	/**
	 * Kept so that onResume can show the previews again after onStop has cleared them.
	 */
	private Uri positivePhotoUri;
	private Uri reversePhotoUri;

	private ExchangeCardOrderInfo orderInfo;

	private String cardTypeOption   = "";
	/**
	 * A non-blank value marks this license side as done. It gates Next and is written into the
	 * order on submit.
	 */
	private String positivePhotoPath = "";
	private String reversePhotoPath = "";
	/**
	 * Created in onCreate and released and set to null in onDestroy. It is also passed to the
	 * presenter for camera results.
	 */
	private VLCardAPI vlCardApi = null;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_exchange_card_edit_car_info;
	}

	@Override
	protected VehiclePhotoPresenter createPresenter() {
		return new VehiclePhotoPresenter();
	}

	@Override
	public void showFileUri(Uri fileUri) {

	}

	@Override
	public void showTipsShade() {
		PopupWindow popupWindow = PopupHelper.createPopupWindow(context, R.layout.shade_apply_card_car);
		popupWindow.showAtLocation(mLayoutPositive, Gravity.LEFT, 0, 0);

	}

	@Override
	public void showFile(Uri path, int requestCode) {
		switch (requestCode) {
			case 1004:
				positivePhotoUri = path;
				mPhotoPositive.setImageURI(path);
				break;
			case 1005:
				reversePhotoUri = path;
				Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(mPhotoReverse);
				break;
		}
		updateNextButtonState();
	}

	@Override
	public void onRecognized(List<String> fields) {
		// Posting to the view group runs the dialog on the UI thread, even when recognition
		// reports back from another thread.
		mViewGroup.post(() -> showRecognizedPlate(fields));
	}

	@Override
	public void handleOption(String option, int position, int requestCode) {
		switch (requestCode) {
			case 1001:
				presenter.openGallery(this, option);
				break;
			case 1003:
				// Choosing the plate color at index 3 or index 2 only shows the toast and keeps
				// the previous color. An order whose stored color maps to those indices still
				// displays them through updateCarColorView.
				if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3])) {
					ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
					return;
				}
				if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2])) {
					ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
					return;
				}
				mCarColor.setText(option);
				// The position is used to index the icon array, so the icons must be in the same
				// order as PLATE_COLOR_NAMES.
				mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[position]);
				updateNextButtonState();
				break;
		}
	}

	@Override
	public void handleLicensePhotoOption(String option, int requestCode) {
		switch (requestCode) {
			case 1004:
				presenter.requestCameraPermission(this, option, requestCode);
				break;
			case 1005:
				presenter.requestCameraPermission(this, option, requestCode);
				break;
		}
	}

	@Override
	public void setPhotoPath(String path, int requestCode) {
		switch (requestCode) {
			case 1004:
				positivePhotoPath = path;
				break;
			case 1005:
				reversePhotoPath = path;
				break;
		}
		updateNextButtonState();
	}

	@Override
	public void setVehicleImagePath(String path) {
		cardTypeOption = path;
		updateNextButtonState();
	}

	@Override
	public void onActionBarClick(View view, int type) {
		super.onActionBarClick(view, type);
		if (type == 5) {
			presenter.showTips();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag read here is whichever value was last written by onClick. If the user last
		// tapped a license row, the result goes to the camera handler together with vlCardApi.
		// Otherwise it goes to the plain photo handler. Both need orderInfo, which loadOrderInfo
		// sets in onCreate.
		if (SharedPrefsUtils.getBoolean(LeSuTongApplication.d(), "carLicensePhoto")) {
			presenter.onCameraResult(this, requestCode, resultCode, data,orderInfo.orderNo,vlCardApi);
		} else {
			presenter.onPhotoResult(requestCode, resultCode, data,orderInfo.orderNo);
		}

	}

	@OnClick({R.id.car_color, R.id.next, R.id.rlayout_uploadimage_cardpositive,
			R.id.rlayout_uploadimage_cardreverse})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.car_color:
				SharedPrefsUtils.putBoolean(LeSuTongApplication.d(), "carLicensePhoto", false);
				showPhotoSourceSheet(1003);
				break;
			case R.id.next:
				// Validating the plate text first means that an invalid plate neither changes
				// orderInfo nor sends a request.
				if (!CardUtils.isPlateNumberStrict(mCarNo.getText().toString())) {
					ToastUtil.showLong(this, "车牌号填写有误，请重新填写！");
					return;
				}
				// Runs before the fetch, so the orderInfo placed in the next activity's intent
				// already carries the edited plate and photo paths.
				submitVehicleInfo();
				fetchInstallWayConfig();
				break;
			case R.id.rlayout_uploadimage_cardpositive:
				SharedPrefsUtils.putBoolean(LeSuTongApplication.d(), "carLicensePhoto", true);
				showPhotoSourceSheet(1004);
				break;
			case R.id.rlayout_uploadimage_cardreverse:
				SharedPrefsUtils.putBoolean(LeSuTongApplication.d(), "carLicensePhoto", true);
				showPhotoSourceSheet(1005);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes that an SDK level of at least KITKAT is needed for the keyboard resizer helper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SoftKeyboardResizer.assistActivity(this);
		}
		if (vlCardApi == null){
			// A nonzero return from c makes the code call d at once. The instance is still kept,
			// and onDestroy calls d on it again.
			vlCardApi = VLCardAPI.b();
			int retCode = vlCardApi.c(this);
			if (retCode != 0) {
				vlCardApi.d();
			}
		}
		loadOrderInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (vlCardApi != null){
			vlCardApi.d();
			vlCardApi = null;
		}
	}

	private void showRecognizedPlate(List plateList) {
		showRecognizedDialog(plateList);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 权限请求回调处理
		if (PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults)) {
			switch (requestCode) {
				case 1004:
					presenter.openGallery(this, ApplyVehiclePresenter.NO_IMAGE_OPTIONS[1]);
					break;
				case 1005:
					presenter.openGallery(this, ApplyVehiclePresenter.NO_IMAGE_OPTIONS[0]);
					break;
				case 2003:
					presenter.requestCameraPermission(this, PhotoOptionNames.POSITIVE_PHOTO_EMPTY_ITEMS[1], 1004);
					break;
				case 2005:
					presenter.requestCameraPermission(this, PhotoOptionNames.POSITIVE_PHOTO_EMPTY_ITEMS[0], 1004);
					break;
				case 2006:
					presenter.requestCameraPermission(this, PhotoOptionNames.REVERSE_PHOTO_EMPTY_ITEMS[1], 1005);
					break;
				case 2007:
					presenter.requestCameraPermission(this, PhotoOptionNames.REVERSE_PHOTO_EMPTY_ITEMS[0], 1005);
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		// Clearing the images when stopped releases the previews. onResume restores them from the
		// stored URIs.
		mPhotoPositive.setImageURI((Uri) null);
		mPhotoReverse.setImageURI((Uri) null);
	}

	private void showRecognizedDialog(List<String> plateList) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
		((TextView) view.findViewById(R.id.tv_code)).setText(String.format("车牌号：%s\n机动车所有人：%s", plateList.get(0), plateList.get(2)));
		view.findViewById(R.id.button_c).setOnClickListener(v -> dismissDialog(dialog, v));
		view.findViewById(R.id.button_p).setOnClickListener(v -> confirmPlateNumber(dialog, plateList, v));
		dialog.setView(view);
		// Without these flags the dialog could be dismissed from outside. The user must press one
		// of its two buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private static void dismissDialog(AlertDialog dialog, View v) {
		dialog.dismiss();
	}

	private void confirmPlateNumber(AlertDialog dialog, List list, View v) {
		dialog.dismiss();
		// Confirming is one way the plate field is filled, since loadOrderInfo makes it
		// non-focusable.
		mCarNo.setText((CharSequence) list.get(0));
	}

	private void showPhotoSourceSheet(int type) {
		ActionSheet actionSheet = new ActionSheet(this);
		actionSheet.setCancelableOnTouchMenuOutside(true);
		actionSheet.setCancelButtonTitle("取消");
		// Only the plate-color sheet shows icons next to its labels.
		if (type == 1003)
			actionSheet.addItems(ApplyVehiclePresenter.PLATE_COLOR_ICONS, getPhotoOptions(type));
		else
			actionSheet.addItems(getPhotoOptions(type));

		actionSheet.setItemClickListener(position -> pickCarPhoto(type, position));
		actionSheet.showMenu();
	}

	private void pickCarPhoto(int type, int position) {
		// Rebuilds the option array for the chosen position, so the array must not change while
		// the sheet is open. For example, setPhotoPath swapping empty items for filled items would
		// shift the labels.
		if (SharedPrefsUtils.getBoolean(LeSuTongApplication.d(), "carLicensePhoto")) {
			presenter.onLicensePhotoOptionSelected(getPhotoOptions(type)[position], type);
		} else {
			presenter.onOptionSelected(getPhotoOptions(type)[position], position, type);
		}
	}

	private void loadOrderInfo() {
		// Taps on the color row are disabled here, so the plate color normally comes from the
		// order.
		mLayoutCarColor.setClickable(false);
		Intent intent = getIntent();
		// The order must be in the intent. Code further down dereferences orderInfo and its
		// vehicle license without checking.
		orderInfo = (ExchangeCardOrderInfo) intent.getSerializableExtra("ExchangeCardOrderInfo");
		ExchangeCardOrderUtils.saveOrderInfo(orderInfo);
		updateCarColorView();
		String carNo = orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber;
		mCarNo.setFocusable(false);
		mCarNo.setFocusableInTouchMode(false);
		if (ChineseTextUtils.isNotBlank(carNo.toUpperCase())) {
			mCarNo.setText(carNo.toUpperCase());
		}

		if (orderInfo.vehicleInfo != null && orderInfo.vehicleInfo.vehicleLicense != null) {
			if (ChineseTextUtils.isNotBlank(orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
				positivePhotoPath = orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA;
				// The preview shows a fixed resource URI rather than the stored photo. Only
				// positivePhotoPath records that this side already exists.
				positivePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
				mPhotoPositive.setImageURI(positivePhotoUri);
			}
			if (ChineseTextUtils.isNotBlank(orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
				reversePhotoPath = orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB;
				reversePhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
				mPhotoReverse.setImageURI(reversePhotoUri);
			}
		}

		updateNextButtonState();
	}

	// 1003: 车牌颜色，1004: 行驶证正面，1005: 行驶证反面
	private String[] getPhotoOptions(int type) {
		String[] options = null;
		// For example, with code 1004 and a blank positivePhotoPath the result is
		// POSITIVE_PHOTO_EMPTY_ITEMS. Once setPhotoPath stores a path, the same code gives
		// POSITIVE_PHOTO_ITEMS. Unknown codes return null.
		switch (type) {
			case 1001:
				if (ChineseTextUtils.isBlank(cardTypeOption)) {
					options = ApplyVehiclePresenter.NO_IMAGE_OPTIONS;
				} else {
					options = ApplyVehiclePresenter.WITH_IMAGE_OPTIONS;
				}
				break;
			case 1003:
				options = ApplyVehiclePresenter.PLATE_COLOR_NAMES;
				break;
			case 1004:
				if (ChineseTextUtils.isBlank(positivePhotoPath)) {
					options = PhotoOptionNames.POSITIVE_PHOTO_EMPTY_ITEMS;
				} else {
					options = PhotoOptionNames.POSITIVE_PHOTO_ITEMS;
				}
				break;
			case 1005:
				if (ChineseTextUtils.isBlank(reversePhotoPath)) {
					options = PhotoOptionNames.REVERSE_PHOTO_EMPTY_ITEMS;
				} else {
					options = PhotoOptionNames.REVERSE_PHOTO_ITEMS;
				}
				break;
		}
		return options;
	}

	private void updateNextButtonState() {
		// All four values must be non-blank. If the plate text is empty or either side has no
		// path, Next stays disabled.
		if (ChineseTextUtils.isNotBlank(mCarColor.getText().toString())
				&& ChineseTextUtils.isNotBlank(mCarNo.getText().toString())
				&& ChineseTextUtils.isNotBlank(positivePhotoPath)
				&& ChineseTextUtils.isNotBlank(reversePhotoPath)) {
			mNext.setEnabled(true);
			mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
		} else {
			mNext.setEnabled(false);
			mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
		}
	}

	private void updateCarColorView() {
		if (orderInfo == null) {
			mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[0]);
			mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[0]);
		} else {
			// The mapping is BLUE to 0, YELLOW to 1, WHITE to 3, BLACK to 2, GREENWHITE to 4 and
			// GREENYELLOW to 5. Any other color leaves the row as it was.
			if (VehicleInfo.VehicleColor.BLUE == orderInfo.vehicleInfo.vehicleColor) {
				mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[0]);
				mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[0]);
			} else if (VehicleInfo.VehicleColor.YELLOW == orderInfo.vehicleInfo.vehicleColor) {
				mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[1]);
				mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[1]);
			} else if (VehicleInfo.VehicleColor.WHITE == orderInfo.vehicleInfo.vehicleColor) {
				mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[3]);
				mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3]);
			} else if (VehicleInfo.VehicleColor.BLACK == orderInfo.vehicleInfo.vehicleColor) {
				mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[2]);
				mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2]);
			} else if (VehicleInfo.VehicleColor.GREENWHITE == orderInfo.vehicleInfo.vehicleColor) {
				mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[4]);
				mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[4]);
			} else if (VehicleInfo.VehicleColor.GREENYELLOW == orderInfo.vehicleInfo.vehicleColor) {
				mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[5]);
				mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[5]);
			}
		}
	}

	private void fetchInstallWayConfig() {
		showLoading();
		ResponseObjectCallback<ExchangeCardInstallWayConfigInfo> callback = new ResponseObjectCallback<ExchangeCardInstallWayConfigInfo>(ExchangeCardInstallWayConfigInfo.class) {
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				hideLoadingDialog();
				showToast("获取数据失败，请稍后重试！");
			}

			@Override
			public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, ExchangeCardInstallWayConfigInfo
					config) {
				hideLoadingDialog();

				// A nonzero error code shows the server's message and does not move on.
				if (errorInfo.errorCode == 0) {

					// For a first-to-second card change whose audit failed, the fetched prices are
					// replaced by the order's own pay items. If the order has no address detail,
					// the courier map stays empty.
					if (orderInfo.orderType == OrderType.CHANGE_FIRST_TO_SECOND_CARD &&
							orderInfo.orderStatus == OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL) {
						config.priceConfiguration.courier = new HashMap<>();
						if (orderInfo.address != null && orderInfo.address.getDetailsDetails() != null) {
							// An address detail starting with "北京" stores the courier price under
							// "PriceInSixthRing". Any other address uses "PriceOutBeiJing".
							if (orderInfo.address.getDetailsDetails().startsWith("北京")) {
								config.priceConfiguration.courier.put("PriceInSixthRing", orderInfo.payItem.courier);
							} else {
								config.priceConfiguration.courier.put("PriceOutBeiJing", orderInfo.payItem.courier);
							}
						}

						config.priceConfiguration.obuPrice = orderInfo.payItem.obu;

						config.priceConfiguration.homeService = new HashMap<>();
						config.priceConfiguration.homeService.put("serviceFee", orderInfo.payItem.homeService);
					}
					Intent intent = new Intent(ExchangeCardEditCarInfoActivity.this, ExchangeCardInstallWayActivity.class);
					intent.putExtra("ExchangeCardOrderInfo", orderInfo);
					intent.putExtra("configInfo", config);
					startActivity(intent);
				} else {
					showToast(errorInfo.errorInfo);
				}
			}
		};

		// The request is asynchronous. The loading indicator stays up until one of the callbacks
		// hides it.
		ExchangeCardOrderUtils.loadInstallWayConfig(this, callback);
	}

	private void submitVehicleInfo() {
		// Only non-blank values overwrite the order, so earlier values survive empty fields. The
		// plate is stored in upper case.
		if (ChineseTextUtils.isNotBlank(positivePhotoPath)) {
			orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA = positivePhotoPath;
		}
		if (ChineseTextUtils.isNotBlank(reversePhotoPath)) {
			orderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB = reversePhotoPath;
		}
		if (ChineseTextUtils.isNotBlank(mCarNo.getText().toString())) {
			orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber = mCarNo.getText().toString().toUpperCase();
		}
		// Saves the order again so the saved copy matches the edits that are sent on.
		ExchangeCardOrderUtils.saveOrderInfo(orderInfo);
	}
}
