/*
 * Shows the outcome of a finished recharge from the amounts in cents passed in the "bundle" extra.
 * A stored-value card recharged with the card present shows its new balance; every other case
 * shows the amount paid as an account recharge. Its buttons and back key lead to the main screen
 * or to the start of the recharge flow rather than back through the payment screens.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.RechargeProcessView;
import com.ixvedor.mobile.R;

import app.util.CardUtils;

/**
* 用于充值结果
*/
public class CardRechargeResultActivity extends BaseActivity {

	private TextView mTVBalance;
	private TextView mTVDesc;
	private TextView mTVResult;
	private RechargeProcessView mProcessView;

	@Override
	protected void initData(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Amounts are read in cents; getBundleExtra must return a bundle here.
		long payBalance = bundle.getLong("payBalance");//充值金额
		long cardBalance = bundle.getLong("cardBalance");//卡余额
		boolean isNoCard = bundle.getBoolean("isNoCard");
		String cardNumber = bundle.getString("cardNumber");

		mProcessView.setNoCardStyle(isNoCard);

        // For example, cardBalance 5000 plus payBalance 10000 displays centsToYuan(15000) as the
        // balance.
        if (!isNoCard && CardUtils.isStoredValueCard(cardNumber)) {
			setActionBarTitle("充值成功");
			mTVDesc.setText("余  额");
			mTVResult.setText(" 充值成功！");
			mProcessView.setProcessDesc2("充值圈存");
			mTVBalance.setText(CardUtils.centsToYuan(cardBalance + payBalance) + "元");
        } else {
			setActionBarTitle("账户充值成功");
			mTVDesc.setText("充值金额");
			mTVResult.setText(" 账户充值成功！");
			mProcessView.setProcessDesc2("账户充值");
			mTVBalance.setText(CardUtils.centsToYuan(payBalance) + "元");
        }
        
    }

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_card_recharge_result);
		mTVBalance = findViewById(R.id.balance);
		mTVDesc = findViewById(R.id.balance_desc);
		mTVResult = findViewById(R.id.recharge_result);
		mProcessView = findViewById(R.id.recharge_process);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.recharge).setOnClickListener(this);
		((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back opens the main screen; recharge opens the recharge entry screen for another top-up.
		switch (v.getId()) {
			case R.id.back:
				this.startActivity(new Intent(app,MainActivity.class));
				break;
			case R.id.recharge:
				this.startActivity(new Intent(app,CardRechargeActivity.class));
				break;

		}
	}

	@Override
	public void onActionBarClick(View v, int position) {
		// Only action bar position 1 is handled; it opens the recharge entry screen.
		if (1 == position) {
			this.startActivity(new Intent(app,CardRechargeActivity.class));
		}
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so this screen is not finished by the back key; the recharge entry
		// screen opens instead.
		this.startActivity(new Intent(app,CardRechargeActivity.class));
	}
}
