/*
 * Binds the thirteen annotated view fields of OrderModifyInfomationActivity by looking up each id
 * in the source view, and clears them again on unbind. It follows the same order as its base
 * binding class: super first when binding, super last when unbinding. Only one unbind is allowed
 * per binding.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class OrderModifyInfomationActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Kept only so that unbind can find and clear the fields. Setting it to null marks the binding
   * as used.
   */
  private OrderModifyInfomationActivity target;

  @UiThread
  public OrderModifyInfomationActivity_ViewBinding(OrderModifyInfomationActivity target,
      View source) {
    // The base binding must bind its own fields before this class fills the activity's fields.
    super(target, source);

    this.target = target;

    // The refund-reason row is looked up as a TableLayout. The layout's view with this id must be
    // of that type, or the lookup fails.
    target.tl_refund_reason = Utils.findRequiredViewAsType(source, R.id.tl_refund_reason, "field 'tl_refund_reason'", TableLayout.class);
    target.tv_license_type_title = Utils.findRequiredViewAsType(source, R.id.tv_license_type_title, "field 'tv_license_type_title'", TextView.class);
    target.tv_license_no_title = Utils.findRequiredViewAsType(source, R.id.tv_license_no_title, "field 'tv_license_no_title'", TextView.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_license_type = Utils.findRequiredViewAsType(source, R.id.tv_license_type, "field 'tv_license_type'", TextView.class);
    target.tv_license_no = Utils.findRequiredViewAsType(source, R.id.tv_license_no, "field 'tv_license_no'", TextView.class);
    target.tv_linkman = Utils.findRequiredViewAsType(source, R.id.tv_linkman, "field 'tv_linkman'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    // The same action_bar id is used as in the other order screens, and this field is typed as
    // MyActionBar.
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", MyActionBar.class);
    target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderModifyInfomationActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here, so the activity holds no views
    // after unbind.
    target.tl_refund_reason = null;
    target.tv_license_type_title = null;
    target.tv_license_no_title = null;
    target.tv_user_type = null;
    target.tv_user_name = null;
    target.tv_license_type = null;
    target.tv_license_no = null;
    target.tv_linkman = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_email = null;
    target.action_bar = null;
    target.tv_refund_reason = null;

    // Called last, so the base class releases its bindings only after this class's own fields are
    // cleared.
    super.unbind();
  }
}
