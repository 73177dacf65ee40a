package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds this activity's views and clicks. The parent binder binds the base-class fields first.
 */
public class ApplyRfidCertificateActivity$$ViewBinder<T extends ApplyRfidCertificateActivity>
        extends BaseMvpActivity$$ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the layout lacks the id, so the layout must contain every id
        // bound here.
        view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = view;
        // The debouncing listener drops repeat clicks that come within the same frame, so a fast
        // double tap on Next does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // castView throws if the view is not the field's type.
        target.mTvPhoto1 = finder.castView(finder.findRequiredView(source, R.id.tv_uploadimage_group, "field 'mTvPhoto1'"), R.id.tv_uploadimage_group, "field 'mTvPhoto1'");
        target.mTvPhoto2 = finder.castView(finder.findRequiredView(source, R.id.tv_uploadimage_introduction, "field 'mTvPhoto2'"), R.id.tv_uploadimage_introduction, "field 'mTvPhoto2'");
        target.mPhotoGroup = finder.castView(finder.findRequiredView(source, R.id.iv_uploadimage_group, "field 'mPhotoGroup'"), R.id.iv_uploadimage_group, "field 'mPhotoGroup'");
        target.mPhotoIntroduction = finder.castView(finder.findRequiredView(source, R.id.iv_uploadimage_introduction, "field 'mPhotoIntroduction'"), R.id.iv_uploadimage_introduction, "field 'mPhotoIntroduction'");

        // The photo containers get only a click handler, with no field.
        view = finder.findRequiredView(source, R.id.rlayout_uploadimage_group, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.rlayout_uploadimage_introduction, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only fields are cleared; the listeners stay on their views.
        target.mNext = null;

        target.mTvPhoto1 = null;
        target.mTvPhoto2 = null;
        target.mPhotoGroup = null;
        target.mPhotoIntroduction = null;
    }
}
