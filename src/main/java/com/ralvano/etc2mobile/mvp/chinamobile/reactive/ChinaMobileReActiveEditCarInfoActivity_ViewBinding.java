/*
 * Attaches the car-info editing screen's views to the fields of
 * ChinaMobileReActiveEditCarInfoActivity and sends clicks on four of them to that activity's
 * single onClick. The constructor looks up each view by resource id in the source view and casts
 * it to the field's type, so a missing or wrongly typed view fails the lookup at bind time. The
 * four clickable views are also held in private fields, because unbind must later detach their
 * listeners. unbind clears everything and may run only once, since a second call finds no target
 * and throws.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.reactive;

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

public class ChinaMobileReActiveEditCarInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ChinaMobileReActiveEditCarInfoActivity target;

    /**
     * Same view as target.mNext, kept here only so unbind can remove its click listener.
     */
    private View nextView;

    private View uploadImageView;

    private View cardPositiveView;

    private View cardReverseView;

    /**
     * super(target, source) runs first so the base activity's bindings are in place before this
     * class binds its own fields.
     */
    @UiThread
    public ChinaMobileReActiveEditCarInfoActivity_ViewBinding(ChinaMobileReActiveEditCarInfoActivity target,
                                                              View source) {
        super(target, source);

        this.target = target;

        // Reused scratch reference for each view that needs both a field and a click listener.
        View view;
        target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
        // The description string is used only in the error raised when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
        nextView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
        // dispatching, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHint = Utils.findRequiredViewAsType(source, R.id.textview_uploadimage_title, "field 'mHint'", TextView.class);
        // The upload-image layout is bound the same way as mNext: field, private reference and a
        // debounced listener.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage, "field 'mLayout' and method 'onClick'");
        target.mLayout = Utils.castView(view, R.id.rlayout_uploadimage, "field 'mLayout'", RelativeLayout.class);
        uploadImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPhoto = Utils.findRequiredViewAsType(source, R.id.imageview_uploadimage_photo, "field 'mPhoto'", SimpleDraweeView.class);
        target.mLayoutCarColor = Utils.findRequiredViewAsType(source, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
        target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        // The card-positive layout follows the same field-plus-listener pattern as the two views
        // above.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = Utils.castView(view, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        cardPositiveView = view;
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
        target.mCarVin = Utils.findRequiredViewAsType(source, R.id.edit_car_data, "field 'mCarVin'", EditText.class);
        target.mUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'mUserType'", TextView.class);
        // The card-reverse layout has no field on the activity and is stored only in
        // cardReverseView, so onClick can tell it apart only by its view id.
        view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        cardReverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChinaMobileReActiveEditCarInfoActivity target = this.target;
        // A null target means unbind has already run, so a repeated call is rejected rather than
        // silently ignored.
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before any other step, so a second unbind fails even if it
            // comes in the middle of this one.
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
            target.mUserType = null;
            // Each listener is removed before its reference is dropped, because the anonymous
            // listener holds the activity and would keep it reachable through the view.
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.uploadImageView.setOnClickListener(null);
            this.uploadImageView = null;
            this.cardPositiveView.setOnClickListener(null);
            this.cardPositiveView = null;
            this.cardReverseView.setOnClickListener(null);
            this.cardReverseView = null;
            // The base bindings are released last, which mirrors the constructor's order.
            super.unbind();
        }
    }
}
