/*
 * Drives the first step of issuing: it gets a Bluetooth card reader connected, has the view model
 * read the card and OBU, and passes the result on to WriteUpObuAndCardActivity. A tap on
 * btn_connect, a granted permission, an enabled adapter and a successful connect all lead into
 * ensurePermissionAndConnect, which either starts reading or scans for devices. A scan finds one
 * device, which is connected directly, several, which open a chooser, or none, which shows a
 * toast. The view model's loadingState and readResult LiveData drive the loading popup and the
 * hand-off to the next screen. BleEngine is set up on every resume and asked to disconnect on
 * finish.
 */
package com.ralvano.etc2mobile.module.writeup;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BleEngine;
import com.ralvano.etc2mobile.core.BizViewModel;
import com.ralvano.etc2mobile.core.MultiActivity;
import com.ralvano.etc2mobile.module.writeup.vm.EtcDeviceConnectViewModel;
import com.ralvano.etc2mobile.view.ui.LoadingViewPop;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;

import dialog.DeviceChooseDialog;

import app.util.PermissionUtils;

import java.util.ArrayList;

import app.util.LxLog;
import app.util.PrefsHelper;
import app.util.ToastUtil;

/**
 * 发行 - 连接蓝牙设备并读取卡片信息。
 */
public class WriteUpConnectActivity extends MultiActivity {

    /**
     * Obtained in onCreate; it runs the read and publishes loadingState and readResult, which this
     * screen observes.
     */
    private EtcDeviceConnectViewModel viewModel;
    /**
     * Created on the first loading state and reused after that; while it is showing,
     * dispatchTouchEvent drops all touches.
     */
    private LoadingViewPop loadingPop;
    /**
     * Created on the first scan that finds more than one device and reused for later scans, so its
     * selection listener is attached only once.
     */
    private DeviceChooseDialog deviceChooseDialog;

    // ---------- 设备连接 / 权限 ----------

    private static final int BLE_ENABLE_REQUEST = 9999;

    /**
     * Shows a progress the user cannot cancel and hands the device to smartCard; the outcome
     * arrives in onConnectResult, which closes the progress.
     */
    private void connectDevice(BluetoothDevice device) {
        showProgress(getString(R.string.ble_connecting), false);
        smartCard.connect(device, this::onConnectResult);
    }

    /**
     * 检查蓝牙权限；蓝牙已打开时直接读卡，否则扫描附近设备。
     */
    private void ensurePermissionAndConnect() {
        // Request code 9998 must match the check in onRequestPermissionsResult, which calls this
        // method again once permission is granted; returning here pauses the flow until then.
        if (!PermissionUtils.checkPermission(WriteUpConnectActivity.this, 9998,
                ApiUrls.PermissionType.BLE_SCAN)) {
            return;
        }

        // A true result goes straight to reading; otherwise a scan runs, and a connect from that
        // scan comes back here through onConnectResult.
        if (smartCard.isOpenBle()) {
            viewModel.startReading(smartCard);
        } else {
            scanDevices();
        }
    }

