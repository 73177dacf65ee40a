/*
 * Screen showing one card's holder and payer details. onCreate passes the card net number, card
 * number and account number from the intent to the presenter, which reports the loaded record back
 * through onUserSelected to fill the text views. Action-bar button 5 goes to
 * presenter.onNextClick. From there the presenter either asks for SMS verification (onItemChanged,
 * request 100) or opens the edit screen (onUserAction, request 101). A verified token is passed to
 * performAction. A successful edit re-runs init with the same extras, so the shown data is fetched
 * again.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.UserBaseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import com.ralvano.etc2mobile.util.LogUtil;
import app.util.ToastUtil;

import contract.EtcCardInfoPresenter;

import app.ui.listener.UserActionCallback;

import app.presenter5.CardInfoPresenter;

public class ETCCardInfoActivity extends BaseMvpActivity<EtcCardInfoPresenter> implements UserActionCallback {
    @BindView(R.id.text_card_number)
    TextView mTextCardNumber;
    @BindView(R.id.text_account_number)
    TextView mTextAccountNumber;
    @BindView(R.id.text_user_name)
    TextView mTextUsername;
    @BindView(R.id.text_user_no)
    TextView mTextUserNo;
    @BindView(R.id.text_mobile_phone)
    TextView mTextMobilePhone;
    @BindView(R.id.text_bill_unit)
    TextView mTextBillUnit;
    @BindView(R.id.text_user_address)
    TextView mTextUserAdress;
    @BindView(R.id.text_post_code)
    TextView mTextPostCode;
    @BindView(R.id.text_email)
    TextView mTextEmail;
    @BindView(R.id.text_low_money)
    TextView mTextLowMoney;
    @BindView(R.id.group_low_money)
    View mGroupLowMoney;
    @BindView(R.id.payer_tax_code)
    TextView payerTaxCode;
    @BindView(R.id.tv_payer_address)
    TextView tvPayerAddress;
    @BindView(R.id.tv_payer_phone)
    TextView tvPayerPhone;
    @BindView(R.id.tv_payer_bank_name)
    TextView tvPayerBankName;
    @BindView(R.id.tv_payer_bank_account)
    TextView tvPayerBankAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etc_card_info;
    }

    @Override
    protected EtcCardInfoPresenter createPresenter() {
        return new CardInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three keys "cardNetNo", "cardNo" and "accountNo" must be supplied by whatever starts
        // this activity. The same call is repeated after a successful edit.
        presenter.init(getIntent().getStringExtra("cardNetNo"), getIntent().getStringExtra("cardNo"), getIntent().getStringExtra("accountNo"));
    }

    @Override
    public void onItemChanged(int index, String smsToken, int requestCode) {
        // Request 100 marks a return from verification, and 101 marks a return from editing.
        // onActivityResult tells the two apart by this code.
        startActivityForResult(VerifySmsCodeActivity.createIntent(app, index, smsToken, null, requestCode), 100);
    }

    @Override
    public void onUserAction(String cardNo, UserBaseInfo userInfo, String smsToken) {
        // The edit screen receives the current record and token, and its result comes back under
        // 101.
        startActivityForResult(ETCCardEditActivity.createIntent(app, cardNo, userInfo, smsToken), 101);
    }

    @Override
    public void onUserSelected(String cardNo, UserBaseInfo userInfo) {
        // Every text view is overwritten on each call, so a second load fully replaces the first.
        // Null values show as empty text.
        mTextCardNumber.setText(cardNo);
        mTextAccountNumber.setText(userInfo.accountNo);
        mTextUsername.setText(userInfo.userName);
        mTextUserNo.setText(userInfo.userNo);
        mTextMobilePhone.setText(userInfo.mobileNo);
        mTextBillUnit.setText(userInfo.billUnit);
        mTextUserAdress.setText(userInfo.userAddress);
        mTextPostCode.setText(userInfo.postCode);
        mTextEmail.setText(userInfo.email);
        mTextLowMoney.setText(userInfo.lowMoney);
        payerTaxCode.setText(userInfo.payerTaxCode);
        tvPayerAddress.setText(userInfo.payerAddress);
        tvPayerPhone.setText(userInfo.payerPhone);
        tvPayerBankName.setText(userInfo.payerBankName);
        tvPayerBankAccount.setText(userInfo.payerBankAccount);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        ToastUtil.showLong(app, keyword);
    }

    @Override
    public void onActionBarClick(View v, int buttonId) {
        // Button 5 is handled here alone, and every other button falls through to the base class.
        if (buttonId == 5) {
            presenter.onNextClick();
        } else super.onActionBarClick(v, buttonId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info("requestCode: " + requestCode + ", resultCode: " + resultCode);

        // Only an OK result triggers any action. A cancelled verification or edit leaves the
        // screen unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //短信验证成功后,提交申请
            presenter.performAction(data.getStringExtra("smsToken"));
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // The record returned by the edit screen in its "userInfo" extra is not read. The data
            // is loaded again from the same three intent extras instead.
            presenter.init(getIntent().getStringExtra("cardNetNo"), getIntent().getStringExtra("cardNo"), getIntent().getStringExtra("accountNo"));
        }
    }
}
