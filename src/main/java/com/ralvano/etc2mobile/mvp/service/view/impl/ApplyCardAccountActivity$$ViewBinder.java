package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ApplyCardAccountActivity$$ViewBinder<T extends ApplyCardAccountActivity> extends BaseMvpActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The base binder runs first so that BaseMvpActivity's fields are set before these.
		super.bind(finder, target, source);
		// findRequiredView fails at bind time when the id is absent, so every id here must exist
		// in the inflated layout.
		target.mContentView = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.content_view, "field 'mContentView'"), R.id.content_view, "field 'mContentView'");
		// Every id in the activity's @OnClick list needs a listener here, or onClick never
		// receives that click.
		View nextView;
		nextView = (View) finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
		target.mNext = nextView;
		// DebouncingOnClickListener drops a click that follows another before the next frame, so a
		// double tap on Next reaches onClick only once.
		nextView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View layoutTypeView;
		layoutTypeView = (View) finder.findRequiredView(source, R.id.layout_user_type, "field 'mLayoutType' and method 'onClick'");
		// This row is both a field and a click target. initViews turns its clickability off for
		// passenger cars.
		target.mLayoutType = (LinearLayout) finder.castView(layoutTypeView, R.id.layout_user_type, "field 'mLayoutType'");
		layoutTypeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mIvType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_type, "field 'mIvType'"), R.id.iv_user_type, "field 'mIvType'");
		target.mTvUser = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_user, "field 'mTvUser'"), R.id.tv_user_user, "field 'mTvUser'");
		target.mTvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_type, "field 'mTvType'"), R.id.tv_user_type, "field 'mTvType'");
		target.mLayoutHint = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_user_hint, "field 'mLayoutHint'"), R.id.layout_user_hint, "field 'mLayoutHint'");
		target.mPhotoCardP = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'"), R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'");
		target.mPhotoCardR = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'"), R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'");
		target.mEtUser = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_user, "field 'mEtUser'"), R.id.et_user_user, "field 'mEtUser'");
		target.mEtType = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_type, "field 'mEtType'"), R.id.et_user_type, "field 'mEtType'");
		target.mEtContact = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_contact, "field 'mEtContact'"), R.id.et_user_contact, "field 'mEtContact'");
		target.mEtId = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_idcode, "field 'mEtId'"), R.id.et_user_idcode, "field 'mEtId'");
		target.mEtAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_address, "field 'mEtAddress'"), R.id.et_user_address, "field 'mEtAddress'");
		target.mEtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_phone, "field 'mEtPhone'"), R.id.et_user_phone, "field 'mEtPhone'");
		target.mEtInvoice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_invoice, "field 'mEtInvoice'"), R.id.et_user_invoice, "field 'mEtInvoice'");
		target.mEtTaxpayerNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'"), R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'");
		target.mLLTexpayerNo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'"), R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'");
		target.mTv_uploadimage_cardpositive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'"), R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
		target.mTv_uploadimage_cardnagetive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'"), R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
		target.layout_user_contact = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_user_contact, "field 'layout_user_contact'"), R.id.layout_user_contact, "field 'layout_user_contact'");
		// Plain View fields need no cast.
		target.item_gray_line = (View) finder.findRequiredView(source, R.id.item_gray_line, "field 'item_gray_line'");
		target.item_gray_line_1 = (View) finder.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'");
		target.ll_user_invoice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_user_invoice, "field 'll_user_invoice'"), R.id.ll_user_invoice, "field 'll_user_invoice'");
		target.item_gray_line_2 = (View) finder.findRequiredView(source, R.id.item_gray_line_2, "field 'item_gray_line_2'");
		target.item_gray_line_3 = (View) finder.findRequiredView(source, R.id.item_gray_line_3, "field 'item_gray_line_3'");
		target.group_accept_LinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.group_accept_LinearLayout, "field 'group_accept_LinearLayout'"), R.id.group_accept_LinearLayout, "field 'group_accept_LinearLayout'");
		View acceptView;
		acceptView = (View) finder.findRequiredView(source, R.id.iv_accept, "field 'iv_accept' and method 'onClick'");
		target.iv_accept = (ImageView) finder.castView(acceptView, R.id.iv_accept, "field 'iv_accept'");
		acceptView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View lookAcceptView;
		lookAcceptView = (View) finder.findRequiredView(source, R.id.tv_look_group_accept, "field 'tv_look_group_accept' and method 'onClick'");
		target.tv_look_group_accept = (TextView) finder.castView(lookAcceptView, R.id.tv_look_group_accept, "field 'tv_look_group_accept'");
		lookAcceptView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.group_accept_union_pay_LinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.group_accept_union_pay_LinearLayout, "field 'group_accept_union_pay_LinearLayout'"), R.id.group_accept_union_pay_LinearLayout, "field 'group_accept_union_pay_LinearLayout'");
		View acceptUnionPayView;
		acceptUnionPayView = (View) finder.findRequiredView(source, R.id.iv_accept_union_pay, "field 'iv_accept_union_pay' and method 'onClick'");
		target.iv_accept_union_pay = (ImageView) finder.castView(acceptUnionPayView, R.id.iv_accept_union_pay, "field 'iv_accept_union_pay'");
		acceptUnionPayView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View lookUnionPayView;
		lookUnionPayView = (View) finder.findRequiredView(source, R.id.tv_look_group_accept_union_pay, "field 'tv_look_group_accept_union_pay' and method 'onClick'");
		target.tv_look_group_accept_union_pay = (TextView) finder.castView(lookUnionPayView, R.id.tv_look_group_accept_union_pay, "field 'tv_look_group_accept_union_pay'");
		lookUnionPayView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View cardPositiveView;
		// The upload containers are click targets only and have no field, so unbind leaves them
		// alone.
		cardPositiveView = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'");
		cardPositiveView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View cardReverseView;
		cardReverseView = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
		cardReverseView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Clears every bound field, so any use of these views after unbind meets null.
	 */
	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.mContentView = null;
		target.mNext = null;
		target.mLayoutType = null;
		target.mIvType = null;
		target.mTvUser = null;
		target.mTvType = null;
		target.mLayoutHint = null;
		target.mPhotoCardP = null;
		target.mPhotoCardR = null;
		target.mEtUser = null;
		target.mEtType = null;
		target.mEtContact = null;
		target.mEtId = null;
		target.mEtAddress = null;
		target.mEtPhone = null;
		target.mEtInvoice = null;
		target.mEtTaxpayerNo = null;
		target.mLLTexpayerNo = null;
		target.mTv_uploadimage_cardpositive = null;
		target.mTv_uploadimage_cardnagetive = null;
		target.layout_user_contact = null;
		target.item_gray_line = null;
		target.item_gray_line_1 = null;
		target.ll_user_invoice = null;
		target.item_gray_line_2 = null;
		target.item_gray_line_3 = null;
		target.group_accept_LinearLayout = null;
		target.iv_accept = null;
		target.tv_look_group_accept = null;
		target.group_accept_union_pay_LinearLayout = null;
		target.iv_accept_union_pay = null;
		target.tv_look_group_accept_union_pay = null;
	}
}
