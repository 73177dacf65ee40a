/*
 * Runs a two-second Bluetooth LE scan and hands the caller the devices whose names contain "ETC".
 * scanBle first rejects API levels up to JELLY_BEAN_MR1. continueInitBluetoothAdapter then gets
 * the adapter from the Activity given to initialize, reports whether Bluetooth is on, and starts
 * the scan. The shared deviceList collects hits from BluetoothScanCallback until a Handler stops
 * the scan and delivers the list. initialize must be called before scanning.
 */
package com.rennobex.smartcard.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;

import java.util.ArrayList;

/**
 * 蓝牙工具类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScanUtil {
    /**
     * 查找时间
     */
    private static final long SCAN_PERIOD = 2000L;

    /**
     * Shared result list: it is cleared at the start of each scan, filled by the scan callback and
     * handed out by reference, so a later scan empties a list a caller may still hold.
     */
    private final ArrayList<BluetoothDevice> deviceList = new ArrayList<>();

    public class BluetoothScanCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // String.valueOf turns a null name into the text "null", so unnamed devices are
            // skipped instead of throwing; a device named "MyETC01" would match.
            if (String.valueOf(device.getName()).contains("ETC")) {
                // The same device is usually reported many times during a scan; BluetoothDevice
                // equality by address keeps one entry for each.
                if (!deviceList.contains(device)) {
                    deviceList.add(device);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile BleScanUtil INSTANCE;

    /**
     * 单例
     */
    public static BleScanUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (BleScanUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleScanUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The singleton keeps this Activity alive until initialize replaces it; it must be set before
     * any scan, because continueInitBluetoothAdapter reads its system service.
     */
    private Activity mActivity;

    private BleScanUtil() {

    }

    /**
     * 重新配置上下文参数
     *
     * @param activity activity
     */
    public void initialize(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 初始化蓝牙
     */
    private void initBluetoothAdapter(ScanDeviceResultCallBack callBack) {
        deviceList.clear();
        // Up to API 17 there is no BluetoothManager or LE scanning, so the caller gets disabled
        // plus an empty list.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            callBack.onIsEnable(false);
            callBack.onScanResult(deviceList);
            return;
        }
        continueInitBluetoothAdapter(callBack);
    }

    public void continueInitBluetoothAdapter(ScanDeviceResultCallBack callBack) {
        deviceList.clear();
        // 初始化 Bluetooth adapter,
        BluetoothAdapter mBluetoothAdapter;
        // When reached through scanBle this test is always true; the else branch matters only when
        // continueInitBluetoothAdapter is called directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                callBack.onIsEnable(false);
                callBack.onScanResult(deviceList);
            } else {
                callBack.onIsEnable(true);
                startScanLeDevices(mBluetoothAdapter, callBack);
            }
        } else {
            // 设备不支持蓝牙
            callBack.onLeScan(null, 1, null);
            // Comes after the null-device onLeScan signal, so the no-hardware case also ends with
            // an empty result list.
            callBack.onScanResult(deviceList);
        }
    }

    /**
     * 扫描蓝牙设备
     *
     * @param callBack 扫描结果回调
     */
    public void scanBle(ScanDeviceResultCallBack callBack) {
        initBluetoothAdapter(callBack);
    }

    /**
     * 开始搜索
     *
     * @param mBluetoothAdapter 蓝牙适配器
     */
    public void startScanLeDevices(final BluetoothAdapter mBluetoothAdapter, final ScanDeviceResultCallBack callback) {
        deviceList.clear();
        final BluetoothScanCallback bluetoothScanCallback = new BluetoothScanCallback();
        // startLeScan and stopLeScan must receive the same callback object, which is why it is
        // held in a final local.
        mBluetoothAdapter.startLeScan(bluetoothScanCallback);
        // new Handler() binds to the calling thread's Looper, so scanning must start on a thread
        // that has one; the result arrives on that thread after SCAN_PERIOD, 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothAdapter.stopLeScan(bluetoothScanCallback);
                callback.onScanResult(deviceList);
            }
        }, SCAN_PERIOD);
    }
}
