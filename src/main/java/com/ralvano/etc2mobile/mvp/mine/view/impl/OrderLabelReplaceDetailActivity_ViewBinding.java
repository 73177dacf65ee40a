/*
 * Connects an OrderLabelReplaceDetailActivity to the views of its layout. The constructor first
 * lets the base binding do its part, then looks up each required id under the source view, casts
 * it to the declared widget type and stores it in the matching activity field. It also routes the
 * submit, query-old and query buttons to the activity's single onClick. unbind undoes this once:
 * it nulls every field it set, detaches the three click listeners, then lets the base class clear
 * its own bindings, and a second call throws IllegalStateException.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class OrderLabelReplaceDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Activity being filled; it is non-null from the constructor until the first unbind, and that
   * null is what makes a repeated unbind throw.
   */
  private OrderLabelReplaceDetailActivity boundActivity;

  /**
   * Kept apart from mBtnSubmit because unbind nulls the activity field before it removes the
   * listener, so this reference is the only way left to reach the button.
   */
  private View btnSubmitView;

  /**
   * Same role as btnSubmitView, for the btn_query_old button.
   */
  private View btnQueryOldView;

  /**
   * Same role as btnSubmitView, for the btn_query button.
   */
  private View btnQueryView;

  /**
   * Touches views, so it must run on the main thread; every lookup is required, and a missing id
   * or wrong widget type fails with an exception that quotes the field description string.
   */
  @UiThread
  public OrderLabelReplaceDetailActivity_ViewBinding(final OrderLabelReplaceDetailActivity target,
      View source) {
    // Base bindings are set up first, so any view the base class manages is already in place
    // before these fields are assigned.
    super(target, source);

    boundActivity = target;

    // Reused for each of the three buttons: each is fetched untyped so the same View can be cast
    // into its field and also be given a listener and remembered for unbind.
    View view;
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.mTvLabelNo = Utils.findRequiredViewAsType(source, R.id.tv_label_no, "field 'mTvLabelNo'", TextView.class);
    target.mTvInstallOne = Utils.findRequiredViewAsType(source, R.id.tv_install_way_one, "field 'mTvInstallOne'", TextView.class);
    target.mTvInstallTwo = Utils.findRequiredViewAsType(source, R.id.tv_install_way_two, "field 'mTvInstallTwo'", TextView.class);
    target.mTvInstallThree = Utils.findRequiredViewAsType(source, R.id.tv_install_way_three, "field 'mTvInstallThree'", TextView.class);
    target.mTvContentOne = Utils.findRequiredViewAsType(source, R.id.tv_content_one, "field 'mTvContentOne'", TextView.class);
    target.mTvContentTwo = Utils.findRequiredViewAsType(source, R.id.tv_content_two, "field 'mTvContentTwo'", TextView.class);
    target.mTvContentThree = Utils.findRequiredViewAsType(source, R.id.tv_content_three, "field 'mTvContentThree'", TextView.class);
    target.mTrServiceCharge = Utils.findRequiredViewAsType(source, R.id.tr_service_charge, "field 'mTrServiceCharge'", TableRow.class);
    target.mTvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'mTvServiceCharge'", TextView.class);
    target.mTrInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.tr_invoice_header, "field 'mTrInvoiceHeader'", TableRow.class);
    target.mTvInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.tv_invoice_header, "field 'mTvInvoiceHeader'", TextView.class);
    target.mTrPostAddress = Utils.findRequiredViewAsType(source, R.id.tr_post_address, "field 'mTrPostAddress'", TableRow.class);
    target.mTvPostAddress = Utils.findRequiredViewAsType(source, R.id.tv_post_address, "field 'mTvPostAddress'", TextView.class);
    target.mTrLogisticsOld = Utils.findRequiredViewAsType(source, R.id.tr_logistics_old, "field 'mTrLogisticsOld'", TableRow.class);
    target.mTrOldCompany = Utils.findRequiredViewAsType(source, R.id.tr_old_company, "field 'mTrOldCompany'", TableRow.class);
    target.mTvOldCompany = Utils.findRequiredViewAsType(source, R.id.tv_old_company, "field 'mTvOldCompany'", TextView.class);
    target.mEtOldCompany = Utils.findRequiredViewAsType(source, R.id.et_old_company, "field 'mEtOldCompany'", EditText.class);
    target.mEtLogistics = Utils.findRequiredViewAsType(source, R.id.et_logistics, "field 'mEtLogistics'", EditText.class);
    target.mTvLogisticsOld = Utils.findRequiredViewAsType(source, R.id.tv_logistics_old, "field 'mTvLogisticsOld'", TextView.class);
    // The description names both the field and onClick because this one lookup serves both the
    // field assignment and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap reaches onClick once; all three buttons call the same
    // target.onClick with the clicked view p0, which lets it tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTrLogisticsNew = Utils.findRequiredViewAsType(source, R.id.tr_logistics_new, "field 'mTrLogisticsNew'", TableRow.class);
    target.mTvLogisticsNew = Utils.findRequiredViewAsType(source, R.id.tv_logistics_new, "field 'mTvLogisticsNew'", TextView.class);
    // Wired exactly like btn_submit, also to target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_query_old, "field 'mBtnQueryOld' and method 'onClick'");
    target.mBtnQueryOld = Utils.castView(view, R.id.btn_query_old, "field 'mBtnQueryOld'", Button.class);
    btnQueryOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Third button on the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'mBtnQuery' and method 'onClick'");
    target.mBtnQuery = Utils.castView(view, R.id.btn_query, "field 'mBtnQuery'", Button.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTrInstallOne = Utils.findRequiredViewAsType(source, R.id.tr_install_way_one, "field 'mTrInstallOne'", TableRow.class);
    target.mTrInstallTwo = Utils.findRequiredViewAsType(source, R.id.tr_install_way_two, "field 'mTrInstallTwo'", TableRow.class);
    target.mTrInstallThree = Utils.findRequiredViewAsType(source, R.id.tr_install_way_three, "field 'mTrInstallThree'", TableRow.class);
    // The CardView fields bind whole sections, so the activity can show or hide a group of rows at
    // once.
    target.installWayCv = Utils.findRequiredViewAsType(source, R.id.cv_install_way, "field 'installWayCv'", CardView.class);
    target.invoiceHeaderCv = Utils.findRequiredViewAsType(source, R.id.cv_invoice_header, "field 'invoiceHeaderCv'", CardView.class);
    target.postAddressCv = Utils.findRequiredViewAsType(source, R.id.cv_post_address, "field 'postAddressCv'", CardView.class);
    target.logisticsNewCv = Utils.findRequiredViewAsType(source, R.id.cv_logistics_new, "field 'logisticsNewCv'", CardView.class);
    target.service_charge_header = Utils.findRequiredViewAsType(source, R.id.cv_tr_service_charge_header, "field 'service_charge_header'", CardView.class);
  }

  @Override
  public void unbind() {
    OrderLabelReplaceDetailActivity target = boundActivity;
    // Guards against unbinding twice; clearing boundActivity next makes any later call fail here
    // before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    // Nulls every field the constructor set, so the activity no longer holds views after unbind.
    target.mTvOrderNo = null;
    target.mTvCreateTime = null;
    target.mTvCarNo = null;
    target.mTvLabelNo = null;
    target.mTvInstallOne = null;
    target.mTvInstallTwo = null;
    target.mTvInstallThree = null;
    target.mTvContentOne = null;
    target.mTvContentTwo = null;
    target.mTvContentThree = null;
    target.mTrServiceCharge = null;
    target.mTvServiceCharge = null;
    target.mTrInvoiceHeader = null;
    target.mTvInvoiceHeader = null;
    target.mTrPostAddress = null;
    target.mTvPostAddress = null;
    target.mTrLogisticsOld = null;
    target.mTrOldCompany = null;
    target.mTvOldCompany = null;
    target.mEtOldCompany = null;
    target.mEtLogistics = null;
    target.mTvLogisticsOld = null;
    target.mBtnSubmit = null;
    target.mTrLogisticsNew = null;
    target.mTvLogisticsNew = null;
    target.mBtnQueryOld = null;
    target.mBtnQuery = null;
    target.mTrInstallOne = null;
    target.mTrInstallTwo = null;
    target.mTrInstallThree = null;
    target.installWayCv = null;
    target.invoiceHeaderCv = null;
    target.postAddressCv = null;
    target.logisticsNewCv = null;
    target.service_charge_header = null;

    // Listeners are removed through the saved view references, since the matching activity fields
    // were nulled just above.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnQueryOldView.setOnClickListener(null);
    btnQueryOldView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;

    // Base bindings are cleared last, after this class has released everything it added.
    super.unbind();
  }
}
