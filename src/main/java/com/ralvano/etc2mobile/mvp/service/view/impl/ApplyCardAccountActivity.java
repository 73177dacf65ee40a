/*
 * Collects and checks the account holder's details for a card application order: a personal holder
 * when accountHolderType is 0, an enterprise contact when it is 1. initViews fills the form from
 * the order object held by OrderInfoCache. Text watchers and photo callbacks then re-run
 * checkNext, which enables the Next button. On Next, onClick validates the input and may start an
 * identity-card check through the presenter, whose result returns through showHintDialog.
 * goNextStep then writes the form into the cached order and sends it to a binding screen, a web
 * flow, face liveness, the union-pay approval or submitOrder. Verification results come back
 * through onActivityResult and the SDK callbacks, which set faceCheckStatus or unionPayCheckStatus
 * before submitOrder saves them and submits.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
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
import com.ralvano.etc2mobile.common.ApiConstants;
import com.ralvano.etc2mobile.app.CurrentUser;
import app.session.AppSession;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import app.net.HttpClient2;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.UnionPayApproveRegisterBean;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.tjapplycard.presenter.ApplyCardPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.PhotoSheetItems;
import com.ralvano.etc2mobile.mvp.tjapplycard.presenter.impl.ApplyCardPresenterImpl;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyHuaXiaCardWebViewActivity;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoSubmitSuccessActivity;
import com.ralvano.etc2mobile.util.PlateValidator;
import app.util.DebugLog;
import com.ralvano.etc2mobile.util.PermissionUtil;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.OrderCacheUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.util.TaxCodeUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.view.activity.mine.UnionPayApproveWebViewActivity;
import com.ralvano.etc2mobile.view.activity.mine.UserAgreementWebViewActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.example.asus.detectionandalign.FaceConfig;
import com.example.asus.detectionandalign.callback.FaceDetectionCallback;
import com.example.asus.detectionandalign.FaceDetector;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gzt.faceid5sdk.DetectionAuthentic;
import com.gzt.faceid5sdk.listener.ResultListener;
import com.oliveapp.libimagecapture.datatype.DetectedRect;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 开户人
 */
@SuppressLint("NonConstantResourceId")
public class ApplyCardAccountActivity extends BaseMvpActivity<ApplyCardPresenter> implements ApplyCardView, FaceDetectionCallback, ResultListener {
    /**
     * Extra key read from the approval web view's result intent; onActivityResult treats the value
     * "1" as approved and then submits.
     */
    public static final String restultCodeUnionPayApproveKey = "restultCodeUnionPayApproveKey";
    private String accountHolderName;
    /**
     * Read from preferences in initViews; it is only used to choose between branches that enable
     * the name field.
     */
    private int carType;
    /**
     * Intent extra that, together with cardTypeNew, decides which agreement is shown and which
     * screen goNextStep opens (card types 2 and 3 are diverted only when this is false).
     */
    private boolean isBjCardRep;
    /**
     * Intent extra; when true, the union-pay agreement is shown and goNextStep opens the bind-card
     * screen whatever the card type.
     */
    private boolean isBjBank;
    /**
     * Read from preferences with default "0" each time Next is tapped; when the taxpayer row is
     * hidden, only the value "1" turns on the identity-card check.
     */
    private String flagName;
    /**
     * True only for card types "2" and "3". When true, the taxpayer number is not prefilled,
     * validated, saved or required by checkNext.
     */
    private boolean taxpayerNoHidden;
    @BindView(R.id.group_accept_LinearLayout)
    LinearLayout group_accept_LinearLayout;
    private Intent agreementIntent;
    @BindView(R.id.group_accept_union_pay_LinearLayout)
    LinearLayout group_accept_union_pay_LinearLayout;
    @BindView(R.id.item_gray_line)
    View item_gray_line;
    @BindView(R.id.item_gray_line_1)
    View item_gray_line_1;
    @BindView(R.id.item_gray_line_2)
    View item_gray_line_2;
    @BindView(R.id.item_gray_line_3)
    View item_gray_line_3;
    @BindView(R.id.iv_accept)
    ImageView iv_accept;
    @BindView(R.id.iv_accept_union_pay)
    ImageView iv_accept_union_pay;
    @BindView(R.id.layout_user_contact)
    LinearLayout layout_user_contact;
    @BindView(R.id.ll_user_invoice)
    LinearLayout ll_user_invoice;
    @BindView(R.id.content_view)
    ViewGroup mContentView;
    @BindView(R.id.et_user_address)
    EditText mEtAddress;
    @BindView(R.id.et_user_contact)
    EditText mEtContact;
    @BindView(R.id.et_user_idcode)
    EditText mEtId;
    @BindView(R.id.et_user_invoice)
    EditText mEtInvoice;
    @BindView(R.id.et_user_phone)
    EditText mEtPhone;
    @BindView(R.id.et_user_taxpayerNo)
    EditText mEtTaxpayerNo;
    @BindView(R.id.et_user_type)
    EditText mEtType;
    @BindView(R.id.et_user_user)
    EditText mEtUser;
    @BindView(R.id.iv_user_type)
    ImageView mIvType;
    @BindView(R.id.ll_taxpayer_no)
    LinearLayout mLLTexpayerNo;
    @BindView(R.id.layout_user_hint)
    RelativeLayout mLayoutHint;
    @BindView(R.id.layout_user_type)
    LinearLayout mLayoutType;
    @BindView(R.id.next)
    View mNext;
    @BindView(R.id.iv_uploadimage_cardpositive)
    SimpleDraweeView mPhotoCardP;
    @BindView(R.id.iv_uploadimage_cardreverse)
    SimpleDraweeView mPhotoCardR;
    @BindView(R.id.tv_user_type)
    TextView mTvType;
    @BindView(R.id.tv_user_user)
    TextView mTvUser;
    @BindView(R.id.tv_uploadimage_cardnagetive)
    TextView mTv_uploadimage_cardnagetive;
    @BindView(R.id.tv_uploadimage_cardpositive)
    TextView mTv_uploadimage_cardpositive;
    @BindView(R.id.tv_look_group_accept)
    TextView tv_look_group_accept;
    @BindView(R.id.tv_look_group_accept_union_pay)
    TextView tv_look_group_accept_union_pay;
    /**
     * Read from preferences in initViews: 0 selects the personal-holder layout and rules, 1 the
     * enterprise-contact ones; checkNext keeps Next disabled for any other value.
     */
    private int accountHolderType;
    /**
     * Mirrors the selected state of iv_accept and starts true in initViews; Next refuses to
     * continue while it is false.
     */
    private boolean agreeChecked = false;
    /**
     * Mirrors iv_accept_union_pay; it does not block Next but is copied into orderInfo.cardFlag by
     * saveOrderFields.
     */
    private boolean unionPayAgreeChecked = false;
    /**
     * Request code for the union-pay approval web view opened by getUserUnionPay.
     */
    private final int unionPayApproveRequestCode = 1001;
    private BatchApplyCardOrderInfo orderInfo;
    /**
     * Set when the presenter returns a recognition result and cleared whenever a new front photo
     * URL arrives; the identity-card check only runs while it is true and transactionId is
     * non-empty.
     */
    private boolean identityRecognized;
    /**
     * Request code for the verification-mode screen; its outcome is recognised by
     * faceCheckResultCode or unionPayResultCode, not by this code.
     */
    private final int verificationRequestCode = 1002;
    /**
     * Result codes (not request codes) that onActivityResult matches for any request other than
     * the approval one: 10001 means a face result and 10002 a union-pay result.
     */
    private final int faceCheckResultCode = 10001;
    private final int unionPayResultCode = 10002;
    private CustomIconDialog customDialog;

