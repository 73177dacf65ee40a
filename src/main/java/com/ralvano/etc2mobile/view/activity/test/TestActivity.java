/*
 * Bluetooth smart-card test screen: each button sends one request through the inherited smartCard
 * field and shows the outcome in a four-field result row. Query handlers show a progress dialog,
 * call a smartCard method with a method reference as callback, and the callback dismisses the
 * progress and passes label, service code, service info and a rendering of the service object to
 * showResult. Scanning first needs the fine-location permission, either granted already or through
 * onRequestPermissionsResult. It then flows through startBleScan, the device dialog,
 * onDeviceSelected and connectDevice to onConnectResult.
 */
package com.ralvano.etc2mobile.view.activity.test;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BleEngine;
import com.rennobex.smartcard.util.Hex;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

import dialog.DeviceChooseDialog;

import app.util.PermissionUtils;

import java.util.ArrayList;

import app.util.ToastUtil;

public class TestActivity extends BaseActivity {

    /**
     * These four views form the single result row that showResult overwrites; they are null until
     * initLayout runs, so no callback may arrive before onCreate has finished.
     */
    private TextView tvFun;
    private TextView tvStatus;
    private TextView tvInfo;
    private TextView tvObj;
    /**
     * Created lazily on the first scan that finds devices and reused for later scans, so its item
     * listener is bound only once.
     */
    private DeviceChooseDialog deviceDialog;

    private void onCarInfoClick(View view) {
        showProgress("加载中……", false);
        // The arguments 81 and "" are passed to getCarInfo unchanged; only onCarInfoResult reads
        // the reply.
        smartCard.getCarInfo((byte) 81, "", this::onCarInfoResult);
    }

