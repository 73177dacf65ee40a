/*
 * Edit screen for a card holder's contact, billing and payer details, started with a card number,
 * a user record and an SMS token. onCreate attaches a watcher to each edit field, fills the fields
 * from the record, and only then hands the card number, record and token to the presenter, so the
 * prefill already reports values before setEditData runs. From then on each edit is reported to
 * the presenter by field index, and the presenter turns the action-bar save text on or off through
 * onFlagChanged. Saving may route through SMS verification (request 101), whose successful result
 * calls updateUserInfo. onUserInfoLoaded then returns the new record to the caller and closes the
 * screen.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.UserBaseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import app.util.CardUtils;
import app.util.ToastUtil;

import contract.EtcCardEditPresenter;

import app.ui.listener.UserInfoCallback;

import app.presenter5.ProfileEditPresenter;

@SuppressLint("NonConstantResourceId")
public class ETCCardEditActivity extends BaseMvpActivity<EtcCardEditPresenter> implements UserInfoCallback {

    @BindView(R.id.edit_mobile_no)
    EditText mEditMobileNo;
    @BindView(R.id.edit_bill_unit)
    EditText mEditBillUnit;
    @BindView(R.id.edit_user_address)
    EditText mEditUserAddress;
    @BindView(R.id.edit_post_code)
    EditText mEditPostCode;
    @BindView(R.id.edit_email)
    EditText mEditEmail;
    @BindView(R.id.group_lowmoeny)
    View mGroupLowmoney;
    @BindView(R.id.edit_lowmoney)
    EditText mEditLowmoney;
    @BindView(R.id.group_sutong_card)
    View mGroupSuTongCard;
    @BindView(R.id.edit_payer_tax_code)
    EditText editPayerTaxCode;
    @BindView(R.id.edit_payer_address)
    EditText editPayerAddress;
    @BindView(R.id.edit_payer_phone)
    EditText editPayerPhone;
    @BindView(R.id.edit_bank_name)
    EditText editBankName;
    @BindView(R.id.edit_bank_account)
    EditText editBankAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etc_card_edit;
    }

    @Override
    protected EtcCardEditPresenter createPresenter() {
        return new ProfileEditPresenter();
    }

    /**
     * The three extra keys must match the ones read in onCreate. The user record is read back with
     * getSerializableExtra, so it must travel as a Serializable extra.
     */
    public static Intent createIntent(Context context, String cardNo, UserBaseInfo userInfo, String smsToken) {
        return new Intent(context, ETCCardEditActivity.class)
                .putExtra("cardNumber", cardNo)
                .putExtra("userInfo", userInfo)
                .putExtra("smsToken", smsToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String cardNo = getIntent().getStringExtra("cardNumber");
        // A missing user record leaves this null, and the first field access below then throws.
        UserBaseInfo userInfo = (UserBaseInfo) getIntent().getSerializableExtra("userInfo");

        // 初始化数据
        mEditMobileNo.addTextChangedListener(new FieldTextWatcher(0));
        // Every watcher is attached before any setText call, so filling a field below fires its
        // watcher and reports that value to the presenter.
        bindTextWatchers();

        mEditMobileNo.setText(userInfo.mobileNo);
        // Puts the cursor after the last character; a null mobile number gives position 0.
        mEditMobileNo.setSelection(userInfo.mobileNo != null ? userInfo.mobileNo.length() : 0);
        mEditBillUnit.setText(userInfo.billUnit);
        mEditUserAddress.setText(userInfo.userAddress);
        mEditPostCode.setText(userInfo.postCode);
        mEditEmail.setText(userInfo.email);
        // The payer fields are written only when non-empty, so an empty or null value leaves the
        // layout's text alone and fires no watcher. The five fields above are set even when the
        // value is null. The low-balance field is never prefilled.
        if (!TextUtils.isEmpty(userInfo.payerTaxCode)) editPayerTaxCode.setText(userInfo.payerTaxCode);
        if (!TextUtils.isEmpty(userInfo.payerAddress)) editPayerAddress.setText(userInfo.payerAddress);
        if (!TextUtils.isEmpty(userInfo.payerPhone)) editPayerPhone.setText(userInfo.payerPhone);
        if (!TextUtils.isEmpty(userInfo.payerBankName)) editBankName.setText(userInfo.payerBankName);
        if (!TextUtils.isEmpty(userInfo.payerBankAccount))
            editBankAccount.setText(userInfo.payerBankAccount);

        // The token is read from the intent again here rather than kept in a local variable.
        presenter.setEditData(cardNo, userInfo, getIntent().getStringExtra("smsToken"));

        // Save starts disabled and grey; it stays that way until the presenter calls
        // onFlagChanged(true).
        myActionBar.setRightTextClickable(false);
        myActionBar.setRightTextColor(getResources().getColor(R.color.black20));
    }

    /**
     * Indexes 1 to 10 go to these ten fields in this order, after index 0 for the mobile number.
     * FieldTextWatcher and the presenter depend on this mapping.
     */
    private void bindTextWatchers() {
        mEditBillUnit.addTextChangedListener(new FieldTextWatcher(1));
        mEditUserAddress.addTextChangedListener(new FieldTextWatcher(2));
        mEditPostCode.addTextChangedListener(new FieldTextWatcher(3));
        mEditEmail.addTextChangedListener(new FieldTextWatcher(4));
        mEditLowmoney.addTextChangedListener(new FieldTextWatcher(5));
        editPayerTaxCode.addTextChangedListener(new FieldTextWatcher(6));
        editPayerAddress.addTextChangedListener(new FieldTextWatcher(7));
        editPayerPhone.addTextChangedListener(new FieldTextWatcher(8));
        editBankName.addTextChangedListener(new FieldTextWatcher(9));
        editBankAccount.addTextChangedListener(new FieldTextWatcher(10));
    }

    @Override
    public void onItemChanged(int index, String smsToken, int requestCode) {
        // The requestCode argument only travels inside the verification intent. The result always
        // comes back under 101, which onActivityResult checks.
        startActivityForResult(VerifySmsCodeActivity.createIntent(app, index, smsToken, null, requestCode), 101);
    }

    @Override
    public void onPhoneChanged(String mobleNo) {
        ToastUtil.showLong(app, mobleNo);
    }

    @Override
    public void onUserInfoLoaded(UserBaseInfo userInfo) {
        // The caller gets the updated record under the same "userInfo" key used for input.
        setResult(RESULT_OK, new Intent().putExtra("userInfo", userInfo));
        finish();
    }

    @Override
    public void onFlagChanged(boolean enable) {
        myActionBar.setRightTextClickable(enable);
        myActionBar.setRightTextColor(getResources().getColor(enable ? R.color.green01 : R.color.black20));
    }

    @Override
    public void onActionBarClick(View v, int buttonId) {
        // Button 4 starts the save, and the base class still handles every button afterward,
        // including this one.
        if (buttonId == 4) {
            presenter.save();
        }
        super.onActionBarClick(v, buttonId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed verification changes nothing, and the edits stay on screen.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            //短信验证成功后,提交修改
            presenter.updateUserInfo(data.getStringExtra("smsToken"));
        }
    }

    /**
     * Adapts each field's text changes into presenter.onFieldChanged calls tagged with a fixed
     * index. Only afterTextChanged does any work.
     */
    private class FieldTextWatcher implements TextWatcher {
        private final int index;

        public FieldTextWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Indexes 1, 2 and 7 (bill unit, user address, payer address) are passed through
            // CardUtils.removeQuotes first. Every other index sends the raw text.
            switch (index) {
                case 1:
                case 2:
                case 7:
                    presenter.onFieldChanged(index, CardUtils.removeQuotes(editable.toString()));
                    break;
                default:
                    presenter.onFieldChanged(index, editable.toString());
                    break;
            }
        }
    }
}