    /**
     * Kept so onResume can show the previews again after onStop clears both image views.
     */
    private Uri cardPositiveUri;
    private Uri cardReverseUri;
    private AlertDialog faceHintDialog;
    private AlertDialog successDialog;
    private AlertDialog failDialog;
    private CheckNextWatcher checkNextWatcher = new CheckNextWatcher();
    /**
     * Uploaded photo URLs for the front (A) and back (B) of the ID card, from the cached order or
     * getPhotoUrl. Both must be non-empty for Next, and each one decides whether its sheet offers
     * take or retake items.
     */
    private String identityPhotoSideA = "";
    private String identityPhotoSideB = "";
    /**
     * Recognition transaction id returned with the recognized front photo and passed to
     * checkIdentityCard; it is written back to the order only when non-empty.
     */
    private String transactionId = "";
    /**
     * Baseline contact name and ID number last loaded or saved; isIdentityVerified compares the
     * current fields against them, so editing either field invalidates an earlier check.
     */
    private String linkMan = "";
    private String identityNo = "";

    /**
     * Verification outcomes. faceCheckStatus and unionPayCheckStatus are always set as a pair, one
     * true and one false, by whichever check succeeded, and saveCheckStatus copies them into the
     * order.
     */
    private boolean identityCardCheckStatus = false;
    private boolean faceCheckStatus = false;
    private boolean unionPayCheckStatus = false;
    private boolean infoUnchanged = false;

    @Override
    protected ApplyCardPresenter createPresenter() {
        return new ApplyCardPresenterImpl();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_account;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBar(this);
        }
        // 活体配置
        livenessDetector.setLivenessParam(0.5f);
        livenessDetector.setReturnType(false);

        initViews();

