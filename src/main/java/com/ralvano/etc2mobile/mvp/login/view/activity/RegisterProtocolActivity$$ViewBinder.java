package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;

/**
 * 注册协议
 *
 */
public class RegisterProtocolActivity$$ViewBinder<T extends RegisterProtocolActivity> extends BaseMvpActivity$$ViewBinder<T>{

	/**
	 * Binds the superclass views first. findRequiredView throws if the layout has no btn_next, and
	 * the string names the method in that error.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        // The debouncing listener ignores extra clicks in the same frame, so one tap cannot call
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
	}

}
