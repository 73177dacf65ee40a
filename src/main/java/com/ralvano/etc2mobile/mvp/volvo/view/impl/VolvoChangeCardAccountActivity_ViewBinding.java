/*
 * Connects the change-card activity's ten fields to views in its layout and sends clicks from the
 * next button and both upload containers to the activity's single onClick(View). The base binder
 * runs first, then this constructor, so every inherited field is bound before these. The fields
 * are assigned from this class, so in the activity they cannot be private. The target reference
 * also serves as the bound flag: unbind clears it, and a second unbind throws.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.EditText;
import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;

/**
 * ButterKnife binder for the activity's fields and click handlers. Field names in the messages
 * must match the activity.
 */
public class VolvoChangeCardAccountActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Non-null only between binding and unbind.
     */
    private VolvoChangeCardAccountActivity target;

  @UiThread
    public VolvoChangeCardAccountActivity_ViewBinding(final VolvoChangeCardAccountActivity target, View source) {
    // The base binder binds its own fields first; its unbind runs last, at the end of this class's
    // unbind.
    super(target, source);
    this.target = target;
    View view;
    // findRequiredView fails at bind time if the layout lacks the id. The quoted text names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = Utils.castView(view, R.id.content_view, "field 'mContentView'", ViewGroup.class);
    // mNext is stored as a plain View with no cast, so any view type under the next id works.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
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
    // A TextView and an EditText are bound from two separate ids, tv_user_user and et_user_user.
    view = Utils.findRequiredView(source, R.id.tv_user_user, "field 'mTvUser'");
    target.mTvUser = Utils.castView(view, R.id.tv_user_user, "field 'mTvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'");
    target.mPhotoCardP = Utils.castView(view, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'");
    target.mPhotoCardR = Utils.castView(view, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.et_user_user, "field 'mEtUser'");
    target.mEtUser = Utils.castView(view, R.id.et_user_user, "field 'mEtUser'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_idcode, "field 'et_user_idcode'");
    target.et_user_idcode = Utils.castView(view, R.id.et_user_idcode, "field 'et_user_idcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
    target.mTv_uploadimage_cardpositive = Utils.castView(view, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
    target.mTv_uploadimage_cardnagetive = Utils.castView(view, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'", TextView.class);
    // The gray line is bound as a plain View with no click handler.
    view = Utils.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'");
    target.item_gray_line_1 = view;
    // The two upload containers get click handlers but no fields, so unbind has nothing to clear
    // for them. The activity's onClick receives the clicked view and must tell the three sources
    // apart itself.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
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
  @Override
    public void unbind() {
    // The target goes into a local and the field is nulled before anything is cleared, so a
    // repeated unbind throws instead of clearing twice.
    VolvoChangeCardAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. A field added to the constructor with no
    // line here stays referenced after unbind.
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
        // The base fields are cleared last, the reverse of the binding order.
        super.unbind();
    }
}
