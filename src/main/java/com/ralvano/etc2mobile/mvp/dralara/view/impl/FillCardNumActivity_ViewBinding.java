/*
 * Wires FillCardNumActivity's fields and click handler to the inflated layout. The constructor
 * looks up each required view by id, casts it to the field's type, and routes the abnormal view,
 * submit button, card-number group and agreement group to target.onClick through debouncing
 * listeners. unbind reverses every step and may run only once.
 */
package com.ralvano.etc2mobile.mvp.dralara.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.DivisionEditText;
import com.ixvedor.mobile.R;

public class FillCardNumActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FillCardNumActivity target;

  /**
   * The clicked views are kept so their listeners can be removed in unbind.
   */
  private View abnormalViewClick;

  private View submitClick;

  private View cardNoClick;

  private View acceptClick;

  @UiThread
  public FillCardNumActivity_ViewBinding(final FillCardNumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is absent from the layout, naming the field
    // and method in its message.
    view = Utils.findRequiredView(source, R.id.abnormal_view, "field 'mAbnormalView' and method 'onClick'");
    target.mAbnormalView = Utils.castView(view, R.id.abnormal_view, "field 'mAbnormalView'", AbnormalView.class);
    abnormalViewClick = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.input_card_no, "field 'mCardNum'", DivisionEditText.class);
    target.mEtcCardList = Utils.findRequiredViewAsType(source, R.id.list_etc_card, "field 'mEtcCardList'", ListView.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.btn_submit, "field 'mNext'", Button.class);
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAccept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'mAccept'", ImageView.class);
    // The two group views get only a listener; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.group_card_no, "method 'onClick'");
    cardNoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_accept, "method 'onClick'");
    acceptClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FillCardNumActivity target = this.target;
    // Fails fast on a second call instead of touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbnormalView = null;
    target.mCardNum = null;
    target.mEtcCardList = null;
    target.mHint = null;
    target.mNext = null;
    target.mAccept = null;

    // Listeners are detached so the views stop holding a reference to the activity.
    abnormalViewClick.setOnClickListener(null);
    abnormalViewClick = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
    cardNoClick.setOnClickListener(null);
    cardNoClick = null;
    acceptClick.setOnClickListener(null);
    acceptClick = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
