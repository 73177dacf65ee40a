/*
 * Shows and edits the account-holder part of a vehicle-information change order, for a personal
 * holder (accountHolderType 0) or an enterprise holder (1), and submits it through the presenter.
 * initViews fills the form from the order held by ChangeCarMsgModel and from saved preferences. It
 * then attaches one NextButtonWatcher to every field, so checkNext re-evaluates the Next button on
 * each edit. ID-card photos start from an action sheet, pass through the presenter and the capture
 * SDK, and come back through showPhoto, getPhotoUrl and showRecognResilt, which fill the side
 * URLs, the transaction id and the recognition flag. On Next, onClick validates the form and
 * either asks the presenter to verify the ID card or calls submitOrder; presenter replies arrive
 * in showHintDialog as numeric codes.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.view.impl;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.app.CurrentUser;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.presenter.impl.ChinaMobileChangeCarMsgPresenterImpl;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import app.presenter3.ApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.model.ChangeCarMsgModel;
import com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.presenter.ChinaMobileChangeCarMsgPresenter;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.util.TaxCodeUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gzt.faceid5sdk.DetectionAuthentic;
import com.gzt.faceid5sdk.listener.ResultListener;
import com.oliveapp.libimagecapture.datatype.DetectedRect;

/**
 * The presenter calls back through the ApplyCardView methods, and the face/ID-card SDK reports
 * captures through the ResultListener methods.
 */
