/*
 * Binds ApplyRfidActivity's list and abnormal view to its fields and sends clicks on the abnormal
 * view to the activity's onClick. unbind nulls both fields and the listener, and throws if called
 * again.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

public class ApplyRfidActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
	private ApplyRfidActivity target;

	/**
	 * Kept so unbind can remove the click listener after the field is cleared.
	 */
	private View abnormalViewClick;

	@UiThread
	public ApplyRfidActivity_ViewBinding(ApplyRfidActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mListView = Utils.findRequiredViewAsType(source, R.id.apply_card_lv, "field 'mListView'", ListView.class);

		View mAbnormalViewClick = Utils.findRequiredView(source, R.id.abnormal_view, "field 'mAbnormalView' and method 'onClick'");
		target.mAbnormalView = Utils.castView(mAbnormalViewClick, R.id.abnormal_view, "field 'mAbnormalView'", AbnormalView.class);
		this.abnormalViewClick = mAbnormalViewClick;
		// The debouncing listener stops a quick double tap from starting two reloads.
		mAbnormalViewClick.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		ApplyRfidActivity target = this.target;
		// target is nulled on the first unbind, so a repeat call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mListView = null;
		target.mAbnormalView = null;

		this.abnormalViewClick.setOnClickListener(null);
		this.abnormalViewClick = null;

		super.unbind();
	}
}
