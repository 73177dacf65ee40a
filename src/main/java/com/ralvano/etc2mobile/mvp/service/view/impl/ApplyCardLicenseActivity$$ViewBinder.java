package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

/**
 * Binds the activity's views and sends clicks on next, both photo areas and the owner-type row to
 * its single onClick, which dispatches by view id.
 */
public class ApplyCardLicenseActivity$$ViewBinder<T extends ApplyCardLicenseActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own views first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent from the inflated layout, so every id bound here
    // must exist there.
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
    target.mLayoutPositive = finder.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    view = finder.findRequiredView(source, R.id.layout_bus, "field 'mLayout_bus'");
    target.mLayout_bus = finder.castView(view, R.id.layout_bus, "field 'mLayout_bus'");
    view = finder.findRequiredView(source, R.id.text_user_type, "field 'mUserType'");
    target.mUserType = finder.castView(view, R.id.text_user_type, "field 'mUserType'");
    view = finder.findRequiredView(source, R.id.arrgon, "field 'iv'");
    target.iv = finder.castView(view, R.id.arrgon, "field 'iv'");
    // These two views get click handling only and keep no field.
    view = finder.findRequiredView(source, R.id.layout_user_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mContentView = null;
    target.mNext = null;
    target.mLayoutPositive = null;
    target.mPhotoPositive = null;
    target.mPhotoReverse = null;
    target.mCarNo = null;
    target.mCarUser = null;
    target.mCarVin = null;
    target.mLayout_bus = null;
    target.mUserType = null;
    target.iv = null;
  }
}
