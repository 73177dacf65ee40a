/*
 * Connects TollListActivity's annotated fields to the views of its layout and sends pay-button
 * taps to its onClick. The constructor finds each required view by id and casts it. It keeps only
 * the pay button so that unbind can remove that button's listener. unbind clears every field and
 * the listener and then defers to the base binding; a second call throws.
 */
package com.ralvano.etc2mobile.mvp.toll.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TollListActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Cleared by unbind, which uses the null to reject a repeated call.
   */
  private TollListActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View payView;

  @UiThread
  public TollListActivity_ViewBinding(TollListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with a message naming the quoted field if the id is absent or the type
    // does not match.
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_toll, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.abnormalView = Utils.findRequiredViewAsType(source, R.id.abnormal_view, "field 'abnormalView'", AbnormalView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_toll_trans, "field 'recyclerView'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The view is found first and cast afterwards because the same instance also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onClick'");
    target.btnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
    payView = view;
    // The debouncing listener ignores quick repeat taps, which limits duplicate applySupplementary
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TollListActivity target = this.target;
    // Throws on a second unbind rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myActionBar = null;
    target.refreshLayout = null;
    target.abnormalView = null;
    target.recyclerView = null;
    target.tvTotal = null;
    target.btnToPay = null;

    // The listener captures the activity, so removing it lets the activity be released.
    payView.setOnClickListener(null);
    payView = null;

    // The base binding is cleared last, after this subclass's fields.
    super.unbind();
  }
}
