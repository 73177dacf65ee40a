package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

/**
 * Binds each annotated field by view id and routes the clickable views to target.onClick.
 */
public class ApplyEditCarInfoHXBankActivity$$ViewBinder<T extends ApplyEditCarInfoHXBankActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks the id, so every id bound here must exist in
    // activity_apply_edit_car_info.
    view = finder.findRequiredView(source, R.id.content_view, "field 'mViewGroup'");
    target.mViewGroup = finder.castView(view, R.id.content_view, "field 'mViewGroup'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so Next cannot
    // start two checks from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_uploadimage_title, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.textview_uploadimage_title, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
    target.mLayout = finder.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.imageview_uploadimage_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
    target.mLayoutCarColor = finder.castView(view, R.id.car_color, "field 'mLayoutCarColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_silence_color, "field 'mCarSilence'");
    target.mCarSilence = finder.castView(view, R.id.iv_silence_color, "field 'mCarSilence'");
    view = finder.findRequiredView(source, R.id.text_car_color, "field 'mCarColor'");
    target.mCarColor = finder.castView(view, R.id.text_car_color, "field 'mCarColor'");
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
    target.mLayoutPositive = finder.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
    target.mPhotoPositive = finder.castView(view, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
    view = finder.findRequiredView(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
    target.mPhotoReverse = finder.castView(view, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
    view = finder.findRequiredView(source, R.id.edit_car_no, "field 'mCarNo'");
    target.mCarNo = finder.castView(view, R.id.edit_car_no, "field 'mCarNo'");
    view = finder.findRequiredView(source, R.id.edit_car_user, "field 'mCarUser'");
    target.mCarUser = finder.castView(view, R.id.edit_car_user, "field 'mCarUser'");
    view = finder.findRequiredView(source, R.id.edit_car_data, "field 'mCarVin'");
    target.mCarVin = finder.castView(view, R.id.edit_car_data, "field 'mCarVin'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.text_user_type, "field 'mUserType'");
    target.mUserType = finder.castView(view, R.id.text_user_type, "field 'mUserType'");
    // The license back layout has no field; only its click is wired, matching the @OnClick list.
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Unbind nulls every bound field but leaves the click listeners attached, so handlers running
   * afterwards would see null views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mViewGroup = null;
    target.mNext = null;
    target.mHint = null;
    target.mLayout = null;
    target.mPhoto = null;
    target.mLayoutCarColor = null;
    target.mCarSilence = null;
    target.mCarColor = null;
    target.mLayoutPositive = null;
    target.mPhotoPositive = null;
    target.mPhotoReverse = null;
    target.mCarNo = null;
    target.mCarUser = null;
    target.mCarVin = null;
    target.actionBar = null;
    target.mUserType = null;

  }
}
