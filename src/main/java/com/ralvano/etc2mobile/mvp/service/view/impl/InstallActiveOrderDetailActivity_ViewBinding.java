/*
 * Connects InstallActiveOrderDetailActivity to its layout. The constructor looks up each view by
 * id and stores it in the activity's fields. It routes clicks on the help icon and the next button
 * to the activity's onClick. unbind reverses this, clearing the fields and the listeners so the
 * activity no longer holds the views. A binding can be unbound only once, and a second call throws
 * IllegalStateException.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class InstallActiveOrderDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private InstallActiveOrderDetailActivity target;

  /**
   * The two clickable views are kept here so unbind can remove the listeners it set.
   */
  private View helpTipsView;

  private View nextView;

  @UiThread
  public InstallActiveOrderDetailActivity_ViewBinding(final InstallActiveOrderDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // description string names the field in that error.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.iaod_et_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvLisceseNum = Utils.findRequiredViewAsType(source, R.id.iaod_et_license_num, "field 'mTvLisceseNum'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.iaod_et_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iaod_iv_help_tips, "field 'mIvHelpTips' and method 'onClick'");
    target.mIvHelpTips = Utils.castView(view, R.id.iaod_iv_help_tips, "field 'mIvHelpTips'", ImageView.class);
    helpTipsView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iaod_order_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.iaod_order_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvUnSupportOrder = Utils.findRequiredViewAsType(source, R.id.iaod_unsupport_order, "field 'mTvUnSupportOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    InstallActiveOrderDetailActivity target = this.target;
    // A second unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.mTvLisceseNum = null;
    target.mTvDate = null;
    target.mIvHelpTips = null;
    target.mTvNext = null;
    target.mTvUnSupportOrder = null;

    // Listeners are removed as well as fields, so the views no longer reference the target.
    helpTipsView.setOnClickListener(null);
    helpTipsView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
