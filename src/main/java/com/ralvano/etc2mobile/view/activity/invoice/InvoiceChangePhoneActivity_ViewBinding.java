/*
 * Binds InvoiceChangePhoneActivity's four view fields and routes clicks on the clear icon and the
 * next button to its onClick, which tells them apart by view id. References to the two clickable
 * views are kept so unbind can remove their listeners.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

public class InvoiceChangePhoneActivity_ViewBinding implements Unbinder {
  private InvoiceChangePhoneActivity target;

  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View imageDeleteView;
  private View nextView;

  @UiThread
  public InvoiceChangePhoneActivity_ViewBinding(InvoiceChangePhoneActivity target, View source) {
    this.target = target;

    target.text_mobile_no = Utils.findRequiredViewAsType(source, R.id.text_mobile_no, "field 'text_mobile_no'", TextView.class);
    target.edit_mobile_no = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'edit_mobile_no'", EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.image_mobile_no_delete, "field 'image_mobile_no_delete' and method 'onClick'");
    target.image_mobile_no_delete = Utils.castView(view, R.id.image_mobile_no_delete, "field 'image_mobile_no_delete'", ImageView.class);
    imageDeleteView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the next main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceChangePhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_mobile_no = null;
    target.edit_mobile_no = null;
    target.image_mobile_no_delete = null;
    target.btn_next = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    imageDeleteView.setOnClickListener(null);
    imageDeleteView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
