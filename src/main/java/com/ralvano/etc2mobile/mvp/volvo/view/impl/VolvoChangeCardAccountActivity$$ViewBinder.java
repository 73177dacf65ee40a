package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

/**
 * ButterKnife binder for the activity's fields and click handlers. Field names in the messages
 * must match the activity.
 */
public class VolvoChangeCardAccountActivity$$ViewBinder<T extends VolvoChangeCardAccountActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails at bind time if the layout lacks the id. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = view;
    // The debouncing listener drops rapid repeat clicks. The next button and both upload areas
    // share the activity's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_user_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'");
    target.mPhotoCardP = finder.castView(view, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'");
    view = finder.findRequiredView(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'");
    target.mPhotoCardR = finder.castView(view, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'");
    view = finder.findRequiredView(source, R.id.et_user_user, "field 'mEtUser'");
    target.mEtUser = finder.castView(view, R.id.et_user_user, "field 'mEtUser'");
    view = finder.findRequiredView(source, R.id.et_user_idcode, "field 'et_user_idcode'");
    target.et_user_idcode = finder.castView(view, R.id.et_user_idcode, "field 'et_user_idcode'");
    view = finder.findRequiredView(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
    target.mTv_uploadimage_cardpositive = finder.castView(view, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
    view = finder.findRequiredView(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
    target.mTv_uploadimage_cardnagetive = finder.castView(view, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
    view = finder.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'");
    target.item_gray_line_1 = view;
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls every bound view reference so the views are released after unbind. Keep this list in
   * step with bind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mContentView = null;
    target.mNext = null;
    target.mTvUser = null;
    target.mPhotoCardP = null;
    target.mPhotoCardR = null;
    target.mEtUser = null;
    target.et_user_idcode = null;
    target.mTv_uploadimage_cardpositive = null;
    target.mTv_uploadimage_cardnagetive = null;
    target.item_gray_line_1 = null;
  }
}
