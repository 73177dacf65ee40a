/*
 * Connects ExchangeCardAddressActivity's annotated fields and click handler to views in its
 * layout, using ButterKnife's helpers. The constructor looks up each required view and assigns it
 * to the activity. For the three clickable views it also keeps its own reference and installs a
 * debouncing listener that forwards to onClick. unbind reverses this once: it nulls the activity's
 * fields, removes the listeners through the kept references, then lets the base binding release
 * its part.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ExchangeCardAddressActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  private ExchangeCardAddressActivity activityTarget;

  /**
   * Kept so unbind can detach the listener after the activity's field has been nulled.
   */
  private View groupPostAddressView;

  private View groupPostAddressAddView;

  /**
   * text_agent has no field on the activity, so this reference is the only handle unbind has to
   * it.
   */
  private View agentView;

  @UiThread
  public ExchangeCardAddressActivity_ViewBinding(final ExchangeCardAddressActivity target,
      View source) {
    super(target, source);

    this.activityTarget = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.group_post_address, "field 'mGroupPostAddress' and method 'onClick'");
    target.mGroupPostAddress = view;
    groupPostAddressView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_post_address_add, "field 'mGroupPostAddressAdd' and method 'onClick'");
    target.mGroupPostAddressAdd = view;
    groupPostAddressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType also checks the view's class and fails if it is not the expected
    // ImageView or TextView.
    target.mImageDefaultFlag = Utils.findRequiredViewAsType(source, R.id.image_default_flag, "field 'mImageDefaultFlag'", ImageView.class);
    target.mImageActionFlag = Utils.findRequiredViewAsType(source, R.id.image_action_flag, "field 'mImageActionFlag'", ImageView.class);
    target.mTextPostAddress = Utils.findRequiredViewAsType(source, R.id.text_post_address, "field 'mTextPostAddress'", TextView.class);
    target.mTextPostCode = Utils.findRequiredViewAsType(source, R.id.text_post_code, "field 'mTextPostCode'", TextView.class);
    target.mTextMobileNo = Utils.findRequiredViewAsType(source, R.id.text_mobile_no, "field 'mTextMobileNo'", TextView.class);
    target.mTextLinkman = Utils.findRequiredViewAsType(source, R.id.text_linkman, "field 'mTextLinkman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_agent, "method 'onClick'");
    agentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeCardAddressActivity target = this.activityTarget;
    // A second unbind throws instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;

    target.mGroupPostAddress = null;
    target.mGroupPostAddressAdd = null;
    target.mImageDefaultFlag = null;
    target.mImageActionFlag = null;
    target.mTextPostAddress = null;
    target.mTextPostCode = null;
    target.mTextMobileNo = null;
    target.mTextLinkman = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks; the base binding is released only after this.
    groupPostAddressView.setOnClickListener(null);
    groupPostAddressView = null;
    groupPostAddressAddView.setOnClickListener(null);
    groupPostAddressAddView = null;
    agentView.setOnClickListener(null);
    agentView = null;

    super.unbind();
  }
}
