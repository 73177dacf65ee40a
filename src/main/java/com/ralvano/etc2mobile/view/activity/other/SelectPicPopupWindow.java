/*
 * Dialog-style activity that lets the user take a photo or pick one from a gallery. It returns the
 * outcome to its caller with result code 1 and the caller's own intent, filled with the returned
 * data and extras. The camera writes to temp.jpg in FileHelper's cache directory, and imageUri
 * keeps that target so a capture returning no intent can still be reported.
 * AppSession.featureEnabled is true from onCreate until onDestroy.
 */
package com.ralvano.etc2mobile.view.activity.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvedor.mobile.R;

import app.session.AppSession;

import app.util.FileHelper;
import app.util.ToastUtil;

import java.io.File;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
	private Button takePhotoButton,pickPhotoButton,cancelButton;
	private LinearLayout popLayout;
	private Intent requestIntent;
	private Uri imageUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		requestIntent = getIntent();

		//实例化各个控件
		takePhotoButton = this.findViewById(R.id.btn_take_photo);
		pickPhotoButton = this.findViewById(R.id.btn_pick_photo);
		cancelButton = this.findViewById(R.id.btn_cancel);
		//获取到布局对象并设置点击事件
		popLayout = findViewById(R.id.pop_layout);
		popLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showLong(SelectPicPopupWindow.this, "提示：点击窗口外部关闭窗口！");
			}
		});
		
		//设置按钮监听器
		cancelButton.setOnClickListener(this);
		pickPhotoButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		AppSession.featureEnabled = true;
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On cancel or failure the popup stays open and no result is set.
		if (resultCode != RESULT_OK)
			return;
		// A camera capture with EXTRA_OUTPUT may return no intent, and the saved imageUri then
		// stands in; with no saved URI there is nothing to report.
		if (data == null) {
			if (imageUri != null) {
				data = new Intent();
				data.setData(imageUri);
			}
			else {
				return;
			}
		}
		if (data.getExtras() != null)
			requestIntent.putExtras(data.getExtras());
		if (data.getData() != null)
			requestIntent.setData(data.getData());
		// Result code 1, not RESULT_OK (-1), so the caller must test for 1.
		setResult(1, requestIntent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pick_photo:
			try {					
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request codes 2 (gallery) and 1 (camera) are handled alike in onActivityResult.
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.btn_take_photo:
			
				try {
					// Every capture targets the same temp.jpg and overwrites the previous one.
					imageUri = FileHelper.getUriForFile(this, new File(FileHelper.getCacheDir(this), "temp.jpg"));
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 点击窗口外部关闭窗口
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes, such as taps outside the popup layout, close the
		// popup.
		finish();
		return true;
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// imageUri is not saved in the bundle, so after recreation it is rebuilt from the same
		// fixed path, and AppSession is initialised again.
		imageUri = FileHelper.getUriForFile(this, new File(FileHelper.getCacheDir(this), "temp.jpg"));
		AppSession.init(getApplicationContext());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.featureEnabled = false;

	}

}