    /**
     * The service message is toasted whether or not the connect worked; only SUCCESS re-enters
     * ensurePermissionAndConnect, so a failed connect ends the flow until the user taps again.
     */
    private void onConnectResult(ServiceResult result) {
        dismissProgress();
        ToastUtil.showShort(WriteUpConnectActivity.this, result.getServiceInfo());
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            ensurePermissionAndConnect();
        }
    }

    /**
     * The connect starts before the chooser closes, and dismiss is only called while the dialog is
     * still showing.
     */
    private void onDeviceSelected(BluetoothDevice device) {
        connectDevice(device);
        if (deviceChooseDialog != null && deviceChooseDialog.isShowing()) {
            deviceChooseDialog.dismiss();
        }
    }

    /**
     * 蓝牙扫描分支：蓝牙关闭时请求用户打开，
     * 用户操作结果走 {@link #onActivityResult(int, int, Intent)} 的
     * {@link #BLE_ENABLE_REQUEST} 路径。
     */
    private void scanDevices() {
        // The progress shown here is closed when onScanResult reports.
        showProgress(getString(R.string.ble_scan_ing), false);
        smartCard.scanBle(new ScanDeviceResultCallBack() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                // 不处理
            }

            @Override
            public void onScanResult(ArrayList<BluetoothDevice> arrayList) {
                dismissProgress();
                // Example: one device connects at once, three devices open the chooser, and an
                // empty list only shows a toast.
                if(arrayList.size() == 1){
                    WriteUpConnectActivity.this.connectDevice(arrayList.get(0));
                } else if (arrayList.size() > 1) {
                    showDeviceChooser(arrayList);
                } else{
                    dismissProgress();
                    ToastUtil.showLong(WriteUpConnectActivity.this, "未扫描到附近的蓝牙设备");
                }
            }

            @Override
            public void onIsEnable(boolean isEnable) {
                if (!isEnable) {
                    // Only a disabled adapter launches the system enable prompt; its result comes
                    // back to onActivityResult under BLE_ENABLE_REQUEST.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, BLE_ENABLE_REQUEST);
                }
            }
        });
    }

    /**
     * The dialog is built once, and setDevices replaces its list each time, so the chooser always
     * shows the latest scan.
     */
    private void showDeviceChooser(ArrayList<BluetoothDevice> devices) {
        if (deviceChooseDialog == null) {
            deviceChooseDialog = new DeviceChooseDialog(WriteUpConnectActivity.this);
            deviceChooseDialog.setOnItemSelectedListener(this::onDeviceSelected);
        }
        deviceChooseDialog.setDevices(devices);
        deviceChooseDialog.show();
    }

    // ---------- 响应式状态 ----------

    public void onReadCardResult(EtcDeviceConnectViewModel.ReadResult result) {
        // On failure the view model's message is shown and the screen does not navigate.
        if (!result.success) {
            LxLog.error("------------读取失败----------------");
            Toast.makeText(this,result.message,Toast.LENGTH_LONG).show();
            return;
        }
        LxLog.error("------------读取成功----------------");
        // cardInfo and obuInfo are read without null checks, so a successful result must carry
        // both.
        LxLog.error("速通卡信息======="+result.cardInfo.file0015Content.file0015Friendly);
        LxLog.error("标签号======="+result.obuInfo.labelNo);
        LxLog.error("车牌号======="+result.plateNumber);
        LxLog.error("车牌颜色"+result.plateColorCode);
        LxLog.error("车牌颜色"+result.plateColorName());
        // These extra keys must match the ones read in WriteUpObuAndCardActivity.showCardInfo; the
        // axle count is sent under "carTake" and the plate color as its display name, not its
        // code.
        Intent intent = new Intent(this, WriteUpObuAndCardActivity.class);
        intent.putExtra("cardInfo", result.cardInfo);
        intent.putExtra("obuInfo", result.obuInfo);
        intent.putExtra("carNo", result.plateNumber);
        intent.putExtra("carTake", result.axleCount);
        intent.putExtra("colorOfPlate", result.plateColorName());
        startActivity(intent);
    }

    /**
     * Sets the alpha of this activity's window; onLoadingStateChanged uses 0.5 while loading and 1
     * to restore it.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    public void onLoadingStateChanged(BizViewModel.LoadingState state) {
        // The popup is built once with the first message; later states only update its text
        // through setMessage.
        if (loadingPop == null) {
            loadingPop = new LoadingViewPop(this, state.message);
            loadingPop.setFocusable(false);
            loadingPop.setOutsideTouchable(false);
        }

        // succeeded works as the show flag: true shows the popup 150 pixels above center and dims
        // the window, false hides it and restores full opacity.
        if (state.succeeded) {
            loadingPop.setMessage(state.message);
            loadingPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, -150);
            setWindowAlpha(0.5f);
        } else {
            loadingPop.dismiss();
            setWindowAlpha(1f);
        }
    }

    // ---------- Activity 生命周期 / 事件 ----------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果当前显示的是 loading 窗口则其他按键不处理,防止误操作
        if (loadingPop != null && loadingPop.isShowing()) {
            // Returning false without calling super means no view receives the touch while the
            // loading popup is up.
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void finish() {
        // Asks the shared engine to drop the Bluetooth connection before the activity closes,
        // whatever path leads to finish.
        BleEngine.INSTANCE.tryBleDisconnected();
        super.finish();
    }

    @Override
    protected void myClick(View v) {
        // btn_connect is the only id handled here; it starts the whole connect and read flow.
        if (v.getId() == R.id.btn_connect) {
            ensurePermissionAndConnect();
        }
    }

    /**
     * 接收蓝牙开关请求的结果，打开成功后重新走 {@link #ensurePermissionAndConnect()}。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the enable-Bluetooth request is handled: RESULT_OK restarts the flow, cancel stops
        // it with a toast, and other result codes are ignored.
        if (requestCode == BLE_ENABLE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtil.showShort(WriteUpConnectActivity.this, "蓝牙已经打开！");
                ensurePermissionAndConnect();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtil.showShort(WriteUpConnectActivity.this, "蓝牙打开失败！");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain btn_connect, because the findViewById result below is used at
        // once.
        super.setContentView(R.layout.activity_volvo_re_activate_connect);
        setActionBarTitle(getString(R.string.volvo_re_activate_connect_title));
        actionBar.setOnActionBarClickListener(this);
        findViewById(R.id.btn_connect).setOnClickListener(this);

        // The view model must exist before the observers below are registered.
        viewModel = BizViewModel.obtain(this, EtcDeviceConnectViewModel.class);

        // Switches the shared smartCard to Bluetooth mode and stores 1 under "terminalModel" in
        // preferences.
        smartCard.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);
        PrefsHelper.putInt("terminalModel", 1);

        // Observing with this activity as owner delivers updates only while it is active and stops
        // them when it is destroyed.
        viewModel.loadingState.observe(this, this::onLoadingStateChanged);
        viewModel.readResult.observe(this, this::onReadCardResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 蓝牙权限申请结果，授权通过后继续连接。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 9998 from ensurePermissionAndConnect is handled, and only when
        // PermissionUtils reports that permission was granted.
        if (9998 == requestCode &&
                PermissionUtils.onRequestResult(this, permissions, grantResults)) {
            ensurePermissionAndConnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system Bluetooth prompt or from the
        // next screen, so init, service binding and receiver registration repeat each time.
        BleEngine multiBleEngine = BleEngine.INSTANCE;
        multiBleEngine.init(this);
        // 绑定蓝牙读卡器服务
        multiBleEngine.bindService();
        // 注册
        multiBleEngine.registerGattReceiver();
    }
}
