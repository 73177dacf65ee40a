/*
 * Connects the car-info activity's fields to its layout. The constructor finds fifteen views by id
 * and assigns them to the activity's fields. It also installs debouncing listeners on five
 * clickable views: next, the upload-image area, the car-colour row and the two card areas. All
 * five call the single target.onClick, which must tell them apart by view id. unbind clears the
 * same fields, detaches the five listeners and then defers to the base binding, and calling it
 * twice throws.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

public class VolvoReActivateEditCarInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Non-null between construction and unbind; a null value marks the binding as cleared.
     */
    private VolvoReActivateEditCarInfoActivity target;

    /**
     * The five clickable views are held apart from the target's fields so that unbind can still
     * reach them after nulling those fields.
     */
    private View viewCarColor;

    private View viewNext;

    private View viewUploadImage;

    private View viewCardPositive;

    private View viewCardReverse;

    @UiThread
    public VolvoReActivateEditCarInfoActivity_ViewBinding(final VolvoReActivateEditCarInfoActivity target,
                                                          View source) {
        super(target, source);

        this.target = target;

        View view;
        // The root content group is bound first; each findRequiredView or findRequiredViewAsType
        // call fails with the quoted description if the layout lacks the id.
        target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        // castView checks that the found view is a Button, so one view object serves both the
        // field and the listener below.
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHint = Utils.findRequiredViewAsType(source, R.id.textview_uploadimage_title, "field 'mHint'", TextView.class);
        // The upload-image layout is both a field and a click target, like next and the car-colour
        // row.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = Utils.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'", RelativeLayout.class);
        viewUploadImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPhoto = Utils.findRequiredViewAsType(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
        viewCarColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain display views get no listener.
        target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        viewCardPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPhotoPositive = Utils.findRequiredViewAsType(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", SimpleDraweeView.class);
        target.mPhotoReverse = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", SimpleDraweeView.class);
        target.mCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
        target.mCarUser = Utils.findRequiredViewAsType(source, R.id.edit_car_user, "field 'mCarUser'", EditText.class);
        // mCarVin is bound from the edit_car_data id, so the layout id and the field name differ.
        target.mCarVin = Utils.findRequiredViewAsType(source, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
        target.mUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'mUserType'", TextView.class);
        // The reverse-card layout is bound for clicks only and has no field on the target, unlike
        // the positive-card layout.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        viewCardReverse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the method null this.target before clearing, so a
        // repeated call stops at the check below.
        VolvoReActivateEditCarInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor, so the activity keeps no view references after
        // unbinding.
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
        target.mUserType = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewUploadImage.setOnClickListener(null);
        viewUploadImage = null;
        viewCarColor.setOnClickListener(null);
        viewCarColor = null;
        viewCardPositive.setOnClickListener(null);
        viewCardPositive = null;
        viewCardReverse.setOnClickListener(null);
        viewCardReverse = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
