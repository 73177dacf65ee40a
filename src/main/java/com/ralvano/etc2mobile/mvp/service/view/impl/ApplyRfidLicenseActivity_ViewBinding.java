/*
 * Binds the licence-upload screen's views to ApplyRfidLicenseActivity fields and sends taps on
 * Next and on both card-image layouts to the activity's single onClick handler. The constructor
 * runs on the UI thread and resolves each required view from the root. It keeps the three
 * clickable views in fields because unbind must detach their listeners later. unbind can run once
 * per binding: it clears the activity fields, removes the listeners and then lets the base binding
 * release its own references.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

public class ApplyRfidLicenseActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect that it has
     * already run.
     */
    private ApplyRfidLicenseActivity boundActivity;
    private View nextView;
    private View positiveLayoutView;
    private View reverseLayoutView;

    @UiThread
    public ApplyRfidLicenseActivity_ViewBinding(final ApplyRfidLicenseActivity activity, View view) {
        super(activity, view);
        this.boundActivity = activity;
        // Required lookups throw if the id is missing from the layout, and the quoted description
        // goes into the message, so a layout change fails at binding time instead of later as a
        // null field.
        activity.mContentView = Utils.findRequiredViewAsType(view, R.id.content_view, "field 'mContentView'", ViewGroup.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.next, "field 'mNext' and method 'onClick'");
        activity.mNext = Utils.castView(findRequiredView, R.id.next, "field 'mNext'", Button.class);
        this.nextView = findRequiredView;
        // Each listener forwards to activity.onClick, which has to tell the three sources apart by
        // view id; the debouncing base drops taps that arrive in quick succession.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        activity.mLayoutPositive = Utils.castView(findRequiredView, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        this.positiveLayoutView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.mPhotoPositive = Utils.findRequiredViewAsType(view, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", SimpleDraweeView.class);
        activity.mPhotoReverse = Utils.findRequiredViewAsType(view, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", SimpleDraweeView.class);
        activity.mCarNo = Utils.findRequiredViewAsType(view, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
        activity.mCarUser = Utils.findRequiredViewAsType(view, R.id.edit_car_user, "field 'mCarUser'", EditText.class);
        activity.mCarVin = Utils.findRequiredViewAsType(view, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
        // The root parameter is reused here for the reverse-image layout, so any lookup after this
        // line would search inside that layout instead of the whole screen; add new lookups above
        // it. This view gets a click listener but no activity field.
        view = Utils.findRequiredView(view, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        this.reverseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyRfidLicenseActivity applyRfidLicenseActivity = this.boundActivity;
        if (applyRfidLicenseActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;
        applyRfidLicenseActivity.mContentView = null;
        applyRfidLicenseActivity.mNext = null;
        applyRfidLicenseActivity.mLayoutPositive = null;
        applyRfidLicenseActivity.mPhotoPositive = null;
        applyRfidLicenseActivity.mPhotoReverse = null;
        applyRfidLicenseActivity.mCarNo = null;
        applyRfidLicenseActivity.mCarUser = null;
        applyRfidLicenseActivity.mCarVin = null;
        // Listeners are removed before the view references are dropped, so the views stop holding
        // callbacks into the activity.
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.positiveLayoutView.setOnClickListener(null);
        this.positiveLayoutView = null;
        this.reverseLayoutView.setOnClickListener(null);
        this.reverseLayoutView = null;
        // The base binding is released last, after this subclass's own fields.
        super.unbind();
    }
}
