/*
 * Connects CleanAccountCardListActivity's annotated fields to views in the given source by id and
 * routes next-step clicks to target.onClick. Each lookup fails with a message naming the field
 * when the view is missing or has the wrong type. unbind reverses this by clearing every field and
 * the click listener, and a second call throws.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvedor.mobile.R;

public class CleanAccountCardListActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  private CleanAccountCardListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View nextStepView;

  @UiThread
  public CleanAccountCardListActivity_ViewBinding(CleanAccountCardListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.lvCardList = Utils.findRequiredViewAsType(source, R.id.lv_card_list, "field 'lvCardList'", MyListView.class);
    target.cbNotice = Utils.findRequiredViewAsType(source, R.id.cb_notice, "field 'cbNotice'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    nextStepView = view;
    // Debouncing drops rapid repeated clicks, so a double tap starts the SMS step only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.ptrContent = Utils.findRequiredViewAsType(source, R.id.ptr_card_list, "field 'ptrContent'", PullToRefreshScrollView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.abnormalView = Utils.findRequiredViewAsType(source, R.id.abnormal_view, "field 'abnormalView'", AbnormalView.class);
  }

  @Override
  public void unbind() {
    CleanAccountCardListActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lvCardList = null;
    target.cbNotice = null;
    target.btnNextStep = null;
    target.tvNotice = null;
    target.ptrContent = null;
    target.llNotice = null;
    target.abnormalView = null;

    // Removing the listener releases the activity reference held by the anonymous listener.
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}
