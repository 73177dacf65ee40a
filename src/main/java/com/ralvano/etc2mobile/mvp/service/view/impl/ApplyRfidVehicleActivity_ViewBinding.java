/*
 * Connects ApplyRfidVehicleActivity's fields to its layout and sends taps on Next, the photo area
 * and the colour row to the activity's onClick, which switches on the view id. The constructor
 * resolves every view on the UI thread. It keeps the three clickable views so that unbind can
 * detach their listeners later. unbind is allowed once: it nulls the activity fields, removes the
 * listeners and then hands over to the base binding.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

public class ApplyRfidVehicleActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ApplyRfidVehicleActivity boundActivity;
    private View carColorView;
    private View nextView;
    private View photoLayoutView;

    @UiThread
    public ApplyRfidVehicleActivity_ViewBinding(final ApplyRfidVehicleActivity activity, View view) {
        super(activity, view);
        this.boundActivity = activity;
        // Next is both a field and a click source, so it is found once and then cast; the cast
        // throws an exception that names the field if the layout element has a different type.
        View findRequiredView = Utils.findRequiredView(view, R.id.next, "field 'mNext' and method 'onClick'");
        activity.mNext = Utils.castView(findRequiredView, R.id.next, "field 'mNext'", Button.class);
        this.nextView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.mHint = Utils.findRequiredViewAsType(view, R.id.textview_uploadimage_title, "field 'mHint'", TextView.class);
        activity.mPhoto = Utils.findRequiredViewAsType(view, R.id.imageview_uploadimage_photo, "field 'mPhoto'", SimpleDraweeView.class);
        activity.mCarType = Utils.findRequiredViewAsType(view, R.id.text_car_type, "field 'mCarType'", TextView.class);
        // mTypeIcon is bound as a plain View with no cast, which matches its View field type.
        activity.mTypeIcon = Utils.findRequiredView(view, R.id.iv_silence_type, "field 'mTypeIcon'");
        activity.mCarSilence = Utils.findRequiredViewAsType(view, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        activity.mCarColor = Utils.findRequiredViewAsType(view, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        // The photo area and the colour row are click-only: they get listeners but no activity
        // fields.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rlayout_uploadimage, "method 'onClick'");
        this.photoLayoutView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        // From here on, view no longer refers to the root, so new lookups must be added above this
        // line.
        view = Utils.findRequiredView(view, R.id.car_color, "method 'onClick'");
        this.carColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyRfidVehicleActivity applyRfidVehicleActivity = this.boundActivity;
        // A null boundActivity means unbind has already run.
        if (applyRfidVehicleActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;
        applyRfidVehicleActivity.mNext = null;
        applyRfidVehicleActivity.mHint = null;
        applyRfidVehicleActivity.mPhoto = null;
        applyRfidVehicleActivity.mCarType = null;
        applyRfidVehicleActivity.mTypeIcon = null;
        applyRfidVehicleActivity.mCarSilence = null;
        applyRfidVehicleActivity.mCarColor = null;
        // Listeners are detached before the references are dropped, so the views stop holding
        // callbacks into the activity.
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.photoLayoutView.setOnClickListener(null);
        this.photoLayoutView = null;
        this.carColorView.setOnClickListener(null);
        this.carColorView = null;
        super.unbind();
    }
}
