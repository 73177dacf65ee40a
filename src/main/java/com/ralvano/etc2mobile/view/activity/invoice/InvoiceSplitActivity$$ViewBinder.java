package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;

/**
 * Binds the list and the next button. findRequiredView fails if either id is missing from the
 * layout.
 */
public class InvoiceSplitActivity$$ViewBinder<T extends InvoiceSplitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_invoice_split, "field 'lv_invoice_split'");
    target.lv_invoice_split = finder.castView(view, R.id.lv_invoice_split, "field 'lv_invoice_split'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.btn_next, "field 'mNext'");
  }

  /**
   * Clears both references on unbind.
   */
  @Override public void unbind(T target) {
    target.lv_invoice_split = null;
    target.mNext = null;
  }
}
