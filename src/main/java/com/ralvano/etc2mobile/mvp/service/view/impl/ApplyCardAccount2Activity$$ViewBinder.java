package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ApplyCardAccount2Activity$$ViewBinder<T extends ApplyCardAccount2Activity> extends BaseMvpActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = view;
        // The debouncing listener ignores a repeat click that arrives before the first one is
        // handled, so one tap on "next" starts one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPhotoGroup = finder.castView((View) finder.findRequiredView(source, R.id.iv_uploadimage_group, "field 'mPhotoGroup'"), R.id.iv_uploadimage_group, "field 'mPhotoGroup'");
        target.mPhotoIntroduction = finder.castView((View) finder.findRequiredView(source, R.id.iv_uploadimage_introduction, "field 'mPhotoIntroduction'"), R.id.iv_uploadimage_introduction, "field 'mPhotoIntroduction'");
        target.tv_company_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'"), R.id.tv_company_name, "field 'tv_company_name'");
        target.tv_company_name_1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_company_name_1, "field 'tv_company_name_1'"), R.id.tv_company_name_1, "field 'tv_company_name_1'");
        // The two upload containers only get click handlers; no field holds them.
        view = finder.findRequiredView(source, R.id.rlayout_uploadimage_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rlayout_uploadimage_introduction, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners stay attached to the views.
        super.unbind(target);
        target.mNext = null;
        target.mPhotoGroup = null;
        target.mPhotoIntroduction = null;
        target.tv_company_name = null;
        target.tv_company_name_1 = null;
    }
}
