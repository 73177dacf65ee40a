/*
 * Sends the result screen's back-home and action buttons to CleanAccountResultActivity.onClick and
 * removes those routes in unbind. The binding assigns no view fields in the activity. It holds the
 * two clicked views only so their listeners can be cleared later.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class CleanAccountResultActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private CleanAccountResultActivity target;

  private View btnAction1View;

  private View btnBackHomeView;

  /**
   * Throws if either button id is missing from source.
   */
  @UiThread
  public CleanAccountResultActivity_ViewBinding(final CleanAccountResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_action1, "method 'onClick'");
    btnAction1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onClick'");
    btnBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first call set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnAction1View.setOnClickListener(null);
    btnAction1View = null;
    btnBackHomeView.setOnClickListener(null);
    btnBackHomeView = null;

    // Base bindings are released after this class's own listeners.
    super.unbind();
  }
}
