/*
 * Binds the connect button of the card reader screen to its onClick method and undoes that
 * binding. The constructor fails if the layout lacks the button, and wraps the call in
 * Butterknife's debouncing listener so rapid repeat taps are dropped; unbind removes the listener,
 * drops both references and then lets the base class clear its bindings.
 */
package com.ralvano.etc2mobile.module.orderissue.reactive.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyCardReActivateConnectActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ApplyCardReActivateConnectActivity activity;
    private View connectButton;

    @UiThread
    public ApplyCardReActivateConnectActivity_ViewBinding(ApplyCardReActivateConnectActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        View view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick'");
        this.connectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null activity means unbind already ran, so a second call throws.
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            this.connectButton.setOnClickListener(null);
            this.connectButton = null;
            super.unbind();
        }
    }
}
