/*
 * Binds ApplyRfidAccountActivity's layout views to its fields and routes clicks on Next, the
 * union-pay icon and the two card photo areas to the activity's onClick. Clicks go through
 * debouncing listeners. The constructor does all lookups, and unbind clears the fields and
 * listeners, after which a second unbind throws.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

public class ApplyRfidAccountActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
	/**
	 * Set in the constructor and nulled by unbind, which uses it to detect a repeated unbind.
	 */
	private ApplyRfidAccountActivity target;

	/**
	 * Clickable views are kept so unbind can detach their listeners after the target fields are
	 * cleared.
	 */
	private View nextButtonClick;
	private View unionPayClick;
	private View cardPositiveClick;
	private View cardReverseClick;

	@UiThread
	public ApplyRfidAccountActivity_ViewBinding(ApplyRfidAccountActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredView throws when the id is absent from the layout, and its message names the
		// field and method being bound.
		View mNextClick = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
		target.mNext = mNextClick;
		this.nextButtonClick = mNextClick;
		// DebouncingOnClickListener drops a second click that arrives in quick succession, so a
		// double tap on Next starts the next screen only once.
		mNextClick.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mPhotoCardP = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'", SimpleDraweeView.class);
		target.mPhotoCardR = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'", SimpleDraweeView.class);
		target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user_user, "field 'mEtUser'", TextView.class);
		target.mEtType = Utils.findRequiredViewAsType(source, R.id.et_user_type, "field 'mEtType'", TextView.class);
		target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_user_contact, "field 'mEtContact'", TextView.class);
		target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_user_idcode, "field 'mEtId'", TextView.class);
		target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtPhone'", TextView.class);
		target.mEtInvoice = Utils.findRequiredViewAsType(source, R.id.et_user_invoice, "field 'mEtInvoice'", EditText.class);

		View iv_accept_union_payClick = Utils.findRequiredView(source, R.id.iv_accept_union_pay, "field 'iv_accept_union_pay' and method 'onClick'");
		// castView checks that the found view is an ImageView before it is stored in the field.
		target.iv_accept_union_pay = Utils.castView(iv_accept_union_payClick, R.id.iv_accept_union_pay, "field 'iv_accept_union_pay'", ImageView.class);
		this.unionPayClick = iv_accept_union_payClick;
		iv_accept_union_payClick.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// The two photo containers are bound for clicks only, and no activity field receives them.
		View rlayout_uploadimage_cardpositiveClick = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'");
		this.cardPositiveClick = rlayout_uploadimage_cardpositiveClick;
		rlayout_uploadimage_cardpositiveClick.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		View rlayout_uploadimage_cardreverseClick = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
		this.cardReverseClick = rlayout_uploadimage_cardreverseClick;
		rlayout_uploadimage_cardreverseClick.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		ApplyRfidAccountActivity target = this.target;
		// A second unbind reaches this line with target already null and fails at once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mNext = null;
		target.mPhotoCardP = null;
		target.mPhotoCardR = null;
		target.mEtUser = null;
		target.mEtType = null;
		target.mEtContact = null;
		target.mEtId = null;
		target.mEtPhone = null;
		target.mEtInvoice = null;
		target.iv_accept_union_pay = null;

		// Detaching each listener stops the views from holding on to the unbound activity through
		// the anonymous listener classes.
		this.nextButtonClick.setOnClickListener(null);
		this.nextButtonClick = null;
		this.unionPayClick.setOnClickListener(null);
		this.unionPayClick = null;
		this.cardPositiveClick.setOnClickListener(null);
		this.cardPositiveClick = null;
		this.cardReverseClick.setOnClickListener(null);
		this.cardReverseClick = null;

		// The base binding is unbound last, after this class's own fields and listeners are
		// cleared.
		super.unbind();
	}
}
