/*
 * Lets the user attach two account-holder images to a batch card order and move on to the next
 * step once both exist. On create it takes the order from OrderInfoCache, shows a fixed resource
 * image for any image URL the order already has, and shows the first vehicle's owner in two text
 * views. Tapping an image area opens an ActionSheet whose choices go to the presenter. The
 * presenter reports back through showPhoto (image shown) and getPhotoUrl (stored URL). Next is
 * enabled only while both URLs are non-empty; pressing it copies them into the order, saves the
 * cache and starts ApplyCardAccountActivity.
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
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardAccount2Presenter;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardAccount2PresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardAccount2View;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;

public class ApplyCardAccount2Activity extends BaseMvpActivity<ApplyCardAccount2Presenter> implements ApplyCardAccount2View {
    @BindView(R.id.next)
    View mNext;
    @BindView(R.id.iv_uploadimage_group)
    SimpleDraweeView mPhotoGroup;
    @BindView(R.id.iv_uploadimage_introduction)
    SimpleDraweeView mPhotoIntroduction;

    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_name_1)
    TextView tv_company_name_1;

    /**
     * Shared order object: loadOrderInfo reads it, saveOrderInfo mutates it in place before
     * caching it, and it is also passed as an extra to the next screen.
     */
    private BatchApplyCardOrderInfo orderInfo;

    /**
     * An empty string means no image for that slot; checkNext, getPhotoItems and saveOrderInfo all
     * test for emptiness rather than null.
     */
    private String businessLicenseUrl = "";
    private String introductionLetterUrl = "";

    /**
     * Kept so onResume can put the images back after onStop clears both views.
     */
    private Uri groupPhotoUri;
    private Uri introductionPhotoUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_account2_batch;
    }

    @Override
    protected ApplyCardAccount2Presenter createPresenter() {
        return new ApplyCardAccount2PresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTranslucentStatus(this);
        }
        loadOrderInfo();
    }

    /**
     * 拼装传递的订单信息
     */
    private void loadOrderInfo() {
        orderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
        orderInfo = OrderInfoCache.getOrderInfo();
        businessLicenseUrl = orderInfo.applyCardInfo.accountHolderInfo.businessLicenseImage;
        if (StringUtil.isNotEmpty(businessLicenseUrl)) {
            groupPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoGroup.setImageURI(groupPhotoUri);
        }

        introductionLetterUrl = orderInfo.applyCardInfo.accountHolderInfo.introductionLetterImage;
        if (StringUtil.isNotEmpty(introductionLetterUrl)) {
            introductionPhotoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhotoIntroduction.setImageURI(introductionPhotoUri);
        }

        // Needs at least one entry in vehicleInfoList, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        String vehicleOwner = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleLicense.vehicleOwner;
        tv_company_name.setText(vehicleOwner);
        tv_company_name_1.setText(vehicleOwner);

        // Sets the button state from URLs that were prefilled out of the cached order.
        checkNext();
    }

    @OnClick({R.id.next, R.id.rlayout_uploadimage_group, R.id.rlayout_uploadimage_introduction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Saving first means the cache holds the current URLs before the next screen
                // opens.
                saveOrderInfo();
                startActivity(new Intent(this, ApplyCardAccountActivity.class).putExtra("batchApplyCardOrderInfo", orderInfo));
                break;
            case R.id.rlayout_uploadimage_group:
                // Type 1001 is tied to businessLicenseUrl and mPhotoGroup, and type 1002 to
                // introductionLetterUrl and mPhotoIntroduction, in every switch below.
                showPhotoSheet(1001);
                break;
            case R.id.rlayout_uploadimage_introduction:
                showPhotoSheet(1002);
                break;
            default:
                break;
        }
    }

    /**
     * 保存订单成员中的属性
     */
    private void saveOrderInfo() {
        // An empty local URL leaves the stored field as it was instead of blanking it.
        if (StringUtil.isNotEmpty(businessLicenseUrl)) {
            orderInfo.applyCardInfo.accountHolderInfo.businessLicenseImage = businessLicenseUrl;
        }
        if (StringUtil.isNotEmpty(introductionLetterUrl)) {
            orderInfo.applyCardInfo.accountHolderInfo.introductionLetterImage = introductionLetterUrl;
        }
        OrderInfoCache.saveOrderInfo(this);
    }

    /**
     * 选择照片
     */
    private void showPhotoSheet(final int type) {
        final ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems(getPhotoItems(type));
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // The item array is rebuilt from the current URL, so the label at itemPosition is
                // passed to the presenter together with the slot type.
                presenter.onSheetItemClick(getPhotoItems(type)[itemPosition], type);
            }
        });
        actionSheet.showMenu();
    }

    /**
     * 如果照片路径为空，弹出选择拍照和从相册获取，如果已有路径则添加删除
     * @param type 上传类型：公章、委托书
     */
    private String[] getPhotoItems(int type) {
        // Example: type 1001 with an empty businessLicenseUrl gives PICK_ITEMS, and once a URL is
        // set it gives PICK_OR_DELETE_ITEMS. Any type other than 1001 or 1002 gives null.
        switch (type) {
            case 1001:
                if (StringUtil.isEmpty(businessLicenseUrl)) {
                    return ApplyCardAccount2Presenter.PICK_ITEMS;
                } else {
                    return ApplyCardAccount2Presenter.PICK_OR_DELETE_ITEMS;
                }
            case 1002:
                if (StringUtil.isEmpty(introductionLetterUrl)) {
                    return ApplyCardAccount2Presenter.PICK_ITEMS;
                } else {
                    return ApplyCardAccount2Presenter.PICK_OR_DELETE_ITEMS;
                }
            default:
                return null;
        }
    }

    @Override
    public void showSheetResult(String result, int type) {
        // Both known types are passed to the presenter the same way; other types are dropped.
        switch (type) {
            case 1001:
                presenter.handleSheetResult(this, result, type);
                break;
            case 1002:
                presenter.handleSheetResult(this, result, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPhoto(Uri uri, int type) {
        // Only the shown image changes here; checkNext still depends on the URLs alone.
        switch (type) {
            case 1001:
                groupPhotoUri = uri;
                mPhotoGroup.setImageURI(uri);
                break;
            case 1002:
                introductionPhotoUri = uri;
                mPhotoIntroduction.setImageURI(uri);
                break;
            default:
                break;
        }
        checkNext();
    }

    @Override
    public void getPhotoUrl(String uri, int type) {
        // Storing the URL is what controls Next, so checkNext is run after each update.
        switch (type) {
            case 1001:
                businessLicenseUrl = uri;
                break;
            case 1002:
                introductionLetterUrl = uri;
                break;
            default:
                break;
        }
        checkNext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        // The presenter also gets the order number for any image result it handles.
        presenter.handleActivityResult(this, requestCode, resultCode, imageData, orderInfo.orderNo);
    }

    /**
     * 判断下一步是否为enable状态
     */
    public void checkNext() {
        // Example: license URL set and letter URL empty leads to disabled with black20; both set
        // leads to enabled with green01.
        if (StringUtil.isNotEmpty(businessLicenseUrl) &&
                StringUtil.isNotEmpty(introductionLetterUrl)) {
            mNext.setEnabled(true);
            mNext.setBackgroundColor(getResources().getColor(R.color.green01));
        } else {
            mNext.setEnabled(false);
            mNext.setBackgroundColor(getResources().getColor(R.color.black20));
        }
    }

    /**
     * 恢复数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Puts back the images that onStop cleared, using the remembered Uris.
        if (groupPhotoUri != null) {
            mPhotoGroup.setImageURI(groupPhotoUri);
        }
        if (introductionPhotoUri != null) {
            mPhotoIntroduction.setImageURI(introductionPhotoUri);
        }
    }

    /**
     * 资源释放
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Clears the drawees while the screen is hidden; the Uri fields stay set, so onResume can
        // restore them.
        mPhotoGroup.setImageURI((Uri) null);
        mPhotoIntroduction.setImageURI((Uri) null);
    }
}
