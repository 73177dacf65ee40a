/*
 * Connects the vehicle-information activity's sixteen fields to views in its layout and sends
 * clicks from five views to the activity's one onClick. The base binder binds the inherited fields
 * first, then this constructor binds its own. unbind nulls this class's fields and then calls the
 * base unbind. The target reference also serves as the bound flag, so unbind can run once per
 * binding.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import android.widget.RelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;

/**
 * Extends the base activity binder, so the base class's fields are bound before these and cleared
 * after them.
 */
public class VolvoEditCarActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Non-null while bound; unbind clears it, so a second unbind throws IllegalStateException.
     */
    private VolvoEditCarActivity target;


    /**
     * Binding touches views, so it must run on the main thread.
     */
    @UiThread
    public VolvoEditCarActivity_ViewBinding(final VolvoEditCarActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView fails at bind time if the layout lacks the id, so each id bound here
        // must exist in activity_apply_edit_car_info.
        target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
        // One local variable is reused. For each clickable id the view is cast into its field
        // first and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
        // Every clickable view forwards to the single onClick, which dispatches on the view id.
        // The debouncing listener drops a repeated tap that arrives before the first one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // There is no @Override here, but this still overrides the listener's doClick because
            // the signature matches.
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mHint = Utils.findRequiredViewAsType(source, R.id.textview_uploadimage_title, "field 'mHint'", TextView.class);
        // The single upload area mLayout is both a field and a click target. Its image view mPhoto
        // is bound separately as a SimpleDraweeView.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = Utils.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mPhoto = Utils.findRequiredViewAsType(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        // The front side has both a container field and a click handler. The reverse side gets
        // only a click handler, at the end. Both image views, mPhotoPositive and mPhotoReverse,
        // are fields.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mPhotoPositive = Utils.findRequiredViewAsType(source, R.id.iiv_uploadimage_photopositive, "field 'mPhotoPositive'", SimpleDraweeView.class);
        target.mPhotoReverse = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_photoreverse, "field 'mPhotoReverse'", SimpleDraweeView.class);
        // These three EditTexts are bound as plain fields with no listeners.
        target.mCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
        target.mCarUser = Utils.findRequiredViewAsType(source, R.id.edit_car_user, "field 'mCarUser'", EditText.class);
        target.mCarVin = Utils.findRequiredViewAsType(source, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
        // The view under action_bar must be a MyActionBar, or the cast fails and binding throws.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
        target.mUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'mUserType'", TextView.class);
        // The reverse licence side has only a click handler and no field, so unbind has nothing to
        // clear for it.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Undoes the constructor. It may run only once per binding.
     */
    @Override
    public void unbind() {
        // The target goes into a local and the field is nulled first, so a repeated unbind throws
        // rather than clearing twice.
        VolvoEditCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Every field assigned in the constructor is nulled here. A new binding needs a matching
        // line, or the activity keeps its view after unbind.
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
        // The base binder clears its fields last, the reverse of the constructor, where it bound
        // first.
        super.unbind();
    }
}
