/*
 * Connects ApplyInvoiceActivity's annotated fields to views found by id in the given root and
 * routes clicks on group_obtain_by_post, btn_next and group_content to its onClick. Required
 * lookups use Utils.findRequiredView, which fails with the quoted field description when an id is
 * missing. unbind may run once: it nulls each bound field, removes the three click listeners and
 * then lets the base binding clean up.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyInvoiceActivity_ViewBinding extends BaseMvpActivity_ViewBinding {

  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private com.ralvano.etc2mobile.mvp.other.view.impl.ApplyInvoiceActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View groupObtainByPostView;

  private View btnNextView;

  private View groupContentView;

  @UiThread
  public ApplyInvoiceActivity_ViewBinding(final com.ralvano.etc2mobile.mvp.other.view.impl.ApplyInvoiceActivity target, View source) {
    // The base binding runs first so inherited fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.mGroupInvoice = Utils.findRequiredView(source, R.id.group_invoice, "field 'mGroupInvoice'");
    target.mEditInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.edit_invoice_title, "field 'mEditInvoiceTitle'", EditText.class);
    target.mImageTitleDelete = Utils.findRequiredView(source, R.id.image_title_delete, "field 'mImageTitleDelete'");
    target.mListInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.list_invoice_title, "field 'mListInvoiceTitle'", ListView.class);
    target.mGroupInvoiceType = Utils.findRequiredView(source, R.id.group_invoice_type, "field 'mGroupInvoiceType'");
    target.mTextInvoiceType = Utils.findRequiredViewAsType(source, R.id.text_obtain_type, "field 'mTextInvoiceType'", TextView.class);
    // This view is both a field and a click target, so it is stored in the field and in
    // groupObtainByPostView and given a listener.
    view = Utils.findRequiredView(source, R.id.group_obtain_by_post, "field 'mGroupInvoiceAddress' and method 'onClick'");
    target.mGroupInvoiceAddress = view;
    groupObtainByPostView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, then forwards the view
    // to the shared onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = view;
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editTaxPayerTaxCode = Utils.findRequiredViewAsType(source, R.id.edit_tax_payer_no, "field 'editTaxPayerTaxCode'", EditText.class);
    target.viewTaxPayerNo = Utils.findRequiredView(source, R.id.view_tax_payer_no, "field 'viewTaxPayerNo'");
    target.editTaxAddress = Utils.findRequiredViewAsType(source, R.id.edit_tax_address, "field 'editTaxAddress'", EditText.class);
    target.viewTaxAddress = Utils.findRequiredView(source, R.id.view_tax_address, "field 'viewTaxAddress'");
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.viewPhoneNumber = Utils.findRequiredView(source, R.id.view_phone_number, "field 'viewPhoneNumber'");
    target.editBankName = Utils.findRequiredViewAsType(source, R.id.edit_bank_name, "field 'editBankName'", EditText.class);
    target.viewBankName = Utils.findRequiredView(source, R.id.view_bank_name, "field 'viewBankName'");
    target.editBankAccount = Utils.findRequiredViewAsType(source, R.id.edit_bank_account, "field 'editBankAccount'", EditText.class);
    target.viewBankAccount = Utils.findRequiredView(source, R.id.view_bank_account, "field 'viewBankAccount'");
    // group_content is bound only for its click handler; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.group_content, "method 'onClick'");
    groupContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    com.ralvano.etc2mobile.mvp.other.view.impl.ApplyInvoiceActivity target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupInvoice = null;
    target.mEditInvoiceTitle = null;
    target.mImageTitleDelete = null;
    target.mListInvoiceTitle = null;
    target.mGroupInvoiceType = null;
    target.mTextInvoiceType = null;
    target.mGroupInvoiceAddress = null;
    target.mBtnNext = null;
    target.editTaxPayerTaxCode = null;
    target.viewTaxPayerNo = null;
    target.editTaxAddress = null;
    target.viewTaxAddress = null;
    target.editPhoneNumber = null;
    target.viewPhoneNumber = null;
    target.editBankName = null;
    target.viewBankName = null;
    target.editBankAccount = null;
    target.viewBankAccount = null;

    groupObtainByPostView.setOnClickListener(null);
    groupObtainByPostView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    groupContentView.setOnClickListener(null);
    groupContentView = null;

    // The base unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
