/*
 * Connects an ApplyCardInstallWayActivity to its inflated layout. The constructor looks up each
 * view by id, stores it in the activity's fields, and wires the click and item-click handlers to
 * the activity's onClick and onItemClick. unbind later reverses all of this. Six views that carry
 * handlers are also kept in private fields here, so unbind can detach their listeners after the
 * activity's own fields are cleared. The base binding runs first in the constructor and last in
 * unbind, so its views are bound before these and released after them.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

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

public class ApplyCardInstallWayActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Null afterward means the bindings are cleared, and
   * unbind checks this to reject a second call.
   */
  private ApplyCardInstallWayActivity target;

  /**
   * These view references exist only so unbind can remove the listener set on each view.
   */
  private View viewGroupInstallWay;

  private View viewGroupAddress;

  private View viewBtnNext;

  private View viewGroupCoupon;

  private View viewListChannelCodeAssociate;

  /**
   * group_promotion has no field on the activity, so this reference is the only one kept to it.
   */
  private View viewGroupPromotion;

  @UiThread
  public ApplyCardInstallWayActivity_ViewBinding(final ApplyCardInstallWayActivity target,
      View source) {
    // Lets the base class bind its own views before the screen-specific ones below.
    super(target, source);

    this.target = target;

    // Scratch variable reused for each view that gets a listener, because each one needs a field
    // assignment and a listener call.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from the layout or the view has another type. A layout edit that drops or retypes any
    // of these ids therefore fails at bind time, not with a later null pointer.
    target.mTextPlateNumber = Utils.findRequiredViewAsType(source, R.id.text_plate_number, "field 'mTextPlateNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_install_way, "field 'mGroupInstallWay' and method 'onClick'");
    target.mGroupInstallWay = view;
    viewGroupInstallWay = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a double tap reaches onClick once. Every clickable group here passes its view to the same
    // onClick method.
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
    viewGroupAddress = view;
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
    // The button is first found as a plain View and then cast, so one object serves both the typed
    // mBtnNext field and the listener reference. castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mGroupPost and group_recommend_code are bound as plain Views with no listener, so only the
    // id must exist, not a particular type.
    target.mGroupPost = Utils.findRequiredView(source, R.id.group_obtain_by_post, "field 'mGroupPost'");
    target.mTvCue = Utils.findRequiredViewAsType(source, R.id.tv_cue, "field 'mTvCue'", TextView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
    view = Utils.findRequiredView(source, R.id.group_coupon, "field 'group_coupon' and method 'onClick'");
    target.group_coupon = view;
    viewGroupCoupon = view;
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
    // For these two fields the layout ids differ from the field names (ivinni for iv, tv_gon for
    // tv). The description string names the field, so a lookup error points at the Java side.
    target.iv = Utils.findRequiredViewAsType(source, R.id.ivinni, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_gon, "field 'tv'", TextView.class);
    target.ll_channel_code = Utils.findRequiredViewAsType(source, R.id.ll_channel_code, "field 'll_channel_code'", LinearLayout.class);
    target.et_channel_code = Utils.findRequiredViewAsType(source, R.id.et_channel_code, "field 'et_channel_code'", EditText.class);
    // The channel-code list gets an item-click listener instead of a click listener. The
    // AdapterView cast is needed because the shared variable is typed as plain View.
    view = Utils.findRequiredView(source, R.id.list_channel_code_associate, "field 'list_channel_code_associate' and method 'onItemClick'");
    target.list_channel_code_associate = Utils.castView(view, R.id.list_channel_code_associate, "field 'list_channel_code_associate'", ListView.class);
    viewListChannelCodeAssociate = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Passes all four arguments through unchanged, so the activity sees the list's own
        // position and row id.
        target.onItemClick(parent, itemView, position, id);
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
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.group_promotion, "method 'onClick'");
    viewGroupPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local and clears the field first, so a second call finds null and
    // throws instead of touching cleared views.
    ApplyCardInstallWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer references the layout. Any use of
    // these fields after unbind gives a null pointer.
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

    // Each anonymous listener captures the activity as target, so it is detached from its view
    // before the reference is dropped.
    viewGroupInstallWay.setOnClickListener(null);
    viewGroupInstallWay = null;
    viewGroupAddress.setOnClickListener(null);
    viewGroupAddress = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewGroupCoupon.setOnClickListener(null);
    viewGroupCoupon = null;
    ((AdapterView<?>) viewListChannelCodeAssociate).setOnItemClickListener(null);
    viewListChannelCodeAssociate = null;
    viewGroupPromotion.setOnClickListener(null);
    viewGroupPromotion = null;

    // The base unbind runs last, mirroring the constructor where the base binding ran first.
    super.unbind();
  }
}
