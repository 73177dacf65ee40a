/*
 * Connects the views of ApplyCardInstallWayTJActivity's install-way layout to that activity's
 * fields when constructed, and reverses it in `unbind`. The groups for install way, address,
 * coupon and promotion, and the next button, get debounced click listeners that all forward to the
 * target's single `onClick(View)`, so the activity must tell them apart by view id. The
 * channel-code list instead forwards item clicks to `onItemClick`. The remaining views are only
 * looked up and cast. The six private View fields keep the views carrying listeners so `unbind`
 * can detach them after the target's fields have been nulled.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class ApplyCardInstallWayTJActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
   /**
    * Non-null from construction until `unbind`; `unbind` treats null as "already cleared".
    */
   private ApplyCardInstallWayTJActivity target;

   /**
    * One field per view that gets a listener; for `group_promotion` this is the only reference
    * held, since the target has no field for it.
    */
   private View groupInstallWayView;
   private View groupAddressView;
   private View btnNextView;
   private View groupCouponView;
   private View listChannelCodeAssociateView;
   private View groupPromotionView;

   @UiThread
   public ApplyCardInstallWayTJActivity_ViewBinding(ApplyCardInstallWayTJActivity target, View source) {
      super(target, source);

      this.target = target;

      View view;
      // `findRequiredViewAsType` looks the view up and casts it; a missing id or a wrong widget
      // type throws, with the description string naming the field.
      target.mTextPlateNumber = Utils.findRequiredViewAsType(source, R.id.text_plate_number, "field 'mTextPlateNumber'", TextView.class);
      view = Utils.findRequiredView(source, R.id.group_install_way, "field 'mGroupInstallWay' and method 'onClick'");
      // Assigned without a cast, so whatever view type the layout uses under this id is accepted.
      target.mGroupInstallWay = view;
      groupInstallWayView = view;
      // Every click listener here forwards to the same `target.onClick`, and the anonymous class
      // keeps a reference to `target` until the listener is removed.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mTextInstallWayTitle = Utils.findRequiredViewAsType(source, R.id.text_install_way_title, "field 'mTextInstallWayTitle'", TextView.class);
      target.mTextInstallWayInfo = Utils.findRequiredViewAsType(source, R.id.text_install_way_info, "field 'mTextInstallWayInfo'", TextView.class);
      view = Utils.findRequiredView(source, R.id.group_address, "field 'mGroupAddress' and method 'onClick'");
      target.mGroupAddress = view;
      groupAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mTextAddressTitle = Utils.findRequiredViewAsType(source, R.id.text_address_title, "field 'mTextAddressTitle'", TextView.class);
      target.mTextAddressInfo = Utils.findRequiredViewAsType(source, R.id.text_address_info, "field 'mTextAddressInfo'", TextView.class);
      target.mTextPromotionTitle = Utils.findRequiredViewAsType(source, R.id.text_promotion_title, "field 'mTextPromotionTitle'", TextView.class);
      target.mTextPromotionInfo = Utils.findRequiredViewAsType(source, R.id.text_promotion_info, "field 'mTextPromotionInfo'", TextView.class);
      target.mGroupPrice = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'mGroupPrice'", LinearLayout.class);
      target.mTextTotalPrice = Utils.findRequiredViewAsType(source, R.id.text_total_price, "field 'mTextTotalPrice'", TextView.class);
      target.mTextPromotionPrice = Utils.findRequiredViewAsType(source, R.id.text_promotion_price, "field 'mTextPromotionPrice'", TextView.class);
      target.mTextPostPriceDesc = Utils.findRequiredViewAsType(source, R.id.text_post_price_desc, "field 'mTextPostPriceDesc'", TextView.class);
      // `btn_next` is cast to `Button` because that is the field's type; a different widget under
      // this id throws here rather than later.
      view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
      target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
      btnNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      // Looked up as a plain View with no cast and no listener.
      target.mGroupPost = Utils.findRequiredView(source, R.id.group_obtain_by_post, "field 'mGroupPost'");
      target.mTvCue = Utils.findRequiredViewAsType(source, R.id.tv_cue, "field 'mTvCue'", TextView.class);
      target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
      // The coupon group joins the same shared `onClick` dispatch as the other clickable groups.
      view = Utils.findRequiredView(source, R.id.group_coupon, "field 'group_coupon' and method 'onClick'");
      target.group_coupon = view;
      groupCouponView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.group_recommend_code = Utils.findRequiredView(source, R.id.group_recommend_code, "field 'group_recommend_code'");
      target.et_tuijian = Utils.findRequiredViewAsType(source, R.id.et_tuijian, "field 'et_tuijian'", EditText.class);
      target.ll_coupon_money = Utils.findRequiredViewAsType(source, R.id.ll_coupon_money, "field 'll_coupon_money'", LinearLayout.class);
      target.tv_use_coupon_count = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon_count, "field 'tv_use_coupon_count'", TextView.class);
      target.text_coupon_money = Utils.findRequiredViewAsType(source, R.id.text_coupon_money, "field 'text_coupon_money'", TextView.class);
      target.iv = Utils.findRequiredViewAsType(source, R.id.ivinni, "field 'iv'", ImageView.class);
      target.tv = Utils.findRequiredViewAsType(source, R.id.tv_gon, "field 'tv'", TextView.class);
      target.ll_channel_code = Utils.findRequiredViewAsType(source, R.id.ll_channel_code, "field 'll_channel_code'", LinearLayout.class);
      target.et_channel_code = Utils.findRequiredViewAsType(source, R.id.et_channel_code, "field 'et_channel_code'", EditText.class);
      // This view must be an AdapterView, since it gets an item-click listener instead of a click
      // listener; `castView` also requires a `ListView` for the field.
      view = Utils.findRequiredView(source, R.id.list_channel_code_associate, "field 'list_channel_code_associate' and method 'onItemClick'");
      target.list_channel_code_associate = Utils.castView(view, R.id.list_channel_code_associate, "field 'list_channel_code_associate'", ListView.class);
      listChannelCodeAssociateView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Passes parent, row view, position and id through unchanged.
            target.onItemClick(parent, v, position, id);
         }
      });
      target.ll_details = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'll_details'", LinearLayout.class);
      target.tv_obu_fee = Utils.findRequiredViewAsType(source, R.id.tv_obu_fee, "field 'tv_obu_fee'", TextView.class);
      target.tv_rechage_money = Utils.findRequiredViewAsType(source, R.id.tv_rechage_money, "field 'tv_rechage_money'", TextView.class);
      target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
      target.tv_reson = Utils.findRequiredViewAsType(source, R.id.tv_reson, "field 'tv_reson'", TextView.class);
      target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
      target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
      target.ll_active = Utils.findRequiredViewAsType(source, R.id.ll_active, "field 'll_active'", LinearLayout.class);
      target.ll_rechange = Utils.findRequiredViewAsType(source, R.id.ll_rechange, "field 'll_rechange'", LinearLayout.class);
      target.ll_obu = Utils.findRequiredViewAsType(source, R.id.ll_obu, "field 'll_obu'", LinearLayout.class);
      // Bound for its click method only: nothing on the target is assigned, so the field below is
      // needed for `unbind`.
      view = Utils.findRequiredView(source, R.id.group_promotion, "method 'onClick'");
      groupPromotionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   @Override
   public void unbind() {
      ApplyCardInstallWayTJActivity target = this.target;
      // Clearing `target` before the field writes makes a repeated `unbind` throw instead of
      // acting on a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulls each bound field on the target so the activity stops holding its views.
      target.mTextPlateNumber = null;
      target.mGroupInstallWay = null;
      target.mTextInstallWayTitle = null;
      target.mTextInstallWayInfo = null;
      target.mGroupAddress = null;
      target.mTextAddressTitle = null;
      target.mTextAddressInfo = null;
      target.mTextPromotionTitle = null;
      target.mTextPromotionInfo = null;
      target.mGroupPrice = null;
      target.mTextTotalPrice = null;
      target.mTextPromotionPrice = null;
      target.mTextPostPriceDesc = null;
      target.mBtnNext = null;
      target.mGroupPost = null;
      target.mTvCue = null;
      target.actionBar = null;
      target.group_coupon = null;
      target.group_recommend_code = null;
      target.et_tuijian = null;
      target.ll_coupon_money = null;
      target.tv_use_coupon_count = null;
      target.text_coupon_money = null;
      target.iv = null;
      target.tv = null;
      target.ll_channel_code = null;
      target.et_channel_code = null;
      target.list_channel_code_associate = null;
      target.ll_details = null;
      target.tv_obu_fee = null;
      target.tv_rechage_money = null;
      target.tv_coupon = null;
      target.tv_reson = null;
      target.tv_active = null;
      target.ll_coupon = null;
      target.ll_active = null;
      target.ll_rechange = null;
      target.ll_obu = null;

      // Removing each listener, including the list's item listener, drops the anonymous classes'
      // captured reference to the activity; only then are the view handles cleared.
      groupInstallWayView.setOnClickListener(null);
      groupInstallWayView = null;
      groupAddressView.setOnClickListener(null);
      groupAddressView = null;
      btnNextView.setOnClickListener(null);
      btnNextView = null;
      groupCouponView.setOnClickListener(null);
      groupCouponView = null;
      ((AdapterView<?>) listChannelCodeAssociateView).setOnItemClickListener(null);
      listChannelCodeAssociateView = null;
      groupPromotionView.setOnClickListener(null);
      groupPromotionView = null;

      // Runs last, after every listener and field owned by this class has been released.
      super.unbind();
   }
}
