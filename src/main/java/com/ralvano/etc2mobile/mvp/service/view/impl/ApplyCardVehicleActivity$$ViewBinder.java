package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

public class ApplyCardVehicleActivity$$ViewBinder<T extends ApplyCardVehicleActivity> extends BaseMvpActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base activity's views are bound first.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.group_content, "field 'mViewGroup'");
        target.mViewGroup = finder.castView(view, R.id.group_content, "field 'mViewGroup'");
        view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
        // A debouncing listener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.textview_uploadimage_title, "field 'mHint'");
        target.mHint = finder.castView(view, R.id.textview_uploadimage_title, "field 'mHint'");
        view = finder.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = finder.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'");
        target.mPhoto = finder.castView(view, R.id.imageview_uploadimage_photo, "field 'mPhoto'");
        view = finder.findRequiredView(source, R.id.car_type, "field 'mLayoutCarType'");
        target.mLayoutCarType = finder.castView(view, R.id.car_type, "field 'mLayoutCarType'");
        view = finder.findRequiredView(source, R.id.text_car_type, "field 'mCarType'");
        target.mCarType = finder.castView(view, R.id.text_car_type, "field 'mCarType'");
        view = finder.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = finder.castView(view, R.id.car_color, "field 'mLayoutCarColor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_silence_color, "field 'mCarSilence'");
        target.mCarSilence = finder.castView(view, R.id.iv_silence_color, "field 'mCarSilence'");
        view = finder.findRequiredView(source, R.id.text_car_color, "field 'mCarColor'");
        target.mCarColor = finder.castView(view, R.id.text_car_color, "field 'mCarColor'");
        view = finder.findRequiredView(source, R.id.iv_silence_type, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv_silence_type, "field 'iv'");
    }

    /**
     * Nulling every bound field stops the activity from holding views after unbinding; the base
     * class clears its own fields first.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.mViewGroup = null;
        target.mNext = null;
        target.mHint = null;
        target.mLayout = null;
        target.mPhoto = null;
        target.mLayoutCarType = null;
        target.mCarType = null;
        target.mLayoutCarColor = null;
        target.mCarSilence = null;
        target.mCarColor = null;
        target.iv = null;
    }
}
