/*
 * Looks up each of FeedbackActivity's twelve annotated views in source by id and type and stores
 * it in the matching field, after the base binding has run. unbind nulls those fields and then
 * calls the base unbind; a second call throws because target is already cleared. Unlike the
 * mobile-number binding, no click listeners are set here, so the activity's onCreate attaches its
 * own.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class FeedbackActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private FeedbackActivity target;

  /**
   * Must run on the main thread. Any id that is missing from the layout, or whose view has another
   * type, throws at once, before the activity can use a null field.
   */
  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_feed = Utils.findRequiredViewAsType(source, R.id.et_feed, "field 'et_feed'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'number'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.cvType = Utils.findRequiredViewAsType(source, R.id.cv_type, "field 'cvType'", CardView.class);
    target.tvSuggestionType = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_type, "field 'tvSuggestionType'", TextView.class);
    target.tv_left_num = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'tv_left_num'", TextView.class);
    target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind hits the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.et_email = null;
    target.et_feed = null;
    target.number = null;
    target.radioGroup = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.cvType = null;
    target.tvSuggestionType = null;
    target.tv_left_num = null;
    target.fl_feed = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
