/*
 * Static registry that decides which terminal, NFC or Bluetooth, serves smart-card calls. init
 * stores the context, registers a terminal for each kind the device supports, then picks one from
 * the saved preference through initMobileTerminal. initMobileTerminal initialises the picked
 * terminal and destroys the rest; setTerminalModel switches later the same way. getActiveReader
 * and the activity hooks act only on the terminal whose key equals mTerminalModel. The broadcast
 * methods use mContext, so init must run before them, and destory resets all static state.
 */
package com.rennobex.smartcard.transport;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcManager;
import android.os.Build;

import com.rennobex.smartcard.client.SmartCardClient;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.util.BleEngine;
import com.rennobex.smartcard.util.LoggerUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 移动终端管理者
 */
public class MoblieTerminalManager
{
    /**
     * 日志标签
     */
    private static final String LOG_TAG = "MoblieTerminalManager";
    /**
     * 上下文
     */
    private static Context mContext;

    /**
     * 移动终端模式
     */
    private static SmartCardConstants.TerminalModel mTerminalModel;

    /**
     * 移动终端
     */
    private static LinkedHashMap<SmartCardConstants.TerminalModel, MobileTerminal> mMobileTerminals = new LinkedHashMap<SmartCardConstants.TerminalModel, MobileTerminal>();

    /**
     * 取消初始化
     */
    public static synchronized void destory()
    {
        // Every registered terminal is destroyed, not just the current one; BluetoothTerminal's
        // isInit guard turns a repeat into a log line.
        for (MobileTerminal mobileTerminal : mMobileTerminals.values())
        {
            mobileTerminal.destory();
        }

        // The shared BleEngine's receiver and service binding are released after the terminals are
        // gone.
        BleEngine bleEngine = BleEngine.INSTANCE;
        bleEngine.unregisterGattReceiver();
        bleEngine. unbindService();
        // Afterwards the map is empty, so getActiveReader returns null, and the broadcast methods
        // need init again because mContext is null.
        mContext = null;
        mTerminalModel = null;
        mMobileTerminals.clear();
    }

    /**
     * 获取可用的读卡器
     * 
     * @return 获取当前终端读卡器
     */
    public static MobileReader getActiveReader()
    {
        // A current model with no registered terminal, such as Bluetooth on a device without BLE,
        // gives a null lookup and so a null reader.
        MobileTerminal mobileTerminal = mMobileTerminals.get(mTerminalModel);
        com.rennobex.smartcard.transport.MobileReader mobileReader = null;
        if (mobileTerminal != null)
        {
            mobileReader = mobileTerminal.getActiveReader();
        }
        // Side effect: the client's static reader model follows every lookup and becomes null
        // whenever no reader is usable.
        SmartCardClient.mReaderModel = (mobileReader == null) ? null : mobileReader.mReaderModel;

        return mobileReader;
    }

    /**
     * 获取当前支持的读卡器
     * 
     * @return 可以使用的读卡器集合
     */
    public static ArrayList<SmartCardConstants.ReaderModel> getSupportReaderModels()
    {
        ArrayList<SmartCardConstants.ReaderModel> models = new ArrayList<SmartCardConstants.ReaderModel>();
        for (MobileTerminal mobileTerminal : mMobileTerminals.values())
        {
            // Concatenated in registration order, NFC before Bluetooth; BluetoothTerminal
            // contributes no entries.
            models.addAll(mobileTerminal.getSupportReaderModels());
        }
        return models;
    }

    /**
     * 获取支持的移动终端
     * 
     * @return 可以使用的移动终端集合
     */
    public static ArrayList<SmartCardConstants.TerminalModel> getSupportTerminalModels()
    {
        ArrayList<SmartCardConstants.TerminalModel> models = new ArrayList<SmartCardConstants.TerminalModel>();
        // Keys in registration order, so only the kinds this device was found to support appear.
        models.addAll(mMobileTerminals.keySet());
        return models;
    }

    /**
     * 获取当前设置的移动终端
     * 
     * @return 设置移动终端
     */
    public static SmartCardConstants.TerminalModel getTerminalModel()
    {
        return mTerminalModel;
    }

