package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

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

public class ApplyCardAccountTJActivity$$ViewBinder<T extends ApplyCardAccountTJActivity>
    extends BaseMvpActivity$$ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView throws, naming the field, if the layout lacks the id. Every view here must
    // exist in activity_apply_card_account.
    target.mContentView = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.content_view,
        "field 'mContentView'"), R.id.content_view, "field 'mContentView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap on next does not run validation and navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Binding happens before initViews. The later setClickable(false) for passenger cars therefore
    // overrides the clickable state this listener gives the type row.
    view = (View) finder.findRequiredView(source, R.id.layout_user_type,
        "field 'mLayoutType' and method 'onClick'");
    target.mLayoutType = (LinearLayout) finder.castView(view, R.id.layout_user_type, "field 'mLayoutType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_type,
        "field 'mIvType'"), R.id.iv_user_type, "field 'mIvType'");
    target.mTvUser = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_user,
        "field 'mTvUser'"), R.id.tv_user_user, "field 'mTvUser'");
    target.mTvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_type,
        "field 'mTvType'"), R.id.tv_user_type, "field 'mTvType'");
    target.mLayoutHint = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_user_hint,
        "field 'mLayoutHint'"), R.id.layout_user_hint, "field 'mLayoutHint'");
    target.mPhotoCardP = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id
        .iv_uploadimage_cardpositive, "field 'mPhotoCardP'"), R.id.iv_uploadimage_cardpositive,
        "field 'mPhotoCardP'");
    target.mPhotoCardR = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id
        .iv_uploadimage_cardreverse, "field 'mPhotoCardR'"), R.id.iv_uploadimage_cardreverse,
        "field 'mPhotoCardR'");
    target.mEtUser = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_user,
        "field 'mEtUser'"), R.id.et_user_user, "field 'mEtUser'");
    target.mEtType = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_type,
        "field 'mEtType'"), R.id.et_user_type, "field 'mEtType'");
    target.mEtContact = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_contact,
        "field 'mEtContact'"), R.id.et_user_contact, "field 'mEtContact'");
    target.mEtId = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_idcode,
        "field 'mEtId'"), R.id.et_user_idcode, "field 'mEtId'");
    target.mEtAddress = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_address,
        "field 'mEtAddress'"), R.id.et_user_address, "field 'mEtAddress'");
    target.mEtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_phone,
        "field 'mEtPhone'"), R.id.et_user_phone, "field 'mEtPhone'");
    target.mEtInvoice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_user_invoice,
        "field 'mEtInvoice'"), R.id.et_user_invoice, "field 'mEtInvoice'");
    target.mEtTaxpayerNo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id
        .et_user_taxpayerNo, "field 'mEtTaxpayerNo'"), R.id.et_user_taxpayerNo, "field " +
        "'mEtTaxpayerNo'");
    target.mLLTexpayerNo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taxpayer_no,
        "field 'mLLTexpayerNo'"), R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'");
    target.mTv_uploadimage_cardpositive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
        .tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'"), R.id
        .tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
    target.mTv_uploadimage_cardnagetive = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
        .tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'"), R.id
        .tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
    target.layout_user_contact = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id
        .layout_user_contact, "field 'layout_user_contact'"), R.id.layout_user_contact, "field " +
        "'layout_user_contact'");
    target.group_accept_LinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id
        .group_accept_LinearLayout, "field 'group_accept_LinearLayout'"), R.id
        .group_accept_LinearLayout, "field 'group_accept_LinearLayout'");
    // The divider lines only have their visibility toggled, so they stay plain Views with no cast.
    target.item_gray_line = (View) finder.findRequiredView(source, R.id.item_gray_line,
        "field 'item_gray_line'");
    target.item_gray_line_1 = (View) finder.findRequiredView(source, R.id.item_gray_line_1,
        "field 'item_gray_line_1'");
    target.ll_user_invoice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id
        .ll_user_invoice, "field 'll_user_invoice'"), R.id.ll_user_invoice, "field " +
        "'ll_user_invoice'");
    target.item_gray_line_2 = (View) finder.findRequiredView(source, R.id.item_gray_line_2,
        "field 'item_gray_line_2'");
    target.item_gray_line_3 = (View) finder.findRequiredView(source, R.id.item_gray_line_3,
        "field 'item_gray_line_3'");
    view = (View) finder.findRequiredView(source, R.id.iv_accept, "field 'iv_accept' and method " +
        "'onClick'");
    target.iv_accept = (ImageView) finder.castView(view, R.id.iv_accept, "field 'iv_accept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The photo rows get a click handler but no field, since the activity never reads them.
    view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method " +
        "'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method " +
        "'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared, and the click listeners stay on the views. Code reached from
    // those listeners or from async callbacks after unbind would find these fields null.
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
    target.group_accept_LinearLayout = null;
    target.item_gray_line = null;
    target.item_gray_line_1 = null;
    target.ll_user_invoice = null;
    target.item_gray_line_2 = null;
    target.item_gray_line_3 = null;
    target.iv_accept = null;
  }
}
