/*
 * Wires the refund-choice screen's widgets into the activity's fields, routes three of them to its
 * onClick, and undoes that wiring on unbind. The constructor looks up each required view by id and
 * type. Those three views get debounced click listeners and are also kept in this binding's
 * fields, so unbind can detach the listeners after the activity's fields are nulled. A binding can
 * be unbound only once. The base binding is set up before this class's own work and released after
 * it.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class CleanAccountChoiceRefundActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Activity being bound. It is set in the constructor and cleared by unbind, which treats null
   * here as a sign that unbind was already called.
   */
  private CleanAccountChoiceRefundActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View viewChoiceRefund;

  private View viewNextStep;

  private View viewGettedCardCount;

  @UiThread
  public CleanAccountChoiceRefundActivity_ViewBinding(final CleanAccountChoiceRefundActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so the layout must contain every id used here.
    target.etLesutongAccount = Utils.findRequiredViewAsType(source, R.id.et_lesutong_account, "field 'etLesutongAccount'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBankPeople = Utils.findRequiredViewAsType(source, R.id.et_bank_people, "field 'etBankPeople'", EditText.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_choice_refund, "field 'llChoiceRefund' and method 'onClick'");
    target.llChoiceRefund = Utils.castView(view, R.id.ll_choice_refund, "field 'llChoiceRefund'", LinearLayout.class);
    viewChoiceRefund = view;
    // The debouncing listener drops a burst of rapid repeated clicks. The clicked view is passed
    // on, so onClick can tell the three click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLesutongContent = Utils.findRequiredViewAsType(source, R.id.ll_lesutong, "field 'llLesutongContent'", LinearLayout.class);
    target.llBankContent = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBankContent'", LinearLayout.class);
    target.tvChoicedRefund = Utils.findRequiredViewAsType(source, R.id.tv_choiced_refund, "field 'tvChoicedRefund'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.cbNotice = Utils.findRequiredViewAsType(source, R.id.cb_notice, "field 'cbNotice'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGettedCardCount = Utils.findRequiredViewAsType(source, R.id.tv_getted_card_count, "field 'tvGettedCardCount'", TextView.class);
    // This layout is bound only for its click, so no activity field is set and only the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_getted_card_count, "method 'onClick'");
    viewGettedCardCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CleanAccountChoiceRefundActivity target = this.target;
    // A second unbind throws here because the target was already released by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLesutongAccount = null;
    target.etCardNumber = null;
    target.etBankName = null;
    target.etBankPeople = null;
    target.etBankNumber = null;
    target.llChoiceRefund = null;
    target.llLesutongContent = null;
    target.llBankContent = null;
    target.tvChoicedRefund = null;
    target.tvNotice = null;
    target.llNotice = null;
    target.cbNotice = null;
    target.btnNextStep = null;
    target.tvGettedCardCount = null;

    // Listeners are removed so these views no longer hold anonymous listeners that reference the
    // activity.
    viewChoiceRefund.setOnClickListener(null);
    viewChoiceRefund = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewGettedCardCount.setOnClickListener(null);
    viewGettedCardCount = null;

    // The base binding is released after this class's own fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
