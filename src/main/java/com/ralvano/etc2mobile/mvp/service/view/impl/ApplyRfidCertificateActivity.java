/*
 * Collects two photos for the RFID order, a user agreement photo and an application form photo,
 * and lets the user go on only when both have an uploaded URL. initPhotos reads the order from
 * ServiceOrderHolder. Tapping a photo area opens an ActionSheet whose items depend on whether that
 * photo already has a URL, and the choice goes to the presenter with request code 1001 (agreement)
 * or 1002 (form). The presenter calls back showSheetResult, showPhoto and getPhotoUrl with the
 * same code, and showPhoto and getPhotoUrl rerun checkNext. On next, non-empty URLs are written
 * back into the order and saved before ApplyRfidVehicleActivity starts.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardAccount2Presenter;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardAccount2PresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardAccount2View;
import com.ralvano.etc2mobile.mvp.service.cache.ServiceOrderHolder;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @description:其他证照：上传用户协议照片和申请表照片
 */

public class ApplyRfidCertificateActivity extends BaseMvpActivity<ApplyCardAccount2Presenter> implements ApplyCardAccount2View {

    @BindView(R.id.next)
    View mNext; // 下一步

    @BindView(R.id.tv_uploadimage_group)
    TextView mTvPhoto1;                             // 1用户协议照片

    @BindView(R.id.tv_uploadimage_introduction)
    TextView mTvPhoto2;                      // 2申请表照片

    @BindView(R.id.iv_uploadimage_group)
    SimpleDraweeView mPhotoGroup;                       // 1用户协议照片

    @BindView(R.id.iv_uploadimage_introduction)
    SimpleDraweeView mPhotoIntroduction;            // 2申请表照片

    /**
     * Uploaded URLs for the two photos; an empty string means not yet uploaded, and checkNext
     * enables the next button only when both are non-empty.
     */
    private String agreementImageUrl = "";
    private String applyFormUrl = "";

