/*
 * Binds RechargeOrderActivity. The constructor finds the two tab labels, the two indicator images,
 * the pager and the action bar. It then attaches debouncing click listeners to the two tab header
 * layouts, and both forward to the activity's onClick. The header views are kept in fields so that
 * unbind can detach their listeners. unbind nulls every field and throws if it is called a second
 * time.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class RechargeOrderActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private RechargeOrderActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewLayoutUnfinished;

  private View viewLayoutFinished;

  @UiThread
  public RechargeOrderActivity_ViewBinding(RechargeOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for both header lookups; each view is also stored in its own field
    // before the next lookup overwrites the local.
    View view;
    target.mTvUnFinished = Utils.findRequiredViewAsType(source, R.id.tv_unfinished, "field 'mTvUnFinished'", TextView.class);
    target.mIvUnFinished = Utils.findRequiredViewAsType(source, R.id.iv_unfinished, "field 'mIvUnFinished'", ImageView.class);
    target.mTvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'mTvFinished'", TextView.class);
    target.mIvFinished = Utils.findRequiredViewAsType(source, R.id.iv_finished, "field 'mIvFinished'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    // findRequiredView throws if the header layout is missing from the layout, so both headers
    // must exist.
    view = Utils.findRequiredView(source, R.id.layout_unfinished, "method 'onClick'");
    viewLayoutUnfinished = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted on the
    // main thread, has run. A fast double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_finished, "method 'onClick'");
    viewLayoutFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeOrderActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUnFinished = null;
    target.mIvUnFinished = null;
    target.mTvFinished = null;
    target.mIvFinished = null;
    target.mViewPager = null;
    target.myActionBar = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    viewLayoutUnfinished.setOnClickListener(null);
    viewLayoutUnfinished = null;
    viewLayoutFinished.setOnClickListener(null);
    viewLayoutFinished = null;

    super.unbind();
  }
}
