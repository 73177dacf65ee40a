/*
 * Binds OrderBookingActivity's views and click handlers to its layout and releases them later. The
 * constructor finds each required view by id, stores it in the activity's fields, and gives the
 * next, hall and time rows debouncing listeners that all call target.onClick. It keeps its own
 * references to those three rows so unbind can detach their listeners. unbind clears target first,
 * so a second call throws IllegalStateException. It then nulls the activity's fields, removes the
 * listeners and hands off to the parent binding.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

public class OrderBookingActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private OrderBookingActivity target;

  private View viewAppointHall;

  private View viewNext;

  private View viewAppointTime;

  @UiThread
  public OrderBookingActivity_ViewBinding(final OrderBookingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewGroup = Utils.findRequiredView(source, R.id.group, "field 'mViewGroup'");
    target.mTvHall = Utils.findRequiredViewAsType(source, R.id.tv_appoint_hall, "field 'mTvHall'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'mTvTime'", TextView.class);
    // The next row is both stored in a field and wired to onClick, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = view;
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_appoint_time = Utils.findRequiredViewAsType(source, R.id.iv_appoint_time, "field 'iv_appoint_time'", ImageView.class);
    target.mAbnormalView = Utils.findRequiredViewAsType(source, R.id.abnormal_view, "field 'mAbnormalView'", AbnormalView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'listView'", ListView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_warn, "field 'linearLayout'", LinearLayout.class);
    target.mDeclare = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'mDeclare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_appoint_hall, "method 'onClick'");
    viewAppointHall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_appoint_time, "method 'onClick'");
    viewAppointTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderBookingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroup = null;
    target.mTvHall = null;
    target.mTvTime = null;
    target.mNext = null;
    target.iv_appoint_time = null;
    target.mAbnormalView = null;
    target.listView = null;
    target.linearLayout = null;
    target.mDeclare = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewAppointHall.setOnClickListener(null);
    viewAppointHall = null;
    viewAppointTime.setOnClickListener(null);
    viewAppointTime = null;

    super.unbind();
  }
}
