/*
 * Shows the screen after a submit succeeds. One button opens the order list and keeps this screen
 * underneath; the other opens the home page and finishes this screen. EmptyPresenter serves as the
 * presenter, so the screen itself does no work.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import contract.ScanContract;

import app.volvo.obu.EmptyPresenter;

public class VolvoSubmitSuccessActivity extends BaseMvpActivity<ScanContract> {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_volvo_submit_success_new;
	}

	@OnClick({R.id.btn_check_order,R.id.btn_return_homepage})
	@SuppressLint("NonConstantResourceId")
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_check_order:
				// 查看订单
				launch(MainActivity.orderListIntent(this, 0));
				break;
			case R.id.btn_return_homepage:
				startActivity(MainActivity.homePageIntent(this));
				// Finishing after opening home keeps the success screen off the back stack.
				finish();
				break;
		}
	}

	@Override
	protected ScanContract createPresenter() {
		return new EmptyPresenter();
	}
}
