/*
 * Connects each view field of SubscribeAddActivity to its view in the source layout by ID, and
 * clears them again on unbind. Each lookup must find a view of the stated type, or construction
 * fails with the field's description in the error. The base binding handles the base activity's
 * fields first, and unbind releases this class's fields before calling the base.
 */
package com.ralvano.etc2mobile.mvp.traffic.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.SwitchButton;
import com.ixvedor.mobile.R;

public class SubscribeAddActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private SubscribeAddActivity target;

    @UiThread
    public SubscribeAddActivity_ViewBinding(SubscribeAddActivity target, View source) {
        // Base fields are bound before this class's own fields.
        super(target, source);
        this.target = target;

        // The quoted field description appears in the error if the ID is missing or the view has a
        // different type.
        target.preferenceLv = Utils.findRequiredViewAsType(source, R.id.lv_subscribe_add_preference, "field 'preferenceLv'", ListView.class);
        target.enterStationRL = Utils.findRequiredViewAsType(source, R.id.rl_enter_station, "field 'enterStationRL'", RelativeLayout.class);
        target.submitTv = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submitTv'", TextView.class);
        target.enterStationTv = Utils.findRequiredViewAsType(source, R.id.tv_enter_station, "field 'enterStationTv'", TextView.class);
        target.exitStationsTv = Utils.findRequiredViewAsType(source, R.id.tv_exit_stations, "field 'exitStationsTv'", TextView.class);
        target.hintTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_hint_time, "field 'hintTimeTv'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.sb_add_subscription_switch, "field 'switchButton'", SwitchButton.class);
        target.preferenceTv = Utils.findRequiredViewAsType(source, R.id.tv_preference, "field 'preferenceTv'", TextView.class);
        target.preferenceCv = Utils.findRequiredViewAsType(source, R.id.cv_preference, "field 'preferenceCv'", CardView.class);
    }

    @Override
    public void unbind() {
        SubscribeAddActivity target = this.target;
        // A second unbind call is rejected instead of silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before its fields are nulled, so later calls see the
        // cleared state.
        this.target = null;

        target.preferenceLv = null;
        target.enterStationRL = null;
        target.submitTv = null;
        target.enterStationTv = null;
        target.exitStationsTv = null;
        target.hintTimeTv = null;
        target.switchButton = null;
        target.preferenceTv = null;
        target.preferenceCv = null;

        // Base bindings are released last, the reverse of the constructor order.
        super.unbind();
    }
}
