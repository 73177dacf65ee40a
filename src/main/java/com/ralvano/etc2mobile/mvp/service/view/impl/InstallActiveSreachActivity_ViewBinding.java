/*
 * Binds the two input fields of InstallActiveSreachActivity and forwards debounced search-button
 * clicks to its onClick. unbind clears the fields and the listener, and it throws if called twice.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class InstallActiveSreachActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private InstallActiveSreachActivity target;

  /**
   * Held only so unbind can detach the click listener, since the activity has no field for the
   * button.
   */
  private View searchButton;

  @UiThread
  public InstallActiveSreachActivity_ViewBinding(final InstallActiveSreachActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLicense = Utils.findRequiredViewAsType(source, R.id.ias_et_license_num, "field 'mLicense'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.ias_et_phone_num, "field 'mPhone'", EditText.class);
    // Only the click is bound for this id, but the button must still exist in the layout or
    // findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.ias_order_sreach_btn, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InstallActiveSreachActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLicense = null;
    target.mPhone = null;

    searchButton.setOnClickListener(null);
    searchButton = null;

    super.unbind();
  }
}
