/*
 * Binds the form views of an InvoiceChangeRedActivity: the row containers, the separator lines,
 * the input fields, an email field and the Next button. The activity reads these fields after
 * construction. Unbind clears each of them once, and a second unbind throws.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;

/**
 * Binds the views of InvoiceChangeRedActivity by id (butterknife 10 form of the former InvoiceChangeRedActivity$$ViewBinder).
 */
public class InvoiceChangeRedActivity_ViewBinding implements Unbinder {
  private InvoiceChangeRedActivity target;

  @UiThread
  public InvoiceChangeRedActivity_ViewBinding(final InvoiceChangeRedActivity target, View source) {
    this.target = target;

    // ll_name is the only row container bound as a LinearLayout. The other ll_ rows and every line
    // separator are bound as plain View, so only View methods are available on them.
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", android.widget.LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ll_company_name = Utils.findRequiredView(source, R.id.ll_company_name, "field 'll_company_name'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.ll_taxpayer_no = Utils.findRequiredView(source, R.id.ll_taxpayer_no, "field 'll_taxpayer_no'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.ll_address = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.ll_phone = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.ll_account_name = Utils.findRequiredView(source, R.id.ll_account_name, "field 'll_account_name'");
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.ll_account = Utils.findRequiredView(source, R.id.ll_account, "field 'll_account'");
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    // Eight EditText fields follow the seven rows above. No row container or separator is bound
    // for et_email.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", android.widget.EditText.class);
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", android.widget.EditText.class);
    target.et_taxpayer_no = Utils.findRequiredViewAsType(source, R.id.et_taxpayer_no, "field 'et_taxpayer_no'", android.widget.EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", android.widget.EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", android.widget.EditText.class);
    target.et_account_name = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'et_account_name'", android.widget.EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", android.widget.EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", android.widget.EditText.class);
    // An id missing from the inflated layout, or a view of another class in a typed lookup, throws
    // here and leaves the later fields unset.
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", android.widget.Button.class);
  }

  @Override
  public void unbind() {
    // The stored target is read and nulled first, so a repeated call throws instead of clearing
    // the fields a second time.
    InvoiceChangeRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the activity must not
    // touch them after this.
    target.ll_name = null;
    target.line1 = null;
    target.ll_company_name = null;
    target.line2 = null;
    target.ll_taxpayer_no = null;
    target.line3 = null;
    target.ll_address = null;
    target.line4 = null;
    target.ll_phone = null;
    target.line5 = null;
    target.ll_account_name = null;
    target.line6 = null;
    target.ll_account = null;
    target.line7 = null;
    target.et_name = null;
    target.et_company_name = null;
    target.et_taxpayer_no = null;
    target.et_address = null;
    target.et_phone = null;
    target.et_account_name = null;
    target.et_account = null;
    target.et_email = null;
    target.btn_next = null;
  }
}
