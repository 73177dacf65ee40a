package com.ralvano.etc2mobile.mvp.chinamobile.view.impl;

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
 * ButterKnife binder for the activity. The base binder runs first. Each required lookup fails if
 * the id is missing from the layout, so every id here must exist in it.
 */
public class ChinaMobileEditCarActivity$$ViewBinder<T extends com.ralvano.etc2mobile.mvp.chinamobile.view.impl.ChinaMobileEditCarActivity> extends BaseMvpActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.content_view, "field 'mViewGroup'");
        target.mViewGroup = (ViewGroup) finder.castView(view, R.id.content_view, "field 'mViewGroup'");
        view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = (Button) finder.castView(view, R.id.next, "field 'mNext'");
        // The debouncing listener ignores rapid repeat taps, so a double tap does not open two
        // sheets or start two checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.textview_uploadimage_title, "field 'mHint'");
        target.mHint = (TextView) finder.castView(view, R.id.textview_uploadimage_title, "field 'mHint'");
        view = finder.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = (RelativeLayout) finder.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'");
        target.mPhoto = (SimpleDraweeView) finder.castView(view, R.id.imageview_uploadimage_photo, "field 'mPhoto'");
        view = finder.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = (LinearLayout) finder.castView(view, R.id.car_color, "field 'mLayoutCarColor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_silence_color, "field 'mCarSilence'");
        target.mCarSilence = (ImageView) finder.castView(view, R.id.iv_silence_color, "field 'mCarSilence'");
        view = finder.findRequiredView(source, R.id.text_car_color, "field 'mCarColor'");
        target.mCarColor = (TextView) finder.castView(view, R.id.text_car_color, "field 'mCarColor'");
        view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = (RelativeLayout) finder.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
        target.mPhotoPositive = (SimpleDraweeView) finder.castView(view, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
        view = finder.findRequiredView(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
        target.mPhotoReverse = (SimpleDraweeView) finder.castView(view, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
        view = finder.findRequiredView(source, R.id.edit_car_no, "field 'mCarNo'");
        target.mCarNo = (EditText) finder.castView(view, R.id.edit_car_no, "field 'mCarNo'");
        view = finder.findRequiredView(source, R.id.edit_car_user, "field 'mCarUser'");
        target.mCarUser = (EditText) finder.castView(view, R.id.edit_car_user, "field 'mCarUser'");
        view = finder.findRequiredView(source, R.id.edit_car_data, "field 'mCarVin'");
        target.mCarVin = (EditText) finder.castView(view, R.id.edit_car_data, "field 'mCarVin'");
        view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.actionBar = (MyActionBar) finder.castView(view, R.id.action_bar, "field 'actionBar'");
        view = finder.findRequiredView(source, R.id.text_user_type, "field 'mUserType'");
        target.mUserType = (TextView) finder.castView(view, R.id.text_user_type, "field 'mUserType'");
        // The back-side layout only gets the click handler and has no field.
        view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clears every bound field, so views are null after unbind. The back-side layout has no field
     * to clear.
     */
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
