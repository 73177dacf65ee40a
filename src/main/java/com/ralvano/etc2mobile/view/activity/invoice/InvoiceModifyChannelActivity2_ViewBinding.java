/*
 * ButterKnife.bind(this) in InvoiceModifyChannelActivity2 finds this class by its name. Its
 * constructor looks up five views by id in the source view and assigns them to the activity's
 * fields. unbind sets those fields back to null and can run only once per binding.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

public class InvoiceModifyChannelActivity2_ViewBinding implements Unbinder {
  private InvoiceModifyChannelActivity2 target;

  @UiThread
  public InvoiceModifyChannelActivity2_ViewBinding(InvoiceModifyChannelActivity2 target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name appears in that error message.
    target.invoice_info_list = Utils.findRequiredViewAsType(source, R.id.invoice_info_list, "field 'invoice_info_list'", ListView.class);
    target.rl_invoice_bj_etc = Utils.findRequiredViewAsType(source, R.id.rl_invoice_bj_etc, "field 'rl_invoice_bj_etc'", RelativeLayout.class);
    target.rl_invoice_toll_road = Utils.findRequiredViewAsType(source, R.id.rl_invoice_toll_road, "field 'rl_invoice_toll_road'", RelativeLayout.class);
    target.bt_invoice_bj_etc_next = Utils.findRequiredViewAsType(source, R.id.bt_invoice_bj_etc_next, "field 'bt_invoice_bj_etc_next'", Button.class);
    target.bt_invoice_toll_road_next = Utils.findRequiredViewAsType(source, R.id.bt_invoice_toll_road_next, "field 'bt_invoice_toll_road_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceModifyChannelActivity2 target = this.target;
    // A second unbind finds target already null and fails instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, which marks this binding as used up before the fields
    // are cleared.
    this.target = null;

    // After unbind these fields are null, so the activity must not touch them.
    target.invoice_info_list = null;
    target.rl_invoice_bj_etc = null;
    target.rl_invoice_toll_road = null;
    target.bt_invoice_bj_etc_next = null;
    target.bt_invoice_toll_road_next = null;
  }
}
