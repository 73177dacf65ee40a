/*
 * Binds the card applicant info form into the activity: the next button, the license input, the
 * license type group and text, and the linkman, id number, mobile, address, invoice title, post
 * code and email inputs. Only the next button gets a click listener, routed to the activity's
 * onClick. The base activity's bindings are made first and cleared last.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardInfoActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardInfoActivity$$ViewBinder).
 */
public class ApplyCardInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardInfoActivity target;

  private View viewBtnNext;

  /**
   * source must hold every id below. The first missing id or mistyped view throws
   * IllegalStateException and leaves later fields unset.
   */
  @UiThread
  public ApplyCardInfoActivity_ViewBinding(final ApplyCardInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found untyped, then cast. The raw view serves the listener and unbind, and the Button goes
    // to mBtnNext; a non-Button under btn_next throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", android.widget.Button.class);
    viewBtnNext = view;
    // Debounced across all such listeners: a click is ignored until the main thread runs the
    // re-enable posted by the previous accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditLicense = Utils.findRequiredViewAsType(source, R.id.edit_license, "field 'mEditLicense'", android.widget.EditText.class);
    // Bound as a plain View and given no listener by this binding, so the id may hold any widget
    // type.
    target.mGroupLicenseType = Utils.findRequiredView(source, R.id.group_license_type, "field 'mGroupLicenseType'");
    target.mTextLicenseType = Utils.findRequiredViewAsType(source, R.id.text_license_type, "field 'mTextLicenseType'", android.widget.TextView.class);
    target.mEditLinkman = Utils.findRequiredViewAsType(source, R.id.edit_linkman, "field 'mEditLinkman'", android.widget.EditText.class);
    target.mEditIdNo = Utils.findRequiredViewAsType(source, R.id.edit_id_no, "field 'mEditIdNo'", android.widget.EditText.class);
    target.mEditMobileNo = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'mEditMobileNo'", android.widget.EditText.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", android.widget.EditText.class);
    target.mEditInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.edit_invoice_title, "field 'mEditInvoiceTitle'", android.widget.EditText.class);
    target.mEditPostCode = Utils.findRequiredViewAsType(source, R.id.edit_post_code, "field 'mEditPostCode'", android.widget.EditText.class);
    target.mEditEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'mEditEmail'", android.widget.EditText.class);
  }

  @Override
  public void unbind() {
    ApplyCardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled, a second unbind hits the check above and throws instead of clearing
    // twice.
    this.target = null;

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

    // Goes through viewBtnNext, since mBtnNext was just cleared.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    super.unbind();
  }
}
