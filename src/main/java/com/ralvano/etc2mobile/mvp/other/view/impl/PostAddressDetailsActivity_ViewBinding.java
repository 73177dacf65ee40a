/*
 * Binds the address-details screen's four text views, its set-default row and its action bar from
 * the source view into the activity's fields. Clicks on the set-default and delete rows are routed
 * to the activity's onClick. unbind clears those fields, removes both click listeners and then
 * runs the base unbind, and it may be called only once.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class PostAddressDetailsActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private PostAddressDetailsActivity target;

  /**
   * Same view object as target.mGroupDefault; kept here so unbind can detach its listener after
   * that field has been nulled.
   */
  private View viewGroupDefault;

  private View viewGroupDelete;

  @UiThread
  public PostAddressDetailsActivity_ViewBinding(final PostAddressDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mTextPostCode = Utils.findRequiredViewAsType(source, R.id.text_post_code, "field 'mTextPostCode'", TextView.class);
    target.mTextLinkman = Utils.findRequiredViewAsType(source, R.id.text_linkman, "field 'mTextLinkman'", TextView.class);
    target.mTextMoblieNo = Utils.findRequiredViewAsType(source, R.id.text_moblie_no, "field 'mTextMoblieNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_default, "field 'mGroupDefault' and method 'onClick'");
    target.mGroupDefault = view;
    viewGroupDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    // The delete row has no field on the activity; it is looked up only to attach the click
    // listener, and viewGroupDelete is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.group_delete, "method 'onClick'");
    viewGroupDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostAddressDetailsActivity target = this.target;
    // Throws on a second call, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextAddress = null;
    target.mTextPostCode = null;
    target.mTextLinkman = null;
    target.mTextMoblieNo = null;
    target.mGroupDefault = null;
    target.myActionBar = null;

    viewGroupDefault.setOnClickListener(null);
    viewGroupDefault = null;
    viewGroupDelete.setOnClickListener(null);
    viewGroupDelete = null;

    // Base cleanup runs after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
