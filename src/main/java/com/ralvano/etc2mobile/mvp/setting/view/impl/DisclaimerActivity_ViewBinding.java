/*
 * Binds DisclaimerActivity's WebView field from the layout after the base binding has run. unbind
 * clears that field and then lets the base class release its own bindings, and a second unbind
 * throws.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class DisclaimerActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private DisclaimerActivity target;

  @UiThread
  public DisclaimerActivity_ViewBinding(DisclaimerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at once if the layout has no view with this id or it is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    DisclaimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    super.unbind();
  }
}
