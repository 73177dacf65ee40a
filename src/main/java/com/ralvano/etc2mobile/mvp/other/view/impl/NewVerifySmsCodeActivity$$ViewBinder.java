package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

public class NewVerifySmsCodeActivity$$ViewBinder<T extends NewVerifySmsCodeActivity> extends BaseMvpActivity$$ViewBinder<T>
{
    /**
     * Each findRequiredView throws if the id is missing from the layout; the description names the
     * field or method in that error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.text_phone, "field 'mTextPhone'");
        target.mTextPhone = (TextView) finder.castView(view, R.id.text_phone, "field 'mTextPhone'");

        view = (View) finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
        target.mEditCode = (EditText) finder.castView(view, R.id.edit_code, "field 'mEditCode'");

        // text_status is both a field and a click target, so it is cast and also given the
        // debounced listener.
        view = (View) finder.findRequiredView(source, R.id.text_status, "field 'mTextStatus' and method 'onClick'");
        target.mTextStatus = (TextView) finder.castView(view, R.id.text_status, "field 'mTextStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        // mBtnSubmit is declared as View, so no cast is needed.
        target.mBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Clears every bound field so the activity keeps no view references after unbind; the
        // click listeners stay on the views.
        super.unbind(target);
        target.mTextPhone = null;
        target.mEditCode = null;
        target.mTextStatus = null;
        target.mBtnSubmit = null;
    }

}
