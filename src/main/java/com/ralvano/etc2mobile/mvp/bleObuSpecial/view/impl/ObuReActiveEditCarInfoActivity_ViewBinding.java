/*
 * Binds ObuReActiveEditCarInfoActivity's form. The constructor finds each required view in the
 * source, assigns typed references to the target's fields, and attaches debouncing click listeners
 * that all forward to the target's single onClick. Three views are clickable: the next button and
 * the front and back upload layouts. unbind clears every field, detaches those listeners and then
 * defers to the superclass. Binding must finish before the activity reads these fields, and unbind
 * may run only once.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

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

public class ObuReActiveEditCarInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {

    /**
     * Held only until unbind, which uses null here as its already-unbound marker.
     */
    private ObuReActiveEditCarInfoActivity target;

    /**
     * The clickable views are kept separately from the target fields so their listeners can be
     * removed in unbind, including the back layout, which has no target field.
     */
    private View nextView;
    private View carPositiveView;
    private View carReverseView;
    @UiThread
    public ObuReActiveEditCarInfoActivity_ViewBinding(final ObuReActiveEditCarInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
        // Lookup and cast are split so the same view serves both the mNext field and the click
        // listener.
        View nextView = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(nextView, R.id.next, "field 'mNext'", Button.class);
        this.nextView = nextView;
        // Each listener captures the final target parameter, which is why unbind must detach them
        // to release the activity.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLayoutCarColor = Utils.findRequiredViewAsType(source, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
        target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        // The front upload layout is both a field and a click source, so it follows the same split
        // lookup as the next button.
        View carPositiveView = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive' and method 'onClick'");
        target.mLayoutPositive = Utils.castView(carPositiveView, R.id.rlayout_uploadimage_cardpositive, "field 'mLayoutPositive'", RelativeLayout.class);
        this.carPositiveView = carPositiveView;
        carPositiveView.setOnClickListener(new DebouncingOnClickListener() {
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
        // Only the click is bound for the back upload layout; its sole reference is
        // carReverseView.
        View carReverseView = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
        this.carReverseView = carReverseView;
        carReverseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ObuReActiveEditCarInfoActivity target = this.target;
        // Throws on a second call because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared, so the activity holds no views after
        // unbinding.
        target.mViewGroup = null;
        target.mNext = null;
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

        // The three listeners are detached through the kept views, since the back layout cannot be
        // reached through the target.
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.carPositiveView.setOnClickListener(null);
        this.carPositiveView = null;
        this.carReverseView.setOnClickListener(null);
        this.carReverseView = null;

        // The superclass unbind runs last, after this class has released its own bindings.
        super.unbind();
    }
}
