package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

public class InvoiceDetailsActivity$$ViewBinder<T extends InvoiceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.bottom_line = view;
    view = finder.findRequiredView(source, R.id.tv_seller_name, "field 'tv_seller_name'");
    target.tv_seller_name = finder.castView(view, R.id.tv_seller_name, "field 'tv_seller_name'");
    view = finder.findRequiredView(source, R.id.tv_buyer_name, "field 'tv_buyer_name'");
    target.tv_buyer_name = finder.castView(view, R.id.tv_buyer_name, "field 'tv_buyer_name'");
    view = finder.findRequiredView(source, R.id.tv_invoice_money, "field 'tv_invoice_money'");
    target.tv_invoice_money = finder.castView(view, R.id.tv_invoice_money, "field 'tv_invoice_money'");
    view = finder.findRequiredView(source, R.id.tv_invoice_data, "field 'tv_invoice_data'");
    target.tv_invoice_data = finder.castView(view, R.id.tv_invoice_data, "field 'tv_invoice_data'");
    view = finder.findRequiredView(source, R.id.tv_invoice_code, "field 'tv_invoice_code'");
    target.tv_invoice_code = finder.castView(view, R.id.tv_invoice_code, "field 'tv_invoice_code'");
    view = finder.findRequiredView(source, R.id.tv_invoice_number, "field 'tv_invoice_number'");
    target.tv_invoice_number = finder.castView(view, R.id.tv_invoice_number, "field 'tv_invoice_number'");
    view = finder.findRequiredView(source, R.id.btn_send_email, "field 'btn_send_email'");
    target.btn_send_email = finder.castView(view, R.id.btn_send_email, "field 'btn_send_email'");
    view = finder.findRequiredView(source, R.id.btn_check_invoice, "field 'btn_check_invoice'");
    target.btn_check_invoice = finder.castView(view, R.id.btn_check_invoice, "field 'btn_check_invoice'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    // The field is called myActionBar while its id is action_bar, so the message names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'myActionBar'");
    target.myActionBar = finder.castView(view, R.id.action_bar, "field 'myActionBar'");
  }

  /**
   * Clears every bound reference so the views can be released once the activity is gone.
   */
  @Override public void unbind(T target) {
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
    target.myActionBar = null;
  }
}
