/*
 * Connects TollActivity's annotated view fields to the views of its inflated layout and routes
 * taps on the plate colour text and the query button to its onClick. The constructor finds each
 * required view by id and casts it to the field's type. It keeps the two clickable views so unbind
 * can detach their listeners. unbind clears the fields and listeners and then hands over to the
 * base binding; it may run only once.
 */
package com.ralvano.etc2mobile.mvp.toll.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class TollActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TollActivity target;

  private View plateColorView;

  private View queryView;

  @UiThread
  public TollActivity_ViewBinding(TollActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup fails with a message naming
    // the quoted field.
    target.tvTollLaw = Utils.findRequiredViewAsType(source, R.id.tv_toll_law, "field 'tvTollLaw'", TextView.class);
    target.llTollPlate = Utils.findRequiredViewAsType(source, R.id.ll_toll_plate, "field 'llTollPlate'", LinearLayout.class);
    target.etPlateNo = Utils.findRequiredViewAsType(source, R.id.et_plate_no, "field 'etPlateNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_plate_color, "field 'tvPlateColor' and method 'onClick'");
    target.tvPlateColor = Utils.castView(view, R.id.tv_plate_color, "field 'tvPlateColor'", TextView.class);
    plateColorView = view;
    // The debouncing listener ignores rapid repeat taps. Both views share the activity's onClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toll_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = Utils.castView(view, R.id.btn_toll_query, "field 'btnQuery'", Button.class);
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TollActivity target = this.target;
    // A second unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTollLaw = null;
    target.llTollPlate = null;
    target.etPlateNo = null;
    target.tvPlateColor = null;
    target.btnQuery = null;

    // The anonymous listeners hold the activity, so detaching them stops the views from keeping
    // the activity alive.
    plateColorView.setOnClickListener(null);
    plateColorView = null;
    queryView.setOnClickListener(null);
    queryView = null;

    // The base binding is cleared only after this subclass has released its own fields.
    super.unbind();
  }
}
