/*
 * Connects WriteUpObuAndCardActivity's annotated fields and its click handler to the views under a
 * given root, and undoes that in unbind. The constructor looks up each required view, casts it to
 * its field's type, and attaches debounced listeners to btn_submit and btn_read_again that both
 * call target.onClick. unbind clears the fields and removes those listeners.
 */
package com.ralvano.etc2mobile.module.writeup;

import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

/**
 * One instance serves one binding; setting target to null marks it as cleared.
 */
public class WriteUpObuAndCardActivity_ViewBinding implements Unbinder {
  private WriteUpObuAndCardActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewSubmit;

  private View viewReadAgain;

  @UiThread
  public WriteUpObuAndCardActivity_ViewBinding(WriteUpObuAndCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, so the layout must contain every bound id.
    target.mTrVehicleNo = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_no, "field 'mTrVehicleNo'", TableRow.class);
    target.mTrVehicleColor = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_color, "field 'mTrVehicleColor'", TableRow.class);
    target.mTrVehicleTake = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_take, "field 'mTrVehicleTake'", TableRow.class);
    target.mTrRfidNo = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_rfid_no, "field 'mTrRfidNo'", TableRow.class);
    target.mTrCardNo = Utils.findRequiredViewAsType(source, R.id.tr_card_no, "field 'mTrCardNo'", TableRow.class);
    target.mTvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no_content, "field 'mTvVehicleNo'", TextView.class);
    target.mTvVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_color_content, "field 'mTvVehicleColor'", TextView.class);
    target.mTvVehicleTake = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_take_content, "field 'mTvVehicleTake'", TextView.class);
    target.mTvRfidNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_rfid_no_content, "field 'mTvRfidNo'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no_content, "field 'mTvCardNo'", TextView.class);
    // btn_submit is both a field and a click target, so the view is fetched once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_submit, "field 'mBtnNext'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    // btn_read_again has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_read_again, "method 'onClick'");
    viewReadAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteUpObuAndCardActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrVehicleNo = null;
    target.mTrVehicleColor = null;
    target.mTrVehicleTake = null;
    target.mTrRfidNo = null;
    target.mTrCardNo = null;
    target.mTvVehicleNo = null;
    target.mTvVehicleColor = null;
    target.mTvVehicleTake = null;
    target.mTvRfidNo = null;
    target.mTvCardNo = null;
    target.mBtnNext = null;
    target.myActionBar = null;

    // Removing the listeners means the views stop referring to this binding and, through it, to
    // the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewReadAgain.setOnClickListener(null);
    viewReadAgain = null;
  }
}
