package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.view.View;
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
 * One binder per activity. bind runs after the base binder, and unbind nulls every field that bind
 * set.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ApplyEditCarInfoTJActivity$$ViewBinder<T extends ApplyEditCarInfoTJActivity>
        extends BaseMvpActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws, naming the field, if the id is missing from the layout. So
        // every id here must exist in the content layout.
        target.mViewGroup = finder.castView((View) finder.findRequiredView(source, R.id
                .content_view, "field 'mViewGroup'"), R.id.content_view, "field 'mViewGroup'");

        View next = (View) finder.findRequiredView(source, R.id.next,
                "field 'mNext' and method 'onClick'");
        target.mNext = (Button) finder.castView(next, R.id.next, "field 'mNext'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled. This keeps a double tap on Next from starting checkVehicle or the next screen
        // twice.
        next.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .textview_uploadimage_title, "field 'mHint'"), R.id.textview_uploadimage_title,
                "field 'mHint'");

        View upload = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage,
                "field 'mLayout' and method 'onClick'");
        target.mLayout = (RelativeLayout) finder.castView(upload, R.id.rlayout_uploadimage,
                "field 'mLayout'");
        upload.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mPhoto = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id
                .imageview_uploadimage_photo, "field 'mPhoto'"), R.id
                .imageview_uploadimage_photo, "field 'mPhoto'");

        View car = (View) finder.findRequiredView(source, R.id.car_color,
                "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = (LinearLayout) finder.castView(car, R.id.car_color,
                "field 'mLayoutCarColor'");
        car.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mCarSilence = (ImageView) finder.castView((View) finder.findRequiredView(source, R
                .id.iv_silence_color, "field 'mCarSilence'"), R.id.iv_silence_color,
                "field 'mCarSilence'");
        target.mCarColor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .text_car_color, "field 'mCarColor'"), R.id.text_car_color, "field 'mCarColor'");

        View carPositive = (View) finder.findRequiredView(source, R.id
                .rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = (RelativeLayout) finder.castView(carPositive, R.id
                .rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'");
        carPositive.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mPhotoPositive = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R
                .id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'"), R
                .id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
        target.mPhotoReverse = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R
                .id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'"), R
                .id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
        target.mCarNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_car_no,
                "field 'mCarNo'"), R.id.edit_car_no, "field 'mCarNo'");
        target.mCarUser = (EditText) finder.castView((View) finder.findRequiredView(source, R.id
                .edit_car_user, "field 'mCarUser'"), R.id.edit_car_user, "field 'mCarUser'");
        target.mCarVin = (EditText) finder.castView((View) finder.findRequiredView(source, R.id
                .edit_car_data, "field 'mCarVin'"), R.id.edit_car_data, "field 'mCarVin'");
        target.actionBar = (MyActionBar) finder.castView((View) finder.findRequiredView(source, R.id
                .action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
        target.mUserType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .text_user_type, "field 'mUserType'"), R.id.text_user_type, "field 'mUserType'");
        target.carVinLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R
                .id.ll_car_vin, "field 'carVinLL'"), R.id.ll_car_vin, "field 'carVinLL'");
        // The field is a plain View, so no cast is needed.
        target.carVinLine = (View) finder.findRequiredView(source, R.id
                .view_car_vin_line, "field 'carVinLine'");
        // This view is bound for clicks only, with no field. That is why unbind has nothing to
        // null for it.
        View carReverse = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse,
                "method 'onClick'");
        carReverse.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    // Only the fields are nulled. The click listeners stay attached to the views.
    @Override
    public void unbind(final T target) {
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
        target.carVinLL = null;
        target.carVinLine = null;
    }

}
