/*
 * Shows a result screen whose title, message and optional home-button label arrive as intent
 * extras set by start, and initLayout inflates the layout before initViews reads those extras
 * back. One button opens the order list, the other the main screen.
 */
package com.ralvano.etc2mobile.view.activity.special;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class ResultSuccess extends BaseActivity {

	private String buttonText;

	/**
	 * The keys name, info and btInfo must match those read in initViews; passing null for btInfo
	 * keeps the button label from the layout.
	 */
	public static void start(Context context, String title, String info, String btInfo) {
		Intent intent = new Intent(context, ResultSuccess.class);
		intent.putExtra("name",title);
		intent.putExtra("info", info);
		intent.putExtra("btInfo", btInfo);
		context.startActivity(intent);
	}

	private void initViews() {
		MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
		TextView infoTextView = (TextView) findViewById(R.id.text_result);
		
		actionBar.setTitleText(getIntent().getStringExtra("name"));
		infoTextView.setText(getIntent().getStringExtra("info"));
		
		findViewById(R.id.btn_see_list).setOnClickListener(this);
		Button btHome=(Button) findViewById(R.id.btn_back_home);
		btHome.setOnClickListener(this);
		buttonText = getIntent().getStringExtra("btInfo");
		if(!TextUtils.isEmpty(buttonText)){
			btHome.setText(buttonText);
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_result_success);
		// initViews must follow setContentView, since its findViewById lookups need the inflated
		// views.
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_see_list:
			startActivity(new Intent(this, OrderActivity.class));
			break;
		case R.id.btn_back_home:
			startActivity(new Intent(this, MainActivity.class));
		default:
			break;
		}
	}
}
