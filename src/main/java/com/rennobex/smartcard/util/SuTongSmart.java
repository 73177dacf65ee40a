/*
 * Public facade over SuTongBleSDK. Almost every method forwards unchanged to an inherited SDK
 * method, a SmartCardClient static, MoblieTerminalManager or BleEngine.INSTANCE, and card or
 * device results come back through the ResultCallback passed in. The constructor sets up
 * BleEngine.INSTANCE with the activity, while the static init sets up SmartCardClient with a
 * context. onResume, onPause and onNewIntent pass the host activity's lifecycle on to
 * SmartCardClient.
 */
package com.rennobex.smartcard.util;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.rennobex.smartcard.callback.ResultCallback;
import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.callback.SmartChangeCallback;
import com.rennobex.smartcard.client.SmartCardClient;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.SuTongBleSDK;
import com.rennobex.smartcard.transport.MoblieTerminalManager;
import com.rennobex.smartcard.transport.NfcReader;

import java.util.ArrayList;

public class SuTongSmart extends SuTongBleSDK {
    /**
     * Each construction calls init on the shared BleEngine.INSTANCE, which registerSmartReceiver
     * and unregisterSmartReceiver also use.
     */
    public SuTongSmart(Activity activity) {
        BleEngine.INSTANCE.init(activity);
    }

    /**
     * Static and separate from the constructor: it sets up SmartCardClient and does not touch
     * BleEngine.
     */
    public static void init(Context context) {
        SmartCardClient.init(context);
    }

    public void cardCommand(String str, ResultCallback resultCallback) {
        executeCommand(str, resultCallback);
    }

    public void checkHasCard(ResultCallback resultCallback) {
        checkHasCPU(resultCallback);
    }

    public void connect(BluetoothDevice bluetoothDevice, ResultCallback resultCallback) {
        connectDevcie(bluetoothDevice, resultCallback);
    }

    public void disconnectDevice() {
        disconnectBle();
    }

    public void esamReset(ResultCallback resultCallback) {
        ESAMReset(resultCallback);
    }

    public void getBalance(ResultCallback resultCallback) {
        readBalance(resultCallback);
    }

    public void getCarInfo(byte b, String str, ResultCallback resultCallback) {
        readCarInfo(b, str, resultCallback);
    }

    public void getCardInfo(ResultCallback resultCallback) {
        getCardInformation(resultCallback);
    }

    public void getCardRandom(int i, ResultCallback resultCallback) {
        readCardRandom(i, resultCallback);
    }

    /**
     * Picks initializeForLoad's first argument from b, with the amount and string passed as null:
     * 72 gives 41 and 71 gives 1. Because byte is signed, unsigned values 128–255 arrive as
     * negatives and also give 1.
     */
    public void getCreditGetMac1(byte b, ResultCallback resultCallback) {
        if (b >= 72) {
            initializeForLoad(41, null, null, resultCallback);
        } else {
            initializeForLoad(1, null, null, resultCallback);
        }
    }

    public void getDevBatteryCapacity(ResultCallback resultCallback) {
        devBatteryCapacity(resultCallback);
    }

    public void getObuInfo(ResultCallback resultCallback) {
        readSysInfo(resultCallback);
    }

    public void getObuRandom(int i, ResultCallback resultCallback) {
        readObuRandom(i, resultCallback);
    }

    public void getObuVersion(ResultCallback resultCallback) {
        readSysVersion(resultCallback);
    }

    /**
     * Static list from MoblieTerminalManager; it does not depend on this instance.
     */
    public ArrayList<SmartCardConstants.TerminalModel> getSupportTerminalModels() {
        return MoblieTerminalManager.getSupportTerminalModels();
    }

    public SmartCardConstants.TerminalModel getTerminalModel() {
        return SmartCardClient.getTerminalModel();
    }

    public void getTransactionProve(ResultCallback resultCallback) {
        readTransactionProve(resultCallback);
    }

    public void getTransactionRecords(int i, ResultCallback resultCallback) {
        readTransactionRecords(i, resultCallback);
    }

    public void getUserInfo(ResultCallback resultCallback) {
        readUserInfo(resultCallback);
    }

    /**
     * True only when the active reader is an NfcReader; a null active reader gives false, since
     * instanceof is false for null.
     */
    public boolean isNfcAcsReader() {
        return MoblieTerminalManager.getActiveReader() instanceof NfcReader;
    }

    /**
     * Always uses 1 as the first argument, like getCreditGetMac1 below 72, but passes the given
     * amount and string instead of nulls.
     */
    public void loadCreditGetMac1(Integer num, String str, ResultCallback resultCallback) {
        initializeForLoad(1, num, str, resultCallback);
    }

    /**
     * Two-array overload of creditForLoad; a three-array overload follows at the end of the class.
     */
    public void loadCreditWriteCard(byte[] first, byte[] second, ResultCallback resultCallback) {
        creditForLoad(first, second, resultCallback);
    }

    public void obuCommand(String str, ResultCallback resultCallback) {
        executeOBUCommand(str, resultCallback);
    }

    /**
     * Returns whatever SmartCardClient reports for the intent, so the caller learns whether the
     * intent was handled there.
     */
    public boolean onNewIntent(Intent intent) {
        return SmartCardClient.onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        SmartCardClient.onPause(activity);
    }

    public void onResume(Activity activity) {
        SmartCardClient.onResume(activity);
    }

    public void piccReset(ResultCallback resultCallback) {
        PICCReset(resultCallback);
    }

    public void registerSmartReceiver(SmartChangeCallback smartChangeCallback) {
        BleEngine.INSTANCE.registerSmartReceiver(smartChangeCallback);
    }

    public void scanBle(ScanDeviceResultCallBack scanDeviceResultCallBack) {
        scanDevices(scanDeviceResultCallBack);
    }

    public void setTerminalModel(SmartCardConstants.TerminalModel terminalModel) {
        SmartCardClient.setTerminalModel(terminalModel);
    }

    public void unregisterSmartReceiver() {
        BleEngine.INSTANCE.unregisterSmartReceiver();
    }

    /**
     * Forwards str unchanged to execute0015Command; write0016Command does the same for
     * execute0016Command.
     */
    public void write0015Command(String str, ResultCallback resultCallback) {
        execute0015Command(str, resultCallback);
    }

    public void write0016Command(String str, ResultCallback resultCallback) {
        execute0016Command(str, resultCallback);
    }

    public void writeCarInfo(String str, ResultCallback resultCallback) {
        executeCarCommand(str, resultCallback);
    }

    public void writeSystem(String str, ResultCallback resultCallback) {
        executeSystemCommand(str, resultCallback);
    }

    /**
     * Three-array form of loadCreditWriteCard, forwarded to the matching creditForLoad overload.
     */
    public void loadCreditWriteCard(byte[] first, byte[] second, byte[] third, ResultCallback resultCallback) {
        creditForLoad(first, second, third, resultCallback);
    }
}
