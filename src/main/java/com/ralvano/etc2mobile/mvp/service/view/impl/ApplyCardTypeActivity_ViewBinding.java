/*
 * Binds ApplyCardTypeActivity's layout to its fields and click handling. The constructor looks up
 * each required view in the source view, casts it into the matching field on the activity, and
 * gives ten views a debouncing listener that forwards every click to the activity's single onClick
 * method. The clickable views are also kept in this binding's own fields so that unbind can detach
 * their listeners. unbind may run only once: it clears the activity's view fields, removes the
 * listeners, and then lets the base binding release its own state.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyCardTypeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Activity receiving the bound views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ApplyCardTypeActivity target;

  /**
   * References to each view given a click listener, kept only so unbind can remove those
   * listeners; the radio group and radio button ones have no matching field on the activity.
   */
  private View etAlreadyApplyCardView;

  private View ivDeleteView;

  private View ivDeletePhoneView;

  private View newCarNextStepView;

  private View rgNewAccountView;

  private View rgAddCardView;

  private View rbCarView;

  private View rbTruckView;

  private View rbPersonalView;

  private View rbEnterpriseView;

  @UiThread
  public ApplyCardTypeActivity_ViewBinding(ApplyCardTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused holder for each view that needs both a field and a listener; it is reassigned before
    // every lookup.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
    // layout or the view has another type, so a layout that drops one of these ids fails here
    // instead of leaving a null field.
    target.rg_new_apply_type = Utils.findRequiredViewAsType(source, R.id.rg_new_apply_type, "field 'rg_new_apply_type'", RadioGroup.class);
    target.rg_car_type = Utils.findRequiredViewAsType(source, R.id.rg_car_type, "field 'rg_car_type'", RadioGroup.class);
    target.rg_accout_holder_type = Utils.findRequiredViewAsType(source, R.id.rg_accout_holder_type, "field 'rg_accout_holder_type'", RadioGroup.class);
    target.rl_account_holder_type = Utils.findRequiredViewAsType(source, R.id.rl_account_holder_type, "field 'rl_account_holder_type'", RelativeLayout.class);
    target.ll_already_apply_card = Utils.findRequiredViewAsType(source, R.id.ll_already_apply_card, "field 'll_already_apply_card'", LinearLayout.class);
    target.ll_phone_number = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'll_phone_number'", LinearLayout.class);
    // Looked up as a plain View first and cast afterwards because the same instance must receive
    // both the field assignment and a click listener; the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.et_alreay_apply_card, "field 'et_alreay_apply_card' and method 'onClick'");
    target.et_alreay_apply_card = Utils.castView(view, R.id.et_alreay_apply_card, "field 'et_alreay_apply_card'", EditText.class);
    etAlreadyApplyCardView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, which must tell the views apart by their id.
        target.onClick(p0);
      }
    });
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.list_etc_card = Utils.findRequiredViewAsType(source, R.id.list_etc_card, "field 'list_etc_card'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_phone, "field 'mIvDelete_phone' and method 'onClick'");
    target.mIvDelete_phone = Utils.castView(view, R.id.iv_delete_phone, "field 'mIvDelete_phone'", ImageView.class);
    ivDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_car_next_step, "field 'new_car_next_step' and method 'onClick'");
    target.new_car_next_step = Utils.castView(view, R.id.new_car_next_step, "field 'new_car_next_step'", Button.class);
    newCarNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here on have no activity field and are bound only to receive clicks.
    view = Utils.findRequiredView(source, R.id.rg_new_account, "method 'onClick'");
    rgNewAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_add_card, "method 'onClick'");
    rgAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_car, "method 'onClick'");
    rbCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_truck, "method 'onClick'");
    rbTruckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_personal, "method 'onClick'");
    rbPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_enterprise, "method 'onClick'");
    rbEnterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardTypeActivity target = this.target;
    // A second call finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it holds no views after unbind.
    target.rg_new_apply_type = null;
    target.rg_car_type = null;
    target.rg_accout_holder_type = null;
    target.rl_account_holder_type = null;
    target.ll_already_apply_card = null;
    target.ll_phone_number = null;
    target.et_alreay_apply_card = null;
    target.et_phone_number = null;
    target.list_etc_card = null;
    target.mIvDelete = null;
    target.mIvDelete_phone = null;
    target.new_car_next_step = null;

    // Removing each listener breaks the reference from the view back to the activity through the
    // anonymous listener, and each view field is then nulled as well.
    etAlreadyApplyCardView.setOnClickListener(null);
    etAlreadyApplyCardView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivDeletePhoneView.setOnClickListener(null);
    ivDeletePhoneView = null;
    newCarNextStepView.setOnClickListener(null);
    newCarNextStepView = null;
    rgNewAccountView.setOnClickListener(null);
    rgNewAccountView = null;
    rgAddCardView.setOnClickListener(null);
    rgAddCardView = null;
    rbCarView.setOnClickListener(null);
    rbCarView = null;
    rbTruckView.setOnClickListener(null);
    rbTruckView = null;
    rbPersonalView.setOnClickListener(null);
    rbPersonalView = null;
    rbEnterpriseView.setOnClickListener(null);
    rbEnterpriseView = null;

    // The base binding is released last, after every field declared here has been cleared.
    super.unbind();
  }
}
