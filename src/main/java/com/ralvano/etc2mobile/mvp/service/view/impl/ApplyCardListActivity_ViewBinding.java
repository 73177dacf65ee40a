/*
 * Binds the car list screen: the add car, save and next step buttons, the title text, the car
 * ListView and the root layout. The three buttons' clicks are routed to the activity's onClick.
 * Button views are found untyped for the listener and cast separately for the fields, so a wrong
 * widget type under a button id throws at bind time. unbind clears fields, then listeners, then
 * base bindings, and throws if called twice.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardListActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardListActivity$$ViewBinder).
 */
public class ApplyCardListActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardListActivity target;

  private View viewBtnAddCar;

  private View viewBtnSave;

  private View viewBtnNextStep;

  @UiThread
  public ApplyCardListActivity_ViewBinding(final ApplyCardListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_car, "field 'btnAddCar' and method 'onClick'");
    target.btnAddCar = Utils.castView(view, R.id.btn_add_car, "field 'btnAddCar'", android.widget.Button.class);
    viewBtnAddCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_show_add_more_car_title = Utils.findRequiredViewAsType(source, R.id.tv_show_add_more_car_title, "field 'tv_show_add_more_car_title'", android.widget.TextView.class);
    // Only the ListView itself is bound; this binding sets no adapter or item listener on it.
    target.lvCarList = Utils.findRequiredViewAsType(source, R.id.lv_car_list, "field 'lvCarList'", android.widget.ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", android.widget.Button.class);
    viewBtnSave = view;
    // The debounce is shared by all such listeners: a click landing before the previous accepted
    // click's re-enable has run on the main thread is dropped, so a fast double tap on save
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", android.widget.Button.class);
    viewBtnNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order of lookups only decides which missing id is reported first; all of them are
    // required.
    target.activityApplyCardList = Utils.findRequiredViewAsType(source, R.id.activity_apply_card_list, "field 'activityApplyCardList'", android.widget.LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApplyCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null above and throws.
    this.target = null;

    target.btnAddCar = null;
    target.tv_show_add_more_car_title = null;
    target.lvCarList = null;
    target.btnSave = null;
    target.btnNextStep = null;
    target.activityApplyCardList = null;

    // Uses the binding's copies because btnAddCar and the other activity fields are already null.
    viewBtnAddCar.setOnClickListener(null);
    viewBtnAddCar = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;

    super.unbind();
  }
}
