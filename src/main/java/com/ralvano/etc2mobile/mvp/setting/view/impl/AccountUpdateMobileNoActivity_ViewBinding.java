/*
 * Connects AccountUpdateMobileNoActivity's mobile-number views to its fields and sends taps on the
 * delete icon and the next button to the activity's onClick. unbind undoes all of this. The
 * constructor runs the base binding first, then looks up each view in source. It keeps the two
 * clickable views so their listeners can be removed later, and unbind may run only once.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class AccountUpdateMobileNoActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private AccountUpdateMobileNoActivity target;

  /**
   * Kept so unbind can still reach the view after it has nulled the target's field, and clear the
   * listener set on it.
   */
  private View imageMobileNoDeleteView;

  private View btnNextView;

  @UiThread
  public AccountUpdateMobileNoActivity_ViewBinding(AccountUpdateMobileNoActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextMoblieNo = Utils.findRequiredViewAsType(source, R.id.text_mobile_no, "field 'mTextMoblieNo'", TextView.class);
    target.mEditMobileNo = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'mEditMobileNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_mobile_no_delete, "field 'mImageMobileNoDelete' and method 'onClick'");
    target.mImageMobileNoDelete = view;
    imageMobileNoDeleteView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first is handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = view;
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountUpdateMobileNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMoblieNo = null;
    target.mEditMobileNo = null;
    target.mImageMobileNoDelete = null;
    target.mBtnNext = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer hold on to the activity.
    imageMobileNoDeleteView.setOnClickListener(null);
    imageMobileNoDeleteView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
