/*
 * Wires the applicant account screen. It finds and type-checks every required view, stores each in
 * a field of the activity, and routes clicks from eight views to the activity's single onClick.
 * Those eight are next, the user type row, iv_accept, tv_look_group_accept, their union pay
 * counterparts and the two card upload areas. The base activity's views are bound first through
 * super. unbind undoes everything in reverse scope: activity fields, then click listeners, then
 * the base bindings, and it refuses to run twice.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyCardAccountActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyCardAccountActivity$$ViewBinder).
 */
public class ApplyCardAccountActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; the null check in unbind relies on it to reject a
   * second call.
   */
  private ApplyCardAccountActivity target;

  /**
   * Each of these view fields keeps a clicked view reachable for unbind after the matching
   * activity field is cleared. For the two upload areas, which have no activity field, it is the
   * only reference.
   */
  private View viewNext;

  private View viewLayoutUserType;

  private View viewIvAccept;

  private View viewTvLookGroupAccept;

  private View viewIvAcceptUnionPay;

  private View viewTvLookGroupAcceptUnionPay;

  private View viewRlayoutUploadimageCardpositive;

  private View viewRlayoutUploadimageCardreverse;

  /**
   * source must be the root that contains every id below. The first missing id or wrong type
   * throws IllegalStateException, leaving only the fields bound before it set.
   */
  @UiThread
  public ApplyCardAccountActivity_ViewBinding(final ApplyCardAccountActivity target, View source) {
    // The base activity's views are bound first, so a failure there stops before any field of this
    // class is touched.
    super(target, source);

    this.target = target;

    View view;
    // Held as a plain ViewGroup, so any container type in the layout satisfies the cast.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", android.view.ViewGroup.class);
    // mNext is stored as an untyped View with no castView, so only the presence of the id is
    // checked.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = view;
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found untyped and then cast separately because the same view is both a field and a click
    // source. The raw view keeps the listener for unbind, and the LinearLayout cast goes to
    // mLayoutType.
    view = Utils.findRequiredView(source, R.id.layout_user_type, "field 'mLayoutType' and method 'onClick'");
    target.mLayoutType = Utils.castView(view, R.id.layout_user_type, "field 'mLayoutType'", android.widget.LinearLayout.class);
    viewLayoutUserType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'mIvType'", android.widget.ImageView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user_user, "field 'mTvUser'", android.widget.TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvType'", android.widget.TextView.class);
    target.mLayoutHint = Utils.findRequiredViewAsType(source, R.id.layout_user_hint, "field 'mLayoutHint'", android.widget.RelativeLayout.class);
    target.mPhotoCardP = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_cardpositive, "field 'mPhotoCardP'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mPhotoCardR = Utils.findRequiredViewAsType(source, R.id.iv_uploadimage_cardreverse, "field 'mPhotoCardR'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_user_user, "field 'mEtUser'", android.widget.EditText.class);
    target.mEtType = Utils.findRequiredViewAsType(source, R.id.et_user_type, "field 'mEtType'", android.widget.EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_user_contact, "field 'mEtContact'", android.widget.EditText.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_user_idcode, "field 'mEtId'", android.widget.EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'mEtAddress'", android.widget.EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'mEtPhone'", android.widget.EditText.class);
    target.mEtInvoice = Utils.findRequiredViewAsType(source, R.id.et_user_invoice, "field 'mEtInvoice'", android.widget.EditText.class);
    target.mEtTaxpayerNo = Utils.findRequiredViewAsType(source, R.id.et_user_taxpayerNo, "field 'mEtTaxpayerNo'", android.widget.EditText.class);
    target.mLLTexpayerNo = Utils.findRequiredViewAsType(source, R.id.ll_taxpayer_no, "field 'mLLTexpayerNo'", android.widget.LinearLayout.class);
    target.mTv_uploadimage_cardpositive = Utils.findRequiredViewAsType(source, R.id.tv_uploadimage_cardpositive, "field 'mTv_uploadimage_cardpositive'", android.widget.TextView.class);
    target.mTv_uploadimage_cardnagetive = Utils.findRequiredViewAsType(source, R.id.tv_uploadimage_cardnagetive, "field 'mTv_uploadimage_cardnagetive'", android.widget.TextView.class);
    target.layout_user_contact = Utils.findRequiredViewAsType(source, R.id.layout_user_contact, "field 'layout_user_contact'", android.widget.LinearLayout.class);
    // The gray divider lines are bound as plain Views, so any widget type under these ids is
    // accepted.
    target.item_gray_line = Utils.findRequiredView(source, R.id.item_gray_line, "field 'item_gray_line'");
    target.item_gray_line_1 = Utils.findRequiredView(source, R.id.item_gray_line_1, "field 'item_gray_line_1'");
    target.ll_user_invoice = Utils.findRequiredViewAsType(source, R.id.ll_user_invoice, "field 'll_user_invoice'", android.widget.LinearLayout.class);
    target.item_gray_line_2 = Utils.findRequiredView(source, R.id.item_gray_line_2, "field 'item_gray_line_2'");
    target.item_gray_line_3 = Utils.findRequiredView(source, R.id.item_gray_line_3, "field 'item_gray_line_3'");
    target.group_accept_LinearLayout = Utils.findRequiredViewAsType(source, R.id.group_accept_LinearLayout, "field 'group_accept_LinearLayout'", android.widget.LinearLayout.class);
    // castView throws IllegalStateException, quoting this field description, if the view under
    // iv_accept is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_accept, "field 'iv_accept' and method 'onClick'");
    target.iv_accept = Utils.castView(view, R.id.iv_accept, "field 'iv_accept'", android.widget.ImageView.class);
    viewIvAccept = view;
    // The listener captures target, which is why unbind must detach it. Otherwise the view would
    // keep the activity reachable through it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_group_accept, "field 'tv_look_group_accept' and method 'onClick'");
    target.tv_look_group_accept = Utils.castView(view, R.id.tv_look_group_accept, "field 'tv_look_group_accept'", android.widget.TextView.class);
    viewTvLookGroupAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.group_accept_union_pay_LinearLayout = Utils.findRequiredViewAsType(source, R.id.group_accept_union_pay_LinearLayout, "field 'group_accept_union_pay_LinearLayout'", android.widget.LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_accept_union_pay, "field 'iv_accept_union_pay' and method 'onClick'");
    target.iv_accept_union_pay = Utils.castView(view, R.id.iv_accept_union_pay, "field 'iv_accept_union_pay'", android.widget.ImageView.class);
    viewIvAcceptUnionPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_group_accept_union_pay, "field 'tv_look_group_accept_union_pay' and method 'onClick'");
    target.tv_look_group_accept_union_pay = Utils.castView(view, R.id.tv_look_group_accept_union_pay, "field 'tv_look_group_accept_union_pay'", android.widget.TextView.class);
    viewTvLookGroupAcceptUnionPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only bindings follow for the two card upload areas. The activity gets no field for
    // these layouts, so the binding's own fields are the only handles unbind has.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardpositive, "method 'onClick'");
    viewRlayoutUploadimageCardpositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_cardreverse, "method 'onClick'");
    viewRlayoutUploadimageCardreverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if already unbound. Otherwise it drops every view reference the
   * activity got from the constructor, so the activity keeps none of these views afterwards.
   */
  @Override
  public void unbind() {
    ApplyCardAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.group_accept_LinearLayout = null;
    target.iv_accept = null;
    target.tv_look_group_accept = null;
    target.group_accept_union_pay_LinearLayout = null;
    target.iv_accept_union_pay = null;
    target.tv_look_group_accept_union_pay = null;

    // Listeners are detached through the binding's own references because the activity fields were
    // just nulled. Removing them also frees the views from the anonymous listeners that capture
    // the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;

    viewLayoutUserType.setOnClickListener(null);
    viewLayoutUserType = null;

    viewIvAccept.setOnClickListener(null);
    viewIvAccept = null;

    viewTvLookGroupAccept.setOnClickListener(null);
    viewTvLookGroupAccept = null;

    viewIvAcceptUnionPay.setOnClickListener(null);
    viewIvAcceptUnionPay = null;

    viewTvLookGroupAcceptUnionPay.setOnClickListener(null);
    viewTvLookGroupAcceptUnionPay = null;

    viewRlayoutUploadimageCardpositive.setOnClickListener(null);
    viewRlayoutUploadimageCardpositive = null;

    viewRlayoutUploadimageCardreverse.setOnClickListener(null);
    viewRlayoutUploadimageCardreverse = null;

    // The base bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
