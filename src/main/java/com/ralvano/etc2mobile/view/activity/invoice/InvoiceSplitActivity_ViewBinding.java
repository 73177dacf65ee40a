/*
 * Binds the split list and the Next button of an InvoiceSplitActivity and clears both on unbind,
 * which throws if repeated.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;

/**
 * Binds the views of InvoiceSplitActivity by id (butterknife 10 form of the former InvoiceSplitActivity$$ViewBinder).
 */
public class InvoiceSplitActivity_ViewBinding implements Unbinder {
  private InvoiceSplitActivity target;

  @UiThread
  public InvoiceSplitActivity_ViewBinding(final InvoiceSplitActivity target, View source) {
    this.target = target;

    target.lv_invoice_split = Utils.findRequiredViewAsType(source, R.id.lv_invoice_split, "field 'lv_invoice_split'", android.widget.ListView.class);
    // mNext is filled from the btn_next id, so the field name and the id differ.
    target.mNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNext'", android.widget.Button.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind throw.
    InvoiceSplitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_invoice_split = null;
    target.mNext = null;
  }
}
