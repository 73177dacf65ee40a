/*
 * Shows one postal address for a card application, or an add-address prompt when there is none,
 * and forwards user actions to its presenter. The address and its selected flag arrive in the
 * intent built by createIntent and go to presenter.setAddress in onCreate. The presenter reports
 * back through onAddressSaved, which swaps the two view groups. It also reports through
 * showAddressOptions, which opens a picker whose selection returns to presenter.selectAgent.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.pickerview.OptionsPopupWindow;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import contracts.ApplyCardAddressPresenter;

import app.view3.AddressView;

import app.util.PopupHelper;

import app.presenter3.PostAddressPresenter;

public class ApplyCardAddressActivity extends BaseMvpActivity<ApplyCardAddressPresenter> implements AddressView {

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
	@BindView(R.id.group_post_address)
	View mGroupPostAddress;
	@BindView(R.id.group_post_address_add)
	View mGroupPostAddressAdd;

	private OptionsPopupWindow picker;

	/**
	 * The extra keys set here must match the ones onCreate reads.
	 */
	public static Intent createIntent(Context context, PostAddressInfo addressInfo, boolean isSelected) {
		return new Intent(context, ApplyCardAddressActivity.class)
				.putExtra("addressInfo", addressInfo).putExtra("isSelected", isSelected);
	}

	@Override
	public void showAddressOptions(ArrayList<String> regions, ArrayList<ArrayList<String>> agentNames) {
		// Dismisses any picker that is still open, so a new call never stacks a second popup over
		// it.
		if (picker != null) picker.dismiss();

		picker = new OptionsPopupWindow(this);
		picker.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		picker.setPicker(regions, agentNames, true);
		picker.showAtLocation(myActionBar, Gravity.BOTTOM, 0, 0);
		// Dims the activity window to 0.7 alpha while the picker is showing; the dismiss listener
		// restores 1, so any dismiss path, including onDestroy, undoes the dimming.
		PopupHelper.setWindowAlpha(getWindow(), 0.7f);
		picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PopupHelper.setWindowAlpha(getWindow(), 1f);
			}
		});
		picker.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int position, int position2, int option2) {
				// Only the first two indices are passed on; the third argument is ignored.
				presenter.selectAgent(position, position2);
			}
		});
	}

	@Override
	public void onActionBarClick(View v, int actionId) {
		// Action id 4 opens the address list through the presenter; every other id keeps the base
		// class behaviour.
		if (actionId == 4) presenter.openAddressList();
		else super.onActionBarClick(v, actionId);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so the activity finishes only if finishWithResult does so.
		presenter.finishWithResult();
	}

	@OnClick({R.id.group_post_address, R.id.group_post_address_add, R.id.text_agent})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.group_post_address:
				presenter.returnPostAddress();
				break;
			case R.id.group_post_address_add:
				presenter.openNewAddress();
				break;
			case R.id.text_agent:
				presenter.loadAddresses();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isSelected defaults to false when the intent lacks that extra.
		presenter.setAddress((PostAddressInfo) getIntent().getSerializableExtra("addressInfo"),
				getIntent().getBooleanExtra("isSelected", false));
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the popup from outliving the activity's window.
		if (picker != null) picker.dismiss();
		super.onDestroy();
	}

	@Override
	public void onAddressSaved(PostAddressInfo addressInfo, boolean isSelected) {
		// null means there is no address: the detail group and the action bar's right item are
		// hidden, and the add group is shown instead.
		if (addressInfo == null) {
			myActionBar.setRightVisibility(View.GONE);
			mGroupPostAddress.setVisibility(View.GONE);
			mGroupPostAddressAdd.setVisibility(View.VISIBLE);
		} else {
			myActionBar.setRightVisibility(View.VISIBLE);
			mGroupPostAddress.setVisibility(View.VISIBLE);
			mGroupPostAddressAdd.setVisibility(View.GONE);

			// The default badge follows is_default, while the check icon follows the isSelected
			// argument rather than anything stored in addressInfo.
			mImageDefaultFlag.setVisibility(addressInfo.is_default ? View.VISIBLE : View.GONE);
			mImageActionFlag.setImageResource(isSelected ? R.drawable.icon_checked_green : R.drawable.icon_unchecked_green);
			mTextMobileNo.setText(addressInfo.telephoneNo);
			mTextPostAddress.setText(addressInfo.getDetailsDetails());
			mTextPostCode.setText(addressInfo.postCode);
			mTextLinkman.setText(addressInfo.linkman);
		}
	}

	@Override
	protected ApplyCardAddressPresenter createPresenter() {
		return new PostAddressPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_apply_card_address;
	}
}
