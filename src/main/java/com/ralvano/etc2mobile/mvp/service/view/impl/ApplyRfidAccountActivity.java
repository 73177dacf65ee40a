/*
 * Collects the account holder's ID card photos, invoice title and union-pay consent for an RFID
 * application, then moves on to ApplyRfidCertificateAttentionActivity. bindOrderInfo reads the
 * order from the launching intent, hands it to ApplyRfidApi and fills the read-only holder fields.
 * A tap on a photo area opens an ActionSheet, and the chosen option goes to the presenter. The
 * UploadView callbacks showUploadImage and setPhotoPath receive each side's preview and uploaded
 * path, using 1005 for the front side and 1004 for the back. refreshNextButton enables Next once
 * both paths and the invoice title are present. saveAccountInfo writes them into the same order
 * object before the next screen starts.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.presenter3.ApplyRfidAccountPresenter;


import app.view3.UploadView;

import app.util.PopupHelper;
import app.util.SoftKeyboardResizer;
import com.ralvano.etc2mobile.util.StringUtil;

public class ApplyRfidAccountActivity extends BaseMvpActivity<ApplyRfidAccountPresenter> implements UploadView {

    @BindView(R.id.next)
    View mNext;
    @BindView(R.id.iv_uploadimage_cardpositive)
    SimpleDraweeView mPhotoCardP;
    @BindView(R.id.iv_uploadimage_cardreverse)
    SimpleDraweeView mPhotoCardR;
    @BindView(R.id.et_user_user)
    TextView mEtUser;
    @BindView(R.id.et_user_type)
    TextView mEtType;
    @BindView(R.id.et_user_contact)
    TextView mEtContact;
    @BindView(R.id.et_user_idcode)
    TextView mEtId;
    @BindView(R.id.et_user_phone)
    TextView mEtPhone;
    @BindView(R.id.et_user_invoice)
    EditText mEtInvoice;
    @BindView(R.id.iv_accept_union_pay)
    ImageView iv_accept_union_pay;

    /**
     * Preview URIs kept apart from the views, because onStop clears both images and onResume puts
     * them back from these fields.
     */
    private Uri frontPhotoUri;
    private Uri backPhotoUri;
    private ApplyRfidOrderInfo orderInfo;
    /**
     * Mirrors the selected state of iv_accept_union_pay. bindOrderInfo sets both to true and
     * onClick flips both together, so they never disagree.
     */
    private boolean unionPayAccepted = false;

    private AccountTextWatcher textWatcher = new AccountTextWatcher();
    /**
     * Uploaded path for each side. A non-blank value counts as that side being done, both for
     * refreshNextButton and for which option list getPhotoOptions returns.
     */
    private String frontCardPath = "";
    private String backCardPath = "";

    /**
     * The extra key must match the one read in bindOrderInfo. That method casts the extra to
     * ApplyRfidOrderInfo, so the OrderInfo passed here has to be that subtype, or the cast fails.
     */
    public static Intent createIntent(Context context, OrderInfo orderInfo) {
        return new Intent(context, ApplyRfidAccountActivity.class)
                .putExtra("applyRfidOrderInfo", orderInfo);
    }

    /**
     * Only non-blank values overwrite the order, so a blank field keeps what the order already
     * held. For example, an empty invoice box leaves an earlier invoiceTitle in place. cardFlag is
     * always written from unionPayAccepted.
     */
    private void saveAccountInfo() {
        if (StringUtil.isNotBlank(frontCardPath))
            orderInfo.applyRfidInfo.accountHolderInfo.identityCard.identityCardSideA = frontCardPath;
        if (StringUtil.isNotBlank(backCardPath))
            orderInfo.applyRfidInfo.accountHolderInfo.identityCard.identityCardSideB = backCardPath;
        if (StringUtil.isNotBlank(mEtInvoice.getText().toString()))
            orderInfo.applyRfidInfo.accountHolderInfo.invoiceTitle = mEtInvoice.getText().toString();
        orderInfo.cardFlag = unionPayAccepted;
        // Runs after every field write, so the saved order includes all of them.
        ApplyRfidApi.saveOrderInfo(this);
    }

    /**
     * type is 1005 for the front card side or 1004 for the back. It selects the option list and is
     * passed on to the presenter with the choice.
     */
    private void showPhotoSourceSheet(final int type) {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(getPhotoOptions(type));
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The list is rebuilt here so that index points into the same set of labels that
                // addItems showed. The presenter receives the label text, not the index.
                String[] items = getPhotoOptions(type);
                presenter.onPhotoOptionSelected(items[index], type);
            }
        });
        actionSheet.showMenu();
    }

    /**
     * Assumes the extra holds applyRfidInfo with a non-null accountHolderInfo and identityCard,
     * since each is dereferenced without a check. A missing plateCheckResult is replaced with an
     * empty one.
     */
    private void bindOrderInfo() {
        iv_accept_union_pay.setSelected(true);
        unionPayAccepted = true;
        orderInfo = (ApplyRfidOrderInfo) getIntent().getSerializableExtra("applyRfidOrderInfo");
        if (orderInfo.applyRfidInfo.plateCheckResult == null) {
            orderInfo.applyRfidInfo.plateCheckResult = new PlateCheckResult();
        }

        // The same object is later changed by saveAccountInfo before saveOrderInfo is called.
        ApplyRfidApi.setOrderInfo(orderInfo);

        // an already uploaded card side is shown with a placeholder image
        frontCardPath = orderInfo.applyRfidInfo.accountHolderInfo.identityCard.identityCardSideA;
        if (StringUtil.isNotBlank(frontCardPath)) {
            frontPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            mPhotoCardP.setImageURI(frontPhotoUri);
        }

        backCardPath = orderInfo.applyRfidInfo.accountHolderInfo.identityCard.identityCardSideB;
        if (StringUtil.isNotBlank(backCardPath)) {
            backPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            mPhotoCardR.setImageURI(backPhotoUri);
        }

        if (StringUtil.isNotBlank(orderInfo.applyRfidInfo.accountHolderInfo.name))
            mEtUser.setText(orderInfo.applyRfidInfo.accountHolderInfo.name);//户主

        // Any other holder type leaves the type field as the layout defines it.
        if (AccountHolderInfo.AccountHolderType.PERSONAL == orderInfo.applyRfidInfo.accountHolderInfo.type) {
            mEtType.setText("个人");//个人

        } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE
                == orderInfo.applyRfidInfo.accountHolderInfo.type) {
            mEtType.setText("单位");//单位
        }

        if (StringUtil.isNotBlank(orderInfo.applyRfidInfo.accountHolderInfo.linkMan))
            mEtContact.setText(orderInfo.applyRfidInfo.accountHolderInfo.linkMan);

        if (StringUtil.isNotBlank(orderInfo.applyRfidInfo.accountHolderInfo.identityCard.identityNo))
            mEtId.setText(orderInfo.applyRfidInfo.accountHolderInfo.identityCard.identityNo);

        if (StringUtil.isNotBlank(orderInfo.applyRfidInfo.accountHolderInfo.mobileNo))
            mEtPhone.setText(orderInfo.applyRfidInfo.accountHolderInfo.mobileNo);

        if (StringUtil.isNotBlank(orderInfo.applyRfidInfo.accountHolderInfo.invoiceTitle))
            mEtInvoice.setText(orderInfo.applyRfidInfo.accountHolderInfo.invoiceTitle);
        // The watcher is added after the pre-fill. The explicit refresh that follows covers an
        // order that already had both paths and an invoice title.
        mEtInvoice.addTextChangedListener(textWatcher);
        refreshNextButton();
    }

    /**
     * For example, type 1004 with an empty backCardPath gives PHOTO_OPTIONS_EMPTY, and with a path
     * set it gives PHOTO_OPTIONS_FILLED. Any other type returns null, so callers pass only 1004 or
     * 1005.
     */
    private String[] getPhotoOptions(int type) {
        String[] result = null;
        switch (type) {
            case 1004:
                result = StringUtil.isBlank(backCardPath) ? ApplyRfidAccountPresenter.PHOTO_OPTIONS_EMPTY
                        : ApplyRfidAccountPresenter.PHOTO_OPTIONS_FILLED;
                break;
            case 1005:
                result = StringUtil.isBlank(frontCardPath) ? ApplyRfidAccountPresenter.PHOTO_OPTIONS_EMPTY
                        : ApplyRfidAccountPresenter.PHOTO_OPTIONS_FILLED;
                break;

        }
        return result;
    }

    /**
     * For either card side the picked option starts the camera or picker through the presenter.
     * Other request codes are ignored.
     */
    @Override
    public void handlePhotoOption(String option, int requestCode) {
        switch (requestCode) {
            case 1004:
                presenter.launchCameraOrPick(this, option, requestCode);
                break;
            case 1005:
                presenter.launchCameraOrPick(this, option, requestCode);
                break;
        }
    }

    @Override
    public void showTipsShade() {
        // The popup is anchored on mNext's window, which is why onCreate posts the first showTips
        // rather than calling it directly.
        PopupHelper.createPopupWindow(context, R.layout.shade_apply_card_user)
                .showAtLocation(mNext, Gravity.LEFT, 0, 0);
    }

    /**
     * This only changes the preview. Next depends on the uploaded path set in setPhotoPath,
     * so a shown photo alone does not enable it.
     */
    @Override
    public void showUploadImage(Uri uri, int imageType) {
        switch (imageType) {
            case 1004:
                backPhotoUri = uri;
                mPhotoCardR.setImageURI(uri);
                break;
            case 1005:
                frontPhotoUri = uri;
                mPhotoCardP.setImageURI(uri);
                break;
        }
        // Kept so that the Next button is re-checked whenever a preview changes.
        refreshNextButton();
    }

    @Override
    public void setPhotoPath(String message, int imageType) {
        // message carries the uploaded path for the side given by imageType. This is the only
        // callback that makes a side count toward enabling Next.
        switch (imageType) {
            case 1004:
                backCardPath = message;
                break;
            case 1005:
                frontCardPath = message;
                break;
        }
        refreshNextButton();
    }

    @Override
    public void onActionBarClick(View v, int buttonType) {
        super.onActionBarClick(v, buttonType);
        // Action bar button type 5 repeats the tips request that onCreate makes once at startup.
        switch (buttonType) {
            case 5:
                presenter.showTips();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order number is passed along because orderInfo was set in onCreate, before any
        // result can come back.
        presenter.onActivityResult(this, requestCode, resultCode, data, orderInfo.orderNo);
    }

    @Override
    protected ApplyRfidAccountPresenter createPresenter() {
        return new ApplyRfidAccountPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_rfid_account;
    }

    @OnClick({R.id.next, R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse,
            R.id.iv_accept_union_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Saving happens before the next activity starts, so the order is stored by the
                // time the attention screen reads it.
                saveAccountInfo();
                startActivity(new Intent(this, ApplyRfidCertificateAttentionActivity.class));
                break;
            case R.id.rlayout_uploadimage_cardpositive:
                showPhotoSourceSheet(1005);
                break;
            case R.id.rlayout_uploadimage_cardreverse:
                showPhotoSourceSheet(1004);
                break;
            case R.id.iv_accept_union_pay:
                // The view's selected state and unionPayAccepted are flipped together. Starting
                // from selected, one tap gives false and a second tap gives true.
                if (iv_accept_union_pay.isSelected()) {
                    iv_accept_union_pay.setSelected(false);
                    unionPayAccepted = false;
                } else {
                    iv_accept_union_pay.setSelected(true);
                    unionPayAccepted = true;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SoftKeyboardResizer is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.assistActivity(this);
        }
        // Binding must come first because the tips request and refreshNextButton rely on orderInfo
        // and on the filled fields.
        bindOrderInfo();
        // post defers showTips until the view hierarchy is attached, so mNext has a window to
        // anchor the popup on.
        mNext.post(new Runnable() {
            @Override
            public void run() {
                presenter.showTips();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both URIs can be null when no photo has been chosen or uploaded yet, so each one is
        // checked.
        if (frontPhotoUri != null) {
            mPhotoCardP.setImageURI(frontPhotoUri);
        }
        if (backPhotoUri != null) {
            mPhotoCardR.setImageURI(backPhotoUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared while the screen is not visible. onResume reapplies the saved URIs.
        mPhotoCardP.setImageURI((Uri) null);
        mPhotoCardR.setImageURI((Uri) null);
    }

    /**
     * All three values must be non-blank. For example, both card paths set but an empty invoice
     * title gives a disabled Next with the black20 background, and typing one character turns it
     * green01 and enabled.
     */
    public void refreshNextButton() {
        if (StringUtil.isNotBlank(frontCardPath)
                && StringUtil.isNotBlank(backCardPath)
                && StringUtil.isNotBlank(mEtInvoice.getText().toString())) {
            mNext.setEnabled(true);
            mNext.setBackgroundColor(getResources().getColor(R.color.green01));
        } else {
            mNext.setEnabled(false);
            mNext.setBackgroundColor(getResources().getColor(R.color.black20));
        }
    }

    /**
     * Attached only to the invoice field. It re-checks Next after each edit, so clearing the title
     * disables the button again.
     */
    class AccountTextWatcher implements TextWatcher {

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

}
