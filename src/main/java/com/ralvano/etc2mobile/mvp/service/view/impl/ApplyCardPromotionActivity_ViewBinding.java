/*
 * Binds the promotion list activity's single ListView by id when the screen is set up. unbind
 * nulls it and throws if called a second time.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ApplyCardPromotionActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ApplyCardPromotionActivity target;

  @UiThread
  public ApplyCardPromotionActivity_ViewBinding(ApplyCardPromotionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target reference is cleared before the field, so a repeat call fails fast.
    ApplyCardPromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
