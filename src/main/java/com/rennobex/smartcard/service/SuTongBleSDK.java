/*
 * Exposes the Bluetooth smart-card and OBU operations of SDKInterface by forwarding each call to
 * the shared BleEngine.INSTANCE, so every instance of this class drives the same engine and
 * connection. Card, OBU and load methods pass their arguments straight through, together with the
 * caller's ResultCallback, which the engine uses to report the outcome. The device identity
 * getters do not ask the engine; they read values stored through BleSharedPreferUtil. The
 * reader-type check asks MoblieTerminalManager instead.
 */
package com.rennobex.smartcard.service;

import android.bluetooth.BluetoothDevice;

import com.rennobex.smartcard.callback.ResultCallback;
import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.callback.StatisticsCallback;
import com.rennobex.smartcard.interfaces.SDKInterface;
import com.rennobex.smartcard.transport.BluetoothAcsReader;
import com.rennobex.smartcard.transport.MoblieTerminalManager;
import com.rennobex.smartcard.util.BleEngine;
import com.rennobex.smartcard.util.BleSharedPreferUtil;

public class SuTongBleSDK implements SDKInterface {

    /**
     * The system-info request is served by the engine's OBU-info read, not by a separate system
     * read.
     */
    @Override
    public void readSysInfo(ResultCallback callback) {
        BleEngine.INSTANCE.readObuInfo(callback);
    }

    @Override
    public void readCarInfo(byte flag, String rsuRandom, ResultCallback callback) {
        BleEngine.INSTANCE.readCarInfo(flag, rsuRandom, callback);
    }

    @Override
    public void readCardRandom(int number, ResultCallback callback) {
        BleEngine.INSTANCE.readCardRandom(number, callback);
    }

    @Override
    public void readTransactionRecords(int count, ResultCallback callback) {
        BleEngine.INSTANCE.readTransactionRecords(count,callback);
    }

    @Override
    public void readTransactionProve(ResultCallback callback) {
        BleEngine.INSTANCE.readTransactionProve(callback);
    }

    /**
     * Maps onto the engine's readCardInfo; the method names differ but no extra work happens here.
     */
    @Override
    public void getCardInformation(ResultCallback callback) {
        BleEngine.INSTANCE.readCardInfo(callback);
    }

    @Override
    public void readBalance(ResultCallback callback) {
        BleEngine.INSTANCE.readBalance(callback);
    }

    @Override
    public void readObuRandom(int number, ResultCallback callback) {
        BleEngine.INSTANCE.readObuRandom(number, callback);
    }

    @Override
    public void executeCommand(String cmd, ResultCallback callback) {
        BleEngine.INSTANCE.executeCommand(cmd, callback);

    }

    /**
     * This overload takes order before random and forwards them in that order. The three-array
     * overload below takes random first, so callers must match the argument order of the overload
     * they choose.
     */
    @Override
    public void creditForLoad(byte[] order, byte[] random, ResultCallback callback) {
            BleEngine.INSTANCE.creditForLoad(order, random, callback);
    }

    @Override
    public void readSysVersion(ResultCallback callback) {
        BleEngine.INSTANCE.readSystemVersion(callback);
    }

    @Override
    public void PICCReset(ResultCallback callback) {
        BleEngine.INSTANCE.piccReset(callback);
    }

    @Override
    public void ESAMReset(ResultCallback callback) {
        BleEngine.INSTANCE.esamReset(callback);
        }

    @Override
    public void checkHasCPU(ResultCallback callback) {
        BleEngine.INSTANCE.checkHasCPU(callback);
    }

    @Override
    public void connectDevcie(BluetoothDevice device, ResultCallback callback) {
        BleEngine.INSTANCE.connect(device, callback);
        }

    /**
     * Adds a tac array to the credit call; random, order and tac reach the engine in the order
     * they are received.
     */
    @Override
    public void creditForLoad(byte[] random, byte[] order, byte[] tac, ResultCallback callback) {
            BleEngine.INSTANCE.creditForLoad(random, order, tac, callback);
            }

    @Override
    public void executeOBUCommand(String cmd, ResultCallback callback) {
            BleEngine.INSTANCE.executeOBUCommand(cmd, callback);
            }

    @Override
    public void readUserInfo(ResultCallback callback) {
            BleEngine.INSTANCE.readUserInfo(callback);
            }

    @Override
    public void executeCarCommand(String cmd, ResultCallback callback) {
            BleEngine.INSTANCE.executeCarCommand(cmd, callback);
        }

    /**
     * Only asks the engine to try a disconnect. Any cleanup and any notice of the result come from
     * the engine, since this method takes no callback.
     */
    @Override
    public void disconnectBle() {
       BleEngine.INSTANCE.tryBleDisconnected();
    }

    /**
     * True only when the reader registered as active in MoblieTerminalManager is a
     * BluetoothAcsReader. A null active reader gives false, because instanceof is false for null.
     */
    @Override
    public boolean isBluetoothAcsReader() {
        return MoblieTerminalManager.getActiveReader() instanceof BluetoothAcsReader;
    }

    /**
     * Writes a static field on BleEngine rather than instance state, so the setting applies to
     * every user of the engine until it is set again.
     */
    @Override
    public void setNoCardReadOBU(boolean noCardReadOBU) {
       BleEngine.isNoCardReadOBU = noCardReadOBU;
    }

    @Override
    public void execute0016Command(String cmd, ResultCallback callback) {
            BleEngine.INSTANCE.execute0016Command(cmd,callback);
        }

    @Override
    public void execute0015Command(String cmd, ResultCallback callback) {
            BleEngine.INSTANCE.execute0015Command(cmd,callback);
        }

    @Override
    public void devBatteryCapacity(ResultCallback callback) {
            BleEngine.INSTANCE.readDevBatteryCapacity(callback);
        }

    @Override
    public void scanDevices(ScanDeviceResultCallBack scanDeviceResultCallBack) {
            BleEngine.INSTANCE.scanBleDevices(scanDeviceResultCallBack);
        }

    @Override
    public void executeSystemCommand(String cmd, ResultCallback callback) {
            BleEngine.INSTANCE.executeSystemCommand(cmd,callback);
        }

    /**
     * order is a boxed Integer, so a null passes through to the engine unchanged.
     */
    @Override
    public void initializeForLoad(int credit, Integer order, String random, ResultCallback callback) {
            BleEngine.INSTANCE.initializeForLoad(credit,order,random,callback);
    }

    @Override
    public void registerStatisticsCallback(StatisticsCallback cb) {
        BleEngine.INSTANCE.registerStatisticsCallback(cb);
            }

    /**
     * Takes no argument, so which statistics listener is dropped is decided by the engine.
     */
    @Override
    public void unregisterStatisticsCallback() {
        BleEngine.INSTANCE.unregisterStatisticsCallback();
            }

    /**
     * These string getters read persisted values under the keys "deviceType", "channelType",
     * "deviceID" and "etcNo". They never query the connected device, so they return whatever was
     * last stored.
     */
    @Override
    public String getBluetoothDeviceType() {
        return BleSharedPreferUtil.getString("deviceType");
    }

    public String getChannelType() {
        return BleSharedPreferUtil.getString("channelType");
        }

    @Override
    public String getDeviceId() {
        return BleSharedPreferUtil.getString("deviceID");
    }

    @Override
    public String getEtcNo() {
        return BleSharedPreferUtil.getString("etcNo");
        }

    /**
     * Reports the engine's own view of whether Bluetooth is switched on.
     */
    @Override
    public boolean isOpenBle() {
        return  BleEngine.INSTANCE.isBleOpen();
        }
    }
