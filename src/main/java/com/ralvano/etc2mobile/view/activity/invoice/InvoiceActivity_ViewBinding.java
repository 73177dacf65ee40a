/*
 * Looks up the views of an InvoiceActivity in a source view, stores them in its fields, and clears
 * those fields again on unbind. The constructor has to run before the activity reads the fields,
 * and unbind may run only once.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;

/**
 * Binds the views of InvoiceActivity by id (butterknife 10 form of the former InvoiceActivity$$ViewBinder).
 */
public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent. The typed lookups also throw when the view has
    // another class, so a missing view stops binding at that field.
    target.mGroupActionBar = Utils.findRequiredView(source, R.id.group_action_bar, "field 'mGroupActionBar'");
    target.mTextInvoiceApply = Utils.findRequiredViewAsType(source, R.id.text_invoice_apply, "field 'mTextInvoiceApply'", android.widget.TextView.class);
    target.mTextInvoiceRecord = Utils.findRequiredViewAsType(source, R.id.text_invoice_record, "field 'mTextInvoiceRecord'", android.widget.TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", androidx.viewpager.widget.ViewPager.class);
    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.iv_ab_inove_title, "field 'invoiceTitle'", android.widget.ImageView.class);
  }

  @Override
  public void unbind() {
    // The stored target is nulled before the fields are cleared, so a second unbind finds null and
    // throws.
    InvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupActionBar = null;
    target.mTextInvoiceApply = null;
    target.mTextInvoiceRecord = null;
    target.viewPager = null;
    target.invoiceTitle = null;
  }
}
