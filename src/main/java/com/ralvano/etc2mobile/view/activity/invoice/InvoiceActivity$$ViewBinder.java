package com.ralvano.etc2mobile.view.activity.invoice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;

public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_action_bar, "field 'mGroupActionBar'");
    target.mGroupActionBar = view;
    view = finder.findRequiredView(source, R.id.text_invoice_apply, "field 'mTextInvoiceApply'");
    // castView also checks that the found view fits the field's type.
    target.mTextInvoiceApply = finder.castView(view, R.id.text_invoice_apply, "field 'mTextInvoiceApply'");
    view = finder.findRequiredView(source, R.id.text_invoice_record, "field 'mTextInvoiceRecord'");
    target.mTextInvoiceRecord = finder.castView(view, R.id.text_invoice_record, "field 'mTextInvoiceRecord'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_ab_inove_title, "field 'invoiceTitle'");
    target.invoiceTitle = finder.castView(view, R.id.iv_ab_inove_title, "field 'invoiceTitle'");
  }

  /**
   * Clears the same five fields, so it must be kept in step with bind.
   */
  @Override public void unbind(T target) {
    target.mGroupActionBar = null;
    target.mTextInvoiceApply = null;
    target.mTextInvoiceRecord = null;
    target.viewPager = null;
    target.invoiceTitle = null;
  }
}
