/*
 * Binds five views of an InvoiceTitleManagementActivity: the title list, its refresh layout, the
 * action-bar title view, the title text and the action bar. The fields are set once on
 * construction and cleared by a single unbind.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;

/**
 * Binds the views of InvoiceTitleManagementActivity by id (butterknife 10 form of the former InvoiceTitleManagementActivity$$ViewBinder).
 */
public class InvoiceTitleManagementActivity_ViewBinding implements Unbinder {
  private InvoiceTitleManagementActivity target;

  @UiThread
  public InvoiceTitleManagementActivity_ViewBinding(final InvoiceTitleManagementActivity target, View source) {
    this.target = target;

    target.mTitleListView = Utils.findRequiredViewAsType(source, R.id.lv_invoice_title, "field 'mTitleListView'", android.widget.ListView.class);
    // refershLayout is filled from srl_refresh and typed as the app's VerticalSwipeRefreshLayout.
    // A plainer refresh layout under that id would fail the class check.
    target.refershLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refershLayout'", com.ralvano.etc2mobile.view.ui.VerticalSwipeRefreshLayout.class);
    // view_ab_title is bound untyped, as a plain View.
    target.view_ab_title = Utils.findRequiredView(source, R.id.view_ab_title, "field 'view_ab_title'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", android.widget.TextView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", com.ralvano.etc2mobile.view.ui.MyActionBar.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws.
    InvoiceTitleManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleListView = null;
    target.refershLayout = null;
    target.view_ab_title = null;
    target.tv_title = null;
    target.action_bar = null;
  }
}
