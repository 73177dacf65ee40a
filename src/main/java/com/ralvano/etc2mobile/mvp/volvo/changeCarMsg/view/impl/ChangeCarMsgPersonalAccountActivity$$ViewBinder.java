package com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.view.impl;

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

public class ChangeCarMsgPersonalAccountActivity$$ViewBinder<T extends ChangeCarMsgPersonalAccountActivity> extends BaseMvpActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own views first.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field if the id is missing from the inflated
    // layout. A missing view fails at bind time, not on first use.
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    // These fields are declared as View, so the view is assigned without castView.
    target.mNext = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // A double tap on Next therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_type, "field 'mLayoutType' and method 'onClick'");
    target.mLayoutType = finder.castView(view, R.id.layout_user_type, "field 'mLayoutType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_type, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.iv_user_type, "field 'mIvType'");
    view = finder.findRequiredView(source, R.id.tv_user_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_user_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.tv_user_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_user_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.layout_user_hint, "field 'mLayoutHint'");
    target.mLayoutHint = finder.castView(view, R.id.layout_user_hint, "field 'mLayoutHint'");
    view = finder.findRequiredView(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'");
    target.mPhotoCardP = finder.castView(view, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'");
    view = finder.findRequiredView(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'");
    target.mPhotoCardR = finder.castView(view, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'");
    view = finder.findRequiredView(source, R.id.et_user_user, "field 'mEtUser'");
    target.mEtUser = finder.castView(view, R.id.et_user_user, "field 'mEtUser'");
    view = finder.findRequiredView(source, R.id.et_user_type, "field 'mEtType'");
    target.mEtType = finder.castView(view, R.id.et_user_type, "field 'mEtType'");
    view = finder.findRequiredView(source, R.id.et_user_contact, "field 'mEtContact'");
    target.mEtContact = finder.castView(view, R.id.et_user_contact, "field 'mEtContact'");
    view = finder.findRequiredView(source, R.id.et_user_idcode, "field 'mEtId'");
    target.mEtId = finder.castView(view, R.id.et_user_idcode, "field 'mEtId'");
    view = finder.findRequiredView(source, R.id.et_user_address, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_user_address, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_user_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_user_invoice, "field 'mEtInvoice'");
    target.mEtInvoice = finder.castView(view, R.id.et_user_invoice, "field 'mEtInvoice'");
    view = finder.findRequiredView(source, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'");
    target.mEtTaxpayerNo = finder.castView(view, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'");
    view = finder.findRequiredView(source, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'");
    target.mLLTexpayerNo = finder.castView(view, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'");
    view = finder.findRequiredView(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
    target.mTv_uploadimage_cardpositive = finder.castView(view, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
    view = finder.findRequiredView(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
    target.mTv_uploadimage_cardnagetive = finder.castView(view, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
    view = finder.findRequiredView(source, R.id.layout_user_contact, "field 'layout_user_contact'");
    target.layout_user_contact = finder.castView(view, R.id.layout_user_contact, "field 'layout_user_contact'");
    view = finder.findRequiredView(source, R.id.item_gray_line, "field 'item_gray_line'");
    target.item_gray_line = view;
    view = finder.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'");
    target.item_gray_line_1 = view;
    view = finder.findRequiredView(source, R.id.ll_user_invoice, "field 'll_user_invoice'");
    target.ll_user_invoice = finder.castView(view, R.id.ll_user_invoice, "field 'll_user_invoice'");
    view = finder.findRequiredView(source, R.id.item_gray_line_2, "field 'item_gray_line_2'");
    target.item_gray_line_2 = view;
    view = finder.findRequiredView(source, R.id.item_gray_line_3, "field 'item_gray_line_3'");
    target.item_gray_line_3 = view;
    view = finder.findRequiredView(source, R.id.ll_user_address, "field 'userAddressLL'");
    target.userAddressLL = finder.castView(view, R.id.ll_user_address, "field 'userAddressLL'");
    view = finder.findRequiredView(source, R.id.ll_user_phone, "field 'userPhoneLL'");
    target.userPhoneLL = finder.castView(view, R.id.ll_user_phone, "field 'userPhoneLL'");
    // These two ids are click targets only, with no field.
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Fields are nulled so the activity no longer holds the views after unbinding. Click listeners
    // stay attached to the views.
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
    target.userAddressLL = null;
    target.userPhoneLL = null;
  }
}
