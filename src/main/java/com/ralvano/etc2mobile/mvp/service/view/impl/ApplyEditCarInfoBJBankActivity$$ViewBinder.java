package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds each layout view to its activity field by ID and routes clicks to onClick.
 * findRequiredView throws when an ID is missing from the inflated layout, so every ID here must
 * exist in activity_apply_edit_car_info.
 */
public class ApplyEditCarInfoBJBankActivity$$ViewBinder<T extends ApplyEditCarInfoBJBankActivity>
    extends BaseMvpActivity$$ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Base class fields are bound first.
        super.bind(finder, target, source);

        target.mViewGroup = (ViewGroup) finder.castView((View) finder.findRequiredView(source,
            R.id.content_view, "field 'mViewGroup'"), R.id.content_view, "field 'mViewGroup'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = (Button) finder.castView(view, R.id.next, "field 'mNext'");
        // DebouncingOnClickListener ignores further clicks until the pending one is handled, so a
        // fast double tap on Next calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mHint = (TextView) finder.castView((View) finder.findRequiredView(source,
            R.id.textview_uploadimage_title, "field 'mHint'"), R.id.textview_uploadimage_title,
            "field 'mHint'");
        view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = (RelativeLayout) finder.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPhoto = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source,
            R.id.imageview_uploadimage_photo, "field 'mPhoto'"), R.id.imageview_uploadimage_photo,
            "field 'mPhoto'");
        view = (View) finder.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = (LinearLayout) finder.castView(view, R.id.car_color, "field 'mLayoutCarColor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCarSilence = (ImageView) finder.castView((View) finder.findRequiredView(source,
            R.id.iv_silence_color, "field 'mCarSilence'"), R.id.iv_silence_color,
            "field 'mCarSilence'");
        target.mCarColor = (TextView) finder.castView((View) finder.findRequiredView(source,
            R.id.text_car_color, "field 'mCarColor'"), R.id.text_car_color, "field 'mCarColor'");
        view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = (RelativeLayout) finder.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPhotoPositive = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source,
            R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'"),
            R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
        target.mPhotoReverse = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source,
            R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'"),
            R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
        target.mCarNo = (EditText) finder.castView((View) finder.findRequiredView(source,
            R.id.edit_car_no, "field 'mCarNo'"), R.id.edit_car_no, "field 'mCarNo'");
        target.mCarUser = (EditText) finder.castView((View) finder.findRequiredView(source,
            R.id.edit_car_user, "field 'mCarUser'"), R.id.edit_car_user, "field 'mCarUser'");
        target.mCarVin = (EditText) finder.castView((View) finder.findRequiredView(source,
            R.id.edit_car_data, "field 'mCarVin'"), R.id.edit_car_data, "field 'mCarVin'");
        target.actionBar = (MyActionBar) finder.castView((View) finder.findRequiredView(source,
            R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
        target.mUserType = (TextView) finder.castView((View) finder.findRequiredView(source,
            R.id.text_user_type, "field 'mUserType'"), R.id.text_user_type, "field 'mUserType'");
        // The back license side has a click binding but no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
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

        target.mViewGroup = null;
        target.mNext = null;
        target.mHint = null;
        target.mLayout = null;
        target.mPhoto = null;
        target.mLayoutCarColor = null;
        target.mCarSilence = null;
        target.mCarColor = null;
        target.mLayoutPositive = null;
        target.mPhotoPositive = null;
        target.mPhotoReverse = null;
        target.mCarNo = null;
        target.mCarUser = null;
        target.mCarVin = null;
        target.actionBar = null;
        target.mUserType = null;
    }
}
