/*
 * Lets the user attach an invoice photo, a card photo, or both to a clean-account order, then
 * submits the order through an InvoiceCapturePresenter. The order arrives as a serializable extra.
 * initContent reads its refund path and card count to decide which photo sections show, and loads
 * any paths already saved. Tapping a section records which photo is pending (885 for invoice, 248
 * for card) and opens an action sheet. The presenter then reports back a URI for the preview and a
 * path for submission, and Next is enabled only while every shown section has a non-blank path.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import app.ui.page.CleanAccountUploadView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.util.SoftKeyboardResizer;
import app.util.ChineseTextUtils;

import app.ui.view.CleanAccountEditView;

import app.carinfo.presenter.InvoiceCapturePresenter;

public class CleanAccountUploadInfoActivity extends BaseMvpActivity<CleanAccountEditView> implements CleanAccountUploadView {
    /**
     * The paths are what gets submitted and what gates Next. The URIs only drive the previews and
     * are applied again in onResume.
     */
    private String cardPhotoPath = "";
    private Uri cardImageUri;
    private String invoicePhotoPath = "";
    private Uri invoiceImageUri;
    @BindView(R.id.sdv_uploadimage_invoice)
    SimpleDraweeView sdvInvoice;
    @BindView(R.id.sdv_uploadimage_card)
    SimpleDraweeView sdvCard;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.content_view)
    ViewGroup mViewGroup;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoiceContent;
    @BindView(R.id.rl_card)
    RelativeLayout rlCardContent;
    private ActionSheet actionSheet;
    /**
     * Stays -1 until a section is tapped, then holds 885 or 248. It is passed to openPhotoPicker
     * so the reply can be routed to the right section.
     */
    private int pendingPhotoType = -1;
    private CleanAccountOrderInfo orderInfo;
    /**
     * Both flags start true. initContent may turn one of them off but never both.
     */
    private boolean showInvoice = true;
    private boolean showCard = true;

    private void disableNextButton() {
        mNext.setEnabled(false);
        mNext.setBackgroundResource(R.drawable.selector_button_green_gray);
    }

    private void enableNextButton() {
        mNext.setEnabled(true);
        mNext.setBackgroundResource(R.drawable.selector_button_green_gray);
    }

    /**
     * For the pending section, returns PHOTO_OPTIONS while its path is blank and RETAKE_OPTIONS
     * once a path exists. onClick sets pendingPhotoType before every menu, so the null return is
     * not reached from there.
     */
    private String[] getPhotoSelectItems() {
        switch (pendingPhotoType) {
            case 885: // invoice photo
                if (ChineseTextUtils.isBlank(invoicePhotoPath))
                    return CleanAccountEditView.PHOTO_OPTIONS;
                return CleanAccountEditView.RETAKE_OPTIONS;
            case 248: // card photo
                if (ChineseTextUtils.isBlank(cardPhotoPath))
                    return CleanAccountEditView.PHOTO_OPTIONS;
                return CleanAccountEditView.RETAKE_OPTIONS;
        }
        return null;
    }

    /**
     * loadOrderInfo reads this back with getSerializableExtra under the same order_info key, so
     * the two keys must match.
     */
    public static Intent createIntent(Context context, CleanAccountOrderInfo orderInfo) {
        return new Intent(context, CleanAccountUploadInfoActivity.class).putExtra("order_info", orderInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_account_upload_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadOrderInfo must run before initContent, which dereferences orderInfo. If the extra is
        // absent, getSerializableExtra returns null and initContent throws.
        super.onCreate(savedInstanceState);
        // The keyboard resize helper is attached only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.assistActivity(this);
        }
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                presenter.onBackPressed();
            }
        });
        loadOrderInfo();
        initContent();

    }

    private void loadOrderInfo() {
        orderInfo = (CleanAccountOrderInfo) getIntent().getSerializableExtra("order_info");
    }

    /**
     * A hidden section sends an empty photo, so a path loaded from the order or picked earlier is
     * not submitted for it. Example: refund path 2 hides the invoice, so setInvoicePhoto receives
     * an empty string whatever invoicePhotoPath holds.
     */
    private void saveAndSubmit() {
        if (showInvoice)
            orderInfo.setInvoicePhoto(invoicePhotoPath);
        else
            orderInfo.setInvoicePhoto("");
        if (showCard)
            orderInfo.setCardPhoto(cardPhotoPath);
        else
            orderInfo.setCardPhoto("");
        presenter.showCleanAccount(orderInfo);
    }

    private void showPhotoSourceMenu() {
        // A new sheet is built on each tap, so its items match the current pending type and path.
        actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(getPhotoSelectItems());
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen label itself, not its index, goes to the presenter along with the
                // pending type.
                presenter.openPhotoPicker(CleanAccountUploadInfoActivity.this, getPhotoSelectItems()[position], pendingPhotoType);
            }
        });
        actionSheet.showMenu();
    }

    /**
     * Refund path 1 always shows the invoice and shows the card only when cardNum is not 0. Path 2
     * shows only the card, and any other value keeps both shown. Example: path 1 with cardNum 0
     * shows the invoice section only.
     */
    private void initContent() {
        int refundWay = orderInfo.getRefundPath();
        int cardNum = orderInfo.getCardNum();
        if (refundWay == 1) {
            showInvoice = true;
            if (cardNum == 0) {
                showCard = false;
            } else {
                showCard = true;
            }
        } else if (refundWay == 2) {
            showInvoice = false;
            showCard = true;
        }
        if (showInvoice)
            rlInvoiceContent.setVisibility(View.VISIBLE);
        else
            rlInvoiceContent.setVisibility(View.GONE);
        if (showCard)
            rlCardContent.setVisibility(View.VISIBLE);
        else
            rlCardContent.setVisibility(View.GONE);
        // Saved paths are restored from the order, so an order that already has photos can pass
        // the Next check straight away.
        invoicePhotoPath = orderInfo.getInvoicePhoto();
        cardPhotoPath = orderInfo.getCardPhoto();
        if (!TextUtils.isEmpty(invoicePhotoPath)) {
            // A non-empty saved path shows a fixed resource image, not the file itself. The URI is
            // cached so onResume can apply it again.
            invoiceImageUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            sdvInvoice.setImageURI(invoiceImageUri);
        }
        if (!TextUtils.isEmpty(cardPhotoPath)) {
            cardImageUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            sdvCard.setImageURI(cardImageUri);
        }
        updateNextButtonState();
    }

    /**
     * Each case checks only the shown sections. With both shown, both paths must be non-blank;
     * with one shown, only its path counts. The two flags are never false together, so the missing
     * fourth case never comes up.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateNextButtonState() {
        if (showInvoice && showCard) {
            if (ChineseTextUtils.isNotBlank(invoicePhotoPath) && ChineseTextUtils.isNotBlank(cardPhotoPath)) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        } else if (showInvoice && !showCard) {
            if (ChineseTextUtils.isNotBlank(invoicePhotoPath)) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        } else if (!showInvoice && showCard) {
            if (ChineseTextUtils.isNotBlank(cardPhotoPath)) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        }
    }

    @Override
    public void navigateToResult() {
        // Opens the result screen without finishing this one.
        startActivity(CleanAccountResultActivity.createIntent(this));
    }

    @Override
    public void onImageUriSelected(Uri uri, int photoType) {
        switch (photoType) {
            case 885: // invoice photo
                invoiceImageUri = uri;
                sdvInvoice.setImageURI(uri);
                break;
            case 248: // card photo
                cardImageUri = uri;
                sdvCard.setImageURI(uri);
                break;
        }
        updateNextButtonState();
    }

    @Override
    public void onImagePathSelected(String path, int photoType) {
        switch (photoType) {
            case 885: // invoice photo
                invoicePhotoPath = path;
                break;
            case 248: // card photo
                cardPhotoPath = path;
                break;
        }
        updateNextButtonState();
    }

    @Override
    public void onActionBarClick(View v, int position) {
        super.onActionBarClick(v, position);
        // Position 5 also goes to presenter.onBackPressed, after the base class has handled the
        // click.
        if (position == 5) {
            presenter.onBackPressed();
        }
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the presenter with the order number.
        // super is not called.
        presenter.onPhotoResult(requestCode, resultCode, data, orderInfo.getOrderNo());
    }


    @Override
    protected CleanAccountEditView createPresenter() {
        return new InvoiceCapturePresenter();
    }

    /**
     * The pending type is set before the menu opens, because both getPhotoSelectItems and the
     * picker call read it.
     */
    @OnClick({R.id.rlayout_uploadimage_invoice, R.id.rlayout_uploadimage_card, R.id.next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                saveAndSubmit();
                break;
            case R.id.rlayout_uploadimage_invoice:
                pendingPhotoType = 885;
                showPhotoSourceMenu();
                break;
            case R.id.rlayout_uploadimage_card:
                pendingPhotoType = 248;
                showPhotoSourceMenu();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Previews are cleared while the screen is stopped. onResume reloads them from the cached
        // URIs, so those fields must hold the latest selection.
        sdvInvoice.setImageURI((Uri) null);
        sdvCard.setImageURI((Uri) null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null URI means no image was chosen or restored for that section, so its preview stays
        // empty.
        if (invoiceImageUri != null)
            sdvInvoice.setImageURI(invoiceImageUri);
        if (cardImageUri != null)
            sdvCard.setImageURI(cardImageUri);
    }

}
