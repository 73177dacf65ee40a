/*
 * Wires SpecialInstallWayActivity's @BindView fields and its onClick handler to views inside the
 * given source view. The constructor looks up each required id and assigns it to the matching
 * activity field. For the four clickable ids it also attaches a DebouncingOnClickListener that
 * forwards to target.onClick, and it keeps those four views here so unbind can detach their
 * listeners. unbind undoes all of this once, nulling every field before the base binding is
 * released. Any id added to or removed from the activity's bindings must change here too, or that
 * field stays null.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class SpecialInstallWayActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. Its null state is how a second unbind is detected.
   */
  private SpecialInstallWayActivity target;

  private View viewGroupInstallWay;

  private View viewGroupAddress;

  private View viewBtnNext;

  private View viewSelectAppoint;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw when an id is
   * absent from source or has the wrong type, so a layout lacking any of these ids fails here
   * rather than on first use.
   */
  @UiThread
  public SpecialInstallWayActivity_ViewBinding(final SpecialInstallWayActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextPlateNumber = Utils.findRequiredViewAsType(source, R.id.text_plate_number, "field 'mTextPlateNumber'", TextView.class);
    // The same View object becomes both the activity field and the listener holder.
    // mGroupInstallWay is declared as View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.group_install_way, "field 'mGroupInstallWay' and method 'onClick'");
    target.mGroupInstallWay = view;
    viewGroupInstallWay = view;
    // DebouncingOnClickListener collapses quick repeated taps before calling doClick, which passes
    // the view to the activity's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextInstallWayTitle = Utils.findRequiredViewAsType(source, R.id.text_install_way_title, "field 'mTextInstallWayTitle'", TextView.class);
    target.mTextInstallWayInfo = Utils.findRequiredViewAsType(source, R.id.text_install_way_info, "field 'mTextInstallWayInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_address, "field 'mGroupAddress' and method 'onClick'");
    target.mGroupAddress = view;
    viewGroupAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextAddressTitle = Utils.findRequiredViewAsType(source, R.id.text_address_title, "field 'mTextAddressTitle'", TextView.class);
    target.mTextAddressInfo = Utils.findRequiredViewAsType(source, R.id.text_address_info, "field 'mTextAddressInfo'", TextView.class);
    target.mTextTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_total_price, "field 'mTextTotalPrice'", TextView.class);
    target.mTextPromotionPrice = Utils.findRequiredViewAsType(source, R.id.text_promotion_price, "field 'mTextPromotionPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    // castView checks that the found view is a Button, because mBtnNext is typed more narrowly
    // than View.
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mGroupPost has no click handler, so it is only looked up.
    target.mGroupPost = Utils.findRequiredView(source, R.id.group_obtain_by_post, "field 'mGroupPost'");
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
    view = Utils.findRequiredView(source, R.id.select_appoint, "field 'mSelectAppoint' and method 'onClick'");
    // Same cast check as for mBtnNext, here against LinearLayout.
    target.mSelectAppoint = Utils.castView(view, R.id.select_appoint, "field 'mSelectAppoint'", LinearLayout.class);
    viewSelectAppoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAppointInfo = Utils.findRequiredViewAsType(source, R.id.text_appoint_info, "field 'mAppointInfo'", TextView.class);
    target.mGroupAppointInfo = Utils.findRequiredViewAsType(source, R.id.group_appoint_info, "field 'mGroupAppointInfo'", LinearLayout.class);
    target.appointName = Utils.findRequiredViewAsType(source, R.id.text_appoint_name, "field 'appointName'", TextView.class);
    target.appointAddress = Utils.findRequiredViewAsType(source, R.id.text_appoint_address, "field 'appointAddress'", TextView.class);
    target.appointTime = Utils.findRequiredViewAsType(source, R.id.text_appoint_time, "field 'appointTime'", TextView.class);
    target.mHomeService = Utils.findRequiredViewAsType(source, R.id.ll_homeService, "field 'mHomeService'", LinearLayout.class);
    target.mInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'mInvoice'", LinearLayout.class);
    target.labelDesc = Utils.findRequiredViewAsType(source, R.id.text_label_desc, "field 'labelDesc'", TextView.class);
    target.serviceInfo = Utils.findRequiredViewAsType(source, R.id.text_service_info, "field 'serviceInfo'", TextView.class);
    target.mEtInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.et_invoice_info, "field 'mEtInvoiceInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    SpecialInstallWayActivity target = this.target;
    // Clearing target first makes any second call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPlateNumber = null;
    target.mGroupInstallWay = null;
    target.mTextInstallWayTitle = null;
    target.mTextInstallWayInfo = null;
    target.mGroupAddress = null;
    target.mTextAddressTitle = null;
    target.mTextAddressInfo = null;
    target.mTextTotalPrice = null;
    target.mTextPromotionPrice = null;
    target.mBtnNext = null;
    target.mGroupPost = null;
    target.actionBar = null;
    target.mSelectAppoint = null;
    target.mAppointInfo = null;
    target.mGroupAppointInfo = null;
    target.appointName = null;
    target.appointAddress = null;
    target.appointTime = null;
    target.mHomeService = null;
    target.mInvoice = null;
    target.labelDesc = null;
    target.serviceInfo = null;
    target.mEtInvoiceInfo = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured as target.
    viewGroupInstallWay.setOnClickListener(null);
    viewGroupInstallWay = null;
    viewGroupAddress.setOnClickListener(null);
    viewGroupAddress = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewSelectAppoint.setOnClickListener(null);
    viewSelectAppoint = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
