/*
 * Binds the upload screen's layout to CleanAccountUploadInfoActivity: six views go into its
 * fields, and three clickable views (Next and the two upload sections) are wired to its onClick.
 * unbind undoes all of this. The Next button is both a field and a click target, while the two
 * section layouts only get listeners, so their views are kept here. The target field marks whether
 * the binding is still live.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

public class CleanAccountUploadInfoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private CleanAccountUploadInfoActivity target;

  private View nextView;

  private View uploadInvoiceView;

  private View uploadCardView;

  /**
   * Every id found here must exist in source with the stated type, or the lookup throws and names
   * the field from the description string.
   */
  @UiThread
  public CleanAccountUploadInfoActivity_ViewBinding(final CleanAccountUploadInfoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mViewGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    nextView = view;
    // The debouncing listener drops a second tap that comes right after the first, so a quick
    // double tap on Next reaches saveAndSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlInvoiceContent = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rlInvoiceContent'", RelativeLayout.class);
    target.rlCardContent = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCardContent'", RelativeLayout.class);
    target.sdvInvoice = Utils.findRequiredViewAsType(source, R.id.sdv_uploadimage_invoice, "field 'sdvInvoice'", SimpleDraweeView.class);
    target.sdvCard = Utils.findRequiredViewAsType(source, R.id.sdv_uploadimage_card, "field 'sdvCard'", SimpleDraweeView.class);
    // The two section layouts have no fields in the activity. Only their listeners exist, and they
    // are held through uploadInvoiceView and uploadCardView.
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_invoice, "method 'onClick'");
    uploadInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_uploadimage_card, "method 'onClick'");
    uploadCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws, because the first call nulls target before clearing anything else.
    CleanAccountUploadInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroup = null;
    target.mNext = null;
    target.rlInvoiceContent = null;
    target.rlCardContent = null;
    target.sdvInvoice = null;
    target.sdvCard = null;

    // Listeners are removed before the base unbind runs, in the reverse of the constructor's
    // order.
    nextView.setOnClickListener(null);
    nextView = null;
    uploadInvoiceView.setOnClickListener(null);
    uploadInvoiceView = null;
    uploadCardView.setOnClickListener(null);
    uploadCardView = null;

    super.unbind();
  }
}
