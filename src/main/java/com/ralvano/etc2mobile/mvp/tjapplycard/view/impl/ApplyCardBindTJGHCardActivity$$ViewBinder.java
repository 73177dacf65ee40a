package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;

/**
 * This implements ViewBinder directly, so there is no super bind or unbind to call.
 */
public class ApplyCardBindTJGHCardActivity$$ViewBinder<T extends ApplyCardBindTJGHCardActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.tvBJAccountHolder = finder.castView(finder.findRequiredView(
                source, R.id.tv_BJAccountHolder,"field 'tvBJAccountHolder'"),R.id.tv_BJAccountHolder,"field 'tvBJAccountHolder'");

        target.tvBJIDCard = finder.castView(finder.findRequiredView(
                source, R.id.tv_BJIDCard,"field 'tvBJIDCard'"),R.id.tv_BJIDCard,"field 'tvBJIDCard'");

        target.etBJCardNo = finder.castView(finder.findRequiredView(
                source, R.id.et_BJCardNo,"field 'etBJCardNo'"),R.id.et_BJCardNo,"field 'etBJCardNo'");

        // One lookup serves both the field and the click listener.
        View view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
        target.btnNextStep = finder.castView(view,R.id.btn_next_step,"field 'btnNextStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. ButterKnife.unbind calls this from onDestroy.
        target.tvBJAccountHolder = null;
        target.tvBJIDCard = null;
        target.etBJCardNo = null;
        target.btnNextStep = null;
    }
}
