/*
 * Lists the vehicles of a batch card order passed in the launching intent, and shows a placeholder
 * view when there are none. initVehicleList runs from onCreate after super.onCreate, because it
 * uses the bound views. It reads the order and decides which of the list and the abnormal view is
 * visible. It also connects the adapter's activate callback back to this activity's onActivate.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.util.List;

import app.list.VehicleCardAdapter;

import app.contract.AgentAddressContract;

import app.presenter3.AgentAddressPresenter;

/**
 * 激活车型列表
 */
public class ApplyCardActivationActivity extends BaseMvpActivity<AgentAddressContract> implements VehicleCardAdapter.ActivateListener {

	@BindView(R.id.action_bar)
	MyActionBar actionBar;
	@BindView(R.id.lv_activateCard)
	ListView lvActivateCard;
	@BindView(R.id.abnormal_view)
	AbnormalView abnormalView;

	private OrderInfo orderInfo;
	private VehicleCardAdapter vehicleAdapter;

	@Override
	protected AgentAddressContract createPresenter() {
		return new AgentAddressPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_apply_card_activation;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVehicleList();
	}

	private void initVehicleList() {
		abnormalView.setVisibility(View.GONE);
		// The extra must be a BatchApplyCardOrderInfo: the cast below throws ClassCastException
		// otherwise, and a missing extra makes the field access throw.
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		List<VehicleInfo> vehicleInfos = ((BatchApplyCardOrderInfo) orderInfo).applyCardInfo.vehicleInfoList;

		vehicleAdapter = new VehicleCardAdapter();
		// A null or empty vehicle list takes the else branch, so the adapter is never attached to
		// the ListView in that case.
		if (vehicleInfos != null && vehicleInfos.size() > 0) {
			lvActivateCard.setVisibility(View.VISIBLE);
			vehicleAdapter.setItems(vehicleInfos);
			vehicleAdapter.setActivateListener(this);
			lvActivateCard.setAdapter(vehicleAdapter);
		} else {
			lvActivateCard.setVisibility(View.GONE);
			abnormalView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivate(VehicleInfo vehicleInfo) {
		Toast.makeText(this, "激活！", Toast.LENGTH_SHORT).show();
	}
}
