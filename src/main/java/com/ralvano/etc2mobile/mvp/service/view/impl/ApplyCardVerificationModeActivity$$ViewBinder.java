package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

public class ApplyCardVerificationModeActivity$$ViewBinder<T extends ApplyCardVerificationModeActivity> extends BaseMvpActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each view is required, so a layout without this ID fails at bind time instead of leaving
        // the field null.
        view = finder.findRequiredView(source, R.id.rl_union_pay_check, "field 'rl_union_pay_check' and method 'onClick'");
        target.rl_union_pay_check = finder.castView(view, R.id.rl_union_pay_check, "field 'rl_union_pay_check'");
        // The debouncing listener drops clicks that arrive before the previous click is handled.
        // This keeps a double tap from starting two checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = finder.findRequiredView(source, R.id.rl_face_mobile_check, "field 'rl_face_mobile_check' and method 'onClick'");
        target.rl_face_mobile_check = finder.castView(view, R.id.rl_face_mobile_check, "field 'rl_face_mobile_check'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields means the activity no longer holds the views after unbinding.
        target.rl_union_pay_check = null;
        target.rl_face_mobile_check = null;
    }
}
