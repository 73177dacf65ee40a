/*
 * Binds the protocol activity's subject and content text views by id when the screen is set up.
 * unbind clears them after rejecting a second call.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyCardProtocolActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardProtocolActivity target;

  @UiThread
  public ApplyCardProtocolActivity_ViewBinding(ApplyCardProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the layout lacks the id or the view is not a TextView, and the message
    // names the field.
    target.mProtocolSubject = Utils.findRequiredViewAsType(source, R.id.protocol_subject, "field 'mProtocolSubject'", TextView.class);
    target.mProtocolContent = Utils.findRequiredViewAsType(source, R.id.procotol_content, "field 'mProtocolContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyCardProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProtocolSubject = null;
    target.mProtocolContent = null;

    super.unbind();
  }
}
