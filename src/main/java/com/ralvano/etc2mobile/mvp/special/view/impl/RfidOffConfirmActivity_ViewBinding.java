/*
 * Connects RfidOffConfirmActivity's annotated fields to views found in the given root view and
 * routes the confirm button's clicks to the activity's onClick. The constructor binds after the
 * base binding and keeps the target and the button, so unbind can clear every field, detach the
 * click listener and then release the base bindings. unbind may run only once.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

@SuppressWarnings("all")
public class RfidOffConfirmActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private RfidOffConfirmActivity activity;

  /**
   * Kept so unbind can remove the click listener set on the button.
   */
  private View confirmOffView;

  @UiThread
  public RfidOffConfirmActivity_ViewBinding(RfidOffConfirmActivity target, View source) {
    super(target, source);

    this.activity = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain every one of these ids.
    target.mOffLabelNo = Utils.findRequiredViewAsType(source, R.id.tv_off_label_no, "field 'mOffLabelNo'", TextView.class);
    target.mVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicleNo, "field 'mVehicleNo'", TextView.class);
    target.mVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_vehicleColor, "field 'mVehicleColor'", TextView.class);
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'mCardNo'", TextView.class);
    target.mCardNoOff = Utils.findRequiredViewAsType(source, R.id.tv_cardNo_off, "field 'mCardNoOff'", TextView.class);
    target.mTrCardNo = Utils.findRequiredViewAsType(source, R.id.tr_card_no, "field 'mTrCardNo'", TableRow.class);
    target.mTrCardNoOff = Utils.findRequiredViewAsType(source, R.id.tr_card_no_off, "field 'mTrCardNoOff'", TableRow.class);
    target.mTrRfidOffConfirm = Utils.findRequiredViewAsType(source, R.id.tr_rfid_off_confirm, "field 'mTrRfidOffConfirm'", TableRow.class);
    target.mTvMessTitle = Utils.findRequiredViewAsType(source, R.id.tv_mess_title, "field 'mTvMessTitle'", TextView.class);
    target.mTrLabelNo = Utils.findRequiredViewAsType(source, R.id.tr_LabelNo, "field 'mTrLabelNo'", TableRow.class);
    target.mTrAccount = Utils.findRequiredViewAsType(source, R.id.tr_account, "field 'mTrAccount'", TableRow.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvLabelNo = Utils.findRequiredViewAsType(source, R.id.tv_LabelNo, "field 'mTvLabelNo'", TextView.class);
    // The button is looked up once and cast separately because the same view serves both the
    // mBtnNext field and the click listener; the description string names both for error messages.
    View view = Utils.findRequiredView(source, R.id.btn_confirm_off, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_confirm_off, "field 'mBtnNext'", Button.class);
    confirmOffView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
  }

  @Override
  public void unbind() {
    RfidOffConfirmActivity target = activity;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mOffLabelNo = null;
    target.mVehicleNo = null;
    target.mVehicleColor = null;
    target.mCardNo = null;
    target.mCardNoOff = null;
    target.mTrCardNo = null;
    target.mTrCardNoOff = null;
    target.mTrRfidOffConfirm = null;
    target.mTvMessTitle = null;
    target.mTrLabelNo = null;
    target.mTrAccount = null;
    target.mTvAccount = null;
    target.mTvLabelNo = null;
    target.mBtnNext = null;
    target.actionBar = null;

    // Removing the listener drops its reference to the activity, so the button no longer calls
    // onClick after unbind.
    confirmOffView.setOnClickListener(null);
    confirmOffView = null;

    // Base bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
