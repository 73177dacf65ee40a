/*
 * Binds the card-list screen's list view and two buttons to the activity's fields and clears them
 * again. The constructor fails if any of the three ids is missing from the layout or has another
 * type. No click listeners are set here, since the activity installs its own. unbind nulls the
 * fields, throws if called a second time, then releases the base binding.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

public class CleanAccountGettedCardListActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private CleanAccountGettedCardListActivity target;

  @UiThread
  public CleanAccountGettedCardListActivity_ViewBinding(
      CleanAccountGettedCardListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvCardList = Utils.findRequiredViewAsType(source, R.id.lv_card_list, "field 'lvCardList'", MyListView.class);
    target.btnLostAll = Utils.findRequiredViewAsType(source, R.id.btn_lost_all, "field 'btnLostAll'", Button.class);
    target.btnChoiced = Utils.findRequiredViewAsType(source, R.id.btn_choiced, "field 'btnChoiced'", Button.class);
  }

  @Override
  public void unbind() {
    CleanAccountGettedCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCardList = null;
    target.btnLostAll = null;
    target.btnChoiced = null;

    super.unbind();
  }
}
