/*
 * Binds the two buttons of the submit-status screen as `Button` fields and clears them again in
 * `unbind`. No listeners are set here, because the activity attaches its own handlers after
 * binding.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ExchangeCardSubmitStatusCheckActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ExchangeCardSubmitStatusCheckActivity target;

    @UiThread
    public ExchangeCardSubmitStatusCheckActivity_ViewBinding(ExchangeCardSubmitStatusCheckActivity target, View source) {
        super(target, source);
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing from `source` or the view is not a
        // `Button`.
        target.btn_order_check = Utils.findRequiredViewAsType(source, R.id.btn_order_check, "field 'btn_order_check'", Button.class);
        target.btn_back_home = Utils.findRequiredViewAsType(source, R.id.btn_back_home, "field 'btn_back_home'", Button.class);
    }

    @Override
    public void unbind() {
        ExchangeCardSubmitStatusCheckActivity target = this.target;
        // A repeated `unbind` throws, because `target` is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_order_check = null;
        target.btn_back_home = null;

        super.unbind();
    }
}
