/*
 * Connects CarMsgChangeInstallWayActivity's annotated fields to views under source and routes
 * clicks on four of them to the activity's onClick. The constructor looks up each view and stores
 * it in the target. It keeps its own reference to each clickable view, so unbind can remove the
 * listeners later. unbind clears every field it set, detaches those listeners and then lets the
 * base class clean up. A second unbind call throws.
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

public class CarMsgChangeInstallWayActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a second call.
   */
  private CarMsgChangeInstallWayActivity activity;

  /**
   * Kept only so unbind can remove the click listeners it set on these views.
   */
  private View installWayView;
  private View addressView;
  private View nextButton;
  private View appointView ;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
   * the wrong type, and the quoted text names the field in the message. A layout without any of
   * these ids therefore fails here, not later.
   */
  @UiThread
  public CarMsgChangeInstallWayActivity_ViewBinding(CarMsgChangeInstallWayActivity target, View source) {
    super(target, source);

    activity = target;

    target.mTextPlateNumber = Utils.findRequiredViewAsType(source, R.id.text_plate_number, "field 'mTextPlateNumber'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.group_install_way, "field 'mGroupInstallWay' and method 'onClick'");
    target.mGroupInstallWay = view;
    installWayView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
    // thread, so a quick double tap reaches onClick once.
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
    addressView = view;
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
    // castView fails with the field name in its message if btn_next is not a Button.
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mGroupPost is bound as a plain View with no listener; the activity only reads and sets its
    // visibility.
    target.mGroupPost = Utils.findRequiredView(source, R.id.group_obtain_by_post, "field 'mGroupPost'");
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
    // Bound like the other clickable views, so tapping the appointment selector reaches onClick as
    // select_appoint.
    view = Utils.findRequiredView(source, R.id.select_appoint, "field 'mSelectAppoint' and method 'onClick'");
    target.mSelectAppoint = Utils.castView(view, R.id.select_appoint, "field 'mSelectAppoint'", LinearLayout.class);
    appointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_appoint_title = Utils.findRequiredViewAsType(source, R.id.text_appoint_title, "field 'text_appoint_title'", TextView.class);
    target.mAppointInfo = Utils.findRequiredViewAsType(source, R.id.text_appoint_info, "field 'mAppointInfo'", TextView.class);
    target.mGroupAppointInfo = Utils.findRequiredViewAsType(source, R.id.group_appoint_info, "field 'mGroupAppointInfo'", LinearLayout.class);
    target.appointName = Utils.findRequiredViewAsType(source, R.id.text_appoint_name, "field 'appointName'", TextView.class);
    target.appointAddress = Utils.findRequiredViewAsType(source, R.id.text_appoint_address, "field 'appointAddress'", TextView.class);
    target.appointTime = Utils.findRequiredViewAsType(source, R.id.text_appoint_time, "field 'appointTime'", TextView.class);
    target.mHomeService = Utils.findRequiredViewAsType(source, R.id.ll_homeService, "field 'mHomeService'", LinearLayout.class);
    target.mInvoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'mInvoice'", LinearLayout.class);
    target.labelDesc = Utils.findRequiredViewAsType(source, R.id.text_label_desc, "field 'labelDesc'", TextView.class);
    target.serviceInfo = Utils.findRequiredViewAsType(source, R.id.text_service_info, "field 'serviceInfo'", TextView.class);
    target.invoiceInfo = Utils.findRequiredViewAsType(source, R.id.et_invoice_info, "field 'invoiceInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    CarMsgChangeInstallWayActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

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
    target.text_appoint_title = null;
    target.mAppointInfo = null;
    target.mGroupAppointInfo = null;
    target.appointName = null;
    target.appointAddress = null;
    target.appointTime = null;
    target.mHomeService = null;
    target.mInvoice = null;
    target.labelDesc = null;
    target.serviceInfo = null;
    target.invoiceInfo = null;

    // Removing each listener drops the anonymous class's reference to the target, so the views
    // stop calling into a destroyed activity.
    installWayView.setOnClickListener(null);
    installWayView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    appointView.setOnClickListener(null);
    appointView = null;

    super.unbind();
  }
}
