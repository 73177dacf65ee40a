/*
 * Binds the confirm activity's table rows, text views and submit button by view id, and sends taps
 * on both the submit and read-again buttons to the activity's onClick. The constructor fills the
 * fields when the activity is bound. unbind nulls those fields and removes both click listeners,
 * then calls the base class. unbind may run only once, since a second call throws.
 */
package com.ralvano.etc2mobile.module.orderissue.reactive.view;

import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyCardReadMessageConfirmActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardReadMessageConfirmActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners; read-again has no field
   * on the activity.
   */
  private View submitView;

  private View readAgainView;

  @UiThread
  public ApplyCardReadMessageConfirmActivity_ViewBinding(ApplyCardReadMessageConfirmActivity target,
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
    // The submit button is looked up once and used both for the mBtnNext field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_submit, "field 'mBtnNext'", Button.class);
    submitView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive too close together, so a
    // quick double tap sends one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read_again, "method 'onClick'");
    readAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCardReadMessageConfirmActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind fail with this exception
    // instead of clearing twice.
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

    // Listeners are removed before the views are dropped so the buttons no longer point to the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
    readAgainView.setOnClickListener(null);
    readAgainView = null;

    super.unbind();
  }
}
