/*
 * Connects to a Bluetooth card reader, reads a card and then an OBU, and opens
 * VolvoReadMessageConfirmActivity with the results and the order data from the launch intent.
 * Tapping btn_connect enters connectBleDevice. That method checks permissions and then either
 * scans for readers or, once Bluetooth reports open, starts a card read. A successful connection
 * calls connectBleDevice again, so the second pass takes the read branch. The read chain runs
 * piccReset, then presenter.readCard, then showCardInfo, then resetEsam, then
 * presenter.readObu(false), and ends in showBindResult. loadingPop is shared state: showCardError
 * shows it and dims the window, onRefresh removes it, and touches are dropped while it is showing.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.LoadingViewPop;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;

import dialog.DeviceChooseDialog;

import app.util.PermissionUtils;

import java.util.ArrayList;

import contract.CardReadContract;

import app.obu.presenter.ObuCardReadPresenter;

import app.util.PrefsHelper;
import app.util.ToastUtil;
import permission.AppLog;

import app.view.CardViewCallback;

public class VolvoRfidReActivateConnectActivity extends BaseMvpActivity<CardReadContract> implements CardViewCallback {
	/**
	 * Created on the first scan that finds several devices and reused afterwards, so its item
	 * listener is set only once.
	 */
	private DeviceChooseDialog       deviceListDialog;
	/**
	 * Null until the first showCardError, and replaced by a new popup on every call to it;
	 * onRefresh and dispatchTouchEvent read it.
	 */
	private LoadingViewPop           loadingPop;
	// 分配
	private BatchApplyCardOrderInfo  batchApplyCardOrderInfo;
	// 重新激活
	private VolvoReActivateOrderInfo volvoReActivateOrderInfo;

	/**
	 * Only device type "01" starts a read: it shows the waiting popup, resets the card and passes
	 * the result to onCardReadResult. "00", any other value and null only show a toast, because
	 * equals is called on the literal.
	 */
	private void readCardByDeviceType() {
		String deviceType = smartCard.getBluetoothDeviceType();
		if ("01".equals(deviceType)) {
			showCardError("\u6b63\u5728\u67e5\u8be2\uff0c\u8bf7\u7a0d\u540e\uff01");
			smartCard.piccReset(result -> onCardReadResult(result));
		} else if ("00".equals(deviceType)) {
			ToastUtil.showLong(this, "\u8bf7\u60a8\u6838\u5b9e\u662f\u5426\u6b63\u786e\u8fde\u63a5\u5230\u60a8\u7684\u6c83\u5c14\u6c83\u884c\u8f66\u8bb0\u5f55\u4eea");
		} else {
			ToastUtil.showLong(this, "\u672a\u77e5\u8bbe\u5907");
		}
	}

	// 复位ESAM，成功后读取OBU
	private void resetEsam() {
		// Any type except "00", including null, moves on. The reset also needs an ACS reader with
		// Bluetooth open; an ACS reader that is not open does nothing and shows no message.
		String deviceType = smartCard.getBluetoothDeviceType();
		if ("00".equals(deviceType)) {
			ToastUtil.showLong(VolvoRfidReActivateConnectActivity.this, "\u8bf7\u60a8\u6838\u5b9e\u662f\u5426\u6b63\u786e\u8fde\u63a5\u5230\u60a8\u7684\u6c83\u5c14\u6c83\u884c\u8f66\u8bb0\u5f55\u4eea");
		} else {
			if (smartCard.isBluetoothAcsReader()) {
				if (smartCard.isOpenBle()) {
					showCardError("\u6b63\u5728\u67e5\u8be2\uff0c\u8bf7\u7a0d\u540e\uff01");
					smartCard.esamReset(result -> onObuResetResult(result));
				}
			} else {
				ToastUtil.showShort(context, "\u8bf7\u9009\u62e9\u84dd\u7259\u8bfb\u5361\u6a21\u5f0f\uff01");
			}
		}
	}


	//连接蓝牙设备
	private void connectDevice(final BluetoothDevice device) {
		// The spinner stays up until onConnectResult hides it.
		showLoading(getString(R.string.ble_connecting), false);
		smartCard.connect(device, result -> onConnectResult(result));
	}

	//连接已经配对的蓝牙设备
	private void connectBleDevice() {
		// If permissions are missing, this pass stops; onRequestPermissionsResult with request
		// code 9998 calls this method again once all are granted.
		if (!PermissionUtils.checkPermissions(activity, 9998, ApiUrls.PermissionType.bluetooth)) {
			return;
		}
		// After a successful connect, onConnectResult calls back in here; if isOpenBle still
		// returns false, a new scan starts instead of a read.
		if (!smartCard.isOpenBle()) {
			scanBleDevices();
		} else {
			AppLog.errorWithTag(className, "=============> connectBleDevice bluetooth is connected !!!");
			readCardByDeviceType();
		}
	}


	//获取车牌颜色
	private String getPlateColorName(String plateColorCode) {
		// Maps the six codes "0000" to "0005" to display names; any other code, including null,
		// gives an empty string, which is then sent as colorOfPlate.
		String colorName = "";
		if ("0000".equals(plateColorCode)) {
			colorName = "\u84dd\u8272";
		} else if ("0001".equals(plateColorCode)) {
			colorName = "\u9ec4\u8272";
		} else if ("0002".equals(plateColorCode)) {
			colorName = "\u9ed1\u8272";
		} else if ("0003".equals(plateColorCode)) {
			colorName = "\u767d\u8272";
		} else if ("0004".equals(plateColorCode)) {
			colorName = "\u7eff\u767d";
		} else if ("0005".equals(plateColorCode)) {
			colorName = "\u7eff\u9ec4";
		} else {
			colorName = "";
		}
		return colorName;
	}

	// 处理读取ETC卡后的结果
	private void onCardReadResult(ServiceResult result) {
		// SmartCardConstants.SUCCESS is the success code every callback here checks. The popup is dismissed on both
		// paths.
		if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
			// Closes the popup from readCardByDeviceType before the presenter reads, so the screen
			// accepts touches again.
			onRefresh();
			AppLog.error("------------\u5f00\u59cb\u8bfb\u5361----------------");
			presenter.readCard();
		} else {
			onRefresh();
			ToastUtil.showShort(context, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5361\u7247\u662f\u5426\u653e\u7f6e\u6b63\u786e\u6216\u8bfb\u5361\u5668\u8fde\u63a5\u662f\u5426\u6b63\u786e\uff01");
		}
	}

	/**
	 * On success, readObu(false) carries on and its result comes back in showBindResult; on
	 * failure the popup is only dismissed and logged, and the user gets no toast.
	 */
	private void onObuResetResult(ServiceResult result) {
		if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
			onRefresh();
			AppLog.error("obu\u590d\u4f4d\u6210\u529f");
			AppLog.error("------------\u5f00\u59cb\u8bfbobu----------------");
			presenter.readObu(false);
		} else {
			try {
				onRefresh();
				AppLog.error("OBU\u590d\u4f4d\u4e0d\u6210\u529f");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 处理连接蓝牙设备结果
	private void onConnectResult(ServiceResult result) {
		// The service info is shown whether or not the connect worked; only success goes on into
		// connectBleDevice.
		hideLoading();
		ToastUtil.showShort(activity, result.getServiceInfo());
		if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
			connectBleDevice();
		}
	}

	//蓝牙设备列表选择
	private void onDeviceSelected(final BluetoothDevice device) {
		connectDevice(device);
		// The connection is started before the chooser closes; the dialog is checked for null and
		// for showing because a single-device scan connects without it.
		if (deviceListDialog != null && deviceListDialog.isShowing()) {
			deviceListDialog.dismiss();
		}
	}

	//-----------------------------------[扫描蓝牙]--------------------------------------------------
	private void scanBleDevices() {
		showLoading(getString(R.string.ble_scan_ing), false);
		smartCard.scanBle(new ScanDeviceResultCallBack() {
			@Override
			public void onIsEnable(boolean isEnable) {
				// When Bluetooth is off, the system is asked to turn it on with request code 9999;
				// onActivityResult retries connectBleDevice on RESULT_OK.
				if (!isEnable) {
					Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, 9999);
				}
			}

			@Override
			public void onScanResult(ArrayList<BluetoothDevice> devices) {
				hideLoading();
				// One device connects straight away, several open the chooser, and none shows a
				// toast; onLeScan ignores individual results.
				if (devices.size() == 1) {
					connectDevice(devices.get(0));
				} else if (devices.size() > 1) {
					showDeviceList(devices);
				} else {
					hideLoading();
					ToastUtil.showLong(activity, "\u672a\u626b\u63cf\u5230\u9644\u8fd1\u7684\u84dd\u7259\u8bbe\u5907");
				}
			}

			@Override
			public void onLeScan(final BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
			}
		});
	}


	private void showDeviceList(ArrayList<BluetoothDevice> devices) {
		if (deviceListDialog == null) {
			deviceListDialog = new DeviceChooseDialog(activity);
			deviceListDialog.setOnItemSelectedListener(device -> onDeviceSelected(device));
		}
		// The list is replaced on each scan, so a reused dialog shows only the latest devices.
		deviceListDialog.setDevices(devices);
		deviceListDialog.show();
	}


	@Override
	public void onRefresh() {
		// Checking for a showing popup first means a call with nothing on screen leaves the window
		// alpha alone.
		if (loadingPop != null && loadingPop.isShowing()) {
			loadingPop.dismiss();
			setWindowAlpha(1.0f);
		}
	}

	@Override
	protected CardReadContract createPresenter() {
		// The presenter gets the same smartCard that this activity connects and resets, so both
		// work on one reader link.
		return new ObuCardReadPresenter(smartCard);
	}

	@Override
	public void showBindResult(OBUBaseInfo obuInfo, SuTongCardInfo cardInfo,String carNum,String plateColorCode) {

		AppLog.error("------------\u8bfb\u53d6obu\u6210\u529f----------------");
		AppLog.error("\u6807\u7b7e\u53f7======="+obuInfo.labelNo);
		AppLog.error("\u901f\u901a\u5361\u53f7======="+cardInfo.challengeNumber);
		AppLog.error("\u8f66\u724c\u53f7======="+carNum);
		AppLog.error("\u8f66\u724c\u989c\u8272"+plateColorCode);
		AppLog.error("\u8f66\u724c\u989c\u8272"+getPlateColorName(plateColorCode));

		// colorOfPlate carries the display name, not the code. batchApplyCardOrderInfo is always
		// put, even when null, while volvoReActivateOrderInfo is added only when present.
		Intent intent = new Intent(this, VolvoReadMessageConfirmActivity.class);
		intent.putExtra("cardInfo",cardInfo);
		intent.putExtra("obuInfo",obuInfo);


		intent.putExtra("carNo",carNum);
		intent.putExtra("colorOfPlate",getPlateColorName(plateColorCode));

		// 业务订单信息
		intent.putExtra("batchApplyCardOrderInfo", batchApplyCardOrderInfo);
		// 领卡订单信息
		if (volvoReActivateOrderInfo != null) {
			intent.putExtra("volvoReActivateOrderInfo", volvoReActivateOrderInfo);
		}
		startActivity(intent);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void setWindowAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// showCardError sets 0.5 to dim the screen behind the popup, and onRefresh sets 1.0 to
		// restore it.
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false drops every touch while the popup shows, so the user can only continue
		// after onRefresh dismisses it.
		if (loadingPop != null && loadingPop.isShowing())
			return false;
		else
			return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		// The reader is disconnected on every finish, including back presses, before the activity
		// closes.
		smartCard.disconnectDevice();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the enable-Bluetooth request 9999 is handled; other result codes leave the screen
		// as it is.
		if (requestCode == 9999) {
			if (resultCode == Activity.RESULT_OK) {
				ToastUtil.showShort(activity, "\u84dd\u7259\u5df2\u7ecf\u6253\u5f00\uff01");
				connectBleDevice();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				ToastUtil.showShort(activity, "\u84dd\u7259\u6253\u5f00\u5931\u8d25\uff01");
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_volvo_re_activate_connect;
	}

	@OnClick(R.id.btn_connect)
	public void onClick(View view) {
		if (view.getId() == R.id.btn_connect) {
			connectBleDevice();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// 分配提交请求需要上传的参数
		batchApplyCardOrderInfo = (BatchApplyCardOrderInfo) intent.getSerializableExtra("batchApplyCardOrderInfo");
		// May be null when the launch intent lacks it; showBindResult then leaves it out.
		volvoReActivateOrderInfo = (VolvoReActivateOrderInfo) intent.getSerializableExtra("volvoReActivateOrderInfo");
		// Bluetooth terminal mode is set, and 1 is stored under "terminalModel", before any
		// connect or read can run.
		smartCard.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);
		PrefsHelper.putInt("terminalModel", 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// A denial does nothing, so the user has to tap connect again.
		if (requestCode == 9998) {
			if (PermissionUtils.isAllGranted(activity, permissions, grantResults)) {
				// 蓝牙连接
				connectBleDevice();
			}
		}
	}

	@Override
	public void showCardInfo(SuTongCardInfo cardInfo) {
		// 开始读obu
		resetEsam();
		AppLog.error("------------\u8bfb\u5361\u6210\u529f----------------"+"\u5361\u53f7="+cardInfo.file0015Content.file0015Friendly.cardNumber);
	}

	@Override
	public void showCardError(String error) {
		// A new popup is made on every call. The window's decor view anchors
		// showAtLocation, and -150 moves the popup up from the centre.
		loadingPop = new LoadingViewPop(this, error);
		View frgView = getWindow().getDecorView();
		// Not focusable and no outside touch, so taps outside do not dismiss it;
		// dispatchTouchEvent also blocks them.
		loadingPop.setFocusable(false);
		loadingPop.setOutsideTouchable(false);
		loadingPop.showAtLocation(frgView, Gravity.CENTER, 0, -150);
		setWindowAlpha(0.5f);
	}
}
