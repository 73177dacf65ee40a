/*
 * Shows one saved mailing address and lets the user mark it as default, delete it, or open it for
 * editing, with the presenter deciding each outcome. The address arrives as a serializable intent
 * extra and is handed to the presenter on create. The presenter then calls back into the view
 * methods: deleteAddress fills the text fields, or finishes when it gets null, and saveAddress
 * returns the address to the caller with RESULT_OK. Back presses and the action bar's position 1
 * both go through presenter.goBack instead of finishing directly.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.presenter.AddressPresenter;

import app.presenter2.PostAddressPresenter;

import util.DialogHelper;

import view.PostAddressEditView;

public class PostAddressDetailsActivity extends BaseMvpActivity<AddressPresenter> implements PostAddressEditView {

    @BindView(R.id.text_address) TextView mTextAddress;
    @BindView(R.id.text_post_code) TextView mTextPostCode;
    @BindView(R.id.text_linkman) TextView mTextLinkman;
    @BindView(R.id.text_moblie_no) TextView mTextMoblieNo;
    @BindView(R.id.group_default) View mGroupDefault;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;

    /**
     * The extra key "addressInfo" must match the key read in onCreate and the one written in
     * saveAddress.
     */
    public static Intent createIntent(Context context, PostAddressInfo addressInfo) {
        return new Intent(context, PostAddressDetailsActivity.class)
                .putExtra("addressInfo", addressInfo);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_post_address_details;
    }

    @Override protected AddressPresenter createPresenter() {
        return new PostAddressPresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PostAddressInfo addressInfo = (PostAddressInfo) getIntent().getSerializableExtra("addressInfo");
        // The value is null when the intent carries no such extra; the presenter receives it
        // unchanged.
        presenter.showAddress(addressInfo);
        if (myActionBar != null)
            myActionBar.setOnActionBarClickListener(this);
    }

    @Override public void saveAddress(PostAddressInfo addressInfo) {
        // Sends the address back to the caller under the same "addressInfo" key, then closes the
        // screen.
        setResult(RESULT_OK, new Intent().putExtra("addressInfo", addressInfo));
        finish();
    }

    @Override public void deleteAddress(PostAddressInfo addressInfo) {
        // A null address closes the screen instead of rendering empty fields.
        if (addressInfo == null) {
            finish();
        } else {
            // A default address gets the default title and hides the set-default row; any other
            // address keeps that row visible so it can be made default.
            if (addressInfo.is_default) {
                setActionBarTitle("默认邮寄地址");
                mGroupDefault.setVisibility(View.GONE);
            } else {
                setActionBarTitle("邮寄地址");
                mGroupDefault.setVisibility(View.VISIBLE);
            }
            mTextAddress.setText(addressInfo.getDetailsDetails());
            mTextPostCode.setText(addressInfo.postCode);
            mTextLinkman.setText(addressInfo.linkman);
            mTextMoblieNo.setText(addressInfo.telephoneNo);
        }
    }

    @OnClick({R.id.group_default, R.id.group_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_default:
                presenter.setAsDefault();
                break;
            case R.id.group_delete:
                // Deletion runs only from the confirm button's listener; no listener is passed for
                // the cancel button.
                DialogHelper.createDialog(this,"提示","您确定要删除该邮寄地址吗？",
                        true,"确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteAddress();
                    }
                },"取消",null,null).show();
                break;
        }
    }

    @Override
    public void onActionBarClick(View view, int position) {
        // Position 4 asks the presenter to open the edit page, position 1 goes back through the
        // presenter, and any other position is ignored.
        if (position == 4) {
            presenter.editAddress(this);
        } else if (position == 1) {
            presenter.goBack();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BaseMvpActivity forwards the result to presenter.onActivityResult, which handles the
        // result of the edit page it opened.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so leaving the screen goes through the presenter just as
        // action-bar position 1 does.
        presenter.goBack();
    }
}
