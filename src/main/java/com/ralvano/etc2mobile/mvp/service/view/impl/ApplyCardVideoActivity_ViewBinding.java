/*
 * Binds ApplyCardVideoActivity's layout. The constructor assigns nine view fields on the activity
 * and attaches debouncing listeners to the video group, the protocol row and the next button, each
 * forwarding to the activity's onClick. unbind may run once; it clears the fields and the
 * listeners before releasing the base binding.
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

public class ApplyCardVideoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ApplyCardVideoActivity target;

  private View groupVideoInfoView;

  private View groupProtocolView;

  private View btnNextView;

  @UiThread
  public ApplyCardVideoActivity_ViewBinding(ApplyCardVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextProtocolTitle = Utils.findRequiredViewAsType(source, R.id.text_protocol_title, "field 'mTextProtocolTitle'", TextView.class);
    target.mTextRecordContent = Utils.findRequiredViewAsType(source, R.id.text_record_content, "field 'mTextRecordContent'", TextView.class);
    // The video group is both a field and a click target, so the same found view receives the
    // assignment and the listener.
    view = Utils.findRequiredView(source, R.id.group_video_info, "field 'mGroupVideoShow' and method 'onClick'");
    target.mGroupVideoShow = view;
    groupVideoInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two fields are plain View, so no cast or type check is applied.
    target.mTextViewUpload = Utils.findRequiredView(source, R.id.text_video_upload, "field 'mTextViewUpload'");
    target.mGroupVideoLocol = Utils.findRequiredView(source, R.id.group_video_local, "field 'mGroupVideoLocol'");
    target.mImageVideoLocal = Utils.findRequiredViewAsType(source, R.id.image_video_local, "field 'mImageVideoLocal'", ImageView.class);
    target.mTextVideoLocal = Utils.findRequiredViewAsType(source, R.id.text_video_local, "field 'mTextVideoLocal'", TextView.class);
    target.mTextNext = Utils.findRequiredViewAsType(source, R.id.text_next, "field 'mTextNext'", TextView.class);
    target.mImageRecord = Utils.findRequiredViewAsType(source, R.id.image_record, "field 'mImageRecord'", ImageView.class);
    // The protocol row and next button have no field on the activity; only this binding holds
    // them, so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.group_protocol, "method 'onClick'");
    groupProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardVideoActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextProtocolTitle = null;
    target.mTextRecordContent = null;
    target.mGroupVideoShow = null;
    target.mTextViewUpload = null;
    target.mGroupVideoLocol = null;
    target.mImageVideoLocal = null;
    target.mTextVideoLocal = null;
    target.mTextNext = null;
    target.mImageRecord = null;

    // Detaching each listener drops the view's reference to the activity through the anonymous
    // listener.
    groupVideoInfoView.setOnClickListener(null);
    groupVideoInfoView = null;
    groupProtocolView.setOnClickListener(null);
    groupProtocolView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
