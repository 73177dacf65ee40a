/*
 * Wires MessageCheckActivity's fields and its next-button click to the inflated layout: the
 * constructor looks up and casts each required view, and unbind clears them and the listener
 * exactly once.
 */
package com.ralvano.etc2mobile.mvp.dralara.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class MessageCheckActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Nulled in unbind so a repeat call can be detected.
   */
  private MessageCheckActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View nextClick;

  @UiThread
  public MessageCheckActivity_ViewBinding(final MessageCheckActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.tv_cardNum, "field 'mCardNum'", TextView.class);
    target.mLicenseNum = Utils.findRequiredViewAsType(source, R.id.tv_LicenseNum, "field 'mLicenseNum'", TextView.class);
    // The row and divider are bound as plain View because only their visibility is changed.
    target.layout = Utils.findRequiredView(source, R.id.layout_licenseNum, "field 'layout'");
    target.line = Utils.findRequiredView(source, R.id.line_licenseNum, "field 'line'");
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCheckActivity target = this.target;
    // A second unbind throws instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCardNum = null;
    target.mLicenseNum = null;
    target.layout = null;
    target.line = null;
    target.mHint = null;
    target.mNext = null;

    // Removing the listener stops the button from holding a reference to the activity.
    nextClick.setOnClickListener(null);
    nextClick = null;

    super.unbind();
  }
}
