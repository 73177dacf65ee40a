/*
 * Binds the detail activity's views for ButterKnife. The constructor looks up each required id in
 * the source view and stores it in the matching field of the target. For the courier table it also
 * installs a click listener that forwards to the activity's onClick. unbind must follow a single
 * construction: it nulls every field, detaches that listener and then hands over to the base
 * class, and a second call throws because the stored activity has already been cleared.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ExChangeCardOrderMessageDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
	/**
	 * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
	 */
	private ExChangeCardOrderMessageDetailActivity activity;
	/**
	 * The courier table is kept here so unbind can remove the click listener installed on it.
	 */
	private View courierClickView;

	@UiThread
	public ExChangeCardOrderMessageDetailActivity_ViewBinding(ExChangeCardOrderMessageDetailActivity target, View source) {
		super(target, source);

		this.activity = target;

		// Each lookup throws if the id is absent from the source or the view is not of the given
		// class, and the quoted field name goes into that error text.
		target.tv_to_plan_way = Utils.findRequiredViewAsType(source, R.id.tv_to_plan_way, "field 'tv_to_plan_way'", TextView.class);
		target.tv_account_contact = Utils.findRequiredViewAsType(source, R.id.tv_account_contact, "field 'tv_account_contact'", TextView.class);
		target.tv_user_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_num, "field 'tv_user_phone_num'", TextView.class);
		target.tv_installation_address = Utils.findRequiredViewAsType(source, R.id.tv_installation_address, "field 'tv_installation_address'", TextView.class);
		target.tv_obu_fee = Utils.findRequiredViewAsType(source, R.id.tv_obu_fee, "field 'tv_obu_fee'", TextView.class);
		target.tv_car_recharge_money = Utils.findRequiredViewAsType(source, R.id.tv_car_recharge_money, "field 'tv_car_recharge_money'", TextView.class);
		target.tv_visiting_service = Utils.findRequiredViewAsType(source, R.id.tv_visiting_service, "field 'tv_visiting_service'", TextView.class);
		target.tv_visiting_service_title = Utils.findRequiredViewAsType(source, R.id.tv_visiting_service_title, "field 'tv_visiting_service_title'", TextView.class);
		target.tv_total_money_service = Utils.findRequiredViewAsType(source, R.id.tv_total_money_service, "field 'tv_total_money_service'", TextView.class);
		target.tv_license_num_top = Utils.findRequiredViewAsType(source, R.id.tv_license_num_top, "field 'tv_license_num_top'", TextView.class);
		target.tv_car_color = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tv_car_color'", TextView.class);
		target.tv_oub_number = Utils.findRequiredViewAsType(source, R.id.tv_oub_number, "field 'tv_oub_number'", TextView.class);
		target.tv_license_image_a = Utils.findRequiredViewAsType(source, R.id.tv_license_image_a, "field 'tv_license_image_a'", TextView.class);
		target.tv_license_image_b = Utils.findRequiredViewAsType(source, R.id.tv_license_image_b, "field 'tv_license_image_b'", TextView.class);
		target.cv_back_reason = Utils.findRequiredViewAsType(source, R.id.cv_back_reason, "field 'cv_back_reason'", CardView.class);
		target.tv_back_reason_tableRow = Utils.findRequiredViewAsType(source, R.id.tv_back_reason_tableRow, "field 'tv_back_reason_tableRow'", TableRow.class);
		target.tv_back_reason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'tv_back_reason'", TextView.class);
		target.cv_refund_reason = Utils.findRequiredViewAsType(source, R.id.cv_refund_reason, "field 'cv_refund_reason'", CardView.class);
		target.tv_refund_reason_tableRow = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_tableRow, "field 'tv_refund_reason_tableRow'", TableRow.class);
		target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
		target.cv_un_refund_reason = Utils.findRequiredViewAsType(source, R.id.cv_un_refund_reason, "field 'cv_un_refund_reason'", CardView.class);
		target.tv_un_refund_reason_tableRow = Utils.findRequiredViewAsType(source, R.id.tv_un_refund_reason_tableRow, "field 'tv_un_refund_reason_tableRow'", TableRow.class);
		target.tv_un_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_un_refund_reason, "field 'tv_un_refund_reason'", TextView.class);
		target.sl_detail = Utils.findRequiredViewAsType(source, R.id.sl_detail, "field 'sl_detail'", ScrollView.class);
		target.cv_courier_first_to_card = Utils.findRequiredViewAsType(source, R.id.cv_courier_first_to_card, "field 'cv_courier_first_to_card'", CardView.class);
		// One lookup serves both the field and the listener, so the listener sits on the very view
		// the activity holds as tl_courier.
		View view = Utils.findRequiredView(source, R.id.tl_courier, "field 'tl_courier' and method 'onClick'");
		target.tl_courier = Utils.castView(view, R.id.tl_courier, "field 'tl_courier'", TableLayout.class);
		courierClickView = view;
		// The debouncing listener ignores repeat taps that arrive before it re-enables itself, so
		// a quick double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.tv_courier_company = Utils.findRequiredViewAsType(source, R.id.tv_courier_company, "field 'tv_courier_company'", TextView.class);
		target.tv_courier_number = Utils.findRequiredViewAsType(source, R.id.tv_courier_number, "field 'tv_courier_number'", TextView.class);
	}

	@Override
	public void unbind() {
		ExChangeCardOrderMessageDetailActivity target = activity;
		// Guards against a second unbind, or an unbind after the bindings were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so the guard above catches any repeat call.
		activity = null;

		target.tv_to_plan_way = null;
		target.tv_account_contact = null;
		target.tv_user_phone_num = null;
		target.tv_installation_address = null;
		target.tv_obu_fee = null;
		target.tv_car_recharge_money = null;
		target.tv_visiting_service = null;
		target.tv_visiting_service_title = null;
		target.tv_total_money_service = null;
		target.tv_license_num_top = null;
		target.tv_car_color = null;
		target.tv_oub_number = null;
		target.tv_license_image_a = null;
		target.tv_license_image_b = null;
		target.cv_back_reason = null;
		target.tv_back_reason_tableRow = null;
		target.tv_back_reason = null;
		target.cv_refund_reason = null;
		target.tv_refund_reason_tableRow = null;
		target.tv_refund_reason = null;
		target.cv_un_refund_reason = null;
		target.tv_un_refund_reason_tableRow = null;
		target.tv_un_refund_reason = null;
		target.sl_detail = null;
		target.cv_courier_first_to_card = null;
		target.tl_courier = null;
		target.tv_courier_company = null;
		target.tv_courier_number = null;

		// The listener is removed so the view no longer holds a path back to the activity.
		courierClickView.setOnClickListener(null);
		courierClickView = null;

		// The base class clears its own bindings last.
		super.unbind();
	}
}
