package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

public class VolvoEditCarActivity$$ViewBinder<T extends VolvoEditCarActivity> extends BaseMvpActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails at bind time if the layout lacks the id, so each id bound here
        // must exist in activity_apply_edit_car_info.
        target.mViewGroup = finder.castView((ViewGroup) finder.findRequiredView(source, R.id.content_view, "field 'mViewGroup'"), R.id.content_view, "field 'mViewGroup'");
        View view;
        target.mNext = finder.castView(view = (View) finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'"), R.id.next, "field 'mNext'");
        // Every clickable view forwards to the single onClick, which dispatches on the view id.
        // The debouncing listener drops a repeated tap that arrives before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mHint = finder.castView((View) finder.findRequiredView(source, R.id.textview_uploadimage_title, "field 'mHint'"), R.id.textview_uploadimage_title, "field 'mHint'");
        target.mLayout = finder.castView(view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'"), R.id.rlayout_uploadimage, "field 'mLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mPhoto = finder.castView((View) finder.findRequiredView(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'"), R.id.imageview_uploadimage_photo, "field 'mPhoto'");
        target.mLayoutCarColor = finder.castView(view = (View) finder.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'"), R.id.car_color, "field 'mLayoutCarColor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mCarSilence = finder.castView((View) finder.findRequiredView(source, R.id.iv_silence_color, "field 'mCarSilence'"), R.id.iv_silence_color, "field 'mCarSilence'");
        target.mCarColor = finder.castView((View) finder.findRequiredView(source, R.id.text_car_color, "field 'mCarColor'"), R.id.text_car_color, "field 'mCarColor'");
        target.mLayoutPositive = finder.castView(view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'"), R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mPhotoPositive = finder.castView((View) finder.findRequiredView(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'"), R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
        target.mPhotoReverse = finder.castView((View) finder.findRequiredView(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'"), R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
        target.mCarNo = finder.castView((View) finder.findRequiredView(source, R.id.edit_car_no, "field 'mCarNo'"), R.id.edit_car_no, "field 'mCarNo'");
        target.mCarUser = finder.castView((View) finder.findRequiredView(source, R.id.edit_car_user, "field 'mCarUser'"), R.id.edit_car_user, "field 'mCarUser'");
        target.mCarVin = finder.castView((View) finder.findRequiredView(source, R.id.edit_car_data, "field 'mCarVin'"), R.id.edit_car_data, "field 'mCarVin'");
        target.actionBar = finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
        target.mUserType = finder.castView((View) finder.findRequiredView(source, R.id.text_user_type, "field 'mUserType'"), R.id.text_user_type, "field 'mUserType'");
        // The reverse licence side has only a click handler and no field, so unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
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
