/*
 * Wires ObuConnectActivity's views. The constructor finds the connect button and the action bar in
 * the source view, stores them on the target, and sends button clicks through a debouncing
 * listener to target.onClick. unbind reverses this in order.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class ObuConnectActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ObuConnectActivity target;

  private View viewBtnConnect;

  @UiThread
  public ObuConnectActivity_ViewBinding(ObuConnectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The found view is also kept in viewBtnConnect, so unbind can detach its listener after the
    // target field is cleared.
    target.mBtnConnect = Utils.castView(view =Utils.findRequiredView(source, R.id.btn_connect, "field 'mBtnConnect' and method 'onClick'"), R.id.btn_connect, "field 'mBtnConnect'", Button.class);
    viewBtnConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
  }

  @Override
  public void unbind() {
    ObuConnectActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnConnect = null;
    target.myActionBar = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewBtnConnect.setOnClickListener(null);
    viewBtnConnect = null;

    super.unbind();
  }
}
