/*
 * Connects each FeedbackDetailActivity view field to its view in the given source by id, and fails
 * at once with the field name when a required view is missing or of the wrong type. unbind nulls
 * every field again so the activity no longer holds the views. Unlike the advertisement binding,
 * this class implements Unbinder directly with no base binding.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  /**
   * Must run on the UI thread. Every lookup is required, so binding stops at the first view that
   * is missing.
   */
  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    // line is typed as a plain View, so no cast is checked for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.replyTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_reply_title, "field 'replyTitleTv'", TextView.class);
    target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'replyContentTv'", TextView.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    target.feedbackContentTv = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'feedbackContentTv'", TextView.class);
    target.processStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_process_status, "field 'processStatusIv'", ImageView.class);
    target.issueTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_issue_type, "field 'issueTypeTv'", TextView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'customerNameTv'", TextView.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'customerPhoneTv'", TextView.class);
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'plateNumberTv'", TextView.class);
    target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'cardNumTv'", TextView.class);
    // carColorTv reads the tv_card_color id, so the layout must keep that id name for the plate
    // colour line.
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.tv_card_color, "field 'carColorTv'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'carTypeTv'", TextView.class);
    target.trafficSectionTv = Utils.findRequiredViewAsType(source, R.id.tv_traffic_section, "field 'trafficSectionTv'", TextView.class);
    target.passageTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_passage_time, "field 'passageTimeTv'", TextView.class);
    target.appealContentTv = Utils.findRequiredViewAsType(source, R.id.tv_appeal_content, "field 'appealContentTv'", TextView.class);
    target.submitTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'submitTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so a new field needs a line in both
    // places.
    target.line = null;
    target.replyTitleTv = null;
    target.replyContentTv = null;
    target.mRvPicture = null;
    target.feedbackContentTv = null;
    target.processStatusIv = null;
    target.issueTypeTv = null;
    target.customerNameTv = null;
    target.customerPhoneTv = null;
    target.plateNumberTv = null;
    target.cardNumTv = null;
    target.carColorTv = null;
    target.carTypeTv = null;
    target.trafficSectionTv = null;
    target.passageTimeTv = null;
    target.appealContentTv = null;
    target.submitTimeTv = null;
  }
}
