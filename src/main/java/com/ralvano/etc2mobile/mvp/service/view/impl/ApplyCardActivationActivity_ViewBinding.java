/*
 * Assigns ApplyCardActivationActivity's action bar, vehicle list and abnormal view from the
 * layout, and sets them back to null on unbind.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class ApplyCardActivationActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
	private ApplyCardActivationActivity target;

	@UiThread
	public ApplyCardActivationActivity_ViewBinding(ApplyCardActivationActivity target, View source) {
		super(target, source);
		this.target = target;

		// Each lookup throws if the id is missing or the view has a different type, so a layout
		// change shows up at bind time instead of as a null field later.
		target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
		target.lvActivateCard = Utils.findRequiredViewAsType(source, R.id.lv_activateCard, "field 'lvActivateCard'", ListView.class);
		target.abnormalView = Utils.findRequiredViewAsType(source, R.id.abnormal_view, "field 'abnormalView'", AbnormalView.class);
	}

	@Override
	public void unbind() {
		ApplyCardActivationActivity target = this.target;
		// Unbinding twice is rejected; the fields are cleared only on the first call, before the
		// base bindings are released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.actionBar = null;
		target.lvActivateCard = null;
		target.abnormalView = null;

		super.unbind();
	}
}
