package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

public class ApplyCardListActivity$$ViewBinder<T extends ApplyCardListActivity> extends BaseMvpActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks this id. The text names the field in that error.
    view = finder.findRequiredView(source, R.id.btn_add_car, "field 'btnAddCar' and method 'onClick'");
    target.btnAddCar = finder.castView(view, R.id.btn_add_car, "field 'btnAddCar'");
    // The debouncing listener ignores further clicks until the main loop runs again, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_show_add_more_car_title = finder.castView(finder.findRequiredView(source, R.id.tv_show_add_more_car_title, "field 'tv_show_add_more_car_title'"), R.id.tv_show_add_more_car_title, "field 'tv_show_add_more_car_title'");
    target.lvCarList = finder.castView(finder.findRequiredView(source, R.id.lv_car_list, "field 'lvCarList'"), R.id.lv_car_list, "field 'lvCarList'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityApplyCardList = finder.castView(finder.findRequiredView(source, R.id.activity_apply_card_list, "field 'activityApplyCardList'"), R.id.activity_apply_card_list, "field 'activityApplyCardList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears the view references so the activity no longer holds them once unbound.
    target.btnAddCar = null;
    target.tv_show_add_more_car_title = null;
    target.lvCarList = null;
    target.btnSave = null;
    target.btnNextStep = null;
    target.activityApplyCardList = null;
  }
}
