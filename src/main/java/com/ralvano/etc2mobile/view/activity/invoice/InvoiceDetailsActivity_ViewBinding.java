/*
 * Binds the views of an InvoiceDetailsActivity: the action bar, the seller, buyer, money, data,
 * code and number texts, and three buttons. Construction fills every field at once on the UI
 * thread. Unbind nulls them all and throws if called again.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;

/**
 * Binds the views of InvoiceDetailsActivity by id (butterknife 10 form of the former InvoiceDetailsActivity$$ViewBinder).
 */
public class InvoiceDetailsActivity_ViewBinding implements Unbinder {
  private InvoiceDetailsActivity target;

  @UiThread
  public InvoiceDetailsActivity_ViewBinding(final InvoiceDetailsActivity target, View source) {
    this.target = target;

    // myActionBar is looked up as the app's MyActionBar class. A view of another type under
    // action_bar therefore fails here rather than at first use.
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", com.ralvano.etc2mobile.view.ui.MyActionBar.class);
    // bottom_line is bound untyped, as a plain View.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.tv_seller_name = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tv_seller_name'", android.widget.TextView.class);
    target.tv_buyer_name = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tv_buyer_name'", android.widget.TextView.class);
    target.tv_invoice_money = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tv_invoice_money'", android.widget.TextView.class);
    target.tv_invoice_data = Utils.findRequiredViewAsType(source, R.id.tv_invoice_data, "field 'tv_invoice_data'", android.widget.TextView.class);
    target.tv_invoice_code = Utils.findRequiredViewAsType(source, R.id.tv_invoice_code, "field 'tv_invoice_code'", android.widget.TextView.class);
    target.tv_invoice_number = Utils.findRequiredViewAsType(source, R.id.tv_invoice_number, "field 'tv_invoice_number'", android.widget.TextView.class);
    // No click handlers are set here; binding only fills the fields.
    target.btn_send_email = Utils.findRequiredViewAsType(source, R.id.btn_send_email, "field 'btn_send_email'", android.widget.Button.class);
    target.btn_check_invoice = Utils.findRequiredViewAsType(source, R.id.btn_check_invoice, "field 'btn_check_invoice'", android.widget.Button.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", android.widget.Button.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored target before the fields makes a second unbind throw.
    InvoiceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myActionBar = null;
    target.bottom_line = null;
    target.tv_seller_name = null;
    target.tv_buyer_name = null;
    target.tv_invoice_money = null;
    target.tv_invoice_data = null;
    target.tv_invoice_code = null;
    target.tv_invoice_number = null;
    target.btn_send_email = null;
    target.btn_check_invoice = null;
    target.btn_save = null;
  }
}
