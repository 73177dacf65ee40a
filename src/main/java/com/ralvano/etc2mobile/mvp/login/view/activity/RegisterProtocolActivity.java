/*
 * Shows the registration agreement screen and reports acceptance to the screen that launched it:
 * tapping Next sets RESULT_OK and closes, so that screen receives the acceptance through its
 * activity result.
 */
package com.ralvano.etc2mobile.mvp.login.view.activity;

import android.view.View;

import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.presenter.impl.ProtocolPresenter;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;

public class RegisterProtocolActivity extends BaseMvpActivity<ProtocolPresenter>{

	@Override
	protected ProtocolPresenter createPresenter() {
		return new ProtocolPresenter<>();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_protocol;
	}
	
	@OnClick(R.id.btn_next)
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
			case R.id.btn_next:
				// 接受协议
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
		}
	}

}
