/*
 * Binds the detail activity's annotated fields to views found under source, and routes clicks on
 * the next-step button to target.onClick through a debouncing listener. The constructor fills the
 * fields. unbind reverses it: it nulls target, clears each field, detaches the click listener and
 * then calls the base unbind. Because target is nulled on the first call, a second unbind throws.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class CarMsgChangeDetailyActivity_ViewBinding extends BaseMvpActivity_ViewBinding{

    /**
     * Non-null while bound; null marks the bindings as cleared.
     */
    private CarMsgChangeDetailyActivity target;

    /**
     * Kept only so unbind can remove the listener it set.
     */
    private View clickView;

    @UiThread
    public CarMsgChangeDetailyActivity_ViewBinding(final CarMsgChangeDetailyActivity target, View source) {
        // The base binding wires the superclass fields before this class wires its own.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.btn_next_step_carmsg_detaily, "field 'btn_next_step_carmsg_detaily' and method 'onClick'");
        target.btn_next_step_carmsg_detaily = Utils.castView(view, R.id.btn_next_step_carmsg_detaily, "field 'btn_next_step_carmsg_detaily'", Button.class);
        clickView = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap triggers onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_carmsg_card_no = Utils.findRequiredViewAsType(source, R.id.tv_carmsg_card_no, "field 'tv_carmsg_card_no'", TextView.class);
        target.tv_carmsg_label_no = Utils.findRequiredViewAsType(source, R.id.tv_carmsg_label_no, "field 'tv_carmsg_label_no'", TextView.class);
        target.tv_open_account_name = Utils.findRequiredViewAsType(source, R.id.tv_open_account_name, "field 'tv_open_account_name'", TextView.class);
        target.tv_carmsg_car_no = Utils.findRequiredViewAsType(source, R.id.tv_carmsg_car_no, "field 'tv_carmsg_car_no'", TextView.class);
        target.tv_carmsg_carcolor = Utils.findRequiredViewAsType(source, R.id.tv_carmsg_carcolor, "field 'tv_carmsg_carcolor'", TextView.class);
        target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    }

    @Override
    public void unbind() {
        // Copied to a local variable so the null check and the field clearing work on the same
        // reference after this.target is nulled.
        CarMsgChangeDetailyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btn_next_step_carmsg_detaily = null;
        target.tv_carmsg_card_no = null;
        target.tv_carmsg_label_no = null;
        target.tv_open_account_name = null;
        target.tv_carmsg_car_no = null;
        target.tv_carmsg_carcolor = null;
        target.myActionBar = null;

        // Detaching the listener drops the view's reference to the activity.
        clickView.setOnClickListener(null);
        clickView = null;

        // Base fields are released last, in reverse order of binding.
        super.unbind();
    }

}
