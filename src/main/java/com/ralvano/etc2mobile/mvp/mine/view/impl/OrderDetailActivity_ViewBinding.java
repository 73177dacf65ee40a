/*
 * Binds the order detail screen's views into fields of the activity, wires four clickable views to
 * its single onClick handler, and undoes all of it in unbind. The constructor runs the parent
 * binding first, then looks up each required view by id inside the given source view and assigns
 * it to the target. A lookup throws if the view is absent or has the wrong type. The binding keeps
 * its own references to the four click views so unbind can detach their listeners. unbind may run
 * only once: the first call clears the target reference, so a second call throws.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class OrderDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private OrderDetailActivity target;

  /**
   * Kept so unbind can remove the listener from the refund button; the matching field on the
   * activity is nulled separately.
   */
  private View refundView;

  /**
   * This and the next two fields are click-only views with no field on the activity, so these
   * references are the only handle unbind has for clearing their listeners.
   */
  private View messageDetailView;

  private View navigationView;

  private View courierView;

  /**
   * Calls super first so the base class binds its own views before this class binds the detail
   * views; any missing id aborts construction with an exception naming the field in the quoted
   * description.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Scratch holder reused for each clickable view found below.
    View view;
    // Each lookup throws IllegalStateException if the id is not found under source or the view is
    // not of the given class.
    target.mTvBookingHall = Utils.findRequiredViewAsType(source, R.id.tv_booking_hall, "field 'mTvBookingHall'", TextView.class);
    target.mTvBookingTime = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'mTvBookingTime'", TextView.class);
    target.mTvCourierCompany = Utils.findRequiredViewAsType(source, R.id.tv_courier_company, "field 'mTvCourierCompany'", TextView.class);
    target.mTvCourierNumber = Utils.findRequiredViewAsType(source, R.id.tv_courier_number, "field 'mTvCourierNumber'", TextView.class);
    target.mTrInstallWay = Utils.findRequiredViewAsType(source, R.id.tr_install_way, "field 'mTrInstallWay'", TableRow.class);
    target.mTvInstallWay = Utils.findRequiredViewAsType(source, R.id.tv_install_way, "field 'mTvInstallWay'", TextView.class);
    target.mTrInstallMoney = Utils.findRequiredViewAsType(source, R.id.tr_install_money, "field 'mTrInstallMoney'", TableRow.class);
    target.mTvInstallMoney = Utils.findRequiredViewAsType(source, R.id.tv_install_money, "field 'mTvInstallMoney'", TextView.class);
    target.mTrInstallMoneyWay = Utils.findRequiredViewAsType(source, R.id.tr_install_money_way, "field 'mTrInstallMoneyWay'", TableRow.class);
    target.mTvInstallMoneyWay = Utils.findRequiredViewAsType(source, R.id.tv_install_money_way, "field 'mTvInstallMoneyWay'", TextView.class);
    target.mTrInstallLabel = Utils.findRequiredViewAsType(source, R.id.tr_install_label, "field 'mTrInstallLabel'", TableRow.class);
    target.mTvInstallLabel = Utils.findRequiredViewAsType(source, R.id.tv_install_label, "field 'mTvInstallLabel'", TextView.class);
    target.mTrInstallCourier = Utils.findRequiredViewAsType(source, R.id.tr_install_courier, "field 'mTrInstallCourier'", TableRow.class);
    target.mTvInstallCourier = Utils.findRequiredViewAsType(source, R.id.tv_install_courier, "field 'mTvInstallCourier'", TextView.class);
    target.mTrInstallDoor = Utils.findRequiredViewAsType(source, R.id.tr_install_door, "field 'mTrInstallDoor'", TableRow.class);
    target.mTvInstallDoor = Utils.findRequiredViewAsType(source, R.id.tv_install_door, "field 'mTvInstallDoor'", TextView.class);
    target.mTrInstallAll = Utils.findRequiredViewAsType(source, R.id.tr_install_all, "field 'mTrInstallAll'", TableRow.class);
    target.mTvInstallAll = Utils.findRequiredViewAsType(source, R.id.tv_install_all, "field 'mTvInstallAll'", TextView.class);
    target.tr_install_coupon = Utils.findRequiredViewAsType(source, R.id.tr_install_coupon, "field 'tr_install_coupon'", TableRow.class);
    target.tv_install_coupon = Utils.findRequiredViewAsType(source, R.id.tv_install_coupon, "field 'tv_install_coupon'", TextView.class);
    target.mLlNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mLlNotify'", LinearLayout.class);
    target.mTrPostAddress = Utils.findRequiredViewAsType(source, R.id.tr_post_address, "field 'mTrPostAddress'", TableRow.class);
    target.mTvPostAddress = Utils.findRequiredViewAsType(source, R.id.tv_post_address, "field 'mTvPostAddress'", TextView.class);
    target.mTrPostNum = Utils.findRequiredViewAsType(source, R.id.tr_post_num, "field 'mTrPostNum'", TableRow.class);
    target.mTvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mTvPostNum'", TextView.class);
    target.mTrPostUser = Utils.findRequiredViewAsType(source, R.id.tr_post_user, "field 'mTrPostUser'", TableRow.class);
    target.mTvPostUser = Utils.findRequiredViewAsType(source, R.id.tv_post_user, "field 'mTvPostUser'", TextView.class);
    target.mTrPostPhone = Utils.findRequiredViewAsType(source, R.id.tr_post_phone, "field 'mTrPostPhone'", TableRow.class);
    target.mTvPostPhone = Utils.findRequiredViewAsType(source, R.id.tv_post_phone, "field 'mTvPostPhone'", TextView.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    target.mTrInstallChannelNumber = Utils.findRequiredViewAsType(source, R.id.tr_install_channel_number, "field 'mTrInstallChannelNumber'", TableRow.class);
    target.mTvinstallChannelNumber = Utils.findRequiredViewAsType(source, R.id.tv_install_channel_number, "field 'mTvinstallChannelNumber'", TextView.class);
    target.bookingCv = Utils.findRequiredViewAsType(source, R.id.cv_booking, "field 'bookingCv'", CardView.class);
    target.courierCv = Utils.findRequiredViewAsType(source, R.id.cv_courier, "field 'courierCv'", CardView.class);
    target.installCv = Utils.findRequiredViewAsType(source, R.id.cv_install, "field 'installCv'", CardView.class);
    target.postCv = Utils.findRequiredViewAsType(source, R.id.cv_post, "field 'postCv'", CardView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    // The refund button is both a field and a click source, so it is found once as a plain View,
    // cast for the field, and kept in refundView for unbind.
    view = Utils.findRequiredView(source, R.id.button_refund, "field 'mBtnRefund' and method 'onClick'");
    target.mBtnRefund = Utils.castView(view, R.id.button_refund, "field 'mBtnRefund'", Button.class);
    refundView = view;
    // Each listener forwards to the activity's shared onClick, which tells the sources apart by
    // view id; the debouncing base class drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining three views are only click sources, so no cast or field assignment is made.
    view = Utils.findRequiredView(source, R.id.layout_message_detail, "method 'onClick'");
    messageDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigation, "method 'onClick'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl_courier, "method 'onClick'");
    courierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the target first so a second call fails fast, nulls every
   * field it filled, detaches the four listeners, then lets the parent unbind its own views last.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBookingHall = null;
    target.mTvBookingTime = null;
    target.mTvCourierCompany = null;
    target.mTvCourierNumber = null;
    target.mTrInstallWay = null;
    target.mTvInstallWay = null;
    target.mTrInstallMoney = null;
    target.mTvInstallMoney = null;
    target.mTrInstallMoneyWay = null;
    target.mTvInstallMoneyWay = null;
    target.mTrInstallLabel = null;
    target.mTvInstallLabel = null;
    target.mTrInstallCourier = null;
    target.mTvInstallCourier = null;
    target.mTrInstallDoor = null;
    target.mTvInstallDoor = null;
    target.mTrInstallAll = null;
    target.mTvInstallAll = null;
    target.tr_install_coupon = null;
    target.tv_install_coupon = null;
    target.mLlNotify = null;
    target.mTrPostAddress = null;
    target.mTvPostAddress = null;
    target.mTrPostNum = null;
    target.mTvPostNum = null;
    target.mTrPostUser = null;
    target.mTvPostUser = null;
    target.mTrPostPhone = null;
    target.mTvPostPhone = null;
    target.tv_recharge = null;
    target.mTrInstallChannelNumber = null;
    target.mTvinstallChannelNumber = null;
    target.bookingCv = null;
    target.courierCv = null;
    target.installCv = null;
    target.postCv = null;
    target.tv_coupon_title = null;
    target.mBtnRefund = null;

    // Listeners are removed explicitly because the anonymous classes capture target; if left
    // attached, the views would keep the activity reachable.
    refundView.setOnClickListener(null);
    refundView = null;
    messageDetailView.setOnClickListener(null);
    messageDetailView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    courierView.setOnClickListener(null);
    courierView = null;

    // The parent runs last here, mirroring the constructor where it ran first.
    super.unbind();
  }
}