    /**
     * 初始化
     * 
     * @param context 上下文对象
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static synchronized void init(Context context, SmartCardConstants.TerminalModel terminalModel)
    {
        mContext = context;
        // Clearing first means a repeated init registers terminals from scratch;
        // BluetoothTerminal's single instance is reused.
        mMobileTerminals.clear();

        // Each capability probe has its own Throwable catch, so a failure while probing NFC still
        // lets Bluetooth be registered, and the reverse; a failure only logs a warning.
        try
        {
            // 获取NFC系统服务
            NfcManager mNfcManager = (NfcManager) mContext.getSystemService(Context.NFC_SERVICE);
            // 判断系统是否支持NFC功能
            if (mNfcManager != null &&
                    mNfcManager.getDefaultAdapter() != null)
            {
                // Registered first, so the LinkedHashMap visits NFC before Bluetooth in every loop
                // below.
                mMobileTerminals.put(SmartCardConstants.TerminalModel.NFC, NfcTerminal.getNfcTerminal(context));
            }
        }
        catch (Throwable e)
        {
            LoggerUtils.w(LOG_TAG, "not support nfc model. " + e.toString());
        }
        // 判断蓝牙4.0 BLE模式
        try
        {
            BluetoothManager mBluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);  
            // Bluetooth is registered only when the BLE feature exists and an adapter is found.
            // The adapter comes from BluetoothManager above API 17, or from the static default
            // below it, the same way BluetoothTerminal.init obtains it.
            if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            { 
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    if (mBluetoothManager != null &&
                            mBluetoothManager.getAdapter() != null)
                    {
                        BluetoothTerminal mBluetoothManaer = BluetoothTerminal.getBluetoothTerminal(context);
                        mMobileTerminals.put(SmartCardConstants.TerminalModel.BLUETOOTH, mBluetoothManaer);
                    }
                }
                else
                {
                    if (mBluetoothManager != null &&
                            BluetoothAdapter.getDefaultAdapter() != null)
                    {
                        BluetoothTerminal mBluetoothManaer = BluetoothTerminal.getBluetoothTerminal(context);
                        mMobileTerminals.put(SmartCardConstants.TerminalModel.BLUETOOTH, mBluetoothManaer);
                    }
                }
            }
            else
            {
                LoggerUtils.w(LOG_TAG, "not support BLE. ");
                
            }
        }
        catch (Throwable e)
        {
            LoggerUtils.w(LOG_TAG, "not support bluetooth model. " + e.toString());
        }

        SharedPreferences preferences = mContext.getSharedPreferences(
                "appinfo", Context.MODE_PRIVATE);
        // The stored value indexes the model array below: 0 is NFC, 1 is BLUETOOTH. When no value
        // is stored the requested model is used, or NFC when none is requested.
        int localReader = preferences.getInt("terminalModel",
                terminalModel == SmartCardConstants.TerminalModel.BLUETOOTH ? 1 : 0);

        SmartCardConstants.TerminalModel[] model = new SmartCardConstants.TerminalModel[] {  SmartCardConstants.TerminalModel.NFC,
                SmartCardConstants.TerminalModel.BLUETOOTH };

        // Stored values of 2 or more are clamped to 1; for example a stored 5 selects model[1],
        // BLUETOOTH.
        int loadIndex = localReader >= 2 ? 1 : localReader;
        // If mTerminalModel already equals the loaded model, initMobileTerminal returns at once
        // and no terminal's init is called on this pass.
        initMobileTerminal(model[loadIndex]);

    }

    /**
     * 初始化移动终端
     * 
     * @param terminalModel 移动终端
     */
    private static synchronized void initMobileTerminal(SmartCardConstants.TerminalModel terminalModel)
    {
        // 已是当前移动终端时不再初始化
        if (terminalModel == mTerminalModel && mTerminalModel != null)
        {
            return;
        }
        // A null request falls back to BLUETOOTH, even when no Bluetooth terminal was registered.
        if (terminalModel != null)
        {
            mTerminalModel = terminalModel;
        }
        else
        {
            mTerminalModel = SmartCardConstants.TerminalModel.BLUETOOTH;
        }

        // At most one terminal, the one keyed by mTerminalModel, is initialised and every other is
        // destroyed; if none matches, all are destroyed and getActiveReader returns null.
        Set<Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal>> entrySet = mMobileTerminals.entrySet();
        for (Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal> entry : entrySet)
        {
            if (mTerminalModel == entry.getKey())
            {
                entry.getValue().init();
            }
            else
            {
                entry.getValue().destory();
            }
        }
    }

