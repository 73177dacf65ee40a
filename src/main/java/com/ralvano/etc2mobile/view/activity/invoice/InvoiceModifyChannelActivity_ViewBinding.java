/*
 * Connects InvoiceModifyChannelActivity's view fields to the views in a layout root, and later
 * releases them. The constructor looks up fifteen required views by id in source, casts each one
 * to its declared widget type and stores it on the target. unbind then sets those same fields to
 * null. The constructor must run on the UI thread before the activity reads any of these fields,
 * and unbind may run only once for each binding.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

public class InvoiceModifyChannelActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null so that a second unbind
   * call can be detected.
   */
  private InvoiceModifyChannelActivity target;

  @UiThread
  public InvoiceModifyChannelActivity_ViewBinding(InvoiceModifyChannelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view is not of the given class. A layout lacking any of these ids therefore
    // stops binding here instead of leaving a null field behind.
    target.invoice_info_list = Utils.findRequiredViewAsType(source, R.id.invoice_info_list, "field 'invoice_info_list'", MyListView.class);
    target.rl_invoice_bj_etc = Utils.findRequiredViewAsType(source, R.id.rl_invoice_bj_etc, "field 'rl_invoice_bj_etc'", RelativeLayout.class);
    target.rl_invoice_toll_road = Utils.findRequiredViewAsType(source, R.id.rl_invoice_toll_road, "field 'rl_invoice_toll_road'", RelativeLayout.class);
    target.bt_invoice_bj_etc_next = Utils.findRequiredViewAsType(source, R.id.bt_invoice_bj_etc_next, "field 'bt_invoice_bj_etc_next'", Button.class);
    target.bt_invoice_toll_road_next = Utils.findRequiredViewAsType(source, R.id.bt_invoice_toll_road_next, "field 'bt_invoice_toll_road_next'", Button.class);
    target.cb_inovice_channel_personal = Utils.findRequiredViewAsType(source, R.id.cb_inovice_channel_personal, "field 'cb_inovice_channel_personal'", CheckBox.class);
    target.cb_invoice_channel_company = Utils.findRequiredViewAsType(source, R.id.cb_invoice_channel_company, "field 'cb_invoice_channel_company'", CheckBox.class);
    target.tv_invoice_channel_papers_type = Utils.findRequiredViewAsType(source, R.id.tv_invoice_channel_papers_type, "field 'tv_invoice_channel_papers_type'", TextView.class);
    target.tv_invoice_channel_papers_num = Utils.findRequiredViewAsType(source, R.id.tv_invoice_channel_papers_num, "field 'tv_invoice_channel_papers_num'", TextView.class);
    target.tv_inovice_channel_username = Utils.findRequiredViewAsType(source, R.id.tv_inovice_channel_username, "field 'tv_inovice_channel_username'", TextView.class);
    target.rl_invoice_channel_papers_type = Utils.findRequiredViewAsType(source, R.id.rl_invoice_channel_papers_type, "field 'rl_invoice_channel_papers_type'", RelativeLayout.class);
    target.tv_invoice_channel_papers_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_channel_papers_content, "field 'tv_invoice_channel_papers_content'", TextView.class);
    target.tv_invoice_channel_papers = Utils.findRequiredViewAsType(source, R.id.tv_invoice_channel_papers, "field 'tv_invoice_channel_papers'", TextView.class);
    target.tv_invoice_channel_phone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_channel_phone, "field 'tv_invoice_channel_phone'", TextView.class);
    target.tv_invoice_channel_tips = Utils.findRequiredViewAsType(source, R.id.tv_invoice_channel_tips, "field 'tv_invoice_channel_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before any field is touched, so a repeated call sees null and
    // throws instead of clearing the fields twice.
    InvoiceModifyChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the activity no longer keeps these views reachable. After
    // this, any use of these fields sees null.
    target.invoice_info_list = null;
    target.rl_invoice_bj_etc = null;
    target.rl_invoice_toll_road = null;
    target.bt_invoice_bj_etc_next = null;
    target.bt_invoice_toll_road_next = null;
    target.cb_inovice_channel_personal = null;
    target.cb_invoice_channel_company = null;
    target.tv_invoice_channel_papers_type = null;
    target.tv_invoice_channel_papers_num = null;
    target.tv_inovice_channel_username = null;
    target.rl_invoice_channel_papers_type = null;
    target.tv_invoice_channel_papers_content = null;
    target.tv_invoice_channel_papers = null;
    target.tv_invoice_channel_phone = null;
    target.tv_invoice_channel_tips = null;
  }
}
