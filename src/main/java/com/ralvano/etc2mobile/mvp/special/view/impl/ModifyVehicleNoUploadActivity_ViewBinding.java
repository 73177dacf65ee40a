/*
 * Connects the views of ModifyVehicleNoUploadActivity: a content container, a submit button, front
 * and back photo areas, three text inputs, a colour image and a colour label. Four views send
 * clicks to the activity's single onClick, which must tell them apart by id: submit, both upload
 * layouts and the car_color view. The reverse upload layout and car_color have no activity field
 * and are held only here, so their listeners can be removed later. unbind clears the ten fields
 * and the four listeners, then calls the base unbind, and throws if called twice.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

public class ModifyVehicleNoUploadActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ModifyVehicleNoUploadActivity target;

    /**
     * These references exist only so unbind can detach listeners. For the reverse layout and
     * car_color they are the only handles this code keeps.
     */
    private View viewSubmit;
    private View viewLayoutPositive;
    private View viewLayoutReverse;
    private View viewCarColor;

    @UiThread
    public ModifyVehicleNoUploadActivity_ViewBinding(final ModifyVehicleNoUploadActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws with the field name in the message when the id is missing or
        // has the wrong type.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
        // The same view serves as both the field and the click source; castView checks that it is
        // a Button.
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
        viewSubmit = view;
        // The debouncing listener lets one tap through and ignores repeats that arrive before it
        // has been processed, so the submit button does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        viewLayoutPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The photo views and text inputs are plain fields with no click handling attached in this
        // class.
        target.mPhotoPositive = Utils.findRequiredViewAsType(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", SimpleDraweeView.class);
        target.mPhotoReverse = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", SimpleDraweeView.class);
        target.mCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
        target.mCarUser = Utils.findRequiredViewAsType(source, R.id.edit_car_user, "field 'mCarUser'", EditText.class);
        target.mCarVin = Utils.findRequiredViewAsType(source, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
        target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        // Bound only for its click, as the error text says, because the activity declares no field
        // for this layout.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        viewLayoutReverse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Also click-only; this car_color view is separate from the text_car_color label bound
        // above.
        view = Utils.findRequiredView(source, R.id.car_color, "method 'onClick'");
        viewCarColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyVehicleNoUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the null check.
        this.target = null;

        target.mContentView = null;
        target.mSubmit = null;
        target.mLayoutPositive = null;
        target.mPhotoPositive = null;
        target.mPhotoReverse = null;
        target.mCarNo = null;
        target.mCarUser = null;
        target.mCarVin = null;
        target.mCarSilence = null;
        target.mCarColor = null;

        // Listeners are removed through the kept references, which also reaches the two views that
        // have no field.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewLayoutPositive.setOnClickListener(null);
        viewLayoutPositive = null;
        viewLayoutReverse.setOnClickListener(null);
        viewLayoutReverse = null;
        viewCarColor.setOnClickListener(null);
        viewCarColor = null;

        // Base bindings are released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