    /**
     * 读卡器状态变化
     * 
     * @param terminalModel 移动终端
     * @param mobileReader 移动读卡器
     * @param cardStatus 卡片状态
     */
    public static void onCardStateChange(SmartCardConstants.TerminalModel terminalModel, MobileReader mobileReader, int cardStatus)
    {
        // Needs mContext from init. The broadcast carries the terminal kind under "mode", the
        // status code under "status", and the reader's model, or null, under "reader".
        Intent intent = new Intent("com.c2vm.smartcard.ACTION_CARD_STATUS_CHANGE");
        intent.putExtra("mode", terminalModel);
        intent.putExtra("status", cardStatus);
        intent.putExtra("reader", mobileReader == null ? null : mobileReader.getReaderModel());
        mContext.sendBroadcast(intent);
    }

    /**
     * 新意图来临
     */
    public static boolean onNewIntent(Intent intent)
    {
        // Only the current terminal sees the intent; the result is true when it reports handling
        // it, and false otherwise or when no terminal matches.
        Set<Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal>> entrySet = mMobileTerminals.entrySet();
        boolean isOnNewIntent = false;
        for (Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal> entry : entrySet)
        {
            if (mTerminalModel == entry.getKey())
            {
                LoggerUtils.i(LOG_TAG, "onNewIntent model: " + mTerminalModel + "supportModel: " + entry.getKey());
                boolean onNewIntent = entry.getValue().onNewIntent(intent);
                if (onNewIntent)
                {
                    isOnNewIntent = true;
                }
            }
        }
        return isOnNewIntent;
    }

    /**
     * 页面暂停
     */
    public static void onPause(Activity activity)
    {
        Set<Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal>> entrySet = mMobileTerminals.entrySet();
        for (Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal> entry : entrySet)
        {
            if (mTerminalModel == entry.getKey())
            {
                LoggerUtils.i(LOG_TAG, "onPause model: " + mTerminalModel + "supportModel: " + entry.getKey());
                // Forwarded only to the current terminal; for BluetoothTerminal this clears
                // isReady.
                entry.getValue().onPause(activity);
            }
        }
    }

    /**
     * 页面恢复
     */
    public static void onResume(Activity activity)
    {
        Set<Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal>> entrySet = mMobileTerminals.entrySet();
        for (Map.Entry<SmartCardConstants.TerminalModel, MobileTerminal> entry : entrySet)
        {
            if (mTerminalModel == entry.getKey())
            {
                LoggerUtils.i(LOG_TAG, "onResume model: " + mTerminalModel + "supportModel: " + entry.getKey());
                entry.getValue().onResume(activity);
            }
        }
    }

    /**
     * 终端状态变化
     * 
     * @param terminalModel 移动终端
     * @param mobileReader 移动读卡器
     * @param terminalStatus 终端状态
     */
    public static void onTerminalStateChange(SmartCardConstants.TerminalModel terminalModel, MobileReader mobileReader, int terminalStatus)
    {
        Intent intent = new Intent("com.c2vm.smartcard.ACTION_TERMINAL_STATUS_CHANGE");
        intent.putExtra("mode", terminalModel);
        intent.putExtra("status", terminalStatus);
        intent.putExtra("reader", mobileReader == null ? null : mobileReader.getReaderModel());
        // "available" is false when no reader is passed, otherwise the reader's own isAvailable,
        // which is always true for BluetoothAcsReader.
        intent.putExtra("available", mobileReader == null ? false : mobileReader.isAvailable());
        mContext.sendBroadcast(intent);
    }

    /**
     * 设置移动终端
     * 
     * @param terminalModel 移动终端
     */
    public static void setTerminalModel(SmartCardConstants.TerminalModel terminalModel)
    {
        // Uses the same path as init's selection, so the same-model early return and the
        // null-to-BLUETOOTH rule apply; the choice is not written to the "appinfo" preferences
        // here.
        initMobileTerminal(terminalModel);
    }
}