    private void onSystemRandomResult(ServiceResult result) {
        dismissProgress();
        // The service object is cast to byte[]; a result carrying any other type would throw
        // ClassCastException here before the row is updated.
        byte[] data = (byte[]) result.getServiceObject();
        showResult("系统随机数", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onObuRandomClick(View view) {
        showProgress("加载中……", false);
        smartCard.getObuRandom(0, this::onSystemRandomResult);
    }

    private void onObuRandomResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("车辆随机数", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onCarRandomClick(View view) {
        showProgress("加载中……", false);
        smartCard.getObuRandom(1, this::onObuRandomResult);
    }

    private void on15RandomResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("15随机数", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void on15RandomClick(View view) {
        showProgress("加载中……", false);
        // This call differs from on16RandomClick only in the selector argument, 0 here and 1
        // there, and each reply goes to its own handler with its own label.
        smartCard.getCardRandom(0, this::on15RandomResult);
    }

    private void on16RandomResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("16随机数", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void on16RandomClick(View view) {
        showProgress("加载中……", false);
        smartCard.getCardRandom(1, this::on16RandomResult);
    }

    private void onEsamResetClick(View view) {
        showProgress("加载中……", false);
        smartCard.esamReset(this::onEsamResetResult);
    }

    private void onObuNoResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("16随机数", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onObuNoClick(View view) {
        showProgress("加载中……", false);
        smartCard.getCardRandom(1, this::onObuNoResult);
    }

    private void onIccResetResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("ICC复位", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onIccResetClick(View view) {
        showProgress("加载中……", false);
        smartCard.piccReset(this::onIccResetResult);
    }

    private void onHasCardResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("是否有卡", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onHasCardClick(View view) {
        showProgress("加载中……", false);
        smartCard.checkHasCard(this::onHasCardResult);
    }

    private void onBatteryResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("电量", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onBatteryClick(View view) {
        showProgress("加载中……", false);
        smartCard.getDevBatteryCapacity(this::onBatteryResult);
    }

    private void onDeviceSelected(BluetoothDevice device) {
        // The connection starts before the dialog closes, and the connecting progress dialog opens
        // over it; the isShowing check keeps dismiss from running on a dialog that is already
        // gone.
        connectDevice(device);
        Dialog dialog = deviceDialog;
        if (dialog != null && dialog.isShowing()) {
            deviceDialog.dismiss();
        }
    }

    private void startBleScan() {
        // A scan starts only when isBleOpen returns false; otherwise the method returns without
        // showing progress or giving feedback.
        if (!BleEngine.INSTANCE.isBleOpen()) {
            showProgress(getString(R.string.ble_scan_ing), false);

            smartCard.scanBle(new ScanDeviceResultCallBack() {
                @Override
                public void onIsEnable(boolean enabled) {
                    if (!enabled) {
                        // When Bluetooth is off, the system enable prompt is launched with request
                        // code 9999; the scan is not restarted from this callback.
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 9999);
                    }
                }

                @Override
                public void onScanResult(ArrayList<BluetoothDevice> results) {
                    // Progress is dismissed before branching, so an empty result list still clears
                    // the scanning dialog and only adds a long toast.
                    dismissProgress();
                    if (!results.isEmpty()) {
                        showDeviceList(results);
                    } else {
                        dismissProgress();
                        ToastUtil.showLong(activity, "未扫描到附近的蓝牙设备");
                    }
                }

                @Override
                public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {

                }

            });
        }
    }

    /**
     * All four fields are replaced on every call, so a shorter result clears what the previous one
     * showed; the status code is shown as a decimal string.
     */
    private void showResult(String item, int status, String info, String obj) {
        tvFun.setText(item);
        tvStatus.setText(String.valueOf(status));
        tvInfo.setText(info);
        tvObj.setText(obj);
    }

    private void showDeviceList(ArrayList<BluetoothDevice> results) {
        if (deviceDialog == null) {
            deviceDialog = new DeviceChooseDialog(activity);
            deviceDialog.setOnItemSelectedListener(this::onDeviceSelected);
        }
        // Each scan replaces the dialog's device list with the latest results before it is shown
        // again.
        deviceDialog.setDevices(results);
        deviceDialog.show();
    }

    private void connectDevice(BluetoothDevice device) {
        showProgress(getString(R.string.ble_connecting), false);

        smartCard.connect(device, this::onConnectResult);
    }

    /**
     * Must run after initLayout, because findViewById only finds these buttons once setContentView
     * has loaded activity_test.
     */
    private void bindClickListeners() {
        findViewById(R.id.btn_scan).setOnClickListener(this::onScanClick);
        findViewById(R.id.btn_disconnect).setOnClickListener(this::onDisconnectClick);
        findViewById(R.id.btn_esam).setOnClickListener(this::onEsamResetClick);
        findViewById(R.id.btn_icc).setOnClickListener(this::onIccResetClick);
        findViewById(R.id.btn_has_card).setOnClickListener(this::onHasCardClick);
        findViewById(R.id.btn_capacity).setOnClickListener(this::onBatteryClick);
        findViewById(R.id.btn_obu_info).setOnClickListener(this::onObuInfoClick);
        findViewById(R.id.btn_card_info).setOnClickListener(this::onCardInfoClick);
        findViewById(R.id.btn_user).setOnClickListener(this::onUserClick);
        findViewById(R.id.btn_balance).setOnClickListener(this::onBalanceClick);
        findViewById(R.id.btn_obu_version).setOnClickListener(this::onObuVersionClick);
        findViewById(R.id.btn_car_info).setOnClickListener(this::onCarInfoClick);
        findViewById(R.id.btn_obu_random).setOnClickListener(this::onObuRandomClick);
        findViewById(R.id.btn_car_random).setOnClickListener(this::onCarRandomClick);
        findViewById(R.id.btn_15_random).setOnClickListener(this::on15RandomClick);
        findViewById(R.id.btn_16_random).setOnClickListener(this::on16RandomClick);
        findViewById(R.id.btn_obu_no).setOnClickListener(this::onObuNoClick);
    }

    private void onConnectResult(ServiceResult result) {
        dismissProgress();

        // The toast shows the service info for success and failure alike, so the user sees why a
        // connection failed.
        ToastUtil.showShort(activity, result.getServiceInfo());

        // Only a successful connection updates the result row, with an empty object field; after a
        // failure the previous row stays visible.
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            showResult("连接蓝牙", result.getServiceCode(), result.getServiceInfo(), "");
        }
    }

    private void onScanClick(View view) {
        String[] bleOpenLocPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
        // checkAndRequest returns true when the permission is already held, so scanning starts at
        // once; otherwise the system prompt opens and the answer comes back in
        // onRequestPermissionsResult under request code 12.
        if (PermissionUtils.checkAndRequest(activity, 12, bleOpenLocPermission))
            startBleScan();

    }

    private void onDisconnectClick(View view) {
        // Disconnect shows no progress and registers no callback, so the result row is left
        // unchanged.
        smartCard.disconnectDevice();
    }

    private void onObuInfoResult(ServiceResult result) {
        dismissProgress();
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            byte[] data = (byte[]) result.getServiceObject();
            // Bytes 9 to 11 are joined as signed Java bytes, so 0xC8 prints as -56; the array must
            // hold at least 12 bytes or this throws ArrayIndexOutOfBoundsException.
            showResult("签信息", result.getServiceCode(), data[9] + " -- " + data[10] + " -- " + data[11], Hex.toHexString(data));
            return;
        }
        // On failure the object field is cleared and the info field carries the service message
        // instead of byte values.
        showResult("签信息", result.getServiceCode(), result.getServiceInfo(), "");
    }

    private void onObuInfoClick(View view) {
        showProgress("加载中……", false);
        smartCard.getObuInfo(this::onObuInfoResult);
    }

    private void onCardInfoResult(ServiceResult result) {
        dismissProgress();
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            byte[] data = (byte[]) result.getServiceObject();
            String dataHexStr = Hex.toHexString(data);
            // The hex string is checked for length, not the byte array. A 28-character string
            // yields "00". A 30-character string yields its characters at indexes 27 and 28. The
            // length test keeps substring from throwing StringIndexOutOfBoundsException.
            String type = dataHexStr.length() < 29 ? "00" : dataHexStr.substring(27, 29);
            // The info field shows data[9] as a signed byte, the hex string length and the two
            // extracted characters. The full hex string goes to the object field.
            showResult("卡信息", result.getServiceCode(), data[9] + " -- " + dataHexStr.length() + " -- " + type, Hex.toHexString(data));
            return;
        }
        showResult("卡信息", result.getServiceCode(), result.getServiceInfo(), "");
    }

    private void onCardInfoClick(View view) {
        showProgress("加载中……", false);
        smartCard.getCardInfo(this::onCardInfoResult);
    }

    private void onUserResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("持卡人", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onUserClick(View view) {
        showProgress("加载中……", false);
        smartCard.getUserInfo(this::onUserResult);
    }

    private void onBalanceResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("卡余额", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onBalanceClick(View view) {
        showProgress("加载中……", false);
        smartCard.getBalance(this::onBalanceResult);
    }

    private void onObuVersionResult(ServiceResult result) {
        dismissProgress();
        // The reply is unboxed from Byte, so a null or non-Byte service object throws here, before
        // dismissProgress has any visible effect.
        byte data = (Byte) result.getServiceObject();
        showResult("标签版本", result.getServiceCode(), result.getServiceInfo(), String.valueOf(data));
    }

    private void onObuVersionClick(View view) {
        showProgress("加载中……", false);
        smartCard.getObuVersion(this::onObuVersionResult);
    }

    private void onEsamResetResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("ESAM复位", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    private void onCarInfoResult(ServiceResult result) {
        dismissProgress();
        byte[] data = (byte[]) result.getServiceObject();
        showResult("车辆信息", result.getServiceCode(), result.getServiceInfo(), Hex.toHexString(data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initLayout must come before bindClickListeners, because both use findViewById, which
        // needs the content view set first.
        initLayout();

        bindClickListeners();

        setActionBarTitle("蓝牙测试");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 12:
                // Only request code 12, from onScanClick, is handled; a denial, or any other
                // request code, leaves the screen unchanged with no message.
                if (PermissionUtils.isGranted(activity, permissions, grantResults))
                    startBleScan();
                break;
        }
    }

    @Override
    protected void initLayout() {
        // setContentView must precede these lookups; called earlier, findViewById would return
        // null and showResult would later throw NullPointerException.
        setContentView(R.layout.activity_test);

        tvFun = findViewById(R.id.tv_fun);
        tvStatus = findViewById(R.id.tv_status);
        tvInfo = findViewById(R.id.tv_Info);
        tvObj = findViewById(R.id.tv_obj);
    }
}
