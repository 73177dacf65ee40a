/*
 * Listener for Bluetooth scanning: it reports whether scanning is enabled, the list of found
 * devices, and each low-energy scan hit with its RSSI and raw scan record.
 */
package com.rennobex.smartcard.callback;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public interface ScanDeviceResultCallBack {

    static final int ERROR_NO_BLE = 0x0001;

    void onIsEnable(boolean isEnable);

    void onScanResult(ArrayList<BluetoothDevice> list);

    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

}
