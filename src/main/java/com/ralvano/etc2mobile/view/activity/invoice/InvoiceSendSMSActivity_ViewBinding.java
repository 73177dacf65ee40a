/*
 * Binds InvoiceSendSMSActivity's six view fields from a layout root and routes clicks on the
 * close, resend and submit views to the activity's onClick. Each clickable view is found, cast and
 * stored on the target. It is also kept in a field of its own so that unbind can later remove its
 * listener. unbind sets the target's fields to null, detaches the three listeners, and may run
 * only once.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.view.ui.SecurityCodeView;
import com.ixvedor.mobile.R;

public class InvoiceSendSMSActivity_ViewBinding implements Unbinder {
  private InvoiceSendSMSActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can clear their listeners.
   * They are null after unbind.
   */
  private View viewSmsClose;

  private View viewSendSms;

  private View viewSmsSubmit;

  @UiThread
  public InvoiceSendSMSActivity_ViewBinding(final InvoiceSendSMSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description names both the field and the
    // method, so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_invoice_sms_close, "field 'iv_invoice_sms_close' and method 'onClick'");
    target.iv_invoice_sms_close = Utils.castView(view, R.id.iv_invoice_sms_close, "field 'iv_invoice_sms_close'", ImageView.class);
    viewSmsClose = view;
    // The DebouncingOnClickListener hands each click to doClick, which forwards it to
    // target.onClick. target is final so that the anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_invoice_sms_phone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_sms_phone, "field 'tv_invoice_sms_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invoice_send_sms, "field 'btn_invoice_send_sms' and method 'onClick'");
    target.btn_invoice_send_sms = Utils.castView(view, R.id.btn_invoice_send_sms, "field 'btn_invoice_send_sms'", Button.class);
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edit_security_code = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'edit_security_code'", SecurityCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_invoice_sms_submit, "field 'btn_invoice_sms_submit' and method 'onClick'");
    target.btn_invoice_sms_submit = Utils.castView(view, R.id.btn_invoice_sms_submit, "field 'btn_invoice_sms_submit'", Button.class);
    viewSmsSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_invoice_sms_tips = Utils.findRequiredViewAsType(source, R.id.tv_invoice_sms_tips, "field 'tv_invoice_sms_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceSendSMSActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_invoice_sms_close = null;
    target.tv_invoice_sms_phone = null;
    target.btn_invoice_send_sms = null;
    target.edit_security_code = null;
    target.btn_invoice_sms_submit = null;
    target.tv_invoice_sms_tips = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    viewSmsClose.setOnClickListener(null);
    viewSmsClose = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewSmsSubmit.setOnClickListener(null);
    viewSmsSubmit = null;
  }
}
