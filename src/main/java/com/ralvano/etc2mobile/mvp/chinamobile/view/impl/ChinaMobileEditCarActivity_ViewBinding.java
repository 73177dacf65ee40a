/*
 * Wires the edit-car activity's sixteen fields and five clickable views to ids in its inflated
 * layout, and routes every tap to the activity's single onClick. unbind nulls those fields again.
 * The constructor must finish before the activity reads any bound field, and unbind may run only
 * once after it, because it clears target and a second call throws. Each lookup uses
 * findRequiredView and then castView, so a missing id and a view of the wrong class both fail
 * during binding.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife binder for the activity. The base binder runs first. Each required lookup fails if
 * the id is missing from the layout, so every id here must exist in it.
 */
public class ChinaMobileEditCarActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * The bound activity, kept so unbind can reach its fields; it is null after unbind.
     */
    private ChinaMobileEditCarActivity target;

    @UiThread
    public ChinaMobileEditCarActivity_ViewBinding(final ChinaMobileEditCarActivity target, View source) {
        super(target, source);
        this.target = target;

        // One local is reused for every lookup, so a field and its click listener share the same
        // found view; it is reassigned before each use.
        View view;
        view = Utils.findRequiredView(source, R.id.content_view, "field 'mViewGroup'");
        target.mViewGroup = Utils.castView(view, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        // mNext is cast to Button, so the layout must use a Button or a subclass under the next
        // id.
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
        // The debouncing listener ignores rapid repeat taps, so a double tap does not open two
        // sheets or start two checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The view passed to onClick is the tapped one, so the activity can tell the five
                // clickable views apart by id.
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_uploadimage_title, "field 'mHint'");
        target.mHint = Utils.castView(view, R.id.textview_uploadimage_title, "field 'mHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = Utils.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'");
        target.mPhoto = Utils.castView(view, R.id.imageview_uploadimage_photo, "field 'mPhoto'", SimpleDraweeView.class);
        // The colour row is both a field and a click target; the same found view gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_silence_color, "field 'mCarSilence'");
        target.mCarSilence = Utils.castView(view, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.text_car_color, "field 'mCarColor'");
        target.mCarColor = Utils.castView(view, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        // The front-side layout keeps a field as well as its listener, unlike the back side
        // further down.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The front picture is under id iiv_uploadimage_photopositive and the back one under
        // iv_uploadimage_photoreverse; both must be SimpleDraweeView.
        view = Utils.findRequiredView(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'");
        target.mPhotoPositive = Utils.castView(view, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'");
        target.mPhotoReverse = Utils.castView(view, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.edit_car_no, "field 'mCarNo'");
        target.mCarNo = Utils.castView(view, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_car_user, "field 'mCarUser'");
        target.mCarUser = Utils.castView(view, R.id.edit_car_user, "field 'mCarUser'", EditText.class);
        // mCarVin is bound to the edit_car_data view, so a change to that id in the layout changes
        // what this field points at.
        view = Utils.findRequiredView(source, R.id.edit_car_data, "field 'mCarVin'");
        target.mCarVin = Utils.castView(view, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
        // MyActionBar is the app's own bar class, and castView throws if the layout puts another
        // class under action_bar.
        view = Utils.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.actionBar = Utils.castView(view, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
        view = Utils.findRequiredView(source, R.id.text_user_type, "field 'mUserType'");
        target.mUserType = Utils.castView(view, R.id.text_user_type, "field 'mUserType'", TextView.class);
        // The back-side layout only gets the click handler and has no field.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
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
    public void unbind() {
        ChinaMobileEditCarActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so the binder drops its activity reference while the
        // fields are cleared through the local copy.
        this.target = null;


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
        // The base binder clears its own fields last, after this class's fields.
        super.unbind();
    }
}
