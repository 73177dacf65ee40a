package com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.view.impl;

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

/**
 * Binds the activity's annotated views and click handlers to the ids in its layout.
 */
public class ChinaMobileChangeCarMsgPersonalAccountActivity$$ViewBinder<T extends ChinaMobileChangeCarMsgPersonalAccountActivity>
      extends BaseMvpActivity$$ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The base binder fills the superclass's fields before this class binds its own.
    super.bind(finder, target, source);
    // findRequiredView throws when the id is missing from the inflated layout, so every bound id
    // must exist there. The description string names the field in that error.
    target.mContentView = ((ViewGroup)finder.castView((View)finder.findRequiredView(source, R.id.content_view, "field 'mContentView'"), R.id.content_view, "field 'mContentView'"));
    target.mNext = ((View)finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'"));
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap on Next does not start
    // two submissions or two verification calls.
    target.mNext.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // All four click ids route to the same onClick, which dispatches on the clicked view's id.
        target.onClick(clickedView);
      }
    });
    // One lookup serves both the mLayoutType field and its click listener.
    View view = (View)finder.findRequiredView(source, R.id.layout_user_type, "field 'mLayoutType' and method 'onClick'");
    target.mLayoutType = ((LinearLayout)finder.castView(view, R.id.layout_user_type, "field 'mLayoutType'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.mIvType = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_user_type, "field 'mIvType'"), R.id.iv_user_type, "field 'mIvType'"));
    target.mTvUser = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_user_user, "field 'mTvUser'"), R.id.tv_user_user, "field 'mTvUser'"));
    target.mTvType = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_user_type, "field 'mTvType'"), R.id.tv_user_type, "field 'mTvType'"));
    target.mLayoutHint = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_user_hint, "field 'mLayoutHint'"), R.id.layout_user_hint, "field 'mLayoutHint'"));
    target.mPhotoCardP = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'"), R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'"));
    target.mPhotoCardR = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'"), R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'"));
    target.mEtUser = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_user, "field 'mEtUser'"), R.id.et_user_user, "field 'mEtUser'"));
    target.mEtType = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_type, "field 'mEtType'"), R.id.et_user_type, "field 'mEtType'"));
    target.mEtContact = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_contact, "field 'mEtContact'"), R.id.et_user_contact, "field 'mEtContact'"));
    target.mEtId = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_idcode, "field 'mEtId'"), R.id.et_user_idcode, "field 'mEtId'"));
    target.mEtAddress = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_address, "field 'mEtAddress'"), R.id.et_user_address, "field 'mEtAddress'"));
    target.mEtPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_phone, "field 'mEtPhone'"), R.id.et_user_phone, "field 'mEtPhone'"));
    target.mEtInvoice = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_invoice, "field 'mEtInvoice'"), R.id.et_user_invoice, "field 'mEtInvoice'"));
    target.mEtTaxpayerNo = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'"), R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'"));
    target.mLLTexpayerNo = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'"), R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'"));
    target.mTv_uploadimage_cardpositive = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'"), R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'"));
    target.mTv_uploadimage_cardnagetive = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'"), R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'"));
    target.layout_user_contact = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_user_contact, "field 'layout_user_contact'"), R.id.layout_user_contact, "field 'layout_user_contact'"));
    target.item_gray_line = ((View)finder.findRequiredView(source, R.id.item_gray_line, "field 'item_gray_line'"));
    target.item_gray_line_1 = ((View)finder.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'"));
    target.ll_user_invoice = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_user_invoice, "field 'll_user_invoice'"), R.id.ll_user_invoice, "field 'll_user_invoice'"));
    target.item_gray_line_2 = ((View)finder.findRequiredView(source, R.id.item_gray_line_2, "field 'item_gray_line_2'"));
    target.item_gray_line_3 = ((View)finder.findRequiredView(source, R.id.item_gray_line_3, "field 'item_gray_line_3'"));
    target.userAddressLL = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_user_address, "field 'userAddressLL'"), R.id.ll_user_address, "field 'userAddressLL'"));
    target.userPhoneLL = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_user_phone, "field 'userPhoneLL'"), R.id.ll_user_phone, "field 'userPhoneLL'"));
    ((View)finder.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    ((View)finder.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every bound field so the activity keeps no view references after unbind. Callbacks that
   * run later, such as the text watcher or dialog buttons, would then find null views.
   */
  @Override
  public void unbind(T target)
  {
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
