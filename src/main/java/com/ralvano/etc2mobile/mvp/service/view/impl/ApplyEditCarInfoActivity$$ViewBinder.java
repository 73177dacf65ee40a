package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

/**
 * Every view is required, so ButterKnife throws during bind if an id is missing from the layout.
 * Click handlers debounce, which drops repeated taps until the next frame.
 */
public class ApplyEditCarInfoActivity$$ViewBinder<T extends ApplyEditCarInfoActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.mViewGroup = finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'mViewGroup'"), R.id.content_view, "field 'mViewGroup'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
    target.mLayoutCarColor = finder.castView(view, R.id.car_color, "field 'mLayoutCarColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCarSilence = finder.castView((View) finder.findRequiredView(source, R.id.iv_silence_color, "field 'mCarSilence'"), R.id.iv_silence_color, "field 'mCarSilence'");
    target.mCarColor = finder.castView((View) finder.findRequiredView(source, R.id.text_car_color, "field 'mCarColor'"), R.id.text_car_color, "field 'mCarColor'");
    view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
    target.mLayoutPositive = finder.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhotoPositive = finder.castView((View) finder.findRequiredView(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'"), R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
    target.mPhotoReverse = finder.castView((View) finder.findRequiredView(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'"), R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
    target.mCarNo = finder.castView((View) finder.findRequiredView(source, R.id.edit_car_no, "field 'mCarNo'"), R.id.edit_car_no, "field 'mCarNo'");
    target.mCarUser = finder.castView((View) finder.findRequiredView(source, R.id.edit_car_user, "field 'mCarUser'"), R.id.edit_car_user, "field 'mCarUser'");
    target.mCarVin = finder.castView((View) finder.findRequiredView(source, R.id.edit_car_data, "field 'mCarVin'"), R.id.edit_car_data, "field 'mCarVin'");
    target.mUserType = finder.castView((View) finder.findRequiredView(source, R.id.text_user_type, "field 'mUserType'"), R.id.text_user_type, "field 'mUserType'");
    // The reverse upload area only gets a click handler. There is no field for it, so unbind has
    // nothing to clear.
    view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mViewGroup = null;
    target.mNext = null;
    target.mLayoutCarColor = null;
    target.mCarSilence = null;
    target.mCarColor = null;
    target.mLayoutPositive = null;
    target.mPhotoPositive = null;
    target.mPhotoReverse = null;
    target.mCarNo = null;
    target.mCarUser = null;
    target.mCarVin = null;
    target.mUserType = null;
  }
}
