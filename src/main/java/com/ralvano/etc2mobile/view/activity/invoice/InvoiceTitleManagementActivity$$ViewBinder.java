package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.VerticalSwipeRefreshLayout;

public class InvoiceTitleManagementActivity$$ViewBinder<T extends InvoiceTitleManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the layout lacks the id; castView
    // reports a wrong view type the same way.
    target.mTitleListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_invoice_title, "field 'mTitleListView'"), R.id.lv_invoice_title, "field 'mTitleListView'");
    target.refershLayout = (VerticalSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh, "field 'refershLayout'"), R.id.srl_refresh, "field 'refershLayout'");
    target.view_ab_title = (View) finder.findRequiredView(source, R.id.view_ab_title, "field 'view_ab_title'");
    target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.action_bar = (MyActionBar) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'"), R.id.action_bar, "field 'action_bar'");
  }

  @Override
  public void unbind(T target) {
    // Clears the view references; any later use of these fields sees null.
    target.mTitleListView = null;
    target.refershLayout = null;
    target.view_ab_title = null;
    target.tv_title = null;
    target.action_bar = null;
  }
}
