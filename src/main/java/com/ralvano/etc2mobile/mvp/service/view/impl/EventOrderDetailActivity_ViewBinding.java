/*
 * Connects the event order detail screen's views to its activity's fields, sends taps on the
 * message-detail layout to the activity's onClick, and undoes both on unbind. The constructor
 * looks up each view by id in source and casts it to TextView or TableRow. If an id is missing,
 * binding fails immediately and the quoted field name appears in the error. unbind works only once
 * after construction, because it clears target first and any later call throws.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class EventOrderDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private EventOrderDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View viewLayoutMessageDetail;

  @UiThread
  public EventOrderDetailActivity_ViewBinding(final EventOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup here is required, so a layout without this id fails at bind time rather than
    // later at first use.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRechargeNo = Utils.findRequiredViewAsType(source, R.id.tv_rechargeNo, "field 'mTvRechargeNo'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNO, "field 'mTvOrderNo'", TextView.class);
    target.mTvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'mTvWay'", TextView.class);
    target.mTrHall = Utils.findRequiredViewAsType(source, R.id.tr_hall, "field 'mTrHall'", TableRow.class);
    target.mTvHall = Utils.findRequiredViewAsType(source, R.id.tv_hall, "field 'mTvHall'", TextView.class);
    target.mTrAddress = Utils.findRequiredViewAsType(source, R.id.tr_address, "field 'mTrAddress'", TableRow.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTrAddressCode = Utils.findRequiredViewAsType(source, R.id.tr_address_code, "field 'mTrAddressCode'", TableRow.class);
    target.mTvAddressCode = Utils.findRequiredViewAsType(source, R.id.tv_address_code, "field 'mTvAddressCode'", TextView.class);
    target.mTrMan = Utils.findRequiredViewAsType(source, R.id.tr_man, "field 'mTrMan'", TableRow.class);
    target.mTvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'mTvMan'", TextView.class);
    target.mTrPhone = Utils.findRequiredViewAsType(source, R.id.tr_phone, "field 'mTrPhone'", TableRow.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The lookup's description names the method rather than a field, because this view is kept
    // only to receive clicks.
    view = Utils.findRequiredView(source, R.id.layout_message_detail, "method 'onClick'");
    viewLayoutMessageDetail = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventOrderDetailActivity target = this.target;
    // Checking target before the clearing step stops a second unbind from clearing fields twice or
    // touching a listener that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvRechargeNo = null;
    target.mTvOrderNo = null;
    target.mTvWay = null;
    target.mTrHall = null;
    target.mTvHall = null;
    target.mTrAddress = null;
    target.mTvAddress = null;
    target.mTrAddressCode = null;
    target.mTvAddressCode = null;
    target.mTrMan = null;
    target.mTvMan = null;
    target.mTrPhone = null;
    target.mTvPhone = null;

    // Removes the listener so the view no longer holds the anonymous class, which captured target.
    viewLayoutMessageDetail.setOnClickListener(null);
    viewLayoutMessageDetail = null;

    // Runs last, so the base binding clears its own fields after this class has finished its own.
    super.unbind();
  }
}
