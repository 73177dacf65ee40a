/*
 * Connects InvoiceAddTitleActivity's annotated view fields to the views of a given layout tree,
 * and later clears them. The constructor looks up each id in source and writes the result straight
 * into the activity's package-private fields, so the layout must contain every one of these ids.
 * unbind undoes this and may run only once per binding.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

/**
 * ButterKnife.bind finds and creates this class; the activity calls it in initLayout after
 * setContentView, so the layout is already in place.
 */
public class InvoiceAddTitleActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the once-only guard: unbind nulls it, and a second unbind throws.
   */
  private InvoiceAddTitleActivity target;

  @UiThread
  public InvoiceAddTitleActivity_ViewBinding(InvoiceAddTitleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is of another class; the quoted text is used only in that message.
    target.rg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg_main'", RadioGroup.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    // Fields typed as plain View need no cast, so findRequiredView alone is used.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ll_company_name = Utils.findRequiredView(source, R.id.ll_company_name, "field 'll_company_name'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.ll_taxpayer_no = Utils.findRequiredView(source, R.id.ll_taxpayer_no, "field 'll_taxpayer_no'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.ll_address = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.ll_phone = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.ll_account_name = Utils.findRequiredView(source, R.id.ll_account_name, "field 'll_account_name'");
    target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
    target.ll_account = Utils.findRequiredView(source, R.id.ll_account, "field 'll_account'");
    target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.et_taxpayer_no = Utils.findRequiredViewAsType(source, R.id.et_taxpayer_no, "field 'et_taxpayer_no'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_account_name = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'et_account_name'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.cb_default = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cb_default'", CheckBox.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
    target.rb_company = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rb_company'", RadioButton.class);
    target.rb_personal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rb_personal'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the guard and the clearing below work after this.target has been
    // dropped.
    InvoiceAddTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any use of them after
    // unbind would hit null.
    target.rg_main = null;
    target.ll_name = null;
    target.line1 = null;
    target.ll_company_name = null;
    target.line2 = null;
    target.ll_taxpayer_no = null;
    target.line3 = null;
    target.ll_address = null;
    target.line4 = null;
    target.ll_phone = null;
    target.line5 = null;
    target.ll_account_name = null;
    target.line6 = null;
    target.ll_account = null;
    target.line7 = null;
    target.et_name = null;
    target.et_company_name = null;
    target.et_taxpayer_no = null;
    target.et_address = null;
    target.et_phone = null;
    target.et_account_name = null;
    target.et_account = null;
    target.cb_default = null;
    target.actionBar = null;
    target.rb_company = null;
    target.rb_personal = null;
  }
}
