/*
 * Base for the terminals MoblieTerminalManager keeps per TerminalModel. Each holds at most one
 * MobileReader in mMobileReader, which subclasses create in init and release in destory. The
 * activity hooks onNewIntent, onPause and onResume do nothing by default, and onNewIntent reports
 * false.
 */
package com.rennobex.smartcard.transport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.util.LoggerUtils;

import java.util.ArrayList;

/**
 * 
 * 终端抽象类
 *
 */
public abstract class MobileTerminal
{

    /**
     * 日志标签
     */
    private static final String LOG_TAG = "MobileTerminal";

    /**
     * 移动读卡器
     */
    protected MobileReader mMobileReader;
    
    /**
     * 上下文对象
     */
    protected Context mContext;
    
    public MobileTerminal(Context context)
    {
        mContext = context;
    }

    /**
     * 获取终端可用读卡器
     * 
     * @return 移动读卡器
     */
    public  MobileReader getActiveReader()
    {
        LoggerUtils.i(LOG_TAG, "getActiveReader reader " + mMobileReader);
        // Null unless a reader exists and reports itself available, so callers need only a null
        // check.
        if (mMobileReader == null || !mMobileReader.isAvailable())
        {
            return null;
        }
        
        return mMobileReader;
    };
    
    /**
     * 销毁对象
     */
    public abstract void  destory();
    
    public abstract ArrayList<SmartCardConstants.ReaderModel> getSupportReaderModels();
    
    public abstract void init();

    /**
     * 处理新意图
     * 
     * @param intent 意图对象
     * @return true false
     */
     public boolean onNewIntent(Intent intent)
    {
        return false;
    };

    public void onPause(Activity activity)
    {

    }

    public void onResume(Activity activity)
    {
        return;
    }



}
