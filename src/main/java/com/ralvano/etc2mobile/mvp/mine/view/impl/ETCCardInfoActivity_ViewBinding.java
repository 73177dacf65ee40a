/*
 * Butter Knife binding for the card info screen: the constructor stores each looked-up view into
 * the activity's fields, and unbind nulls them so the activity no longer holds the views.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Extends the base binding so the base activity's own views are bound by super before this class
 * binds the sixteen views below.
 */
public class ETCCardInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * The activity this binding writes into. It is kept only so unbind can reach it, and it is
   * nulled there.
   */
  private ETCCardInfoActivity target;

  @UiThread
  public ETCCardInfoActivity_ViewBinding(ETCCardInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not a TextView. The
    // text in quotes names the field in that error.
    target.mTextCardNumber = Utils.findRequiredViewAsType(source, R.id.text_card_number, "field 'mTextCardNumber'", TextView.class);
    target.mTextAccountNumber = Utils.findRequiredViewAsType(source, R.id.text_account_number, "field 'mTextAccountNumber'", TextView.class);
    target.mTextUsername = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUsername'", TextView.class);
    target.mTextUserNo = Utils.findRequiredViewAsType(source, R.id.text_user_no, "field 'mTextUserNo'", TextView.class);
    target.mTextMobilePhone = Utils.findRequiredViewAsType(source, R.id.text_mobile_phone, "field 'mTextMobilePhone'", TextView.class);
    target.mTextBillUnit = Utils.findRequiredViewAsType(source, R.id.text_bill_unit, "field 'mTextBillUnit'", TextView.class);
    target.mTextUserAdress = Utils.findRequiredViewAsType(source, R.id.text_user_address, "field 'mTextUserAdress'", TextView.class);
    target.mTextPostCode = Utils.findRequiredViewAsType(source, R.id.text_post_code, "field 'mTextPostCode'", TextView.class);
    target.mTextEmail = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'mTextEmail'", TextView.class);
    target.mTextLowMoney = Utils.findRequiredViewAsType(source, R.id.text_low_money, "field 'mTextLowMoney'", TextView.class);
    // The low-balance group is bound as a plain View, so no type check is done for it.
    target.mGroupLowMoney = Utils.findRequiredView(source, R.id.group_low_money, "field 'mGroupLowMoney'");
    target.payerTaxCode = Utils.findRequiredViewAsType(source, R.id.payer_tax_code, "field 'payerTaxCode'", TextView.class);
    target.tvPayerAddress = Utils.findRequiredViewAsType(source, R.id.tv_payer_address, "field 'tvPayerAddress'", TextView.class);
    target.tvPayerPhone = Utils.findRequiredViewAsType(source, R.id.tv_payer_phone, "field 'tvPayerPhone'", TextView.class);
    target.tvPayerBankName = Utils.findRequiredViewAsType(source, R.id.tv_payer_bank_name, "field 'tvPayerBankName'", TextView.class);
    target.tvPayerBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_payer_bank_account, "field 'tvPayerBankAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    ETCCardInfoActivity target = this.target;
    // A second unbind fails fast here rather than quietly clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mTextCardNumber = null;
    target.mTextAccountNumber = null;
    target.mTextUsername = null;
    target.mTextUserNo = null;
    target.mTextMobilePhone = null;
    target.mTextBillUnit = null;
    target.mTextUserAdress = null;
    target.mTextPostCode = null;
    target.mTextEmail = null;
    target.mTextLowMoney = null;
    target.mGroupLowMoney = null;
    target.payerTaxCode = null;
    target.tvPayerAddress = null;
    target.tvPayerPhone = null;
    target.tvPayerBankName = null;
    target.tvPayerBankAccount = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
