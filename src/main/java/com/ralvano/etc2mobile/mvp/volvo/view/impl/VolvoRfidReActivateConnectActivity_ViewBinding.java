/*
 * Connects the btn_connect view to VolvoRfidReActivateConnectActivity.onClick through a debouncing
 * click listener. unbind removes that listener and drops the references.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class VolvoRfidReActivateConnectActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private VolvoRfidReActivateConnectActivity target;

  private View btnConnectView;

  @UiThread
  public VolvoRfidReActivateConnectActivity_ViewBinding(final VolvoRfidReActivateConnectActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_connect, so the layout must contain that
    // id.
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick'");
    btnConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnConnectView.setOnClickListener(null);
    btnConnectView = null;

    super.unbind();
  }
}
