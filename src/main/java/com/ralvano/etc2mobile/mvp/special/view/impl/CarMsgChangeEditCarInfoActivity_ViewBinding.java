/*
 * Binds the edit-vehicle activity's fields to views under the given root. Clicks from five views
 * (the next button, the upload layout, the car color layout, and the positive and reverse card
 * layouts) all go to the single target.onClick, which receives the tapped view. Each clickable
 * view is kept in its own field so unbind can detach its listener later. unbind nulls target first
 * so a repeat call throws, then clears every bound field, removes the five listeners and finally
 * calls the base unbind.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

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

public class CarMsgChangeEditCarInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {

    private CarMsgChangeEditCarInfoActivity target;

    /**
     * One field per clickable view, holding the same view the listener was set on.
     */
    private View nextView;
    private View uploadLayoutView;
    private View carColorView;
    private View positiveLayoutView;
    private View reverseLayoutView;

    @UiThread
    public CarMsgChangeEditCarInfoActivity_ViewBinding(final CarMsgChangeEditCarInfoActivity target, View clickView) {
        // The base binding handles the superclass fields before this class wires its own.
        super(target, clickView);
        this.target = target;

        View view;
        target.mViewGroup = Utils.findRequiredViewAsType(clickView, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
        // Found and cast in two steps because the view needs both a field on the target and a
        // listener. castView throws if the view is not a Button.
        view = Utils.findRequiredView(clickView, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
        nextView = view;
        // Debounced, so a rapid double tap on next reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mHint = Utils.findRequiredViewAsType(clickView, R.id.textview_uploadimage_title, "field 'mHint'", TextView.class);
        // The upload area is clickable as a whole layout; mPhoto inside it is bound only for
        // display.
        view = Utils.findRequiredView(clickView, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = Utils.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'", RelativeLayout.class);
        uploadLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mPhoto = Utils.findRequiredViewAsType(clickView, R.id.imageview_uploadimage_photo, "field 'mPhoto'", SimpleDraweeView.class);
        target.text_car_name = Utils.findRequiredViewAsType(clickView, R.id.text_car_name, "field 'text_car_name'", TextView.class);
        // The color row is a LinearLayout that takes the tap, while mCarSilence and mCarColor
        // inside it only display.
        view = Utils.findRequiredView(clickView, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
        carColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mCarSilence = Utils.findRequiredViewAsType(clickView, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        target.mCarColor = Utils.findRequiredViewAsType(clickView, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        // The positive card layout takes the tap, and mPhotoPositive inside it is display-only.
        view = Utils.findRequiredView(clickView, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        positiveLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mPhotoPositive = Utils.findRequiredViewAsType(clickView, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", SimpleDraweeView.class);
        target.mPhotoReverse = Utils.findRequiredViewAsType(clickView, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", SimpleDraweeView.class);
        // The three EditTexts and mUserType have no listeners, so unbind only nulls them.
        target.mCarNo = Utils.findRequiredViewAsType(clickView, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
        target.mCarUser = Utils.findRequiredViewAsType(clickView, R.id.edit_car_user, "field 'mCarUser'", EditText.class);
        target.mCarVin = Utils.findRequiredViewAsType(clickView, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
        target.mUserType = Utils.findRequiredViewAsType(clickView, R.id.text_user_type, "field 'mUserType'", TextView.class);

        // The reverse card layout has no field on the target, only a click route.
        // reverseLayoutView is therefore the only reference kept to it.
        view = Utils.findRequiredView(clickView, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        reverseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is already null.
        CarMsgChangeEditCarInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each bound field is nulled so the activity holds no views after unbinding.
        target.mViewGroup = null;
        target.mNext = null;
        target.mHint = null;
        target.mLayout = null;
        target.mPhoto = null;
        target.text_car_name = null;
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

        // Listeners are removed in the order they were set, each followed by dropping the stored
        // view.
        nextView.setOnClickListener(null);
        nextView = null;
        uploadLayoutView.setOnClickListener(null);
        uploadLayoutView = null;
        carColorView.setOnClickListener(null);
        carColorView = null;
        positiveLayoutView.setOnClickListener(null);
        positiveLayoutView = null;
        reverseLayoutView.setOnClickListener(null);
        reverseLayoutView = null;

        // Base fields are released last, after this class's own fields.
        super.unbind();
    }

}
