/*
 * Connects an OrderMessageDetailActivity to its layout views and nothing else: no click listeners
 * are attached. The constructor lets the base binding run first, then looks up each required id
 * under the source view, casts it to the declared type and writes it into the matching activity
 * field, covering licence, account, video, back, refund and non-refund sections plus the action
 * bar and scroll view. unbind must follow the constructor exactly once. It nulls every field it
 * set and then calls the base unbind, and a second call throws IllegalStateException before
 * touching any field.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

public class OrderMessageDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Activity being filled; non-null from construction until the first unbind, after which its null
   * value marks the bindings as cleared.
   */
  private OrderMessageDetailActivity boundActivity;

  /**
   * Must run on the main thread because it reads views; every lookup is required, so a missing id
   * or mismatched widget type stops binding with an exception that quotes the field description
   * string.
   */
  @UiThread
  public OrderMessageDetailActivity_ViewBinding(OrderMessageDetailActivity target, View source) {
    // Base bindings come first, so the base class's own views exist before these fields are
    // assigned.
    super(target, source);

    this.boundActivity = target;

    // Cast to the project's MyListView, so the layout must use that class or a subclass at
    // lv_car_info.
    target.lvCarInfo = Utils.findRequiredViewAsType(source, R.id.lv_car_info, "field 'lvCarInfo'", MyListView.class);
    target.mTvLicenseImageA = Utils.findRequiredViewAsType(source, R.id.tv_license_image_a, "field 'mTvLicenseImageA'", TextView.class);
    // textView8 and textView7 are bound by their raw layout ids, so renaming either id in the
    // layout breaks this lookup.
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.mTvLicenseImageB = Utils.findRequiredViewAsType(source, R.id.tv_license_image_b, "field 'mTvLicenseImageB'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.mTvLicenseNum = Utils.findRequiredViewAsType(source, R.id.tv_license_num, "field 'mTvLicenseNum'", TextView.class);
    target.mTvLicenseVin = Utils.findRequiredViewAsType(source, R.id.tv_license_vin, "field 'mTvLicenseVin'", TextView.class);
    target.mTvLicenseOwner = Utils.findRequiredViewAsType(source, R.id.tv_license_owner, "field 'mTvLicenseOwner'", TextView.class);
    target.mTvLicenseType = Utils.findRequiredViewAsType(source, R.id.tv_license_type, "field 'mTvLicenseType'", TextView.class);
    // Each TableRow or TableLayout here pairs with the TextView beside it, so the activity can
    // hide a whole row or table instead of only its text.
    target.mTrLicenseType = Utils.findRequiredViewAsType(source, R.id.tr_license_type, "field 'mTrLicenseType'", TableRow.class);
    target.mTvLicenseCount = Utils.findRequiredViewAsType(source, R.id.tv_license_count, "field 'mTvLicenseCount'", TextView.class);
    target.trLicenseCount = Utils.findRequiredViewAsType(source, R.id.tr_license_count, "field 'trLicenseCount'", TableRow.class);
    target.mTvAccountGroup = Utils.findRequiredViewAsType(source, R.id.tv_account_group, "field 'mTvAccountGroup'", TextView.class);
    target.mTrAccountGroup = Utils.findRequiredViewAsType(source, R.id.tr_account_group, "field 'mTrAccountGroup'", TableRow.class);
    target.mTvAccountIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_account_introduction, "field 'mTvAccountIntroduction'", TextView.class);
    target.mTrAccountIntroduction = Utils.findRequiredViewAsType(source, R.id.tr_account_introduction, "field 'mTrAccountIntroduction'", TableRow.class);
    target.mTvAccountCardA = Utils.findRequiredViewAsType(source, R.id.tv_account_card_a, "field 'mTvAccountCardA'", TextView.class);
    target.mTvAccountCardB = Utils.findRequiredViewAsType(source, R.id.tv_account_card_b, "field 'mTvAccountCardB'", TextView.class);
    target.mTlAccountImage = Utils.findRequiredViewAsType(source, R.id.tl_account_image, "field 'mTlAccountImage'", TableLayout.class);
    target.mTvAccountUser = Utils.findRequiredViewAsType(source, R.id.tv_account_user, "field 'mTvAccountUser'", TextView.class);
    target.mTvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'mTvAccountType'", TextView.class);
    target.mTvAccountContact = Utils.findRequiredViewAsType(source, R.id.tv_account_contact, "field 'mTvAccountContact'", TextView.class);
    target.mTvAccountCode = Utils.findRequiredViewAsType(source, R.id.tv_account_code, "field 'mTvAccountCode'", TextView.class);
    target.mTvAccountAddress = Utils.findRequiredViewAsType(source, R.id.tv_account_address, "field 'mTvAccountAddress'", TextView.class);
    target.mTvAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_account_phone, "field 'mTvAccountPhone'", TextView.class);
    target.mTvAccountInvoice = Utils.findRequiredViewAsType(source, R.id.tv_account_invoice, "field 'mTvAccountInvoice'", TextView.class);
    target.mTvAccountTaxpayerNo = Utils.findRequiredViewAsType(source, R.id.tv_account_taxpayer_no, "field 'mTvAccountTaxpayerNo'", TextView.class);
    target.mTlAccountInfo = Utils.findRequiredViewAsType(source, R.id.tl_account_info, "field 'mTlAccountInfo'", TableLayout.class);
    target.mTvAccountVideo = Utils.findRequiredViewAsType(source, R.id.tv_account_video, "field 'mTvAccountVideo'", TextView.class);
    // The field name mTlAccountVidep is used as it stands and binds the tl_account_video table;
    // changing it means changing the activity field too.
    target.mTlAccountVidep = Utils.findRequiredViewAsType(source, R.id.tl_account_video, "field 'mTlAccountVidep'", TableLayout.class);
    target.mTvBackReason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'mTvBackReason'", TextView.class);
    // tl_back_reason is cast to LinearLayout, which also accepts a TableLayout since that class
    // extends LinearLayout.
    target.mTlBackReason = Utils.findRequiredViewAsType(source, R.id.tl_back_reason, "field 'mTlBackReason'", LinearLayout.class);
    target.mTvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'mTvRefundReason'", TextView.class);
    target.mTlRefundReason = Utils.findRequiredViewAsType(source, R.id.tl_refund_reason, "field 'mTlRefundReason'", TableLayout.class);
    target.mTvUnRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_un_refund_reason, "field 'mTvUnRefundReason'", TextView.class);
    target.mTlUnRefundReason = Utils.findRequiredViewAsType(source, R.id.tl_un_refund_reason, "field 'mTlUnRefundReason'", TableLayout.class);
    target.tr_taxpayer_no = Utils.findRequiredViewAsType(source, R.id.tr_taxpayer_no, "field 'tr_taxpayer_no'", TableRow.class);
    // The action bar is the project's MyActionBar, bound from the shared action_bar id.
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    // Each CardView binds a whole section, so a section can be shown or hidden in one call.
    target.unRefundReasonCv = Utils.findRequiredViewAsType(source, R.id.cv_un_refund_reason, "field 'unRefundReasonCv'", CardView.class);
    target.refundReasonCv = Utils.findRequiredViewAsType(source, R.id.cv_refund_reason, "field 'refundReasonCv'", CardView.class);
    target.backReasonCv = Utils.findRequiredViewAsType(source, R.id.cv_back_reason, "field 'backReasonCv'", CardView.class);
    target.cv_account_info = Utils.findRequiredViewAsType(source, R.id.cv_account_info, "field 'cv_account_info'", CardView.class);
    target.cvOrderMsg = Utils.findRequiredViewAsType(source, R.id.cv_order_msg, "field 'cvOrderMsg'", CardView.class);
    target.tvLicenseNumTop = Utils.findRequiredViewAsType(source, R.id.tv_license_num_top, "field 'tvLicenseNumTop'", TextView.class);
    // The id tv_orderNo keeps its mixed case; the lookup depends on that exact spelling.
    target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderno'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.trAccountInvoice = Utils.findRequiredViewAsType(source, R.id.tr_account_invoice, "field 'trAccountInvoice'", TableRow.class);
    // Holds the scroll container of the whole detail page, so the activity can reach scrolling
    // behaviour through sl_detail.
    target.sl_detail = Utils.findRequiredViewAsType(source, R.id.sl_detail, "field 'sl_detail'", ScrollView.class);
  }

  @Override
  public void unbind() {
    OrderMessageDetailActivity target = this.boundActivity;
    // Guards against a second unbind; boundActivity is cleared before any field, so a repeat call
    // fails here without touching views.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.boundActivity = null;
      // Releases every view reference the constructor stored, so the activity holds no views after
      // unbind.
      target.lvCarInfo = null;
      target.mTvLicenseImageA = null;
      target.textView8 = null;
      target.mTvLicenseImageB = null;
      target.textView7 = null;
      target.mTvLicenseNum = null;
      target.mTvLicenseVin = null;
      target.mTvLicenseOwner = null;
      target.mTvLicenseType = null;
      target.mTrLicenseType = null;
      target.mTvLicenseCount = null;
      target.trLicenseCount = null;
      target.mTvAccountGroup = null;
      target.mTrAccountGroup = null;
      target.mTvAccountIntroduction = null;
      target.mTrAccountIntroduction = null;
      target.mTvAccountCardA = null;
      target.mTvAccountCardB = null;
      target.mTlAccountImage = null;
      target.mTvAccountUser = null;
      target.mTvAccountType = null;
      target.mTvAccountContact = null;
      target.mTvAccountCode = null;
      target.mTvAccountAddress = null;
      target.mTvAccountPhone = null;
      target.mTvAccountInvoice = null;
      target.mTvAccountTaxpayerNo = null;
      target.mTlAccountInfo = null;
      target.mTvAccountVideo = null;
      target.mTlAccountVidep = null;
      target.mTvBackReason = null;
      target.mTlBackReason = null;
      target.mTvRefundReason = null;
      target.mTlRefundReason = null;
      target.mTvUnRefundReason = null;
      target.mTlUnRefundReason = null;
      target.tr_taxpayer_no = null;
      target.myActionBar = null;
      target.unRefundReasonCv = null;
      target.refundReasonCv = null;
      target.backReasonCv = null;
      target.cv_account_info = null;
      target.cvOrderMsg = null;
      target.tvLicenseNumTop = null;
      target.tvOrderno = null;
      target.tvCreateTime = null;
      target.trAccountInvoice = null;
      target.sl_detail = null;
      // Base bindings are cleared last, after this class has released all of its own fields.
      super.unbind();
    }
  }
}
