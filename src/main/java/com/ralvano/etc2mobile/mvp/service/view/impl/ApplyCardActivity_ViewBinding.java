/*
 * Binds ApplyCardActivity's list, button and v2 fields, and routes clicks on the next-step button
 * to the activity's onClick.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

public class ApplyCardActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
	private ApplyCardActivity target;
	private View newCarNextStepView;

	@UiThread
	public ApplyCardActivity_ViewBinding(ApplyCardActivity target, View source) {
		super(target, source);
		this.target = target;

		target.mlv = Utils.findRequiredViewAsType(source, R.id.new_car_mlv, "field 'mlv'", MyListView.class);
		target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
		// One lookup serves both the field and the click handler; the view is kept in
		// newCarNextStepView so that unbind can remove the listener.
		View view = Utils.findRequiredView(source, R.id.new_car_next_step, "field 'newCarNextStep' and method 'onClick'");
		target.newCarNextStep = Utils.castView(view, R.id.new_car_next_step, "field 'newCarNextStep'", Button.class);
		newCarNextStepView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
		// onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		ApplyCardActivity target = this.target;
		// Fails on a second unbind, because target is set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mlv = null;
		target.v2 = null;
		target.newCarNextStep = null;

		// Removing the listener also drops the reference it captured to target.
		newCarNextStepView.setOnClickListener(null);
		newCarNextStepView = null;

		super.unbind();
	}
}
