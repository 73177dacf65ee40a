/*
 * Looks up each required view of the account photo screen in the inflated layout, stores it in the
 * activity's fields, and routes clicks on the next button and both image upload areas to the
 * activity's single onClick, which must tell them apart by view id. The constructor runs after the
 * layout exists. unbind reverses the work once, in this order: activity fields, then listeners,
 * then the base bindings.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardAccount2Activity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardAccount2Activity$$ViewBinder).
 */
public class ApplyCardAccount2Activity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardAccount2Activity target;

  /**
   * Held apart from target.mNext because unbind nulls the activity field before it detaches this
   * listener.
   */
  private View viewNext;

  private View viewRlayoutUploadimageGroup;

  private View viewRlayoutUploadimageIntroduction;

  @UiThread
  public ApplyCardAccount2Activity_ViewBinding(final ApplyCardAccount2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException quoting this text if the layout has no such id. A layout change
    // therefore fails here at bind time instead of surfacing later as a null field.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = view;
    viewNext = view;
    // Across every debouncing listener, a click is dropped until the main thread runs the
    // re-enable posted by the last accepted click, so a double tap on next reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhotoGroup = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_group, "field 'mPhotoGroup'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mPhotoIntroduction = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_introduction, "field 'mPhotoIntroduction'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", android.widget.TextView.class);
    target.tv_company_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_company_name_1, "field 'tv_company_name_1'", android.widget.TextView.class);
    // This area has no activity field, so the binding's own reference is the only handle unbind
    // has for detaching the listener.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_group, "method 'onClick'");
    viewRlayoutUploadimageGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_introduction, "method 'onClick'");
    viewRlayoutUploadimageIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardAccount2Activity target = this.target;
    // Nulling target before anything else makes a second unbind throw rather than detach listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mPhotoGroup = null;
    target.mPhotoIntroduction = null;
    target.tv_company_name = null;
    target.tv_company_name_1 = null;

    viewNext.setOnClickListener(null);
    viewNext = null;

    viewRlayoutUploadimageGroup.setOnClickListener(null);
    viewRlayoutUploadimageGroup = null;

    viewRlayoutUploadimageIntroduction.setOnClickListener(null);
    viewRlayoutUploadimageIntroduction = null;

    super.unbind();
  }
}
