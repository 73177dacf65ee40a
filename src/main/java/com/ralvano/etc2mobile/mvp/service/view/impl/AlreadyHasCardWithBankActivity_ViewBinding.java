/*
 * Connects AlreadyHasCardWithBankActivity's list field to its layout view and clears it again on
 * unbind.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class AlreadyHasCardWithBankActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
	private AlreadyHasCardWithBankActivity target;

	@UiThread
	public AlreadyHasCardWithBankActivity_ViewBinding(AlreadyHasCardWithBankActivity target, View source) {
		super(target, source);
		this.target = target;

		// Throws if the layout lacks already_lv or that view is not a ListView, rather than
		// leaving the field null.
		target.myListView = Utils.findRequiredViewAsType(source, R.id.already_lv, "field 'myListView'", ListView.class);
	}

	@Override
	public void unbind() {
		AlreadyHasCardWithBankActivity target = this.target;
		// A second unbind call fails here, because target was set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.myListView = null;

		super.unbind();
	}
}
