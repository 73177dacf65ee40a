/*
 * Declares the client-facing operations of the reader and OBU SDK. Most take a ResultCallback and
 * return nothing, so their outcome arrives only through that callback. scanDevices reports through
 * its own scan callback. The rest act or answer at once: disconnecting, the boolean and string
 * queries, the no-card switch, and statistics registration.
 */
package com.rennobex.smartcard.interfaces;

import android.bluetooth.BluetoothDevice;

import com.rennobex.smartcard.callback.ResultCallback;
import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.callback.StatisticsCallback;

/**
 * Operations of the Bluetooth reader / OBU SDK. Results reach the callback on the main thread.
 */
public interface SDKInterface {

    void readSysInfo(ResultCallback callback);

    void readCarInfo(byte flag, String rsuRandom, ResultCallback callback);

    void readCardRandom(int number, ResultCallback callback);

    void readTransactionRecords(int count, ResultCallback callback);

    void readTransactionProve(ResultCallback callback);

    void getCardInformation(ResultCallback callback);

    void readBalance(ResultCallback callback);

    void readObuRandom(int number, ResultCallback callback);

    void executeCommand(String cmd, ResultCallback callback);

    /**
     * The three-array creditForLoad adds a tac argument, and takes the two shared arrays in the
     * opposite order: random first, then order.
     */
    void creditForLoad(byte[] order, byte[] random, ResultCallback callback);

    void creditForLoad(byte[] random, byte[] order, byte[] tac, ResultCallback callback);

    void readSysVersion(ResultCallback callback);

    void PICCReset(ResultCallback callback);

    void ESAMReset(ResultCallback callback);

    /**
     * Whether a CPU card sits in the reader: 0xAA00 when it answers a reset, else 0xAA02.
     */
    void checkHasCPU(ResultCallback callback);

    /**
     * Implementations must override connectDevcie under this exact spelling.
     */
    void connectDevcie(BluetoothDevice device, ResultCallback callback);

    void executeOBUCommand(String cmd, ResultCallback callback);

    void readUserInfo(ResultCallback callback);

    void executeCarCommand(String cmd, ResultCallback callback);

    void disconnectBle();

    boolean isBluetoothAcsReader();

    void setNoCardReadOBU(boolean noCardReadOBU);

    void execute0015Command(String cmd, ResultCallback callback);

    void execute0016Command(String cmd, ResultCallback callback);

    void devBatteryCapacity(ResultCallback callback);

    void scanDevices(ScanDeviceResultCallBack scanDeviceResultCallBack);

    void executeSystemCommand(String cmd, ResultCallback callback);

    /**
     * credit is a primitive int while order is a boxed Integer, so the type admits null for order.
     */
    void initializeForLoad(int credit, Integer order, String random, ResultCallback callback);

    void registerStatisticsCallback(StatisticsCallback cb);

    void unregisterStatisticsCallback();

    String getBluetoothDeviceType();

    String getDeviceId();

    String getEtcNo();

    boolean isOpenBle();
}
