/*
 * Binds the vehicle screen's `btn_next` as a `TextView` and clears it in `unbind`. No listener is
 * set here, because the activity attaches its own in `initViews`.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ExchangeCardVehicleActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ExchangeCardVehicleActivity target;

    @UiThread
    public ExchangeCardVehicleActivity_ViewBinding(ExchangeCardVehicleActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if `btn_next` is missing from `source` or is not a `TextView`.
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    }

    @Override
    public void unbind() {
        ExchangeCardVehicleActivity target = this.target;
        // A repeated `unbind` throws, because `target` is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_next = null;

        super.unbind();
    }
}
