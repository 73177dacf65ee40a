/*
 * Connects the order-detail screen's views to the fields of CleanAccountOrderDetailActivity and
 * sends its three buttons to the activity's one onClick method. unbind undoes all of this. The
 * constructor lets the base binding run first. It then finds every view in source by resource id,
 * casts it, and keeps each clickable view in a private field so unbind can later remove its
 * listener. The target field is the shared state: the constructor sets it, unbind clears it first,
 * and a null value marks the binding as already released.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

public class CleanAccountOrderDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Held only until unbind. A null value is how unbind detects a second call.
   */
  private CleanAccountOrderDetailActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. This one is found by
   * the id bt_find_old.
   */
  private View btnFindOldView;

  private View btnSubmitView;

  private View btnChangePostView;

  /**
   * Must run on the UI thread. Each findRequired call throws if its id is missing from source or
   * the view has a different type, and the error names the field from the description string. The
   * layout must therefore contain every id listed here.
   */
  @UiThread
  public CleanAccountOrderDetailActivity_ViewBinding(final CleanAccountOrderDetailActivity target,
      View source) {
    // The base binding attaches the views that BaseMvpActivity declares before this subclass adds
    // its own.
    super(target, source);

    this.target = target;

    // Reused for the three clickable views. Each one is stored in its own field before the
    // variable is overwritten.
    View view;
    target.tvOrdreNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrdreNo'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.lvCardList = Utils.findRequiredViewAsType(source, R.id.lv_card_list, "field 'lvCardList'", MyListView.class);
    target.llPhotoContent = Utils.findRequiredViewAsType(source, R.id.ll_photo_content, "field 'llPhotoContent'", LinearLayout.class);
    target.tvInvoicePhono = Utils.findRequiredViewAsType(source, R.id.tv_invoice_photo, "field 'tvInvoicePhono'", TextView.class);
    target.tvCardPhono = Utils.findRequiredViewAsType(source, R.id.tv_card_photo, "field 'tvCardPhono'", TextView.class);
    target.tvGettedCardCount = Utils.findRequiredViewAsType(source, R.id.tv_getted_card_count, "field 'tvGettedCardCount'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.trCardPhoto = Utils.findRequiredViewAsType(source, R.id.tr_card_photo, "field 'trCardPhoto'", TableRow.class);
    target.trInvoicePhoto = Utils.findRequiredViewAsType(source, R.id.tr_invoice_photo, "field 'trInvoicePhoto'", TableRow.class);
    target.trBankName = Utils.findRequiredViewAsType(source, R.id.tr_bank_name, "field 'trBankName'", TableRow.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.trBankPeople = Utils.findRequiredViewAsType(source, R.id.tr_bank_people, "field 'trBankPeople'", TableRow.class);
    target.tvBankPeople = Utils.findRequiredViewAsType(source, R.id.tv_bank_people, "field 'tvBankPeople'", TextView.class);
    target.trBankNumber = Utils.findRequiredViewAsType(source, R.id.tr_bank_number, "field 'trBankNumber'", TableRow.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.trLesutongAccount = Utils.findRequiredViewAsType(source, R.id.tr_lesutong_account, "field 'trLesutongAccount'", TableRow.class);
    target.tvLesutongAccount = Utils.findRequiredViewAsType(source, R.id.tv_lesutong_account, "field 'tvLesutongAccount'", TextView.class);
    target.trLesutongNubmer = Utils.findRequiredViewAsType(source, R.id.tr_lesutong_number, "field 'trLesutongNubmer'", TableRow.class);
    target.tvLesutongNubmer = Utils.findRequiredViewAsType(source, R.id.tv_lesutong_number, "field 'tvLesutongNubmer'", TextView.class);
    target.llCardMoney = Utils.findRequiredViewAsType(source, R.id.ll_card_money, "field 'llCardMoney'", LinearLayout.class);
    target.tvCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_card_money, "field 'tvCardMoney'", TextView.class);
    // viewPost is kept as a plain View, so there is no cast and any view type with the id ll_post
    // is accepted.
    target.viewPost = Utils.findRequiredView(source, R.id.ll_post, "field 'viewPost'");
    target.tv_old_card_and_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_old_card_and_invoice_title, "field 'tv_old_card_and_invoice_title'", TextView.class);
    target.etPostInfo = Utils.findRequiredViewAsType(source, R.id.clean_account_post_in, "field 'etPostInfo'", EditText.class);
    target.rlChangePostContent = Utils.findRequiredViewAsType(source, R.id.rl_change_post, "field 'rlChangePostContent'", RelativeLayout.class);
    // Found first as a plain View so the same object can be cast into the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_change_post, "field 'btnChangePost' and method 'onClick'");
    target.btnChangePost = Utils.castView(view, R.id.btn_change_post, "field 'btnChangePost'", Button.class);
    btnChangePostView = view;
    // DebouncingOnClickListener drops a click that comes right after an earlier one and passes the
    // rest to onClick. The activity tells the buttons apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_find_old, "field 'btnFindPostInfo' and method 'onClick'");
    target.btnFindPostInfo = Utils.castView(view, R.id.bt_find_old, "field 'btnFindPostInfo'", Button.class);
    btnFindOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPostInfo = Utils.findRequiredViewAsType(source, R.id.tv_post_info, "field 'tvPostInfo'", TextView.class);
    target.rlAddPostContent = Utils.findRequiredViewAsType(source, R.id.rl_add_post, "field 'rlAddPostContent'", RelativeLayout.class);
    target.rlAddPostCompanyContent = Utils.findRequiredViewAsType(source, R.id.rl_add_post_company, "field 'rlAddPostCompanyContent'", RelativeLayout.class);
    target.tvPostCompany = Utils.findRequiredViewAsType(source, R.id.tv_post_company, "field 'tvPostCompany'", TextView.class);
    target.etPostCompany = Utils.findRequiredViewAsType(source, R.id.et_post_company, "field 'etPostCompany'", EditText.class);
    target.abnormalView = Utils.findRequiredViewAsType(source, R.id.abnormal_view, "field 'abnormalView'", AbnormalView.class);
    // The submit button has no field in the activity, only the click route, so this binding holds
    // it only in btnSubmitView.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be nulled first, so a repeated call fails at the check
    // instead of clearing the fields twice.
    CleanAccountOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor filled is set back to null, so the activity keeps no view
    // reference after unbind.
    target.tvOrdreNo = null;
    target.tvCreateDate = null;
    target.lvCardList = null;
    target.llPhotoContent = null;
    target.tvInvoicePhono = null;
    target.tvCardPhono = null;
    target.tvGettedCardCount = null;
    target.tvRefundType = null;
    target.trCardPhoto = null;
    target.trInvoicePhoto = null;
    target.trBankName = null;
    target.tvBankName = null;
    target.trBankPeople = null;
    target.tvBankPeople = null;
    target.trBankNumber = null;
    target.tvBankNumber = null;
    target.trLesutongAccount = null;
    target.tvLesutongAccount = null;
    target.trLesutongNubmer = null;
    target.tvLesutongNubmer = null;
    target.llCardMoney = null;
    target.tvCardMoney = null;
    target.viewPost = null;
    target.tv_old_card_and_invoice_title = null;
    target.etPostInfo = null;
    target.rlChangePostContent = null;
    target.btnChangePost = null;
    target.btnFindPostInfo = null;
    target.tvPostInfo = null;
    target.rlAddPostContent = null;
    target.rlAddPostCompanyContent = null;
    target.tvPostCompany = null;
    target.etPostCompany = null;
    target.abnormalView = null;

    // Removing the listeners stops the views from referencing the anonymous listeners, which
    // capture target.
    btnChangePostView.setOnClickListener(null);
    btnChangePostView = null;
    btnFindOldView.setOnClickListener(null);
    btnFindOldView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // Base fields are released last, in the reverse of the constructor's order.
    super.unbind();
  }
}
