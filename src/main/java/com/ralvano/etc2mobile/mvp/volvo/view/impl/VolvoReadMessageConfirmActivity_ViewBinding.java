/*
 * Looks up the activity's rows, texts and submit button in the layout and stores them in its
 * fields. Clicks on the submit and read-again buttons go to its onClick. The lookups are required,
 * so a missing view or a wrong type fails here rather than later. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class VolvoReadMessageConfirmActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private VolvoReadMessageConfirmActivity target;

  /**
   * Kept so unbind can remove the listener that the constructor installed.
   */
  private View submitButtonView;

  private View readAgainButtonView;

  /**
   * super runs first so the base class's bindings exist before this activity's fields are
   * assigned.
   */
  @UiThread
  public VolvoReadMessageConfirmActivity_ViewBinding(final VolvoReadMessageConfirmActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTrVehicleNo = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_no, "field 'mTrVehicleNo'", TableRow.class);
    target.mTrVehicleColor = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_color, "field 'mTrVehicleColor'", TableRow.class);
    target.mTrRfidNo = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_rfid_no, "field 'mTrRfidNo'", TableRow.class);
    target.mTrCardNo = Utils.findRequiredViewAsType(source, R.id.tr_card_no, "field 'mTrCardNo'", TableRow.class);
    target.mTvVehicleNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_no_content, "field 'mTvVehicleNo'", TextView.class);
    target.mTvVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_color_content, "field 'mTvVehicleColor'", TextView.class);
    target.mTvRfidNo = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_rfid_no_content, "field 'mTvRfidNo'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no_content, "field 'mTvCardNo'", TextView.class);
    // One lookup serves both the mBtnNext field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_submit, "field 'mBtnNext'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap cannot
    // start two presenter calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read_again, "method 'onClick'");
    readAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target first, then the fields and listeners, then the base bindings; the held views
   * lose their references to the activity.
   */
  @Override
  public void unbind() {
    VolvoReadMessageConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrVehicleNo = null;
    target.mTrVehicleColor = null;
    target.mTrRfidNo = null;
    target.mTrCardNo = null;
    target.mTvVehicleNo = null;
    target.mTvVehicleColor = null;
    target.mTvRfidNo = null;
    target.mTvCardNo = null;
    target.mBtnNext = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    readAgainButtonView.setOnClickListener(null);
    readAgainButtonView = null;

    super.unbind();
  }
}
