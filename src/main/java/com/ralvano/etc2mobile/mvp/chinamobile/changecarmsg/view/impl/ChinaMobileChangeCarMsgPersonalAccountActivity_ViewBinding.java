/*
 * Links the personal-account activity's fields to views in its inflated layout and sends taps on
 * four views to the activity's onClick, then breaks those links again in unbind. The constructor
 * must run once on the root view before the activity reads any bound field. unbind may run only
 * once after that, because it nulls target and a second call throws. The base binder runs first in
 * the constructor and last in unbind, so superclass fields are set before this class's fields and
 * cleared after them.
 */
package com.ralvano.etc2mobile.mvp.chinamobile.changecarmsg.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the activity's annotated views and click handlers to the ids in its layout.
 */
public class ChinaMobileChangeCarMsgPersonalAccountActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * The activity being bound; unbind reads it and then sets it to null, which marks the bindings
   * as cleared.
   */
  private ChinaMobileChangeCarMsgPersonalAccountActivity target;

  @UiThread
  public ChinaMobileChangeCarMsgPersonalAccountActivity_ViewBinding(final ChinaMobileChangeCarMsgPersonalAccountActivity target, View source) {
    // The base binder fills the superclass's fields before this class binds its own.
    super(target, source);
    this.target = target;
    // findRequiredView throws when the id is missing from the inflated layout, so every bound id
    // must exist there. The description string names the field in that error.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", ViewGroup.class);
    // mNext stays typed as plain View with no cast, so any view class under the next id is
    // accepted.
    target.mNext = ((View)Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'"));
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap on Next does not start
    // two submissions or two verification calls.
    target.mNext.setOnClickListener(new DebouncingOnClickListener()
    {
      // doClick runs only for a tap the debouncing listener lets through, and the view passed on
      // is the tapped one, so onClick sees the next id.
      @Override
      public void doClick(View clickedView)
      {
        // All four click ids route to the same onClick, which dispatches on the clicked view's id.
        target.onClick(clickedView);
      }
    });
    // One lookup serves both the mLayoutType field and its click listener.
    View view = (View)Utils.findRequiredView(source, R.id.layout_user_type, "field 'mLayoutType' and method 'onClick'");
    // castView checks the view found above against LinearLayout and throws if the layout uses
    // another class under layout_user_type.
    target.mLayoutType = Utils.castView(view, R.id.layout_user_type, "field 'mLayoutType'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // Each findRequiredViewAsType below both finds and casts, so a missing id or a view of another
    // class throws during binding.
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'mIvType'", ImageView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user_user, "field 'mTvUser'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvType'", TextView.class);
    target.mLayoutHint = Utils.findRequiredViewAsType(source, R.id.layout_user_hint, "field 'mLayoutHint'", RelativeLayout.class);
    // Both ID card images are SimpleDraweeView, so the layout must use that class for the front
    // and back picture ids.
    target.mPhotoCardP = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'", SimpleDraweeView.class);
    target.mPhotoCardR = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'", SimpleDraweeView.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user_user, "field 'mEtUser'", EditText.class);
    target.mEtType = Utils.findRequiredViewAsType(source, R.id.et_user_type, "field 'mEtType'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_user_contact, "field 'mEtContact'", EditText.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_user_idcode, "field 'mEtId'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'mEtAddress'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtPhone'", EditText.class);
    target.mEtInvoice = Utils.findRequiredViewAsType(source, R.id.et_user_invoice, "field 'mEtInvoice'", EditText.class);
    target.mEtTaxpayerNo = Utils.findRequiredViewAsType(source, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'", EditText.class);
    target.mLLTexpayerNo = Utils.findRequiredViewAsType(source, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'", LinearLayout.class);
    target.mTv_uploadimage_cardpositive = Utils.findRequiredViewAsType(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'", TextView.class);
    target.mTv_uploadimage_cardnagetive = Utils.findRequiredViewAsType(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'", TextView.class);
    target.layout_user_contact = Utils.findRequiredViewAsType(source, R.id.layout_user_contact, "field 'layout_user_contact'", LinearLayout.class);
    // The four gray-line fields are taken with findRequiredView and a plain View cast, so their
    // view class in the layout is not checked.
    target.item_gray_line = ((View)Utils.findRequiredView(source, R.id.item_gray_line, "field 'item_gray_line'"));
    target.item_gray_line_1 = ((View)Utils.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'"));
    target.ll_user_invoice = Utils.findRequiredViewAsType(source, R.id.ll_user_invoice, "field 'll_user_invoice'", LinearLayout.class);
    target.item_gray_line_2 = ((View)Utils.findRequiredView(source, R.id.item_gray_line_2, "field 'item_gray_line_2'"));
    target.item_gray_line_3 = ((View)Utils.findRequiredView(source, R.id.item_gray_line_3, "field 'item_gray_line_3'"));
    target.userAddressLL = Utils.findRequiredViewAsType(source, R.id.ll_user_address, "field 'userAddressLL'", LinearLayout.class);
    target.userPhoneLL = Utils.findRequiredViewAsType(source, R.id.ll_user_phone, "field 'userPhoneLL'", LinearLayout.class);
    ((View)Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // The front and back card layouts get only click handlers and no field, so the activity
      // cannot reach them directly and unbind has nothing to null for them.
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    ((View)Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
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
  public void unbind() {
    // The local copy lets the field be nulled before the activity's views are cleared.
    ChinaMobileChangeCarMsgPersonalAccountActivity target = this.target;
    // A second unbind finds target already null and throws, so each binder unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound; the base class fields are left for
    // super.unbind.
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
        super.unbind();
    }
}
