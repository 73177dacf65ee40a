package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

/**
 * Butter Knife binder. Each view is looked up as required, so a missing id throws while binding.
 * The base class binds its own fields first.
 */
public class VolvoChangeCardEditCarInfoActivity$$ViewBinder<T extends VolvoChangeCardEditCarInfoActivity> extends BaseMvpActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = (LinearLayout) finder.castView(view, R.id.car_color, "field 'mLayoutCarColor'");
        // car_color and next both go to onClick through DebouncingOnClickListener, which drops
        // rapid repeat clicks before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCarSilence = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_silence_color, "field 'mCarSilence'"), R.id.iv_silence_color, "field 'mCarSilence'");
        target.mCarColor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_car_color, "field 'mCarColor'"), R.id.text_car_color, "field 'mCarColor'");
        target.mCarNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_car_no, "field 'mCarNo'"), R.id.edit_car_no, "field 'mCarNo'");
        view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = (TextView) finder.castView(view, R.id.next, "field 'mNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every bound view reference. Any use of these fields after unbind throws
     * NullPointerException.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mLayoutCarColor = null;
        target.mCarSilence = null;
        target.mCarColor = null;
        target.mCarNo = null;
        target.mNext = null;
    }
}
