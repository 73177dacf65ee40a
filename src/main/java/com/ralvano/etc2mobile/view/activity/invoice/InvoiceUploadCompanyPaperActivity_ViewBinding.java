/*
 * Looks up the three views of InvoiceUploadCompanyPaperActivity by id and assigns them to its
 * fields. Clicks on the image and the next button are routed to target.onClick through debouncing
 * listeners. unbind reverses this once, clearing the fields and detaching the listeners.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

public class InvoiceUploadCompanyPaperActivity_ViewBinding implements Unbinder {
  private InvoiceUploadCompanyPaperActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View uploadImageView;

  private View nextButtonView;

  @UiThread
  public InvoiceUploadCompanyPaperActivity_ViewBinding(final InvoiceUploadCompanyPaperActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so a
    // renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_uploadimage, "field 'iv_uploadimage' and method 'onClick'");
    target.iv_uploadimage = Utils.castView(view, R.id.iv_uploadimage, "field 'iv_uploadimage'", SimpleDraweeView.class);
    uploadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_user_idcode = Utils.findRequiredViewAsType(source, R.id.et_user_idcode, "field 'et_user_idcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceUploadCompanyPaperActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_uploadimage = null;
    target.btn_next = null;
    target.et_user_idcode = null;

    uploadImageView.setOnClickListener(null);
    uploadImageView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
