/*
 * Binds the address-edit screen's region text, four inputs and action bar from the source view
 * into the activity's fields. Clicks on the region row are sent to the activity's onClick. unbind
 * clears those fields, detaches that listener and then runs the base unbind; it throws if called a
 * second time.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class PostAddressEditActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private PostAddressEditActivity target;

  /**
   * The region row has no field on the activity; this is the only reference kept, so that unbind
   * can remove its listener.
   */
  private View viewGroupAddress;

  @UiThread
  public PostAddressEditActivity_ViewBinding(final PostAddressEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
    target.mEditPostCode = Utils.findRequiredViewAsType(source, R.id.edit_post_code, "field 'mEditPostCode'", EditText.class);
    target.mEditLinkman = Utils.findRequiredViewAsType(source, R.id.edit_linkman, "field 'mEditLinkman'", EditText.class);
    target.mEditMoblieNo = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'mEditMoblieNo'", EditText.class);
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    // findRequiredView fails when the id is absent, and the description names the bound method for
    // that failure message.
    view = Utils.findRequiredView(source, R.id.group_address, "method 'onClick'");
    viewGroupAddress = view;
    // The debouncing listener ignores taps that come before the previous one is handled, so a
    // double tap does not request regions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostAddressEditActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAddress = null;
    target.mEditAddress = null;
    target.mEditPostCode = null;
    target.mEditLinkman = null;
    target.mEditMoblieNo = null;
    target.myActionBar = null;

    viewGroupAddress.setOnClickListener(null);
    viewGroupAddress = null;

    // Base cleanup runs last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