        mContentView.post(() -> requestData());

    }

    /**
     * The presenter decides whether to show help and calls back showHelpView.
     */
    private void requestData() {
        presenter.showHelp();
    }

    /**
     * Fills the whole form from the cached order, then attaches the watchers. The order of these
     * steps matters: the watchers are added after all prefill setText calls, so prefilling does
     * not call checkNext once per field, and one final checkNext sets the button state.
     */
    private void initViews() {
        iv_accept.setSelected(true);
        agreeChecked = true;
        tv_look_group_accept.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_look_group_accept.getPaint().setAntiAlias(true);

        tv_look_group_accept_union_pay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_look_group_accept_union_pay.getPaint().setAntiAlias(true);
        // The cached order replaces this intent value on the next lines, so every later read uses
        // OrderInfoCache's object.
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
        isBjBank = getIntent().getBooleanExtra("isBJBank", false);
        isBjCardRep = getIntent().getBooleanExtra("isBJCardRep", false);
        orderInfo = OrderInfoCache.getOrderInfo();
        // Card type "2" (not a card replacement), or a bank flow, and card type "3" (not a
        // replacement) show the union-pay agreement pre-ticked and hide the general one; every
        // other case shows the general agreement and leaves the union-pay flag false.
        if (("2".equals(orderInfo.cardTypeNew) && !isBjCardRep) || isBjBank) {
            group_accept_union_pay_LinearLayout.setVisibility(View.VISIBLE);
            group_accept_LinearLayout.setVisibility(View.GONE);
            iv_accept_union_pay.setSelected(true);
            unionPayAgreeChecked = true;
        } else if (("3".equals(orderInfo.cardTypeNew) && !isBjCardRep)) {
            group_accept_union_pay_LinearLayout.setVisibility(View.VISIBLE);
            group_accept_LinearLayout.setVisibility(View.GONE);
            iv_accept_union_pay.setSelected(true);
            unionPayAgreeChecked = true;
        } else {
            group_accept_union_pay_LinearLayout.setVisibility(View.GONE);
            group_accept_LinearLayout.setVisibility(View.VISIBLE);
            iv_accept_union_pay.setSelected(false);
            unionPayAgreeChecked = false;
        }
        if (orderInfo != null) {
            // Restores the verification flags saved earlier, so returning to this screen does not
            // force a check that already passed.
            faceCheckStatus = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus;
            unionPayCheckStatus = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.unionpayCheckStatus;
        }
        accountHolderType = PreferenceUtil.getInt(LeSuTongApplication.getAppContext(), "accountHolderType");
        carType = PreferenceUtil.getInt(LeSuTongApplication.getAppContext(), "carType");
        // Falls back to the first vehicle of the list, which must then contain at least one entry,
        // because later branches read vehicleInfo.vehicleType.
        if (orderInfo.applyCardInfo.vehicleInfo == null) {
            orderInfo.applyCardInfo.vehicleInfo = orderInfo.applyCardInfo.vehicleInfoList.get(0);
        }
        // In the personal layout both photo captions read "开户人". The name comes from the saved
        // holder name, else the first vehicle's licence owner, and the contact row is hidden
        // because the holder is also the contact.
        if (accountHolderType == 0) {// 0开户人
            mTv_uploadimage_cardpositive.setText("开户人");
            mTv_uploadimage_cardpositive.setTextColor(getResources().getColor(R.color.black44));
            mTv_uploadimage_cardnagetive.setText("开户人");
            mTv_uploadimage_cardnagetive.setTextColor(getResources().getColor(R.color.black44));

            accountHolderName = orderInfo.applyCardInfo.accountHolderInfo.name;
            if (StringUtil.isNotEmpty(accountHolderName)) {
                mEtUser.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
            } else {
                mEtUser.setText(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner);
            }

            mLayoutType.setVisibility(View.GONE);
            layout_user_contact.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the invoice row's space in the layout for card
            // types 5, 6 and 10 while hiding it.
            if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
                ll_user_invoice.setVisibility(View.INVISIBLE);
                item_gray_line_2.setVisibility(View.INVISIBLE);
                item_gray_line_3.setVisibility(View.INVISIBLE);
            } else {
                ll_user_invoice.setVisibility(View.VISIBLE);
                item_gray_line_2.setVisibility(View.VISIBLE);
                item_gray_line_3.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle)) {
                mEtInvoice.setText(orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle);
            } else {
                // A personal holder without a saved title gets the fixed title "个人", the same
                // value showSheetResult puts in when the personal type is picked.
                mEtInvoice.setText("个人");
            }


            item_gray_line.setVisibility(View.GONE);
            item_gray_line_1.setVisibility(View.GONE);
            mLayoutHint.setVisibility(View.GONE);
            if (carType == 0 && ("1".equals(orderInfo.cardTypeNew))) {
                mEtUser.setEnabled(true);
            } else if (carType == 0 && ("2".equals(orderInfo.cardTypeNew))) {
                mEtUser.setEnabled(true);
            } else {
                mEtUser.setEnabled(true);
            }
            checkNext(accountHolderType);
        } else {
            // In the enterprise layout the captions name the enterprise contact and the contact
            // row is shown; only card type "6" hides the invoice row here.
            mTv_uploadimage_cardpositive.setText("企业联系人");
            mTv_uploadimage_cardnagetive.setText("企业联系人");
            mLayoutType.setVisibility(View.GONE);

            accountHolderName = orderInfo.applyCardInfo.accountHolderInfo.name;
            if (StringUtil.isNotEmpty(accountHolderName)) {
                mEtUser.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
            } else {
                mEtUser.setText(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner);
            }
            if (carType == 0) {
                mEtUser.setEnabled(true);
            } else {
                mEtUser.setEnabled(true);
            }
            layout_user_contact.setVisibility(View.VISIBLE);
            if ("6".equals(orderInfo.cardTypeNew)) {
                ll_user_invoice.setVisibility(View.INVISIBLE);
                item_gray_line_2.setVisibility(View.INVISIBLE);
                item_gray_line_3.setVisibility(View.INVISIBLE);
            } else {
                ll_user_invoice.setVisibility(View.VISIBLE);
                item_gray_line_2.setVisibility(View.VISIBLE);
                item_gray_line_3.setVisibility(View.VISIBLE);
            }
            // An enterprise invoice title defaults to the saved title, else the holder name.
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


        // Card types "2" and "3" never show the taxpayer row. Otherwise it is shown only for an
        // enterprise holder, and taxpayerNoHidden stays false in both of those cases.
        if ("2".equals(orderInfo.cardTypeNew) || "3".equals(orderInfo.cardTypeNew)) {
            mLLTexpayerNo.setVisibility(View.GONE);
            taxpayerNoHidden = true;
        } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE == orderInfo.applyCardInfo.accountHolderInfo.type) {//企业
            mLLTexpayerNo.setVisibility(View.VISIBLE);
            taxpayerNoHidden = false;
        } else {
            mLLTexpayerNo.setVisibility(View.GONE);
            taxpayerNoHidden = false;
        }

        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.gbossInfo.transactionId)) {
            transactionId = orderInfo.applyCardInfo.gbossInfo.transactionId;
        }
        // Restores recognition and identity-check results so a verified identity survives leaving
        // and re-entering the screen.
        identityRecognized = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus;
        identityCardCheckStatus = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus;
        faceCheckStatus = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus;
        unionPayCheckStatus = orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.unionpayCheckStatus;

        // When a front photo URL is already stored, the preview shows a fixed app resource URI
        // instead of loading the stored URL; the back side below does the same.
        identityPhotoSideA = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA;
        if (StringUtil.isNotEmpty(identityPhotoSideA)) {
            cardPositiveUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoCardP.setImageURI(cardPositiveUri);
        }
        identityPhotoSideB = orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB;
        if (StringUtil.isNotEmpty(identityPhotoSideB)) {
            cardReverseUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoCardR.setImageURI(cardReverseUri);
        }
        // For a passenger car the type row cannot be tapped and the type text follows the licence
        // owner type. For a truck the row stays tappable and the type text follows the holder
        // type. An owner type that is neither personal nor enterprise leaves the type text empty.
        if (orderInfo.applyCardInfo.vehicleInfo.vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
            mLayoutType.setClickable(false);
            mIvType.setVisibility(View.GONE);
            mEtUser.setEnabled(true);
            mTvUser.setTextColor(getResources().getColor(R.color.black44));
            mTvType.setTextColor(getResources().getColor(R.color.black44));

            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.name)) {
                mEtUser.setText(orderInfo.applyCardInfo.accountHolderInfo.name);
            } else {
                mEtUser.setText(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner);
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

        // Loading these also sets the linkMan and identityNo baselines that isIdentityVerified
        // compares against.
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

        // The phone defaults to the saved holder number, else the logged-in account's mobile when
        // a session account exists.
        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.mobileNo)) {
            mEtPhone.setText(orderInfo.applyCardInfo.accountHolderInfo.mobileNo);
        } else if (AppSession.accountInfo != null) {
            if (StringUtil.isNotEmpty(AppSession.accountInfo.mobile)) {
                mEtPhone.setText(AppSession.accountInfo.mobile);
            }
        }

        if (!taxpayerNoHidden) {
            if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber)) {
                mEtTaxpayerNo.setText(orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber);
            }
        }

        mEtUser.addTextChangedListener(checkNextWatcher);
        mEtType.addTextChangedListener(checkNextWatcher);
        mEtContact.addTextChangedListener(checkNextWatcher);
        mEtId.addTextChangedListener(checkNextWatcher);
        mEtAddress.addTextChangedListener(checkNextWatcher);
        mEtPhone.addTextChangedListener(checkNextWatcher);
        mEtInvoice.addTextChangedListener(checkNextWatcher);
        mEtTaxpayerNo.addTextChangedListener(checkNextWatcher);
        checkNext(accountHolderType);


    }


    @OnClick({R.id.next, R.id.layout_user_type, R.id.rlayout_uploadimage_cardreverse, R.id.rlayout_uploadimage_cardpositive, R.id.iv_accept, R.id.tv_look_group_accept, R.id.iv_accept_union_pay, R.id.tv_look_group_accept_union_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_user_type:
                showSelectSheet(1003);
                break;
            case R.id.iv_accept:
                // Toggles the selection and copies the new state into agreeChecked, which is what
                // the Next handler reads.
                if (iv_accept.isSelected()) {
                    iv_accept.setSelected(false);

                    agreeChecked = iv_accept.isSelected();
                } else {
                    iv_accept.setSelected(true);
                    agreeChecked = iv_accept.isSelected();
                }
                break;
            case R.id.iv_accept_union_pay://银联协议
                if (iv_accept_union_pay.isSelected()) {
                    iv_accept_union_pay.setSelected(false);

                    unionPayAgreeChecked = iv_accept_union_pay.isSelected();
                } else {
                    iv_accept_union_pay.setSelected(true);
                    unionPayAgreeChecked = iv_accept_union_pay.isSelected();
                }
                break;
            case R.id.tv_look_group_accept://查看相关协议
                agreementIntent = new Intent(this, UserAgreementWebViewActivity.class);
                // Chooses the agreement page by card type: "5" gives "1"; "1" gives "2" for a
                // passenger car and "3" otherwise; every other type gives "2".
                if ("5".equals(orderInfo.cardTypeNew)) {
                    agreementIntent.putExtra("agreeMentUrlType", "1");
                    startActivity(agreementIntent);
                } else if ("1".equals(orderInfo.cardTypeNew)) {
                    if (orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR) {
                        agreementIntent.putExtra("agreeMentUrlType", "2");
                        startActivity(agreementIntent);
                    } else {
                        agreementIntent.putExtra("agreeMentUrlType", "3");
                        startActivity(agreementIntent);
                    }
                } else if ("10".equals(orderInfo.cardTypeNew)) {
                    agreementIntent.putExtra("agreeMentUrlType", "2");
                    startActivity(agreementIntent);
                } else {
                    agreementIntent.putExtra("agreeMentUrlType", "2");
                    startActivity(agreementIntent);
                }
                break;
            case R.id.tv_look_group_accept_union_pay://查看相关协议
                agreementIntent = new Intent(this, UserAgreementWebViewActivity.class);
                agreementIntent.putExtra("agreeMentUrlType", "4");
                startActivity(agreementIntent);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                showSelectSheet(1004);
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                showSelectSheet(1005);
                break;
            case R.id.next:
                // Order of checks on Next: agreement ticked, then the type-5 owner match, then ID,
                // mobile and contact rules, then the taxpayer code, then the optional
                // identity-card check. Each failure shows a message and stops.
                if (!agreeChecked) {
                    showMessage("请先阅读并同意协议");
                } else {
                    // For card type "5" the trimmed name must equal the first vehicle's licence
                    // owner exactly; the owner string is compared as stored, without trimming.
                    if (orderInfo.cardTypeNew.equals("5")) {//开户人须与行驶证车主一致
                        if (!(orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner.equals(mEtUser.getText().toString().trim()))) {
                            Toast.makeText(ApplyCardAccountActivity.this, "请核实开户人信息与行驶证是否一致！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    flagName = PreferenceUtil.getString(this, "flagName", "0");
                    // Passes when the ID and mobile are valid and, if the type text is "个人", the
                    // contact text equals the name text; an enterprise type skips the contact
                    // comparison.
                    if (PlateValidator.isIdCard(mEtId.getText().toString()) &&
                            PlateValidator.isMobileNo(mEtPhone.getText().toString()) &&
                            (!"个人".equals(mEtType.getText().toString()) || (mEtContact.getText().toString().equals(mEtUser.getText().toString())))) {


                        if (taxpayerNoHidden) {
                            if ("1".equals(flagName)) {
                                //开启身份证核验且信息未核验时,需要做身份证校验
                                if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
                                    if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {
                                        presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
                                    } else {
                                        ToastUtil.showToast(this, "身份证未识别成功，请重新识别！");
                                    }
                                } else {
                                    goNextStep();
                                }
                            } else {
                                goNextStep();
                            }

                        } else {
                            // TaxCodeUtil.validate returns an empty string for a valid code and an
                            // error message otherwise; that message is shown as it is on failure.
                            if (taxpayerNoHidden || "".equals(TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()))) {
                                if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
                                    if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {

                                        presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
                                    } else {
                                        ToastUtil.showToast(this, "身份证未识别成功，请重新识别！");
                                    }
                                } else {
                                    goNextStep();
                                }
                            } else {
                                ToastUtil.showToast(this, TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()));
                            }
                        }


                    } else {
                        // Reached when the ID or mobile is invalid, in which case the first
                        // failing one is reported, or when both are valid but a personal contact
                        // differs from the name; in that last case the same taxpayer and
                        // identity-check flow below runs.
                        if (!PlateValidator.isIdCard(mEtId.getText().toString())) {
                            ToastUtil.showToast(this, "身份证号码填写有误，请重新填写！");
                        } else if (!PlateValidator.isMobileNo(mEtPhone.getText().toString())) {
                            ToastUtil.showToast(this, "手机号码填写有误，请重新填写！");
                        } else {
                            if (taxpayerNoHidden || "".equals(TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()))) {
                                if (taxpayerNoHidden) {
                                    if ("1".equals(flagName)) {
                                        //开启身份证核验且信息未核验时,需要做身份证校验
                                        if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
                                            if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {

                                                presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
                                            } else {
                                                ToastUtil.showToast(this, "身份证未识别成功，请重新识别！");

                                            }
                                        } else {
                                            goNextStep();
                                        }
                                    } else {
                                        goNextStep();
                                    }
                                } else {
                                    //开启身份证核验且信息未核验时,需要做身份证校验
                                    if (OrderInfoCache.getConfigInfo().identityCardCheck && !isIdentityVerified()) {
                                        if (identityRecognized && StringUtil.isNotEmpty(transactionId)) {

                                            presenter.checkIdentityCard(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), transactionId);
                                        } else {
                                            ToastUtil.showToast(this, "身份证未识别成功，请重新识别！");
                                        }
                                    } else {
                                        goNextStep();
                                    }
                                }
                            } else {
                                ToastUtil.showToast(this, TaxCodeUtil.validate(mEtTaxpayerNo.getText().toString()));
                            }
                        }

                    }
                }


                break;
        }
    }

    /**
     * Copies the face and union-pay results into the cached order and persists it, so the
     * submitted order carries whichever verification succeeded.
     */
    private void saveCheckStatus() {
        infoUnchanged = true;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = faceCheckStatus;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.unionpayCheckStatus = unionPayCheckStatus;
        OrderInfoCache.saveOrderInfo(this);
    }

    /**
     * Persists the check results first, then submits card types 5, 6 and 10 through the cache
     * helper and every other type through the presenter.
     */
    private void submitOrder() {
        saveCheckStatus();
        if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
            submitVolvoOrder();
        } else {
            presenter.submitOrder();
        }
    }

    private void submitVolvoOrder() {
        showLoading();
        // On errorCode 0 it opens the success screen and clears the cached boolean under
        // OrderCacheUtil.getKey(); a non-zero code shows the server's message, and a transport
        // failure shows a generic retry message.
        OrderInfoCache.submitApplyCardOrderForVolvo(this, orderInfo, new JsonResponseHandler<BatchApplyCardOrderInfo>(BatchApplyCardOrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                hideLoading();
                showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, BatchApplyCardOrderInfo response) {
                hideLoading();
                if (errorInfo.errorCode == 0) {
                    if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
                        startActivity(new Intent(ApplyCardAccountActivity.this, VolvoSubmitSuccessActivity.class));
                    } else {
                        ApplyCardAccountActivity.this.startActivity(MainActivity.orderListIntent(ApplyCardAccountActivity.this, (orderInfo.orderType != OrderType.APPLY_CARD && orderInfo.orderType != OrderType.BATCH_APPLY_CARD) ? 1 : 0));
                    }
                    OrderCacheUtil.putBoolean(OrderCacheUtil.getKey(), false);
                } else {
                    ApplyCardAccountActivity.this.showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    /**
     * checkInfoUnchanged must run before saveOrderFields, because it compares the form against the
     * values cached before this save. The save comes before routing so the next screen reads an
     * up-to-date cached order.
     */
    private void goNextStep() {
        checkInfoUnchanged();
        saveOrderFields();
        // Routing: bind-card screen, then the web view for card type "3", then verification by
        // config. A personal holder with both face and bank checks enabled picks a mode on a
        // separate screen. Face alone needs camera permission and shows the hint dialog, bank
        // alone registers for union-pay approval, and neither submits directly. An enterprise
        // contact only ever gets face or direct submit.
        if (("2".equals(orderInfo.cardTypeNew) && !isBjCardRep) || isBjBank) {
            startActivity(new Intent(this, ApplyCardBindBeijingCardActivity.class));//绑定北京卡号界面
        } else if ("3".equals(orderInfo.cardTypeNew) && !isBjCardRep) {
            Intent huaxuanIntent = new Intent(app, ApplyHuaXiaCardWebViewActivity.class);
            huaxuanIntent.putExtra("orderInfo", orderInfo);
            startActivity(huaxuanIntent);
        } else {
            // Both branches apply the same verification rules; card types 5, 6 and 10 differ only
            // in the submit path chosen later inside submitOrder.
            if ("5".equals(orderInfo.cardTypeNew) || "6".equals(orderInfo.cardTypeNew) || "10".equals(orderInfo.cardTypeNew)) {
                if (accountHolderType == 0) {
                    //人脸和银行卡核验均开启,选择核验方式
                    if (OrderInfoCache.getConfigInfo().faceMobileCheck && OrderInfoCache.getConfigInfo().bankCardCheck) {
                        Intent intent = new Intent(app, ApplyCardVerificationModeActivity.class);
                        intent.putExtra("batchApplyCardOrderInfo", orderInfo);
                        startActivityForResult(intent, verificationRequestCode);
                    } else if (OrderInfoCache.getConfigInfo().faceMobileCheck) {//开启人脸流程,不需要银行卡
                        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                            showFaceHintDialog();
                        } else {
                            ToastUtil.showToast(this, "请打开相机权限后重试！");
                        }
                    } else if (OrderInfoCache.getConfigInfo().bankCardCheck) {//不开启人脸,就是只剩下银行卡
                        getUserUnionPay();//获取银联用户注册信息
                    } else {
                        submitOrder();
                    }
                } else {//企业联系人,校验人脸核对
                    if (OrderInfoCache.getConfigInfo().faceMobileCheck) {
                        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                            showFaceHintDialog();
                        } else {
                            ToastUtil.showToast(this, "请打开相机权限后重试！");
                        }
                    } else {
                        submitOrder();
                    }
                }
            } else {
                if (accountHolderType == 0) {
                    if (OrderInfoCache.getConfigInfo().faceMobileCheck && OrderInfoCache.getConfigInfo().bankCardCheck) {
                        Intent intent = new Intent(app, ApplyCardVerificationModeActivity.class);
                        intent.putExtra("batchApplyCardOrderInfo", orderInfo);
                        startActivityForResult(intent, verificationRequestCode);
                    } else if (OrderInfoCache.getConfigInfo().faceMobileCheck) {
                        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                            showFaceHintDialog();
                        } else {
                            ToastUtil.showToast(this, "请打开相机权限后重试！");
                        }
                    } else if (OrderInfoCache.getConfigInfo().bankCardCheck) {
                        getUserUnionPay();//获取银联用户注册信息
                    } else {
                        submitOrder();
                    }
                } else {
                    if (OrderInfoCache.getConfigInfo().faceMobileCheck) {
                        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
                            showFaceHintDialog();
                        } else {
                            ToastUtil.showToast(this, "请打开相机权限后重试！");
                        }
                    } else {
                        submitOrder();
                    }
                }
            }

        }
    }

    /**
     * Writes every form value and switch state into the cached order and persists it. Empty fields
     * generally leave the cached value untouched, but the name line below writes the name text
     * even when it is empty.
     */
    private void saveOrderFields() {
        if (StringUtil.isNotEmpty(transactionId)) {
            orderInfo.applyCardInfo.gbossInfo.transactionId = (transactionId);
        }


        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = identityRecognized;
        orderInfo.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = identityCardCheckStatus;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardRecognitioinSwitchStatus = OrderInfoCache.getConfigInfo().identityCardRecognition;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.identitycardCheckSwitchStatus = OrderInfoCache.getConfigInfo().identityCardCheck;
        orderInfo.applyCardInfo.gbossInfo.gbossSwitchStatus.faceMobileCheckSwitchStatus = OrderInfoCache.getConfigInfo().faceMobileCheck;

        if (StringUtil.isNotEmpty(identityPhotoSideA)) {
            orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA = (identityPhotoSideA);
        }
        if (StringUtil.isNotEmpty(identityPhotoSideB)) {
            orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB = (identityPhotoSideB);
        }
        if (StringUtil.isNotEmpty(mEtUser.getText().toString())) {
            orderInfo.applyCardInfo.accountHolderInfo.name = (mEtUser.getText().toString());
        }
        String type = mEtType.getText().toString();
        if (StringUtil.isNotEmpty(type)) {
            if ("个人".equals(type)) {
                orderInfo.applyCardInfo.accountHolderInfo.type = (AccountHolderInfo.AccountHolderType.PERSONAL);
            } else if ("单位".equals(type)) {
                orderInfo.applyCardInfo.accountHolderInfo.type = (AccountHolderInfo.AccountHolderType.ENTERPRISE);
            }
        }

        // The contact saved is the name for a personal holder and the contact field for an
        // enterprise one, and linkMan moves with it; for a personal holder this can make
        // isIdentityVerified differ from before.
        if (accountHolderType == 0) { //开户人 联系人一致
            if (StringUtil.isNotEmpty(mEtUser.getText().toString())) {
                linkMan = mEtUser.getText().toString();
                orderInfo.applyCardInfo.accountHolderInfo.linkMan = (mEtUser.getText().toString());
            }

        }
        if (accountHolderType == 1) {
            if (StringUtil.isNotEmpty(mEtContact.getText().toString())) {
                linkMan = mEtContact.getText().toString();
                orderInfo.applyCardInfo.accountHolderInfo.linkMan = (mEtContact.getText().toString());
            }
        }
        orderInfo.applyCardInfo.accountHolderInfo.name = mEtUser.getText().toString();

        if (StringUtil.isNotEmpty(mEtId.getText().toString())) {
            identityNo = mEtId.getText().toString();
            orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo = (mEtId.getText().toString());
        }
        if (StringUtil.isNotEmpty(mEtAddress.getText().toString())) {
            // The filtered address and invoice title are written back into their fields, so the
            // screen shows exactly what was stored; each setText also fires the watcher and
            // re-runs checkNext.
            mEtAddress.setText(PlateValidator.filterInput(mEtAddress.getText().toString()));
            orderInfo.applyCardInfo.accountHolderInfo.linkAddress = (mEtAddress.getText().toString());
        }

        if (StringUtil.isNotEmpty(mEtPhone.getText().toString())) {
            orderInfo.applyCardInfo.accountHolderInfo.mobileNo = (mEtPhone.getText().toString());
        }
        if (!taxpayerNoHidden) {
            if (StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString())) {
                orderInfo.applyCardInfo.accountHolderInfo.taxpayerNumber = (mEtTaxpayerNo.getText().toString());
            }
        }
        if (StringUtil.isNotEmpty(mEtInvoice.getText().toString())) {
            mEtInvoice.setText(PlateValidator.filterInput(mEtInvoice.getText().toString()));
            orderInfo.applyCardInfo.accountHolderInfo.invoiceTitle = (mEtInvoice.getText().toString());
        }
        orderInfo.cardFlag = unionPayAgreeChecked;//银联签约须知Flag
        OrderInfoCache.saveOrderInfo(this);
    }

    /**
     * The click listener works out the tapped item from the position by calling getSheetItems
     * again with the same request code, so the label it maps to comes from the array that item was
     * taken from.
     */
    private void showSelectSheet(final int requestCode) {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(getSheetItems(requestCode));
        actionSheet.setItemClickListener(position -> onSheetItemSelected(requestCode, position));
        actionSheet.showMenu();
    }

    private void onSheetItemSelected(int requestCode, int selectedIndex) {
        String task = getSheetItems(requestCode)[selectedIndex];
        presenter.onSheetItemClick(task, requestCode);
    }

    /**
     * Returns null for codes other than 1003 to 1005; callers only pass those three. A photo side
     * that already has a URL gets the retake items.
     */
    private String[] getSheetItems(int requestCode) {
        switch (requestCode) {
            case 1003:
                return PhotoSheetItems.ACCOUNT_TYPE_ITEMS;
            case 1004:
                if (StringUtil.isEmpty(identityPhotoSideB)) {
                    return ApplyCardPresenter.TAKE_PHOTO_ITEMS;
                } else {
                    return ApplyCardPresenter.RETAKE_PHOTO_ITEMS;
                }
            case 1005:
                if (StringUtil.isEmpty(identityPhotoSideA)) {
                    return ApplyCardPresenter.TAKE_PHOTO_ITEMS;
                } else {
                    return ApplyCardPresenter.RETAKE_PHOTO_ITEMS;
                }
        }
        return null;
    }

    @Override
    public void onActionBarClick(View view, int id) {
        super.onActionBarClick(view, id);
        // Action-bar item id 5 reopens the help overlay.
        if (id == 5) {
            presenter.showHelp();
        }
    }

    @Override
    public void showHelpView() {
        // Shows the help overlay anchored to the type label at offset 0,0.
        PopupUtil.createPopup(app, R.layout.shade_apply_card_user).showAtLocation(mTvType, Gravity.LEFT, 0, 0);
    }

    @Override
    public void showSheetResult(String selected, int requestCode) {
        switch (requestCode) {
            // Picking the holder type also resets the invoice title: "个人" copies the type text,
            // "单位" copies the current name.
            case 1003:
                mEtType.setText(selected);
                if ("个人".equals(selected)) {
                    mEtInvoice.setText(selected);
                } else if ("单位".equals(selected)) {
                    mEtInvoice.setText(String.format("%s", mEtUser.getText().toString()));
                }
                break;
            case 1004:
                // Both photo sides go to the presenter with their own request code, which is used
                // again when showPhoto and getPhotoUrl report the result.
                presenter.takePhoto(this, selected, requestCode);
                break;
            case 1005:
                presenter.takePhoto(this, selected, requestCode);
                break;
        }

    }

    @Override
    public void showPhoto(Uri photo_uri, int requestCode) {
        switch (requestCode) {
            case 1004:
                cardReverseUri = photo_uri;
                mPhotoCardR.setImageURI(photo_uri);
                break;
            case 1005://身份证正面
                cardPositiveUri = photo_uri;
                mPhotoCardP.setImageURI(photo_uri);
                break;
        }
        checkNext(accountHolderType);
    }

    @Override
    public void doCameraCardP() {
        DetectionAuthentic ins = DetectionAuthentic.getInstance(getApplicationContext(), this);
        try {
            ins.autenticateToAutoCaptureIdCard(ApplyCardAccountActivity.this, 16, 272);
        } catch (Exception ex) {
            DebugLog.debug(ex.getMessage());
        }
    }

    @Override
    public void doCameraCardR() {
        final DetectionAuthentic ins = DetectionAuthentic.getInstance(getApplicationContext(), this);
        new Thread(() -> {
            try {
                ins.autenticateToAutoCaptureIdCard(ApplyCardAccountActivity.this, 16, 272);
            } catch (Exception ex) {
                DebugLog.debug(ex.getMessage());
            }
        }).start();

    }


    /**
     * Passed unchanged, along with the detector configured in onCreate, to
     * FaceDetector.startDetection in doCameraFace.
     */
    private int faceCheckMin = 3;
    private int faceCheckMax = 7;
    private int faceCheckStep = 3;
    FaceConfig livenessDetector = new FaceConfig();

    /**
     * Starts liveness detection with this activity as context and callback; the face arrives in
     * one of the onFaceImageCaptured overloads and exceptions are only logged.
     */
    public void doCameraFace() {
        // 活体检测
        FaceDetector detector = FaceDetector.getInstance(this, this);
        try {
            detector.startDetection(this, faceCheckMin, faceCheckMax, faceCheckStep, 7, livenessDetector);
        } catch (Exception ex) {
            DebugLog.debug(ex.getMessage());
        }
    }

    @Override
    public void showHintDialog(int requestCode, String message) {
        switch (requestCode) {
            case 1:
                identityCardCheckStatus = true;
                goNextStep();
                break;
            case 2:
                showFailDialog();
                break;
            case 3:
                faceCheckStatus = true;
                unionPayCheckStatus = false;
                showSuccessDialog();
                break;
            case 4:
                if (OrderInfoCache.getConfigInfo().identityCardCheck) {
                    showRecognFailDialog(message);
                }
                break;
            case 5:
                showInfoDialog(message);
                break;
        }
    }

    @Override
    public void getPhotoUrl(String photo_url, int take_type) {
        switch (take_type) {
            case 1004:
                identityPhotoSideB = photo_url;
                break;
            case 1005:
                identityPhotoSideA = photo_url;
                identityRecognized = false;
                if (OrderInfoCache.getConfigInfo().identityCardRecognition) {//身份证识别
                    presenter.recognizeIdCard(orderInfo.orderNo, identityPhotoSideA);
                }
                break;
        }
        checkNext(accountHolderType);
    }

    @Override
    public void showRecognResilt(String name, String id_no, String transactionId) {
        this.transactionId = transactionId;
        identityRecognized = true;
        showConfirmDialog(name, id_no);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The approval request checks only the returned key; any other request is decided by
        // result code. 10001 and 10002 come from the verification-mode screen and set the flag
        // pair, and everything else, such as camera or gallery results, goes to the presenter.
        if (requestCode == unionPayApproveRequestCode) {
            if (null != data) {
                DebugLog.info("====restultCodeUnionPayApproveKey===" + data.getStringExtra(restultCodeUnionPayApproveKey));
                if ("1".equals(data.getStringExtra(restultCodeUnionPayApproveKey))) {
                    faceCheckStatus = false;
                    unionPayCheckStatus = true;
                    submitOrder();
                }
            }
        } else {
            if (resultCode == faceCheckResultCode) {
                if (null != data) {
                    boolean resultFaceMobileCheckCheckStatus = data.getBooleanExtra("faceMobileCheckCheckStatus", false);
                    if (resultFaceMobileCheckCheckStatus) {
                        faceCheckStatus = true;
                        unionPayCheckStatus = false;
                        showSuccessDialog();
                    }
                }
            } else if (resultCode == unionPayResultCode) {
                if (null != data) {
                    boolean resultUnionPayCheckCheckStatus = data.getBooleanExtra("unionPayCheckCheckStatus", false);
                    if (resultUnionPayCheckCheckStatus) {
                        faceCheckStatus = false;
                        unionPayCheckStatus = true;
                        submitOrder();
                    }
                }
            } else {
                presenter.handleActivityResult(this, requestCode, resultCode, data);
            }
        }

    }

    /**
     * The retry button sends the given string back to recognizeIdCard, and the retake button
     * reopens the front-photo capture.
     */
    private void showRecognFailDialog(String idCardSideA) {
        final AlertDialog alert_builder = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView tv_code = (TextView) layout.findViewById(R.id.tv_code);
        tv_code.setText("识别失败！");
        Button button_c = (Button) layout.findViewById(R.id.button_c);
        button_c.setText("重新拍照");
        button_c.setOnClickListener(view -> {
            onRetakeClick(alert_builder, view);
        });
        Button button_p = (Button) layout.findViewById(R.id.button_p);
        button_p.setText("重新识别");
        button_p.setOnClickListener(view -> {
            onRecognizeClick(alert_builder, idCardSideA, view);
        });
        alert_builder.setView(layout);
        alert_builder.setCanceledOnTouchOutside(false);
        alert_builder.show();
    }

    private void onRetakeClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        // Uses the retake item label and the front-side code so the presenter treats it like a
        // retake chosen from the front sheet.
        presenter.takePhoto(this, "重新拍摄", 1005);
    }

    private void onRecognizeClick(AlertDialog dialog, String idCardSideA, View view) {
        dialog.dismiss();
        presenter.recognizeIdCard(orderInfo.orderNo, idCardSideA);

    }

    /**
     * Shows the presenter's message with a close button and a button that opens the order list on
     * tab 0.
     */
    private void showInfoDialog(String info) {
        final AlertDialog alert_builder = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        tv_title.setText("提示信息");
        TextView tv_code = (TextView) layout.findViewById(R.id.tv_code);
        tv_code.setText(info);
        Button button_c = (Button) layout.findViewById(R.id.button_c);
        button_c.setText("关闭");
        button_c.setOnClickListener(view -> {
            dismissDialog(alert_builder, view);
        });
        Button button_p = (Button) layout.findViewById(R.id.button_p);
        button_p.setText("查看订单");
        button_p.setOnClickListener(view -> {
            onViewOrderClick(alert_builder, view);
        });
        alert_builder.setView(layout);
        alert_builder.setCanceledOnTouchOutside(false);
        alert_builder.show();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onViewOrderClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        startActivity(MainActivity.orderListIntent(this, 0));
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must decide whether
     * to copy the recognized name and ID number.
     */
    private void showConfirmDialog(String name, String id_no) {
        final AlertDialog alert_builder = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView tv_code = (TextView) layout.findViewById(R.id.tv_code);
        tv_code.setText(String.format("姓名：%s\n身份号码：%s", name, id_no));
        Button button_c = (Button) layout.findViewById(R.id.button_c);
        button_c.setOnClickListener(view -> {
            onCancelDialogClick(alert_builder, view);
        });
        Button button_p = (Button) layout.findViewById(R.id.button_p);
        button_p.setOnClickListener(view -> {
            onFillConfirmClick(alert_builder, name, id_no, view);
        });
        alert_builder.setView(layout);
        alert_builder.setCancelable(false);
        alert_builder.setCanceledOnTouchOutside(false);
        alert_builder.show();
    }

    private static void onCancelDialogClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The name field is overwritten only for a personal holder; the contact and ID fields are
     * always filled, and each setText re-runs checkNext through the watcher.
     */
    private void onFillConfirmClick(AlertDialog dialog, String name, String id_no, View view) {
        dialog.dismiss();
        if (accountHolderType == 0) {
            mEtUser.setText(name);
        }
        mEtContact.setText(name);
        mEtId.setText(id_no);
    }


    /**
     * Built once and reused on later calls, so the listener and layout are set up only the first
     * time.
     */
    private void showFaceHintDialog() {
        if (null == faceHintDialog) {
            faceHintDialog = new AlertDialog.Builder(this).create();
            View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_hint, null);
            Button button = (Button) layout.findViewById(R.id.buttom);
            button.setOnClickListener(view -> {
                onFaceHintConfirm(view);
            });
            faceHintDialog.setView(layout);
            faceHintDialog.setCancelable(false);
            faceHintDialog.setCanceledOnTouchOutside(false);
        }
        faceHintDialog.show();
    }

    /**
     * When permissions are missing, this requests them and does not start detection; the dialog
     * still closes, so the user has to pass through goNextStep again after granting.
     */
    private void onFaceHintConfirm(View view) {
        if (checkCameraPermissions()){
            try {
                doCameraFace();
            } catch (Exception ex) {
                DebugLog.debug(ex.getMessage());
            }
        }
        faceHintDialog.dismiss();
    }

    /**
     * Built lazily and reused; its only button submits the order, because it is shown only after a
     * face result has set faceCheckStatus.
     */
    private void showSuccessDialog() {
        if (null == successDialog) {
            successDialog = new AlertDialog.Builder(this).create();
            View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_right, null);
            Button button = (Button) layout.findViewById(R.id.buttom);
            button.setOnClickListener(view -> {
                onSuccessConfirm(view);
            });
            successDialog.setView(layout);
            successDialog.setCancelable(false);
            successDialog.setCanceledOnTouchOutside(false);
        }
        successDialog.show();
    }

    private void onSuccessConfirm(View view) {
        successDialog.dismiss();
        submitOrder();
    }

    /**
     * Built lazily and reused; cancel only closes it, and review restarts face detection when
     * permissions are granted.
     */
    private void showFailDialog() {
        if (null == failDialog) {
            failDialog = new AlertDialog.Builder(this).create();
            View layout = LayoutInflater.from(this).inflate(R.layout.view_alert_wrong, null);
            Button button_cancel = (Button) layout.findViewById(R.id.button_cancel);
            button_cancel.setOnClickListener(view -> {
                onFailCancel(view);
            });
            Button button_review = (Button) layout.findViewById(R.id.button_review);
            button_review.setOnClickListener(view -> {
                onFailReview(view);
            });
            failDialog.setView(layout);
            failDialog.setCancelable(false);
            failDialog.setCanceledOnTouchOutside(false);
        }
        failDialog.show();
    }

    private void onFailCancel(View view) {
        failDialog.dismiss();
    }

    private void onFailReview(View view) {
        failDialog.dismiss();
        if (checkCameraPermissions()){
            try {
                doCameraFace();
            } catch (Exception ex) {
                DebugLog.debug(ex.getMessage());
            }
        }
    }

    /**
     * Dismisses the dialog if it is showing and drops the reference, so a second call does
     * nothing.
     */
    public void dismissCustomsDialog() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
            customDialog = null;
        }
    }


    /**
     * Shared by every input field; only afterTextChanged acts, re-evaluating Next after each edit.
     */
    class CheckNextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkNext(accountHolderType);
        }
    }

    /**
     * Next needs the name, ID, address, phone, invoice and both photo URLs, plus the contact for
     * an enterprise holder. If the order's holder type is not personal, it also needs a taxpayer
     * number unless that row is hidden. Example: an enterprise order of card type "1" with an
     * empty taxpayer field stays disabled, while the same order as card type "2" is enabled.
     */
    public void checkNext(int accountHolderType) {
        if (accountHolderType == 0) { //个人
            if (StringUtil.isNotEmpty(mEtUser.getText().toString()) && StringUtil.isNotEmpty(mEtId.getText().toString()) && StringUtil.isNotEmpty(mEtAddress.getText().toString())
                    && StringUtil.isNotEmpty(mEtPhone.getText().toString()) && StringUtil.isNotEmpty(mEtInvoice.getText().toString()) && StringUtil.isNotEmpty(identityPhotoSideA) && StringUtil.isNotEmpty(identityPhotoSideB)) {
                if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
                    mNext.setEnabled(true);
                } else {
                    if (taxpayerNoHidden) {
                        mNext.setEnabled(true);
                    } else {
                        mNext.setEnabled(StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString()));
                    }
                }
            } else {
                mNext.setEnabled(false);
            }
        } else if (accountHolderType == 1) { //企业
            if (StringUtil.isNotEmpty(mEtUser.getText().toString()) && StringUtil.isNotEmpty(mEtContact.getText().toString()) && StringUtil.isNotEmpty(mEtId.getText().toString()) && StringUtil.isNotEmpty(mEtAddress.getText().toString())
                    && StringUtil.isNotEmpty(mEtPhone.getText().toString()) && StringUtil.isNotEmpty(mEtInvoice.getText().toString()) && StringUtil.isNotEmpty(identityPhotoSideA) && StringUtil.isNotEmpty(identityPhotoSideB)) {
                if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyCardInfo.accountHolderInfo.type) {
                    mNext.setEnabled(true);
                } else {
                    if (taxpayerNoHidden) {
                        mNext.setEnabled(true);
                    } else {
                        mNext.setEnabled(StringUtil.isNotEmpty(mEtTaxpayerNo.getText().toString()));
                    }
                }
            } else {
                mNext.setEnabled(false);
            }
        } else {
            mNext.setEnabled(false);
        }
        // The background is set again on every call, after the enabled state, so the selector
        // draws the state just chosen.
        mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
    }

    @Override
    public void onIDCardAutoCaptured(byte[] bytesIDCardImage) {
        if (bytesIDCardImage != null) {
            presenter.uploadIdCardImage(bytesIDCardImage);
        }
    }

    @Override
    public void onIDCardImageCaptured(byte[] bytesIDCardImage, DetectedRect rectDetect) {
    }


    @Override
    public void onFaceImageCaptured(String s) {
        if (!StringUtil.isNotEmpty(s)) {
            //提示重新拍摄
            showFailDialog();
        } else {
            if (accountHolderType == 0) { //个人
                presenter.checkFace(orderInfo.orderNo, mEtUser.getText().toString(), mEtId.getText().toString(), s);
            } else {
                presenter.checkFace(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), s);
            }
        }
    }


    @Override
    public void onFaceImageCaptured(byte[] bytesFaceImage) {
        if (bytesFaceImage == null) {
            //提示重新拍摄
            showFailDialog();
        } else {
            // NO_WRAP keeps the Base64 text on a single line with no line breaks before it is
            // sent.
            String base64_image = Base64.encodeToString(bytesFaceImage, Base64.NO_WRAP);
            if (accountHolderType == 0) { //个人
                presenter.checkFace(orderInfo.orderNo, mEtUser.getText().toString(), mEtId.getText().toString(), base64_image);
            } else {
                presenter.checkFace(orderInfo.orderNo, mEtContact.getText().toString(), mEtId.getText().toString(), base64_image);
            }
        }
    }

    @Override
    public void onSDKUsingFail(String errorMessage, String errorCode) {
        DebugLog.info("errCode:" + errorCode + "==errMessage:" + errorMessage);
        // Only a non-blank error code shows the fail dialog; other reports are just logged.
        if (StringUtil.isNotBlank(errorCode)) {
            showFailDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the previews that onStop cleared.
        if (null != cardPositiveUri) {
            mPhotoCardP.setImageURI(cardPositiveUri);
        }
        if (null != cardReverseUri) {
            mPhotoCardR.setImageURI(cardReverseUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears both image views while the screen is stopped; onResume reloads them from the
        // saved URIs.
        mPhotoCardP.setImageURI((Uri) (null));
        mPhotoCardR.setImageURI((Uri) (null));
    }


    /**
     * True only when the contact and ID fields still equal the baselines and the server check
     * passed. Example: after a pass, changing one digit of the ID makes this false, so Next runs
     * the identity check again.
     */
    private boolean isIdentityVerified() {

        return (StringUtil.isEqual(linkMan, mEtContact.getText().toString())) && (StringUtil.isEqual(identityNo, mEtId.getText().toString())) && identityCardCheckStatus;
    }

    /**
     * Compares the current contact and ID fields with the values held in the cached order; the
     * result is kept only in infoUnchanged.
     */
    private boolean checkInfoUnchanged() {//联系人和身份证号是否未改动
        infoUnchanged = StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.linkMan, mEtContact.getText().toString()) && (StringUtil.isEqual(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo, mEtId.getText().toString()));
        return infoUnchanged;
    }

    /**
     * Posts the mobile number cached by saveOrderFields. A non-empty gid is stored in the order
     * and, when the name and ID number are present, opens the approval web view for a result. A
     * null gid shows the server message, while an empty gid or a missing name or ID opens nothing.
     */
    public void getUserUnionPay() {
        showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("phoneNo", (Object) orderInfo.applyCardInfo.accountHolderInfo.mobileNo);
        HttpClient2.post(this, ApiConstants.UNION_PAY_REGISTER, requestParams, new JsonResponseHandler<UnionPayApproveRegisterBean>(UnionPayApproveRegisterBean.class) {
            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, UnionPayApproveRegisterBean response) {
                hideLoading();
                if (response.getGid() != null) {
                    if (!TextUtils.isEmpty(response.getGid())) {
                        orderInfo.newGid = response.getGid();
                        if (StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.name) && StringUtil.isNotEmpty(orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo)) {
                            startActivityForResult(new Intent().setClass(ApplyCardAccountActivity.this, UnionPayApproveWebViewActivity.class)
                                    .putExtra("customerId", AppSession.accountInfo.gid)
                                    .putExtra("bankCardName", orderInfo.applyCardInfo.accountHolderInfo.name)
                                    .putExtra("bankCardId", orderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo), unionPayApproveRequestCode);
                        }
                    }
                } else {
                    showMessage(errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                hideLoading();
                showMessage("获取数据失败，请稍后重试！");
            }
        });
    }
    /**
     * Collects the face-check permissions not yet granted and, if any are missing, requests the
     * full set under permissionRequestCode and returns false; callers then skip detection until
     * the user tries again.
     */
    private boolean checkCameraPermissions() {
        missingPermissions.clear();
        for (String permission : ApiConstants.Permissions.FACE_CHECK_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, ApiConstants.Permissions.FACE_CHECK_PERMISSIONS, permissionRequestCode);
            return false;
        }else {
            DebugLog.info("==111==权限通过===");
            return true;
        }
    }


    private final List<String> missingPermissions = new ArrayList<>();
    private final int permissionRequestCode = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean anyDenied = false;
        if (permissionRequestCode == requestCode) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    anyDenied = true;
                    break;
                }
            }
        }
        PermissionHelper.handleResult(context, permissions, grantResults);
        if (anyDenied) {
            DebugLog.info("==222==权限没有被允许===");
        } else {
            DebugLog.info("==333==权限通过===");

        }
    }
}
