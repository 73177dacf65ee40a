/*
 * Binds the views of an InvoiceManagementActivity: the Next button, the email and title-selection
 * rows with their content texts, and the total money text. The constructor fills all six fields in
 * order. Unbind clears them and fails on a second call.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;

/**
 * Binds the views of InvoiceManagementActivity by id (butterknife 10 form of the former InvoiceManagementActivity$$ViewBinder).
 */
public class InvoiceManagementActivity_ViewBinding implements Unbinder {
  private InvoiceManagementActivity target;

  @UiThread
  public InvoiceManagementActivity_ViewBinding(final InvoiceManagementActivity target, View source) {
    this.target = target;

    // Each typed lookup checks both the id and the class. A missing id or a wrong class throws,
    // and the field name appears in the message.
    target.btn_invoice_toll_road_next = Utils.findRequiredViewAsType(source, R.id.btn_invoice_toll_road_next, "field 'btn_invoice_toll_road_next'", android.widget.Button.class);
    target.rl_invoice_email = Utils.findRequiredViewAsType(source, R.id.rl_invoice_email, "field 'rl_invoice_email'", android.widget.RelativeLayout.class);
    target.tv_invoice_email_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_email_content, "field 'tv_invoice_email_content'", android.widget.TextView.class);
    // The layout id must keep the spelling tv_inovice_totalmoney for this lookup to compile and
    // resolve.
    target.tv_inovice_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_inovice_totalmoney, "field 'tv_inovice_totalmoney'", android.widget.TextView.class);
    target.rl_invoice_select_title = Utils.findRequiredViewAsType(source, R.id.rl_invoice_select_title, "field 'rl_invoice_select_title'", android.widget.RelativeLayout.class);
    target.tv_invoice_select_title_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_select_title_content, "field 'tv_invoice_select_title_content'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before its fields, so calling unbind twice throws.
    InvoiceManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_invoice_toll_road_next = null;
    target.rl_invoice_email = null;
    target.tv_invoice_email_content = null;
    target.tv_inovice_totalmoney = null;
    target.rl_invoice_select_title = null;
    target.tv_invoice_select_title_content = null;
  }
}
