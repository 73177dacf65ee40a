/*
 * Binds ApplyRfidCertificateActivity to its layout by filling five fields from the root view: the
 * next view, two text labels and two image views. Three views send their clicks to the activity's
 * single onClick: next and the two upload areas. Every lookup is required, so a missing id, or a
 * wrong class for the typed lookups, throws while the constructor runs. unbind can run once; it
 * nulls the fields, removes the three listeners and then calls the base unbind.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyRfidCertificateActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyRfidCertificateActivity$$ViewBinder).
 */
public class ApplyRfidCertificateActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyRfidCertificateActivity target;

  private View viewNext;

  private View viewRlayoutUploadimageGroup;

  private View viewRlayoutUploadimageIntroduction;

  @UiThread
  public ApplyRfidCertificateActivity_ViewBinding(final ApplyRfidCertificateActivity target, View source) {
    super(target, source);

    // Stored so that unbind can find the activity and so that a second unbind can be detected.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    // There is no castView here, so the field takes the plain View and any widget class at this id
    // is accepted.
    target.mNext = view;
    viewNext = view;
    // Debounced: after an accepted click, further clicks on debounced views are ignored until the
    // main thread has run the posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPhoto1 = Utils.findRequiredViewAsType(source, R.id.tv_uploadimage_group, "field 'mTvPhoto1'", android.widget.TextView.class);
    target.mTvPhoto2 = Utils.findRequiredViewAsType(source, R.id.tv_uploadimage_introduction, "field 'mTvPhoto2'", android.widget.TextView.class);
    target.mPhotoGroup = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_group, "field 'mPhotoGroup'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mPhotoIntroduction = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_introduction, "field 'mPhotoIntroduction'", com.facebook.drawee.view.SimpleDraweeView.class);
    // The two upload areas are bound for clicks only; their Views are kept solely so that unbind
    // can detach the listeners.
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
    ApplyRfidCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the exception above.
    this.target = null;

    target.mNext = null;
    target.mTvPhoto1 = null;
    target.mTvPhoto2 = null;
    target.mPhotoGroup = null;
    target.mPhotoIntroduction = null;

    // The removed listeners held the activity, so after this the views no longer reference it.
    viewNext.setOnClickListener(null);
    viewNext = null;

    viewRlayoutUploadimageGroup.setOnClickListener(null);
    viewRlayoutUploadimageGroup = null;

    viewRlayoutUploadimageIntroduction.setOnClickListener(null);
    viewRlayoutUploadimageIntroduction = null;

    super.unbind();
  }
}
