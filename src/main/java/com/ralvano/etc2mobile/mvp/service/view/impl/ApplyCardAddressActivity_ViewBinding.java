/*
 * Looks up ApplyCardAddressActivity's views from the layout, routes clicks on three of them to its
 * onClick, and undoes all of it in unbind. The two group views are both fields and click targets,
 * and text_agent is only a click target. The six image and text views are plain fields. Each
 * clickable view is also kept here so that unbind can detach its listener.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyCardAddressActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
	private ApplyCardAddressActivity target;
	private View groupPostAddressView;
	private View groupPostAddressAddView;
	private View agentView;

	@UiThread
	public ApplyCardAddressActivity_ViewBinding(ApplyCardAddressActivity target, View source) {
		super(target, source);
		this.target = target;

		View view;
		// The message names both the field and the method, so a missing view reports what needed
		// it.
		view = Utils.findRequiredView(source, R.id.group_post_address, "field 'mGroupPostAddress' and method 'onClick'");
		target.mGroupPostAddress = view;
		groupPostAddressView = view;
		// Debounced, so rapid repeat taps are dropped instead of reaching onClick again.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.group_post_address_add, "field 'mGroupPostAddressAdd' and method 'onClick'");
		target.mGroupPostAddressAdd = view;
		groupPostAddressAddView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.mImageDefaultFlag = Utils.findRequiredViewAsType(source, R.id.image_default_flag, "field 'mImageDefaultFlag'", ImageView.class);
		target.mImageActionFlag = Utils.findRequiredViewAsType(source, R.id.image_action_flag, "field 'mImageActionFlag'", ImageView.class);
		target.mTextPostAddress = Utils.findRequiredViewAsType(source, R.id.text_post_address, "field 'mTextPostAddress'", TextView.class);
		target.mTextPostCode = Utils.findRequiredViewAsType(source, R.id.text_post_code, "field 'mTextPostCode'", TextView.class);
		target.mTextMobileNo = Utils.findRequiredViewAsType(source, R.id.text_mobile_no, "field 'mTextMobileNo'", TextView.class);
		target.mTextLinkman = Utils.findRequiredViewAsType(source, R.id.text_linkman, "field 'mTextLinkman'", TextView.class);
		// text_agent has no field on the activity, so agentView is the only reference kept for
		// unbinding it.
		view = Utils.findRequiredView(source, R.id.text_agent, "method 'onClick'");
		agentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		ApplyCardAddressActivity target = this.target;
		// A second unbind throws, because target is set to null on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mGroupPostAddress = null;
		target.mGroupPostAddressAdd = null;
		target.mImageDefaultFlag = null;
		target.mImageActionFlag = null;
		target.mTextPostAddress = null;
		target.mTextPostCode = null;
		target.mTextMobileNo = null;
		target.mTextLinkman = null;

		// Listeners are removed as well as fields cleared, because each anonymous listener still
		// holds target.
		groupPostAddressView.setOnClickListener(null);
		groupPostAddressView = null;
		groupPostAddressAddView.setOnClickListener(null);
		groupPostAddressAddView = null;
		agentView.setOnClickListener(null);
		agentView = null;

		// The base bindings are released last, after this class's own fields and listeners.
		super.unbind();
	}
}
