/*
 * Screen that shows one postal address for a card order and lets the user keep it, add one, or
 * pick another, with the decisions left to a PostAddressPresenter. onCreate hands the address and
 * selection flag from the launching intent to the presenter. The presenter calls back into
 * onAddressSaved to render either the address card or the add prompt, and into showAddressOptions
 * to show a two-level picker whose choice goes back through selectAgent. Clicks, back presses and
 * the action bar are all routed to the presenter.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.presenter3.PostAddressPresenter;
import app.util.PopupHelper;
import app.view3.AddressView;
import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.pickerview.OptionsPopupWindow;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import contracts.ApplyCardAddressPresenter;

public class ExchangeCardAddressActivity extends BaseMvpActivity<ApplyCardAddressPresenter> implements AddressView {
    @BindView(R.id.group_post_address)
    View mGroupPostAddress;
    @BindView(R.id.group_post_address_add)
    View mGroupPostAddressAdd;
    @BindView(R.id.image_default_flag)
    ImageView mImageDefaultFlag;
    @BindView(R.id.image_action_flag)
    ImageView mImageActionFlag;
    @BindView(R.id.text_post_address)
    TextView mTextPostAddress;
    @BindView(R.id.text_post_code)
    TextView mTextPostCode;
    @BindView(R.id.text_mobile_no)
    TextView mTextMobileNo;
    @BindView(R.id.text_linkman)
    TextView mTextLinkman;

    /**
     * Only one picker exists at a time: it is dismissed before a new one is created and when the
     * activity is destroyed.
     */
    private OptionsPopupWindow pickerPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing addressInfo extra arrives as null and a missing isSelected extra as false.
        PostAddressInfo postAddressInfo = (PostAddressInfo) getIntent().getSerializableExtra("addressInfo");
        presenter.setAddress(postAddressInfo, getIntent().getBooleanExtra("isSelected", false));
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open popup from outliving the activity's window.
        if (pickerPopup != null) pickerPopup.dismiss();
        super.onDestroy();
    }

    /**
     * 显示地址选择器
     */
    @Override
    public void showAddressOptions(final ArrayList<String> options1, final ArrayList<ArrayList<String>> options2) {
        if (pickerPopup != null) pickerPopup.dismiss();

        //选项选择器
        pickerPopup = new OptionsPopupWindow(this);
        pickerPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pickerPopup.setPicker(options1, options2, true);
        // The action bar serves only as the anchor supplying a window token; Gravity.BOTTOM with
        // zero offsets puts the picker at the bottom edge of the screen.
        pickerPopup.showAtLocation(myActionBar, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 70% while the picker shows; the dismiss listener below restores
        // full opacity, so any way of closing the popup undims the screen.
        PopupHelper.setWindowAlpha(getWindow(), 0.7f);
        pickerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(ExchangeCardAddressActivity.this.getWindow(), 1.0f);
            }
        });
        //返回的分别是三个级别的选中位置
        pickerPopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first two levels are used because the picker was given two option
                // lists; the third index is ignored.
                presenter.selectAgent(options1, option2);
            }
        });
    }

    @Override
    public void onAddressSaved(PostAddressInfo addressInfo, boolean isSelected) {
        // A null address means none is chosen: the action bar's right item and the address card
        // are hidden and the add prompt is shown instead.
        if (addressInfo == null) {
            myActionBar.setRightVisibility(View.GONE);

            mGroupPostAddress.setVisibility(View.GONE);
            mGroupPostAddressAdd.setVisibility(View.VISIBLE);
        } else {
            myActionBar.setRightVisibility(View.VISIBLE);

            mGroupPostAddress.setVisibility(View.VISIBLE);
            mGroupPostAddressAdd.setVisibility(View.GONE);
            // The default badge follows is_default and the check icon follows isSelected,
            // independently of each other.
            mImageDefaultFlag.setVisibility(addressInfo.is_default ? View.VISIBLE : View.GONE);
            mImageActionFlag.setImageResource(isSelected ? R.drawable.icon_checked_green : R.drawable.icon_unchecked_green);
            mTextMobileNo.setText(addressInfo.telephoneNo);
            mTextPostAddress.setText(addressInfo.getDetailsDetails());
            mTextPostCode.setText(addressInfo.postCode);
            mTextLinkman.setText(addressInfo.linkman);
        }
    }

    @OnClick({R.id.group_post_address, R.id.group_post_address_add,R.id.text_agent})
    public void onClick(View v) {
        // Each bound id maps to one presenter action; any other id does nothing.
        switch (v.getId()) {
            case R.id.text_agent:
                presenter.loadAddresses();
                break;
            case R.id.group_post_address:
                presenter.returnPostAddress();
                break;
            case R.id.group_post_address_add:
                presenter.openNewAddress();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only if finishWithResult
        // finishes it.
        presenter.finishWithResult();
    }

    @Override
    public void onActionBarClick(View v, int itemId) {
        switch (itemId) {
            // Item id 4 opens the address list; every other id keeps the base activity's handling.
            case 4: {
                //由地址列表选择地址
                presenter.openAddressList();
            }
            break;
            default:
                super.onActionBarClick(v, itemId);
                break;
        }
    }

    @Override
    protected ApplyCardAddressPresenter createPresenter() {
        // The base activity gets the presenter through this factory; onCreate above uses the
        // presenter right after super.onCreate returns.
        return new PostAddressPresenter();
    }
}
