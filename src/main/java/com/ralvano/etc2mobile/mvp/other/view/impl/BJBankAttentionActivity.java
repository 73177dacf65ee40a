/*
 * Shows a notice screen for card applicants that the user must accept before continuing. Taps on
 * the acceptance group toggle the check image and enable or disable Next. The "flagName" extra
 * picks what Next does. With "0" it loads the install-way configuration and opens the install-way
 * screen. With "1" it shows a dialog saying the vehicle owner and the bank account holder differ,
 * and on confirm it opens the account screen. Any other value toasts that the same-name check
 * failed.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardInstallWayActivity;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import org.apache.http.Header;

/**
 * 北京银行用户注意事项
 */
public class BJBankAttentionActivity extends BaseActivity {
	private Button nextButton ; 
	private ImageView agreementImage;
	private LinearLayout acceptGroup;
	/**
	 * This is not the checked state. True means the next tap will check the box, and the value is
	 * inverted after every tap.
	 */
	private boolean agreed =true;//initialized to true
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void initLayout() {
		
		setContentView(R.layout.activity_bjbank_attention);
		nextButton =findViewById(R.id.btn_next);
		agreementImage = findViewById(R.id.rb_agreement);
		acceptGroup =   findViewById(R.id.group_accept);
		// Next starts disabled, so the user cannot continue until the acceptance group is tapped.
		nextButton.setEnabled(false);
		nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
		
		final String flagName= getIntent().getStringExtra("flagName");

		ViewStub viewStub = findViewById(R.id.viewStub_apply_card);
		viewStub.inflate();
		acceptGroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Example: the first tap sees agreed = true, so it checks the image, enables Next
				// and sets agreed to false. A second tap clears both again.
				if(agreed)
				{
					agreementImage.setEnabled(true);
					agreementImage.setSelected(true);
					nextButton.setEnabled(true);
					nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
				}
				else
				{
					agreementImage.setSelected(false);
					agreementImage.setEnabled(false);
					nextButton.setEnabled(false);
					nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

				}
				agreed = !agreed;
				
			}
		});
			
			nextButton.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					  // A null or unknown flagName falls through to the error toast.
					  if ("0".equals(flagName)) {
						requestInstallWay();
					}else if ("1".equals(flagName)) {
						DialogUtil.createDialog(BJBankAttentionActivity.this,"提示" , "车主与银行开户人身份不一致，请重新提交车主资料！",true,"确定",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent it = new Intent(BJBankAttentionActivity.this,ApplyCardAccountActivity.class);
								// The account screen is opened with isBJCardRep set to true. This
								// activity stays on the back stack.
								it.putExtra("isBJCardRep", true);
								startActivity(it);
							
							}
						}
						,"取消",null,null).show();
					}else {
						Toast.makeText(BJBankAttentionActivity.this, "查询是否同名异常", Toast.LENGTH_SHORT).show();
					}
				}
			});
		((MyActionBar)findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
	}
	
	/**
	 * The loading view is shown before the request and dismissed first in both callbacks. Success
	 * needs errorCode 0 and a non-null config. Otherwise the error text from the response is
	 * shown.
	 */
	private void requestInstallWay()
	{
		showLoadingView("正在加载中", false);
		OrderInfoCache.getInstallWay(this, new JsonResponseHandler<ApplyCardInstallWayConfigInfo>(ApplyCardInstallWayConfigInfo.class) {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
			{
				dissLoadingView();
				// Network failures show the exception message rather than a server error text.
				Toast.makeText(BJBankAttentionActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResult( int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyCardInstallWayConfigInfo configInfo)
			{
				dissLoadingView();
				if (errorInfo.errorCode == 0 && configInfo != null) 
				{
					startActivity(ApplyCardInstallWayActivity.getLaunchIntent(BJBankAttentionActivity.this, configInfo,true));
				}
				else
				{
					Toast.makeText(BJBankAttentionActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
