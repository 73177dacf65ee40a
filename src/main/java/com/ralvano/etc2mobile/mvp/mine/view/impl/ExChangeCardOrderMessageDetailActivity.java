/*
 * Shows the details of a card-exchange order. The order passed in the launch intent picks the
 * layout, with unpaid orders getting their own one, and it also picks which lookup runs. Orders of
 * the first-to-second-card type in a refund or audit-failure status are fetched through
 * ApplyCardService's refund detail, which also supplies refund audit data; other orders go to the
 * presenter. Both results end in refreshViews, which fills the bound views from the fetched
 * ExchangeCardOrderInfo and, when present, the RefundAuditOrder. Tapping the courier table opens a
 * tracking page for the courier name and number.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyCardRefundOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.LxLog;

import contract.IOrderDetailPresenter;

import app.presenter5.OrderDetailPresenter;

import app.ui.listener.OrderDetailCallback;

@SuppressLint("NonConstantResourceId")
public class ExChangeCardOrderMessageDetailActivity extends BaseMvpActivity<IOrderDetailPresenter> implements OrderDetailCallback {
	@BindView(R.id.tv_to_plan_way)
	TextView tv_to_plan_way;
	@BindView(R.id.tv_account_contact)
	TextView tv_account_contact;
	@BindView(R.id.tv_user_phone_num)
	TextView tv_user_phone_num;
	@BindView(R.id.tv_installation_address)
	TextView tv_installation_address;
	@BindView(R.id.tv_obu_fee)
	TextView tv_obu_fee;
	@BindView(R.id.tv_car_recharge_money)
	TextView tv_car_recharge_money;
	@BindView(R.id.tv_visiting_service)
	TextView tv_visiting_service;
	@BindView(R.id.tv_visiting_service_title)
	TextView tv_visiting_service_title;
	@BindView(R.id.tv_total_money_service)
	TextView tv_total_money_service;
	@BindView(R.id.tv_license_num_top)
	TextView tv_license_num_top;
	@BindView(R.id.tv_car_color)
	TextView tv_car_color;
	@BindView(R.id.tv_oub_number)
	TextView tv_oub_number;
	@BindView(R.id.tv_license_image_a)
	TextView tv_license_image_a;
	@BindView(R.id.tv_license_image_b)
	TextView tv_license_image_b;
	@BindView(R.id.cv_back_reason)
	CardView cv_back_reason;
	@BindView(R.id.tv_back_reason_tableRow)
	TableRow tv_back_reason_tableRow;
	@BindView(R.id.tv_back_reason)
	TextView tv_back_reason;
	@BindView(R.id.cv_refund_reason)
	CardView cv_refund_reason;
	@BindView(R.id.tv_refund_reason_tableRow)
	TableRow tv_refund_reason_tableRow;
	@BindView(R.id.tv_refund_reason)
	TextView tv_refund_reason;
	@BindView(R.id.cv_un_refund_reason)
	CardView cv_un_refund_reason;
	@BindView(R.id.tv_un_refund_reason_tableRow)
	TableRow tv_un_refund_reason_tableRow;
	@BindView(R.id.tv_un_refund_reason)
	TextView tv_un_refund_reason;
	@BindView(R.id.sl_detail)
	ScrollView sl_detail;
	@BindView(R.id.cv_courier_first_to_card)
	CardView cv_courier_first_to_card;
	@BindView(R.id.tl_courier)
	TableLayout tl_courier;
	@BindView(R.id.tv_courier_company)
	TextView tv_courier_company;
	@BindView(R.id.tv_courier_number)
	TextView tv_courier_number;
	/**
	 * Order taken from the launch intent in getLayoutId, later replaced by the fetched order;
	 * loadOrderDetail does nothing while it is null.
	 */
	private OrderInfo orderInfo;
	/**
	 * The fetched order cast to the exchange-card type; refreshViews and onClick read only this
	 * field, and it stays null until a fetch succeeds.
	 */
	private ExchangeCardOrderInfo exchangeCardOrderInfo;
	/**
	 * Refund audit data, assigned only by the refund-detail lookup, so on the presenter path it
	 * stays null and the refund reason card is hidden.
	 */
	private RefundAuditOrder refundAuditOrder;

	@Override
	protected IOrderDetailPresenter createPresenter() {
		return new OrderDetailPresenter();
	}

	@Override
	public void onActionBarClick(View actionBar, int viewId) {
		super.onActionBarClick(actionBar, viewId);
	}

	@Override
	protected int getLayoutId() {
		// The order is read here because the layout choice needs it; loadOrderDetail relies on
		// this same value, so no load happens when the "change_First_To_Send_Card" extra is
		// missing.
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("change_First_To_Send_Card");
		// Unpaid orders (TO_PAY) get the no_pay layout; a missing order falls through to the
		// regular layout.
		if (orderInfo != null && OrderStatus.TO_PAY == orderInfo.orderStatus) {
			return R.layout.activity_exchange_card_order_messagedetail_new_no_pay;
		} else {
			return R.layout.activity_exchange_card_order_messagedetail_new;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadOrderDetail();
	}

	private void loadOrderDetail() {
		// Needs both the "orderNo" extra and the intent order: a blank number or a null order
		// loads nothing and leaves the layout's default text.
		String orderNo = getIntent().getStringExtra("orderNo");
		if (orderInfo == null) {
			return;
		}
		if (ChineseTextUtils.isNotBlank(orderNo)) {
			//退款相关状态走退款详情接口，其余走普通订单详情
			if (OrderType.CHANGE_FIRST_TO_SECOND_CARD == orderInfo.orderType &&
					(OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_REFUND_AUDIT == orderInfo.orderStatus ||
							OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT == orderInfo.orderStatus ||
							OrderStatus.REFUNDING == orderInfo.orderStatus ||
							OrderStatus.REFUNDED == orderInfo.orderStatus ||
							OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL == orderInfo.orderStatus
					)) {
				// Routing example: a CHANGE_FIRST_TO_SECOND_CARD order in REFUNDING comes here,
				// while the same status on another order type, or that type in TO_PAY, goes to the
				// presenter instead.
				loadRefundOrder(orderNo);
			} else {
				presenter.getOrderDetail(orderNo);
			}
		}
	}

	private void loadRefundOrder(String orderNo) {
		// The loading indicator is dismissed in both callbacks, on success and on failure alike.
		showLoading();
		ApplyCardService.getRefundOrderDetail(ExChangeCardOrderMessageDetailActivity.this, orderNo, new ResponseObjectCallback<ApplyCardRefundOrderInfo>(ApplyCardRefundOrderInfo.class) {
			@Override
			public void handleResponse(int code, Header[] headers, ErrorInfo error, ApplyCardRefundOrderInfo order) {
				ExChangeCardOrderMessageDetailActivity.this.dismissProgress();
				// Success needs a zero error code and a non-null body; anything else shows the
				// server's error text and leaves the views unchanged.
				if (error.errorCode == 0 && null != order) {
					orderInfo = order.order;
					// The fetched order must be an ExchangeCardOrderInfo, since this cast throws
					// otherwise.
					exchangeCardOrderInfo = (ExchangeCardOrderInfo) orderInfo;
					refundAuditOrder = order.refundAuditOrder;
					refreshViews();
				} else {
					ExChangeCardOrderMessageDetailActivity.this.showToast(error.errorInfo);
				}
			}

			@Override
			public void onFailure(int code, Header[] headers, byte[] body, Throwable throwable) {
				ExChangeCardOrderMessageDetailActivity.this.dismissProgress();
				// Transport failures show a fixed message and leave the views untouched.
				ExChangeCardOrderMessageDetailActivity.this.showToast("获取数据失败，请稍后重试！");
			}
		});
	}

	@Override
	public void onOrderDetailLoaded(OrderInfo info) {
		// A null result is ignored, keeping whatever the views already show.
		if (info == null) {
			return;
		}
		this.orderInfo = info;
		// Refund audit data is not touched here, so any value set earlier still feeds
		// refreshViews.
		exchangeCardOrderInfo = (ExchangeCardOrderInfo) info;
		refreshViews();
	}

	private void refreshViews() {
		// Nothing is drawn until an exchange-card order has been fetched.
		if (exchangeCardOrderInfo == null) return;
		LxLog.debug("=====exchangeCardOrderInfo=====" + exchangeCardOrderInfo.toString());
		try {
			// The courier card is only ever made visible here, never hidden, so without courier
			// info its layout visibility stands.
			if (exchangeCardOrderInfo.courierInfo != null) {
				cv_courier_first_to_card.setVisibility(View.VISIBLE);
				if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.courierInfo.courierName)) {
					tv_courier_company.setText(exchangeCardOrderInfo.courierInfo.courierName);
				}
				if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.courierInfo.courierNo)) {
					tv_courier_number.setText(exchangeCardOrderInfo.courierInfo.courierNo);
				}
			}

			//信息安装方式
			tv_to_plan_way.setText(installWayToText(exchangeCardOrderInfo.installWay));

			//信息收件人
			if (exchangeCardOrderInfo.address != null && ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.address.linkman)) {
				tv_account_contact.setText(exchangeCardOrderInfo.address.linkman);
			}

			//信息手机号码
			if (exchangeCardOrderInfo.address != null && ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.address.telephoneNo)) {
				tv_user_phone_num.setText(exchangeCardOrderInfo.address.telephoneNo);
			}

			//信息安装地址
			if (exchangeCardOrderInfo.address != null && ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.address.getDetailsDetails())) {
				tv_installation_address.setText(exchangeCardOrderInfo.address.getDetailsDetails());
			}

			//信息OBU工本费
			if (null != exchangeCardOrderInfo.payItem && exchangeCardOrderInfo.payItem.obu != -1) {
				tv_obu_fee.setText(CardUtils.formatLongFenToYuan(exchangeCardOrderInfo.payItem.obu) + "元");
			} else {
				tv_obu_fee.setText("0.00 元");
			}

			//信息圈存金额
			if (null != exchangeCardOrderInfo.payItem && exchangeCardOrderInfo.payItem.rechargeMoney != -1) {
				tv_car_recharge_money.setText(CardUtils.formatDoubleFenToYuan(exchangeCardOrderInfo.payItem.rechargeMoney) + "元");
			}

			//信息服务费
			if (exchangeCardOrderInfo.installWay == ExchangeCardOrderInfo.InstallWay.SELF_INSTALL) {
				if (null != exchangeCardOrderInfo.payItem && exchangeCardOrderInfo.payItem.courier != -1) {
					tv_visiting_service.setText(CardUtils.formatLongFenToYuan(exchangeCardOrderInfo.payItem.courier) + "元");
					tv_visiting_service_title.setText("快递费");
				} else {
					tv_visiting_service.setText("0.00 元");
				}
			} else if (exchangeCardOrderInfo.installWay == ExchangeCardOrderInfo.InstallWay.HOME_SERVICE) {
				if (null != exchangeCardOrderInfo.payItem && exchangeCardOrderInfo.payItem.homeService != -1) {
					tv_visiting_service.setText(CardUtils.formatLongFenToYuan(exchangeCardOrderInfo.payItem.homeService) + "元");
					tv_visiting_service_title.setText("上门办理服务费");
				} else {
					tv_visiting_service.setText("0.00 元");
				}
			}

			//信息合计
			if (null != exchangeCardOrderInfo.payItem && exchangeCardOrderInfo.totalMoney.intValue() != -1) {
				// The guard checks payItem, but the total itself comes from the order's
				// totalMoney, again with -1 shown as zero.
				tv_total_money_service.setText(CardUtils.formatLongFenToYuan(exchangeCardOrderInfo.totalMoney.intValue()) + "元");
			} else {
				tv_total_money_service.setText("0.00 元");
			}

			//信息车牌号码
			if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
				// Vehicle info and its licence are read without null checks; if either is null the
				// exception ends the refresh through the catch below.
				tv_license_num_top.setText(exchangeCardOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
			}

			//信息绑定车辆OBU
			if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.obuNo)) {
				tv_oub_number.setText(exchangeCardOrderInfo.obuNo);
			}

			//车辆颜色
			tv_car_color.setText(vehicleColorToText(exchangeCardOrderInfo.vehicleInfo.vehicleColor));

			//信息行驶证
			if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
				// Only whether each licence side was uploaded is shown, as a submitted or
				// not-submitted string, not the image itself.
				tv_license_image_a.setText(getResources().getString(R.string.order_detail_apply_card_submit));
			} else {
				tv_license_image_a.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));

			}
			//信息行驶证副本
			if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
				tv_license_image_b.setText(getResources().getString(R.string.order_detail_apply_card_submit));
			} else {
				tv_license_image_b.setText(getResources().getString(R.string.order_detail_apply_card_unsubmit));
			}

			//失败原因
			if (exchangeCardOrderInfo.orderStatus != OrderStatus.FINISHED) {
				if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.reasonOfFailure)) {
					cv_back_reason.setVisibility(View.VISIBLE);
					tv_back_reason_tableRow.setVisibility(View.VISIBLE);
					tv_back_reason.setText(exchangeCardOrderInfo.reasonOfFailure);
				} else {
					cv_back_reason.setVisibility(View.GONE);
					tv_back_reason_tableRow.setVisibility(View.GONE);
				}
			}

			// Shown only when refund audit data with a refund type exists, which only the
			// refund-detail path can supply.
			if (refundAuditOrder != null && ChineseTextUtils.isNotBlank(refundAuditOrder.refundTypeValue)) {
				cv_refund_reason.setVisibility(View.VISIBLE);
				tv_refund_reason_tableRow.setVisibility(View.VISIBLE);
				tv_refund_reason.setText(refundAuditOrder.refundTypeValue);
			} else {
				cv_refund_reason.setVisibility(View.GONE);
				tv_refund_reason_tableRow.setVisibility(View.GONE);
			}

			// The audit rejection reason is considered only in REFUND_UNAUDIT; in any other status
			// the card keeps its layout visibility.
			if (OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT == exchangeCardOrderInfo.orderStatus) {
				if (refundAuditOrder != null && refundAuditOrder.refundAuditReason != null) {
					cv_un_refund_reason.setVisibility(View.VISIBLE);
					tv_un_refund_reason_tableRow.setVisibility(View.VISIBLE);
					tv_un_refund_reason.setText(refundAuditOrder.refundAuditReason);
				} else {
					cv_un_refund_reason.setVisibility(View.GONE);
					tv_un_refund_reason_tableRow.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// Any exception stops the refresh without a message, leaving the views set before it
			// updated and the later ones at their previous text.
			return;
		}
	}

	//文字工具
	private String vehicleColorToText(VehicleInfo.VehicleColor vehicleColor) {
		// Maps a plate colour to a fixed label; null or any colour not listed gives an empty
		// string.
		if (VehicleInfo.VehicleColor.BLUE == vehicleColor) {
			return "\u84dd\u8272";
		} else if (VehicleInfo.VehicleColor.YELLOW == vehicleColor) {
			return "\u9ec4\u8272";
		} else if (VehicleInfo.VehicleColor.WHITE == vehicleColor) {
			return "\u767d\u8272";
		} else if (VehicleInfo.VehicleColor.BLACK == vehicleColor) {
			return "\u9ed1\u8272";
		} else if (VehicleInfo.VehicleColor.GREENWHITE== vehicleColor) {
			return "\u7eff\u767d";
		} else if (VehicleInfo.VehicleColor.GREENYELLOW== vehicleColor) {
			return "\u7eff\u9ec4";
		}
		return "";
	}

	/**
	 * Maps the install way to a fixed label, with an empty string for null or any way not listed.
	 */
	private String installWayToText(ExchangeCardOrderInfo.InstallWay installWay) {
		if (ExchangeCardOrderInfo.InstallWay.BUSINESS_HALL == installWay) {
			return "\u793a\u4f8b\u670d\u52a1\u7f51\u70b9";
		} else if (ExchangeCardOrderInfo.InstallWay.POST == installWay) {
			return "\u90ae\u5bc4";
		} else if (ExchangeCardOrderInfo.InstallWay.AGENT_POS == installWay) {
			return "\u822a\u5929\u79d1\u6280\u4ee3\u6536";
		} else if (ExchangeCardOrderInfo.InstallWay.HOME_SERVICE == installWay) {
			return "\u4e0a\u95e8\u5b89\u88c5";
		} else if (ExchangeCardOrderInfo.InstallWay.CHANNEL_OPERATER == installWay) {
			return "\u6e20\u9053\u529e\u7406";
		} else if (ExchangeCardOrderInfo.InstallWay.SELF_INSTALL == installWay) {
			return "\u81ea\u52a9\u5b89\u88c5";
		}
		return "";
	}

/**
 * Opens the tracking page only when both the courier name and number are non-blank, passing them
 * as "com" and "nu"; exchangeCardOrderInfo and its courierInfo must be non-null when the table is
 * tapped.
 */
@OnClick({R.id.tl_courier})
public void onClick(View view) {
	if (view.getId() == R.id.tl_courier) {
		Intent intent = new Intent(ExChangeCardOrderMessageDetailActivity.this, KuaiDiWebActivity.class);
		if (ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.courierInfo.courierName) && ChineseTextUtils.isNotBlank(exchangeCardOrderInfo.courierInfo.courierNo)) {
			intent.putExtra("com", exchangeCardOrderInfo.courierInfo.courierName);
			intent.putExtra("nu", exchangeCardOrderInfo.courierInfo.courierNo);
			this.startActivity(intent);
		}
	}
}
}
