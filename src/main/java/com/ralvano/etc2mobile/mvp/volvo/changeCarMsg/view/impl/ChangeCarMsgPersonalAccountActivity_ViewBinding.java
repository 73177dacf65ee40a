/*
 * Binds the views of the holder screen of the vehicle-info change to its activity fields. The
 * constructor runs first: it looks up each required view by id, casts it to the field's type and
 * stores it. Next, the user-type row and the two card-upload areas also forward clicks to
 * target.onClick. unbind reverses this by nulling every field it set and then the base class's
 * fields. It may be called only once per binding.
 */
package com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.view.impl;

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

public class ChangeCarMsgPersonalAccountActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Kept only so unbind can clear the fields. Null marks this binding as already unbound.
     */
    private ChangeCarMsgPersonalAccountActivity target;

  @UiThread
  public ChangeCarMsgPersonalAccountActivity_ViewBinding(final ChangeCarMsgPersonalAccountActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the id is missing from the inflated
    // layout. A missing view fails at bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    // castView fails, naming the field, if the view under this id is not of the requested type. A
    // layout change must keep each id's widget type.
    target.mContentView = Utils.castView(view, R.id.content_view, "field 'mContentView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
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
    // All four click targets share target.onClick, which can tell them apart only by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.layout_user_type, "field 'mLayoutType' and method 'onClick'");
    target.mLayoutType = Utils.castView(view, R.id.layout_user_type, "field 'mLayoutType'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_type, "field 'mIvType'");
    target.mIvType = Utils.castView(view, R.id.iv_user_type, "field 'mIvType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_user, "field 'mTvUser'");
    target.mTvUser = Utils.castView(view, R.id.tv_user_user, "field 'mTvUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_type, "field 'mTvType'");
    target.mTvType = Utils.castView(view, R.id.tv_user_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_hint, "field 'mLayoutHint'");
    target.mLayoutHint = Utils.castView(view, R.id.layout_user_hint, "field 'mLayoutHint'", RelativeLayout.class);
    // Both card previews must be SimpleDraweeView in the layout, or castView fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'");
    target.mPhotoCardP = Utils.castView(view, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'");
    target.mPhotoCardR = Utils.castView(view, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.et_user_user, "field 'mEtUser'");
    target.mEtUser = Utils.castView(view, R.id.et_user_user, "field 'mEtUser'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_type, "field 'mEtType'");
    target.mEtType = Utils.castView(view, R.id.et_user_type, "field 'mEtType'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_contact, "field 'mEtContact'");
    target.mEtContact = Utils.castView(view, R.id.et_user_contact, "field 'mEtContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_idcode, "field 'mEtId'");
    target.mEtId = Utils.castView(view, R.id.et_user_idcode, "field 'mEtId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_address, "field 'mEtAddress'");
    target.mEtAddress = Utils.castView(view, R.id.et_user_address, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_phone, "field 'mEtPhone'");
    target.mEtPhone = Utils.castView(view, R.id.et_user_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_invoice, "field 'mEtInvoice'");
    target.mEtInvoice = Utils.castView(view, R.id.et_user_invoice, "field 'mEtInvoice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'");
    target.mEtTaxpayerNo = Utils.castView(view, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'", EditText.class);
    // The row that holds the taxpayer-number input is bound separately from the input itself.
    view = Utils.findRequiredView(source, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'");
    target.mLLTexpayerNo = Utils.castView(view, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'");
    target.mTv_uploadimage_cardpositive = Utils.castView(view, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'");
    target.mTv_uploadimage_cardnagetive = Utils.castView(view, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_contact, "field 'layout_user_contact'");
    target.layout_user_contact = Utils.castView(view, R.id.layout_user_contact, "field 'layout_user_contact'", LinearLayout.class);
    // The gray divider lines are kept as plain View, like mNext.
    view = Utils.findRequiredView(source, R.id.item_gray_line, "field 'item_gray_line'");
    target.item_gray_line = view;
    view = Utils.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'");
    target.item_gray_line_1 = view;
    view = Utils.findRequiredView(source, R.id.ll_user_invoice, "field 'll_user_invoice'");
    target.ll_user_invoice = Utils.castView(view, R.id.ll_user_invoice, "field 'll_user_invoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_gray_line_2, "field 'item_gray_line_2'");
    target.item_gray_line_2 = view;
    view = Utils.findRequiredView(source, R.id.item_gray_line_3, "field 'item_gray_line_3'");
    target.item_gray_line_3 = view;
    view = Utils.findRequiredView(source, R.id.ll_user_address, "field 'userAddressLL'");
    target.userAddressLL = Utils.castView(view, R.id.ll_user_address, "field 'userAddressLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_user_phone, "field 'userPhoneLL'");
    target.userPhoneLL = Utils.castView(view, R.id.ll_user_phone, "field 'userPhoneLL'", LinearLayout.class);
    // These two ids are click targets only, with no field.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'");
    // Tapping either upload area, front or back, reaches the same onClick as Next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Fields are nulled so the activity no longer holds the views after unbinding. Click listeners
    // stay attached to the views.
    ChangeCarMsgPersonalAccountActivity target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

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
    // The base class's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
