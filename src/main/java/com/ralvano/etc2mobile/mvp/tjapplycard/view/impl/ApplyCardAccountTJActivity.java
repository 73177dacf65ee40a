/*
 * Collects account-holder details for a card application and writes them back into the order held
 * by OrderInfoCache. initViews pre-fills the fields from that cached order, from preferences and
 * from the session, and attaches one text watcher whose checkNext call enables the next button.
 * Photo choice, ID-card recognition and identity checks go through the presenter, and their
 * results come back through showSheetResult, showPhoto, getPhotoUrl, showRecognResilt and
 * showHintDialog, which update the shared verification flags and photo URLs. On next, onClick
 * validates the input, may run an identity check first, and goNext then saves the fields into the
 * order and may open the card-binding screen.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import app.session.AppSession;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.tjapplycard.presenter.ApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView;
import com.ralvano.etc2mobile.mvp.tjapplycard.presenter.impl.ApplyCardPresenterImpl;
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
 * 开户信息
 */
public class ApplyCardAccountTJActivity extends BaseMvpActivity<ApplyCardPresenter>
    implements ApplyCardView, ResultListener {

  /**
   * Set true by showRecognResilt and reset to false whenever a new front-side photo URL arrives in
   * getPhotoUrl. Together with a non-empty transactionId, it decides whether onClick may call
   * checkIdentityCard or must ask for recognition again.
   */
  private boolean identityRecognized;
  /**
   * A single watcher instance is shared by all eight edit texts, so any edit reruns checkNext with
   * the current accountHolderType.
   */
  private CheckNextWatcher textWatcher = new CheckNextWatcher();

  /**
   * Uploaded photo URLs for the front (A, request code 1005) and back (B, request code 1004)
   * sides. checkNext needs both to be non-empty, getSheetOptions uses them to choose the option
   * list, and fillOrderInfo copies them into the order.
   */
  private String identityCardSideA = "";
  private String identityCardSideB = "";
  /**
   * Read from preferences in initViews. Value 0 hides the contact row, requires the name to match
   * the licence owner label and takes linkMan from the name field. Value 1 shows the contact row
   * and takes linkMan from the contact field. checkNext disables next for any other value.
   */
  private int accountHolderType;
  /**
   * Returned by recognition. onClick only calls checkIdentityCard when this is non-empty.
   */
  private String transactionId = "";
  /**
   * Owner name from the first vehicle's licence. In flow 0 it is also written to both photo
   * labels, and onClick compares the back label with the name field.
   */
  private String vehicleOwner;
  /**
   * 联系人
   */
  private String linkMan = "";
  /**
   * 身份证号码
   */
  private String identityNo = "";
  /**
   * 身份是否已经验证
   */
  private boolean identityCardChecked = false;
  /**
   * 人脸是否已经验证
   */
  private boolean faceChecked = false;
  /**
   * 联系信息是否和开通信息一致
   */
  private boolean linkInfoMatched = false;
  /**
   * Read from preferences. A value of 0 locks the name field in some flows (see initViews).
   */
  private int carType;
  /**
   * URIs of the displayed photos. onResume reapplies them because onStop clears both image views.
   */
  private Uri photoUriP;
  private Uri photoUriR;
  /**
   * The wrong and right dialogs are built lazily on first use and reused after that.
   */
  private AlertDialog wrongDialog;
  private AlertDialog rightDialog;
  /**
   * The order object edited in place by fillOrderInfo and persisted through
   * OrderInfoCache.saveOrderInfo.
   */
  private BatchApplyCardOrderInfo orderInfo;
  /**
   * Intent flags read in initViews. goNext uses them to decide whether to open the binding screen.
   */
  private boolean isTJGHCardRep;
  private boolean isTJGH;
  /**
   * Re-read from preferences on each next click, with "0" as the default. When the taxpayer number
   * is not required, only the value "1" makes the identity check run.
   */
  private String tjghFlag;

  @BindView(R.id.content_view)
  ViewGroup mContentView;
  /**
   * Enabled or disabled only through checkNext.
   */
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
  /**
   * Its text holds the licence owner in flow 0, and onClick compares it with the name field before
   * anything else.
   */
  @BindView(R.id.tv_uploadimage_cardnagetive)
  TextView mTv_uploadimage_cardnagetive;
  @BindView(R.id.layout_user_contact)
  LinearLayout layout_user_contact;
  @BindView(R.id.group_accept_LinearLayout)
  LinearLayout group_accept_LinearLayout;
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
  /**
   * Its selected state mirrors the accepted field.
   */
  @BindView(R.id.iv_accept)
  ImageView iv_accept;

  /**
   * Toggled by tapping iv_accept. initViews hides the agreement row and starts this as true.
   */
  private boolean accepted = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_apply_card_account;
  }

  @Override
  protected ApplyCardPresenter createPresenter() {
    return new ApplyCardPresenterImpl();
  }


  /**
   * initViews must run before the posted help call, so the fields are bound and filled when the
   * popup appears.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Applies the status bar styling only on KitKat and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      StatusBarUtil.setStatusBar(this);
    }
    initViews();
    // View.post queues showHelp on the UI thread until the content view is attached. This gives
    // the popup anchored on mTvType in showHelpView a window to show in.
    mContentView.post(new Runnable() {
      @Override
      public void run() {
        presenter.showHelp();
      }
    });
  }

  private void initViews() {

    // The agreement row is hidden and starts out accepted, so no tap is needed to continue.
    group_accept_LinearLayout.setVisibility(View.GONE);
    iv_accept.setSelected(true);
    accepted = true;

    orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
    isTJGH = getIntent().getBooleanExtra("isTJGH",false);
    isTJGHCardRep = getIntent().getBooleanExtra("isTJGHCardRep",false);
    // The order that is actually used is the one held in OrderInfoCache. All later reads and
    // writes in this activity go to that object.
    orderInfo = OrderInfoCache.getOrderInfo();
    accountHolderType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "accountHolderType");
    carType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "carType");

    // When no current vehicle is set, the first entry of vehicleInfoList becomes the current one.
    // The list must be non-empty here, because get(0) throws on an empty list.
    if (orderInfo.applyCardInfo.vehicleInfo == null) {
      orderInfo.applyCardInfo.vehicleInfo = orderInfo.applyCardInfo.vehicleInfoList.get(0);
    }
    // Flow 0: the licence owner fills the name and both photo labels in blue, and the type and
    // contact rows are hidden.
    if (accountHolderType == 0) {
      vehicleOwner = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner;
      mTv_uploadimage_cardpositive.setText(vehicleOwner);
      mTv_uploadimage_cardpositive.setTextColor(Color.BLUE);
      mTv_uploadimage_cardnagetive.setText(vehicleOwner);
      mTv_uploadimage_cardnagetive.setTextColor(Color.BLUE);
      mEtUser.setText(vehicleOwner);
      mLayoutType.setVisibility(View.GONE);
      layout_user_contact.setVisibility(View.GONE);
      // Card types "5" and "6" hide the invoice row. INVISIBLE keeps its space in the layout,
      // unlike GONE.
      if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew)) {
        ll_user_invoice.setVisibility(View.INVISIBLE);
        item_gray_line_2.setVisibility(View.INVISIBLE);
        item_gray_line_3.setVisibility(View.INVISIBLE);
      } else {
        ll_user_invoice.setVisibility(View.VISIBLE);
        item_gray_line_2.setVisibility(View.VISIBLE);
        item_gray_line_3.setVisibility(View.VISIBLE);
      }
      // Without a saved invoice title, a personal default title is used.
      if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle)) {
        mEtInvoice.setText(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle);
      } else {
        mEtInvoice.setText("个人");
      }
      item_gray_line.setVisibility(View.GONE);
      item_gray_line_1.setVisibility(View.GONE);
      mLayoutHint.setVisibility(View.GONE);
      // The name is locked only when carType is 0 and the card type is "1". Every other
      // combination leaves it editable.
      if (carType == 0 && "1".equals(orderInfo.cardTypeNew)) {
        mEtUser.setEnabled(false);
      } else if (carType == 0 && "2".equals(orderInfo.cardTypeNew)) {
        mEtUser.setEnabled(true);
      } else {
        mEtUser.setEnabled(true);
      }
      // Runs before the watchers are attached, so the button state matches the pre-filled values.
      checkNext(accountHolderType);
    } else {
      // Flow 1: the photo labels show the enterprise-contact caption, the contact row is shown,
      // and the name is locked when carType is 0.
      vehicleOwner = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner;
      mTv_uploadimage_cardpositive.setText("企业联系人");
      mTv_uploadimage_cardnagetive.setText("企业联系人");
      mLayoutType.setVisibility(View.GONE);
      mEtUser.setText(vehicleOwner);
      if (carType == 0) {
        mEtUser.setEnabled(false);
      } else {
        mEtUser.setEnabled(true);
      }
      layout_user_contact.setVisibility(View.VISIBLE);
      if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew)) {
        ll_user_invoice.setVisibility(View.INVISIBLE);
        item_gray_line_2.setVisibility(View.INVISIBLE);
        item_gray_line_3.setVisibility(View.INVISIBLE);
      } else {
        ll_user_invoice.setVisibility(View.VISIBLE);
        item_gray_line_2.setVisibility(View.VISIBLE);
        item_gray_line_3.setVisibility(View.VISIBLE);
      }
      // For enterprises the invoice title starts as the saved title, else the vehicle owner name.
      // If that is empty, next stays disabled until it is typed.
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

    // Card type "9" never asks for a taxpayer number. Enterprise holders see the field, and the
    // other types hide it and do not require it in checkNext and onClick.
    if ("9".equals(orderInfo.cardTypeNew)) {
      mLLTexpayerNo.setVisibility(View.GONE);
      taxpayerNotRequired = true;
    } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE
        == (orderInfo.applyCardInfo.accountHolderInfo.type)) {
      mLLTexpayerNo.setVisibility(View.VISIBLE);
      taxpayerNotRequired = false;
    } else {
      mLLTexpayerNo.setVisibility(View.GONE);
      taxpayerNotRequired = true;
    }
    // Restoring the transaction id and check flags from the order lets an earlier recognition and
    // verification carry over when the screen is reopened.
    if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.gbossInfo.transactionId)) {
      transactionId = orderInfo.applyCardInfo.gbossInfo.transactionId;
    }
    identityRecognized =
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus;
    identityCardChecked =
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus;
    faceChecked = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus;
    identityCardSideA = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA;
    // When a side URL already exists, a fixed drawable resource URI is shown as its thumbnail
    // instead of the uploaded image.
    if (StringUtil.isNotEmpty(identityCardSideA)) {
      photoUriP = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
      mPhotoCardP.setImageURI(photoUriP);
    }
    identityCardSideB = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB;
    if (StringUtil.isNotEmpty(identityCardSideB)) {
      photoUriR = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
      mPhotoCardR.setImageURI(photoUriR);
    }
    // 乘用车
    if (orderInfo.applyCardInfo.vehicleInfo.vehicleType
        == VehicleInfo.VehicleType.PASSENGER_CAR) {
      mLayoutType.setClickable(false);
      mIvType.setVisibility(View.GONE);
      mEtUser.setEnabled(false);
      mTvUser.setTextColor(getResources().getColor(R.color.black44));
      mTvType.setTextColor(getResources().getColor(R.color.black44));
      if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
        mEtUser.setText(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner);
      }
      if (VehicleLicenseInfo.OwnerType.PERSONAL
          == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
        mEtType.setText("个人");
      } else if (VehicleLicenseInfo.OwnerType.ENTERPRISE
          == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
        mEtType.setText("单位");
      }
    } else if (orderInfo.applyCardInfo.vehicleInfo.vehicleType
        == VehicleInfo.VehicleType.TRUCK) {
      // 货车
      if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.name)) {
        mEtUser.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
      } else {
        mEtUser.setText(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense
            .vehicleOwner);
      }
      mLayoutType.setClickable(true);
      if (AccountHolderInfo.AccountHolderType.PERSONAL
          == orderInfo.applyCardInfo.accountHolderInfo.type) {
        mEtType.setText("个人");
      } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE
          == orderInfo.applyCardInfo.accountHolderInfo.type) {
        mEtType.setText("单位");
      }
    }
    // linkMan and identityNo also become the baseline that isIdentityVerified compares the fields
    // against.
    if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.linkMan)) {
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
    // The phone falls back to the logged-in account's mobile number when the order has none.
    if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.mobileNo)) {
      mEtPhone.setText(orderInfo.applyCardInfo.accountHolderInfo.mobileNo);
    } else if (StringUtil.isNotEmpty(AppSession.accountInfo.mobile)) {
      mEtPhone.setText(AppSession.accountInfo.mobile);
    }
    // The taxpayer number is only restored when the field is required and visible.
    if (!taxpayerNotRequired && StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo
        .taxpayerNumber)) {
      mEtTaxpayerNo.setText(orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber);
    }
    // The watchers are attached after all pre-filling, so the setText calls above do not each
    // rerun checkNext. The final checkNext call covers the finished state.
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

  @OnClick({R.id.next, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse,
      R.id.iv_accept, R.id.layout_user_type})
  public void onClick(View v) {
    // Request codes: 1005 is the front side, 1004 the back side and 1003 the holder-type sheet.
    // The same codes are used by showSheetResult, showPhoto and getPhotoUrl.
    switch (v.getId()) {
      case R.id.rlayout_uploadimage_cardpositive:
        showActionSheet(1005);
        break;
      case R.id.rlayout_uploadimage_cardreverse:
        showActionSheet(1004);
        break;
      case R.id.next:
        // In flow 0 the name must equal the licence owner shown in the back label, otherwise the
        // click stops here.
        if (accountHolderType == 0
            && !mTv_uploadimage_cardnagetive.getText().toString().equals(mEtUser.getText()
            .toString())) {
          Toast.makeText(this, "请核实开户人信息与行驶证是否一致！", Toast.LENGTH_SHORT).show();
          return;
        }
        tjghFlag = PreferenceUtil.getString(this, "tjghFlagName", "0");
        // This branch is entered when the ID is invalid, the phone is invalid, or a personal type
        // has a contact different from the name. The first two cases return with a toast. If only
        // the contact mismatch triggered it, for example ID and phone valid and contact "B"
        // against name "A", execution continues into the same taxpayer and identity steps as the
        // else branch.
        if (!(PlateValidator.isIdCardNo(mEtId.getText().toString()))
            || !(PlateValidator.isMobileNo(mEtPhone.getText().toString()))
            || ("个人".equals(mEtType.getText().toString()) && !(mEtContact.getText().toString().equals(mEtUser.getText().toString())))) {
          if (!(PlateValidator.isIdCardNo(mEtId.getText().toString()))) {
            ToastUtil.show(this, "身份证号码填写有误，请重新填写！");
            return;
          }
          if (!(PlateValidator.isMobileNo(mEtPhone.getText().toString()))) {
            ToastUtil.show(this, "手机号码填写有误，请重新填写！");
            return;
          }
          if (!(taxpayerNotRequired)) {
            // checkTaxpayerNo returns an empty string when the number is valid and an error
            // message otherwise. That message is shown as the toast.
            if (!"".equals(TaxCodeUtil.checkTaxpayerNo(mEtTaxpayerNo.getText().toString()))) {
              ToastUtil.show(this, TaxCodeUtil.checkTaxpayerNo(mEtTaxpayerNo.getText().toString()));
              return;
            }
          }
          // When the taxpayer number is required, the identity check runs whenever the config
          // demands it and isIdentityVerified fails. Otherwise the flow goes straight to goNext.
          if (!(taxpayerNotRequired)) {
            if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
              // The check needs a successful recognition with a transaction id. A passing result
              // is handled by showHintDialog case 1, which marks the card checked and calls
              // goNext.
              if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText()
                    .toString(), transactionId);
              } else {
                ToastUtil.show(this, "身份证未识别成功，请重新识别！");
              }
            } else {
              goNext();
            }
          } else {
            // When the taxpayer number is not required, the identity check is only considered when
            // tjghFlag is "1". With any other flag value, the flow continues at once.
            if ("1".equals(tjghFlag)) {
              if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
                if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                  presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText()
                      .toString(), transactionId);
                } else {
                  ToastUtil.show(this, "身份证未识别成功，请重新识别！");
                }
              } else {
                goNext();
              }
            } else {
              goNext();
            }
          }
        } else {
          if (!(taxpayerNotRequired)) {
            if (!"".equals(TaxCodeUtil.checkTaxpayerNo(mEtTaxpayerNo.getText().toString()))) {
              ToastUtil.show(this, TaxCodeUtil.checkTaxpayerNo(mEtTaxpayerNo.getText().toString()));
              return;
            }
          }
          // Mirrors the branch above, with the taxpayer-not-required case tested first.
          if (taxpayerNotRequired) {
            if ("1".equals(tjghFlag)) {
              if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
                if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                  presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText()
                      .toString(), transactionId);
                } else {
                  ToastUtil.show(this, "身份证未识别成功，请重新识别！");
                }
              } else {
                goNext();//已通过人证比对，直接进入下一步
              }
            } else {
              goNext();
            }
          } else {
            if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
              if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText()
                    .toString(), transactionId);
              } else {
                ToastUtil.show(this, "身份证未识别成功，请重新识别！");
              }
            } else {
              goNext();
            }
          }
        }
        break;
      case R.id.layout_user_type:
        showActionSheet(1003);
        break;
      case R.id.iv_accept:
        // Flips both the checkbox image and the accepted field together.
        if (iv_accept.isSelected()) {
          iv_accept.setSelected(false);
          accepted = false;
        } else {
          iv_accept.setSelected(true);
          accepted = true;
        }
        break;
      default:
        break;
    }
  }

  /**
   * 保存开户信息并进入下一步
   */
  private void goNext() {
    /**
     * 联系信息是否与开通联系信息一致
     */
    checkLinkInfoMatch();
    // checkLinkInfoMatch runs first because it compares the order's stored linkMan and ID number
    // with the fields, and fillOrderInfo overwrites those stored values.
    fillOrderInfo();
    // && binds tighter than ||, so navigation happens when the card type is "9" and this is not a
    // card replacement, or whenever isTJGH is set. For example, card "9" with isTJGHCardRep true
    // and isTJGH false only saves and stays on this screen.
    if ("9".equals(orderInfo.cardTypeNew)&&!isTJGHCardRep||isTJGH) {
      startActivity(new Intent(ApplyCardAccountTJActivity.this, ApplyCardBindTJGHCardActivity.class));
    }
  }

  private void fillOrderInfo() {
    // Local state is copied into the order. Empty fields leave the stored values untouched, except
    // vehicleOwner, which is written even when empty.
    if (StringUtil.isNotEmpty(transactionId)) {
      orderInfo.applyCardInfo.gbossInfo.transactionId = transactionId;
    }
    orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus =
        identityRecognized;
    orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus =
        identityCardChecked;
    orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = faceChecked;
    // The switch statuses record which checks the current config enabled, next to the check
    // results above.
    orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardRecognitioinSwitchStatus =
        OrderInfoCache.getConfigInfo().identityCardRecognition;
    orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardCheckSwitchStatus =
        OrderInfoCache.getConfigInfo().identityCardCheck;
    orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.faceMobileCheckSwitchStatus =
        OrderInfoCache.getConfigInfo().faceMobileCheck;
    if (StringUtil.isNotEmpty(identityCardSideA)) {
      orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA = identityCardSideA;
    }
    if (StringUtil.isNotEmpty(identityCardSideB)) {
      orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB = identityCardSideB;
    }
    if (StringUtil.isNotEmpty(mEtUser.getText().toString())) {
      orderInfo.applyCardInfo.accountHolderInfo.name = mEtUser.getText().toString();
    }
    String type = mEtType.getText().toString();
    if (StringUtil.isNotEmpty(type)) {
      if ("个人".equals(type)) {
        orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType
            .PERSONAL;
      } else if ("单位".equals(type)) {
        orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType
            .ENTERPRISE;
      }
    }
    // linkMan comes from the name field in flow 0 and from the contact field in flow 1. The local
    // copies of linkMan and identityNo are refreshed so that isIdentityVerified compares against
    // what was saved.
    if ((accountHolderType == 0) && (StringUtil.isNotEmpty(mEtUser.getText().toString()))) {
      linkMan = mEtUser.getText().toString();
      orderInfo.applyCardInfo.accountHolderInfo.linkMan = mEtUser.getText().toString();
    }
    if ((accountHolderType == 1) && (StringUtil.isNotEmpty(mEtContact.getText().toString()))) {
      linkMan = mEtContact.getText().toString();
      orderInfo.applyCardInfo.accountHolderInfo.linkMan = mEtContact.getText().toString();
    }
    orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mEtUser.getText().toString();
    if (StringUtil.isNotEmpty(mEtId.getText().toString())) {
      identityNo = mEtId.getText().toString();
      orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo = mEtId.getText()
          .toString();
    }
    if (StringUtil.isNotEmpty(mEtAddress.getText().toString())) {
      // The address and invoice title are filtered and written back into their fields before
      // storing, so the screen shows the stored text. Each setText also triggers checkNext.
      mEtAddress.setText(PlateValidator.filterText(mEtAddress.getText().toString()));
      orderInfo.applyCardInfo.accountHolderInfo.linkAddress = mEtAddress.getText().toString();
    }
    if (StringUtil.isNotEmpty(mEtPhone.getText().toString())) {
      orderInfo.applyCardInfo.accountHolderInfo.mobileNo = mEtPhone.getText().toString();
    }
    if (!taxpayerNotRequired && StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
      orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber = mEtTaxpayerNo.getText().toString();
    }
    if (StringUtil.isNotEmpty(mEtInvoice.getText().toString())) {
      mEtInvoice.setText(PlateValidator.filterText(mEtInvoice.getText().toString()));
      orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle = mEtInvoice.getText().toString();
    }
    // Persists the edited order. Without this, later screens reading the cache would see stale
    // values.
    OrderInfoCache.saveOrderInfo(this);
  }

  private void showActionSheet(final int requestCode) {
    ActionSheet actionSheet = new ActionSheet(this);
    actionSheet.setCancelableOnTouchMenuOutside(true);
    actionSheet.setCancelButtonTitle("取消");
    // The options depend on the request code and on whether that photo side already has a URL.
    final String[] items = getSheetOptions(requestCode);
    actionSheet.addItems(items);
    actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // The list is rebuilt at click time for the same request code. The chosen position indexes
        // into it, and the label is passed to the presenter together with the code.
        String[] results = getSheetOptions(requestCode);
        presenter.onSheetItemClick(results[position], requestCode);
      }
    });
    actionSheet.showMenu();
  }

  /**
   * Code 1003 gives the holder-type items. Codes 1004 and 1005 give the plain photo items while
   * their side has no URL, and the uploaded variant once it has one. Any other code yields null.
   */
  private String[] getSheetOptions(int requestCode) {
    String[] items = null;
    switch (requestCode) {
      case 1003:
        items = PhotoSheetItems.USER_TYPE_ITEMS;
        break;
      case 1004:
        if (StringUtil.isEmpty(identityCardSideB)) {
          items = ApplyCardPresenter.PHOTO_ITEMS;
        } else {
          items = ApplyCardPresenter.PHOTO_ITEMS_UPLOADED;
        }
        break;
      case 1005:
        if (StringUtil.isEmpty(identityCardSideA)) {
          items = ApplyCardPresenter.PHOTO_ITEMS;
        } else {
          items = ApplyCardPresenter.PHOTO_ITEMS_UPLOADED;
        }
        break;
      default:
        break;
    }
    return items;
  }

  @Override
  public void onActionBarClick(View v, int flag) {
    super.onActionBarClick(v, flag);
    // Action bar flag 5 reopens the help overlay.
    if (flag == 5) {
      //显示帮助页
      presenter.showHelp();
    }
  }

  @Override
  public void showHelpView() {
    // The help popup is anchored on the type label with left gravity and no offset.
    PopupUtil.createPopup(app, R.layout.shade_apply_card_user)
        .showAtLocation(mTvType, Gravity.LEFT, 0, 0);
  }

  @Override
  public void showSheetResult(String result, int requestCode) {
    switch (requestCode) {
      case 1003:
        // 开户类型
        mEtType.setText(result);
        if ("个人".equals(result)) {
          mEtInvoice.setText(result);
        } else if ("单位".equals(result)) {
          mEtInvoice.setText("" + mEtUser.getText().toString());
        }

        break;
      case 1004:
        // Both photo sides pass the chosen option and their own request code on to the presenter.
        presenter.choosePhoto(this, result, requestCode);
        break;
      case 1005:
        presenter.choosePhoto(this, result, requestCode);
        break;
      default:
        break;
    }
  }

  @Override
  public void showPhoto(Uri uri, int requestCode) {
    switch (requestCode) {
      case 1004:
        // The URI is kept so that onResume can restore the image after onStop clears it.
        photoUriR = uri;
        mPhotoCardR.setImageURI(uri);
        break;
      case 1005:
        photoUriP = uri;
        mPhotoCardP.setImageURI(uri);
        break;
      default:
        break;
    }
    checkNext(accountHolderType);
  }

  @Override
  public void doCameraCardP() {
    // The activity registers itself as the result listener, so captured images arrive in
    // onIDCardAutoCaptured. Any exception is only printed.
    DetectionAuthentic detector = DetectionAuthentic.getInstance(getApplicationContext(), this);
    try {
      detector.autenticateToAutoCaptureIdCard(this, 16, 0x110);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void doCameraCardR() {
    // Makes the same SDK capture call as the front side, but from a new background thread.
    final DetectionAuthentic detector = DetectionAuthentic.getInstance(getApplicationContext(), this);
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          detector.autenticateToAutoCaptureIdCard(ApplyCardAccountTJActivity.this, 16, 0x110);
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

  /**
   * 弹窗方式展示结果
   */
  @Override
  public void showHintDialog(int hintId, String photoUrl) {
    // Codes 1 to 5 are handled here. Code 1 means the ID check passed and continues to goNext.
    // Code 2 shows the wrong dialog. Code 3 marks the face as checked and shows the right dialog,
    // whose button calls goNext. Code 4 shows the failure dialog only when ID checking is
    // configured. Code 5 shows photoUrl as the prompt message.
    switch (hintId) {
      case 1:
        identityCardChecked = true;
        goNext();
        break;
      case 2:
        showWrongDialog();
        break;
      case 3:
        faceChecked = true;
        showRightDialog();
        break;
      case 4:
        if (OrderInfoCache.getConfigInfo().identityCardCheck) {
          showRecognizeFailDialog(photoUrl);
        }
        break;
      case 5:
        showPromptDialog(photoUrl);
        break;
      default:
        break;
    }
  }

  @Override
  public void getPhotoUrl(String photoUrl, int requestCode) {
    // A new front-side URL invalidates any earlier recognition. Recognition is requested again
    // only when the config enables it, and checkNext then reflects the new photo state.
    switch (requestCode) {
      case 1004:
        identityCardSideB = photoUrl;
        break;
      case 1005:
        identityCardSideA = photoUrl;
        identityRecognized = false;
        if (OrderInfoCache.getConfigInfo().identityCardRecognition) {
          presenter.recognizeIdCard(orderInfo.orderNo, identityCardSideA);
        }
        break;
      default:
        break;
    }
    checkNext(accountHolderType);
  }

  @Override
  public void showRecognResilt(String name, String id, String transactionId) {
    // The transaction id stored here is what onClick later passes to checkIdentityCard.
    this.transactionId = transactionId;
    identityRecognized = true;
    showRecognizeResultDialog(name, id);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards camera and gallery results to the presenter after the base handling.
    presenter.onActivityResult(this, requestCode, resultCode, data);
  }

  /**
   * Offers two actions: retake the front side (request code 1005) or rerun recognition on the same
   * photo URL.
   */
  private void showRecognizeFailDialog(final String photoUrl) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    final AlertDialog dialog = alertDialog.create();
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.view_alert_recogn, null);
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_code);
    tvTitle.setText("识别失败！");
    Button btnList1 = (Button) view.findViewById(R.id.button_c);
    btnList1.setText("重新拍照");
    btnList1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        presenter.choosePhoto(ApplyCardAccountTJActivity.this, "重新拍摄", 1005);
      }
    });
    Button btnList2 = (Button) view.findViewById(R.id.button_p);
    btnList2.setText("重新识别");
    btnList2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        presenter.recognizeIdCard(orderInfo.orderNo, photoUrl);
      }
    });
    dialog.setView(view);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * The given text is the body. The second button opens the order list.
   */
  private void showPromptDialog(final String str) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    final AlertDialog dialog = alertDialog.create();
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.view_alert_recogn, null);
    TextView tvTitle0 = (TextView) view.findViewById(R.id.tv_title);
    tvTitle0.setText("提示信息");
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_code);
    tvTitle.setText(str);
    Button btnList1 = (Button) view.findViewById(R.id.button_c);
    btnList1.setText("关闭");
    btnList1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    Button btnList2 = (Button) view.findViewById(R.id.button_p);
    btnList2.setText("查看订单");
    btnList2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        startActivity(MainActivity.orderListIntent(ApplyCardAccountTJActivity.this, 0));
      }
    });
    dialog.setView(view);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * The dialog cannot be cancelled, so the user has to choose one of its buttons. Confirming fills
   * the contact and ID fields, and also the name in flow 0. If the fields now differ from the
   * stored baseline, isIdentityVerified returns false and the check runs again.
   */
  private void showRecognizeResultDialog(final String name, final String id) {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    final AlertDialog dialog = alertDialog.create();
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.view_alert_recogn, null);
    TextView tvTitle = (TextView) view.findViewById(R.id.tv_code);
    tvTitle.setText("姓名：" + name + "\n" + "身份号码：" + id);
    Button btnList1 = (Button) view.findViewById(R.id.button_c);
    btnList1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    Button btnList2 = (Button) view.findViewById(R.id.button_p);
    btnList2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        if (accountHolderType == 0) {
          mEtUser.setText(name);
        }
        mEtContact.setText(name);
        mEtId.setText(id);
      }
    });
    dialog.setView(view);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * The confirm button of the face-passed dialog continues to goNext.
   */
  private void showRightDialog() {
    if (rightDialog == null) {
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
      rightDialog = alertDialog.create();
      LayoutInflater inflater = LayoutInflater.from(this);
      View rightView = inflater.inflate(R.layout.view_alert_right, null);
      Button btnButtom = (Button) rightView.findViewById(R.id.buttom);
      btnButtom.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          rightDialog.dismiss();

          goNext();
        }
      });
      rightDialog.setView(rightView);
      rightDialog.setCancelable(false);
      rightDialog.setCanceledOnTouchOutside(false);
    }
    rightDialog.show();
  }

  /**
   * The review button calls doCameraFace, and cancel only dismisses the dialog.
   */
  private void showWrongDialog() {
    if (wrongDialog == null) {
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
      wrongDialog = alertDialog.create();
      LayoutInflater inflater = LayoutInflater.from(this);
      View wrongView = inflater.inflate(R.layout.view_alert_wrong, null);
      Button btnCancel = (Button) wrongView.findViewById(R.id.button_cancel);
      btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          wrongDialog.dismiss();
        }
      });
      Button btnViewReview = (Button) wrongView.findViewById(R.id.button_review);
      btnViewReview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          wrongDialog.dismiss();
          doCameraFace();
        }
      });
      wrongDialog.setView(wrongView);
      wrongDialog.setCancelable(false);
      wrongDialog.setCanceledOnTouchOutside(false);
    }
    wrongDialog.show();
  }

  /**
   * Only afterTextChanged acts, so checkNext sees the final text of each edit.
   */
  class CheckNextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      checkNext(accountHolderType);
    }
  }

  /**
   * Defaults to false until initViews reads cardTypeNew. Card type "9" and non-enterprise holders
   * set it true.
   */
  private boolean taxpayerNotRequired;

  /**
   * TargetApi 16 covers View.setBackground. The holder type tested below is the type stored in the
   * order, not the text in mEtType, so picking a new type in the sheet has no effect here until
   * fillOrderInfo saves it.
   */
  @TargetApi(16)
  public void checkNext(int accountHolderType) {
    // Flow 0 needs the name, ID, address, phone, invoice title and both photo sides. Flow 1 also
    // needs the contact. For example, flow 1 with an enterprise holder, card type other than "9"
    // and an empty taxpayer number leaves the button disabled.
    if ((accountHolderType == 0)
        && (StringUtil.isNotEmpty(mEtUser.getText().toString()))
        && (StringUtil.isNotEmpty(mEtId.getText().toString()))
        && (StringUtil.isNotEmpty(mEtAddress.getText().toString()))
        && (StringUtil.isNotEmpty(mEtPhone.getText().toString()))
        && (StringUtil.isNotEmpty(mEtInvoice.getText().toString()))
        && (StringUtil.isNotEmpty(identityCardSideA))
        && (StringUtil.isNotEmpty(identityCardSideB))) {

      if (AccountHolderInfo.AccountHolderType.PERSONAL
          == (orderInfo.applyCardInfo.accountHolderInfo.type)) {
        mNext.setEnabled(true);
      } else if (taxpayerNotRequired) {
        mNext.setEnabled(true);
      } else {
        if (StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
          mNext.setEnabled(true);
        } else {
          mNext.setEnabled(false);
        }
      }
    } else if ((accountHolderType == 1)
        && (StringUtil.isNotEmpty(mEtUser.getText().toString()))
        && (StringUtil.isNotEmpty(mEtContact.getText().toString()))
        && (StringUtil.isNotEmpty(mEtId.getText().toString()))
        && (StringUtil.isNotEmpty(mEtAddress.getText().toString()))
        && (StringUtil.isNotEmpty(mEtPhone.getText().toString()))
        && (StringUtil.isNotEmpty(mEtInvoice.getText().toString()))
        && (StringUtil.isNotEmpty(identityCardSideA))
        && (StringUtil.isNotEmpty(identityCardSideB))) {

      if (AccountHolderInfo.AccountHolderType.PERSONAL
          == (orderInfo.applyCardInfo.accountHolderInfo.type)) {
        mNext.setEnabled(true);
      } else if (taxpayerNotRequired) {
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
    // The selector background is reapplied on every call, so the green or grey look follows the
    // enabled state.
    mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
  }

  @Override
  public void onIDCardAutoCaptured(byte[] idcardPhotoData) {
    // Null capture data is ignored. Otherwise the image is uploaded through the presenter.
    if (idcardPhotoData != null) {
      presenter.uploadIdCardImage(idcardPhotoData);
    }
  }

  @Override
  public void onIDCardImageCaptured(byte[] idcardPhotoData, DetectedRect detectedRect) {
  }

  @Override
  public void onFaceImageCaptured(byte[] faceImageData) {
    // A null face image is treated as a failed comparison. Otherwise the face check uses the
    // current contact and ID fields.
    if (faceImageData == null) {
      // 照片为null，比对失败
      showWrongDialog();
    } else {
      presenter.checkFace(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), "3");
    }
  }

  /**
   * 身份证核验是否已通过且联系人、身份证号码未修改
   */
  private boolean isIdentityVerified() {
    // Verification holds only while the contact and ID fields still equal the values saved at load
    // time or at the last goNext. For example, with linkMan "A" and identityCardChecked true,
    // changing the contact to "B" returns false and forces a new check.
    return StringUtil.isEqual(linkMan, mEtContact.getText().toString()) &&
        StringUtil.isEqual(identityNo, mEtId.getText().toString()) &&
        identityCardChecked;
  }

  @Override
  public void onSDKUsingFail(String errorMsg, String memo) {
    // The wrong dialog is shown only when the SDK provides a non-blank memo.
    if (StringUtil.isNotBlank(memo)) {
      showWrongDialog();
    }
  }

  /**
   * 验证联系信息是否与开通信息一致
   *
   * @return boolean
   */
  private boolean checkLinkInfoMatch() {
    // Compares the order's stored contact and ID number with the current fields. Its result is
    // kept in linkInfoMatched.
    linkInfoMatched = StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.linkMan, mEtContact.getText().toString()) &&
        StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo, mEtId.getText().toString());
    return linkInfoMatched;
  }

  /**
   * false:个人，true为单位
   */

  public boolean getAccountHolderType() {

    // "个人" returns false and "单位" returns true. An empty or unrecognised type also returns true.
    String type = mEtType.getText().toString();
    if (StringUtil.isNotEmpty(type)) {
      if ("个人".equals(type)) {
        return false;
      } else if ("单位".equals(type)) {
        return true;
      }
    }
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reapplies the images that onStop cleared, using the remembered URIs.
    if (photoUriP != null) {
      mPhotoCardP.setImageURI(photoUriP);
    }
    if (photoUriR != null) {
      mPhotoCardR.setImageURI(photoUriR);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Clears both image views when the activity is no longer visible. onResume restores them from
    // photoUriP and photoUriR.
    mPhotoCardP.setImageURI((Uri) null);
    mPhotoCardR.setImageURI((Uri) null);
  }
}
