/*
 * Edits the account holder details for an order that changes vehicle information: name, holder
 * type, contact, ID number, address, phone, invoice title, taxpayer number and both ID card
 * photos. initScreenData fills the fields from the order that ChangeCarMsgModel holds. A shared
 * text watcher then reruns checkNext, which enables the next button only when the required fields
 * and both photo URLs are present. Photo choice goes through action sheets and the presenter,
 * which calls back showSheetResult, showPhoto, getPhotoUrl and showRecognResilt. Pressing next
 * validates the input and may run presenter.checkIdentity first; that call or a direct path leads
 * to submitOrder, which writes the inputs and check flags back into the order, saves it and asks
 * the presenter to submit.
 */
package com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.view.impl;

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
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import app.presenter3.ApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.model.ChangeCarMsgModel;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.presenter.ChangeCarMsgPresenter;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.presenter.impl.ChangeCarMsgPresenterImpl;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;
import com.ralvano.etc2mobile.util.ClickUtils;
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

public class ChangeCarMsgPersonalAccountActivity extends BaseMvpActivity<ChangeCarMsgPresenter> implements ApplyCardView , ResultListener {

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
     * Read from preferences. 0 selects the personal rules and layout, 1 selects the enterprise
     * rules in checkNext, and any other value keeps the next button disabled.
     */
    private int accountHolderType;
    /**
     * Owner name from the first entry of vehicleInfoList. It is prefilled into the name field and,
     * for holder type 0, into both photo captions, which the next button compares against the name
     * field.
     */
    private String vehicleOwner;
    /**
     * Both read from the launching intent, with false when the extra is absent.
     */
    private boolean isBJCardRep, isBJBank;
    /**
     * Re-read from preferences on each next press, with "0" as the default. When skipTaxpayer is
     * set, only the value "1" makes the identity check run before submitting.
     */
    private String flagName;

    /**
     * Read from preferences. The value 0 locks the name field in some branches of initScreenData.
     */
    private int carType;

    /**
     * Built lazily by showRightDialog and showWrongDialog, then reused on later calls.
     */
    private AlertDialog rightDialog;
    private AlertDialog wrongDialog;

    /**
     * True only when cardTypeNew is "2" or "3". Then the taxpayer row is hidden, the number is
     * neither validated nor saved, and checkNext does not require it.
     */
    private boolean skipTaxpayer;

    /**
     * One instance is shared by all eight edit texts, so any edit reruns checkNext.
     */
    private CheckNextWatcher textWatcher = new CheckNextWatcher();

    /**
     * The order being edited. saveInputToOrder writes the screen values back into it before each
     * submit.
     */
    private VolvoChangeCarMsgOrderInfo orderInfo;

    /**
     * Uploaded URLs of the front (A) and back (B) ID photos; an empty string means not uploaded.
     * checkNext needs both to be non-empty, and getSheetItems picks its item list by them.
     */
    private String identityCardSideA = "";
    private String identityCardSideB = "";

    /**
     * Local display URIs. onStop clears both image views and onResume reapplies these, so they
     * must outlive the view content.
     */
    private Uri photoUriP, photoUriR;

    /**
     * Comes from a successful recognition. With identityRecognized set, it is required before
     * checkIdentity can be sent.
     */
    private String transactionId = "";
    // 联系人
    private String linkMan = "";
    // 身份证号
    private String identityNo = "";
    // 身份证是否识别通过
    private boolean identityRecognized;
    // 身份证是否交叉核验通过
    private boolean identityCardCheckPassed = false;
    // 人证是否交叉核验通过
    private boolean faceCheckPassed = false;
    // 两次录入系统的身份证件是否匹配
    private boolean dataMatched = false;

    /**
     * Supplies the presenter used for order loading, photos, recognition, checks and submission.
     */
    @Override
    protected ChangeCarMsgPresenter createPresenter() {
        return new ChangeCarMsgPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_account_change_car_msg;
    }

