/*
 * Connects `SubmitResultActivity`'s annotated fields to views in the layout when constructed, and
 * undoes that in `unbind`. Both buttons get debounced click listeners that forward to the
 * activity's single `onClick`, and the three display views are only looked up and cast. The two
 * private View fields keep the clickable views so their listeners can be detached later.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class SubmitResultActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
   private SubmitResultActivity target;

   /**
    * These are the only handles `unbind` has for the clickable views once the target's fields are
    * nulled.
    */
   private View btnToOrderView;
   private View btnBackHomeView;

   @UiThread
   public SubmitResultActivity_ViewBinding(SubmitResultActivity target, View source) {
      super(target, source);

      this.target = target;

      View view;
      // `findRequiredView` throws if the id is absent; the description string names both the field
      // and the method in that error.
      view = Utils.findRequiredView(source, R.id.btn_action1, "field 'mBtnToOrder' and method 'onClick'");
      target.mBtnToOrder = Utils.castView(view, R.id.btn_action1, "field 'mBtnToOrder'", Button.class);
      btnToOrderView = view;
      // ButterKnife's debouncing listener drops rapid repeated clicks before calling `doClick`.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'mBtnBackHome' and method 'onClick'");
      target.mBtnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'mBtnBackHome'", Button.class);
      btnBackHomeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
      target.mTvResult = Utils.findRequiredViewAsType(source, R.id.text_payment_result, "field 'mTvResult'", TextView.class);
      target.mTvResultTip = Utils.findRequiredViewAsType(source, R.id.text_result_tip, "field 'mTvResultTip'", TextView.class);
   }

   @Override
   public void unbind() {
      SubmitResultActivity target = this.target;
      // Clearing `target` first makes a second `unbind` call throw instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mBtnToOrder = null;
      target.mBtnBackHome = null;
      target.myActionBar = null;
      target.mTvResult = null;
      target.mTvResultTip = null;

      btnToOrderView.setOnClickListener(null);
      btnToOrderView = null;
      btnBackHomeView.setOnClickListener(null);
      btnBackHomeView = null;

      // Runs last, so the base class clears its own bindings after this class's.
      super.unbind();
   }
}