    /**
     * Last URIs shown in each SimpleDraweeView, kept so onResume can show them again after onStop
     * has cleared the views.
     */
    private Uri groupPhotoUri;
    private Uri introPhotoUri;
    /**
     * Order shared through ServiceOrderHolder; initPhotos reads the URLs from it and saveOrderInfo
     * writes them back into it.
     */
    private ApplyRfidOrderInfo orderInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatus(this);
        }

        mTvPhoto1.setText("用户协议照片");
        mTvPhoto2.setText("申请表照片");
        myActionBar.setTitleText("其他证照");

        initPhotos();
    }

    private void initPhotos() {

        // Expects the holder to have an order with applyRfidInfo and accountHolderInfo set; a null
        // in that chain would throw here.
        orderInfo = ServiceOrderHolder.getOrderInfo();

        // 用户协议照片
        agreementImageUrl = orderInfo.applyRfidInfo.accountHolderInfo.agreementImage;
        if (StringUtil.isNotEmpty(agreementImageUrl)) {
            groupPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoGroup.setImageURI(groupPhotoUri);
        }

        // 申请表照片
        applyFormUrl = orderInfo.applyRfidInfo.accountHolderInfo.applyForm;
        if (StringUtil.isNotEmpty(applyFormUrl)) {
            introPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoIntroduction.setImageURI(introPhotoUri);
        }

        // Runs after both URLs are read, so the button starts enabled when the order already holds
        // both photos.
        checkNext();
    }

    @Override
    protected ApplyCardAccount2Presenter createPresenter() {
        return new ApplyCardAccount2PresenterImpl();
    }

    @OnClick({R.id.rlayout_uploadimage_group, R.id.rlayout_uploadimage_introduction, R.id.next})
    public void onClick(View view) {

        switch (view.getId()) {
            // 1001 and 1002 are the request codes used throughout to tell the agreement photo from
            // the application form photo.
            case R.id.rlayout_uploadimage_group:
                // 用户协议照片
                showPhotoSheet(1001);
                break;
            case R.id.rlayout_uploadimage_introduction:
                // 申请表照片
                showPhotoSheet(1002);
                break;
            case R.id.next:
                // Saving first means the next screen reads an order that already holds the new
                // URLs.
                saveOrderInfo();
                Intent intent = new Intent(this, ApplyRfidVehicleActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void saveOrderInfo() {

        // Empty URLs are skipped, so a value already on the order is never overwritten with an
        // empty one.
        if (StringUtil.isNotEmpty(agreementImageUrl)) {
            orderInfo.applyRfidInfo.accountHolderInfo.agreementImage = agreementImageUrl;
        }

        if (StringUtil.isNotEmpty(applyFormUrl)) {
            orderInfo.applyRfidInfo.accountHolderInfo.applyForm = applyFormUrl;
        }

        ServiceOrderHolder.saveOrderInfo(this);
    }

    private void showPhotoSheet(final int requestCode) {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setCancelableOnTouchMenuOutside(true);
        sheet.setCancelButtonTitle("取消");
        sheet.addItems(getSheetItems(requestCode));
        sheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {


                // The item text is looked up again from getSheetItems, so it comes from the list
                // for the photo's current URL state.
                presenter.uploadPhoto(getSheetItems(requestCode)[itemPosition], requestCode);
            }
        });
        sheet.showMenu();
    }

    /**
     * Returns ITEMS_WHEN_EMPTY while the photo has no URL and ITEMS_WHEN_FILLED once it has one;
     * any other request code gives null.
     */
    private String[] getSheetItems(int requestCode) {
        switch (requestCode) {

            case 1001:         // 用户协议照片
                return StringUtil.isEmpty(agreementImageUrl) ?
                        ApplyCardAccount2Presenter.ITEMS_WHEN_EMPTY
                        : ApplyCardAccount2Presenter.ITEMS_WHEN_FILLED;

            case 1002:              // 申请表照片
                return StringUtil.isEmpty(applyFormUrl) ?
                        ApplyCardAccount2Presenter.ITEMS_WHEN_EMPTY
                        : ApplyCardAccount2Presenter.ITEMS_WHEN_FILLED;
        }
        return null;
    }

    @Override
    public void showSheetResult(String item, int requestCode) {

        // Both codes pass the chosen item on unchanged, together with this activity and the same
        // request code.
        switch (requestCode) {

            case 1001:         // 用户协议照片
                presenter.uploadPhoto(this, item, requestCode);
                break;
            case 1002:              // 申请表照片
                presenter.uploadPhoto(this, item, requestCode);
                break;
        }
    }

    @Override
    public void showPhoto(Uri uri, int requestCode) {

        switch (requestCode) {

            case 1001:         // 用户协议照片
                groupPhotoUri = uri;
                mPhotoGroup.setImageURI(uri);
                break;
            case 1002:              // 申请表照片
                introPhotoUri = uri;
                mPhotoIntroduction.setImageURI(uri);
                break;
        }

        // An unknown request code changes no photo but still reruns checkNext.
        checkNext();
    }

    @Override
    public void getPhotoUrl(String photoUrl, int requestCode) {

        // Storing the uploaded URL, not showing the photo, is what lets checkNext enable the
        // button.
        switch (requestCode) {

            case 1001:         // 用户协议照片
                agreementImageUrl = photoUrl;
                break;
            case 1002:              // 申请表照片
                applyFormUrl = photoUrl;
                break;
        }

        checkNext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result goes to the presenter with the order number, so orderInfo must
        // already be set by onCreate.
        presenter.handleActivityResult(this, requestCode, resultCode, data, orderInfo.orderNo);
    }

    public void checkNext() {

        // For example, with only the agreement URL set the button stays disabled and black20; once
        // the form URL arrives it becomes enabled and green01.
        if(StringUtil.isNotEmpty(agreementImageUrl) && StringUtil.isNotEmpty(applyFormUrl)) {
            mNext.setEnabled(true);

            mNext.setBackgroundColor(getResources().getColor(R.color.green01));
        }
        else {
            mNext.setEnabled(false);
            mNext.setBackgroundColor(getResources().getColor(R.color.black20));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Puts the saved images back after onStop cleared them; null URIs mean no photo has been
        // shown yet.
        if(groupPhotoUri != null) {

            mPhotoGroup.setImageURI(groupPhotoUri);
        }

        if(introPhotoUri != null) {

            mPhotoIntroduction.setImageURI(introPhotoUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clears both views while the activity is stopped; onResume restores them from
        // groupPhotoUri and introPhotoUri.
        mPhotoGroup.setImageURI((Uri) null);
        mPhotoIntroduction.setImageURI((Uri) null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_account2;
    }
}