    /**
     * initScreenData runs first so every field is filled before the order load that is posted to
     * the content view runs on a later pass of the main thread's queue.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucent(this);
        }
        initScreenData();
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                presenter.loadOrder();
            }
        });
    }

    /**
     * The order finally used is the one returned by ChangeCarMsgModel.getOrderInfo(), which
     * replaces the intent extra read just before it.
     */
    private void initScreenData() {
        orderInfo = (VolvoChangeCarMsgOrderInfo) getIntent().getSerializableExtra("volvoChangeCarMsgOrderInfo");
        isBJBank = getIntent().getBooleanExtra("isBJBank",false);
        isBJCardRep = getIntent().getBooleanExtra("isBJCardRep",false);
        orderInfo = ChangeCarMsgModel.getOrderInfo();
        accountHolderType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "accountHolderType");
        carType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "carType");
        // Falls back to the first listed vehicle. The code here assumes vehicleInfoList is
        // non-empty; an empty list makes get(0) throw.
        if(orderInfo.applyCardInfo.vehicleInfo == null){
            orderInfo.applyCardInfo.vehicleInfo = orderInfo.applyCardInfo.vehicleInfoList.get(0);
        }

        //判断是交车主申办还是交企业申办
        if(accountHolderType == 0){
            // The owner name goes into both captions in blue. For holder type 0 the next press
            // compares the back caption with the name field, so these captions must keep the owner
            // name.
            vehicleOwner = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner;
            mTv_uploadimage_cardpositive.setText(vehicleOwner);
            mTv_uploadimage_cardpositive.setTextColor(Color.BLUE);
            mTv_uploadimage_cardnagetive.setText(vehicleOwner);
            mTv_uploadimage_cardnagetive.setTextColor(Color.BLUE);
            mEtUser.setText(vehicleOwner);
            mLayoutType.setVisibility(View.GONE);
            layout_user_contact.setVisibility(View.GONE);
            // Card types "5" and "6" hide the invoice row with INVISIBLE, which keeps its space.
            // The field is still prefilled below, so checks that need a non-empty invoice can
            // still pass.
            if("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew)){
                ll_user_invoice.setVisibility(View.INVISIBLE);
                item_gray_line_2.setVisibility(View.INVISIBLE);
                item_gray_line_3.setVisibility(View.INVISIBLE);
            }else{
                item_gray_line_2.setVisibility(View.VISIBLE);
                item_gray_line_3.setVisibility(View.VISIBLE);
            }
            // A personal invoice title starts as the saved title, else "个人".
            if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle)){
                mEtInvoice.setText(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle);
            }else{
                mEtInvoice.setText("个人");
            }
            item_gray_line.setVisibility(View.GONE);
            item_gray_line_1.setVisibility(View.GONE);
            mLayoutHint.setVisibility(View.GONE);
            // Only carType 0 combined with card type "1" locks the name field here; every other
            // combination leaves it editable. The passenger car branch further down may lock it
            // again.
            if (carType == 0 && "1".equals(orderInfo.cardTypeNew)) {
                mEtUser.setEnabled(false);
            }else if(carType == 0 && "2".equals(orderInfo.cardTypeNew)){
                mEtUser.setEnabled(true);
            }else{
                mEtUser.setEnabled(true);
            }
            checkNext(accountHolderType);
        }else{
            // Enterprise captions show fixed text rather than the owner name. For holder type 1
            // the next press skips the caption comparison.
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
            if("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew)){
                ll_user_invoice.setVisibility(View.INVISIBLE);
                item_gray_line_2.setVisibility(View.INVISIBLE);
                item_gray_line_3.setVisibility(View.INVISIBLE);
            }else{
                item_gray_line_2.setVisibility(View.VISIBLE);
                item_gray_line_3.setVisibility(View.VISIBLE);
            }
            // An enterprise invoice title starts as the saved title, else the prefilled holder name.
            if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle)){
                mEtInvoice.setText(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle);
            }else{
                mEtInvoice.setText(mEtUser.getText().toString());
            }
            item_gray_line.setVisibility(View.VISIBLE);
            item_gray_line_1.setVisibility(View.VISIBLE);
            mLayoutHint.setVisibility(View.GONE);
            checkNext(accountHolderType);
        }

        // Only card types "2" and "3" set skipTaxpayer. Otherwise the row shows only for
        // enterprise holders, while skipTaxpayer stays false in both cases.
        if("2".equals(orderInfo.cardTypeNew) || "3".equals(orderInfo.cardTypeNew)){
            mLLTexpayerNo.setVisibility(View.GONE);
            skipTaxpayer = true;
        }else{
            if (AccountHolderInfo.AccountHolderType.ENTERPRISE == orderInfo.applyCardInfo.accountHolderInfo.type) {
                mLLTexpayerNo.setVisibility(View.VISIBLE);
                skipTaxpayer = false;
            }else{
                mLLTexpayerNo.setVisibility(View.GONE);
                skipTaxpayer = false;
            }
        }

        // Restores the earlier recognition and check state from the order, so results gathered
        // before a save survive re-entry to this screen.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.gbossInfo.transactionId)) {
            transactionId = orderInfo.applyCardInfo.gbossInfo.transactionId;
        }
        identityRecognized = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus;
        identityCardCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus;
        faceCheckPassed = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus;

        // When a front URL is already stored, the view shows a fixed app resource URI instead of
        // downloading the image. The back side below works the same way.
        identityCardSideA = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA;
        if (StringUtil.isNotEmpty(identityCardSideA)) {
            photoUriP = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoCardP.setImageURI(photoUriP);
        }
        identityCardSideB = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB;
        if (StringUtil.isNotEmpty(identityCardSideB)) {
            photoUriR = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoCardR.setImageURI(photoUriR);
        }
        // For a passenger car the type picker is disabled and the name is locked to the licence
        // owner. The type text comes from the licence owner type: PERSONAL gives "个人" and
        // ENTERPRISE gives "单位".
        if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
            mLayoutType.setClickable(false);
            mIvType.setVisibility(View.GONE);
            mEtUser.setEnabled(false);
            mTvUser.setTextColor(getResources().getColor(R.color.black44));
            mTvType.setTextColor(getResources().getColor(R.color.black44));
            if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner)) {
                mEtUser.setText(orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner);
            }
            if (VehicleLicenseInfo.OwnerType.PERSONAL == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
                mEtType.setText("个人");
            } else if (VehicleLicenseInfo.OwnerType.ENTERPRISE == orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType) {
                mEtType.setText("单位");
            }
        } else if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.TRUCK) {
            if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.name)){
                mEtUser.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
            }else{
                mEtUser.setText(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner);
            }
            mLayoutType.setClickable(true);
            if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
                mEtType.setText("个人");
            } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE == orderInfo.applyCardInfo.accountHolderInfo.type) {
                mEtType.setText("单位");
            }
        }
        // linkMan and identityNo become the baseline that isIdentityMatched compares against.
        // Editing either field afterwards makes the identity check required again.
        if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.linkMan)) {
            linkMan = orderInfo.applyCardInfo.accountHolderInfo.linkMan;
            mEtContact.setText(orderInfo.applyCardInfo.accountHolderInfo.linkMan);
        }
        if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo)) {
            identityNo = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo;
            mEtId.setText(identityNo);
        }
        if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.linkAddress)) {
            mEtAddress.setText(orderInfo.applyCardInfo.accountHolderInfo.linkAddress);
        }
        // The phone prefers the order's saved mobile number, else the logged-in user's mobile
        // number.
        if(StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.mobileNo)) {
            mEtPhone.setText(orderInfo.applyCardInfo.accountHolderInfo.mobileNo);
        }else if(StringUtil.isNotEmpty(CurrentUser.user.mobile)){
            mEtPhone.setText(CurrentUser.user.mobile);
        }
        if(!skipTaxpayer && StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber)) {
            mEtTaxpayerNo.setText(orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber);
        }
        // The watchers are attached only after all the prefilling above. The setText calls
        // therefore do not each trigger checkNext, and one explicit call follows instead.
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
     * The sheet codes passed here (1005 front, 1004 back, 1003 holder type) are the same codes
     * that getSheetItems and the presenter callbacks switch on.
     */
    @OnClick({R.id.next, R.id.layout_user_type, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                //判断开户人信息与行驶证是否一致
                if(accountHolderType == 0){
                    // For personal holders the back caption holds the licence owner name, so a
                    // different name blocks the next step with a toast.
                    if(!mTv_uploadimage_cardnagetive.getText().toString().equals(mEtUser.getText().toString())){
                        Toast.makeText(ChangeCarMsgPersonalAccountActivity.this,"请核实开户人信息与行驶证是否一致！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                flagName = PreferenceUtil.getString(this,"flagName","0");
                // The fast path needs a valid ID number, a valid phone and, when the type text is
                // "个人", a contact equal to the name. Any other type text skips the contact rule.
                if(PlateValidator.isIdValid(mEtId.getText().toString())
                        && PlateValidator.isPhoneValid(mEtPhone.getText().toString())
                        &&(!"个人".equals(mEtType.getText().toString()) || mEtContact.getText().toString().equals(mEtUser.getText().toString()))){
                    // With the taxpayer skipped, the identity check runs only when flagName is
                    // "1", checking is switched on in the config, and the current contact and ID
                    // are not yet matched. Otherwise the order is submitted directly.
                    if(skipTaxpayer){
                        if("1".equals(flagName)){
                            if (ChangeCarMsgModel.getConfigInfo().identityCardCheck && !isIdentityMatched()) {
                                if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                                    presenter.checkIdentity(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
                                } else {
                                    ToastUtil.show(this, "身份证未识别成功，请重新识别！");
                                }
                            } else {
                                submitOrder();
                            }
                        } else {
                            submitOrder();
                        }
                    }else {
                        // TaxCodeUtil.check returns an empty string for an accepted number, and
                        // any other text is shown as the error. Example: a number it accepts gives
                        // "" and continues to the identity step.
                        if (skipTaxpayer || "".equals(TaxCodeUtil.check(mEtTaxpayerNo.getText().toString()))) {
                            if (ChangeCarMsgModel.getConfigInfo().identityCardCheck && !isIdentityMatched()) {
                                // The check needs a prior successful recognition and its
                                // transactionId; without them the user is asked to recognise the
                                // card again. The presenter's result returns through
                                // showHintDialog.
                                if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                                    presenter.checkIdentity(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
                                } else {
                                    ToastUtil.show(this, "身份证未识别成功，请重新识别！");
                                }
                            } else {
                                submitOrder();
                            }
                        }else {
                            ToastUtil.show(this, TaxCodeUtil.check(mEtTaxpayerNo.getText().toString()));
                        }
                    }
                } else {
                    // Reports the first failing rule in this order: ID number, phone, taxpayer
                    // code when it is not skipped, then a contact that differs from the name when
                    // the type is "个人".
                    if(!PlateValidator.isIdValid(mEtId.getText().toString())){
                        ToastUtil.show(this,"身份证号码填写有误，请重新填写！");
                    }else if(!PlateValidator.isPhoneValid(mEtPhone.getText().toString())){
                        ToastUtil.show(this,"手机号码填写有误，请重新填写！");
                    } else if(!skipTaxpayer && !"".equals(TaxCodeUtil.check(mEtTaxpayerNo.getText().toString()))){
                        ToastUtil.show(this,TaxCodeUtil.check(mEtTaxpayerNo.getText().toString()));
                    } else if("个人".equals(mEtType.getText().toString()) && !mEtContact.getText().toString().equals(mEtUser.getText().toString())){
                        ToastUtil.show(this,"联系人与开户人姓名不一致，请重新填写！");
                    }else if(skipTaxpayer){
                        if("1".equals(flagName)){
                            if (ChangeCarMsgModel.getConfigInfo().identityCardCheck && !isIdentityMatched()) {
                                if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                                    presenter.checkIdentity(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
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
                        if (ChangeCarMsgModel.getConfigInfo().identityCardCheck && !isIdentityMatched()) {
                            if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                                presenter.checkIdentity(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
                            } else {
                                ToastUtil.show(this, "身份证未识别成功，请重新识别！");
                            }
                        } else {
                            submitOrder();
                        }
                    }
                }
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                showSheet(1005);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                showSheet(1004);
                break;
            case R.id.layout_user_type:
                showSheet(1003);
                break;
        }
    }

    // 提交订单
    private void submitOrder() {
        // This runs before saveInputToOrder overwrites the order's linkMan and identityNo, so
        // dataMatched compares the inputs with the values saved previously.
        checkIdentityMatch();
        saveInputToOrder();
        // The inputs are saved even when a rapid repeat click makes ClickUtils.isFastClick skip
        // the network submit.
        if (!ClickUtils.isFastClick()) {
            presenter.submitOrder(orderInfo);
        }
    }

    //保存输入数据到Order对象
    private void saveInputToOrder() {
        // Saves the recognition and check results together with the config switch states, so the
        // order records both what was checked and what was switched on.
        if (StringUtil.isNotEmpty(transactionId)) {
            orderInfo.applyCardInfo.gbossInfo.transactionId = transactionId;
        }
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = identityRecognized;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = identityCardCheckPassed;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = faceCheckPassed;

        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardRecognitioinSwitchStatus = ChangeCarMsgModel.getConfigInfo().identityCardRecognition;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardCheckSwitchStatus = ChangeCarMsgModel.getConfigInfo().identityCardCheck;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.faceMobileCheckSwitchStatus = ChangeCarMsgModel.getConfigInfo().faceMobileCheck;

        if (StringUtil.isNotEmpty(identityCardSideA)) {
            orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA = identityCardSideA;
        }
        if (StringUtil.isNotEmpty(identityCardSideB)) {
            orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB = identityCardSideB;
        }

        if (StringUtil.isNotEmpty(mEtUser.getText().toString())) {
            orderInfo.applyCardInfo.accountHolderInfo.name = mEtUser.getText().toString();
        }
        // This local variable shadows the field of the same name, which is why the lines below
        // read this.accountHolderType. Type texts other than "个人" and "单位" leave the saved type
        // unchanged.
        String accountHolderType = mEtType.getText().toString();
        if (StringUtil.isNotEmpty(accountHolderType)) {
            if ("个人".equals(accountHolderType)) {
                orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
            } else if ("单位".equals(accountHolderType)) {
                orderInfo.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.ENTERPRISE;
            }
        }
        // The contact stored is the name for holder type 0 and the contact field for type 1. The
        // linkMan baseline is updated as well, so an unchanged contact later counts as matched.
        if(this.accountHolderType == 0){
            if(StringUtil.isNotEmpty(mEtUser.getText().toString())) {
                linkMan = mEtUser.getText().toString();
                orderInfo.applyCardInfo.accountHolderInfo.linkMan = mEtUser.getText().toString();
            }
        }
        if(this.accountHolderType == 1){
            if(StringUtil.isNotEmpty(mEtContact.getText().toString())) {
                linkMan = mEtContact.getText().toString();
                orderInfo.applyCardInfo.accountHolderInfo.linkMan = mEtContact.getText().toString();
            }
        }

        // The licence owner is always overwritten with the name field, even when it is empty,
        // unlike the guarded fields around it.
        orderInfo.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = mEtUser.getText().toString();

        if(StringUtil.isNotEmpty(mEtId.getText().toString())) {
            identityNo = mEtId.getText().toString();
            orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo = mEtId.getText().toString();
        }

        if (StringUtil.isNotEmpty(mEtAddress.getText().toString())) {
            // The address is passed through PlateValidator.filterInput and written back to the
            // field. The screen then shows the same text that goes into the order; the setText
            // also fires the watcher.
            mEtAddress.setText(PlateValidator.filterInput(mEtAddress.getText().toString()));
            orderInfo.applyCardInfo.accountHolderInfo.linkAddress = mEtAddress.getText().toString();
        }
        if (StringUtil.isNotEmpty(mEtPhone.getText().toString())) {
            orderInfo.applyCardInfo.accountHolderInfo.mobileNo = mEtPhone.getText().toString();
        }
        if (!skipTaxpayer &&StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
            orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber = mEtTaxpayerNo.getText().toString();
        }
        if (StringUtil.isNotEmpty(mEtInvoice.getText().toString())) {
            mEtInvoice.setText(PlateValidator.filterInput(mEtInvoice.getText().toString()));
            orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle = mEtInvoice.getText().toString();
        }
        // Persists the updated order through the model, so a later load or re-entry sees these
        // values.
        ChangeCarMsgModel.saveOrderInfo(this);
    }

    private void showSheet(final int sheetType) {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(getSheetItems(sheetType));
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item array is rebuilt when the click happens, and the chosen position
                // indexes into it. The presenter receives that item's text with the sheet code.
                presenter.selectSheetItem(getSheetItems(sheetType)[position], sheetType);
            }
        });
        actionSheet.showMenu();
    }

    @Override
    public void showHelpView() {
        // Shows the help overlay anchored at the holder type label.
        PopupUtil.create(app, R.layout.shade_apply_card_user).showAtLocation(mTvType, Gravity.LEFT, 0, 0);
    }

    // 1003: 开户人类型, 1004: 身份证反面, 1005: 身份证正面
    private String[] getSheetItems(int sheetType) {
        // Unknown codes return null. For the photo codes, the list depends on whether that side
        // already has an uploaded URL.
        String[] sheetItems = null;
        switch (sheetType) {
            case 1003:
                sheetItems = PhotoSheetItems.USER_TYPE_ITEMS;
                break;
            case 1004:
                if (StringUtil.isEmpty(identityCardSideB)) {
                    sheetItems = ApplyCardPresenter.NO_PHOTO_ITEMS;
                } else {
                    sheetItems = ApplyCardPresenter.HAS_PHOTO_ITEMS;
                }
                break;
            case 1005:
                if (StringUtil.isEmpty(identityCardSideA)) {
                    sheetItems = ApplyCardPresenter.NO_PHOTO_ITEMS;
                } else {
                    sheetItems = ApplyCardPresenter.HAS_PHOTO_ITEMS;
                }
                break;
        }
        return sheetItems;
    }

    @Override
    public void onActionBarClick(View view, int position) {
        super.onActionBarClick(view, position);
        // Action bar position 5 reloads the order through the presenter.
        if (position == 5) {
            presenter.loadOrder();
        }
    }

    @Override
    public void showSheetResult(String value, int sheetType) {
        switch (sheetType) {
            case 1003:
                // Choosing a holder type also resets the invoice title: "个人" sets it to "个人", and
                // "单位" sets it to the current name text.
                mEtType.setText(value);
                if ("个人".equals(value)) {
                    mEtInvoice.setText(value);
                } else if ("单位".equals(value)) {
                    mEtInvoice.setText("" + mEtUser.getText().toString());
                }
                break;
            case 1004:
                // Both photo sides forward the chosen item text and the side code to the
                // presenter, which starts the capture.
                presenter.takePhoto(this, value, sheetType);
                break;
            case 1005:
                presenter.takePhoto(this, value, sheetType);
                break;
        }
    }

    @Override
    public void showPhoto(Uri uri, int sheetType) {
        switch (sheetType) {
            case 1005:
                // Keeps the URI so onResume can redisplay it. checkNext runs again, although the
                // button depends on the uploaded URLs, not on these URIs.
                photoUriP = uri;
                mPhotoCardP.setImageURI(uri);
                break;
            case 1004:
                photoUriR = uri;
                mPhotoCardR.setImageURI(uri);
                break;
        }
        checkNext(accountHolderType);
    }

    @Override
    public void doCameraCardP() {
        // Registers this activity as the SDK result listener. The capture runs on the calling
        // thread, and results arrive in onIDCardAutoCaptured; exceptions are only printed.
        final DetectionAuthentic detector = DetectionAuthentic.getInstance(getApplicationContext(), this);
        try {
            detector.autenticateToAutoCaptureIdCard(this, 0x10, 0x110);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doCameraCardR() {
        final DetectionAuthentic detector = DetectionAuthentic.getInstance(getApplicationContext(), this);
        // Unlike the front side, this capture is started on a new background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    detector.autenticateToAutoCaptureIdCard(ChangeCarMsgPersonalAccountActivity.this, 0x10, 0x110);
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
    public void showHintDialog(int what, String message) {
        // Result codes: 1 marks the card check passed and submits; 2 shows the failure dialog; 3
        // marks the face check passed and shows the success dialog; 4 shows the recognition
        // failure only when card checking is on; 5 offers the order list. Other codes are ignored.
        switch (what) {
            case 1:
                identityCardCheckPassed = true;
                submitOrder();
                break;
            case 2:
                showWrongDialog();
                break;
            case 3:
                faceCheckPassed = true;
                showRightDialog();
                break;
            case 4://识别失败提醒
                if (ChangeCarMsgModel.getConfigInfo().identityCardCheck) {
                    showRecognFailDialog(message);
                }
                break;
            case 5:
                showViewOrderDialog(message);
                break;
        }
    }

    @Override
    public void getPhotoUrl(String url, int sheetType) {
        switch (sheetType) {
            case 1003:
                break;
            case 1004:
                identityCardSideB = url;
                break;
            case 1005:
                // A new front image clears identityRecognized, so a fresh recognition must succeed
                // before checkIdentity can be sent. Recognition is requested only when it is
                // enabled in the config.
                identityCardSideA = url;
                identityRecognized = false;
                if (ChangeCarMsgModel.getConfigInfo().identityCardRecognition) {
                    presenter.recognizeIdentity(orderInfo.orderNo, identityCardSideA);
                }
                break;
        }
        checkNext(accountHolderType);
    }

    @Override
    public void showRecognResilt(String name, String id, String transactionId) {
        // Keeps the transactionId that later checkIdentity calls need, then lets the user confirm
        // the recognised name and ID.
        this.transactionId = transactionId;
        identityRecognized = true;
        showRecognResultDialog(name, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera and gallery results to the presenter, which later calls back showPhoto
        // and getPhotoUrl.
        presenter.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The message from showHintDialog case 4 arrives here as the image URL. Retrying recognition
     * resends that same URL; retaking starts a new front capture with code 1005.
     */
    private void showRecognFailDialog(final String url) {
        final AlertDialog faileDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
        tvCode.setText("识别失败！");

        Button btn_c = (Button) view.findViewById(R.id.button_c);
        btn_c.setText("重新拍照");
        btn_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faileDialog.dismiss();
                presenter.takePhoto(ChangeCarMsgPersonalAccountActivity.this, "重新拍摄", 1005);
            }
        });

        Button btn_p = (Button) view.findViewById(R.id.button_p);
        btn_p.setText("重新识别");
        btn_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faileDialog.dismiss();
                presenter.recognizeIdentity(orderInfo.orderNo, url);
            }
        });
        faileDialog.setView(view);
        faileDialog.setCanceledOnTouchOutside(false);
        faileDialog.show();
    }

    private void showViewOrderDialog(String content) {
        final AlertDialog faileDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("提示信息");

        TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
        tvCode.setText(content);

        Button btn_c = (Button) view.findViewById(R.id.button_c);
        btn_c.setText("关闭");
        btn_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faileDialog.dismiss();
            }
        });

        Button btn_p = (Button) view.findViewById(R.id.button_p);
        btn_p.setText("查看订单");
        btn_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faileDialog.dismiss();
                // Opens the order list through MainActivity.orderListIntent with argument 0.
                launch(MainActivity.orderListIntent(ChangeCarMsgPersonalAccountActivity.this, 0));
            }
        });
        faileDialog.setView(view);
        faileDialog.setCanceledOnTouchOutside(false);
        faileDialog.show();
    }


    private void showRecognResultDialog(final String name, final String id) {
        final AlertDialog resultDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
        tvCode.setText("姓名：" + name + "\n身份号码：" + id);

        Button btn_c = (Button) view.findViewById(R.id.button_c);
        btn_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });

        Button btn_p = (Button) view.findViewById(R.id.button_p);
        btn_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                // Confirming copies the name into the name field only for holder type 0, but
                // always into contact, and copies the ID. These setText calls fire the watcher and
                // update the next button.
                if(accountHolderType == 0){
                    mEtUser.setText(name);
                }
                mEtContact.setText(name);
                mEtId.setText(id);
            }
        });
        resultDialog.setView(view);
        // The dialog cannot be dismissed by back or an outside touch, so one of its two buttons
        // must be pressed.
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
    }

    private void showRightDialog() {
        if (rightDialog == null) {
            rightDialog = new AlertDialog.Builder(this).create();
            View rightView = LayoutInflater.from(this).inflate(R.layout.view_alert_right, null);
            Button bt_right = (Button) rightView.findViewById(R.id.buttom);
            bt_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming the passed face check goes straight on to submitOrder.
                    rightDialog.dismiss();
                    submitOrder();
                }
            });
            rightDialog.setView(rightView);
            rightDialog.setCancelable(false);
            rightDialog.setCanceledOnTouchOutside(false);
        }
        rightDialog.show();
    }

    private void showWrongDialog() {
        if (wrongDialog == null) {
            wrongDialog = new AlertDialog.Builder(this).create();
            View wrongView = LayoutInflater.from(this).inflate(R.layout.view_alert_wrong, null);
            Button bt_cancel = (Button) wrongView.findViewById(R.id.button_cancel);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrongDialog.dismiss();
                }
            });

            Button bt_reviw = (Button) wrongView.findViewById(R.id.button_review);
            bt_reviw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrongDialog.dismiss();
                    // The retry button closes the dialog and calls doCameraFace.
                    doCameraFace();
                }
            });

            wrongDialog.setView(wrongView);
            wrongDialog.setCancelable(false);
            wrongDialog.setCanceledOnTouchOutside(false);
        }
        wrongDialog.show();
    }

    class CheckNextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Only afterTextChanged acts, so checkNext sees the final text of each edit.
            checkNext(accountHolderType);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * setBackground needs API 16, hence the annotation; the drawable is reapplied on every call.
     */
    @TargetApi(16)
    public void checkNext(int accountHolderType) {
        if (accountHolderType == 0) {
            if (StringUtil.isNotEmpty(mEtUser.getText().toString()) &&
                    StringUtil.isNotEmpty(mEtId.getText().toString()) &&
                    StringUtil.isNotEmpty(identityCardSideA) &&
                    StringUtil.isNotEmpty(identityCardSideB)) {

                // The personal test reads the holder type saved in the order, not the type field,
                // and the order's type changes only in saveInputToOrder. Example: holder type 1,
                // all fields filled, enterprise type, skipTaxpayer false and an empty taxpayer
                // number leaves next disabled.
                if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
                    mNext.setEnabled(true);
                } else {
                    if (skipTaxpayer) {
                        mNext.setEnabled(true);
                    } else {
                        if (StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
                            mNext.setEnabled(true);
                        } else {
                            mNext.setEnabled(false);
                        }
                    }
                }
            } else {
                mNext.setEnabled(false);
            }
        } else if (accountHolderType == 1) {
            // Holder type 1 additionally requires contact, address, phone and invoice title on top
            // of the name, ID and both photo URLs that type 0 needs.
            if (StringUtil.isNotEmpty(mEtUser.getText().toString()) &&
                    StringUtil.isNotEmpty(mEtContact.getText().toString()) &&
                    StringUtil.isNotEmpty(mEtId.getText().toString()) &&
                    StringUtil.isNotEmpty(mEtAddress.getText().toString()) &&
                    StringUtil.isNotEmpty(mEtPhone.getText().toString()) &&
                    StringUtil.isNotEmpty(mEtInvoice.getText().toString()) &&
                    StringUtil.isNotEmpty(identityCardSideA) &&
                    StringUtil.isNotEmpty(identityCardSideB)) {

                if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
                    mNext.setEnabled(true);
                } else {
                    if (skipTaxpayer) {
                        mNext.setEnabled(true);
                    } else {
                        if (StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
                            mNext.setEnabled(true);
                        } else {
                            mNext.setEnabled(false);
                        }
                    }
                }
            } else {
                mNext.setEnabled(false);
            }
        } else {
            mNext.setEnabled(false);
        }
        mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
    }

    @Override
    public void onIDCardAutoCaptured(byte[] bytes) {
        // A null capture is ignored; otherwise the image bytes go to the presenter for
        // recognition.
        if (bytes != null) {
            presenter.recognizeIdCard(bytes);
        }
    }

    @Override
    public void onFaceImageCaptured(byte[] bytes) {
        // A missing face image shows the failure dialog; otherwise the presenter compares the face
        // using the contact and ID fields.
        if (bytes == null) {
            showWrongDialog();
        } else {
            presenter.checkFaceMatch(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), "3");
        }
    }

    @Override
    public void onIDCardImageCaptured(byte[] bytes, DetectedRect detectedRect) {

    }

    @Override
    public void onSDKUsingFail(String s, String s1) {
        // The failure dialog appears only when isInvalid(s1) holds. Other SDK failures show the message s.
        if (StringUtil.isInvalid(s1)) {
            showWrongDialog();
        }else{
            ToastUtil.show(this, s);
        }
    }

    /**
     * Returns false only for the text "个人". "单位", empty text and any other text all return true.
     */
    public boolean getAccountHolderType() {
        boolean accountHolderType = true;
        String type = mEtType.getText().toString();
        if (StringUtil.isNotEmpty(type)) {
            if ("个人".equals(type)) {
                accountHolderType = false;
            } else if ("单位".equals(type)) {
                accountHolderType = true;
            }
        }
        return accountHolderType;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the images that onStop cleared. A photo restored in initScreenData reappears as
        // the fixed resource URI.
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
        // Clears both image views when the screen is no longer visible. The URIs kept in the
        // fields let onResume show them again.
        mPhotoCardP.setImageURI((Uri) null);
        mPhotoCardR.setImageURI((Uri) null);
    }

    /**
     * Builds an intent for the submit success screen class, not for this activity.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, VolvoSubmitSuccessActivity.class);
    }

    /**
     * True only when contact and ID still equal the baseline values and the card check has passed.
     * Example: baseline contact "A" edited to "B" gives false, so the next press checks again.
     */
    private boolean isIdentityMatched() {
        return StringUtil.isEqual(linkMan, mEtContact.getText().toString())
                && StringUtil.isEqual(identityNo, mEtId.getText().toString()) && identityCardCheckPassed;
    }

    /**
     * Compares the inputs with the contact and ID saved in the order and stores the result in
     * dataMatched. submitOrder calls this before the order is overwritten.
     */
    private boolean checkIdentityMatch() {
        dataMatched = StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.linkMan, mEtContact.getText().toString())
                && StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo, mEtId.getText().toString());
        return dataMatched;
    }
}
