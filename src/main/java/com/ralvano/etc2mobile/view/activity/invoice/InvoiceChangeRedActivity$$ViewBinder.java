package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;

public class InvoiceChangeRedActivity$$ViewBinder<T extends com.ralvano.etc2mobile.view.activity.invoice.InvoiceChangeRedActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
    // castView is used for fields declared as a specific widget type. Fields declared as plain
    // View are assigned directly, as on the next pair of lines.
    target.ll_name = finder.castView(view, R.id.ll_name, "field 'll_name'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.ll_company_name, "field 'll_company_name'");
    target.ll_company_name = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.ll_taxpayer_no, "field 'll_taxpayer_no'");
    target.ll_taxpayer_no = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = view;
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = view;
    view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = view;
    view = finder.findRequiredView(source, R.id.ll_account_name, "field 'll_account_name'");
    target.ll_account_name = view;
    view = finder.findRequiredView(source, R.id.line6, "field 'line6'");
    target.line6 = view;
    view = finder.findRequiredView(source, R.id.ll_account, "field 'll_account'");
    target.ll_account = view;
    view = finder.findRequiredView(source, R.id.line7, "field 'line7'");
    target.line7 = view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'et_company_name'");
    target.et_company_name = finder.castView(view, R.id.et_company_name, "field 'et_company_name'");
    view = finder.findRequiredView(source, R.id.et_taxpayer_no, "field 'et_taxpayer_no'");
    target.et_taxpayer_no = finder.castView(view, R.id.et_taxpayer_no, "field 'et_taxpayer_no'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_account_name, "field 'et_account_name'");
    target.et_account_name = finder.castView(view, R.id.et_account_name, "field 'et_account_name'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
  }

  /**
   * Clears every field set in bind; any field added to bind must be cleared here too. Fields are
   * null after this runs.
   */
  @Override public void unbind(T target) {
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
