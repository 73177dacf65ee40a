/*
 * Shows a read-only summary of one order passed in the intent under "orderInfo". It fills the
 * owner, type and contact fields, then adds one card per vehicle to a container. Each card shows
 * the plate, plate colour, and either passenger class with a seat range or goods vehicle.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.util.DensityUtil2;

public class OrderDetailsActivity extends BaseActivity {

	private TextView carUsernameText;
	private TextView orderTypeText;
	private TextView cardNumText;
	private TextView transactorText;
	private TextView identityCardText;
	private TextView telText;
	private TextView addressText;
	private TextView payerText;
	private TextView postcodeText;
	private LinearLayout cardContainer;

	/**
	 * Labels for car cards one to ten. Cards past the tenth are labelled with their number.
	 */
	private String[] chineseNumerals = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", };

	/**
	 * Inflates one vehicle card, spaces it 20 dp below the previous one, and appends it to
	 * cardContainer.
	 */
	private void addCarCard(OrderInfoOld.CarNumber carNumber, int index) {

		View carCard = View.inflate(getApplicationContext(), R.layout.item_order_card, null);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		p.topMargin = DensityUtil2.dip2px(getApplicationContext(), 20.0F);
		carCard.setLayoutParams(p);

		TextView cardNoText = carCard.findViewById(R.id.tv_card_no_desc);
		TextView carNoText = carCard.findViewById(R.id.tv_car_no);
		TextView carTypeText = carCard.findViewById(R.id.tv_carType);
		TextView carSeatsText = carCard.findViewById(R.id.tv_carSeats);
		TextView carColorText = carCard.findViewById(R.id.tv_carColor);

		LinearLayout hdzkText = carCard.findViewById(R.id.ll_hdzk);

		cardNoText.setText("车牌号"
				+ (index < chineseNumerals.length ? chineseNumerals[index] : String.valueOf(index + 1)) + "：");

		carNoText.setText(carNumber.car_NO);

		// Plate colour codes 0–4 map to fixed names; any other value shows as unknown.
		switch (carNumber.car_PLATE_COLOR) {
		case 0:
			carColorText.setText("蓝色");
			break;
		case 1:
			carColorText.setText("黄色");
			break;
		case 2:
			carColorText.setText("黑色");
			break;
		case 3:
			carColorText.setText("白色");
			break;
		case 4:
			carColorText.setText("绿色");
			break;
		default:
			carColorText.setText("未知");
			break;
		}

		// Only carType 1 is a passenger vehicle with the seat-range row shown; every other value
		// is treated as a goods vehicle and the row is hidden.
		if (carNumber.carType == 1) {
			hdzkText.setVisibility(View.VISIBLE);
			carTypeText.setText("客车");

			// Seat class codes 1–4 map to ascending seat ranges; other codes show as unknown.
			switch (carNumber.carSeats) {
			case 1:
				carSeatsText.setText("客车<=7");
				break;
			case 2:
				carSeatsText.setText("8座<=19座");
				break;
			case 3:
				carSeatsText.setText("20座<=39座");
				break;
			case 4:
				carSeatsText.setText("客车>=40");
				break;
			default:
				carSeatsText.setText("未知");
				break;
			}
		} else {
			carTypeText.setText("货车");
			hdzkText.setVisibility(View.GONE);
		}
		cardContainer.addView(carCard);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		OrderInfoOld orderInfo = (OrderInfoOld) getIntent().getSerializableExtra("orderInfo");
		carUsernameText.setText(orderInfo.car_username);

		// car_type 1 shows as personal; any other value shows as a company order.
		if (orderInfo.car_type == 1) {
			orderTypeText.setText("个人");
		} else {
			orderTypeText.setText("单位");
		}

		// A null vehicle list counts as zero, so the count shows "0" and no cards are added.
		int carCount = 0;
		if (null != orderInfo.carNumber) {
			carCount = orderInfo.carNumber.size();
		}
		cardNumText.setText(carCount + "");

		transactorText.setText(orderInfo.transactor);
		identityCardText.setText(orderInfo.identity_card);
		telText.setText(orderInfo.tel);
		addressText.setText(orderInfo.address);
		payerText.setText(orderInfo.payer);
		postcodeText.setText(orderInfo.postcode);

		for (int i = 0; i < carCount; i++) {
			addCarCard(orderInfo.carNumber.get(i), i);
		}
	}

	@Override
	protected void initLayout() {
		// Binds the text fields and container that initData fills.
		setContentView(R.layout.activity_order_details);
		carUsernameText = findViewById(R.id.tv_car_username);
		orderTypeText = findViewById(R.id.tv_order_type);
		cardNumText = findViewById(R.id.tv_card_num);
		transactorText = findViewById(R.id.tv_transactor);
		identityCardText = findViewById(R.id.tv_identity_card);
		telText = findViewById(R.id.tv_tel);
		addressText = findViewById(R.id.tv_address);
		payerText = findViewById(R.id.tv_payer);
		postcodeText = findViewById(R.id.tv_postcode);

		cardContainer = findViewById(R.id.ll_context);

		MyActionBar myActionBar = findViewById(R.id.action_bar);
		myActionBar.setOnActionBarClickListener(this);

	}
}
