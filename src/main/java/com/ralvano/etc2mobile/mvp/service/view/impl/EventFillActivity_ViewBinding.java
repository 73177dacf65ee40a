/*
 * Wires the screen's views through ButterKnife: the constructor finds each required view by id,
 * assigns it to the activity's field, and attaches debouncing listeners that all forward to the
 * single onClick. Views that carry a listener are also held here so unbind can detach them. unbind
 * clears every field and listener, and calling it a second time throws.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class EventFillActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Set to null in unbind, which also marks the binding as cleared.
   */
  private EventFillActivity target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View viewLayoutAddress;

  private View viewGroupObtainByPost;

  private View viewLayoutHall;

  private View viewSubmit;

  private View viewLayoutType;

  @UiThread
  public EventFillActivity_ViewBinding(final EventFillActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so a
    // layout that lacks any of these views fails here instead of later.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'mViewAddress' and method 'onClick'");
    target.mViewAddress = view;
    viewLayoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_hall, "field 'mViewHall' and method 'onClick'");
    target.mViewHall = view;
    viewLayoutHall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvHall = Utils.findRequiredViewAsType(source, R.id.tv_hall, "field 'mTvHall'", TextView.class);
    target.mLineWayButtom = Utils.findRequiredView(source, R.id.way_line_buttom, "field 'mLineWayButtom'");
    view = Utils.findRequiredView(source, R.id.group_obtain_by_post, "field 'mGroupInvoiceAddress' and method 'onClick'");
    target.mGroupInvoiceAddress = view;
    viewGroupObtainByPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLineFeeTop = Utils.findRequiredView(source, R.id.courierFee_line_top, "field 'mLineFeeTop'");
    target.mCourierView = Utils.findRequiredView(source, R.id.courierFee_center, "field 'mCourierView'");
    target.mLineFeeButtom = Utils.findRequiredView(source, R.id.courierFee_line_buttom, "field 'mLineFeeButtom'");
    target.mViewAddressHint = Utils.findRequiredView(source, R.id.tv_event_address_hint, "field 'mViewAddressHint'");
    target.mViewHallHint = Utils.findRequiredView(source, R.id.tv_event_hall_hint, "field 'mViewHallHint'");
    view = Utils.findRequiredView(source, R.id.submit, "field 'mButtonSubmit' and method 'onClick'");
    // The plain View is kept for the listener, and the cast copy goes to the Button field.
    target.mButtonSubmit = Utils.castView(view, R.id.submit, "field 'mButtonSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_type has a click handler but no field, so it is bound only for onClick.
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'onClick'");
    viewLayoutType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EventFillActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mViewAddress = null;
    target.mTvAddress = null;
    target.mViewHall = null;
    target.mTvHall = null;
    target.mLineWayButtom = null;
    target.mGroupInvoiceAddress = null;
    target.mLineFeeTop = null;
    target.mCourierView = null;
    target.mLineFeeButtom = null;
    target.mViewAddressHint = null;
    target.mViewHallHint = null;
    target.mButtonSubmit = null;

    viewLayoutAddress.setOnClickListener(null);
    viewLayoutAddress = null;
    viewLayoutHall.setOnClickListener(null);
    viewLayoutHall = null;
    viewGroupObtainByPost.setOnClickListener(null);
    viewGroupObtainByPost = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewLayoutType.setOnClickListener(null);
    viewLayoutType = null;

    // The superclass bindings are released only after this class's own are cleared.
    super.unbind();
  }
}
