/*
 * Binds the views of ApplyInvoiceBillActivity in Butter Knife's style. The constructor looks up
 * each required TextView by id, assigns it to the activity's field, and wraps the next button in a
 * debouncing listener that forwards to onClick. unbind reverses this in a fixed order: it drops
 * the target reference, nulls every field, detaches the button listener, and then lets the base
 * binding unbind. The base constructor runs first, so the base bindings exist before these are
 * made.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyInvoiceBillActivity_ViewBinding extends BaseMvpActivity_ViewBinding {

  /**
   * A non-null target20 means the binding is live; unbind nulls it, so a second unbind throws.
   */
  private ApplyInvoiceBillActivity target20;

  @UiThread
  public ApplyInvoiceBillActivity_ViewBinding(ApplyInvoiceBillActivity target, View source) {
    super(target, source);

    this.target20 = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the description
    // string names the field in that error.
    target.mTextInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.text_invoice_title, "field 'mTextInvoiceTitle'", TextView.class);
    target.mTextPostAddress = Utils.findRequiredViewAsType(source, R.id.text_post_address, "field 'mTextPostAddress'", TextView.class);
    target.mTextPostCode = Utils.findRequiredViewAsType(source, R.id.text_post_code, "field 'mTextPostCode'", TextView.class);
    target.mTextLinkman = Utils.findRequiredViewAsType(source, R.id.text_linkman, "field 'mTextLinkman'", TextView.class);
    target.mTextMobileNo = Utils.findRequiredViewAsType(source, R.id.text_mobile_no, "field 'mTextMobileNo'", TextView.class);
    target.mTextInvoiceBalance = Utils.findRequiredViewAsType(source, R.id.text_invoice_balance, "field 'mTextInvoiceBalance'", TextView.class);
    target.textPayerTaxCode = Utils.findRequiredViewAsType(source, R.id.text_payer_tax_code, "field 'textPayerTaxCode'", TextView.class);
    target.textPayerAddress = Utils.findRequiredViewAsType(source, R.id.text_payer_address, "field 'textPayerAddress'", TextView.class);
    target.textPayerPhone = Utils.findRequiredViewAsType(source, R.id.text_payer_phone, "field 'textPayerPhone'", TextView.class);
    target.textPayerBankName = Utils.findRequiredViewAsType(source, R.id.text_payer_bank_name, "field 'textPayerBankName'", TextView.class);
    target.textPayerBankAccount = Utils.findRequiredViewAsType(source, R.id.text_payer_bank_account, "field 'textPayerBankAccount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    // The button is kept so that unbind can detach its listener.
    nextButton = view;
    // Debouncing collapses a rapid double tap into one onClick, so submitInvoice is not fired
    // twice by one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyInvoiceBillActivity target = this.target20;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target20 = null;

    // Nulling the fields lets the views be collected while the activity object itself lives on.
    target.mTextInvoiceTitle = null;
    target.mTextPostAddress = null;
    target.mTextPostCode = null;
    target.mTextLinkman = null;
    target.mTextMobileNo = null;
    target.mTextInvoiceBalance = null;
    target.textPayerTaxCode = null;
    target.textPayerAddress = null;
    target.textPayerPhone = null;
    target.textPayerBankName = null;
    target.textPayerBankAccount = null;

    // The listener holds the target, so it is removed before the button reference is dropped.
    nextButton.setOnClickListener(null);
    nextButton = null;

    // The base bindings are cleared last, after this class's own bindings.
    super.unbind();
  }

  private View nextButton;
}
