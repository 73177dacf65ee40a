/*
 * Offers three Ck entries and acts on the checked ones when the next-step button is tapped,
 * recording the choice in shared preferences. onCreate builds the list and passes it and the
 * button to CardSelectAdapter. It also sets serviceType and disables the button. onClick scans
 * every entry and switches on the label of each checked one. The third option first goes through
 * MaintenanceChecker, and its preferences are written only when applyBeijingOption receives false.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.Ck;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.list.CardSelectAdapter;

import app.util.MaintenanceChecker;
import app.util.SharedPrefsUtils;

import app.ui.base.BaseView;

import app.base.BasePresenter2;

/**
 * Silences the lint warning about switching on R.id values, which are not final in every build
 * setup.
 */
@SuppressLint("NonConstantResourceId")
public class ApplyCardActivity extends BaseMvpActivity<BasePresenter2> {

	@BindView(R.id.new_car_mlv)
	MyListView mlv;
	@BindView(R.id.new_car_next_step)
	Button newCarNextStep;
	@BindView(R.id.v2)
	View v2;
	private List<Ck> cardList;

	@Override
	protected BasePresenter2 createPresenter() {
		return new BasePresenter2<>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_apply_card;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cardList = new ArrayList<>();
		cardList.add(new Ck("速通卡自助办理", "applyCard", R.drawable.icon_st_logo_h));
		cardList.add(new Ck("华夏银行", "applyCardHX", R.drawable.icon_hx_logo_h));
		cardList.add(new Ck("北京银行", "applyCardBJ", R.drawable.icon_bjyh_logo_h));

		// The list view takes neither touches nor focus here; the adapter receives the button as
		// well as the list.
		mlv.setEnabled(false);
		mlv.setFocusable(false);
		CardSelectAdapter adapter = new CardSelectAdapter(this, this.cardList, newCarNextStep);
		mlv.setAdapter(adapter);

		SharedPrefsUtils.putString(this, "serviceType", "XBZZXB");
		newCarNextStep.setEnabled(false);
	}

	@OnClick({R.id.new_car_next_step})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.new_car_next_step:
				// Every checked entry is handled, so if more than one has isCheck set, each runs
				// its own branch in list order.
				for (int position = 0; position < cardList.size(); position++) {
					if (cardList.get(position).isCheck) {
						String temp = (cardList.get(position)).label;
						switch (temp) {
							case "applyCard": {
								Intent intent = new Intent(ApplyCardActivity.this, ApplyCardTypeActivity.class);
								launch(intent);
								SharedPrefsUtils.putString(this, "cardMethod", "suTongMethod");
								SharedPrefsUtils.putString(this, "serviceType", "XBZZXB");
							}
							break;
							case "applyCardHX": {
								SharedPrefsUtils.putString(this, "cardMethod", "huaXiaMethod");
							}
							break;
							case "applyCardBJ": {
								// The loading indicator stays up until applyBeijingOption calls
								// hideLoading, whichever result it receives.
								showLoading();
								MaintenanceChecker checker = new MaintenanceChecker(this, 2);
								checker.checkUpgrade(this::applyBeijingOption);
							}
							break;
							default:
								break;
						}
					}
				}
				break;
		}
	}

	private void applyBeijingOption(boolean ret) {
		hideLoading();

		if (!ret) {
			SharedPrefsUtils.putString(ApplyCardActivity.this, "cardMethod", "beiJingMethod");
			SharedPrefsUtils.putString(ApplyCardActivity.this, "serviceType", "XBZZXB");
			SharedPrefsUtils.putString(this, "feeOption", "BJYH");
		}
	}
}
