/*
 * Bluetooth side of MobileTerminal, kept as one process-wide instance created on first request.
 * init picks the system Bluetooth adapter and builds a BluetoothAcsReader around it, which
 * getActiveReader then hands out. destory tears the reader down and clears the adapter. The isInit
 * flag turns a repeated init or destory into a log line, so MoblieTerminalManager can call them as
 * it switches terminals. The static isReady flag is set by activeBluetooth and cleared by onPause.
 */
package com.rennobex.smartcard.transport;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.util.LoggerUtils;

import java.util.ArrayList;

/**
 * 蓝牙终端类
 */
public class BluetoothTerminal extends MobileTerminal
{

    /**
     * 日志标签
     */
    private static final String LOG_TAG = "BluetoothTerminal";

    public static final String ACTIVITY = "activity";

    /**
     * 是否准备好
     */
    public static boolean isReady;

    /**
     * 蓝牙终端
     */
    private static BluetoothTerminal mBluetoothTerminal;

    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 是否已初始化
     */
    private boolean isInit;

    public static void activeBluetooth()
    {
        // Only flips isReady; the adapter and the reader are not touched.
        isReady = true;
    }

    private Context mContext;

    /**
     * 构造方法
     * 
     * @param context 上下文对象
     */
    private BluetoothTerminal(Context context)
    {
        super(context);
        this.mContext = context;
    }

    /**
     * 获取终端信息
     * 
     * @param context 上下文对象
     * @return 蓝牙终端
     */
    public static BluetoothTerminal getBluetoothTerminal(Context context)
    {
        // Double-checked creation: the first caller's context is kept for the instance's whole
        // life and later contexts are ignored. The lock is NfcTerminal's class object, so creation
        // is serialised with any code locking that same object.
        if (mBluetoothTerminal == null)
        {
            synchronized (NfcTerminal.class)
            {
                if (mBluetoothTerminal == null)
                {
                    mBluetoothTerminal = new BluetoothTerminal(context);
                }
            }
        }
        return mBluetoothTerminal;
    }

    @Override
    public synchronized void destory()
    {
        // A second destory, or one before init, only logs.
        if (!isInit)
        {
            LoggerUtils.i(LOG_TAG, LOG_TAG + " has destoryed.");
            return;
        }
        isInit = false;
        LoggerUtils.i(LOG_TAG, LOG_TAG + " destory.");
        // Nulling the reader makes MobileTerminal.getActiveReader return null until the next init.
        if (mMobileReader != null)
        {
            mMobileReader.destory();
            mMobileReader = null;
        }

        mBluetoothAdapter = null;
    }

    @Override
    public ArrayList<SmartCardConstants.ReaderModel> getSupportReaderModels()
    {
        // Always a new empty list, so this terminal adds no entries to
        // MoblieTerminalManager.getSupportReaderModels.
        ArrayList<SmartCardConstants.ReaderModel> list = new ArrayList<SmartCardConstants.ReaderModel>();

        return list;
    }

    @Override
    public synchronized void init()
    {
        // While initialised this returns early and keeps the existing reader; destory must run
        // first to get a fresh BluetoothAcsReader.
        if (isInit)
        {
            LoggerUtils.i(LOG_TAG, LOG_TAG + " has initializationed.");
            return;
        }
        isInit = true;
        LoggerUtils.i(LOG_TAG, LOG_TAG + " initialization.");
        // Above API 17 (JELLY_BEAN_MR1) the adapter comes from BluetoothManager; older releases
        // use the static default adapter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        else
        {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        mMobileReader = new BluetoothAcsReader(mContext, mBluetoothAdapter);
    }

    @Override
    public boolean onNewIntent(Intent intent)
    {
        return super.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity)
    {
        // Cleared before the base call, which is empty in MobileTerminal.
        isReady = false;
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity)
    {
        super.onResume(activity);
    }
}
