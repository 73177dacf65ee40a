/*
 * Form screen for creating or editing a mailing address: a null intent extra means create, and
 * otherwise the extra's fields prefill the inputs. Four edit fields are registered with the form
 * base class by index. The region is chosen from a three-level picker popup whose lists the
 * presenter supplies, and saving starts from action-bar position 4. The presenter drives the
 * results: showRegions opens the picker, showError writes into the region text, and
 * showAddressDetail returns the saved address with RESULT_OK and closes the screen. The popup is
 * the only state held here; it is dismissed before it is replaced and on destroy.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import contract.PostAddressPresenter;

import app.presenter2.AddressEditPresenter;

import java.util.ArrayList;

import app.util.PopupHelper;

import view.PostAddressListView;

import wheelpicker.OptionsPickerPopup;

public class PostAddressEditActivity extends BaseFormActivity<PostAddressPresenter>
        implements PostAddressListView {

    @BindView(R.id.text_address) TextView mTextAddress;
    @BindView(R.id.edit_address) EditText mEditAddress;
    @BindView(R.id.edit_post_code) EditText mEditPostCode;
    @BindView(R.id.edit_linkman) EditText mEditLinkman;
    @BindView(R.id.edit_mobile_no) EditText mEditMoblieNo;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;

    /**
     * Pass null to open the screen in create mode.
     */
    public static Intent createIntent(Context context, PostAddressInfo addressInfo) {
        return new Intent(context, PostAddressEditActivity.class)
                .putExtra("addressInfo", addressInfo);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_post_address_edit;
    }

    @Override protected PostAddressPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Indices 0 to 3 tie each input to a slot in BaseFormActivity; the post-code field alone
        // uses bindEditFieldState with an extra true flag.
        bindEditField(0, mEditAddress, null);
        bindEditFieldState(1, mEditPostCode, null,true);
        bindEditField(2, mEditLinkman, null);
        bindEditField(3, mEditMoblieNo, null);

        PostAddressInfo addressInfo = (PostAddressInfo) getIntent().getSerializableExtra("addressInfo");
        // Create mode hides form slot 4 and sets the new-address title; edit mode shows slot 4 and
        // copies each stored value into its input.
        if(addressInfo == null){
            hideField(4);
            this.myActionBar.setTitleText("新建邮寄地址");
        }else{
            updateFieldVisibility(4,true);
            // The region line is set only when a province is present, joining province, city and
            // region with no separator, so "A", "B" and "C" give "ABC".
            if (!TextUtils.isEmpty(addressInfo.province))
                mTextAddress.setText(addressInfo.province + addressInfo.city + addressInfo.region);
            mEditAddress.setText(addressInfo.address);
            mEditPostCode.setText(addressInfo.postCode);
            mEditLinkman.setText(addressInfo.linkman);
            mEditMoblieNo.setText(addressInfo.telephoneNo);
            this.myActionBar.setTitleText(addressInfo.is_default ? "默认邮寄地址" : "邮寄地址");
            // Puts the cursor after the existing street text, or at 0 when that text is null or
            // empty, so the index never passes the end.
            this.mEditAddress.setSelection(TextUtils.isEmpty(addressInfo.address)? 0:addressInfo.address.length());
        }
        // The action bar's right text view is registered with the form base class through
        // setNextTextView.
        setNextTextView(myActionBar.getRightTextView());
        if (myActionBar != null)
            myActionBar.setOnActionBarClickListener(this);
        // The presenter receives the same value that decided the mode above, null in create mode.
        presenter.setAddressInfo(addressInfo);
    }

    @Override protected void onDestroy() {
        // Dismissing here keeps the popup from outliving the activity's window.
        if (popupWindow != null) popupWindow.dismiss();
        super.onDestroy();
    }

    @Override public void showError(String error) {
        // Errors go into the region text view and replace any region shown there.
        mTextAddress.setText(error);
    }

    @OnClick(R.id.group_address)
    public void onClick(View v) {
        // Tapping the region row only requests data; the picker appears later, when the presenter
        // calls showRegions.
        if (v.getId() == R.id.group_address)
            presenter.refreshPicker();
    }

    /**
     * The region picker currently shown, or null before the first showRegions.
     */
    private OptionsPickerPopup popupWindow;

    @Override public void showRegions(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        // Dismissing the old picker first runs its dismiss listener, which restores full alpha
        // before the new picker dims the window again.
        if (this.popupWindow != null)
            this.popupWindow.dismiss();
        this.popupWindow = new OptionsPickerPopup(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setLinkedPicker(options1Items, options2Items, options3Items, true);
        popupWindow.showAtLocation(myActionBar,
                Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 0.7 alpha while the picker is open; the dismiss listener
        // below sets it back to 1.
        PopupHelper.setWindowAlpha(getWindow(), 0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                PopupHelper.setWindowAlpha(PostAddressEditActivity.this.getWindow(), 1f);
            }
        });
        popupWindow.setOnoptionsSelectListener(new OptionsPickerPopup.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index1, int index2, int index3) {
                // Only the three selected indices are forwarded; the lists they index stay with
                // the presenter that supplied them.
                presenter.onAreaSelected(index1, index2, index3);
            }
        });
    }

    @Override public void showAddressDetail(PostAddressInfo addressInfo) {
        // Returns the saved address under the same "addressInfo" key that createIntent uses, then
        // closes the screen.
        setResult(RESULT_OK, new Intent().putExtra("addressInfo", addressInfo));
        finish();
    }

    @Override public void onActionBarClick(View view, int position) {
        // Position 4 saves, and every other position falls through to the base class's handling.
        if (position == 4) {
            presenter.saveAddress();
        } else {
            super.onActionBarClick(view, position);
        }
    }
}
