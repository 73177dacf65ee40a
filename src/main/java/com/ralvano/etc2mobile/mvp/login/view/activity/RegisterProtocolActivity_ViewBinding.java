/*
 * Wires the agreement screen's next button to the activity's onClick once the base binding has
 * bound its own views, through a listener that ignores quick repeat taps.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;

/**
 * 注册协议
 *
 */
public class RegisterProtocolActivity_ViewBinding extends BaseMvpActivity_ViewBinding {

	@UiThread
	public RegisterProtocolActivity_ViewBinding(final RegisterProtocolActivity target, View source) {
		super(target, source);
		View view;
		// findRequiredView throws if the layout has no btn_next, and the text names the bound
		// method in that error.
		view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
	}

	@Override
	public void unbind() {
		super.unbind();
	}

}
