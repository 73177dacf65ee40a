package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

/**
 * Extends the base binder so base class fields are bound before this class's fields.
 */
public class ApplyCardInfoActivity$$ViewBinder<T extends ApplyCardInfoActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @SuppressWarnings("unchecked")
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Must run first so the base views are set before the subclass fields. unbind mirrors this
    // order.
    super.bind(finder, target, source);

    View view;
    // The button is bound first. The click listener forwards to onClick only after debouncing, so
    // rapid taps open ApplyCardVehicleActivity once.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Every view here is required. A layout missing any id throws during bind, with the field name
    // in the message.
    view = finder.findRequiredView(source, R.id.edit_license, "field 'mEditLicense'");
    target.mEditLicense = finder.castView(view, R.id.edit_license, "field 'mEditLicense'");
    view = finder.findRequiredView(source, R.id.group_license_type, "field 'mGroupLicenseType'");
    // Plain assignment without castView, because the field is declared as View.
    target.mGroupLicenseType = (View) view;
    view = finder.findRequiredView(source, R.id.text_license_type, "field 'mTextLicenseType'");
    target.mTextLicenseType = finder.castView(view, R.id.text_license_type, "field 'mTextLicenseType'");
    view = finder.findRequiredView(source, R.id.edit_linkman, "field 'mEditLinkman'");
    target.mEditLinkman = finder.castView(view, R.id.edit_linkman, "field 'mEditLinkman'");
    view = finder.findRequiredView(source, R.id.edit_id_no, "field 'mEditIdNo'");
    target.mEditIdNo = finder.castView(view, R.id.edit_id_no, "field 'mEditIdNo'");
    view = finder.findRequiredView(source, R.id.edit_mobile_no, "field 'mEditMobileNo'");
    target.mEditMobileNo = finder.castView(view, R.id.edit_mobile_no, "field 'mEditMobileNo'");
    view = finder.findRequiredView(source, R.id.edit_address, "field 'mEditAddress'");
    target.mEditAddress = finder.castView(view, R.id.edit_address, "field 'mEditAddress'");
    view = finder.findRequiredView(source, R.id.edit_invoice_title, "field 'mEditInvoiceTitle'");
    target.mEditInvoiceTitle = finder.castView(view, R.id.edit_invoice_title, "field 'mEditInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.edit_post_code, "field 'mEditPostCode'");
    target.mEditPostCode = finder.castView(view, R.id.edit_post_code, "field 'mEditPostCode'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'mEditEmail'");
    target.mEditEmail = finder.castView(view, R.id.edit_email, "field 'mEditEmail'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared before this class's own. All eleven subclass fields are nulled, but
    // the button listener is not removed.
    super.unbind(target);

    target.mBtnNext = null;
    target.mEditLicense = null;
    target.mGroupLicenseType = null;
    target.mTextLicenseType = null;
    target.mEditLinkman = null;
    target.mEditIdNo = null;
    target.mEditMobileNo = null;
    target.mEditAddress = null;
    target.mEditInvoiceTitle = null;
    target.mEditPostCode = null;
    target.mEditEmail = null;
  }
}
