package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;

public class InvoiceManagementActivity$$ViewBinder<T extends InvoiceManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_invoice_email, "field 'rl_invoice_email'");
    target.rl_invoice_email = finder.castView(view, R.id.rl_invoice_email, "field 'rl_invoice_email'");
    view = finder.findRequiredView(source, R.id.tv_invoice_email_content, "field 'tv_invoice_email_content'");
    target.tv_invoice_email_content = finder.castView(view, R.id.tv_invoice_email_content, "field 'tv_invoice_email_content'");
    view = finder.findRequiredView(source, R.id.tv_inovice_totalmoney, "field 'tv_inovice_totalmoney'");
    target.tv_inovice_totalmoney = finder.castView(view, R.id.tv_inovice_totalmoney, "field 'tv_inovice_totalmoney'");
    view = finder.findRequiredView(source, R.id.rl_invoice_select_title, "field 'rl_invoice_select_title'");
    target.rl_invoice_select_title = finder.castView(view, R.id.rl_invoice_select_title, "field 'rl_invoice_select_title'");
    view = finder.findRequiredView(source, R.id.tv_invoice_select_title_content, "field 'tv_invoice_select_title_content'");
    target.tv_invoice_select_title_content = finder.castView(view, R.id.tv_invoice_select_title_content, "field 'tv_invoice_select_title_content'");
    view = finder.findRequiredView(source, R.id.btn_invoice_toll_road_next, "field 'btn_invoice_toll_road_next'");
    target.btn_invoice_toll_road_next = finder.castView(view, R.id.btn_invoice_toll_road_next, "field 'btn_invoice_toll_road_next'");
  }

  /**
   * Clears the six view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.rl_invoice_email = null;
    target.tv_invoice_email_content = null;
    target.tv_inovice_totalmoney = null;
    target.rl_invoice_select_title = null;
    target.tv_invoice_select_title_content = null;
    target.btn_invoice_toll_road_next = null;
  }
}
