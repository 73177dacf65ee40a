/*
 * Butter Knife binding for the edit screen: the constructor looks up each bound view in the
 * inflated layout and stores it in the activity's field, and unbind clears those fields again.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * The base binding class handles the views bound on the base activity, and this class adds the
 * edit screen's thirteen views.
 */
public class ETCCardEditActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ETCCardEditActivity target;

  @UiThread
  public ETCCardEditActivity_ViewBinding(ETCCardEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // EditText. The quoted name only appears in that error message.
    target.mEditMobileNo = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'mEditMobileNo'", EditText.class);
    target.mEditBillUnit = Utils.findRequiredViewAsType(source, R.id.edit_bill_unit, "field 'mEditBillUnit'", EditText.class);
    target.mEditUserAddress = Utils.findRequiredViewAsType(source, R.id.edit_user_address, "field 'mEditUserAddress'", EditText.class);
    target.mEditPostCode = Utils.findRequiredViewAsType(source, R.id.edit_post_code, "field 'mEditPostCode'", EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", EditText.class);
    // The two group views are plain Views, so no type check is done for them.
    target.mGroupLowmoney = Utils.findRequiredView(source, R.id.group_lowmoeny, "field 'mGroupLowmoney'");
    target.mEditLowmoney = Utils.findRequiredViewAsType(source, R.id.edit_lowmoney, "field 'mEditLowmoney'", EditText.class);
    target.mGroupSuTongCard = Utils.findRequiredView(source, R.id.group_sutong_card, "field 'mGroupSuTongCard'");
    target.editPayerTaxCode = Utils.findRequiredViewAsType(source, R.id.edit_payer_tax_code, "field 'editPayerTaxCode'", EditText.class);
    target.editPayerAddress = Utils.findRequiredViewAsType(source, R.id.edit_payer_address, "field 'editPayerAddress'", EditText.class);
    target.editPayerPhone = Utils.findRequiredViewAsType(source, R.id.edit_payer_phone, "field 'editPayerPhone'", EditText.class);
    target.editBankName = Utils.findRequiredViewAsType(source, R.id.edit_bank_name, "field 'editBankName'", EditText.class);
    target.editBankAccount = Utils.findRequiredViewAsType(source, R.id.edit_bank_account, "field 'editBankAccount'", EditText.class);
  }

  @Override
  public void unbind() {
    ETCCardEditActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditMobileNo = null;
    target.mEditBillUnit = null;
    target.mEditUserAddress = null;
    target.mEditPostCode = null;
    target.mEditEmail = null;
    target.mGroupLowmoney = null;
    target.mEditLowmoney = null;
    target.mGroupSuTongCard = null;
    target.editPayerTaxCode = null;
    target.editPayerAddress = null;
    target.editPayerPhone = null;
    target.editBankName = null;
    target.editBankAccount = null;

    // The base class clears its own bindings after this class has released its fields.
    super.unbind();
  }
}