public class ChinaMobileChangeCarMsgPersonalAccountActivity extends BaseMvpActivity<ChinaMobileChangeCarMsgPresenter> implements ApplyCardView,
		ResultListener {

	@BindView(R.id.content_view)
	ViewGroup mContentView;
	@BindView(R.id.next)
	View mNext;
	@BindView(R.id.layout_user_type)
	LinearLayout mLayoutType;
	@BindView(R.id.iv_user_type)
	ImageView mIvType;
	@BindView(R.id.tv_user_user)
	TextView mTvUser;
	@BindView(R.id.tv_user_type)
	TextView mTvType;
	@BindView(R.id.layout_user_hint)
	RelativeLayout mLayoutHint;
	@BindView(R.id.iv_uploadimage_cardpositive)
	SimpleDraweeView mPhotoCardP;
	@BindView(R.id.iv_uploadimage_cardreverse)
	SimpleDraweeView mPhotoCardR;
	@BindView(R.id.et_user_user)
	EditText mEtUser;
	@BindView(R.id.et_user_type)
	EditText mEtType;
	@BindView(R.id.et_user_contact)
	EditText mEtContact;
	@BindView(R.id.et_user_idcode)
	EditText mEtId;
	@BindView(R.id.et_user_address)
	EditText mEtAddress;
	@BindView(R.id.et_user_phone)
	EditText mEtPhone;
	@BindView(R.id.et_user_invoice)
	EditText mEtInvoice;
	@BindView(R.id.et_user_taxpayerNo)
    EditText mEtTaxpayerNo;
	@BindView(R.id.ll_taxpayer_no)
	LinearLayout mLLTexpayerNo;
	@BindView(R.id.tv_uploadimage_cardpositive)
	TextView mTv_uploadimage_cardpositive;
	@BindView(R.id.tv_uploadimage_cardnagetive)
	TextView mTv_uploadimage_cardnagetive;
	@BindView(R.id.layout_user_contact)
	LinearLayout layout_user_contact;

	@BindView(R.id.item_gray_line)
	View item_gray_line;
	@BindView(R.id.item_gray_line_1)
	View item_gray_line_1;
	@BindView(R.id.ll_user_invoice)
	LinearLayout ll_user_invoice;

	@BindView(R.id.item_gray_line_2)
	View item_gray_line_2;
	@BindView(R.id.item_gray_line_3)
	View item_gray_line_3;

	@BindView(R.id.ll_user_address)
	LinearLayout userAddressLL;
	@BindView(R.id.ll_user_phone)
	LinearLayout userPhoneLL;

	/**
	 * Read from preferences in initViews: 0 for a personal holder, 1 for an enterprise holder.
	 * With any other value, checkNext keeps Next disabled.
	 */
	private int accountHolderType;
	private String vehicleOwner;
	/**
	 * Also read from preferences; a value of 0 locks the holder-name field in some card-type
	 * combinations.
	 */
	private int carType;

	private boolean bjCardRep;
	private boolean bjBank;

	/**
	 * Re-read from preferences on every Next press, defaulting to "0". When the taxpayer row is
	 * hidden, only "1" sends the order through the ID-card check.
	 */
	private String flagName;
	/**
	 * True only for card types "2" and "3". For every other card type it stays false, even when
	 * the row is set to GONE for a non-enterprise holder, so the TaxCodeUtil check on Next still
	 * runs.
	 */
	private boolean taxpayerNoHidden;

	/**
	 * A single watcher instance is shared by all eight edit fields.
	 */
	private NextButtonWatcher textWatcher = new NextButtonWatcher();

	/**
	 * Remote URLs of the uploaded ID-card sides, empty until an upload finishes. checkNext needs
	 * both of them, and getPickerItems uses them to choose between new-photo and existing-photo
	 * menus.
	 */
	private String sideAImageUrl = "";
	private String sideBImageUrl = "";

	/**
	 * Local URIs kept only so onResume can redisplay the images that onStop clears.
	 */
	private Uri sideAPhotoUri;
	private Uri sideBPhotoUri;
	private VolvoChangeCarMsgOrderInfo orderInfo;

	/**
	 * Reset to false on each new front-side upload and set to true in showRecognResilt. An ID
	 * check can start only when this is true and transactionId is non-empty.
	 */
	private boolean recognitionPassed;
	private String transactionId = "";
	/**
	 * The contact name and ID number last saved to the order. isIdentityVerified compares the
	 * fields against them, so editing either field after a passed check forces a new check.
	 */
	private String linkMan = "";
	private String identityNo = "";
	private boolean identityCheckPassed = false;
	private boolean faceCheckPassed = false;

	/**
	 * Both dialogs are created lazily on first use and reused afterwards.
	 */
	private AlertDialog rightDialog;
	private AlertDialog wrongDialog;

	private boolean infoUnchanged = false;

	/**
	 * Builds an intent for VolvoSubmitSuccessActivity, not for this activity.
	 */
	public static Intent getLaunchIntent(Context context) {
		return new Intent(context, VolvoSubmitSuccessActivity.class);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_apply_card_account_change_car_msg;
	}

	@Override
	protected ChinaMobileChangeCarMsgPresenter createPresenter() {
		return new ChinaMobileChangeCarMsgPresenterImpl();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtil.setTransparent(this);
		}
		initViews();
		// The help request is posted to the content view so that it runs after the first layout
		// pass, once the views (including the mTvType anchor used by showHelpView) are on screen.
		mContentView.post(new Runnable() {
			@Override
			public void run() {
				presenter.requestHelp();
			}
		});
	}

	private void initViews() {
		orderInfo = (VolvoChangeCarMsgOrderInfo) getIntent().getSerializableExtra("volvoChangeCarMsgOrderInfo");
		bjBank = getIntent().getBooleanExtra("isBJBank", false);
		bjCardRep = getIntent().getBooleanExtra("isBJCardRep", false);
		// From here on the form works on the order held by ChangeCarMsgModel; saveFormToOrder
		// later writes into this same object and persists it through
		// ChangeCarMsgModel.saveOrderInfo.
		orderInfo = ChangeCarMsgModel.getOrderInfo();
		accountHolderType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "accountHolderType");
		carType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "carType");

		// With no selected vehicle, the first entry of vehicleInfoList is used. Much of the code
		// below dereferences vehicleInfo and vehicleInfoList.get(0), so that list must not be
		// empty.
		if (orderInfo.applyCardInfo.vehicleInfo == null) {
			orderInfo.applyCardInfo.vehicleInfo = orderInfo.applyCardInfo.vehicleInfoList.get(0);
		}

		// 个人或者单位
		if (accountHolderType == 0) {
			// The license owner of the first vehicle is the reference name for a personal holder.
			// It is shown in blue under both photo slots, and Next refuses to continue while the
			// holder name differs from that label.
			vehicleOwner = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner;
			mTv_uploadimage_cardpositive.setText(vehicleOwner);
			mTv_uploadimage_cardpositive.setTextColor(Color.BLUE);
			mTv_uploadimage_cardnagetive.setText(vehicleOwner);
			mTv_uploadimage_cardnagetive.setTextColor(Color.BLUE);

			mEtUser.setText(vehicleOwner);
			mLayoutType.setVisibility(View.GONE);
			layout_user_contact.setVisibility(View.GONE);
			// Card types "5" and "6" hide the invoice row with INVISIBLE, which keeps its space in
			// the layout; other card types show the separator lines.
			if("5".equals(orderInfo.cardTypeNew)||"6".equals(orderInfo.cardTypeNew)) {
				ll_user_invoice.setVisibility(View.INVISIBLE);
				item_gray_line_2.setVisibility(View.INVISIBLE);
				item_gray_line_3.setVisibility(View.INVISIBLE);
			} else {
				item_gray_line_2.setVisibility(View.VISIBLE);
				item_gray_line_3.setVisibility(View.VISIBLE);
			}

			if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle)) {
				mEtInvoice.setText(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle);
			} else {
				// A personal holder with no saved invoice title gets the default title "个人".
				mEtInvoice.setText("个人");
			}

			item_gray_line.setVisibility(View.GONE);
			item_gray_line_1.setVisibility(View.GONE);
			mLayoutHint.setVisibility(View.GONE);

			// Only carType 0 with card type "1" locks the name. The passenger-car branch further
			// down disables it again regardless of this choice.
			if (carType == 0
					&& ("1".equals(orderInfo.cardTypeNew))) {
				mEtUser.setEnabled(false);
			} else if (carType == 0
					&& ("2".equals(orderInfo.cardTypeNew))) {
				mEtUser.setEnabled(true);
			} else {
				mEtUser.setEnabled(true);
			}

			// This call happens before the photo URLs and fields are filled, so the final
			// checkNext at the end of initViews decides the real button state.
			checkNext(accountHolderType);
		} else {
			vehicleOwner = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner;
			mTv_uploadimage_cardpositive.setText("企业联系人");
			mTv_uploadimage_cardnagetive.setText("企业联系人");

			mLayoutType.setVisibility(View.GONE);
			mEtUser.setText(vehicleOwner);
			// For an enterprise holder, carType 0 locks the name and any other carType leaves it
			// editable.
			if (carType == 0) {
				mEtUser.setEnabled(false);
			} else {
				mEtUser.setEnabled(true);
			}
			if("5".equals(orderInfo.cardTypeNew)||"6".equals(orderInfo.cardTypeNew)) {
				ll_user_invoice.setVisibility(View.INVISIBLE);
				item_gray_line_2.setVisibility(View.INVISIBLE);
				item_gray_line_3.setVisibility(View.INVISIBLE);
			} else {
				item_gray_line_2.setVisibility(View.VISIBLE);
				item_gray_line_3.setVisibility(View.VISIBLE);
			}
			// The enterprise invoice title starts as the saved title, else the holder name. It is
			// set before the listeners are attached, so it does not trigger checkNext.
			if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle)) {
				mEtInvoice.setText(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle);
			} else {
				mEtInvoice.setText(mEtUser.getText().toString());
			}

			item_gray_line.setVisibility(View.VISIBLE);
			item_gray_line_1.setVisibility(View.VISIBLE);
			mLayoutHint.setVisibility(View.GONE);
			checkNext(accountHolderType);
		}

		// Card types "2" and "3" hide the taxpayer row entirely. Otherwise the row is shown only
		// when the saved holder type is ENTERPRISE.
		if ("2".equals(orderInfo.cardTypeNew) || "3".equals(orderInfo.cardTypeNew)) {
			mLLTexpayerNo.setVisibility(View.GONE);
			taxpayerNoHidden = true;
		} else {
			if (AccountHolderInfo.AccountHolderType.ENTERPRISE == orderInfo.applyCardInfo.accountHolderInfo.type) {
				mLLTexpayerNo.setVisibility(View.VISIBLE);
				taxpayerNoHidden = false;
			}

			else {
				mLLTexpayerNo.setVisibility(View.GONE);
				taxpayerNoHidden = false;
			}

		}

		// The verification state saved in the order is restored, so a returning user who already
		// passed recognition or the ID check keeps those results.
		if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.gbossInfo.transactionId)) {
			transactionId = orderInfo.applyCardInfo.gbossInfo.transactionId;
		}
		recognitionPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus;
		identityCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus;
		faceCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus;

		sideAImageUrl = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA;
		// A non-empty saved URL means this side was already uploaded; a fixed resource URI inside
		// the app package is displayed in its place, and the URI is kept for onResume.
		if (StringUtil.isNotEmpty(sideAImageUrl)) {
			sideAPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
			mPhotoCardP.setImageURI(sideAPhotoUri);
		}
		sideBImageUrl = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB;
		if (StringUtil.isNotEmpty(sideBImageUrl)) {
			sideBPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
			mPhotoCardR.setImageURI(sideBPhotoUri);
		}

		// For a passenger car, the type picker is disabled and the name comes from the license.
		// The holder type is taken from the license owner type, mapping PERSONAL to "个人" and
		// ENTERPRISE to "单位".
		if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
			mLayoutType.setClickable(false);
			mIvType.setVisibility(View.GONE);
			mEtUser.setEnabled(false);
			mTvUser.setTextColor(getResources().getColor(R.color.black44));
			mTvType.setTextColor(getResources().getColor(R.color.black44));
			if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
				mEtUser.setText(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner);
			}
			if (VehicleLicenseInfo.OwnerType.PERSONAL == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
				mEtType.setText("个人");
			} else if (VehicleLicenseInfo.OwnerType.ENTERPRISE == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
				mEtType.setText("单位");
			}
		} else if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.TRUCK) {
			if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.name)) {
				mEtUser.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
			} else {
				mEtUser.setText(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner);
			}
			mLayoutType.setClickable(true);
			if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
				mEtType.setText("个人");
			} else if (AccountHolderInfo.AccountHolderType.ENTERPRISE == orderInfo.applyCardInfo.accountHolderInfo.type) {
				mEtType.setText("单位");
			}
		}

		if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.linkMan)) {
			// linkMan and identityNo record the values stored with the order; isIdentityVerified
			// compares the current fields against them.
			linkMan = orderInfo.applyCardInfo.accountHolderInfo.linkMan;
			mEtContact.setText(orderInfo.applyCardInfo.accountHolderInfo.linkMan);

		}
		if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo)) {
			identityNo = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo;
			mEtId.setText(identityNo);

		}
		if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.linkAddress)) {
			mEtAddress.setText(orderInfo.applyCardInfo.accountHolderInfo.linkAddress);
		}

		if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.mobileNo)) {
			mEtPhone.setText(orderInfo.applyCardInfo.accountHolderInfo.mobileNo);

		} else {
			// With no saved mobile number, the logged-in user's number is prefilled.
			if (StringUtil.isNotEmpty(CurrentUser.userInfo.mobile)) {
				mEtPhone.setText(CurrentUser.userInfo.mobile);
			}
		}

		if (!taxpayerNoHidden) {
			if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber)) {
				mEtTaxpayerNo.setText(orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber);
			}
		}

		// Listeners are attached only after all the prefilling above, so none of those setText
		// calls triggers checkNext.
		mEtUser.addTextChangedListener(textWatcher);
		mEtType.addTextChangedListener(textWatcher);
		mEtContact.addTextChangedListener(textWatcher);
		mEtId.addTextChangedListener(textWatcher);
		mEtAddress.addTextChangedListener(textWatcher);
		mEtPhone.addTextChangedListener(textWatcher);
		mEtInvoice.addTextChangedListener(textWatcher);
		mEtTaxpayerNo.addTextChangedListener(textWatcher);

		checkNext(accountHolderType);
	}

	/**
	 * Request codes used throughout: 1003 picks the holder type, 1005 the ID-card front, and 1004
	 * the ID-card back.
	 */
	@OnClick({ R.id.layout_user_type, R.id.rlayout_uploadimage_cardreverse,
			R.id.rlayout_uploadimage_cardpositive, R.id.next })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_user_type:
			showPickerSheet(1003);
			break;
		case R.id.rlayout_uploadimage_cardpositive:
			showPickerSheet(1005);
			break;
		case R.id.rlayout_uploadimage_cardreverse:
			showPickerSheet(1004);
			break;
		case R.id.next:
			// For a personal holder, the name must equal the license-owner label set in initViews;
			// otherwise Next stops here with a toast.
			if (accountHolderType == 0 &&  (!mTv_uploadimage_cardnagetive.getText().toString().equals(mEtUser.getText().toString()))) {
				Toast.makeText(this, "请核实开户人信息与行驶证是否一致！",Toast.LENGTH_SHORT).show();
				return;
			}
			flagName = PreferenceUtil.getString(this, "flagName", "0");
			// Passes when the ID number and mobile number are valid and, for a "个人" holder type,
			// the contact equals the holder name. For example, type "个人" with contact "A" and name
			// "B" fails here; the else-if chain below then reports the first failing check.
			if (PlateValidator.isIdCard(mEtId.getText().toString()) && PlateValidator.isMobile(mEtPhone.getText().toString())
					&& (!"个人".equals(mEtType.getText().toString()) || mEtContact.getText().toString().equals(mEtUser.getText().toString()))) {
				// When the taxpayer row is hidden, the ID-card check applies only with flagName
				// "1" and the config's identityCardCheck switch on. It is skipped when
				// isIdentityVerified already holds; otherwise it needs a successful recognition
				// and its transaction id.
				if (taxpayerNoHidden) {
					if ("1".equals(flagName)) {
						if (ChangeCarMsgModel.getConfigInfo().identityCardCheck) {
							if (!isIdentityVerified()) {
								if (recognitionPassed && StringUtil.isNotEmpty(transactionId)) {
									// The outcome comes back through showHintDialog; code 1 marks
									// the check passed and submits.
									presenter.verifyIdentityCard(orderInfo.orderNo,  mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
								} else {
									ToastUtil.show(this, "身份证未识别成功，请重新识别！");
								}
							} else {
								submitOrder();
							}
						} else {
							submitOrder();
						}
					} else {
						submitOrder();
					}

				} else if(!taxpayerNoHidden && "".equals(TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()))){
				if (ChangeCarMsgModel.getConfigInfo().identityCardCheck) {
					if (!isIdentityVerified()) {
						if (recognitionPassed && StringUtil.isNotEmpty(transactionId)) {
							presenter.verifyIdentityCard(orderInfo.orderNo,  mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
						} else {
							ToastUtil.show(this, "身份证未识别成功，请重新识别！");
						}
					} else {
						submitOrder();
					}
				} else {
					submitOrder();
				}
			} else {
					ToastUtil.show(this, TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()));
				}

			} else if (!PlateValidator.isIdCard(mEtId.getText().toString())) {
				ToastUtil.show(this, "身份证号码填写有误，请重新填写！");
			} else if (!PlateValidator.isMobile(mEtPhone.getText().toString())){
				ToastUtil.show(this, "手机号码填写有误，请重新填写！");

			}else if (!taxpayerNoHidden && !"".equals(TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()))){
				ToastUtil.show(this, TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()));
			} else if ("个人".equals(mEtType.getText().toString()) && !mEtContact.getText().toString().equals(mEtUser.getText().toString())) {
				ToastUtil.show(this, "联系人与开户人姓名不一致，请重新填写！");
			} else {

				if (taxpayerNoHidden) {
					if ("1".equals(flagName)) {
						if (ChangeCarMsgModel.getConfigInfo().identityCardCheck) {
							if (!isIdentityVerified()) {
								if (recognitionPassed && StringUtil.isNotEmpty(transactionId)) {
									presenter.verifyIdentityCard(orderInfo.orderNo,  mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
								} else {
									ToastUtil.show(this, "身份证未识别成功，请重新识别！");
								}
							} else {
								submitOrder();
							}
						} else {
							submitOrder();
						}
					} else {
						submitOrder();
					}
				} else  {
					if (ChangeCarMsgModel.getConfigInfo().identityCardCheck) {
						if (!isIdentityVerified()) {
							if (recognitionPassed && StringUtil.isNotEmpty(transactionId)) {
								presenter.verifyIdentityCard(orderInfo.orderNo,  mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
							} else {
								ToastUtil.show(this, "身份证未识别成功，请重新识别！");
							}
						} else {
							submitOrder();
						}
					} else {
						submitOrder();
					}
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * checkInfoUnchanged must run before saveFormToOrder, because it compares the fields with the
	 * order's stored contact and ID number, which saveFormToOrder then overwrites.
	 */
	private void submitOrder() {
		checkInfoUnchanged();
		saveFormToOrder();
		presenter.submitOrder(orderInfo);
	}

	/**
	 * Copies the verification flags and the config switch states into the order. Most fields are
	 * written only when non-empty, so an empty field keeps the order's previous value, but
	 * vehicleOwner is always overwritten with the holder name. The order is then persisted.
	 */
	private void saveFormToOrder() {
		if (StringUtil.isNotEmpty(transactionId)) {
			orderInfo.applyCardInfo.gbossInfo.transactionId = transactionId;
		}
		orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = recognitionPassed;
		orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = identityCheckPassed;
		orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = faceCheckPassed;

		orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardRecognitioinSwitchStatus = ChangeCarMsgModel.getConfigInfo().identityCardRecognition;
		orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardCheckSwitchStatus = ChangeCarMsgModel.getConfigInfo().identityCardCheck;
		orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.faceMobileCheckSwitchStatus = ChangeCarMsgModel.getConfigInfo().faceMobileCheck;

		if (StringUtil.isNotEmpty(sideAImageUrl)) {
			orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA = sideAImageUrl;
		}
		if (StringUtil.isNotEmpty(sideBImageUrl)) {
			orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB = sideBImageUrl;
		}
		if (StringUtil.isNotEmpty(mEtUser.getText().toString())) {
			orderInfo.applyCardInfo.accountHolderInfo.name = mEtUser.getText().toString();
		}
		String holderType = mEtType.getText().toString();
		if (StringUtil.isNotEmpty(holderType)) {
			if ("个人".equals(holderType)) {
				orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
			} else if ("单位".equals(holderType)) {
				orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.ENTERPRISE;
			}
		}

		// The contact saved for a personal holder is the holder name itself; for an enterprise
		// holder it is the contact field.
		if (accountHolderType == 0) {
			if (StringUtil.isNotEmpty(mEtUser.getText().toString())) {
				linkMan = mEtUser.getText().toString();
				orderInfo.applyCardInfo.accountHolderInfo.linkMan = mEtUser.getText().toString();
			}
		} else if (accountHolderType == 1) {
			if (StringUtil.isNotEmpty(mEtContact.getText().toString())) {
				linkMan = mEtContact.getText().toString();
				orderInfo.applyCardInfo.accountHolderInfo.linkMan = mEtContact.getText().toString();
			}
		}
		orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mEtUser.getText().toString();
		if (StringUtil.isNotEmpty(mEtId.getText().toString())) {
			identityNo = mEtId.getText().toString();
			orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo = mEtId.getText().toString();
		}
		if (StringUtil.isNotEmpty(mEtAddress.getText().toString())) {
			// Address and invoice title are normalized and written back to their fields before
			// being stored. That setText fires the watcher and so re-runs checkNext.
			mEtAddress.setText(PlateValidator.normalize(mEtAddress.getText().toString()));
			orderInfo.applyCardInfo.accountHolderInfo.linkAddress = mEtAddress.getText().toString();
		}
		if (StringUtil.isNotEmpty(mEtPhone.getText().toString())) {
			orderInfo.applyCardInfo.accountHolderInfo.mobileNo = mEtPhone.getText().toString();
		}
		if (!taxpayerNoHidden) {
			if (StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
				orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber = mEtTaxpayerNo.getText().toString();
			}
		}
		if (StringUtil.isNotEmpty(mEtInvoice.getText().toString())) {
			mEtInvoice.setText(PlateValidator.normalize(mEtInvoice.getText().toString()));
			orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle = mEtInvoice.getText().toString();
		}
		ChangeCarMsgModel.saveOrderInfo(this);
	}

	/**
	 * The chosen item's text and the request code go to presenter.onSheetItemSelected, which
	 * replies through showSheetResult. The item list is looked up again at click time for that
	 * position.
	 */
	private void showPickerSheet(final int requestCode) {
		ActionSheet actionSheet = new ActionSheet(this);
		actionSheet.setCancelableOnTouchMenuOutside(true);
		actionSheet.setCancelButtonTitle("取消");
		actionSheet.addItems(getPickerItems(requestCode));
		actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
			@Override
			public void onItemClick(int itemPosition) {
				presenter.onSheetItemSelected(getPickerItems(requestCode)[itemPosition], requestCode);
			}
		});
		actionSheet.showMenu();
	}

	// 1003: account holder type, 1004: ID card back side, 1005: ID card front side
	private String[] getPickerItems(int requestCode) {
		// The back side (1004) and front side (1005) offer the new-photo items until that side has
		// an uploaded URL, and the existing-photo items after that. Any other code yields null.
		switch (requestCode) {
		case 1003:
			return PhotoSheetItems.ACCOUNT_TYPE_ITEMS;
		case 1004:
			return StringUtil.isEmpty(sideBImageUrl) ? ApplyCardPresenter.newPhotoItems :
					ApplyCardPresenter.existingPhotoItems;
		case 1005:
			return StringUtil.isEmpty(sideAImageUrl) ? ApplyCardPresenter.newPhotoItems :
					ApplyCardPresenter.existingPhotoItems;
		default:
			return null;
		}
	}

	@Override
	public void onActionBarClick(View view, int type) {
		super.onActionBarClick(view, type);
		// Action-bar type 5 asks the presenter for the help overlay again.
		if (type == 5) {
			presenter.requestHelp();
		}
	}

	@Override
	public void showHelpView() {
		PopupUtil.create(app,
				R.layout.shade_apply_card_user).showAtLocation(mTvType, Gravity.LEFT, 0, 0);
	}

	@Override
	public void showSheetResult(final String value, final int requestCode) {
		switch (requestCode) {
		case 1003:
			mEtType.setText(value);
			if ("个人".equals(value)) {
				mEtInvoice.setText(value);
			} else if ("单位".equals(value)) {
				mEtInvoice.setText(mEtUser.getText().toString() + "");
			}

			break;
		case 1004:
			presenter.pickPhoto(this, value, requestCode);

			break;
		case 1005:
			presenter.pickPhoto(this, value, requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void showPhoto(Uri uri, int requestCode) {
		switch (requestCode) {
		case 1004:
			sideBPhotoUri = uri;
			mPhotoCardR.setImageURI(uri);
			break;
		case 1005:
			sideAPhotoUri = uri;
			mPhotoCardP.setImageURI(uri);
			break;
		default:
			break;
		}
		checkNext(accountHolderType);
	}

	@Override
	public void doCameraCardP() {
		// Starts the SDK's automatic ID-card capture; captured bytes arrive in
		// onIDCardAutoCaptured.
		final DetectionAuthentic detect = DetectionAuthentic.getInstance(getApplicationContext(), this);
		try {
			detect.autenticateToAutoCaptureIdCard(this, 16, 272);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doCameraCardR() {
		final DetectionAuthentic detect = DetectionAuthentic.getInstance(getApplicationContext(), this);

		// Starts the same SDK capture as doCameraCardP, but from a new background thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					detect.autenticateToAutoCaptureIdCard(ChinaMobileChangeCarMsgPersonalAccountActivity.this, 16, 272);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}).start();


	}

	public void doCameraFace() {
		new Thread(new Runnable() {

			@Override
			public void run() {
			}
		}).start();
	}

	@Override
	public void showHintDialog(int requestCode, String hintText) {
		switch (requestCode) {
		case 1:
			identityCheckPassed = true;
			submitOrder();
			break;
		case 2:
			showWrongDialog();
			break;
		case 3:
			faceCheckPassed = true;
			showRightDialog();
			break;
		case 4:
			if (ChangeCarMsgModel.getConfigInfo().identityCardCheck) {
				showRecognFailDialog(hintText);
			}
			break;
		case 5:
			showInfoDialog(hintText);
		}

	}

	@Override
	public void getPhotoUrl(String photoUrl, int requestCode) {
		switch (requestCode) {
		case 1004:
			sideBImageUrl = photoUrl;
			break;
		case 1005:
			// A new front side invalidates any earlier recognition. When recognition is switched
			// on it runs again, and its result comes back through showRecognResilt.
			sideAImageUrl = photoUrl;
			recognitionPassed = false;
			if (ChangeCarMsgModel.getConfigInfo().identityCardRecognition) {
				presenter.recognizeIdCard(orderInfo.orderNo,sideAImageUrl);
			}
			break;
		default:
			break;
		}
		checkNext(accountHolderType);
	}

	@Override
	public void showRecognResilt(String name, String idNumber, String transactionNo) {
		// The transaction id from recognition is what a later verifyIdentityCard call sends. The
		// name and number are not put into the form until the user confirms them in the dialog.
		this.transactionId = transactionNo;
		recognitionPassed = true;
		showRecognResultDialog(name, idNumber);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and gallery results are handed to the presenter, which drives showPhoto and the
		// upload.
		presenter.handleActivityResult(this, requestCode, resultCode, data);
	}

	private void showRecognFailDialog(final String hintText) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate( R.layout.view_alert_recogn, null);
		((TextView)view.findViewById(R.id.tv_code)).setText("识别失败！");
		Button button_c = (Button)view.findViewById(R.id.button_c);
		button_c.setText("重新拍照");
		button_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Retaking the photo reuses the front-side request code 1005, so the new upload
				// resets recognitionPassed and triggers recognition again.
				presenter.pickPhoto(ChinaMobileChangeCarMsgPersonalAccountActivity.this,
						"重新拍摄",
						1005);

			}
		});
		Button button_p = (Button)view.findViewById(R.id.button_p);
		button_p.setText("重新识别");
		button_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Re-recognition calls presenter.recognizeIdCard with the order number and the
				// hintText this dialog was opened with.
				presenter.recognizeIdCard(orderInfo.orderNo,hintText);
			}
		});
		dlg.setView(view);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	private void showInfoDialog(String hintText) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate( R.layout.view_alert_recogn, null);
		((TextView)view.findViewById(R.id.tv_title)).setText("提示信息");
		((TextView)view.findViewById(R.id.tv_code)).setText(hintText);
		Button button_c = (Button)view.findViewById(R.id.button_c);
		button_c.setText("关闭");
		button_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Button button_p = (Button)view.findViewById(R.id.button_p);
		button_p.setText("查看订单");
		button_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Opens the main screen's order list on tab 0.
				launch(MainActivity.orderListIntent(ChinaMobileChangeCarMsgPersonalAccountActivity.this, 0));
			}
		});
		dlg.setView(view);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	private void showRecognResultDialog(final String name,final String idNumber) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate( R.layout.view_alert_recogn, null);
		((TextView)view.findViewById(R.id.tv_code)).setText("姓名：" + name + "\n身份号码：" + idNumber);
		Button button_c = (Button)view.findViewById(R.id.button_c);
		button_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Button button_p = (Button)view.findViewById(R.id.button_p);
		button_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming fills the contact and ID number, plus the holder name for a personal
				// holder. These edits fire the watcher. Because linkMan and identityNo change only
				// on save, isIdentityVerified stays false until the check passes again.
				dlg.dismiss();
				if(accountHolderType == 0) {
					mEtUser.setText(name);
				}
				mEtContact.setText(name);
				mEtId.setText(idNumber);
			}
		});
		dlg.setView(view);
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
	}

	private void showRightDialog() {

		// Built once on first use; its button dismisses the dialog and submits the order.
		if (rightDialog == null) {
			rightDialog = new AlertDialog.Builder(this).create();
			View view = LayoutInflater.from(this).inflate(R.layout.view_alert_right, null);
			Button okButton = (Button) view.findViewById(R.id.buttom);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightDialog.dismiss();
					submitOrder();
				}
			});
			rightDialog.setView(view);
			rightDialog.setCancelable(false);
			rightDialog.setCanceledOnTouchOutside(false);
		}
		rightDialog.show();
	}

	private void showWrongDialog() {
		// Built once on first use; the review button dismisses the dialog and calls doCameraFace.
		if (wrongDialog == null) {
			wrongDialog = new AlertDialog.Builder(this).create();
			View view = LayoutInflater.from(this).inflate(R.layout.view_alert_wrong, null);
			view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wrongDialog.dismiss();
				}
			});
			view.findViewById(R.id.button_review).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wrongDialog.dismiss();
					doCameraFace();
				}
			});
			wrongDialog.setView(view);
			wrongDialog.setCancelable(false);
			wrongDialog.setCanceledOnTouchOutside(false);
		}
		wrongDialog.show();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void checkNext(int accountHolderType) {
		if (accountHolderType == 0) {
			if (StringUtil.isNotEmpty(mEtUser.getText().toString())
					&& StringUtil.isNotEmpty(mEtId.getText().toString())
					&& StringUtil.isNotEmpty(sideAImageUrl)
					&& StringUtil.isNotEmpty(sideBImageUrl)) {
				if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
					mNext.setEnabled(true);
				} else if (taxpayerNoHidden) {
					mNext.setEnabled(true);
				} else {
					if (StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
						mNext.setEnabled(true);
					} else {
						mNext.setEnabled(false);
					}
				}
			} else {
				mNext.setEnabled(false);
			}

		} else if (accountHolderType == 1) {
			if (StringUtil.isNotEmpty(mEtUser.getText().toString())
					&& StringUtil.isNotEmpty(mEtContact.getText().toString())
					&& StringUtil.isNotEmpty(mEtId.getText().toString())
					&& StringUtil.isNotEmpty(mEtAddress.getText().toString())
					&& StringUtil.isNotEmpty(mEtPhone.getText().toString())
					&& StringUtil.isNotEmpty(mEtInvoice.getText().toString())
					&& StringUtil.isNotEmpty(sideAImageUrl)
					&& StringUtil.isNotEmpty(sideBImageUrl)) {
				if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
					mNext.setEnabled(true);
				} else if (taxpayerNoHidden) {
					mNext.setEnabled(true);
				} else {
					if (StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
						mNext.setEnabled(true);
					} else {
						mNext.setEnabled(false);
					}
				}
			} else {
				mNext.setEnabled(false);
			}
		} else {
			mNext.setEnabled(false);
		}
		// The background drawable is set again on every call, whichever state was chosen.
		mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
		
	}

	@Override
	public void onFaceImageCaptured(byte[] bytes) {
		// A null image shows the failure dialog. Otherwise presenter.verifyFace is called with the
		// order number, the contact name, the ID number and an empty string, and the captured
		// bytes are not passed along.
		if (bytes == null) {
			showWrongDialog();
		} else {
			presenter.verifyFace(orderInfo.orderNo,
					mEtContact.getText().toString(), mEtId.getText().toString(), "");
		}
	}

	@Override
	public void onIDCardAutoCaptured(byte[] bytes) {
		// Only a non-null capture is uploaded.
		if (bytes != null) {
			presenter.uploadIdCardImage(bytes);
		}

	}

	@Override
	public void onIDCardImageCaptured(byte[] bytes, DetectedRect rect) {

	}

	@Override
	public void onSDKUsingFail(String s, String s1) {
		// Only a non-blank second message shows the failure dialog; a blank one is ignored.
		if (StringUtil.isNotBlank(s1)) {
			showWrongDialog();
		}
	}

	class NextButtonWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Only the after-change hook is used: every edit in any watched field re-evaluates
			// Next for the current holder type.
			checkNext(accountHolderType);
		}
	}

	/**
	 * Returns false only for "个人". It returns true for "单位", for an empty field and for any other
	 * text.
	 */
	public boolean getAccountHolderType() {
		String holderType = mEtType.getText().toString();
		if (StringUtil.isNotEmpty(holderType)) {
			if ("个人".equals(holderType)) {
				return false;
			} else if ("单位".equals(holderType)) {
				return true;
			}
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Images are set again on resume because onStop clears both views; the URIs kept in fields
		// make this possible.
		if (sideAPhotoUri != null) {
			mPhotoCardP.setImageURI(sideAPhotoUri);
		}
		if (sideBPhotoUri != null) {
			mPhotoCardR.setImageURI(sideBPhotoUri);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		mPhotoCardP.setImageURI((Uri) null);
		mPhotoCardR.setImageURI((Uri) null);
	}

	/**
	 * True only when the contact and ID number still match the last saved values and the ID check
	 * has passed.
	 */
	private boolean isIdentityVerified() {
		return StringUtil.isEqual(linkMan,
				mEtContact.getText().toString())
				&& StringUtil.isEqual(identityNo, mEtId.getText().toString())
				 &&identityCheckPassed;
	}

	/**
	 * Compares the fields with the order's stored contact and ID number. The result is kept in
	 * infoUnchanged, and submitOrder calls this before those stored values are overwritten.
	 */
	private boolean checkInfoUnchanged() {
		infoUnchanged = StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.linkMan,
				mEtContact.getText().toString())
				&& StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo,
						mEtId.getText().toString());
		return infoUnchanged;
	}
}
