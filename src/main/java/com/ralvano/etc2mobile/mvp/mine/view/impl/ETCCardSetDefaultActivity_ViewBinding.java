/*
 * Butter Knife binding for the default-card screen: it binds the single card ListView into the
 * activity, and unbind clears it again.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ETCCardSetDefaultActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private ETCCardSetDefaultActivity target;

  @UiThread
  public ETCCardSetDefaultActivity_ViewBinding(ETCCardSetDefaultActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the layout lacks the id or the view there is not a ListView.
    target.mListETCCard = Utils.findRequiredViewAsType(source, R.id.list_etc_card, "field 'mListETCCard'", ListView.class);
  }

  @Override
  public void unbind() {
    ETCCardSetDefaultActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListETCCard = null;

    super.unbind();
  }
}
