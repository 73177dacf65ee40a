/*
 * Links GuideActivity's pager and indicator fields to views found in the source view, and clears
 * them again on unbind.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.autoscroll.CirclePageIndicator;
import com.ixvedor.mobile.R;

public class GuideActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so both
    // fields are set once the constructor returns.
    target.mGuideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'mGuideViewPager'", ViewPager.class);
    target.mGuideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'mGuideIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideViewPager = null;
    target.mGuideIndicator = null;

    super.unbind();
  }
}
