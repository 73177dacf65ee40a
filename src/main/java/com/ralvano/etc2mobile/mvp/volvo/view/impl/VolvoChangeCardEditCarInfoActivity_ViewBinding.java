/*
 * Binds the views of the Volvo change-card vehicle form into the fields of
 * VolvoChangeCardEditCarInfoActivity. The colour row and the next button are clickable, and both
 * pass the clicked view to target.onClick. The colour image, the colour text and the plate number
 * field are only looked up.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;

public class VolvoChangeCardEditCarInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private VolvoChangeCardEditCarInfoActivity target;

    @UiThread
    public VolvoChangeCardEditCarInfoActivity_ViewBinding(final VolvoChangeCardEditCarInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // Each required lookup throws if its id is missing, so the layout and the activity's
        // fields must change together.
        view = Utils.findRequiredView(source, R.id.car_color, "field 'mLayoutCarColor' and method 'onClick'");
        target.mLayoutCarColor = Utils.castView(view, R.id.car_color, "field 'mLayoutCarColor'", LinearLayout.class);
        // Clicks go through DebouncingOnClickListener, which ignores a repeat until the first
        // click has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mCarSilence, mCarColor and mCarNo get no listener here.
        target.mCarSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence_color, "field 'mCarSilence'", ImageView.class);
        target.mCarColor = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'mCarColor'", TextView.class);
        target.mCarNo = Utils.findRequiredViewAsType(source, R.id.edit_car_no, "field 'mCarNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VolvoChangeCardEditCarInfoActivity target = this.target;
        // target also marks whether the binding is live: null means unbind already ran, and a
        // repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared before super.unbind, so the activity holds
        // on to none of these views after unbinding.
        target.mLayoutCarColor = null;
        target.mCarSilence = null;
        target.mCarColor = null;
        target.mCarNo = null;
        target.mNext = null;
        super.unbind();
    }
}
